/*
 * Holds one bulb record as Gson fills it from JSON. The nested State and Error objects are created
 * up front, so toString, isSuccess and getException can read them without null checks when the
 * JSON omits those keys. isSuccess treats the record as failed only when the error carries both a
 * code and a description, and getException hands that same pair to ExceptionHandler. gid,
 * newsearch and update_check have no SerializedName, so under Gson's default naming they map by
 * their own field names.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class BulbEntity
{
	private static final String TAG = BulbEntity.class.getName();
	
	@SerializedName("name")
	public String name;
	@SerializedName("accessory_name")
	public String accessory_name;
	@SerializedName("modelid")
	public String modelid;
	@SerializedName("swver")
	public String swver;
	@SerializedName("shapetype")
	public String shapetype;
	@SerializedName("id")
	public String id;
	@SerializedName("euid")
	public String euid;
	@SerializedName("rssi")
	public String rssi;
	@SerializedName("reachable")
	public String reachable;
	@SerializedName("state")
	public State state;
	@SerializedName("manufacture")
	public String manufacture;
	@SerializedName("devicetype")
	public String devicetype;
	@SerializedName("error")
	public Error error;

    public String gid;
    public String newsearch;
    public boolean update_check;
	
	/**
	 *	Constructor. 
	 */
	public BulbEntity()
	{
		// Gson keeps these constructor-made objects when the JSON has no state or error key, so a
		// bulb sent without an error block reads as a success.
		state = new State();
		error = new Error();
	}

	@Override
	public String toString()
	{
		String lineFeed = "\n";
		String bound = "//--------------------------------------------------------------------------------------------//\n";
		
		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(lineFeed);
		stringBuilder.append(bound);
		stringBuilder.append("// BulbEntity\n");
		stringBuilder.append(bound);
		stringBuilder.append("name = " + name + "\n");
		stringBuilder.append("accessory_name = " + accessory_name + "\n");
		stringBuilder.append("modelid = " + modelid + "\n");
		stringBuilder.append("swver = " + swver + "\n");
		stringBuilder.append("shapetype = " + shapetype + "\n");
		stringBuilder.append("id = " + id + "\n");
		stringBuilder.append("reachable = " + reachable + "\n");
		// State and Error each print their own headed block; euid, rssi, manufacture, devicetype
		// and the three unannotated fields are not part of this dump.
		stringBuilder.append(state.toString());
		stringBuilder.append(error.toString());
		stringBuilder.append(bound);
		stringBuilder.append(bound);
		stringBuilder.append(lineFeed);
		
		return stringBuilder.toString();
	}
	
	/**
	 * All four values stay strings as sent, so comparing or scaling level, hue or sat needs
	 * parsing first.
	 */
	public class State
	{
		@SerializedName("on")
		public String on;
		@SerializedName("level")
		public String level;
		@SerializedName("hue")
		public String hue;
		@SerializedName("sat")
		public String sat;
		
		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// State ///////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append("on = " + on + "\n");
			stringBuilder.append("level = " + level + "\n");
			stringBuilder.append("hue = " + hue + "\n");
			stringBuilder.append("sat = " + sat + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	private class Error
	{
		@SerializedName("code")
		public String code;
		@SerializedName("description")
		public String description;
		
		public String getCode()
		{
			return this.code;
		}

		public String getDescription()
		{
			return this.description;
		}

		@Override
		public String toString()
		{
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
			stringBuilder.append("code = " + this.code + "\n");
			stringBuilder.append("description = " + this.description + "\n");
			
			return stringBuilder.toString();
		}
	}
	
	/**
	 * Fails only when both error fields are set: code "3" with a null description still returns
	 * true here.
	 */
	public boolean isSuccess()
	{
		boolean ret = true;
		
		if(error.code != null && error.description != null)
			ret = false;
				
		return ret;
	}
	
	public Exception getException()
	{
		// Code and description go through as received, nulls included, so the result only carries
		// detail after isSuccess has returned false.
		return ExceptionHandler.getException(error.code, error.description);
	}
}
