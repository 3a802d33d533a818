/*
 * Mode data holder whose top-level fields describe the mode. It has four sub-objects, Shake,
 * Party, QuickControl and Custom, each allocated at construction, so callers can set their fields
 * without a null check.
 */
package com.lge.lightingble.domain.type;

public class Mode {
	private static final String TAG = Mode.class.getName();
	
	public String name;
	public int pos;	
	public int type;
	public int mode;
	public boolean state;
	public String light;

	public Shake shake = new Shake();
	public Party party = new Party();
	public QuickControl quickControl = new QuickControl();
	public Custom custom = new Custom();
	
	/**
	 * The sub-object classes are non-static inner classes, so each instance is tied to its
	 * enclosing Mode.
	 */
	public class Shake {
		public int brightness;
		public int motionSensitive;
		public int effect;
		public int effectFadeOutMin;
	}
	
	public class Party {
		public int effect;
	}
	
	public class QuickControl {
		public int type;
		public String lightTime;
		public boolean lightFadeEffect;
	}
	
	public class Custom {
		public String color;
		public String dim;
	}
}
