/*
 * Binds the fragment's views from the inflated layout. mEditList receives the required list view,
 * and the apply button gets a debounced click listener that calls onEditApplyBtn. reset clears
 * only mEditList and leaves the listener on the button.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;
import com.mobeta.android.dslv.DragSortListView;

public class BulbControlRoomEditFragment$$ViewInjector<T extends BulbControlRoomEditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view is an error here, and the quoted field name is used in the message.
    view = finder.findRequiredView(source, R.id.bulb_control_edit_list, "field 'mEditList'");
    target.mEditList = finder.castView(view, R.id.bulb_control_edit_list, "field 'mEditList'");
    view = finder.findRequiredView(source, R.id.bulb_control_edit_apply_btn, "method 'onEditApplyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEditApplyBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEditList = null;
  }
}
