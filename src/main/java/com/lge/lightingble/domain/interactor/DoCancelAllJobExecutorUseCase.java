/*
 * Declares the use case that terminates the job executor and reports success or failure.
 */
package com.lge.lightingble.domain.interactor;

public interface DoCancelAllJobExecutorUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError();
    }

    void execute(final Callback useCaseCallback);
}
