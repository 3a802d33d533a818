/*
 * Sends one mode-calling request, made of a list of bulb ids and an int time, to the gateway
 * repository as a queued job. execute stores the inputs and callback in fields and hands this
 * object to the job executor; run later reads those fields, so it uses whatever the latest execute
 * stored. The repository replies through an anonymous callback, and each reply is posted to the
 * post-execution thread, where the caller is told first and the job executor second.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoControlModeCallingUseCaseImpl implements DoControlModeCallingUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    /**
     * Set by execute and read in run. A null list is not rejected here and reaches the repository
     * as is.
     */
    private ArrayList<Long> bulbIdList;
    private int time;
    private Callback useCaseCallback;

    public DoControlModeCallingUseCaseImpl(GatewayRepository gatewayRepository,
                                           JobThreadExecutor jobThreadExecutor,
                                           PostExecutionThread postExecutionThread) {
        // All three collaborators are required, and any null one fails construction at once with
        // IllegalArgumentException.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Long> bulbIdList, int time, Callback callback) {
        // Only the callback is checked, because run calls it on either outcome with no null guard.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.bulbIdList = bulbIdList;
        this.time = time;
        this.useCaseCallback = callback;
        // Must come after the fields are assigned, since run takes no arguments and reads them
        // instead.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoControlModeCallingUseCaseImpl : run" + "\n");
        System.out.println("// DoControlModeCallingUseCaseImpl : bulbIdList : " + bulbIdList + "\n");
        System.out.println("// DoControlModeCallingUseCaseImpl : time : " + time + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        this.gatewayRepository.doControlModeCalling(bulbIdList, time, new GatewayRepository.DoControlModeCallingCallback() {
            @Override
            public void onSuccess() {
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
                        // The executor receives only the exception inside the bundle, while the
                        // caller's callback gets the whole bundle.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
