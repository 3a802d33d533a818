/*
 * Declares a use case that saves light control data. The data comes as an integer light list plus
 * string lists of brightness, color, temperature and power. Success or an ErrorBundle error is
 * reported through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoSaveControlLightInfoToDbUseCase extends Interactor {
    void execute(final ArrayList<Integer> lightList,
                 final ArrayList<String> brightness,
                 final ArrayList<String> color,
                 final ArrayList<String> temperature,
                 final ArrayList<String> power, Callback callback);

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }
}
