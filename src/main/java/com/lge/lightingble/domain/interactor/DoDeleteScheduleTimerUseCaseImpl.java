/*
 * Sends a list of integer ids to the gateway repository's doDeleteScheduleTimerUseCase call as a
 * queued job. execute stores the list and callback in fields, then gives this object to the job
 * executor, and run performs the repository call with whatever those fields hold at that moment.
 * The repository's answer, success or error, is posted to the post-execution thread, where the
 * stored callback is told before the job executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;

import java.util.ArrayList;

public class DoDeleteScheduleTimerUseCaseImpl
        implements DoDeleteScheduleTimerUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private final GatewayRepository gatewayRepository;

    private ArrayList<Integer> sidList;
    /**
     * Named callback rather than useCaseCallback, so inside the anonymous repository callback
     * below the bare name callback still resolves to this outer field.
     */
    private DoDeleteScheduleTimerUseCase.Callback callback;

    public DoDeleteScheduleTimerUseCaseImpl(GatewayRepository gatewayRepository,
                                            JobThreadExecutor jobThreadExecutor,
                                            PostExecutionThread postExecutionThread) {
        // Construction fails with IllegalArgumentException if any collaborator is null.
        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(ArrayList<Integer> sidList, Callback callback) {
        // The id list may be null and is passed on unchecked; only the callback must be present.
        if (null == callback) {
            throw new IllegalArgumentException("");
        }
        this.sidList = sidList;
        this.callback = callback;
        // Must follow the two assignments, because run uses the fields, not arguments.
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : run" + "\n");
        System.out.println("// DoUpdateScheduleTimerUseCaseImpl : sid : " + sidList + "\n");
        System.out.println("//--------------------------------------------------------------------------------------------//" + "\n");

        this.gatewayRepository.doDeleteScheduleTimerUseCase(sidList, new GatewayRepository.DeleteScheduleTimerUseCaseCallback() {
            @Override
            public void onSuccess() {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The caller hears of success before the executor is told the job
                        // finished.
                        callback.onSuccess();
                        jobThreadExecutor.success();
                    }
                });
            }

            @Override
            public void onError(final ErrorBundle errorBundle) {
                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorBundle);
                        // The executor is given only the bundle's exception; the caller receives
                        // the bundle itself.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
