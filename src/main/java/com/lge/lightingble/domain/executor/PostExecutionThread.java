package com.lge.lightingble.domain.executor;

/**
 * PostExecutionThread is similar to a {@link Executor} but it requires an {@link Thread} object.
 * Thread implementations should handle (if they want) the threading policy for the post-execution
 * things set to run once an {@link Interactor} has done his job.
 */
public interface PostExecutionThread {
    /**
     * Runs the given runnable on the post-execution thread and is used to deliver use case
     * results.
     */
    void post(final Runnable runnable);
}
