/*
 * Holds one schedule as a flat set of string fields mapped from JSON by Gson, plus a list of
 * target ids. There is no success or error wrapper and no validation, so values keep the form they
 * had in the JSON. toString prints each field on its own line for logging.
 */
package com.lge.lightingble.data.entity;

import com.google.gson.annotations.SerializedName;

public class ScheduleEntity {
    private static final String TAG = ScheduleEntity.class.getName();

    @SerializedName("name") public String name;
    /**
     * On state kept as the raw string; nothing here parses it.
     */
    @SerializedName("on") public String on;
    @SerializedName("dayofweek") public String dayofweek;
    @SerializedName("sdate") public String sdate;
    @SerializedName("edate") public String edate;
    @SerializedName("ontime") public String ontime;
    @SerializedName("offtime") public String offtime;
    /**
     * The JSON key trTime fills this field, which toString prints as trtime.
     */
    @SerializedName("trTime") public String trtime;
    @SerializedName("random") public String random;
    /**
     * One schedule can address several targets; the array comes straight from the JSON list and
     * may be null when the key is absent.
     */
    @SerializedName("ids") public String[] ids;
    @SerializedName("level") public String level;
    @SerializedName("rgb") public String rgb;
    /**
     * The only field with no SerializedName annotation.
     */
    public String id;

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("// ScheduleEntity\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("name = " + name + "\n");
        stringBuilder.append("on = " + on + "\n");
        stringBuilder.append("dayofweek = " + dayofweek + "\n");
        stringBuilder.append("sdate = " + sdate + "\n");
        stringBuilder.append("edate = " + edate + "\n");
        stringBuilder.append("ontime = " + ontime + "\n");
        stringBuilder.append("offtime = " + offtime + "\n");
        stringBuilder.append("trtime = " + trtime + "\n");
        stringBuilder.append("random = " + random + "\n");
        // The array is concatenated directly into the string, not joined element by element.
        stringBuilder.append("ids = " + ids + "\n");
        stringBuilder.append("level = " + level + "\n");
        stringBuilder.append("rgb = " + rgb + "\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("//--------------------------------------------------------------------------------------------//\n");
        stringBuilder.append("\n");
        return stringBuilder.toString();
    }
    
}
