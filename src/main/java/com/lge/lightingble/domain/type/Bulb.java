/*
 * Mutable data holder for one bulb's identity, flags and on/level/rgb State. The state object is
 * created along with the bulb, so it is non-null until a caller reassigns it.
 */
package com.lge.lightingble.domain.type;

public class Bulb {
	private static final String TAG = Bulb.class.getName();
	
	public long id;
	public long pos;
	public int gid;
	public String modelid;
	public String name;
	public String swver;
	public int shapetype;
	public int devicetype; //DeviceType
	public boolean registered;
	public boolean newsearch;
	public boolean reachable;
	
	public State state = new State();
		
	/**
	 * Inner, non-static class, so a State can only be created through an enclosing Bulb instance.
	 */
	public class State {
		public boolean on;
		public int level;
		public String rgb;
	}
}
