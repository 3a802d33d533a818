/*
 * Declares the brightness-control contract: execute takes lists of ids, group flags, brightness
 * values and trtime values, plus a callback for success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoControlBulbBrightUseCase extends Interactor{
    interface Callback{
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(ArrayList<Long> idList, ArrayList<Boolean> groupList, ArrayList<Integer> brightList, ArrayList<Integer> trtimeList, Callback useCasecallback);

}
