/*
 * Holds one schedule as strings and classifies it by sentinel values: "00/00/00" marks a date as
 * unset and "99:99" marks a time as unset.
 */
package com.lge.lightingble.model;

public class ScheduleModel {

    private static final String invalidDate = "00/00/00";
    private static final String invalidTime = "99:99";
    private static final String TAG = ScheduleModel.class.getName();

    public int sid;
    public String sdate;
    public String edate;
    public String dayofweek;
    public boolean on;
    public int trtime;
    public String ontime;
    public String offtime;
    public boolean random;
    public String rgb;
    public int level;
    public String name;

    public String[] ids;

    /**
     * Wake-up means both dates and the off time are unset. It throws NullPointerException if
     * sdate, edate or offtime is null.
     */
    public boolean isWakeUpSchedule() {
        if (sdate.equals(invalidDate)
                && edate.equals(invalidDate)
                && offtime.equals(invalidTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sleep means both dates and the on time are unset. A schedule with both dates and both times
     * unset counts as both wake-up and sleep.
     */
    public boolean isSleepSchedule() {
        if (sdate.equals(invalidDate)
                && edate.equals(invalidDate)
                && ontime.equals(invalidTime)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * General means every date and time is set. A schedule with only one date set matches none of
     * the three checks.
     */
    public boolean isGeneralSchedule() {
        if (sdate.equals(invalidDate) == false
                && edate.equals(invalidDate) == false
                && ontime.equals(invalidTime) == false
                && offtime.equals(invalidTime) == false) {
            return true;
        } else {
            return false;
        }
    }
}
