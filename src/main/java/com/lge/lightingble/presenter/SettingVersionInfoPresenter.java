/*
 * Contract for the version info screen: load the version information, and trigger app, gateway or
 * light updates.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingVersionInfoView;

public interface SettingVersionInfoPresenter extends Presenter<SettingVersionInfoView> {
	public void getSettingVersionInfoPresenter();
	public void updateApp();
	public void updateGateway();
	public void updateLight();
}
