/*
 * Holds a shake effect and its fade-out time for the effect screen and hands the pair back to the
 * view on request. The values come from setEffectPercent or from the two single setters.
 * getShakeEffectData and getResult pass the same pair to the view, while goSetFadeOutTime posts a
 * navigation event carrying the current time. setView must run before either get method.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.ModeSmartShakeModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.ModeShakeEffectView;

import javax.inject.Inject;

public class ModeShakeEffectPresenterImpl extends BasePresenter implements
    ModeShakeEffectPresenter {
  private static final String TAG = ModeShakeEffectPresenterImpl.class.getName();

  @Inject
  public GatewayUseCaseFactory gatewayUseCaseFactory;

  private ModeShakeEffectView view;
  /**
   * Both fields stay null and -1 until a setter runs, so a view that reads them earlier receives
   * exactly these values.
   */
  private ModeSmartShakeModel.ShakeEffect mModeShakeEffect = null;
  private int mModeShakeEffectTime = -1;

  public ModeShakeEffectPresenterImpl(Context context) {
    super(context);
  }

  @Override
  public void setView(ModeShakeEffectView view) {
    this.view = view;
  }

  /*****
   * Override ModeShakeEffectPresenter
   *****/
  @Override
  public void setEffectPercent(int effect, int effectTime) {
    // effect is taken as a ShakeEffect ordinal; a value outside values() throws
    // ArrayIndexOutOfBoundsException.
    mModeShakeEffect = ModeSmartShakeModel.ShakeEffect.values()[effect];
    mModeShakeEffectTime = effectTime;
  }

  @Override
  public void setEffect(ModeSmartShakeModel.ShakeEffect effect) {
    mModeShakeEffect = effect;
  }

  @Override
  public void setEffectTime(int effectTime) {
    mModeShakeEffectTime = effectTime;
  }

  @Override
  public void getShakeEffectData() {
    view.setEffectView(mModeShakeEffect, mModeShakeEffectTime);
  }

  @Override
  public void goSetFadeOutTime() {
    Bundle bundle = new Bundle();
    // Uses the same bundle key that ModeShakePresenterImpl fills when it opens the effect screen.
    bundle.putInt("key_effect_power_fade_out_min", mModeShakeEffectTime);
    bus.post(new NavigatorEvent("show_mode_shake_effect_set_time_view", bundle));
  }

  @Override
  public void getResult() {
    view.setResult(mModeShakeEffect, mModeShakeEffectTime);
  }

}
