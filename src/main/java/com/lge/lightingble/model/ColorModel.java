/*
 * View-side copy of the domain color fields, with no logic.
 */
package com.lge.lightingble.model;

public class ColorModel {
	private static final String TAG = ColorModel.class.getName();
	
	public String recent;
	public String preset;
	public String photo;
	public int type;
	public String name;
}
