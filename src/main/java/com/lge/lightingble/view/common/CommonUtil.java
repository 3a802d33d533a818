/*
 * Holds two public string constants named as keys; it has no behavior.
 */
package com.lge.lightingble.view.common;

public class CommonUtil {
	
	public static final String KEY_COMMOM_SELECT_LIGHTS = "Key_Common_Select_Lights";
	
	public static final String KEY_TYPE = "Key_Type";

}
