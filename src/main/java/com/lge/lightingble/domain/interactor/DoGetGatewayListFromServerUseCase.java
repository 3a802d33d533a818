/*
 * Contract for fetching a gateway list given a list of strings named numberList: results arrive
 * via onThread, then a data-free onSuccess, or else onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public interface DoGetGatewayListFromServerUseCase extends Interactor {
    public interface Callback {
        public void onSuccess();
        public void onThread(List<Gateway> gateway);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(List<String> numberList, Callback useCaseCallback);
}
