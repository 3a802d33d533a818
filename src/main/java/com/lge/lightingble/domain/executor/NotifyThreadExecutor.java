package com.lge.lightingble.domain.executor;

/**
 * Executor for notification tasks, with the same completion hooks as the other executors.
 */
public interface NotifyThreadExecutor {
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
	
	void success();
	
	void error();
}
