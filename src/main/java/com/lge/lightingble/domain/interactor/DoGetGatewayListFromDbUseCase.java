/*
 * Contract for reading the stored gateway list as a job: the list comes through onThread,
 * completion through onSuccess without data, and failures through onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public interface DoGetGatewayListFromDbUseCase extends Interactor {
    public interface Callback {
        public void onSuccess();
        public void onThread(List<Gateway> gatewayList);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(Callback useCaseCallback);
}
