/*
 * Presenter contract for the delete screen: loading the list of schedules and timers and deleting
 * a chosen subset of them.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.fragment.ScheduleTimerDeleteView;

import java.util.ArrayList;

public interface ScheduleTimerDeletePresenter extends Presenter<ScheduleTimerDeleteView> {
    void getScheduleTimerList();
    void deleteScheduleTimer(ArrayList<ScheduleTimerModel> scheduelTimerList);
}
