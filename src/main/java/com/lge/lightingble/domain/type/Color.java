/*
 * Plain holder of color strings (recent, preset, photo) plus an int type and a name.
 */
package com.lge.lightingble.domain.type;

public class Color {
	private static final String TAG = Color.class.getName();
	
	public String recent;
	public String preset;
	public String photo;
	public int type;
	public String name;
}
