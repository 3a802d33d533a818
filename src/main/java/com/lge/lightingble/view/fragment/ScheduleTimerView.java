/*
 * Adds one call to the common view contract: receiving the list of schedule timers to display.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ScheduleTimerModel;

import java.util.ArrayList;

public interface ScheduleTimerView extends View {
    public void setScheduleTimerList(ArrayList<ScheduleTimerModel> scheduleTimerList);
}
