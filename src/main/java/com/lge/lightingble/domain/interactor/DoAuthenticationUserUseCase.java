/*
 * Declares the use case that authenticates the user with a pincode and reports success or an
 * ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoAuthenticationUserUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(final String pincode, final Callback useCaseCallback);
}
