/*
 * Checked exception carrying its simple class name as its only message.
 */
package com.lge.lightingble.data.exception;

public class HttpTimeoutException extends Exception {

    private static final String TAG = HttpTimeoutException.class.getSimpleName();

    public HttpTimeoutException() {
        super(TAG);
    }
}
