/*
 * Applies the favorite setting as a queued job. execute saves the callback and hands this Runnable
 * to the job executor, and run calls GatewayRepository.doApplyFavoriteSetting. Each result is
 * posted to the post-execution thread, where the caller is notified before the job executor hears
 * success or the error's exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoApplyFavoriteSettingUseCaseImpl implements DoApplyFavoriteSettingUseCase {

    /**
     * Set by execute and read only inside the posted runnables, after the repository answers.
     */
    private Callback useCaseCallback;

    private final GatewayRepository gatewayRepository;

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    public DoApplyFavoriteSettingUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        // Any null collaborator throws IllegalArgumentException before fields are assigned.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback useCaseCallback) {
        // The callback is checked before it is stored or the job is queued.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = useCaseCallback;

        // Queues this object; the repository call happens in run on the executor's thread.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoApplyFavoriteSettingUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // The repository answers through this callback, and each answer is posted to
        // postExecutionThread.
        this.gatewayRepository.doApplyFavoriteSetting(new GatewayRepository.DoApplyFavoriteSettingCallback() {
            @Override
            public void onSuccess() {
                DoApplyFavoriteSettingUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoApplyFavoriteSettingUseCaseImpl.this.useCaseCallback.onSuccess();
                        // The executor is told of success only after the caller's onSuccess has
                        // run.
                        DoApplyFavoriteSettingUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoApplyFavoriteSettingUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoApplyFavoriteSettingUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // The caller gets the full bundle, while the executor gets only the
                        // exception extracted from it.
                        DoApplyFavoriteSettingUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }


        });

    }
}
