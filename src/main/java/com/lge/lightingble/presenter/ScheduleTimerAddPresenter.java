/*
 * Contract for adding and editing schedules, sleep timers and wake-up timers. Each kind has a save
 * that takes a new model and an edit that takes an id plus the model, and getScheduleTimerEdit
 * takes a single schedule-timer id.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ScheduleTimerAddScheduleModel;
import com.lge.lightingble.model.ScheduleTimerAddSleepModel;
import com.lge.lightingble.model.ScheduleTimerAddWakeUpModel;
import com.lge.lightingble.view.fragment.ScheduleTimerAddView;

public interface ScheduleTimerAddPresenter extends Presenter<ScheduleTimerAddView> {
    void saveSchedule(ScheduleTimerAddScheduleModel scheduleModel);
    void editSchedule(int scheduleId, ScheduleTimerAddScheduleModel scheduleModel);
    void saveSleep(ScheduleTimerAddSleepModel sleepModel);
    void editSleep(int sleepId, ScheduleTimerAddSleepModel sleepModel);
    void saveWakeUp(ScheduleTimerAddWakeUpModel wakeUpModel);
    void editWakeUp(int wakeUpId, ScheduleTimerAddWakeUpModel wakeUpModel);
    void getScheduleTimerEdit(int scheduleTimerId);
}
