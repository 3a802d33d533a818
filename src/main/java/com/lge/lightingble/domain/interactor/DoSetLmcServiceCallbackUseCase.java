/*
 * Contract for registering a listener whose Callback carries more than success and error. It also
 * has UI events for a toast and for showing and hiding a progress dialog, and server events for
 * connection state, device registration and the registered device list.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.LmcDevice;

import java.util.List;

public interface DoSetLmcServiceCallbackUseCase extends Interactor {
  interface Callback {
    void onSuccess();
    void onError(ErrorBundle errorBundle);

    /**
     * The implementation forwards each of these status events to the post-execution thread.
     */
    void onShowToastPopup(String callbackMessage);
    void onShowProgressDialog(String callbackMessage);
    void onHideProgressDialog();
    void onServerStateConnectComplete();
    void onServerStateConnectError();
    void onServerRegisterDeviceComplete();
    void onServerRegisterDeviceCompleteForAccount();
    void onServerRegisterDeviceError();
    void onServerRegisteredDeviceList(List<LmcDevice> devices);
  }

  void execute(Callback callback);
}
