/*
 * Holds the parsed reply to a command that sends user, session and server device ids. The request
 * echo sits at the top level next to an error block. isSuccess looks only at the error block,
 * getException hands its strings to ExceptionHandler, and toString prints the request and error
 * dumps for logging. Both blocks are instantiated at construction, so these methods never meet a
 * null block when a key is missing from the reply.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SendSessionKeyEntity {
    private static final String TAG = SendSessionKeyEntity.class.getName();
    
    /**
     * Eager instance so toString can print it even if the reply has no request key.
     */
    @SerializedName("request") public Request request = new Request();
    /**
     * Eager instance so isSuccess can read code and description without a null check.
     */
    @SerializedName("error") public Error error = new Error();
    
    @Override
    public String toString() {
        String line = "//--------------------------------------------------------------------------------------------//\n";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(line);
        stringBuilder.append("// LightBrightEntity\n");
        stringBuilder.append(line);
        stringBuilder.append(request.toString());
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
    /**
     * Returns false only when both code and description arrived. A reply with description
     * "expired" and no code still counts as success.
     */
    public boolean isSuccess() {
        boolean ret = true;
        
        if (error.code != null && error.description != null) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Passes code and description through unchanged; both are null when no error was returned.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    /**
     * Echo of the identifiers sent with the command, as returned in the reply.
     */
    private class Request {
        @SerializedName("cmd") public String cmd;
        @SerializedName("type") public String type;
        @SerializedName("userid") public String userid;
        @SerializedName("sessionid") public String sessionid;
        @SerializedName("serverdeviceid") public String serverdeviceid;
        
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("cmd = " + cmd + "\n");
            stringBuilder.append("type = " + type + "\n");
            stringBuilder.append("userid = " + userid + "\n");

            // Printed with the other identifiers, so any log that includes this entity also
            // contains the session id in plain text.
            stringBuilder.append("sessionid = " + sessionid + "\n");
            stringBuilder.append("serverdeviceid = " + serverdeviceid + "\n");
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
