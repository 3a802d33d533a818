/*
 * Reports service start, auth, restart and mode-state changes by type string, with an optional
 * Bundle of extras and two Bundle key names.
 */
package com.lge.lightingble.view.event;

import android.os.Bundle;

public class ServiceEvent extends Event {
	private final static String TAG = ServiceEvent.class.getName();
	public static final String SERVICE_CONTROL_INITIALED = "service_control_initialed";
	/**
	 * The value reads service_main_started while the name says CONTROL_STARTED, so compare against
	 * the constant.
	 */
	public static final String SERVICE_CONTROL_STARTED = "service_main_started";
	public static final String SERVICE_AUTH_STARTED = "service_auth_started";
	public static final String SERVICE_AUTH_SUCCESS = "service_auth_success";
	public static final String SERVICE_RESTART_SUCCESS = "service_restart_success";
	public static final String SERVICE_CHECK_MODE_STATE = "service_check_mode_state";
	public static final String SERVICE_UPDATE_MODE_STATE = "service_update_mode_state";

	/**
	 * Key names for Bundle extras, tied to SERVICE_UPDATE_MODE_STATE only by name; nothing here
	 * enforces that pairing.
	 */
	public static final String KEY_UPDATE_MODE_STATE_TYPE = "key_update_mode_state_type";
	public static final String KEY_UPDATE_MODE_STATE_PARCELABLE = "key_update_mode_state_parcelable";

	/**
	 * Null unless the two-argument constructor supplied it.
	 */
	private Bundle bundle = null;
	
	public ServiceEvent(String type) {
		super(type);
	}
	
	public ServiceEvent(String type, Bundle b) {
		super(type);
		bundle = b;
	}
	
	public Bundle getBundle() {
		return bundle;
	}
}
