/*
 * Finds the fragment's drag-sort list and no-data layout by id in the source and assigns them to
 * the target's fields. A required view that cannot be found fails through findRequiredView. Clicks
 * on the apply button go through a debouncing listener to onEditApplyBtn. reset only clears the
 * two view fields; the button's click listener is not removed.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;
import com.mobeta.android.dslv.DragSortListView;

public class BulbControlGroupEditFragment$$ViewInjector<T extends BulbControlGroupEditFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bulb_control_edit_list, "field 'mEditList'");
    target.mEditList = (DragSortListView) finder.castView(view, R.id.bulb_control_edit_list, "field 'mEditList'");
    view = finder.findRequiredView(source, R.id.bulb_control_edit_no_data, "field 'mNoData'");
    target.mNoData = (RelativeLayout) finder.castView(view, R.id.bulb_control_edit_no_data, "field 'mNoData'");
    view = finder.findRequiredView(source, R.id.bulb_control_edit_apply_btn, "method 'onEditApplyBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEditApplyBtn();
        }
      });
  }

  @Override public void reset(T target) {
    target.mEditList = null;
    target.mNoData = null;
  }
}
