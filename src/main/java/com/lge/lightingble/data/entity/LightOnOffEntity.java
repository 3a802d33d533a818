/*
 * Holds the parsed reply to an on/off command on a light or group. Gson fills a success block,
 * which echoes the request, and an error block. A caller tests isSuccess, which reads only
 * error.code and error.description, and on failure obtains an exception from ExceptionHandler
 * through getException. toString lays out the success and error dumps between separator lines for
 * logging. Both blocks are instantiated at construction so that a reply missing either key still
 * leaves usable objects behind.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class LightOnOffEntity {
    private static final String TAG = LightOnOffEntity.class.getName();
    /**
     * Echo of the command under success.request; created eagerly so toString never dereferences
     * null.
     */
    @SerializedName("success") public Success success = new Success();
    /**
     * Created eagerly; for a reply without an error key it keeps null code and description, which
     * isSuccess reads as success.
     */
    @SerializedName("error") public Error error = new Error();
    
    @Override
    public String toString() {
        String line = "//--------------------------------------------------------------------------------------------//\n";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(line);
        stringBuilder.append("// LightOnOffEntity\n");
        stringBuilder.append(line);
        stringBuilder.append(success.toString());
        // The error section is appended unconditionally, so logs of successful replies show code =
        // null and description = null.
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }   

    /**
     * Returns false only when code and description are both set. Code "1" with a null description
     * still returns true.
     */
    public boolean isSuccess() {
        boolean ret = true;
        
        if (error.code != null && error.description != null) {
            ret = false;
        }
        return ret;
    }

    /**
     * ExceptionHandler decides the exception from the two strings; with no error both are null.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    public class Success {
        @SerializedName("request") public Request request = new Request();
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append(request.toString());
            return stringBuilder.toString();
        }
        
        /**
         * Carries the request parameters back so a log ties the reply to the light or group that
         * was switched.
         */
        private class Request {
            @SerializedName("cmd") public String cmd;
            @SerializedName("type") public String type;
            @SerializedName("group") public String group;
            @SerializedName("id") public String id;
            /**
             * On/off state kept as the raw string; nothing here parses it into a boolean.
             */
            @SerializedName("on") public String on;
            
            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("group = " + group + "\n");
                stringBuilder.append("id = " + id + "\n");
                stringBuilder.append("on = " + on + "\n");
                return stringBuilder.toString();
            }
        }
    }
    
    private class Error {
        @SerializedName("code") public String code;
        @SerializedName("description") public String description;
    
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("code = " + code + "\n");
            stringBuilder.append("description = " + description + "\n");
            return stringBuilder.toString();
        }
    }
}
