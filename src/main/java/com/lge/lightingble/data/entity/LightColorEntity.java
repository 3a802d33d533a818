/*
 * Holds the parsed reply to a colour command, with the request echo at the top level under request
 * instead of inside a success wrapper. Gson fills request and error from the annotated keys.
 * isSuccess inspects only the error block, getException converts that block through
 * ExceptionHandler, and toString prints both blocks for logging. The nested objects are created at
 * construction, so none of these methods meets a null block when a key is absent from the reply.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class LightColorEntity {
    private static final String TAG = LightColorEntity.class.getName();
    
    /**
     * Created eagerly so toString can print it even when the reply omits request.
     */
    @SerializedName("request") public Request request = new Request();
    /**
     * Created eagerly; if the reply has no error key, code and description stay null and isSuccess
     * reports success.
     */
    @SerializedName("error") public Error error = new Error();

    @Override
    public String toString() {
        String line = "//--------------------------------------------------------------------------------------------//\n";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append(line);
        stringBuilder.append("// LightLevelEntity\n");
        stringBuilder.append(line);
        stringBuilder.append(request.toString());
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
    /**
     * Reports failure only when both code and description arrived. For example, code "2" with
     * description "busy" gives false, while code "2" alone gives true.
     */
    public boolean isSuccess() {
        boolean ret = true;
        
        if (error.code != null && error.description != null) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Result depends entirely on ExceptionHandler; both arguments are null when no error was
     * returned.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    private class Request {
        @SerializedName("cmd") public String cmd;
        @SerializedName("type") public String type;
        @SerializedName("group") public String group;
        @SerializedName("id") public String id;
        /**
         * Colour value kept as the raw string from the reply; nothing here parses or checks its
         * format.
         */
        @SerializedName("rgb") public String rgb;
            
        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("cmd = " + cmd + "\n");
            stringBuilder.append("type = " + type + "\n");
            stringBuilder.append("group = " + group + "\n");
            stringBuilder.append("id = " + id + "\n");
            stringBuilder.append("rgb = " + rgb + "\n");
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
