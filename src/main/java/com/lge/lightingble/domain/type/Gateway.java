/*
 * Plain holder of one gateway's descriptive strings and the registered and selected flags. Every
 * field is public and starts as null or false.
 */
package com.lge.lightingble.domain.type;

public class Gateway {
	private static final String TAG = Gateway.class.getName();
	
	public String type;
	public String model;
	public String role;
	public String factory;
	public String cloud;
	public String fw;
	public String name;
	public String serial;
	public String deviceid;
	public String ip;
	public String ver;
	public String zver;
	public String lmcid;
	public String pincode;
	public boolean registered;
	public boolean selected;
}
