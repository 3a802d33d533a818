/*
 * Loads schedules from the database through the gateway repository and delivers the same list
 * twice. execute stores the callback and passes this instance to the job executor, and run makes
 * the repository call. On success, onThread receives the list directly on the repository's
 * callback thread. A Runnable posted to the post-execution thread then passes the same list to
 * onSuccess and marks the job successful. Errors are posted to the caller and then reported to the
 * executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Schedule;

import java.util.List;

/**
 * Use case that loads the schedule list from the database.
 */
public class DoGetScheduleListFromDbUseCaseImpl implements DoGetScheduleListFromDbUseCase {

    private final GatewayRepository gatewayRepository;
    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    private Callback useCaseCallback;

    /**
     * A null repository, executor or poster throws IllegalArgumentException, so every stored
     * dependency is non-null.
     */
    public DoGetScheduleListFromDbUseCaseImpl(GatewayRepository gatewayRepository, JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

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

        // run's callbacks read this field when results arrive; calling execute again before then
        // sends the earlier job's results to the new callback.
        this.useCaseCallback = callback;
        this.jobThreadExecutor.execute(this);
    }

    @Override
    public void run() {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoGetScheduleListFromDbUseCaseImpl : run\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        this.gatewayRepository.getScheduleListFromDb(new GatewayRepository.ScheduleListFromDbCallback() {

            @Override
            public void onSuccess(final List<Schedule> scheduleList) {
                // The list is handed over synchronously from inside the repository callback, so
                // onThread always runs before the posted onSuccess for the same result.
                useCaseCallback.onThread(scheduleList);

                postExecutionThread.post(new Runnable() {
                    @Override
                    public void run() {
                        // onSuccess gets the very list onThread already saw, captured as a final
                        // parameter. The executor's success() follows only if onSuccess returns
                        // normally.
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
                        // The exception is reported to the executor only after the caller's
                        // onError has run.
                        jobThreadExecutor.error(errorBundle.getException());
                    }
                });
            }
        });
    }
}
