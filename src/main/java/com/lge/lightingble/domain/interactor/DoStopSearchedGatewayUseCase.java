/*
 * Contract for stopping a gateway search; execute takes a callback that is told of success or
 * handed an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoStopSearchedGatewayUseCase extends Interactor {
    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(Callback doStopSearchedGatewayCallback);
}
