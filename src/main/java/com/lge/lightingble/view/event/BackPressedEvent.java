/*
 * Wraps a back-press request in a type string held by the Event base class; one type constant is
 * defined.
 */
package com.lge.lightingble.view.event;

public class BackPressedEvent extends Event {
	private final static String TAG = BackPressedEvent.class.getName();
	public static final String SHOW_BACK_STACK_FRAGMENT = "SHOW_BACK_STACK_FRAGMENT";
	
	public BackPressedEvent(String type) {
		super(type);
	}
}
