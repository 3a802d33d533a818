/*
 * Declares a job that takes only a callback, which can receive an App value as well as success or
 * an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.App;

public interface DoGetAppDefaultDbUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        /**
         * Carries an App value separately from onSuccess, which itself takes no argument.
         */
        void onThread(App app);

        void onError(ErrorBundle errorBundle);
    }

    void execute(Callback callback);
}
