package com.lge.lightingble.domain.interactor;

/**
 * Use case that pauses the job executor.
 */
public interface DoPauseJobExecutorUseCase extends Interactor {

    /**
     * onError carries no error detail, unlike the other use cases' callbacks.
     */
    interface Callback {

        void onSuccess();

        void onError();
    }

    void execute(Callback callback);

}
