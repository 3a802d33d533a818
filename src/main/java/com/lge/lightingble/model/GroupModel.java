/*
 * View-side group record with eager State and Widget sub-objects. The Group enum pairs each
 * constant with a room name string, and GROUP_ALL uses an empty string.
 */
package com.lge.lightingble.model;

public class GroupModel {
	private static final String TAG = GroupModel.class.getName();
	
	public String name;
	public long pos;
	public String[] light;
	
	public int id;
	public State state = new State();	
	public Widget widget = new Widget();
	
	public class State {
		public boolean on;
		public int level;
		public String rgb;
	}
	
	public class Widget {
		public boolean w2x1;
		public boolean w4x1;
		public boolean w4x2;
		public boolean w4x2_dim;
	}
	
	public static enum Group {
		GROUP_ALL(""),
		GROUP_LIVING_ROOM ("Living Room"),
		GROUP_VERANDA ("Veranda"),
		GROUP_BED_ROOM ("Bed Room"),
		GROUP_KITCHEN ("Kitchen");
		
		/**
		 * Public, non-final field on an enum constant, so assigning it changes the value for every
		 * reference to that constant.
		 */
		public String name;
		
		Group (String name) {
			this.name = name;
		}
	}
}
