/*
 * Holds the JSON response to a user authentication by pincode. The response is either a success
 * block echoing cmd, type and pincode, or an error block with a code and description. isSuccess
 * decides which block is valid, toString prints only that block inside a frame, and getException
 * converts the error fields into an exception through ExceptionHandler.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class AuthenticationUserEntity {
    private static final String TAG = AuthenticationUserEntity.class.getName();

    /**
     * Pre-built so toString still has a block to print when the response carries no success
     * object.
     */
    @SerializedName("success")
    public Success success = new Success();

    private class Success {
        @SerializedName("request")
        public Request request = new Request();

        private class Request {
            @SerializedName("cmd")
            public String cmd;
            @SerializedName("type")
            public String type;
            @SerializedName("pincode")
            public String pincode;

            /**
             * The echoed pincode is written out in plain form along with cmd and type.
             */
            @Override
            public String toString() {
                final String cmdMessage = "cmd = " + cmd + "\n";
                final String typeMessage = "type = " + type + "\n";
                final String pincodeMessage = "pincode = " + pincode + "\n";

                return "// Request /////////////////////////////////////////////////////////////////////////////////////\n"
                        + cmdMessage + typeMessage + pincodeMessage;
            }
        }

        @Override
        public String toString() {
            return "// Success /////////////////////////////////////////////////////////////////////////////////////\n"
                    + request.toString();
        }
    }

    /**
     * Defaults to an empty error, so a response without an error object leaves code and
     * description null and reads as success.
     */
    @SerializedName("error")
    public Error error = new Error();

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
     * Framed debug dump whose body is the echoed request on success or the error block otherwise,
     * chosen by isSuccess.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// AuthenticationUserEntity\n");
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
     * True only when both error fields are null; a single non-null field makes the response a
     * failure.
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
