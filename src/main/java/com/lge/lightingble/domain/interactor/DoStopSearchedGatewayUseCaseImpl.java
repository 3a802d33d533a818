/*
 * Stops a gateway search as a background job and reports back through the post-execution thread.
 * execute stores the callback and queues this instance on the job executor. run asks the
 * repository to stop, and the repository's callback posts a Runnable that notifies the client and
 * then tells the executor whether the job succeeded or failed.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoStopSearchedGatewayUseCaseImpl implements DoStopSearchedGatewayUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    /**
     * Written by execute and read inside the posted Runnables, so a second execute before those
     * run replaces it for the pending job.
     */
    private Callback useCaseCallback;

    public DoStopSearchedGatewayUseCaseImpl(GatewayRepository gatewayRepository,
                                            JobThreadExecutor jobThreadExecutor,
                                            PostExecutionThread postExecutionThread) {
        // A null collaborator fails here with IllegalArgumentException instead of as a
        // NullPointerException later inside run.
        if (gatewayRepository == null
                || jobThreadExecutor == null
                || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Callback useCaseCallback) {
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        // Prints a banner to standard output on every run; it has no effect on the result.
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoStopSearchedGatewayUseCaseImpl : run\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doStopSearchedGateway(new GatewayRepository.DoStopSearchedGatewayCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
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
                        // The client is notified first; the executor then receives only the
                        // exception carried in the ErrorBundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
