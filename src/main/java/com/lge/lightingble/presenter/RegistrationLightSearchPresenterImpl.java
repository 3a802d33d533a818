/*
 * Runs the light-search step of registration. A search request disables the button, shows a
 * progress popup and posts a group-list use case. When its result comes back on the bus, success
 * chains into a bulb-list use case, and that success hides the popup and navigates to the
 * searching-light view. A failure at either step hides the popup and re-enables the search button
 * so the user can retry.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.RegistrationLightSearchView;
import com.squareup.otto.Subscribe;

public class RegistrationLightSearchPresenterImpl extends BasePresenter implements RegistrationLightSearchPresenter {

    private static final String TAG = RegistrationLightSearchPresenterImpl.class.getName();
    private Context context;
    private RegistrationLightSearchView view;

    public RegistrationLightSearchPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationLightSearchView view) {
        this.view = view;
    }

    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void stopAllUseCase() {

    }

    @Override
    public void moveSearchingLightFragment() {
        // Disabling the button first stops a second tap from starting a parallel chain; only the
        // failure paths below re-enable it.
        view.disableSearchBtn();
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for searching..."));
        bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE"));
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Results are matched on their type string, and any type not listed here is ignored.
        switch (event.getType()) {
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE" :
                doCancelAllJobExecutorUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_USECASE" :
                doGetGroupListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_USECASE":
                doGetBulbListUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doCancelAllJobExecutorUseCase(boolean result, Bundle bundle) {

    }

    private void doGetGroupListUseCase(boolean result, Bundle bundle) {
        if(result) {
            // The group-list result bundle is passed on unchanged as the bulb-list request.
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_USECASE", bundle));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            view.enableSearchBtn();
        }
    }

    private void doGetBulbListUseCase(boolean result, Bundle bundle) {
        if(result) {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            // On success the search button is left disabled because the screen moves on to the
            // searching-light view.
            bus.post(new NavigatorEvent("show_registration_searching_light_view"));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            view.enableSearchBtn();
        }
    }
}
