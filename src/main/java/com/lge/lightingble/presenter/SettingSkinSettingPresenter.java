/*
 * Presenter contract for the skin setting screen; it declares nothing beyond view binding.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingSkinSettingView;

public interface SettingSkinSettingPresenter extends Presenter<SettingSkinSettingView> {

}
