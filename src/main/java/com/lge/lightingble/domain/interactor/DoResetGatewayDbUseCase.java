package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

/**
 * Resets the gateway database and removes the gateway with the serial given, or the selected one
 * when it is null. The outcome arrives through Callback on postExecutionThread.
 */
public interface DoResetGatewayDbUseCase extends Interactor {

    void execute(String serial, Callback callback);

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
}
