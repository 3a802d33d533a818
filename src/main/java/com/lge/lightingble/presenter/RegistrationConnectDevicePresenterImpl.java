/*
 * Checks whether the device is on Wi-Fi before the gateway connection step of registration, then
 * tells the view either to move to the next step or to show a not-connected dialog. The title bar
 * comes from the app-wide register mode. setView must be called before the check methods, because
 * both call the view directly.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceView;

public class RegistrationConnectDevicePresenterImpl extends BasePresenter implements RegistrationConnectDevicePresenter {

    private static final String TAG = RegistrationConnectDevicePresenterImpl.class.getName();

    private Context context;
    private RegistrationConnectDeviceView view;

    public RegistrationConnectDevicePresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationConnectDeviceView view) {
        this.view = view;
    }

    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void checkWifiIsConnectedInGateway() {
        if (isConnectedWifi(context)) {
            view.showNextStepFragment();
        } else {
            view.showDialogWifiIsNotConnected();
        }
    }

    /**
     * Reads the state of the Wi-Fi network from ConnectivityManager, so the result is true only
     * when that network is connected; other network types are not queried.
     */
    public boolean isConnectedWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo.isConnected();
    }
}
