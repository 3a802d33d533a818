package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Gateway;

/**
 * Use case that reports gateways found by a search.
 */
public interface DoGetSearchedGatewayUseCase extends Interactor {

    /**
     * onSearch may fire any number of times before the search ends with onSuccess or onError.
     */
    interface Callback {

        void onSuccess();

        void onSearch(Gateway gateway);

        void onError(ErrorBundle errorBundle);
    }

    void execute(Callback callback);

}
