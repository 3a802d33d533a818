/*
 * Contract for the gateway-search registration step: title setup, a Wi-Fi check, searching,
 * choosing a gateway by serial, and stopping use cases.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayView;

public interface RegistrationSearchingGatewayPresenter extends Presenter<RegistrationSearchingGatewayView> {
    void checkGatewayRegistered();
    void searchGateway();
    void moveNextStep(String serial);
    void stopAllUseCase();
    boolean isConnectedWifi(Context context);
}
