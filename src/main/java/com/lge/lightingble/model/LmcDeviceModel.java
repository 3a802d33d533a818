/*
 * View-side copy of the LMC device id, model name and nickname.
 */
package com.lge.lightingble.model;

public class LmcDeviceModel {
	private static final String TAG = LmcDeviceModel.class.getName();
	
	public String id;
	public String modelName;
	public String nickName;
}
