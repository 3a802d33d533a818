/*
 * Contract for storing a custom mode record built from three ints and four strings; the callback
 * reports success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateCustomModeDbUseCase extends Interactor {
    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(int type, int mode, int pos, String name, String light, String color, String dim,
                 Callback doUpdateCustomModeDbCallback);
}
