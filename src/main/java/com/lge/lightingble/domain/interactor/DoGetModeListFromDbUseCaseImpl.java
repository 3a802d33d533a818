/*
 * Loads modes from the database through the gateway repository and reports them through a callback
 * in two stages. execute stores the callback and passes this instance to the job executor, and run
 * makes the repository call. On success the list goes to onThread straight from the repository's
 * callback. After that, a posted Runnable signals onSuccess with no data and marks the job
 * successful. Errors are posted the same way and are reported to both the caller and the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Mode;

import java.util.List;

/**
 * Use case that loads the mode list from the database.
 */
public class DoGetModeListFromDbUseCaseImpl implements DoGetModeListFromDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private Callback useCaseCallback;

    /**
     * Each collaborator is required; passing null for any of them throws IllegalArgumentException.
     */
    public DoGetModeListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // The callback is held in a field because run and the repository callbacks read it later,
        // so a second execute redirects results to the newer callback.
        this.useCaseCallback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetModeListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        gatewayRepository.getModeListFromDb(new GatewayRepository.ModeListFromDbCallback() {

            @Override
            public void onSuccess(List<Mode> modeList) {
                // This is the only place the mode list reaches the caller, because onSuccess takes
                // no arguments. It runs on whatever thread the repository calls back on, before
                // anything is posted.
                useCaseCallback.onThread(modeList);

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The completion signal comes only after onThread has returned; the
                        // executor hears success after the caller's onSuccess.
                        useCaseCallback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onError(errorBundle);
                        // The caller is told of the failure first, then the bundle's exception is
                        // passed to the executor as the job's error.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
