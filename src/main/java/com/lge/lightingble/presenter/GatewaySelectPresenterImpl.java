/*
 * Drives the gateway selection screen: it searches for gateways, keeps the shown list and the
 * selected row, deletes a gateway and connects to one. On Wi-Fi a search takes gateways found
 * locally and keeps only registered ones; otherwise it asks the server about the known LMC
 * devices. Work runs as use cases requested on the event bus, and onUseCaseResultEvent routes each
 * result to a handler that posts the next step. Connecting walks a fixed chain from marking the
 * gateway selected to loading modes, while deleting a local gateway resets its database before its
 * row goes. gatewayList and position are shared by all these steps, and setView must be called
 * before any method that touches the view.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.lmc.LmcService;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.LmcDeviceModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ScheduleModel;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GatewaySelectPresenterImpl extends BasePresenter implements GatewaySelectPresenter {

    private final static String TAG = GatewaySelectPresenterImpl.class.getName();

    /**
     * Rows shown in the view, in display order. It is also the lock that search, search results
     * and server results take before changing or showing it.
     */
    private ArrayList<GatewayModel> gatewayList;
    /**
     * LMC devices whose ids were sent to the server in the last search, kept so the server reply
     * can be matched to them by nickname.
     */
    private ArrayList<LmcDeviceModel> gwinfoLmcDeviceModelList;
    private Context context;

    private LmcManager lmcManager;
    /**
     * LMC path state saved when a server search starts, so doGetGatewayFromServerUseCase can
     * switch the path back off if it was off before.
     */
    private boolean lmcWorkingPath;

    /**
     * Index of the selected row in gatewayList, or -1 when no row is selected.
     */
    private int position = -1;

    private GatewaySelectFragment view;

    /**
     * Both lists start empty; the view is not known until setView is called.
     */
    public GatewaySelectPresenterImpl(Context context, LmcManager lmcManager) {
        super(context);
        gatewayList = new ArrayList<>();
        gwinfoLmcDeviceModelList = new ArrayList<>();
        this.context = context;
        this.lmcManager = lmcManager;
    }

    @Override
    public void setView(GatewaySelectFragment view) {
        this.view = view;
    }

    /*
     * Display the title bar according to the register mode.
     */
    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void searchGateway(int mode) {
        // The clearing and the empty refresh happen under the list lock, so a search result
        // handled at the same time cannot interleave with them.
        synchronized (gatewayList) {
            view.showSearchingGatewayProgress();
            view.disableConnectButton();
            view.disableDeleteButton();
            gatewayList.clear();
            gwinfoLmcDeviceModelList.clear();
            // Pushes the emptied list so the old rows vanish while the new search runs.
            view.updateSearchedGatewayList(gatewayList);
            view.showSearchingGatewayText();

            // With mode 0 only the reset of the list, buttons and messages happens, and no search
            // is requested.
            if (mode != 0) {
                // On Wi-Fi the gateways are found locally. Otherwise the server is asked about the
                // known LMC devices. With no devices, the search ends at once with nothing found.
                if (isConnectedWifi(context)) {
                    bus.post(new UseCaseEvent("DO_GET_SEARCHED_GATEWAY_USECASE"));
                } else {
                    if (model.getLmcDeviceModelList().size() > 0) {
                        // Saved before the request so the path can be restored once the server
                        // answers.
                        lmcWorkingPath = lmcManager.getLmcPathEnable();
                        ArrayList<String> idList = new ArrayList<>();

                        for (LmcDeviceModel lmcDeviceModel : model.getLmcDeviceModelList()) {
                            idList.add(lmcDeviceModel.id);
                            // Kept for doGetGatewayFromServerUseCase, which adds a placeholder row
                            // for each device the server reply does not cover.
                            gwinfoLmcDeviceModelList.add(lmcDeviceModel);
                        }

                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("KEY_GET_GATEWAY_LIST_FROM_SERVER_ID_LIST", idList);
                        bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE", bundle));
                    } else {
                        view.hideSearchingGatewayProgress();
                        view.updateSearchCompleteMessage(gatewayList.size());
                    }
                }
            }
        }
    }

    @Override
    public void setGatewayList(List<GatewayModel> gatewayList) {
        view.hideSearchingGatewayProgress();
        synchronized (gatewayList) {
            this.gatewayList.clear();
            this.gatewayList.addAll(gatewayList);
            view.updateSearchCompleteMessage(this.gatewayList.size());
            view.updateSearchedGatewayList(this.gatewayList);
        }
    }

    @Override
    public void setSelectGatewayPos(int position) {
        this.position = position;
        if(position >= 0) {
            view.enableConnectButton();
        } else {
            view.disableConnectButton();
        }
        view.enableDeleteButton();
    }

    @Override
    public void moveNextStep(String serial) {
        view.disableNextStepButton();

        Bundle bundle = new Bundle();
        bundle.putString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL", serial);
        bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", bundle));
    }

    @Override
    public void deleteGateway() {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for deleting..."));

        // With no selection the method falls through to the error dialog.
        if(position != -1) {
            final GatewayModel gatewayModel = gatewayList.get(position);
            Log.i("DELETE_GATEWAY", "SERIAL : "+gatewayModel.serial+", SERVER : "+gatewayModel.server+", LMC_ID : "+gatewayModel.lmcid);
            // A gateway without an lmcid cannot be unregistered, so it also ends in the error
            // dialog.
            if(gatewayModel != null && gatewayModel.lmcid != null) {
                lmcManager.unregisterDevice(gatewayModel.lmcid, new LmcService.ResultListener() {
                    @Override
                    public void onCompleted() {
                        unregisterComplete(gatewayModel);
                    }

                    @Override
                    public void onError(int errorcode) {
                        // Error code 434 is handled like success, so the row is still removed;
                        // every other code shows the error dialog.
                        if (errorcode == 434) {
                            unregisterComplete(gatewayModel);
                        } else {
                            unregisterError();
                        }
                    }
                });

                // Returns so the error dialog below is shown only when no unregister request was
                // made.
                return;
            }
        }
        unregisterError();
    }

    /**
     * Removes the selected row. The list keeps its mark on this row, so the selection stays with
     * the gateway that moved up into it, unless none did or it cannot be connected.
     */
    private void removeSelectedGateway() {
        gatewayList.remove(position);
        if (position >= gatewayList.size() || gatewayList.get(position).disabled) {
            position = -1;
            view.disableConnectButton();
        }
    }

    /*
     * Delete complete.
     */
    private void unregisterComplete(final GatewayModel gatewayModel) {
        // Posting to the main looper runs the view updates and bus posts on the main thread,
        // whatever thread the listener calls back on.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!gatewayModel.server) {
                    Bundle bundle = new Bundle();
                    bundle.putString("KEY_RESET_GATEWAY_DB_SERIAL", gatewayModel.serial);
                    // The serial tells the reset use case which gateway's stored data to clear;
                    // its result arrives in doResetSettingInitializeUseCase.
                    bus.post(new UseCaseEvent("DO_RESET_GATEWAY_DB_USECASE", bundle));
                } else {
                    bus.post(new ProgressPopupEvent("hide_progress_dialog"));
                    removeSelectedGateway();
                    view.updateSearchCompleteMessage(gatewayList.size());
                    view.updateSearchedGatewayList(gatewayList);
                    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_unregister_server_complete, "Confirm", "OK", null, true, false));
                }
            }
        });
    }


    /**
     * Hides the progress dialog and shows the unregister failure dialog on the main thread, from
     * either a listener callback or a direct call.
     */
    private void unregisterError() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                bus.post(new ProgressPopupEvent("hide_progress_dialog"));
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_unregister_server_error, "Confirm", "OK", null, true, false));
            }
        });
    }

    @Override
    public void connectGateway() {
        GatewayModel gatewayModel = gatewayList.get(position);
        // Server mode is set before the chain starts, so every step of the chain sees it.
        AppApplication.setServerMode(gatewayModel.server);

        // A server gateway turns on the LMC path, a local gateway turns it off. Both mark the
        // registered gateway with that serial as selected, which points the gateway address at
        // it, and meet in the same initialization chain.
        if (gatewayModel.server) {
            lmcManager.setLmcPathEnable(true);
            lmcManager.setSelectGatewaySerial(gatewayModel.serial);
        } else {
            lmcManager.setLmcPathEnable(false);
        }

        Bundle bundle = new Bundle();
        bundle.putString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL", gatewayModel.serial);
        // The bundle carrying the serial is passed unchanged from step to step through the whole
        // initialization chain.
        bus.post(new UseCaseEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", bundle));

        // This dialog stays up until the last step of the chain or handleInitializingError hides
        // it.
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for connecting..."));
        // Disabled so the same chain cannot be started twice while one is running.
        view.disableConnectButton();
    }

    @Override
    public void stopAllUseCase() {
        // Asks for every running use case job to be cancelled; its result goes to
        // doCancelAllJobExecutorUseCase.
        bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
    }

    /**
     * True only when the Wi-Fi network info reports a connection; other network types are not
     * checked.
     */
    public boolean isConnectedWifi(Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected();
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case ("DO_GET_SEARCHED_GATEWAY_USECASE"):
                doGetSearchedGatewayUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE":
                doGetGatewayFromServerUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE":
                doUpdateGatewaySelectedStateUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_AUTHENTICATION_USER_USECASE":
                doAuthenticationUserUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHECK_MODE_DEFAULT_DB_USECASE":
                doCheckModeDefaultDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_USECASE":
                doGetGroupListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_USECASE":
                doGetBulbListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_USECASE":
                doGetScheduleListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
                doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE":
                doGetUserGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_RESET_GATEWAY_DB_USECASE":
                doResetSettingInitializeUseCase(event.getResult(),event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayFromDbUseCase(event.getResult(),event.getBundle());
                break;
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE":
                doCancelAllJobExecutorUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * The cancel result is accepted without any further step.
     */
    private void doCancelAllJobExecutorUseCase(boolean result, Bundle bundle) {
    }

    /**
     * Local search results arrive one at a time: each SEARCH state carries one gateway, and a
     * FINISH state ends the search. A false result is ignored.
     */
    private void doGetSearchedGatewayUseCase(boolean result, Bundle bundle) {
        if (result) {
            String state = bundle.getString("KEY_GET_SEARCHED_GATEWAY_STATE");
            if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH")) {
                GatewayModel gatewayModel = bundle.getParcelable("KEY_GET_SEARCHED_GATEWAY_GWINFO");
                if (gatewayModel != null) {
                    boolean find = false;

                    // Only gateways whose serial matches a registered gateway are kept; a match is
                    // marked local and connectable and takes the registered lmcid, which
                    // deleteGateway needs.
                    for (GatewayModel registeredGatewayModel : model.getRegisteredGatewayModelList()) {
                        if (gatewayModel.serial.equals(registeredGatewayModel.serial)) {
                            gatewayModel.server = false;
                            gatewayModel.disabled = false;
                            gatewayModel.lmcid = registeredGatewayModel.lmcid;
                            find = true;
                            break;
                        }
                    }

                    // Gateways that are not registered are dropped without being shown.
                    if (find) {
                        synchronized (gatewayList) {
                            gatewayList.add(gatewayModel);
                            view.updateSearchedGatewayList(gatewayList);
                        }
                    }
                }
            } else if (state.equals("VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH")) {
                // Reports the final count, for example 2 when two registered gateways answered.
                synchronized (gatewayList) {
                    view.updateSearchedGatewayList(gatewayList);
                    int gatewayCount = gatewayList.size();
                    view.hideSearchingGatewayProgress();
                    view.updateSearchCompleteMessage(gatewayCount);
                }
            }
        }
    }

    /**
     * Builds the rows for a server search. Every gateway from the server becomes a connectable
     * server row, and every sent LMC device with no gateway of the same serial becomes a disabled
     * placeholder row.
     */
    private void doGetGatewayFromServerUseCase(boolean result, Bundle bundle) {
        if (result) {
            List<GatewayModel> gatewayServerList = new ArrayList<>();
            for (GatewayModel gatewayModel : model.getGatewayModelServerList()) {
                gatewayModel.server = true;
                gatewayModel.disabled = false;
                gatewayServerList.add(gatewayModel);
            }

            // Example: 3 devices were sent and the server returned 2 gateways whose serials match
            // 2 device nicknames. Those 2 gateways get the matching device id as their lmcid, and
            // 1 disabled "LG Gateway" row is added, so 3 rows are shown.
            for (LmcDeviceModel lmcDeviceModel : gwinfoLmcDeviceModelList) {
                boolean bFind = false;
                for (GatewayModel gatewayModel : model.getGatewayModelServerList()) {
                    if (gatewayModel.serial.equals(lmcDeviceModel.nickName)) {
                        gatewayModel.lmcid = lmcDeviceModel.id;
                        bFind = true;
                        break;
                    }
                }

                if (!bFind) {
                    GatewayModel gatewayModel = new GatewayModel();
                    gatewayModel.name = "LG Gateway";
                    gatewayModel.server = true;
                    gatewayModel.disabled = true;
                    gatewayServerList.add(gatewayModel);
                }
            }

            synchronized (gatewayList) {
                // Appends to the list that searchGateway cleared.
                gatewayList.addAll(gatewayServerList);
                view.updateSearchedGatewayList(gatewayList);
                int gatewayCount = gatewayList.size();
                view.hideSearchingGatewayProgress();
                view.updateSearchCompleteMessage(gatewayCount);
            }
        }

        // Runs even when the request failed, so the LMC path is never left on by a search that
        // found it off.
        if (!lmcWorkingPath) {
            lmcManager.setLmcPathEnable(false);
        }
    }

    /**
     * First step of the initialization chain. Each later step runs only when the one before it
     * succeeded, and any failure ends the chain in handleInitializingError.
     */
    private void doUpdateGatewaySelectedStateUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_AUTHENTICATION_USER_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Second step: after authentication succeeds, the default mode data in the database is
     * checked.
     */
    private void doAuthenticationUserUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Third step: the group list is loaded next.
     */
    private void doCheckModeDefaultDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Fourth step: the bulb list is loaded next.
     */
    private void doGetGroupListUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Fifth step: the schedule list is loaded next.
     */
    private void doGetBulbListUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_SCHEDULE_LIST_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Logs each loaded schedule, then asks for the stored groups ordered by position, descending.
     */
    private void doGetScheduleListUseCase(boolean result, Bundle bundle) {
        if (result) {
            for(ScheduleModel scheduleModel : model.getScheduleModelList()) {
                Log.i("trace", "--------------------------------------");
                Log.i("trace", "scheduleModel : sid : " + scheduleModel.sid);
                Log.i("trace", "scheduleModel : name : " + scheduleModel.name);
                Log.i("trace", "scheduleModel : on : " + scheduleModel);
                Log.i("trace", "scheduleModel : dayofweek : " + scheduleModel.dayofweek);
                Log.i("trace", "scheduleModel : sdate : " + scheduleModel.sdate);
                Log.i("trace", "scheduleModel : edate : " + scheduleModel.edate);
                Log.i("trace", "scheduleModel : ontime : " + scheduleModel.ontime);
                Log.i("trace", "scheduleModel : offtime : " + scheduleModel.offtime);
                Log.i("trace", "scheduleModel : trtime : " + scheduleModel.trtime);
                Log.i("trace", "scheduleModel : random : " + scheduleModel.random);
                Log.i("trace", "scheduleModel : ids : " + scheduleModel.ids);
                Log.i("trace", "scheduleModel : level : " + scheduleModel.level);
                Log.i("trace", "scheduleModel : rgb : " + scheduleModel.rgb);
                Log.i("trace", "--------------------------------------");
            }

            // The order is passed as the enum ordinal, so the group list use case reads it back by
            // that index.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.POS_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Logs each stored group, then asks for the user groups.
     */
    private void doGetGroupListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            for(GroupModel groupModel : model.getGroupModelList()) {
                Log.i("trace", "--------------------------------------");
                Log.i("trace", "groupModel : id : " + groupModel.id);
                Log.i("trace", "groupModel : name : " + groupModel.name);
                Log.i("trace", "groupModel : light : " + Arrays.toString(groupModel.light));
                Log.i("trace", "groupModel : state : on : " + groupModel.state.on);
                Log.i("trace", "groupModel : state : rgb : " + groupModel.state.rgb);
                Log.i("trace", "groupModel : state : level : " + groupModel.state.level);
                Log.i("trace", "groupModel : pos : " + groupModel.pos);
                Log.i("trace", "--------------------------------------");
            }

            bus.post(new UseCaseEvent("DO_GET_USER_GROUP_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Logs each user group, then asks for the stored bulbs.
     */
    private void doGetUserGroupListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            for(GroupModel userGroupModel : model.getUserGroupModelList()) {
                Log.i("trace", "--------------------------------------");
                Log.i("trace", "userGroupModel : id : " + userGroupModel.id);
                Log.i("trace", "userGroupModel : name : " + userGroupModel.name);
                Log.i("trace", "userGroupModel : light : " + Arrays.toString(userGroupModel.light));
                Log.i("trace", "userGroupModel : state : on : " + userGroupModel.state.on);
                Log.i("trace", "userGroupModel : state : rgb : " + userGroupModel.state.rgb);
                Log.i("trace", "userGroupModel : state : level : " + userGroupModel.state.level);
                Log.i("trace", "userGroupModel : pos : " + userGroupModel.pos);
                Log.i("trace", "--------------------------------------");
            }

            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Logs every bulb in every list of the map, then asks for the stored modes.
     */
    private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            Map<Integer, List<BulbModel>> bulbModelListMap = model.getBulbModelListMap();
            Iterator<Integer> bulbModelListMapIterator = bulbModelListMap.keySet().iterator();
            while (bulbModelListMapIterator.hasNext()) {
                List<BulbModel> bulbModelList = bulbModelListMap.get(bulbModelListMapIterator.next());
                for (BulbModel bulbModel : bulbModelList) {
                    Log.i("trace", "--------------------------------------");
                    Log.i("trace", "bulbModel : name : " + bulbModel.name);
                    Log.i("trace", "bulbModel : modelid :" + bulbModel.modelid);
                    Log.i("trace", "bulbModel : swver : " + bulbModel.swver);
                    Log.i("trace", "bulbModel : shapetype : " + bulbModel.shapetype);
                    Log.i("trace", "bulbModel : id : " + bulbModel.id);
                    Log.i("trace", "bulbModel : reachable : " + bulbModel.reachable);
                    Log.i("trace", "bulbModel : state : on : " + bulbModel.state.on);
                    Log.i("trace", "bulbModel : state : rgb : " + bulbModel.state.rgb);
                    Log.i("trace", "bulbModel : state : level : " + bulbModel.state.level);
                    Log.i("trace", "bulbModel : gid : " + bulbModel.gid);
                    Log.i("trace", "bulbModel : devicetype : " + bulbModel.devicetype);
                    Log.i("trace", "bulbModel : pos : " + bulbModel.pos);
                    Log.i("trace", "--------------------------------------");
                }
            }

            bus.post(new UseCaseEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Last step of the chain: it logs the modes, hides the connecting progress and shows the
     * completion dialog.
     */
    private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            for(ModeModel modeModel : model.getModeModelList()) {
                Log.i("trace", "--------------------------------------");
                // The mode type is stored as an ordinal index into ModeModel.Type.
                Log.i("trace", "Mode : type : " + ModeModel.Type.values()[modeModel.type]);
                Log.i("trace", "Mode : mode : " + modeModel.mode);
                Log.i("trace", "Mode : pos : " + modeModel.pos);
                Log.i("trace", "Mode : state : " + modeModel.state);
                Log.i("trace", "Mode : lights : " + modeModel.light);
                Log.i("trace", "--------------------------------------");
            }

            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            bus.post(new DialogPopupEvent("show_dialog_popup",
                    R.layout.dialog_gateway_select_complete, "Confirm", "OK", null, true, false));
        } else {
            handleInitializingError(bundle);
        }
    }

    /*
     * Reset setting initialize.
     */
    private void doResetSettingInitializeUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
        } else {
            handleInitializingError(bundle);
        }
    }

    /*
     * Reset setting initialize. (Display dialog popup according to the result)
     */
    private void doGetGatewayFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            removeSelectedGateway();
            view.updateSearchCompleteMessage(gatewayList.size());
            view.updateSearchedGatewayList(gatewayList);
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_unregister_server_complete, "Confirm", "OK", null, true, false));
            model.reset();
        } else {
            handleInitializingError(bundle);
        }
    }

    /**
     * Shared failure path of the initialization chain and the delete reset chain: both hide the
     * progress dialog and show the gateway select failure dialog.
     */
    private void handleInitializingError(Bundle bundle) {
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_gateway_select_fail, "Confirm", "OK", null, true, false));
    }
}
