/*
 * Fetches the schedule list from the gateway repository, using getScheduleList rather than the
 * database variant. execute stores the callback and passes this instance to the job executor, and
 * run makes the repository call. On success the list goes first to onThread, directly on the
 * repository's callback thread. A Runnable posted to the post-execution thread then passes the
 * same list to onSuccess and marks the job successful. Failures are posted to the caller and then
 * reported to the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Schedule;

import java.util.List;

/**
 * Use case that fetches the schedule list.
 */
public class DoGetScheduleListUseCaseImpl implements DoGetScheduleListUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    /**
     * Rejects a null collaborator with IllegalArgumentException.
     */
    public DoGetScheduleListUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        if (gatewayRepository == null || jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }

        this.gatewayRepository = gatewayRepository;
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback callback) {

        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        // The callback is kept in a field shared with run and its callbacks, so only the most
        // recently stored callback receives results.
        this.useCaseCallback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetScheduleListUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.getScheduleList(new GatewayRepository.ScheduleListCallback() {

            @Override
            public void onSuccess(final List<Schedule> scheduleList) {
                // onThread runs on the repository's callback thread, before the post, so work done
                // there finishes before onSuccess is queued.
                useCaseCallback.onThread(scheduleList);

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // The same captured list reaches onSuccess, and the executor is told of
                        // success only after onSuccess returns.
                        useCaseCallback.onSuccess(scheduleList);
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
                        // The caller's onError runs before the bundle's exception is passed to the
                        // executor as the job's failure.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
