/*
 * View-side mode record mirroring the domain Mode, with eager Shake, Party, QuickControl and
 * Custom sub-objects. The Type enum names two kinds, smart and custom, while the type field itself
 * stays a plain int.
 */
package com.lge.lightingble.model;

public class ModeModel {
	private static final String TAG = ModeModel.class.getName();
	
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
	 * The last field is effectFadeMin here but effectFadeOutMin in the domain Mode. Code copying
	 * between the two has to pair these fields explicitly.
	 */
	public class Shake {
		public int brightness;
		public int motionSensitive;
		public int effect;
		public int effectFadeMin;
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
	
	public enum Type {
		TYPE_SMART,
		TYPE_CUSTOM;
	}
}
