/*
 * Declares the executor resume interactor. Its onError carries no ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

public interface DoResumeJobExecutorUseCase extends Interactor {
    void execute(Callback callback);

    interface Callback {
        void onSuccess();
        void onError();
    }
}
