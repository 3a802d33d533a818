/*
 * Tags a server register or connect outcome with one of five type strings and carries a Bundle of
 * extra data.
 */
package com.lge.lightingble.view.event;

import android.os.Bundle;

public class LmcServiceEvent extends Event {
    public final static String TAG = LmcServiceEvent.class.getName();
    public static final String SERVER_REGISTER_DEVICE_COMPLETE = "SERVER_REGISTER_DEVICE_COMPLETE";
    public static final String SERVER_REGISTER_DEVICE_COMPLETE_FA = "SERVER_REGISTER_DEVICE_COMPLETE_FOR_ACCOUNT";
    public static final String SERVER_REGISTER_DEVICE_ERROR = "SERVER_REGISTER_DEVICE_ERROR";
    public static final String SERVER_STATE_CONNECT_COMPLETE = "SERVER_STATE_CONNECT_COMPLETE";
    public static final String SERVER_STATE_CONNECT_ERROR = "SERVER_STATE_CONNECT_ERROR";

    private Bundle bundle = null;

    public LmcServiceEvent(String type) {
        super(type);
        // The one-argument form creates an empty Bundle, so getBundle is non-null on this path.
        // The two-argument form stores whatever is passed, null included.
        bundle = new Bundle();
    }

    public LmcServiceEvent(String type, Bundle bundle) {
        super(type);
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
