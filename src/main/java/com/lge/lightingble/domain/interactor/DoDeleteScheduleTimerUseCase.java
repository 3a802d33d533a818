/*
 * Declares a job that takes a list of integer ids and reports only success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoDeleteScheduleTimerUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    /**
     * The list is the only input; no result value comes back besides success.
     */
    void execute(ArrayList<Integer> sidList, DoDeleteScheduleTimerUseCase.Callback callback);
}
