/*
 * View-side bulb record mirroring the domain Bulb without newsearch, with an eager State
 * sub-object. DeviceType gives named constants for int device codes.
 */
package com.lge.lightingble.model;

public class BulbModel {
	private static final String TAG = BulbModel.class.getName();
	
	public long id;
	public long pos;
	public int gid;
	public String modelid;
	public String name;
	public String swver;
	public int shapetype;
	public int devicetype;
	public boolean registered;
	public boolean reachable;
	
	public State state = new State();
		
	public class State {
		public boolean on;
		public int level;
		public String rgb;
	}
	
	/**
	 * getValue returns the int given to the constant, for example 257 for DIMMABLE_LIGHT, for
	 * comparison with the plain int devicetype field.
	 */
	public static enum DeviceType {
		ON_OFF_LIGHT (256),
		DIMMABLE_LIGHT (257),
		COLOR_DIMMABLE_LIGHT (258);
		
		public int value;
		
		DeviceType(int value) {
			this.value = value;
		}
		
		public int getValue() { return value; }
	}
}
