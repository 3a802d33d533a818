/*
 * Keeps the fade-out time chosen on the set-time screen. setEffectSetTimePercent stores the value
 * and echoes it to the view, so setView must come first; saveFadeOutTime stores it without
 * touching the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeView;

import javax.inject.Inject;

public class ModeShakeEffectSetTimePresenterImpl extends BasePresenter implements
    ModeShakeEffectSetTimePresenter {
  private static final String TAG = ModeShakeEffectSetTimePresenterImpl.class.getName();

  @Inject
  public GatewayUseCaseFactory gatewayUseCaseFactory;

  private ModeShakeEffectSetTimeView view;
  /**
   * Stays -1 until either method stores a time.
   */
  private int mModeShakeEffectTime = -1;

  public ModeShakeEffectSetTimePresenterImpl(Context context) {
    super(context);
  }

  @Override
  public void setView(ModeShakeEffectSetTimeView view) {
    this.view = view;
  }

  /*****
   * Override ModeShakeEffectSetTimePresenter
   *****/
  @Override
  public void setEffectSetTimePercent(int effectTime) {
    mModeShakeEffectTime = effectTime;
    // Pushes the stored field back to the view rather than the argument, so the view shows what
    // this presenter now holds.
    view.setEffectSetTimeView(mModeShakeEffectTime);
  }

  @Override
  public void saveFadeOutTime(int effectTime) {
    mModeShakeEffectTime = effectTime;
  }

}
