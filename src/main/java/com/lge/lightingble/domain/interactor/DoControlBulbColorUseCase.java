/*
 * Declares the colour-control contract: execute takes id, group-flag and colour-string lists, and
 * a callback told of success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoControlBulbColorUseCase extends Interactor{
    interface Callback{
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
    void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<String> colorList, Callback useCasecallback);
}
