/*
 * Resumes the job executor synchronously. execute rejects a null callback, stores it, reports
 * success on the calling thread and then calls jobThreadExecutor.resume. run is empty, and execute
 * never hands this object to the executor.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;

public class DoResumeJobExecutorUseCaseImpl implements DoResumeJobExecutorUseCase {

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;
    private Callback useCaseCallback;

    public DoResumeJobExecutorUseCaseImpl(JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {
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
        // onSuccess runs before resume, so the caller is told of success first. An exception from
        // onSuccess leaves the executor not resumed.
        this.useCaseCallback.onSuccess();
        this.jobThreadExecutor.resume();
    }

    @Override
    public void run() {
        // Resuming happens synchronously in execute.
    }
}
