/*
 * Contract for switching a schedule, chosen by index, on or off; the callback reports success or
 * an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateScheduleStateUseCase extends Interactor {
    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(int index, boolean state, Callback doUpdateScheduleStateCallback);
}
