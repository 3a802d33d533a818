/*
 * Signals a sliding-menu or back-stack action through its type string alone.
 */
package com.lge.lightingble.view.event;

public class TitleBarMenuEvent extends Event {
	private final static String TAG = TitleBarMenuEvent.class.getName();
	/**
	 * The value is show_sliding_menu, so the string itself does not mention toggling.
	 */
	public static final String TOGGLE_SLIDING_MENU = "show_sliding_menu";
	public static final String HIDE_SLIDING_MENU = "hide_sliding_menu";
	public static final String SHOW_FRAGMENT_BACK_STACK = "show_fragment_back_stack";
	public static final String SHOW_SLIDING_MENU_CONTENT = "show_sliding_menu_content";
	
	public TitleBarMenuEvent(String type) {
		super(type);
	}
}
