/*
 * Callback that OtaDataReceiver invokes on its receive thread for each accepted datagram.
 */
package com.lge.lightingble.data.gateway.network.ota;

public interface OtaHandler {
	public void handleMessage(OtaMessage msg);
}
