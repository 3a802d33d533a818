/*
 * Plain holder of a device's id, model name and nickname strings.
 */
package com.lge.lightingble.domain.type;

public class LmcDevice {
	private static final String TAG = LmcDevice.class.getName();
	
	public String id;
	public String modelName;
	public String nickName;
}
