/*
 * Declares the identify contract: execute takes a single id, a group flag and an all flag, plus a
 * callback for success or error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoControlBulbIdentifyUseCase extends Interactor{
    interface Callback{
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(long id, boolean group, boolean all, Callback useCaseCallback);

}
