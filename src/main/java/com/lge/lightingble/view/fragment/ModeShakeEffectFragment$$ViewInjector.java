/*
 * Binds the views of the shake-effect layout to ModeShakeEffectFragment's fields and wires three
 * clickable views to its handler methods. inject() looks up each id in source through the Finder
 * and stores the cast view on target. For the two option rows and the time button it also attaches
 * a debouncing listener that calls the matching handler. reset() clears the stored fields when the
 * fragment is torn down. castView relies on the view behind each id having the declared field
 * type, so field types must match the layout.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

/**
 * View Injector class
 *
 */
public class ModeShakeEffectFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeShakeEffectFragment> implements ButterKnife.Injector<T> {
    @Override 
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the inflated
        // layout. Every view here must therefore exist in both layouts the fragment chooses
        // between by theme.
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_select_menu, "field 'mModeShakeEffectSelectMenu'");
        target.mModeShakeEffectSelectMenu = finder.castView(view, R.id.mode_shake_effect_select_menu, "field 'mModeShakeEffectSelectMenu'");
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_select_menu_first, "field 'mModeShakeEffectFirst' and method 'OnclickFirstBtn'");
        target.mModeShakeEffectFirst = finder.castView(view, R.id.mode_shake_effect_select_menu_first, "field 'mModeShakeEffectFirst'");
        // DebouncingOnClickListener drops further taps until the current click has been handled,
        // so a quick double tap runs OnclickFirstBtn only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            target.OnclickFirstBtn();
          }
        });
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_select_menu_second, "field 'mModeShakeEffectSecond' and method 'OnclickSecondBtn'");
        target.mModeShakeEffectSecond = finder.castView(view, R.id.mode_shake_effect_select_menu_second, "field 'mModeShakeEffectSecond'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            target.OnclickSecondBtn();
          }
        });
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_select_menu_first_box, "field 'mModeShakeEffectFirstBox'");
        target.mModeShakeEffectFirstBox = finder.castView(view, R.id.mode_shake_effect_select_menu_first_box, "field 'mModeShakeEffectFirstBox'");
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_select_menu_second_box, "field 'mModeShakeEffectSecondBox'");
        target.mModeShakeEffectSecondBox = finder.castView(view, R.id.mode_shake_effect_select_menu_second_box, "field 'mModeShakeEffectSecondBox'");
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_min_text, "field 'mModeShakeEffectMinText'");
        target.mModeShakeEffectMinText = finder.castView(view, R.id.mode_shake_effect_min_text, "field 'mModeShakeEffectMinText'");
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_arrow, "field 'mModeShakeEffectMinArrow'");
        target.mModeShakeEffectMinArrow = finder.castView(view, R.id.mode_shake_effect_arrow, "field 'mModeShakeEffectMinArrow'");
        // This view only gets a listener and is never stored, which is why reset() has no matching
        // line for it.
        view = (View) finder.findRequiredView(source, R.id.mode_shake_effect_setting_time_btn, "method 'OnclicksetTimeBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(
            View view) {
            target.OnclicksetTimeBtn();
          }
        });
    }

  /**
   * Nulls the seven view fields; the listeners set in inject() stay on the views themselves.
   */
  @Override public void reset(T target) { 
    target.mModeShakeEffectSelectMenu = null;
    target.mModeShakeEffectFirst = null;
    target.mModeShakeEffectSecond = null;
    target.mModeShakeEffectFirstBox = null;
    target.mModeShakeEffectSecondBox = null;
    target.mModeShakeEffectMinText = null;
    target.mModeShakeEffectMinArrow = null;
  }
}
