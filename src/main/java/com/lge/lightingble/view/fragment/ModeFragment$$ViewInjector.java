/*
 * Binds the mode fragment's two tab radio buttons and two list views from an inflated layout, and
 * wires each tab's click to the fragment's matching select method. reset clears the same four
 * fields. inject must run after the view hierarchy exists, and ModeFragment calls reset in
 * onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class ModeFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeFragment> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so all four ids must exist
    // in whichever themed layout the fragment inflated.
    view = finder.findRequiredView(source, R.id.mode_tab_smart, "field 'mModeTapSmart' and method 'selectSamrtMode'");
    target.mModeTapSmart = (RadioButton) finder.castView(view, R.id.mode_tab_smart, "field 'mModeTapSmart'");
    // The debouncing wrapper filters clicks that arrive together before forwarding to the
    // fragment; the clicked view argument is not used.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.selectSamrtMode();
        }
      });
    view = finder.findRequiredView(source, R.id.mode_tab_custom, "field 'mModeTapCustom' and method 'selectCustomMode'");
    target.mModeTapCustom = (RadioButton) finder.castView(view, R.id.mode_tab_custom, "field 'mModeTapCustom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.selectCustomMode();
        }
      });
    view = finder.findRequiredView(source, R.id.mode_content_smart, "field 'mModeContentSmartList'");
    target.mModeContentSmartList = (ListView) finder.castView(view, R.id.mode_content_smart, "field 'mModeContentSmartList'");
    view = finder.findRequiredView(source, R.id.mode_content_custom, "field 'mModeContentCustomList'");
    target.mModeContentCustomList = (ListView) finder.castView(view, R.id.mode_content_custom, "field 'mModeContentCustomList'");
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mModeTapSmart = null;
    target.mModeTapCustom = null;
    target.mModeContentSmartList = null;
    target.mModeContentCustomList = null;
  }
}
