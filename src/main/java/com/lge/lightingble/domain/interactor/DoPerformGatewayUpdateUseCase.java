/*
 * Declares the gateway update interactor. Its Callback receives progress notices and then either
 * success or an ErrorBundle error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoPerformGatewayUpdateUseCase extends Interactor {
    void execute(Callback callback);

    interface Callback {
        void onProgress();
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
}
