/*
 * Binds ModeQuickTypeFragment's two radio box images and wires its two menu rows to
 * OnclickFirstBtn and OnclickSecondBtn. reset clears only the two image fields; the click
 * listeners stay on the views.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class ModeQuickTypeFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeQuickTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description when the inflated layout has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.mode_quick_type_select_menu_first_box, "field 'mModeQuickTypeFirstBox'");
    target.mModeQuickTypeFirstBox = (ImageView) finder.castView(view, R.id.mode_quick_type_select_menu_first_box, "field 'mModeQuickTypeFirstBox'");
    view = finder.findRequiredView(source, R.id.mode_quick_type_select_menu_second_box, "field 'mModeQuickTypeSecondBox'");
    target.mModeQuickTypeSecondBox = (ImageView) finder.castView(view, R.id.mode_quick_type_select_menu_second_box, "field 'mModeQuickTypeSecondBox'");
    // The click listener goes on the menu row, which is a separate view from the box image.
    view = finder.findRequiredView(source, R.id.mode_quick_type_select_menu_first, "method 'OnclickFirstBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnclickFirstBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.mode_quick_type_select_menu_second, "method 'OnclickSecondBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnclickSecondBtn();
        }
      });
  }

  @Override public void reset(T target) {
    // Only the fields are cleared; the listeners installed by inject remain.
    target.mModeQuickTypeFirstBox = null;
    target.mModeQuickTypeSecondBox = null;
  }
}
