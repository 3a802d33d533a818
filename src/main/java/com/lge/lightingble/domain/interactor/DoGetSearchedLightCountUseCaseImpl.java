/*
 * Runs a timed light search through the gateway repository and relays progress to a caller.
 * execute stores the search time and callback, then passes this instance to the job executor. run
 * forwards the time unchanged to the repository. Counts from onSearch and onNetworkSetup are each
 * posted to the post-execution thread and reach the caller without ending the job. Only onSuccess
 * or onError finishes the job and notifies the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

/**
 * Use case that reports the number of lights found during a search.
 */
public class DoGetSearchedLightCountUseCaseImpl implements DoGetSearchedLightCountUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private int searchTime;
    private Callback useCaseCallback;

    /**
     * All collaborators are mandatory; a null one throws IllegalArgumentException.
     */
    public DoGetSearchedLightCountUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(int searchTime, final Callback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // The search time is not range-checked; execute(30, cb) stores 30, and run passes exactly
        // 30 to getSearchedLightCount. Both fields are overwritten by each execute, so a second
        // call before run reads them changes the first job's inputs.
        this.searchTime = searchTime;
        this.useCaseCallback = callback;

        // The search starts in run, not here, using the values just stored.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// GetSearchedLightCountUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.getSearchedLightCount(searchTime, new GatewayRepository.SearchedLightCountCallback() {

            @Override
            public void onSuccess() {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // The search is finished: the caller's onSuccess runs, and only then does
                        // the executor record success.
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onSearch(final int count) {

                // Each count arrives in its own posted Runnable, with the value captured as a
                // final int. If the repository reports 2 and then 5, two separate onSearch
                // deliveries are posted.
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSearch(count);
                    }
                });
            }

            @Override
            public void onNetworkSetup(final int count) {

                // Network-setup counts are relayed like search counts and also leave the job
                // running.
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onNetworkSetup(count);
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onError(errorBundle);
                        // Failure ends the job: the caller's onError runs before the executor
                        // receives the bundle's exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
