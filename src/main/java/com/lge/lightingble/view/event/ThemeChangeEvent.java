/*
 * Selects a theme by type string, using one of three constants for black, white or automatic, with
 * no other data set by the constructor.
 */
package com.lge.lightingble.view.event;

/**
 * Event for change theme
 */
public class ThemeChangeEvent extends Event {

   private final static String TAG = ThemeChangeEvent.class.getName();
   public static final String APPLY_THEME_BLACK = "apply_theme_black";
   public static final String APPLY_THEME_WHITE = "apply_theme_white";
   public static final String APPLY_THEME_AUTO = "apply_theme_auto";

   private String message;
   
   public ThemeChangeEvent(String type) {
      super(type);
   }
   

}
