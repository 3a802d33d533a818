/*
 * Declares the mode-calling contract: execute takes a list of ids, an int mode and a callback told
 * of success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoControlModeCallingUseCase extends Interactor{
    interface Callback{
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(ArrayList<Long> idList, int mode, Callback useCasecallback);

}
