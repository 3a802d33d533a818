/*
 * Group data holder with a name, position, light array and id. Its State and Widget sub-objects
 * are allocated eagerly, so they start non-null.
 */
package com.lge.lightingble.domain.type;

public class Group {
	private static final String TAG = Group.class.getName();
	
	public String name;
	public long pos;
	/**
	 * Defaults to null; no array is allocated here.
	 */
	public String[] light;
	
	public int id;
	public State state = new State();
	public Widget widget = new Widget();
	
	public class State {
		public boolean on;
		public int level;
		public String ct;
		public String rgb;
	}
	
	public class Widget {
		public boolean w2x1;
		public boolean w4x1;
		public boolean w4x2;
		public boolean w4x2_dim;
	}
}
