/*
 * Contract whose execute takes a gateway device id, a session key and a phone device id and
 * reports the outcome through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoSendSessionKeyUseCase extends Interactor {
  interface Callback {
    void onSuccess();
    void onError(ErrorBundle errorBundle);
  }

  void execute(String gatewayDeviceId, String sessionKey, String phoneDeviceId, Callback callback);
}
