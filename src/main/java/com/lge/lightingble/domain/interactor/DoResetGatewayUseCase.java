/*
 * Declares the gateway reset interactor. Its Callback reports success or an ErrorBundle error,
 * with no progress.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoResetGatewayUseCase extends Interactor {

    void execute(Callback callback);

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
}
