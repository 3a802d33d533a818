/*
 * Contract for applying an app theme given as an int; the callback reports success or an
 * ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateAppThemeUseCase extends Interactor {
    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(int theme, Callback doUpdateAppThemeCallback);
}
