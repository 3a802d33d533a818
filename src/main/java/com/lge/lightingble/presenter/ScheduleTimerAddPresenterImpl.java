/*
 * Validates a schedule, wake-up or sleep entry from the add/edit screen, submits it, and closes
 * the screen once the stored list has been reloaded. Each save or edit call runs a type-specific
 * check that posts error dialogs on the bus. If the check passes, the call shows a progress
 * dialog, stamps the entry's id and posts an update use case that carries the entry as a
 * parcelable. Results come back through onUseCaseRspEvent: a successful update result sets saved
 * and requests a database reload, and that reload result hides the progress dialog and calls
 * view.completeSave(). setView must be called before any method that reaches the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.ScheduleTimerAddScheduleModel;
import com.lge.lightingble.model.ScheduleTimerAddSleepModel;
import com.lge.lightingble.model.ScheduleTimerAddWakeUpModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.ScheduleTimerAddView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class ScheduleTimerAddPresenterImpl extends BasePresenter implements ScheduleTimerAddPresenter {
    private static final String TAG = ScheduleTimerAddPresenterImpl.class.getName();

    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    private ScheduleTimerAddView view;
    /**
     * Set while this presenter's own reload after a save is pending; the list screen's reloads
     * arrive on the same event and must not close the view.
     */
    private boolean saved;

    public ScheduleTimerAddPresenterImpl(Context appContext) { super(appContext); }

    @Override
    public void setView(ScheduleTimerAddView view) { this.view = view; }

    /**
     * Looks up the stored entry by id in the shared model and hands it to the view so its fields
     * can be prefilled.
     */
    @Override
    public void getScheduleTimerEdit(int id) {
        view.setEditMode(model.getScheduleTimerModel(id));
    }

    /**
     * A new entry takes its id from model.getScheduleNextId(), while the edit methods below keep
     * the id they are given.
     */
    @Override
    public void saveSchedule(ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel) {
        if (checkScheduleInfoCorrect(scheduleTimerAddScheduleModel)) {
            saveScheduleInfo(model.getScheduleNextId(), scheduleTimerAddScheduleModel);
        }
    }

    @Override
    public void saveWakeUp(ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel) {
        if (checkWakeUpInfoCorrect(scheduleTimerAddWakeUpModel)) {
            saveWakeUpInfo(model.getScheduleNextId(), scheduleTimerAddWakeUpModel);
        }
    }

    @Override
    public void saveSleep(ScheduleTimerAddSleepModel scheduleTimerAddSleepModel) {
        if (checkSleepInfoCorrect(scheduleTimerAddSleepModel)) {
            saveSleepInfo(model.getScheduleNextId(), scheduleTimerAddSleepModel);
        }
    }

    /**
     * Stops at the first failure, so at most one message is posted. For example, an empty title
     * with no lights shows only the missing-title dialog. The title must be non-null because
     * equals is called on it.
     */
    private boolean checkScheduleInfoCorrect(ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel) {
        boolean isCorrect = false;

        if (scheduleTimerAddScheduleModel.title.equals("")) {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_title, "Confirm", "OK", null, true, false));
        } else if (scheduleTimerAddScheduleModel.selectLights == null || scheduleTimerAddScheduleModel.selectLights.equals("")) {
            // A null selection and an empty string both count as no lights chosen.
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_light, "Confirm", "OK", null, true, false));
        } else if (scheduleTimerAddScheduleModel.startDays.compareTo(scheduleTimerAddScheduleModel.endDays) > 0) {
            // A start later than the end, as ordered by compareTo, posts a debug toast instead of
            // a dialog.
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "입력값 확인"));
        } else {
            isCorrect = true;
        }

        return isCorrect;
    }

    /**
     * Overwrites the id on the caller's model before it is put in the bundle, so the object the
     * view holds carries the id after this call. The progress dialog shown here stays up until an
     * update or reload result hides it.
     */
    private void saveScheduleInfo(int id, ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel) {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for saving..."));

        scheduleTimerAddScheduleModel.id = id;

        Bundle extras = new Bundle();
        extras.putParcelable("key_update_schedule_timer_schedule_parcelable", scheduleTimerAddScheduleModel);
        bus.post(new UseCaseEvent("DO_UPDATE_SCHEDULE_TIMER_SCHEDULE_USECASE", extras));
    }

    /**
     * Unlike the schedule check, both tests always run. An empty title with no lights therefore
     * posts two dialogs, one after the other, and returns false.
     */
    private boolean checkWakeUpInfoCorrect(ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel) {
        boolean isCorrect = true;

        if (scheduleTimerAddWakeUpModel.title.equals("")) {
            isCorrect = false;
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_title, "Confirm", "OK", null, true, false));
        }
        if (scheduleTimerAddWakeUpModel.selectLights == null || scheduleTimerAddWakeUpModel.selectLights.equals("")) {
            isCorrect = false;
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_light, "Confirm", "OK", null, true, false));
        }

        return isCorrect;
    }

    /**
     * Same sequence as the schedule save, with the wake-up parcel key and use case type.
     */
    private void saveWakeUpInfo(int id, ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel) {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for saving..."));

        scheduleTimerAddWakeUpModel.id = id;

        Bundle extras = new Bundle();
        extras.putParcelable("key_update_schedule_timer_wake_up_parcelable", scheduleTimerAddWakeUpModel);
        bus.post(new UseCaseEvent("DO_UPDATE_SCHEDULE_TIMER_WAKE_UP_USECASE", extras));
    }

    /**
     * Same two independent checks as wake-up, so both dialogs can appear together.
     */
    private boolean checkSleepInfoCorrect(ScheduleTimerAddSleepModel scheduleTimerAddSleepModel) {
        boolean isCorrect = true;

        if (scheduleTimerAddSleepModel.title.equals("")) {
            isCorrect = false;
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_title, "Confirm", "OK", null, true, false));
        }
        if (scheduleTimerAddSleepModel.selectLights == null || scheduleTimerAddSleepModel.selectLights.equals("")) {
            isCorrect = false;
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_not_exist_light, "Confirm", "OK", null, true, false));
        }

        return isCorrect;
    }

    /**
     * Same sequence as the schedule save, with the sleep parcel key and use case type.
     */
    private void saveSleepInfo(int id, ScheduleTimerAddSleepModel scheduleTimerAddSleepModel) {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for saving..."));

        scheduleTimerAddSleepModel.id = id;

        Bundle extras = new Bundle();
        extras.putParcelable("key_update_schedule_timer_sleep_parcelable", scheduleTimerAddSleepModel);
        bus.post(new UseCaseEvent("DO_UPDATE_SCHEDULE_TIMER_SLEEP_USECASE", extras));
    }

    /**
     * Edit reuses the schedule check and save path. Only the id source differs, so a valid edit
     * replaces the entry under that id.
     */
    @Override
    public void editSchedule(int id, ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel) {
        if (checkScheduleInfoCorrect(scheduleTimerAddScheduleModel)) {
            saveScheduleInfo(id, scheduleTimerAddScheduleModel);
        }
    }

    @Override
    public void editWakeUp(int id, ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel) {
        if (checkWakeUpInfoCorrect(scheduleTimerAddWakeUpModel)) {
            saveWakeUpInfo(id, scheduleTimerAddWakeUpModel);
        }
    }

    @Override
    public void editSleep(int id, ScheduleTimerAddSleepModel scheduleTimerAddSleepModel) {
        if (checkSleepInfoCorrect(scheduleTimerAddSleepModel)) {
            saveSleepInfo(id, scheduleTimerAddSleepModel);
        }
    }

    /**
     * Reacts only to the two result types below. Any other UseCaseResultEvent on the bus falls
     * through the switch and is ignored.
     */
    @Subscribe
    public void onUseCaseRspEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_UPDATE_SCHEDULE_TIMER_USECASE":
                doUpdateScheduleTimerUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE":
                doGetScheduleListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * On failure only the progress dialog is hidden and the view stays open. On success the result
     * bundle is forwarded unchanged as the extras of the reload request.
     */
    private void doUpdateScheduleTimerUseCase(boolean result, Bundle extras) {
        if (result) {
            saved = true;
            bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_FROM_DB_USECASE", extras));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    /**
     * A successful reload with saved clear is ignored. saved is reset before completeSave, so a
     * later reload from another screen cannot close the view a second time.
     */
    private void doGetScheduleListFromDbUseCase(boolean result, Bundle extras) {
        if (result && saved) {
            saved = false;
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            view.completeSave();
        }
    }
}
