package com.lge.lightingble.data.gateway.network.nofity;

/**
 * Receives events from TcpCommunicator on its reader thread, so implementations must hand work to
 * other threads themselves.
 */
public interface TcpListener {

	/**
	 * invoked when a line of text arrives from the device
	 */
	public void onTCPMessageRecieved(String message);

	/**
	 * invoked when the status of the TCP connection changes (eg. if it goes
	 * down)
	 */
	public void onTCPConnectionStatusChanged(boolean isConnectedNow);

}
