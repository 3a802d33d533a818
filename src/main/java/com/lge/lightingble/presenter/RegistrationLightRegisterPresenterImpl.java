/*
 * Collects the user's light registration choices in fields and sends them as use-case requests on
 * the Otto bus, answering each UseCaseResultEvent by posting the next request. The save and change
 * methods store selection, name, group and shape, and registerBulbToGateway reads them to build
 * its request. Several chains end in the same group-list and bulb-list reloads, so each request
 * bundle carries a KEY_LOCAL marker. The bulb-list handler reads that marker to decide whether to
 * finish registration, select the first space, or just render lights. On most paths a later result
 * handler hides the progress dialog an action shows.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RegistrationLightRegisterPresenterImpl extends BasePresenter implements RegistrationLightRegisterPresenter {

    private static final String TAG = RegistrationLightRegisterPresenterImpl.class.getName();

    private static final String KEY_LOCAL = "key_local";
    private static final String VALUE_CHANGE_GROUP_NAME = "value_change_group_name";
    /**
     * These values are compared against KEY_LOCAL in doGetBulbListFromDbUseCase to tell which
     * action started a reload. VALUE_SEARCHED_LIGHT_COUNT is not compared there, so its chain
     * takes the plain render path.
     */
    private static final String VALUE_SEARCHED_LIGHT_COUNT = "value_local_reset_data";
    private static final String VALUE_CHANGE_BULB_INFO = "value_local_move_bulb_control";

    private Context context;
    private RegistrationLightRegisterView view;
    private String bulbName;
    /**
     * Parallel lists: position i of bulbIdList and position i of bulbNameList belong to the same
     * selected light, as saveSelectedLightInfo fills them.
     */
    private ArrayList<String> bulbIdList = new ArrayList<>();
    private ArrayList<String> bulbNameList = new ArrayList<>();
    /**
     * groupId and shapeType start at 0 before any save, and resetData sets them to -1.
     */
    private int groupId;
    private int shapeType;

    public RegistrationLightRegisterPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(RegistrationLightRegisterView view) {
        this.view = view;
    }

    @Override
    public void checkGatewayRegistered() {
        view.showTitleBar(AppApplication.getRegisterMode());
    }

    @Override
    public void getGetGroupList() {
        Bundle groupListFromDbUseCaseBundle = new Bundle();
        groupListFromDbUseCaseBundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY",
                DoGetGroupListFromDbUseCase.OrderBy.GID_DESC.ordinal());
        bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", groupListFromDbUseCaseBundle));
    }

    @Override
    public void registerBulbToGateway() {
        boolean singleItem = false;

        // For example, with ids ["7"] and bulbName "Desk" the request sends names ["Desk"]. With
        // several lights, each keeps the name stored by saveSelectedLightInfo.
        if (bulbIdList.size() == 1) singleItem = true;

        // a single selected bulb takes the name typed by the user
        if (singleItem) {
            bulbNameList.clear();
            bulbNameList.add(bulbName);
        }
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for register..."));
        Bundle changeBulbInfoUseCaseBundle = new Bundle();
        changeBulbInfoUseCaseBundle.putStringArrayList("key_control_bulb_info_id", bulbIdList);
        changeBulbInfoUseCaseBundle.putStringArrayList("key_control_bulb_info_name", bulbNameList);
        changeBulbInfoUseCaseBundle.putInt("KEY_CHANGE_BULB_INFO_GID", groupId);
        changeBulbInfoUseCaseBundle.putInt("KEY_CHANGE_BULB_INFO_SHAPE_TYPE", shapeType);
        // Marks this chain so that, after the bulb info changes and groups and bulbs are reloaded,
        // doGetBulbListFromDbUseCase checks whether every light is registered.
        changeBulbInfoUseCaseBundle.putString(KEY_LOCAL, VALUE_CHANGE_BULB_INFO);
        bus.post(new UseCaseEvent("DO_CHANGE_BULB_INFO_USECASE", changeBulbInfoUseCaseBundle));
    }

    @Override
    public void resetData() {
        bulbName = null;
        groupId = -1;
        shapeType = -1;
    }

    @Override
    public void saveSelectedLightInfo(ArrayList<RegistrationLightRegisterLightModel> selectedLightModelList) {
        bulbIdList.clear();
        bulbNameList.clear();
        bulbName = "";
        for (int i = 0; i < selectedLightModelList.size(); i++) {
            if (selectedLightModelList.get(i).selected) {
                bulbIdList.add(String.valueOf(selectedLightModelList.get(i).id));
                bulbNameList.add(selectedLightModelList.get(i).name);
            }
        }
        if (bulbIdList.size() == 0) view.resetData();
    }

    @Override
    public void changeLightName(String bulbName) {
        this.bulbName = bulbName;
    }

    @Override
    public void saveSelectedGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public void saveSelectedShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    @Override
    public void addSpaceName(String newSpaceName) {

        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for adding..."));
        Bundle bundle = new Bundle();
        // groups are ordered by gid descending, so the first one holds the highest gid
        bundle.putInt("KEY_CHANGE_GROUP_NAME_GID", model.getGroupModelList().get(0).id + 1);
        bundle.putString("KEY_CHANGE_GROUP_NAME_GNAME", newSpaceName);
        // The marker makes the later bulb-list reload select the first space instead of
        // re-rendering the lights.
        bundle.putString(KEY_LOCAL, VALUE_CHANGE_GROUP_NAME);
        bus.post(new UseCaseEvent("DO_CHANGE_GROUP_NAME_USECASE", bundle));
    }

    @Override
    public void searchLightAgain() {
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for search again..."));
        Bundle bundle = new Bundle();
        // 30 is passed as the search time. The marker is one that doGetBulbListFromDbUseCase does
        // not match, so after new bulbs are added the reload just renders the light list.
        bundle.putInt("KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME", 30);
        bundle.putString(KEY_LOCAL, VALUE_SEARCHED_LIGHT_COUNT);
        bus.post(new UseCaseEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", bundle));
    }

    /************************************************************************************************
     * UseCase response event handler
     ************************************************************************************************/
    @Subscribe
    public void onUseCaseRspEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
                doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHANGE_BULB_INFO_USECASE":
                doChangeBulbInfoUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_SEARCHED_LIGHT_COUNT_USECASE":
                doSearchedLightCountUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_ADD_NEW_BULB_TO_DB_USECASE":
                doAddNewBulbToDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CHANGE_GROUP_NAME_USECASE":
                doChangeGroupNameUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_USECASE":
                doGetGroupListUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * Every reload ends with this step: it renders spaces from the model, then loads bulbs with
     * the same bundle so the KEY_LOCAL marker reaches the bulb handler.
     */
    private void doGetGroupListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            view.renderSpaceList(model.getRegisterSpaceModel());
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            String local = bundle.getString(KEY_LOCAL);
            if (local != null) {
                if (local.equals(VALUE_CHANGE_BULB_INFO)) {
                    // register stays true only when every light model is registered; an empty list
                    // also counts as all registered and goes on to the mode list.
                    boolean register = true;
                    List<RegistrationLightRegisterLightModel> modelList = model.getRegisterLightModel();
                    for (RegistrationLightRegisterLightModel lightModel : modelList) {
                        if (!lightModel.registered) {
                            register = false;
                        }
                    }
                    if (register) {
                        bus.post(new UseCaseEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", bundle));
                    } else {
                        view.resetData();
                    }
                } else if (local != null && local.equals(VALUE_CHANGE_GROUP_NAME)) {
                    view.selectSpaceFirstItem();
                    return;
                }
            }
            // Reached with no marker, with the bulb-info marker after either branch, or with any
            // other marker. Only the group-name case returns before rendering.
            view.renderLightList(model.getRegisterLightModel());
        }
    }

    /**
     * Success refreshes the group list from the gateway, which then reloads the db group and bulb
     * lists with this bundle. Failure hides the progress dialog and shows a debug toast.
     */
    private void doChangeBulbInfoUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE", bundle));
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "Change Bulb Info Error!"));
        }

    }

    private void doSearchedLightCountUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Adds new bulbs only when the result holds neither a count (default -1) nor a result
            // message; if either is present, nothing more is posted.
            int count = bundle.getInt("KEY_SEARCHED_LIGHT_COUNT_NUMBER", -1);
            String resultMsg = bundle.getString("KEY_SEARCHED_LIGHT_COUNT_RESULT");
            if (count == -1 && resultMsg == null) {
                bus.post(new UseCaseEvent("DO_ADD_NEW_BULB_TO_DB_USECASE", bundle));
            }
        } else {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    private void doAddNewBulbToDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            // Hides the progress dialog first, then reuses the bundle with newest-first group
            // order to reload groups and bulbs.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.GID_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doChangeGroupNameUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Fetches groups from the gateway, after which doGetGroupListUseCase reloads them from
            // the db.
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_USECASE", bundle));
        } else {
            // Hides the progress dialog that addSpaceName showed.
            bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        }
    }

    private void doGetGroupListUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Adds the newest-first order to the carried bundle, so its KEY_LOCAL marker survives
            // into the db reload.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY",
                    DoGetGroupListFromDbUseCase.OrderBy.GID_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetGatewayFromDbUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Ends the registration chain by opening bulb control and posting the
            // control-initialised service event. A failed gateway load stops the chain before this
            // point.
            bus.post(new NavigatorEvent("show_bulb_control_view"));
            bus.post(new ServiceEvent("service_control_initialed"));
        }
    }
}
