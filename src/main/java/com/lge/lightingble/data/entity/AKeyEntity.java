/*
 * Holds the JSON response to a key request, mapped by Gson serialized names. The response is
 * either a success block echoing the request's cmd, type, key, mode and issueid, or an error block
 * with a code and description. isSuccess decides which block is meaningful, toString prints only
 * that block, and getException turns the error fields into an exception through ExceptionHandler.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class AKeyEntity {
    private static final String TAG = AKeyEntity.class.getName();

    /**
     * Pre-built so toString still has a block to print when the response carries no success
     * object.
     */
    @SerializedName("success")
    private Success success = new Success();

    private class Success {
        @SerializedName("request")
        public Request request = new Request();

        private class Request {
            @SerializedName("cmd")
            public String cmd;
            @SerializedName("type")
            public String type;
            @SerializedName("key")
            public String key;
            @SerializedName("mode")
            public String mode;
            @SerializedName("issueid")
            public String issueid;

            @Override
            public String toString() {
                final String cmdMessage = "cmd = " + cmd + "\n";
                final String typeMessage = "type = " + type + "\n";
                final String keyMessage = "key = " + key + "\n";
                final String modeMessage = "mode = " + mode + "\n";
                final String issueidMessage = "issueid = " + issueid + "\n";

                // Each field line ends in a newline, so the lines stack directly under this header
                // inside the outer frame.
                return "// Request /////////////////////////////////////////////////////////////////////////////////////\n"
                        + cmdMessage + typeMessage + keyMessage + modeMessage + issueidMessage;
            }
        }

        @Override
        public String toString() {
            return "// Success /////////////////////////////////////////////////////////////////////////////////////\n"
                    + request.toString();
        }
    }

    /**
     * Also pre-built: a response without an error object leaves code and description null, which
     * isSuccess reads as success.
     */
    @SerializedName("error")
    private Error error = new Error();

    private class Error {
        @SerializedName("code")
        public String code;
        @SerializedName("description")
        public String description;

        @Override
        public String toString() {
            final String codeMessage = "code = " + code + "\n";
            final String descriptionMessage = "description = " + description + "\n";

            return "// Error ///////////////////////////////////////////////////////////////////////////////////////\n"
                    + codeMessage + descriptionMessage;
        }
    }

    /**
     * Framed debug dump whose body is either the echoed request or the error, chosen by isSuccess.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// AKeyEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        if (isSuccess()) {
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
     * Success means neither an error code nor a description was set; a single non-null field is
     * enough to count as failure.
     */
    public boolean isSuccess() {
        boolean ret = false;
        if (error.code == null && error.description == null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Only meaningful when isSuccess is false; on success both arguments passed to
     * ExceptionHandler are null.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
}
