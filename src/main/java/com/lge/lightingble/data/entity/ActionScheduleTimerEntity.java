/*
 * Holds the JSON response to a schedule timer action: a success block echoing cmd, type, group,
 * sid and on, or an error block with a code and description. Here the success classes are public,
 * so callers can read the echoed request directly. The Error type stays private, so its contents
 * are reached only through isSuccess and getException.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class ActionScheduleTimerEntity {
    private static final String TAG = ActionScheduleTimerEntity.class.getName();

    @SerializedName("success")
    public Success success = new Success();

    public class Success {
        @SerializedName("request")
        public Request request = new Request();

        public class Request {
            @SerializedName("cmd")
            public String cmd;
            @SerializedName("type")
            public String type;
            @SerializedName("group")
            public String group;
            @SerializedName("sid")
            public String sid;
            @SerializedName("on")
            public String on;

            /**
             * Lists the echoed request fields one per line under a header; a field the response
             * omitted prints as null.
             */
            public String toString() {
                final String cmdMessage = "cmd = " + cmd + "\n";
                final String typeMessage = "type = " + type + "\n";
                final String groupMessage = "group = " + group + "\n";
                final String sidMessage = "sid = " + sid + "\n";
                final String onMessage = "on = " + on + "\n";

                return "// Request /////////////////////////////////////////////////////////////////////////////////////\n"
                        + cmdMessage + typeMessage + groupMessage + sidMessage + onMessage;
            }
        }

        public String toString() {
            return "// Success /////////////////////////////////////////////////////////////////////////////////////\n"
                    + request.toString();
        }
    }

    /**
     * Defaults to an empty error, so a response with no error object leaves both fields null and
     * counts as success.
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
     * True only when both the error code and the description are null.
     */
    public boolean isSuccess() {
        boolean ret = false;
        if (error.code == null && error.description == null) {
            ret = true;
        }
        return ret;
    }

    /**
     * Builds the exception from the error fields; for a successful response both are null.
     */
    public Exception getException() {
        return ExceptionHandler.getException(error.code, error.description);
    }
}
