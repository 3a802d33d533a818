/*
 * Presents the main list of schedules and timers, and routes taps to the detail screen or to a
 * switch-state update. Loading runs in two bus rounds: the cached model list is shown at once and
 * a gateway list use case is posted. When that succeeds, a database reload use case is posted, and
 * its success refreshes the view again from the model.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleTimerPresenterImpl extends BasePresenter implements ScheduleTimerPresenter {
    private static final String TAG = ScheduleTimerPresenterImpl.class.getName();

    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    private ScheduleTimerView view;

    public ScheduleTimerPresenterImpl(Context appContext) {
        super(appContext);
    }

    @Override
    public void setView(ScheduleTimerView view) {
        this.view = view;
    }

    /**
     * The view is filled before the request is posted, so it shows cached data until the reload
     * arrives.
     */
    @Override
    public void getScheduleTimerList() {
        view.setScheduleTimerList((ArrayList) model.getScheduleTimerModelList());
        Bundle extras = new Bundle();
        bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_USECASE", extras));
    }

    /**
     * Opens the add/edit screen for this entry. The bundle carries this fragment's tag as
     * Key_Type, the entry id, and the lights selection. The lights come from the sub-model that
     * matches the entry type, so that sub-model must be non-null. Any other type sends an empty
     * string.
     */
    @Override
    public void goScheduleDetail(ScheduleTimerModel scheduleTimerModel) {
        Bundle extras = new Bundle();
        extras.putString("Key_Type", ScheduleTimerFragment.getFragmentTag());
        extras.putInt("Schedule_Timer_Id", scheduleTimerModel.id);

        String selectLights = "";
        if (scheduleTimerModel.type == ScheduleTimerModel.IconType.Schedule) {
            selectLights = scheduleTimerModel.scheduleTimerAddScheduleModel.selectLights;
        } else if (scheduleTimerModel.type == ScheduleTimerModel.IconType.Wake_Up) {
            selectLights = scheduleTimerModel.scheduleTimerAddWakeUpModel.selectLights;
        } else if (scheduleTimerModel.type == ScheduleTimerModel.IconType.Sleep) {
            selectLights = scheduleTimerModel.scheduleTimerAddSleepModel.selectLights;
        }
        extras.putString("schedule_selected_lights", selectLights);

        bus.post(new NavigatorEvent("show_schedule_timer_add_view", extras));
    }

    /**
     * Sends the entry id and its current switch value. This presenter handles no result for the
     * state update.
     */
    @Override
    public void saveSwitchBtnState(ScheduleTimerModel scheduleTimerModel) {
        Bundle extras = new Bundle();
        extras.putInt("key_update_schedule_timer_state_sid", scheduleTimerModel.id);
        extras.putBoolean("key_update_schedule_timer_state_action", scheduleTimerModel.switchBtn);
        bus.post(new UseCaseEvent("DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE", extras));
    }

    @Subscribe
    public void onUseCaseRspEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_GET_SCHEDULE_LIST_USECASE":
                doGetScheduleListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE":
                doGetScheduleListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * The result bundle is passed on unchanged as the extras of the database reload request.
     */
    private void doGetScheduleListUseCase(boolean result, Bundle extras) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_FROM_DB_USECASE", extras));
        }
    }

    /**
     * A failed reload leaves the list shown by getScheduleTimerList in place.
     */
    private void doGetScheduleListFromDbUseCase(boolean result, Bundle extras) {
        if (result) {
            view.setScheduleTimerList((ArrayList) model.getScheduleTimerModelList());
        }
    }
}
