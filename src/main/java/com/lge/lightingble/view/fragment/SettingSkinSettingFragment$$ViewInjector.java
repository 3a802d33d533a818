/*
 * Wires the skin settings screen. The three check boxes become fragment fields, while the white,
 * black and auto buttons get only click handlers, which check one box and clear the other two so
 * the Save action reads a single choice.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class SettingSkinSettingFragment$$ViewInjector<T extends SettingSkinSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted text if the inflated layout, white or black
    // variant, lacks the id.
    view = finder.findRequiredView(source, R.id.setting_skin_white_check_box, "field 'mWhiteCheck'");
    target.mWhiteCheck = (CheckBox) finder.castView(view, R.id.setting_skin_white_check_box, "field 'mWhiteCheck'");
    view = finder.findRequiredView(source, R.id.setting_skin_black_check_box, "field 'mBlackCheck'");
    target.mBlackCheck = (CheckBox) finder.castView(view, R.id.setting_skin_black_check_box, "field 'mBlackCheck'");
    view = finder.findRequiredView(source, R.id.setting_skin_auto_check_box, "field 'mAutoCheck'");
    target.mAutoCheck = (CheckBox) finder.castView(view, R.id.setting_skin_auto_check_box, "field 'mAutoCheck'");
    // The buttons are looked up only to attach listeners and are not stored, since the fragment
    // never reads them.
    view = finder.findRequiredView(source, R.id.setting_skin_white_btn, "method 'onWhiteBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWhiteBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_skin_black_btn, "method 'onBlackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBlackBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_skin_auto_btn, "method 'onAutoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAutoBtn();
      }
    });
  }

  /**
   * Only the check boxes are cleared because they are the only fields set in inject; the fragment
   * calls this from onDestroy.
   */
  @Override public void reset(T target) {
    target.mWhiteCheck = null;
    target.mBlackCheck = null;
    target.mAutoCheck = null;
  }
}
