/*
 * Declares the splash screen presenter contract, bound to a SplashView.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SplashView;

public interface SplashPresenter extends Presenter<SplashView> {
}
