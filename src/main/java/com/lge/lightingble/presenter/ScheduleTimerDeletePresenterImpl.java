/*
 * Drives the delete screen: it shows the stored schedule and timer list, and sends the ids of the
 * chosen entries to a delete use case. A successful delete result triggers a database reload. The
 * reload result refreshes the view and, when no schedules remain, calls completeSave so the screen
 * can close.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.ScheduleTimerDeleteView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleTimerDeletePresenterImpl extends BasePresenter implements ScheduleTimerDeletePresenter {
    private static final String TAG = ScheduleTimerDeletePresenterImpl.class.getName();

    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    private ScheduleTimerDeleteView view;

    public ScheduleTimerDeletePresenterImpl(Context appContext) {
        super(appContext);
    }

    @Override
    public void setView(ScheduleTimerDeleteView view) {
        this.view = view;
    }

    /**
     * Reads the model's current list synchronously without asking the gateway for anything.
     */
    @Override
    public void getScheduleTimerList() {
        view.setScheduleTimerList((ArrayList) model.getScheduleTimerModelList());
    }

    /**
     * Ids travel as decimal strings, for example ids 3 and 12 become "3" and "12". An empty
     * selection still posts the use case, with an empty list.
     */
    @Override
    public void deleteScheduleTimer(ArrayList<ScheduleTimerModel> scheduelTimerList) {
        ArrayList<String> sidList = new ArrayList<>();
        for (ScheduleTimerModel scheduleTimerModel : scheduelTimerList) {
            sidList.add(String.valueOf(scheduleTimerModel.id));
        }

        Bundle extras = new Bundle();
        extras.putStringArrayList("key_delete_schedule_timer_sid_list", sidList);
        bus.post(new UseCaseEvent("DO_DELETE_SCHEDULE_TIMER_USECASE", extras));
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_DELETE_SCHEDULE_TIMER_USECASE":
                doDeleteScheduleTimerUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE":
                doGetScheduleListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * A failed delete posts nothing, so the view keeps showing the old list.
     */
    private void doDeleteScheduleTimerUseCase(boolean result, Bundle extras) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_FROM_DB_USECASE", extras));
        }
    }

    /**
     * The emptiness test uses getScheduleModelList, while the view is filled from
     * getScheduleTimerModelList.
     */
    private void doGetScheduleListFromDbUseCase(boolean result, Bundle extras) {
        if (result) {
            view.setScheduleTimerList((ArrayList) model.getScheduleTimerModelList());
            if (model.getScheduleModelList().size() == 0) {
                view.completeSave();
            }
        }
    }
}
