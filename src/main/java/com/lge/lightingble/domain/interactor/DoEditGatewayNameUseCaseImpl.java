/*
 * Passes a serial and a new name to the gateway repository's doEditGatewayName call as a queued
 * job. execute checks the callback, stores serial, name and callback in fields and queues this
 * object; run then reads those fields, logs the name and calls the repository. The repository's
 * outcome is posted to the post-execution thread, which notifies the caller and then the job
 * executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

public class DoEditGatewayNameUseCaseImpl implements DoEditGatewayNameUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    private String serial;
    private String name;
    private Callback useCaseCallback;

    public DoEditGatewayNameUseCaseImpl(GatewayRepository gatewayRepository,
                                        JobThreadExecutor jobThreadExecutor,
                                        PostExecutionThread postExecutionThread) {
        // Any null collaborator stops construction with IllegalArgumentException.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(String serial, String name, Callback callback) {
        // Serial and name are not validated here; a null or empty value reaches the repository
        // unchanged.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.serial = serial;
        this.name = name;
        this.useCaseCallback = callback;
        // Queued last so that run sees the serial, name and callback just stored.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        // Only the name is printed; the serial goes to the repository without being logged.
        System.out.println("// DoEditGatewayNameUseCaseImpl : run : (name) : " + name + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        this.gatewayRepository.doEditGatewayName(serial, name, new GatewayRepository.DoEditGatewayNameCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useCaseCallback.onSuccess();
                        // Success is reported to the executor only after the caller's callback has
                        // run.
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
                        // The executor is passed the exception extracted from the bundle, after
                        // the caller has been given the full bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
