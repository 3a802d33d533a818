/*
 * Resets the gateway through gatewayRepository as a jobThreadExecutor job. execute rejects a null
 * callback, stores it and hands this object to the executor. run calls doResetGateway with an
 * adapter. Success and error are each posted to postExecutionThread, where the caller's callback
 * runs before jobThreadExecutor is told the result.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoResetGatewayUseCaseImpl implements DoResetGatewayUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Read by the posted tasks when they run, so the callback given to the most recent execute
     * receives the outcome.
     */
    private Callback useCaseCallback;

    public DoResetGatewayUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Callback callback) {
        if(callback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = callback;
        // The callback is stored before the hand-off because the posted tasks read it from this
        // field.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoResetGatewayUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        this.gatewayRepository.doResetGateway(new GatewayRepository.DoResetGatewayCallback() {
            @Override
            public void onSuccess() {
                DoResetGatewayUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoResetGatewayUseCaseImpl.this.useCaseCallback.onSuccess();
                        // This follows onSuccess, so an exception thrown there stops the executor
                        // from hearing of success.
                        DoResetGatewayUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoResetGatewayUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoResetGatewayUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // The executor gets the bundle's exception rather than the bundle, and
                        // only after onError returns.
                        DoResetGatewayUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
