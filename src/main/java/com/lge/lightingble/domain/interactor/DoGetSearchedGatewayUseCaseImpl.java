/*
 * Relays a gateway search from the gateway repository to a caller as a stream of results. execute
 * stores the callback and passes this instance to the job executor, and run starts the repository
 * search. Each found gateway, the completion and any error are posted to the post-execution thread
 * as separate Runnables. Only completion and error report to the executor, so any number of
 * onSearch reports can come before the job ends.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

/**
 * Use case that reports gateways found by a search.
 */
public class DoGetSearchedGatewayUseCaseImpl implements DoGetSearchedGatewayUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    /**
     * Requires all three collaborators; a null throws IllegalArgumentException.
     */
    public DoGetSearchedGatewayUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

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

        // The stored callback is read each time the repository reports, so replacing it with a
        // second execute mid-search redirects the remaining gateways.
        this.useCaseCallback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetSearchedGatewayUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // The repository may call onSearch many times before onSuccess or onError; each call is
        // handled on its own.
        this.gatewayRepository.doGetSearchedGateway(new GatewayRepository.DoSearchedGatewayCallback() {

            @Override
            public void onSuccess() {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // Completion ends the job: the caller's onSuccess runs first, then the
                        // executor records success.
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onSearch(final Gateway gateway) {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // A found gateway is forwarded without touching the executor, so the job
                        // stays open after each report.
                        useCaseCallback.onSearch(gateway);
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onError(errorBundle);
                        // An error ends the job: the caller is told first, then the bundle's
                        // exception is passed to the executor.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
