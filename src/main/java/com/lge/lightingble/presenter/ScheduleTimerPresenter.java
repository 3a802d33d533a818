/*
 * Presenter contract for the main schedule and timer list: loading the list, opening an entry's
 * detail, and saving an entry's on/off switch.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.fragment.ScheduleTimerView;

public interface ScheduleTimerPresenter extends Presenter<ScheduleTimerView> {
    void getScheduleTimerList();
    void goScheduleDetail(ScheduleTimerModel scheduleTimerModel);
    void saveSwitchBtnState(ScheduleTimerModel scheduleTimerModel);
}
