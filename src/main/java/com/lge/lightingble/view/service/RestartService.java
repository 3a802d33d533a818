/*
 * Reconnects to the previously selected gateway as a chain of bus use cases: gather search
 * results, load the gateway list from the database, check that the selected gateway was found by
 * serial, mark it selected, then load modes, groups (ordered by descending pos) and bulbs, and
 * finally authenticate the user. Each result handler posts the next step with the Bundle it
 * received, so keys added earlier stay in it down the chain. A failed step stops the service. On
 * authentication success it posts "service_restart_success", and it stops after authentication
 * either way.
 */
package com.lge.lightingble.view.service;

import android.content.Intent;
import android.os.Bundle;

import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 선택된 게이트웨이를 다시 찾아서 모드, 그룹, 전구 목록을 불러온 후
 * 사용자 인증 과정을 다시 처리하는 서비스.
 */
public class RestartService extends BaseService {

    public static final String TAG = RestartService.class.getName();

    /**
     * Filled with gateways reported during the search and only read when matching the selected
     * gateway by serial.
     */
    private ArrayList<GatewayModel> gatewayList = new ArrayList<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A non-null intent starts the chain with a gateway search; a null one only passes through
        // to the base class.
        if (intent != null) bus.post(new UseCaseEvent("DO_GET_SEARCHED_GATEWAY_USECASE"));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {

        switch (event.getType()) {
            case "DO_GET_SEARCHED_GATEWAY_USECASE":
                doGetSearchedGatewayUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE":
                doUpdateGatewaySelectedStateUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
                doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_AUTHENTICATION_USER_USECASE":
                doAuthenticationUserUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    private void doGetSearchedGatewayUseCase(boolean result, Bundle bundle) {
        if (result) {
            // The search reports several times: each SEARCH result adds one gateway (a null one is
            // skipped), FINISH moves on to the database step, and other states are ignored.
            String state = bundle.getString("KEY_GET_SEARCHED_GATEWAY_STATE");
            if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH")) {
                GatewayModel gatewayModel = bundle.getParcelable("KEY_GET_SEARCHED_GATEWAY_GWINFO");
                if (gatewayModel != null) {
                    gatewayList.add(gatewayModel);
                }
            } else if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH")) {
                bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE"));
            }
        } else {
            stopSelf();
        }
    }

    private void doGetGatewayListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Matching is by serial. For example, with selected serial "A" and searched gateways
            // [B, A], the loop finds A and the chain goes on; with no selection or no match the
            // service stops.
            GatewayModel selectedGatewayModel = model.getSelectedGatewayModel();

            if (selectedGatewayModel != null) {
                boolean find = false;
                for (GatewayModel searchedGatewayModel : gatewayList) {
                    if (selectedGatewayModel.serial.equals(searchedGatewayModel.serial)) {
                        find = true;
                        break;
                    }
                }
                if (selectedGatewayModel != null && find) {
                    // The matched serial is added to the bundle from the database result and
                    // carried into every later step.
                    bundle.putString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL", selectedGatewayModel.serial);
                    bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", bundle));
                } else {
                    stopSelf();
                }
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
    }

    private void doUpdateGatewaySelectedStateUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", bundle));
        } else {
            stopSelf();
        }
    }

    private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            // The group step reads its sort order from the bundle as an OrderBy ordinal, here
            // POS_DESC.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.POS_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
        } else {
            stopSelf();
        }
    }

    private void doGetGroupListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
        } else {
            stopSelf();
        }
    }

    private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Bulbs are the last data to load; authentication follows only if they load
            // successfully.
            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
        } else {
            stopSelf();
        }
    }

    private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new ServiceEvent("service_restart_success", bundle));
        } else {
            stopSelf();
        }
        // Runs after either branch, so the service ends once authentication has reported, whatever
        // the result.
        stopSelf();
    }
}
