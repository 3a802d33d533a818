/*
 * Holds the gateway's identity and version fields as strings parsed from JSON, with no nested
 * objects. Validity is judged by presence rather than by an error block: isSuccess requires nine
 * of the twelve fields to be non-null. getException builds a plain Exception rather than going
 * through ExceptionHandler, since this reply has no error code.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;

public class GatewayEntity
{
	private static final String TAG = GatewayEntity.class.getName();
	
	@SerializedName("type")
	public String type;
	@SerializedName("model")
	public String model;
	@SerializedName("role")
	public String role;
	@SerializedName("factory")
	public String factory;
	@SerializedName("cloud")
	public String cloud;
	@SerializedName("fw")
	public String fw;
	@SerializedName("name")
	public String name;
	@SerializedName("serial")
	public String serial;
	@SerializedName("deviceid")
	public String deviceid;
	@SerializedName("ip")
	public String ip;
	@SerializedName("ver")
	public String ver;
	@SerializedName("zver")
	public String zver;

	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("// GatewayEntity\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("type = " + type + "\n");
		stringBuilder.append("model = " + model + "\n");
		stringBuilder.append("role = " + role + "\n");
		stringBuilder.append("factory = " + factory + "\n");
		stringBuilder.append("cloud = " + cloud + "\n");
		stringBuilder.append("fw = " + fw + "\n");
		stringBuilder.append("name = " + name + "\n");
		stringBuilder.append("serial = " + serial + "\n");
		stringBuilder.append("deviceId = " + deviceid + "\n");
		stringBuilder.append("ip = " + ip + "\n");
		stringBuilder.append("ver = " + ver + "\n");
		stringBuilder.append("zver = " + zver + "\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
		stringBuilder.append("\n");
		
		return stringBuilder.toString();
	}
	
	public boolean isSuccess()
	{
		boolean ret = false;
		
		
		// model, fw and serial are not checked, so a reply missing only those still counts as a
		// success; any one of the other nine missing gives false.
		if(type != null && role != null && factory != null && cloud != null && name != null && deviceid != null && ip != null && ver != null && zver != null)
			ret = true;
		else
			ret = false;
		
		return ret;
	}
	
	public Exception getException()
	{
		// Returns an Exception with no message or cause, because nothing here records why the
		// fields were missing.
		return new Exception();
	}
}
