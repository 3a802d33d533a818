/*
 * Holds the Gson-parsed reply to a mode call. "success" echoes the request with cmd, type, group,
 * a numeric id and a time, and "error" carries a code and a description. The constructor builds
 * both nested objects so that later reads never meet a null parent object. isSuccess decides the
 * outcome from the error fields alone, and toString and callers branch on it; getException then
 * turns the error into an exception.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SetModeCallingEntity
{
    private static final String     TAG = SetModeCallingEntity.class.getName();

    @SerializedName("success")
    public Success success;

    @SerializedName("error")
    public Error    error;

    private class Success
    {
        @SerializedName("request")
        public Request  request;

        private class Request
        {
            @SerializedName("cmd")
            public String   cmd;

            @SerializedName("type")
            public String   type;

            @SerializedName("group")
            public String   group;

            /**
             * Primitive fields: if Gson finds no "id" or "time" key they keep their defaults of 0,
             * so a zero value cannot be told apart from a missing one.
             */
            @SerializedName("id")
            public long     id;

            @SerializedName("time")
            public int      time;

            /**
             * The explicit no-arg constructor only calls super(); Gson can use it to create the
             * inner instance.
             */
            public Request()
            {
                super();
            }

            public String toString()
            {
                StringBuilder stringBuilder = new StringBuilder();

                stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("group = " + group + "\n");
                stringBuilder.append("id = " + id + "\n");
                stringBuilder.append("time = " + time + "\n");

                return stringBuilder.toString();
            }
        }

        /**
         * Creates Request eagerly so request.toString() in toString below always has an object to
         * call.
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

    /**
     * The error payload; both fields stay null when the reply has no "error" key, which is what
     * isSuccess relies on.
     */
    private class Error
    {
        @SerializedName("code")
        public String code;

        @SerializedName("description")
        public String description;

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
     * Pre-builds success and error so isSuccess can read error.code even when the parsed JSON held
     * only a "success" object.
     */
    public SetModeCallingEntity()
    {
        this.success = new SetModeCallingEntity.Success();
        this.error = new SetModeCallingEntity.Error();
    }


    /**
     * Prints only the section that matches isSuccess: the echoed request on success, otherwise the
     * error code and description, between divider lines.
     */
    public String toString()
    {
        StringBuilder   stringBuilder = new StringBuilder();

        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// SetModeCallingEntity\n");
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
     * True only when code and description are both null; one non-null field is enough to report
     * failure. For example, a reply whose "error" has only a code gives false.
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
     * Hands the error fields to ExceptionHandler; call it only after isSuccess returned false,
     * since on success both values are null.
     */
    public Exception getException()
    {
        return  ExceptionHandler.getException(error.code, error.description);
    }


}
