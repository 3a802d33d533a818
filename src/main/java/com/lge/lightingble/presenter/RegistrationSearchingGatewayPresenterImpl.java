/*
 * Runs the gateway search and selection step of registration. searchGateway checks Wi-Fi, clears
 * gatewayList and posts a search use case whose results arrive as many bus events. Each "search"
 * state adds one gateway, and the "finish" state or a failure ends the search. moveNextStep marks
 * a gateway by serial. For an already registered gateway, a chain of use cases then authenticates
 * the user, renames the gateway if its name differs from the app's stored name, checks the mode
 * default DB, and navigates to the light-search view. Each step forwards its result bundle as the
 * next request.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegistrationSearchingGatewayPresenterImpl extends BasePresenter implements RegistrationSearchingGatewayPresenter {

    private static final String TAG = RegistrationSearchingGatewayPresenterImpl.class.getName();

    @Inject LmcManager lmcManager;
    private Context context;
    private RegistrationSearchingGatewayView view;
    /**
     * Gathers gateways across the events of one search and is cleared when the next search starts;
     * the view is handed this same list on each update.
     */
    private ArrayList<GatewayModel> gatewayList = new ArrayList<>();

    public RegistrationSearchingGatewayPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationSearchingGatewayView view) {
        this.view = view;
    }

    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void searchGateway() {

        boolean isWifiConnected = isConnectedWifi(context);

        if(!isWifiConnected) {
            // With no Wi-Fi connection nothing is posted and the buttons keep their current state.
            view.showDialogWifiIsNotConnected();
        } else {
            view.showSearchingGatewayProgress();

            view.disableSearchAgainButton();
            view.disableNextStepButton();
            // Clearing the list and pushing the empty list removes the previous results from the
            // view before any new event arrives.
            gatewayList.clear();
            view.updateSearchedGatewayList(gatewayList);
            bus.post(new UseCaseEvent("DO_GET_SEARCHED_GATEWAY_USECASE"));
        }
    }

    @Override
    public void moveNextStep(String serial) {
        // The next-step button stays disabled while the chain runs; the authentication, rename and
        // mode-DB failures, and a failed selected-state update, re-enable it.
        view.disableNextStepButton();

        Bundle bundle = new Bundle();
        // The selected-state use case reads the chosen gateway's serial from this key.
        bundle.putString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL", serial);
        bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", bundle));
    }

    @Override
    public void stopAllUseCase() {
    }

    @Override
    public boolean isConnectedWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // devices without Wi-Fi have no network info for it
        return networkInfo != null && networkInfo.isConnected();
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Only the listed result types are handled here; any other type is ignored.
        switch (event.getType()) {
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE" :
                doCancelAllJobExecutorUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_SEARCHED_GATEWAY_USECASE" :
                doGetSearchedGatewayUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_EDIT_GATEWAY_NAME_USECASE" :
                doEditGatewayNameUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE" :
                doUpdateGatewaySelectedStateUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_SEND_SESSION_KEY_USECASE" :
                doSendSessionKeyUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_GATEWAY_REBOOT_USECASE" :
                doCheckGatewayRebootUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_AUTHENTICATION_USER_USECASE" :
                doAuthenticationUserUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_MODE_DEFAULT_DB_USECASE" :
                doCheckModeDfaultDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doCancelAllJobExecutorUseCase(boolean result, Bundle bundle) {

    }

    private void doGetSearchedGatewayUseCase(boolean result, Bundle bundle) {
        if(result) {

            // A successful result is expected to carry this state string.
            String state = bundle.getString("KEY_GET_SEARCHED_GATEWAY_STATE");

            if(state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH")) {
                GatewayModel gatewayModel = bundle.getParcelable("KEY_GET_SEARCHED_GATEWAY_GWINFO");

                // A search event without a gateway parcel adds nothing, so the final count
                // includes only parcelled gateways.
                if(gatewayModel != null) {
                    gatewayList.add(gatewayModel);
                    view.updateSearchedGatewayList(gatewayList);
                }

            } else if(state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH")) {

                // Example: three search events followed by finish give a count of 3, which enables
                // next step; a count of 0 shows the not-found dialog instead.
                int gatewayCount = gatewayList.size();

                view.hideSearchingGatewayProgress();
                view.enableSearchAgainButton();
                view.updateSearchCompleteMessage(gatewayCount);

                if(gatewayCount == 0) {
                    view.showDialogGatewayNotFounded();
                } else {
                    view.enableNextStepButton();
                }
            }

        } else {
            // A failure ends the search just as finish does, using whatever was found so far. For
            // example, two gateways found before the error still enable next step.
            int gatewayCount = gatewayList.size();

            view.hideSearchingGatewayProgress();
            view.enableSearchAgainButton();
            view.updateSearchCompleteMessage(gatewayCount);

            if(gatewayCount == 0) {
                view.showDialogGatewayNotFounded();
            } else {
                view.enableNextStepButton();
            }
        }
    }

    private void doUpdateGatewaySelectedStateUseCase(boolean result, Bundle bundle) {
        if(result) {
            // An unregistered gateway goes straight to the next-step fragment without another use
            // case, while a registered one goes directly to user authentication.
            if(!model.getSelectedGatewayModel().registered) {
                view.showNextStepFragment();
            } else {
                bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
            }
        } else {
            view.enableNextStepButton();
        }
    }

    private void doSendSessionKeyUseCase(boolean result, Bundle bundle) {
        if(result) {
            // Marks this reboot check as not being for an EBL update.
            bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", false);

            bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
        } else {
            // Session-key and reboot failures only hide the progress dialog and leave the
            // next-step button as it is.
            handleRegisterGatewayError();
        }
    }

    private void doCheckGatewayRebootUseCase(boolean result, Bundle bundle) {
        if(result) {
            // The dialog is hidden once the reboot check passes, before authentication is posted.
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));

            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
        } else {
            handleRegisterGatewayError();
        }
    }

    private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
        if(result) {
            // If the names already match, the rename step is skipped and the flow goes directly to
            // the mode-DB check.
            if(model.getSelectedGatewayModel().name.equals(model.getAppModel().gatewayName)) {
                bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
            } else {
                // The serial and the app's stored name are added to the forwarded bundle as the
                // rename request.
                bundle.putString("KEY_EDIT_GATEWAY_SERIAL", model.getSelectedGatewayModel().serial);
                bundle.putString("KEY_EDIT_GATEWAY_NAME", model.getAppModel().gatewayName);
                bus.post(new UseCaseEvent("DO_EDIT_GATEWAY_NAME_USECASE", bundle));
            }
        } else {
            view.enableNextStepButton();
        }
    }

    private void doEditGatewayNameUseCase(boolean result, Bundle bundle) {
        if(result) {
            bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
        } else {
            view.enableNextStepButton();
        }
    }

    private void doCheckModeDfaultDbUseCase(boolean result, Bundle bundle) {
        if(result) {
            // The navigation event carries the last result bundle to the light-search view.
            bus.post(new NavigatorEvent("show_registration_light_search_view", bundle));
        } else {
            view.enableNextStepButton();
        }
    }

    private void handleRegisterGatewayError() {
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
    }
}
