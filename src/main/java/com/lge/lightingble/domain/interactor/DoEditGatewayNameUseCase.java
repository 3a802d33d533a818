/*
 * Declares a job that takes a serial string and a name string and reports only success or an
 * ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoEditGatewayNameUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(String serial, String name, Callback callback);
}
