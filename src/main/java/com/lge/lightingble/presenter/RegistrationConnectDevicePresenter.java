/*
 * Contract for the device-connection step of registration: checking the gateway's Wi-Fi connection
 * and whether the gateway is registered.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceView;

public interface RegistrationConnectDevicePresenter extends Presenter<RegistrationConnectDeviceView> {

  void checkWifiIsConnectedInGateway();

  void checkGatewayRegistered();
}
