/*
 * Holds the Gson-parsed reply to a schedule-timer request. "success" echoes the schedule as sent:
 * cmd, type, group, sid, name, a string array of ids, dayofweek, level, rgb, ct, start and end
 * dates, on and off times, trTime and random, all as raw strings. "error" holds a code and a
 * description. The constructor builds the nested objects so isSuccess and getException can read
 * error fields at once. No outer toString is defined; only Success and Request format themselves
 * for logs.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;
import com.lge.lightingble.data.exception.ExceptionHandler;

public class SetScheduleTimerEntity
{
    private static final String         TAG = SetScheduleTimerEntity.class.getName();

    @SerializedName("success")
    public Success  success;

    public class Success
    {
        @SerializedName("request")
        public Request request;

        /**
         * Every schedule parameter is kept as the raw JSON string; no parsing or range checks
         * happen here, so converting values such as level or the dates is up to the caller.
         */
        public class Request
        {
            @SerializedName("cmd")
            public String   cmd;

            @SerializedName("type")
            public String   type;

            @SerializedName("group")
            public String   group;

            @SerializedName("sid")
            public String   sid;

            @SerializedName("name")
            public String   name;

            /**
             * The only array field: a JSON array of strings for "ids", or null when the key is
             * absent.
             */
            @SerializedName("ids")
            public String[]   ids;

            @SerializedName("dayofweek")
            public String   dayofweek;

            @SerializedName("level")
            public String   level;

            @SerializedName("rgb")
            public String   rgb;

            @SerializedName("ct")
            public String   ct;

            @SerializedName("sdate")
            public String   sdate;

            @SerializedName("edate")
            public String   edate;

            @SerializedName("ontime")
            public String   ontime;

            @SerializedName("offtime")
            public String   offtime;

            @SerializedName("trTime")
            public String   trtime;

            @SerializedName("random")
            public String   random;

            public Request()
            {
                super();
            }

            /**
             * Produces one "name = value" line per field in declaration order.
             */
            public String toString()
            {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("// Request /////////////////////////////////////////////////////////////////////////////////////\n");
                stringBuilder.append("cmd = " + cmd + "\n");
                stringBuilder.append("type = " + type + "\n");
                stringBuilder.append("group = " + group + "\n");
                stringBuilder.append("sid = " + sid + "\n");
                stringBuilder.append("name = " + name + "\n");
                stringBuilder.append("ids = " + ids + "\n");
                stringBuilder.append("dayofweek = " + dayofweek + "\n");
                stringBuilder.append("level = " + level + "\n");
                stringBuilder.append("rgb = " + rgb + "\n");
                stringBuilder.append("ct = " + ct + "\n");
                stringBuilder.append("sdate = " + sdate + "\n");
                stringBuilder.append("edate = " + edate + "\n");
                stringBuilder.append("ontime = " + ontime + "\n");
                stringBuilder.append("offtime = " + offtime + "\n");
                stringBuilder.append("trtime = " + trtime + "\n");
                stringBuilder.append("random = " + random + "\n");

                return stringBuilder.toString();
            }
        }

        /**
         * Request is created here so toString can dereference request without a null check.
         */
        public Success()
        {
            super();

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
    public Error error;
    /**
     * Error payload; code and description stay null when the reply has no "error" key.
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
     * Pre-creates success and error so an instance is never left with null nested objects before
     * Gson fills any of them.
     */
    public SetScheduleTimerEntity()
    {
        super();

        this.success = new SetScheduleTimerEntity.Success();
        this.error = new SetScheduleTimerEntity.Error();
    }

    /**
     * Returns true only if both error fields are null; any error code or description, even one
     * alone, marks the reply as failed.
     */
    public boolean isSuccess()
    {
        boolean ret = false;

        if ( error.code == null && error.description == null )
        {
            ret = true;
        }

        return  ret;
    }

    /**
     * Turns the stored error code and description into an exception through ExceptionHandler;
     * meaningful only after isSuccess is false.
     */
    public Exception getException()
    {
        return ExceptionHandler.getException(error.code, error.description);
    }
}
