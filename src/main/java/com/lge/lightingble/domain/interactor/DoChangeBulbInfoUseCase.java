/*
 * Declares the use case that changes bulb info from lists of bulb IDs and names, plus brightness
 * and color temperature.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoChangeBulbInfoUseCase extends Interactor {

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(final ArrayList<Long> bulbIds, final ArrayList<String> bulbNames, final int brightness, final int color_tempature, final Callback useCaseCallback);

}
