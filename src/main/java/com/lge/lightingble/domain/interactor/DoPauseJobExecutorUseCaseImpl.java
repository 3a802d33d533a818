/*
 * Pauses the job executor synchronously. execute rejects a null callback, stores it, reports
 * success on the calling thread and then calls jobThreadExecutor.pause. execute never hands this
 * object to the executor, and run does nothing.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;

public class DoPauseJobExecutorUseCaseImpl implements DoPauseJobExecutorUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private Callback useCaseCallback;

    public DoPauseJobExecutorUseCaseImpl(JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
        if (jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }
        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = callback;
        // onSuccess fires before pause is called, so the caller hears of success before the pause
        // happens. An exception thrown by onSuccess leaves the executor unpaused.
        this.useCaseCallback.onSuccess();
        this.jobThreadExecutor.pause();
    }

    @Override
    public void run() {
        // Pausing happens synchronously in execute.
    }
}
