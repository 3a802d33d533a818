/*
 * Holds the parsed reply to a brightness command: Gson fills the success block, which echoes the
 * request back, and the error block from the JSON keys named in the annotations. A caller checks
 * isSuccess and, on failure, turns the error code and description into an exception through
 * getException. toString dumps both blocks for logging whatever the outcome. Both nested objects
 * are created when the entity is constructed, so every method can read their fields without a null
 * check when a key is missing from the reply.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class LightBrightEntity {
    private static final String TAG = LightBrightEntity.class.getName();
    /**
     * Echo of the request the reply answers, wrapped one level down under success.request; built
     * up front so toString has something to print even when the reply carries no success key.
     */
    @SerializedName("success") public Success success = new Success();
    /**
     * Built up front so isSuccess and getException can read code and description directly; when
     * the reply has no error key, both stay null.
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
        // Both blocks are appended regardless of outcome, so a successful reply still shows an
        // error section with code = null and description = null.
        stringBuilder.append(success.toString());
        stringBuilder.append(error.toString());
        stringBuilder.append(line);
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
    /**
     * Failure needs both code and description to be non-null. A reply with code "5" but no
     * description still counts as success here, and so does a reply with a description but no
     * code.
     */
    public boolean isSuccess() {
        boolean ret = true;
        
        if (error.code != null && error.description != null) {
            ret = false;
        }
        return ret;
    }
    
    /**
     * Hands the raw error strings to ExceptionHandler, which decides what exception to build;
     * after a successful reply both arguments are null.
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
         * Mirrors the command that was sent, so a log shows which target and value the reply
         * belongs to.
         */
        private class Request {
            @SerializedName("cmd") public String cmd;
            @SerializedName("type") public String type;
            @SerializedName("group") public String group;
            @SerializedName("id") public String id;
            /**
             * The JSON key on fills this field, and toString prints it under the label level.
             */
            @SerializedName("on") public String level;
            @SerializedName("trTime") public String trTime;
            
            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("group = " + group + "\n");
                stringBuilder.append("id = " + id + "\n");
                stringBuilder.append("level = " + level + "\n");
                stringBuilder.append("trTime = " + trTime + "\n");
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
