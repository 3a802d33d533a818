/*
 * Declares a job that takes an int type and an integer-to-string map and reports only success or
 * an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.Map;

public interface DoDeleteCustomModeDbUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(int type, Map<Integer, String> customModeMap, Callback callback);
}
