/*
 * Resets a gateway database as a jobThreadExecutor job. execute stores the callback and the
 * serial, then hands this object to the executor. run passes the stored serial and an adapter to
 * gatewayRepository.doResetGatewayDb. Either outcome is posted to postExecutionThread. There the
 * caller's callback is told first, and the executor is then told of success or given the error's
 * exception.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoResetGatewayDbUseCaseImpl implements DoResetGatewayDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private Callback useCaseCallback;
    /**
     * Per-call input is kept in a field because run takes no arguments. Like useCaseCallback, it
     * is overwritten by each execute.
     */
    private String serial;

    public DoResetGatewayDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        if(gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(String serial, Callback callback) {
        if(callback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = callback;
        // serial is not checked, so a null value is stored and reaches the repository unchanged. A
        // null callback, by contrast, is rejected.
        this.serial = serial;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoResetGatewayDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        // serial is read when run executes, so an execute call made in between changes which
        // serial is reset.
        this.gatewayRepository.doResetGatewayDb(serial, new GatewayRepository.DoResetGatewayDbCallback() {
            @Override
            public void onSuccess() {
                DoResetGatewayDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoResetGatewayDbUseCaseImpl.this.useCaseCallback.onSuccess();
                        DoResetGatewayDbUseCaseImpl.this.jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                DoResetGatewayDbUseCaseImpl.this.postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        DoResetGatewayDbUseCaseImpl.this.useCaseCallback.onError(errorBundle);
                        // errorBundle is unwrapped for the executor only after the caller has
                        // received it.
                        DoResetGatewayDbUseCaseImpl.this.jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
