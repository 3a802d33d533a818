/*
 * Drives gateway registration once the user submits a setup code. Each step is requested by
 * posting a UseCaseEvent or by calling LmcManager, and its outcome comes back on the Otto bus as a
 * UseCaseResultEvent or an LmcServiceEvent, whose handler posts the next step. Each handler passes
 * on the bundle its result event carries, and KEY_LOCAL in that bundle marks the second
 * authentication run. Most failed steps end in showCheckSetupCodeErrorState. The view must be set
 * before any method runs.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.view.event.LmcServiceEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class RegistrationInsertSetupCodePresenterImpl extends BasePresenter implements RegistrationInsertSetupCodePresenter {

    private static final String TAG = RegistrationInsertSetupCodePresenterImpl.class.getName();

    /**
     * doCheckGatewayRebootUseCase writes this value under KEY_LOCAL before the second
     * authentication, so that doAuthenticationUserUseCase can tell that run from the first.
     */
    private static final String KEY_LOCAL = "KEY_LOCAL";
    private static final String VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY = "VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY";

    private Context context;
    private RegistrationInsertSetupCodeView view;
    /**
     * Filled by field injection through the members adapter, not by the constructor, so it is null
     * until injection has run.
     */
    @Inject
    LmcManager lmcManager;

    public RegistrationInsertSetupCodePresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationInsertSetupCodeView view) {
        this.view = view;
    }

    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void moveNextStep(String setupCodeNumber) {
        // The button stays disabled while a check runs. Only the empty-code branch and the error
        // state enable it again, so a code cannot be submitted twice in the meantime.
        view.disableNextBtn();
        // An empty code never reaches a use case and only shows a debug toast; a null code would
        // throw a NullPointerException here.
        if (setupCodeNumber.equals("")) {
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "onMoveNextStep : setupCodeError"));
            view.enableNextBtn();
        } else {
            view.showDialogCheckingSetupCode();
            // The code number goes into the bundle posted with the check request, which starts the
            // first chain.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_CHECK_SETUP_CODE_NUMBER", setupCodeNumber);
            bus.post(new UseCaseEvent("DO_CHECK_SETUP_CODE_USECASE", bundle));
        }
    }

    @Override
    public void stopAllUseCase() {
    }

    /************************************************************************************************
     * UseCase event handler
     ************************************************************************************************/
    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Result types not listed here are ignored. One chain goes code check, authentication,
        // registered-state update, default-mode check, then cloud registration. Its completion
        // starts the other: session key, reboot check, marked authentication, optional rename,
        // then light search.
        switch (event.getType()) {
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE":
                doCancelAllJobExecutorUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_SETUP_CODE_USECASE":
                doCheckSetupCodeUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_AUTHENTICATION_USER_USECASE":
                doAuthenticationUserUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_EDIT_GATEWAY_NAME_USECASE":
                doEditGatewayNameUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayListFromDb(event.getResult(), event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE":
                doUpdateGatewayRegisteredStateUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_MODE_DEFAULT_DB_USECASE":
                doCheckModeDfaultDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_SEND_SESSION_KEY_USECASE":
                doSendSessionKeyUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_GATEWAY_REBOOT_USECASE":
                doCheckGatewayRebootUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doCancelAllJobExecutorUseCase(boolean result, Bundle bundle) {

    }

    /**
     * A valid code goes straight on to authentication with the same bundle; an invalid one ends in
     * the error state.
     */
    private void doCheckSetupCodeUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * Runs twice per registration. The first run follows the code check, with KEY_LOCAL unset, and
     * updates the gateway's registered state. The second run follows the reboot check, with the
     * marker set, and either opens light search or renames the gateway first.
     */
    private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
        if (result) {
            // authentication run after the session key was sent to the gateway
            if (bundle.getString(KEY_LOCAL) != null && bundle.getString(KEY_LOCAL).equals(VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY)) {
                GatewayModel gatewayModel = model.getSelectedGatewayModel();
                // gateway name already matches the stored name, so no rename is needed
                if (gatewayModel.name.equals(model.getAppModel().gatewayName)) {
                    view.dismissDialogCheckingSetupCode();
                    bus.post(new NavigatorEvent("show_registration_light_search_view", bundle));
                } else {
                    // The rename names the gateway by its serial and uses the name kept in the app
                    // model; for example, a selected gateway called A with a stored name of B is
                    // renamed to B.
                    bundle.putString("KEY_EDIT_GATEWAY_SERIAL", gatewayModel.serial);
                    bundle.putString("KEY_EDIT_GATEWAY_NAME", model.getAppModel().gatewayName);
                    bus.post(new UseCaseEvent("DO_EDIT_GATEWAY_NAME_USECASE", bundle));
                }
            }
            // otherwise update the registered state of the gateway
            else {
                bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE", bundle));
            }
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * After a rename the gateway list is reloaded, and light search opens only once that reload
     * succeeds.
     */
    private void doEditGatewayNameUseCase(boolean result, Bundle bundle) {
        if (result) {
            // reload the gateway list from the db
            bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * Ends the rename branch by closing the checking dialog and opening light search with the
     * carried bundle. A failed reload takes neither step and does not show the error state.
     */
    private void doGetGatewayListFromDb(boolean result, Bundle bundle) {
        if (result) {
            view.dismissDialogCheckingSetupCode();
            bus.post(new NavigatorEvent("show_registration_light_search_view", bundle));
        }
    }

    private void doUpdateGatewayRegisteredStateUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * Starts cloud registration with the selected gateway's device id, model and serial. Its
     * outcome arrives as an LmcServiceEvent rather than a UseCaseResultEvent, so the chain
     * continues in onLmcServiceEvent.
     */
    private void doCheckModeDfaultDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            // The cloud registration goes on in serverRegisterDeviceComplete.
            GatewayModel gatewayModel = model.getSelectedGatewayModel();
            lmcManager.registerDevice(gatewayModel.deviceId, gatewayModel.model, gatewayModel.serial);
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * After the session key is sent, this requests the reboot check with
     * KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE set to false.
     */
    private void doSendSessionKeyUseCase(boolean result, Bundle bundle) {
        if (result) {
            bundle.putBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE", false);
            bus.post(new UseCaseEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", bundle));
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /**
     * The marker must be written before the second authentication. Without it,
     * doAuthenticationUserUseCase would take the first-run branch and update the registered state
     * again, looping back through cloud registration.
     */
    private void doCheckGatewayRebootUseCase(boolean result, Bundle bundle) {
        if (result) {
            bundle.putString(KEY_LOCAL, VALUE_AUTHENTICATION_AFTER_SEND_SESSION_KEY);
            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
        } else {
            showCheckSetupCodeErrorState();
        }
    }

    /************************************************************************************************
     * LmcServiceEvent event handler
     ************************************************************************************************/
    @Subscribe
    public void onLmcServiceEvent(LmcServiceEvent event) {
        // Only the two device-registration outcomes are handled; any other LMC service event type
        // is ignored.
        switch (event.getType()) {
            case "SERVER_REGISTER_DEVICE_COMPLETE":
                serverRegisterDeviceComplete(event.getBundle());
                break;
            case "SERVER_REGISTER_DEVICE_ERROR":
                serverRegisterDeviceError(event.getBundle());
                break;
        }
    }

    /**
     * Cloud registration succeeded, so the session key is sent next, using the bundle the LMC
     * event carries.
     */
    private void serverRegisterDeviceComplete(Bundle bundle) {
        bus.post(new UseCaseEvent("DO_SEND_SESSION_KEY_USECASE", bundle));
    }

    private void serverRegisterDeviceError(Bundle bundle) {
        showCheckSetupCodeErrorState();
    }


    /**
     * Shared failure path for the chain's steps. It must close the checking dialog and enable Next
     * again, because moveNextStep disabled it.
     */
    private void showCheckSetupCodeErrorState() {
        view.dismissDialogCheckingSetupCode();
        view.showSetupCodeError();
        view.enableNextBtn();
    }
}
