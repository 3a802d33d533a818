/*
 * Holds the parsed reply to a search command, with a success block that echoes cmd and time next
 * to an error block. The constructor creates both blocks, so isSuccess can read the error fields
 * at once. isSuccess decides which block toString prints, and getException forwards the error
 * strings to ExceptionHandler. Success here means that no error information arrived at all.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SearchEntity {
    private static final String TAG = SearchEntity.class.getName();

    @SerializedName("success") public Success success;
    @SerializedName("error") public Error error;

    /**
     * Creates both blocks before Gson fills them, so a reply missing either key still leaves
     * non-null objects.
     */
    public SearchEntity() {
        this.success = new Success();
        this.error = new Error();
    }
    
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// SearchEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        // Exactly one block is printed: the request echo on success, otherwise the error. Which
        // one follows from isSuccess.
        if (this.isSuccess()) {
            stringBuilder.append(success.toString());
        } else {
            stringBuilder.append(error.toString());
        }
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }   

    /**
     * Success requires both error fields to be null. A reply with only code "4" is a failure here,
     * while the entities that test for non-null fields would count the same reply as success.
     */
    public boolean isSuccess() {
        boolean ret = false;
        
        if (this.error.code == null && 
                this.error.description == null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Called after isSuccess returns false, at least one of the two strings is non-null.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
    
    private class Success {
        @SerializedName("request") public Request request;
        
        /**
         * Builds the request echo eagerly so the success branch of toString never dereferences
         * null.
         */
        public Success() {
            this.request = new Request();
        }

        @Override
        public String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append(request.toString());
            return stringBuilder.toString();
        }
        
        private class Request {
            @SerializedName("cmd") public String cmd;
            /**
             * Time kept as the raw string from the reply.
             */
            @SerializedName("time") public String time;    

            @Override
            public String toString() {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("time = " + time + "\n");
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
            stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("code = " + code + "\n");
            stringBuilder.append("description = " + description + "\n");
            return stringBuilder.toString();
        }
    }
}
