/*
 * Holds the Gson-parsed reply to sending a setup code. On success the gateway returns a "pincode"
 * string next to the echoed request (cmd, type, setupcode); on failure, an "error" object with a
 * code and a description. The constructor creates both nested objects, so isSuccess, getException
 * and toString never dereference a null parent. isSuccess looks only at the error fields, and
 * toString and callers branch on it.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SetupCodeEntity
{
    private static final String         TAG = SetupCodeEntity.class.getName();

    @SerializedName("success")
    public Success  success;
    public class Success
    {
        /**
         * The pincode arrives at the level of "success", beside "request" and not inside it.
         */
        @SerializedName("pincode")
        public String   pincode;

        @SerializedName("request")
        public Request  request;
        /**
         * Echo of the request fields; all of them stay strings.
         */
        private class Request
        {
            @SerializedName("cmd")
            public String   cmd;
            @SerializedName("type")
            public String   type;
            @SerializedName("setupcode")
            public String   setupcode;

            public String toString()
            {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("setupcode = " + setupcode + "\n");
                return stringBuilder.toString();
            }
        }
        /**
         * Request is made eagerly so toString can append request.toString() unconditionally.
         */
        public Success()
        {
            this.request = new Success.Request();
        }

        /**
         * Prints pincode first, then the request section.
         */
        public String toString()
        {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("// Success /////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("pincode = " + pincode + "\n");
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
            stringBuilder.append("// Error ///////////////////////////////////////////////////////////////////////////////////////\n");
            stringBuilder.append("code = " + code + "\n");
            stringBuilder.append("description = " + description + "\n");
            return stringBuilder.toString();
        }
    }

    /**
     * Builds both parts so the error fields can be tested before, or without, any JSON having
     * filled them.
     */
    public SetupCodeEntity()
    {
        this.success = new Success();
        this.error = new Error();
    }

    /**
     * Chooses the section with isSuccess: the pincode and request on success, otherwise the error
     * code and description.
     */
    public String toString()
    {
        StringBuilder   stringBuilder = new StringBuilder();

        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// SetupCodeEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");

        if ( isSuccess() )
        {
            stringBuilder.append(success.toString());
        }
        else
        {
            stringBuilder.append(error.toString());
        }

        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");

        return stringBuilder.toString();
    }

    /**
     * True only when code and description are both null; a reply carrying either one is treated as
     * a failure.
     */
    public boolean isSuccess()
    {
        boolean     ret = false;
        if ( error.code == null && error.description == null )
        {
            ret = true;
        }

        return  ret;
    }

    /**
     * Converts the error strings through ExceptionHandler; call it after isSuccess returned false.
     */
    public Exception getException()
    {
        return  ExceptionHandler.getException(error.code, error.description);
    }

}
