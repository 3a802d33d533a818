/*
 * Refreshes gateway registered state through the repository as a background job and delivers the
 * result in two steps. execute stores the callback and queues this instance. run calls the
 * repository, whose success callback hands the gateway list to onThread directly and then posts
 * onSuccess to the post-execution thread. Errors skip onThread and are only posted.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public class DoUpdateGatewayRegisteredStateUseCaseImpl implements DoUpdateGatewayRegisteredStateUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    public DoUpdateGatewayRegisteredStateUseCaseImpl(GatewayRepository gatewayRepository,
                                                     JobThreadExecutor jobThreadExecutor,
                                                     PostExecutionThread postExecutionThread) {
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
        // A null callback is rejected here because it would otherwise fail inside the repository
        // callback on another thread.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.useCaseCallback = useCaseCallback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoUpdateGatewayRegisteredStateUseCaseImpl : run\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doUpdateGatewayRegisteredState(new GatewayRepository.DoUpdateGatewayRegisteredStateCallback() {
            @Override
            public void onSuccess(final List<Gateway> gatewayList) {
                // Called on whatever thread the repository reports on, not the post-execution
                // thread, so onThread code must not assume the post-execution thread; the list is
                // passed exactly as received.
                useCaseCallback.onThread(gatewayList);
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess carries no data, so a client that needs the gateways must keep
                        // what onThread gave it; onThread always runs first because the post
                        // happens after it returns.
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
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
