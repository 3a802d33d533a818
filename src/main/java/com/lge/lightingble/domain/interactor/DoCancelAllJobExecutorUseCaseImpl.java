/*
 * Cancels queued and running jobs synchronously: execute calls terminate on the job executor and
 * turns its boolean result into onSuccess or onError on the calling thread, without queuing
 * anything.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;

public class DoCancelAllJobExecutorUseCaseImpl implements DoCancelAllJobExecutorUseCase {

    private Callback useCaseCallback;

    private final JobThreadExecutor jobThreadExecutor;
    private final PostExecutionThread postExecutionThread;

    public DoCancelAllJobExecutorUseCaseImpl(JobThreadExecutor jobThreadExecutor, PostExecutionThread postExecutionThread) {

        // Both collaborators are required; a null one throws IllegalArgumentException.
        if (jobThreadExecutor == null || postExecutionThread == null) {
            throw new IllegalArgumentException("");
        }


        this.jobThreadExecutor = jobThreadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    @Override
    public void execute(final Callback useCaseCallback) {

        System.out.println("//--------------------------------------------------------------------------------------------//\n");
        System.out.println("// DoCancelAllJobExecutorUseCaseImpl : execute\n");
        System.out.println("//--------------------------------------------------------------------------------------------//\n");

        // The null check runs after the log lines, but before terminate is called.
        if (useCaseCallback == null) {
            throw new IllegalArgumentException("");
        }

        this.useCaseCallback = useCaseCallback;

        // true from terminate maps to onSuccess and false maps to onError, both delivered before
        // execute returns.
        if (this.jobThreadExecutor.terminate()) {
            this.useCaseCallback.onSuccess();
        } else {
            this.useCaseCallback.onError();
        }

    }

    /**
     * All work happens in execute, so running this as a Runnable has no effect.
     */
    @Override
    public void run() {

    }
}
