/*
 * Checked exception with its simple class name as message; ExceptionHandler returns it for its two
 * unauthorized-user pairs.
 */
package com.lge.lightingble.data.exception;

public class UnAthorizedUserException extends Exception {

    private static final String TAG = UnAthorizedUserException.class.getSimpleName();

    public UnAthorizedUserException() {
        super(TAG);
    }
}
