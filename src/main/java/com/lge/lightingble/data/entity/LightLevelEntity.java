/*
 * Holds the parsed reply to a level command, with Gson filling a success block that echoes the
 * request and an error block. isSuccess treats the reply as failed only when the error block has
 * both code and description, and getException forwards those two strings to ExceptionHandler.
 * toString prints the success dump, then the error dump, between separator lines. The nested
 * objects exist from construction onward, so the methods can dereference them when the JSON omits
 * either key.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class LightLevelEntity {
    private static final String TAG = LightLevelEntity.class.getName();
    /**
     * Pre-built wrapper for the request echo, so printing never hits a null success block.
     */
    @SerializedName("success") public Success success = new Success();
    /**
     * Pre-built so isSuccess can read code and description even for replies without an error key.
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
        stringBuilder.append(success.toString());
        // Printed even after success, in which case it shows null for both fields.
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
    /**
     * Both fields must be non-null for false. With code null and description "timeout" the method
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
     * Forwards code and description unchanged; when the reply had no error they are both null.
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
         * Fields echo the command parameters that the reply returns under success.request.
         */
        private class Request {
            @SerializedName("cmd") public String cmd;
            @SerializedName("type") public String type;
            @SerializedName("group") public String group;
            @SerializedName("id") public String id;
            /**
             * Level stays a string exactly as received; converting it to a number is left to the
             * caller.
             */
            @SerializedName("level") public String level;
            
            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("group = " + group + "\n");
                stringBuilder.append("id = " + id + "\n");
                stringBuilder.append("level = " + level + "\n");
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
