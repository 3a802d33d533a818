/*
 * Contract for saving a boolean state for a mode picked by type, mode and pos; the callback gives
 * success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateModeStateDbUseCase extends Interactor {
    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(int type, int mode, int pos, boolean state, Callback doUpdateModeStateDbCallback);
}
