/*
 * Holds the Gson-parsed reply to a gateway-name change. The JSON key "success" carries the request
 * the gateway echoes back (cmd, type, gwname), and "error" carries a code and a description. The
 * constructor builds both parts, so isSuccess, getException and toString can read their fields
 * without null checks when an object is made with it. Callers check isSuccess first; on failure
 * they pass the error fields to ExceptionHandler through getException. toString is for log output
 * and prints both parts together.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SetGwNameEntity
{
    private static final String     TAG = SetGwNameEntity.class.getName();

    @SerializedName("success")
    public Success  success;
    /**
     * Wrapper for the "success" object; its only content here is the echoed request.
     */
    public class Success
    {
        @SerializedName("request")
        public Request  request;
        /**
         * The request fields as the gateway returns them; every value stays a raw string.
         */
        private class Request
        {
            @SerializedName("cmd")
            public String   cmd;
            @SerializedName("type")
            public String   type;
            @SerializedName("gwname")
            public String   gwname;

            public String toString()
            {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n");
                stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("gwname = " + gwname + "\n");
                return stringBuilder.toString();
            }
        }
        /**
         * Request is built up front so that toString at the line that appends request.toString()
         * cannot hit a null request.
         */
        public Success()
        {
            this.request = new Success.Request();
        }

        public String toString()
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append(request.toString());
            return stringBuilder.toString();
        }
    }

    @SerializedName("error")
    public Error    error;
    private class Error
    {
        @SerializedName("code")
        public String   code;
        @SerializedName("description")
        public String   description;

        public String toString()
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("code = " + code + "\n");
            stringBuilder.append("description = " + description + "\n");
            return stringBuilder.toString();
        }
    }

    public SetGwNameEntity()
    {
        this.success = new SetGwNameEntity.Success();
        this.error = new SetGwNameEntity.Error();
    }

    /**
     * Unlike the sibling entities, this appends the success and error sections both, whatever the
     * outcome, so the dump also shows empty error fields (printed as "null") on success.
     */
    public String toString()
    {
        StringBuilder   stringBuilder = new StringBuilder();

        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// SetGwNameEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        stringBuilder.append(success.toString());
        stringBuilder.append(error.toString());

        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }

    /**
     * Starts at true and turns false only when code and description are both non-null. A reply
     * with a code but no description therefore still counts as success here, while the other
     * Set*Entity classes treat any non-null error field as failure.
     */
    public boolean isSuccess()
    {
        boolean     ret = true;
        if ( error.code != null && error.description != null )
        {
            ret = false;
        }

        return  ret;
    }

    /**
     * Passes the raw error strings to ExceptionHandler; only meaningful after isSuccess has
     * returned false, otherwise both arguments may be null.
     */
    public Exception getException()
    {
        return ExceptionHandler.getException(error.code, error.description);
    }
}
