package com.lge.lightingble.domain.executor;

/**
 * JobThreadExecutor is similar to a {@link Executor} but it requires an {@link Thread} object.
 */
public interface JobThreadExecutor {
	/**
	 * Method to execute an {@link Runnable} in the background.
	 * 
	 * @param runnable
	 *            The class that implements the {@link Runnable} interface.
	 */
	void execute(final Runnable runnable);

	/**
	 * Pauses the running of queued jobs.
	 */
	void pause();

	/**
	 * Resumes queued jobs after a pause.
	 */
	void resume();
	
	/**
	 * Returns true if the jobs were stopped; the cancel use case relies on this result.
	 */
	boolean terminate();
	
	void success();
	
	/**
	 * Called with the cause of a failed job.
	 */
	void error(final Exception e);
}
