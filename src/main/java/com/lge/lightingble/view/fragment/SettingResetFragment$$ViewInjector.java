/*
 * Binds the reset screen's two buttons to SettingResetFragment fields and click handlers in
 * inject, and clears the fields in reset, which the fragment calls from onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class SettingResetFragment$$ViewInjector<T extends SettingResetFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so both theme
    // layouts the fragment may inflate need these buttons.
    view = finder.findRequiredView(source, R.id.setting_reset_setting_initialize_btn, "field 'mSettingInitializeBtn' and method 'onSettingInitializeBtn'");
    target.mSettingInitializeBtn = (Button) finder.castView(view, R.id.setting_reset_setting_initialize_btn, "field 'mSettingInitializeBtn'");
    // The debouncing listener drops a click that follows another too closely, so a quick double
    // tap does not post the reset event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingInitializeBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_reset_lighting_reset_btn, "field 'mLightingResetBtn' and method 'onLightingResetBtn'");
    target.mLightingResetBtn = (Button) finder.castView(view, R.id.setting_reset_lighting_reset_btn, "field 'mLightingResetBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLightingResetBtn();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.mSettingInitializeBtn = null;
    target.mLightingResetBtn = null;
  }
}
