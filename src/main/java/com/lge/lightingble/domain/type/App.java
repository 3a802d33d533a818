/*
 * Plain data holder with public fields for an int theme and a help-guide flag.
 */
package com.lge.lightingble.domain.type;

public class App {
	private static final String TAG = App.class.getName();
	
	public int theme;
	public boolean helpGuide;
}
