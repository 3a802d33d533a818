/*
 * Carries out a Zigbee update as a jobThreadExecutor job and passes its events back to the caller.
 * execute stores the non-null callback and hands this object over. run invokes
 * gatewayRepository.doPerformZigbeeUpdate with an adapter that posts every event to
 * postExecutionThread. There the caller's callback runs first. For success or error the executor
 * is then notified, plainly for success and with the bundle's exception for an error.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoPerformZigbeeUpdateUseCaseImpl implements DoPerformZigbeeUpdateUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Not final: each execute call overwrites it, and pending posted tasks use whatever value it
     * holds when they run.
     */
    private Callback useCaseCallback;

    public DoPerformZigbeeUpdateUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        // These banner lines go to standard output each time run starts, before the repository
        // call.
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoPerformZigbeeUpdateUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        this.gatewayRepository.doPerformZigbeeUpdate(new GatewayRepository.DoPerformZigbeeUpdateCallback() {
            @Override
            public void onProgress() {
                DoPerformZigbeeUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress events are delivered to the caller only; the executor is not
                        // notified.
                        DoPerformZigbeeUpdateUseCaseImpl.this.useCaseCallback.onProgress();
                    }
                });
            }

            @Override
            public void onSuccess() {
                DoPerformZigbeeUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformZigbeeUpdateUseCaseImpl.this.useCaseCallback.onSuccess();
                        // Reached only if onSuccess does not throw.
                        DoPerformZigbeeUpdateUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoPerformZigbeeUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformZigbeeUpdateUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // A null bundle would throw here on getException, after the caller's
                        // onError has already run.
                        DoPerformZigbeeUpdateUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
