/*
 * Checked exception whose message is always its simple class name.
 */
package com.lge.lightingble.data.exception;

public class GatewayNotRegisteredException extends Exception {

    private static final String TAG = GatewayNotRegisteredException.class.getSimpleName();

    public GatewayNotRegisteredException() {
        super(TAG);
    }
}
