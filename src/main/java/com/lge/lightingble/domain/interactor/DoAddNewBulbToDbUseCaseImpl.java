/*
 * Runs the add-new-bulb-to-database step as a queued job. execute stores the callback and hands
 * this Runnable to the job executor, and run calls GatewayRepository.doAddNewBulbToDb. Each
 * outcome is posted to the post-execution thread, where the caller's callback is told first and
 * the job executor second.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoAddNewBulbToDbUseCaseImpl implements DoAddNewBulbToDbUseCase {

    /**
     * Written by execute and read later when a result is posted, so it must be set before the
     * executor runs this job.
     */
    private Callback useCaseCallback;

    private final GatewayRepository gatewayRepository;

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    public DoAddNewBulbToDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        // All three collaborators are required; a null one throws IllegalArgumentException with an
        // empty message.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback useCaseCallback) {
        // A null callback is rejected before anything is queued.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = useCaseCallback;

        // This object itself is the Runnable, so run executes on whatever thread the job executor
        // uses.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoAddNewBulbToDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // Both branches post their work to postExecutionThread, so the caller is never called back
        // on the repository's thread.
        this.gatewayRepository.doAddNewBulbToDb(new GatewayRepository.DoAddNewBulbToDbCallback() {
            @Override
            public void onSuccess() {
                DoAddNewBulbToDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoAddNewBulbToDbUseCaseImpl.this.useCaseCallback.onSuccess();
                        // The executor hears of success only after the caller's onSuccess returns.
                        DoAddNewBulbToDbUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoAddNewBulbToDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoAddNewBulbToDbUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // The executor receives the exception taken from the bundle, while the
                        // caller receives the whole bundle.
                        DoAddNewBulbToDbUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }


        });

    }
}
