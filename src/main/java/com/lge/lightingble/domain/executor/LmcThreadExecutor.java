package com.lge.lightingble.domain.executor;

/**
 * LmcThreadExecutor is similar to a {@link Executor} but it requires an {@link Thread} object.
 */
public interface LmcThreadExecutor {
	/**
	 * Method to execute an {@link Runnable} in the background.
	 * 
	 * @param runnable
	 *            The class that implements the {@link Runnable} interface.
	 */
	void execute(final Runnable runnable);
	
	/**
	 * Stops the executor and returns whether that succeeded.
	 */
	boolean terminate();
	
	/**
	 * Called after a task has succeeded.
	 */
	void success();
	
	/**
	 * Called after a task has failed.
	 */
	void error();
	
}
