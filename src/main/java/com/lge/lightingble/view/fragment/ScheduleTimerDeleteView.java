/*
 * Contract for the timer-delete screen: it receives the timers to list and closes once saving
 * completes.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ScheduleTimerModel;

import java.util.ArrayList;

public interface ScheduleTimerDeleteView extends View {
	void setScheduleTimerList(ArrayList<ScheduleTimerModel> scheduleTimerList);
	void completeSave();
}
