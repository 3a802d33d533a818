/*
 * A list entry for a schedule timer. It holds an icon type (wake-up, schedule or sleep), display
 * strings, a count, switch and checked states, and one detail model for each of the three kinds.
 */
package com.lge.lightingble.model;

public class ScheduleTimerModel {
    private static final String TAG = ScheduleTimerModel.class.getName();

    public enum IconType {
        Wake_Up,
        Schedule,
        Sleep
    }

    public int id;
    public IconType type;
    public String iconName;
    public String title;
    public String time;
    public String days;
    public int count = 0;
    public boolean switchBtn;

    public boolean isChecked;
    public ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel;
    public ScheduleTimerAddSleepModel scheduleTimerAddSleepModel;
    public ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel;

    /**
     * Starts with id -1 and a null type and strings, but creates all three detail models, so each
     * is non-null whatever the type.
     */
    public ScheduleTimerModel() {
        this.id = -1;
        this.type = null;
        this.iconName = null;
        this.title = null;
        this.time = null;
        this.days = null;
        this.count = 0;
        this.switchBtn = false;
        this.isChecked = false;
        this.scheduleTimerAddScheduleModel = new ScheduleTimerAddScheduleModel();
        this.scheduleTimerAddSleepModel = new ScheduleTimerAddSleepModel();
        this.scheduleTimerAddWakeUpModel = new ScheduleTimerAddWakeUpModel();
    }
}
