/*
 * Message holder; obtain always allocates a new instance, and OtaDataReceiver sets only obj.
 */
package com.lge.lightingble.data.gateway.network.ota;

public class OtaMessage {

	public int what;
	public int arg1;
	public int arg2;
	public Object obj;

	public static OtaMessage obtain() {
		return new OtaMessage();
	}
}
