/*
 * Declares the use case that applies the favorite setting and reports success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoApplyFavoriteSettingUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(final Callback useCaseCallback);
}
