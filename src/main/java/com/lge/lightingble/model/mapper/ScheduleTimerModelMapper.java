/*
 * Turns ScheduleModel entries into ScheduleTimerModel rows for a schedule list. Each schedule is
 * sent to exactly one of three fillers, for general, wake-up or sleep schedules. Each filler
 * reformats the dates and times for display, and the wake-up and sleep fillers also decode the
 * weekday bit mask into flags and a summary text. After the filler runs, transform sets the common
 * id, title, switch and light-count fields. The list overload applies this to each schedule in
 * order.
 */
package com.lge.lightingble.model.mapper;

import android.text.TextUtils;

import com.lge.lightingble.model.ScheduleModel;
import com.lge.lightingble.model.ScheduleTimerModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ScheduleTimerModelMapper {

    public ScheduleTimerModelMapper() {
    }

    public ScheduleTimerModel transform(ScheduleModel schedule) {
        ScheduleTimerModel result = new ScheduleTimerModel();

        // The checks run in this order and only the first match is filled in. A schedule of none
        // of the three kinds still gets the common fields set below, but no type, days or time.
        if(schedule.isGeneralSchedule()) {
            addTransformSchedule(result, schedule);
        } else if(schedule.isWakeUpSchedule()) {
            addTransformWakeUp(result, schedule);
        } else if(schedule.isSleepSchedule()){
            addTransformSleep(result, schedule);
        }

        result.id = schedule.sid;
        result.title = schedule.name;
        result.switchBtn = schedule.on;
        // count is the number of selected light ids. A null ids array throws NullPointerException.
        result.count = schedule.ids.length;

        return result;
    }

    private void addTransformSchedule(ScheduleTimerModel result, ScheduleModel schedule) {

        result.scheduleTimerAddScheduleModel.title = schedule.name;
        // Joined as the light selection gives them, e.g. [3, 5] becomes "3,5".
        result.scheduleTimerAddScheduleModel.selectLights = TextUtils.join(",", schedule.ids);

        String startDateOutput = null;
        String endDateOutput = null;
        String startTimeOutput = null;
        String endTimeOutput = null;

        // All four conversions share one try block. If sdate fails to parse, the later values are
        // never tried and stay null. The exception is printed and not rethrown.
        try {
            // Dates are rewritten from "MM/dd/yy" to "yyyy.MM.dd". For example, "03/07/15" parses
            // as year 2015 and becomes "2015.03.07".
            DateFormat  df = new SimpleDateFormat("MM/dd/yy");
            DateFormat  dfOutput = new SimpleDateFormat("yyyy.MM.dd");
            Date date =df.parse(schedule.sdate);
            startDateOutput=dfOutput.format(date);

            date =df.parse(schedule.edate);
            endDateOutput=dfOutput.format(date);

            df = new SimpleDateFormat("HH:mm");
            // Times are rewritten from 24-hour to 12-hour form with an English AM/PM marker, so
            // "18:30" becomes "06:30 PM".
            dfOutput = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            date =df.parse(schedule.ontime);
            startTimeOutput=dfOutput.format(date);
            date =df.parse(schedule.offtime);
            endTimeOutput=dfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        result.scheduleTimerAddScheduleModel.startDays = startDateOutput;
        result.scheduleTimerAddScheduleModel.endDays = endDateOutput;
        result.scheduleTimerAddScheduleModel.randomTime = schedule.random;
        result.scheduleTimerAddScheduleModel.lightOn = startTimeOutput;
        result.scheduleTimerAddScheduleModel.lightOff = endTimeOutput;

        result.type = ScheduleTimerModel.IconType.Schedule;
        result.iconName = ScheduleTimerModel.IconType.Schedule.toString();

        // days joins the raw input dates, not the reformatted ones. time joins the reformatted
        // times and shows "null - null" if parsing failed.
        result.days = schedule.sdate + " - " + schedule.edate;
        result.time = result.scheduleTimerAddScheduleModel.lightOn + " - " + result.scheduleTimerAddScheduleModel.lightOff;
    }

    private void addTransformWakeUp(ScheduleTimerModel result, ScheduleModel schedule) {

        String[] weekDayStringArray = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

        result.scheduleTimerAddWakeUpModel.title = schedule.name;
        result.scheduleTimerAddWakeUpModel.selectLights = TextUtils.join(",", schedule.ids);
        result.scheduleTimerAddWakeUpModel.fadeIn = schedule.trtime;

        // dayofweek is a decimal bit mask where bit 0 is Monday and bit 6 is Sunday. For example,
        // 5 (binary 101) means Mon and Wed. Non-numeric text throws NumberFormatException, which
        // is not caught here.
        int dayOfWeek = Integer.parseInt(schedule.dayofweek);
        result.scheduleTimerAddWakeUpModel.isMon = (dayOfWeek >> 0 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isTus = (dayOfWeek >> 1 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isWed = (dayOfWeek >> 2 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isThu = (dayOfWeek >> 3 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isFri = (dayOfWeek >> 4 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isSat = (dayOfWeek >> 5 & 1) == 1;
        result.scheduleTimerAddWakeUpModel.isSun = (dayOfWeek >> 6 & 1) == 1;

        boolean[] weekDayBooleanArray = {
                result.scheduleTimerAddWakeUpModel.isMon,
                result.scheduleTimerAddWakeUpModel.isTus,
                result.scheduleTimerAddWakeUpModel.isWed,
                result.scheduleTimerAddWakeUpModel.isThu,
                result.scheduleTimerAddWakeUpModel.isFri,
                result.scheduleTimerAddWakeUpModel.isSat,
                result.scheduleTimerAddWakeUpModel.isSun
        };

        String startTimeOutput = null;
        try {
            DateFormat  df = new SimpleDateFormat("HH:mm");
            DateFormat  dfOutput = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date =df.parse(schedule.ontime);
            startTimeOutput=dfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        result.scheduleTimerAddWakeUpModel.lightOn = startTimeOutput;

        result.type = ScheduleTimerModel.IconType.Wake_Up;
        result.iconName = ScheduleTimerModel.IconType.Wake_Up.toString().replace("_", " ");

        // The special masks are 0 (no day set), 96 (bits 5 and 6, Sat and Sun), 31 (bits 0 to 4,
        // Mon to Fri) and 127 (all seven days).
        if(dayOfWeek == 0) {
        // Once
            result.days = "Once";
        }else if(dayOfWeek == 96) {
        // Weekend
            result.days = "Every Weekend";
        } else if(dayOfWeek == 31) {
        // Weekdays
            result.days = "Every Weekday";
        } else if(dayOfWeek == 127) {
        // Everyday
            result.days = "Everyday";
        } else {
            // Each chosen day is followed by a comma, and the last character is then cut off. For
            // example, 5 gives "Every Mon,Wed," and then "Every Mon,Wed". A mask with only bits
            // above 6 set, such as 128, lists no days and is cut to "Every".
            result.days = "Every ";
            for(int i = 0; i < weekDayStringArray.length; i++){
                if(weekDayBooleanArray[i]) {
                    result.days += weekDayStringArray[i];
                    result.days += ",";
                }
            }
            result.days = result.days.substring(0, result.days.length() - 1);
        }

        result.time = result.scheduleTimerAddWakeUpModel.lightOn;
    }

    /**
     * Follows the wake-up filler, but it reads offtime instead of ontime, stores trtime as
     * fadeOut, and has no special text for an empty mask or weekends.
     */
    private void addTransformSleep(ScheduleTimerModel result, ScheduleModel schedule) {

        String[] weekDayStringArray = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

        result.scheduleTimerAddSleepModel.title = schedule.name;
        result.scheduleTimerAddSleepModel.selectLights = TextUtils.join(",", schedule.ids);
        result.scheduleTimerAddSleepModel.fadeOut = schedule.trtime;

        int dayOfWeek = Integer.parseInt(schedule.dayofweek);
        result.scheduleTimerAddSleepModel.isMon = (dayOfWeek >> 0 & 1) == 1;
        result.scheduleTimerAddSleepModel.isTus = (dayOfWeek >> 1 & 1) == 1;
        result.scheduleTimerAddSleepModel.isWed = (dayOfWeek >> 2 & 1) == 1;
        result.scheduleTimerAddSleepModel.isThu = (dayOfWeek >> 3 & 1) == 1;
        result.scheduleTimerAddSleepModel.isFri = (dayOfWeek >> 4 & 1) == 1;
        result.scheduleTimerAddSleepModel.isSat = (dayOfWeek >> 5 & 1) == 1;
        result.scheduleTimerAddSleepModel.isSun = (dayOfWeek >> 6 & 1) == 1;

        boolean[] weekDayBooleanArray = {
                result.scheduleTimerAddSleepModel.isMon,
                result.scheduleTimerAddSleepModel.isTus,
                result.scheduleTimerAddSleepModel.isWed,
                result.scheduleTimerAddSleepModel.isThu,
                result.scheduleTimerAddSleepModel.isFri,
                result.scheduleTimerAddSleepModel.isSat,
                result.scheduleTimerAddSleepModel.isSun
        };

        String startTimeOutput = null;
        try {
            DateFormat  df = new SimpleDateFormat("HH:mm");
            DateFormat  dfOutput = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            Date date =df.parse(schedule.offtime);
            startTimeOutput=dfOutput.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        result.scheduleTimerAddSleepModel.lightOff = startTimeOutput;

        result.type = ScheduleTimerModel.IconType.Sleep;
        result.iconName = ScheduleTimerModel.IconType.Sleep.toString().replace("_", " ");

        // Without these cases, 0 gives just "On " and 96 gives "On Sat,Sun".
        if(dayOfWeek == 31) {
        // Weekdays
            result.days = "Every Weekday";
        } else if(dayOfWeek == 127) {
        // Everyday
            result.days = "Everyday";
        } else {
            result.days = "On ";
            for(int i = 0; i < weekDayStringArray.length; i++){
                if(weekDayBooleanArray[i]) {
                    // separator only between listed days
                    if(!result.days.equals("On ")){
                        result.days += ",";
                    }
                    result.days += weekDayStringArray[i];
                }
            }
        }
        result.time = result.scheduleTimerAddSleepModel.lightOff;
    }

    /**
     * transform always returns a new object, so every schedule yields one row in input order. A
     * null element throws NullPointerException.
     */
    public List<ScheduleTimerModel> transform(List<ScheduleModel> temp) {
        List<ScheduleTimerModel> list = new LinkedList<ScheduleTimerModel>();

        Iterator i = temp.iterator();
        while (i.hasNext()) {
            ScheduleModel scheduleListModel = (ScheduleModel) i.next();
            ScheduleTimerModel model = this.transform(scheduleListModel);
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }
}
