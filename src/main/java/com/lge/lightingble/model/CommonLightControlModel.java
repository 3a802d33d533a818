/*
 * Control-screen state for one group: its id (-1 until set), its name and its selected lights.
 * Three palettes cover hue, temperature and scene, each with image, recent and preset string
 * lists.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class CommonLightControlModel {
	private static final String TAG = CommonLightControlModel.class.getName();
	
	public int groupId = -1;
	public String groupName = "";
	
	public ArrayList<CommonLightChildModel> commonSelectLightChildList = new ArrayList<CommonLightChildModel>();
	
	
	public CommonPaletteColor hue = new CommonPaletteColor();
	public CommonPaletteColor temperature = new CommonPaletteColor();
	public CommonPaletteColor scene = new CommonPaletteColor();
	
	/**
	 * Each constant pairs an int index (0, 1, 2) with a display name, read through getType and
	 * getName.
	 */
	public enum ColorType {
		HUE(0, "Hue"),
		TEMPERATURE(1, "Temperature"),
		SCENE(2, "Scene"),
		;
		
		private int type;
		private String name;
		
		ColorType(int type, String name) {
			this.type = type;
			this.name = name;
		}
		
		public int getType() {
			return this.type;
		}
		
		public String getName() {
			return this.name;
		}
	}
	
	
	/**
	 * Non-static inner class, so each palette belongs to an enclosing model. The constructor
	 * allocates all three lists, so they start empty rather than null.
	 */
	public class CommonPaletteColor {
		public ArrayList<String> images;
		public ArrayList<String> recent;
		public ArrayList<String> preset;
		
		public CommonPaletteColor(){
			images = new ArrayList<String>();
			recent = new ArrayList<String>();
			preset = new ArrayList<String>();
		}
	}
}
