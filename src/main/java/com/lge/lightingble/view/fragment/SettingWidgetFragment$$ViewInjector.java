/*
 * ButterKnife injector that wires SettingWidgetFragment's view fields and click handlers from its
 * inflated layout. inject looks up each required view by id, casts it to the field's type and
 * stores it. The three tab views and the cancel and apply buttons also get a click listener that
 * calls the matching fragment method; the three widget panels are only stored. reset sets every
 * one of those fields back to null, so the fragment must not use them again until inject runs.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;
import com.lge.lightingble.view.common.CommonTabItemLayout;
import com.lge.lightingble.view.component.setting.SettingWidget2x1;
import com.lge.lightingble.view.component.setting.SettingWidget4x1;
import com.lge.lightingble.view.component.setting.SettingWidget4x2;

public class SettingWidgetFragment$$ViewInjector<T extends SettingWidgetFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the quoted text names the
    // field and method and is used only in that failure message.
    view = finder.findRequiredView(source, R.id.setting_widget_2x1_tab, "field 'mTap2x1' and method 'onTap2x1'");
    target.mTap2x1 = finder.castView(view, R.id.setting_widget_2x1_tab, "field 'mTap2x1'");
    // The listener captures target, so clicks always reach the fragment that was injected; the
    // debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTap2x1();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_widget_4x1_tab, "field 'mTap4x1' and method 'onTap4x1'");
    target.mTap4x1 = finder.castView(view, R.id.setting_widget_4x1_tab, "field 'mTap4x1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTap4x1();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_widget_4x2_tab, "field 'mTap4x2' and method 'onTap4x2'");
    target.mTap4x2 = finder.castView(view, R.id.setting_widget_4x2_tab, "field 'mTap4x2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onTap4x2();
      }
    });
    // The widget panels get no click binding; the fragment registers itself as their callback in
    // its initialize method instead.
    view = finder.findRequiredView(source, R.id.setting_widget_2x1_layout, "field 'mSettingWidget2x1'");
    target.mSettingWidget2x1 = finder.castView(view, R.id.setting_widget_2x1_layout, "field 'mSettingWidget2x1'");

    view = finder.findRequiredView(source, R.id.setting_widget_4x1_layout, "field 'mSettingWidget4x1'");
    target.mSettingWidget4x1 = finder.castView(view, R.id.setting_widget_4x1_layout, "field 'mSettingWidget4x1'");

    view = finder.findRequiredView(source, R.id.setting_widget_4x2_layout, "field 'mSettingWidget4x2'");
    target.mSettingWidget4x2 = finder.castView(view, R.id.setting_widget_4x2_layout, "field 'mSettingWidget4x2'");

    view = finder.findRequiredView(source, R.id.setting_widget_calcel, "field 'mCancelBtn' and method 'onCancel'");
    target.mCancelBtn = finder.castView(view, R.id.setting_widget_calcel, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancel();
      }
    });

    view = finder.findRequiredView(source, R.id.setting_widget_apply, "field 'mApplyBtn' and method 'onApply'");
    target.mApplyBtn = finder.castView(view, R.id.setting_widget_apply, "field 'mApplyBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onApply();
      }
    });

  }

  /**
   * Called through ButterKnife.reset from the fragment's onDestroy; after it, any fragment method
   * that touches a view field would hit null.
   */
  @Override public void reset(T target) {
    target.mTap2x1 = null;
    target.mTap4x1 = null;
    target.mTap4x2 = null;

    target.mSettingWidget2x1 = null;
    target.mSettingWidget4x1 = null;
    target.mSettingWidget4x2 = null;

    target.mCancelBtn = null;
    target.mApplyBtn = null;
  }
}
