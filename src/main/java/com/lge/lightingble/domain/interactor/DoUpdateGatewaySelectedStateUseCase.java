/*
 * Contract for marking a gateway selected by its serial string; onThread receives a gateway list,
 * and onSuccess or onError with an ErrorBundle ends the call.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public interface DoUpdateGatewaySelectedStateUseCase extends Interactor {
    interface Callback {
        void onThread(List<Gateway> gateways);
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(String serial, Callback doUpdateGatewaySelectedStateCallback);
}
