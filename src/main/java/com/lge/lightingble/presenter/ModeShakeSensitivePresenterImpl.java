/*
 * Forwards a sensitivity percent straight to its view without storing it, so setView must be
 * called before setSensitivePercent.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.fragment.ModeShakeSensitiveView;

import javax.inject.Inject;

public class ModeShakeSensitivePresenterImpl extends BasePresenter implements
    ModeShakeSensitivePresenter {
  private static final String TAG = ModeShakeSensitivePresenterImpl.class.getName();

  @Inject
  public GatewayUseCaseFactory gatewayUseCaseFactory;

  private ModeShakeSensitiveView view;

  public ModeShakeSensitivePresenterImpl(Context context) {
    super(context);
  }

  @Override
  public void setView(ModeShakeSensitiveView view) {
    this.view = view;
  }

  /*****
   * Override ModeShakeSensitivePresenter
   *****/
  @Override
  public void setSensitivePercent(int percent) {
    // No range check is made; the percent reaches the view exactly as given.
    view.setSensitive(percent);

  }

}
