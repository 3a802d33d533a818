package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

/**
 * Use case that reports the number of lights found during a search.
 */
public interface DoGetSearchedLightCountUseCase extends Interactor {

    /**
     * onSearch and onNetworkSetup are progress reports that may repeat; onSuccess or onError ends
     * the search.
     */
    interface Callback {

        void onSuccess();

        void onSearch(int count);

        void onNetworkSetup(int count);

        void onError(ErrorBundle errorBundle);
    }

    /**
     * searchTime is passed to the repository unchanged; no range is checked here.
     */
    void execute(int searchTime, Callback callback);

}
