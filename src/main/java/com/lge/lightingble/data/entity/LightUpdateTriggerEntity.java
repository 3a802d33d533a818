/*
 * Holds the parsed reply to a command that carries on and off times for a group. The reply's
 * request echo sits at the top level under request, next to an error block. isSuccess reads only
 * the error block, getException passes its strings to ExceptionHandler, and toString prints the
 * request and error dumps for logging. Both objects are created at construction, so a reply
 * missing either key still leaves non-null blocks for these methods.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class LightUpdateTriggerEntity {
    private static final String TAG = LightUpdateTriggerEntity.class.getName();
    
    /**
     * Eager instance so toString works even if the reply has no request key.
     */
    @SerializedName("request") public Request request = new Request();
    /**
     * Eager instance that isSuccess and getException read without a null check.
     */
    @SerializedName("error") public Error error = new Error();

    @Override
    public String toString() {
        String line = "//--------------------------------------------------------------------------------------------//\n";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(line);
        stringBuilder.append("// LightUpdateTriggerEntity\n");
        stringBuilder.append(line);
        stringBuilder.append(request.toString());
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
    /**
     * Failure requires both code and description; a reply carrying only one of them, say
     * description "invalid time", counts as success.
     */
    public boolean isSuccess() {
        boolean ret = true;
        
        if (error.code != null && error.description != null) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Both arguments are null when the reply held no error.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    /**
     * Addresses a group only; unlike the per-light echoes there is no id field.
     */
    private class Request {
        @SerializedName("cmd") public String cmd;
        @SerializedName("type") public String type;
        @SerializedName("group") public String group;
        /**
         * Times are held as the raw strings from the reply; no format is checked here.
         */
        @SerializedName("ontime") public String ontime;
        @SerializedName("offtime") public String offtime;
        
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("cmd = " + cmd + "\n");
            stringBuilder.append("type = " + type + "\n");
            stringBuilder.append("group = " + group + "\n");
            stringBuilder.append("ontime = " + ontime + "\n");
            stringBuilder.append("offtime = " + offtime + "\n");
            return stringBuilder.toString();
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
