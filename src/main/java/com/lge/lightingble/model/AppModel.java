/*
 * View-side app settings: the gateway name, a Theme enum where the domain App uses an int theme,
 * and the help-guide flag.
 */
package com.lge.lightingble.model;

public class AppModel {
	private static final String TAG = AppModel.class.getName();
	
	public String gatewayName;
	public Theme theme;
	public boolean helpGuide;
	
	public static enum Theme {
		APP_THEME_WHITE,
		APP_THEME_BLACK,
		APP_THEME_AUTO,
	}
}
