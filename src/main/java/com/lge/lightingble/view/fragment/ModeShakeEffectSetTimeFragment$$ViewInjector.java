/*
 * Binds the fragment's two view fields to views found by id in the source: the minutes wheel and
 * the text that shows the chosen value. findRequiredView fails when an id is absent, naming the
 * field in its message.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;
import com.lge.lightingble.view.widget.spinnerwheel.WheelVerticalView;

public class ModeShakeEffectSetTimeFragment$$ViewInjector<T extends ModeShakeEffectSetTimeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_shake_effect_fade_out_min, "field 'mModeShakeEffectFadeOutMin'");
    target.mModeShakeEffectFadeOutMin = finder.castView(view, R.id.mode_shake_effect_fade_out_min, "field 'mModeShakeEffectFadeOutMin'");
    view = finder.findRequiredView(source, R.id.mode_shake_effect_fade_out_time, "field 'mModeShakeEffectFadeOutTime'");
    target.mModeShakeEffectFadeOutTime = finder.castView(view, R.id.mode_shake_effect_fade_out_time, "field 'mModeShakeEffectFadeOutTime'");
  }

  /**
   * Clears both fields so the fragment no longer holds the views once its layout is gone.
   */
  @Override public void reset(T target) {
    target.mModeShakeEffectFadeOutMin = null;
    target.mModeShakeEffectFadeOutTime = null;
  }
}
