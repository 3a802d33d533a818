/*
 * Declares the contract for checking a setup code: execute takes the code and a callback that
 * first receives the found gateway list, then success or an error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public interface DoCheckSetupCodeUseCase extends Interactor{

    interface Callback{
        void onThread(List<Gateway> gatewayList);
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(String setupCode, Callback useCasecallback);

}
