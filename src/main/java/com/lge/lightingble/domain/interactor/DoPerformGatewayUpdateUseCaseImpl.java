/*
 * Runs a gateway update as an executor job and relays its outcome to the caller. execute checks
 * and stores the caller's callback, then hands this object to jobThreadExecutor. run calls
 * gatewayRepository.doPerformGatewayUpdate with an adapter callback. The adapter posts every
 * repository event to postExecutionThread, where the caller's callback is invoked. Success and
 * error then also report to jobThreadExecutor, but progress does not.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoPerformGatewayUpdateUseCaseImpl implements DoPerformGatewayUpdateUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Set by execute and read inside the posted tasks when they run. A later execute call
     * therefore replaces the callback that still-pending results reach.
     */
    private Callback useCaseCallback;

    public DoPerformGatewayUpdateUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        // The callback must be stored before this hand-off, because run and the posted tasks read
        // the field rather than a parameter.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoPerformGatewayUpdateUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        this.gatewayRepository.doPerformGatewayUpdate(new GatewayRepository.DoPerformGatewayUpdateCallback() {
            @Override
            public void onProgress() {
                DoPerformGatewayUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformGatewayUpdateUseCaseImpl.this.useCaseCallback.onProgress();
                    }
                });
            }

            @Override
            public void onSuccess() {
                DoPerformGatewayUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformGatewayUpdateUseCaseImpl.this.useCaseCallback.onSuccess();
                        // Runs after the caller's onSuccess, so the executor learns of completion
                        // only once the caller has handled it. An exception from onSuccess skips
                        // this line.
                        DoPerformGatewayUpdateUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoPerformGatewayUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformGatewayUpdateUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // A null errorBundle would throw on getException, after onError has
                        // already been delivered.
                        DoPerformGatewayUpdateUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
