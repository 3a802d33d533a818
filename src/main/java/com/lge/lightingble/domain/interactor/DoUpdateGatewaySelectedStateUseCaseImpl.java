/*
 * Updates which gateway is selected, keyed by serial, as a background job. execute stores the
 * serial and callback and queues this instance. run logs the serial and hands it to the
 * repository. On success the gateway list goes straight to onThread on the repository's reporting
 * thread, then onSuccess and the executor's success are posted to the post-execution thread. On
 * error only the posted onError and the executor's error happen.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Gateway;

import java.util.List;

public class DoUpdateGatewaySelectedStateUseCaseImpl implements DoUpdateGatewaySelectedStateUseCase {
    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    /**
     * Kept from execute for run; unlike the callback it is not null-checked, so a null serial
     * reaches the repository and the log line prints null.
     */
    private String serial;

    public DoUpdateGatewaySelectedStateUseCaseImpl(GatewayRepository gatewayRepository,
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
    public void execute(String serial, Callback useCaseCallback) {
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }
        this.serial = serial;
        this.useCaseCallback = useCaseCallback;
        // Queued after both fields are set; calling execute again before run starts replaces them
        // for the pending job.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");
        System.out.println(
                "// DoUpdateGatewaySelectedStateUseCaseImpl : run"
                + " : (serial) : "+serial+"\n");
        System.out.println(
                "//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.doUpdateGatewaySelectedState(serial, new GatewayRepository.DoUpdateGatewaySelectedStateCallback() {
            @Override
            public void onSuccess(final List<Gateway> gatewayList) {
                // Not posted: the list reaches the client on the repository's thread, and the
                // posted onSuccess that follows carries nothing.
                useCaseCallback.onThread(gatewayList);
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
                        // The executor is told of the failure after the client, with only the
                        // bundle's exception.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
