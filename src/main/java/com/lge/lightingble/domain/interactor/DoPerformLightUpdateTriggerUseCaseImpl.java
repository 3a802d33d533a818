/*
 * Triggers a light update on the gateway as an executor job. execute stores the callback and
 * passes this object to jobThreadExecutor. run calls the repository's DoPerformLightUpdateTrigger
 * with an adapter. Both outcomes are posted to postExecutionThread, where the caller's callback is
 * told first. jobThreadExecutor is then told of success, or given the bundle's exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoPerformLightUpdateTriggerUseCaseImpl implements DoPerformLightUpdateTriggerUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Read by the posted tasks when they run, not when they are posted. A second execute before
     * delivery therefore sends the result to the newer callback.
     */
    private Callback useCaseCallback;

    public DoPerformLightUpdateTriggerUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoPerformLightUpdateTriggerUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        // The adapter's anonymous class reaches the outer fields through
        // DoPerformLightUpdateTriggerUseCaseImpl.this, because its own this is the repository
        // callback.
        this.gatewayRepository.DoPerformLightUpdateTrigger(new GatewayRepository.DoPerformLightUpdateTriggerCallback() {
            @Override
            public void onSuccess() {
                DoPerformLightUpdateTriggerUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformLightUpdateTriggerUseCaseImpl.this.useCaseCallback.onSuccess();
                        DoPerformLightUpdateTriggerUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoPerformLightUpdateTriggerUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformLightUpdateTriggerUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // If onError throws, this error report to the executor is skipped.
                        DoPerformLightUpdateTriggerUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
