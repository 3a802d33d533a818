/*
 * Maps a code and description pair to an exception object: the two exact pairs below give
 * UnAthorizedUserException, and any other input, null included, gives a plain Exception.
 */
package com.lge.lightingble.data.exception;

import android.util.Log;

public class ExceptionHandler {

    private static final String TAG = ExceptionHandler.class.getSimpleName();

    public static Exception getException(String code, String description) {

        Log.i(TAG, "getException : code : " + code + ", descrition : " + description);

        // Both strings must be non-null, and equals is exact and case-sensitive, so "Unathorized
        // user" or code "01" falls through.
        if (code != null && description != null) {
            // 인증 실패 로직
            if (code.equals("14") && description.equals("Fail to set Key")) {
                return new UnAthorizedUserException();
            }

            // 인증 실패 로직
            if (code.equals("1") && description.equals("unathorized user")) {
                return new UnAthorizedUserException();
            }
        }

        return new Exception();
    }
}
