/*
 * Presenter-facing contract: build the title bar from gateway state, go to the next step, or
 * report no Wi-Fi.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

/**
 * @Interface Name : RegistrationConnectDeviceView
 *
 */
public interface RegistrationConnectDeviceView extends View {
	void showTitleBar(boolean gatewayRegistered);
	void showNextStepFragment();
	void showDialogWifiIsNotConnected();
}
