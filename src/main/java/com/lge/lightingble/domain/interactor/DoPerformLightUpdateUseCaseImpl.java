/*
 * Performs a light update through gatewayRepository as a job of jobThreadExecutor and relays its
 * events to the caller. execute validates and stores the callback before handing this object to
 * the executor. run starts DoPerformLightUpdate with an adapter. Each progress, success or error
 * event is posted to postExecutionThread and delivered there. Only success and error are also
 * reported back to jobThreadExecutor, after the caller's callback runs.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoPerformLightUpdateUseCaseImpl implements DoPerformLightUpdateUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    /**
     * Shared between execute and the posted tasks. It is null until execute runs, so a delivery
     * reached without a prior execute would fail on it.
     */
    private Callback useCaseCallback;

    public DoPerformLightUpdateUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        System.out.println("// DoPerformLightUpdateUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        this.gatewayRepository.DoPerformLightUpdate(new GatewayRepository.DoPerformLightUpdateCallback() {
            @Override
            public void onProgress() {
                // Progress only reaches the caller; jobThreadExecutor hears nothing until success
                // or error arrives.
                DoPerformLightUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformLightUpdateUseCaseImpl.this.useCaseCallback.onProgress();
                    }
                });
            }

            @Override
            public void onSuccess() {
                DoPerformLightUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformLightUpdateUseCaseImpl.this.useCaseCallback.onSuccess();
                        // The caller is told first and the executor second: jobThreadExecutor gets
                        // success only after onSuccess returns normally.
                        DoPerformLightUpdateUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoPerformLightUpdateUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoPerformLightUpdateUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // The executor receives only the exception held in the bundle, while the
                        // caller receives the whole bundle.
                        DoPerformLightUpdateUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
