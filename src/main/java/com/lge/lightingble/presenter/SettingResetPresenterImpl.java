/*
 * Resets the selected gateway in stages that hand off through the event bus. resetGateway shows a
 * progress popup and asks the LMC manager to unregister the gateway's lmcid. Success, or error
 * 434, posts the gateway reset use case from the main thread. onUseCaseResultEvent then turns each
 * successful result into the next request: gateway reset, then database reset, then reloading the
 * gateway list, which finally hides the progress and shows the completion dialog. Any failed step,
 * or a missing gateway or lmcid, hides the progress and shows the reset error dialog instead.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.lmc.LmcService;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.SettingResetView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SettingResetPresenterImpl extends BasePresenter implements SettingResetPresenter {

    private static final String TAG = SettingResetPresenterImpl.class.getName();

    private SettingResetView view;
    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;
    private LmcManager lmcManager;

    public SettingResetPresenterImpl(Context context,final LmcManager lmcManager) {
        super(context);
        this.lmcManager = lmcManager;
    }

    @Override
    public void setView(SettingResetView view) {
        this.view = view;
    }

    @Override
    public void resetGateway() {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for reset..."));
        // The gateway comes from the inherited model. It is captured as final so the listener
        // callbacks can pass it on.
        final GatewayModel gatewayModel= model.getSelectedGatewayModel();
        if (null != gatewayModel) {
            Log.i("DELETE_GATEWAY", "SERIAL : " + gatewayModel.serial + ", SERVER : " + gatewayModel.server + ", LMC_ID : " + gatewayModel.lmcid);
        }
        // Without a gateway or an lmcid there is nothing to unregister, so the flow goes straight
        // to the error dialog with no bundle.
        if(null != gatewayModel && null != gatewayModel.lmcid) {
            lmcManager.unregisterDevice(gatewayModel.lmcid, new LmcService.ResultListener() {
                @Override
                public void onCompleted() {
                    unregisterComplete( gatewayModel );
                }
                @Override
                public void onError(int errorCode) {
                    // 434 is treated as the device already being unregistered
                    if( errorCode == 434 ){
                        unregisterComplete(gatewayModel);
                    }
                    else{
                        unregisterError();
                    }
                }
            });
        } else {
            handleGatewayResetError(null);
        }
    }

    @Override
    public void resetSelectedLights() {

    }

    /**
     * Starts the use-case chain by posting DO_RESET_GATEWAY_USECASE with no bundle. The post goes
     * through the main looper so the bus receives it on the main thread, whichever thread runs the
     * listener.
     */
    private void unregisterComplete( GatewayModel gatewayModel) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                new Bundle();
                bus.post(new UseCaseEvent("DO_RESET_GATEWAY_USECASE"));
            }
        });
    }

    /**
     * Uses the same main-thread hop as unregisterComplete. An unregister failure ends the flow
     * with the same popups as handleGatewayResetError.
     */
    private void unregisterError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                bus.post(new ProgressPopupEvent("hide_progress_dialog"));
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_reset_gateway_error, "Confirm", "OK", null, true, false));
            }
        });
    }

    /**
     * Routes use-case results by their type string; other types fall to the default branch and are
     * ignored. A full reset produces results in the order DO_RESET_GATEWAY_USECASE,
     * DO_RESET_GATEWAY_DB_USECASE, DO_GET_GATEWAY_LIST_FROM_DB_USECASE, because each handler
     * requests the next stage only on success.
     */
    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent useCaseResultEvent) {
        switch (useCaseResultEvent.getType()) {
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayFromDbUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
                break;
            case "DO_RESET_GATEWAY_DB_USECASE":
                doResetGatewayDbUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
                break;
            case "DO_RESET_GATEWAY_USECASE":
                doResetGatewayUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
                break;
            default:
                break;
        }
    }

    /**
     * Second stage: after the database reset succeeds, it requests the gateway list reload and
     * forwards the bundle unchanged.
     */
    private void doResetGatewayDbUseCase(boolean result, Bundle bundle) {

        if (result) {
            bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleGatewayResetError(bundle);
        }
    }

    /**
     * First stage: a successful gateway reset leads on to the database reset, carrying the
     * result's bundle.
     */
    private void doResetGatewayUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_RESET_GATEWAY_DB_USECASE", bundle));
        } else {
            handleGatewayResetError(bundle);
        }
    }

    /**
     * Final stage: a successful reload is the only path in this class that shows the completion
     * dialog.
     */
    private void doGetGatewayFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_reset_gateway_complete, "Confirm", "OK", null, true, false));
        } else {
            handleGatewayResetError(bundle);
        }
    }

    /**
     * Shared failure end. It hides the progress popup before showing the error dialog, so the
     * popup opened in resetGateway is closed on failure.
     */
    private void handleGatewayResetError(Bundle bundle) {
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_reset_gateway_error, "Confirm", "OK", null, true, false));
    }
}
