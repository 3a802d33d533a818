package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

/**
 * Resets the gateway database. The outcome arrives through Callback on postExecutionThread.
 */
public interface DoResetGatewayDbUseCase extends Interactor {

    void execute(Callback callback);

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
}
