/*
 * Presenter for the bulb control screen, which shows either rooms or user groups depending on
 * mPageType. Reloading from the database is a chain of posts on the bus: the group list result
 * posts the user group list use case, that result posts the bulb list use case, and that result
 * redraws the view through getLightGroupList. A failure at any step stops the chain with no
 * message. Each control and favorite method posts one use case and reacts to its result in
 * onUseCaseResultEvent.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class BulbControlPresenterImpl extends BasePresenter implements BulbControlPresenter {

    private final static String TAG = BulbControlPresenterImpl.class.getName();

    /**
     * Defaults to Rooms, so until savePageType is called every page check below takes the room
     * path.
     */
    private PageType mPageType = PageType.Rooms;

    private BulbControlView view;

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;

    private Context context;

    public BulbControlPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void setView(BulbControlView view) {
        this.view = view;
    }

    @Override
    public void savePageType(PageType pageType) {
        mPageType = pageType;
    }

    @Override
    public void getLightGroupList() {
        // Get and show Light List Data

        if (mPageType == PageType.Rooms) {
            // An empty list shows the empty view and returns early, so updateAllBulbOnOff at the
            // end runs only after a list has been drawn.
            if (model.getBulbControlModelList().size() == 0) {
                view.showContentRoomEmptyView();
                return;
            }
            else {
                view.showContentGroupView();
                view.updateContentGroupList(model.getBulbControlModelList());
            }
        }
        else {
            if (model.getUserBulbControlModelList().size() == 0) {
                view.showContentGroupEmptyView();
                return;
            }
            else {
                view.showContentUserGroupView();
                view.updateContentUserGroupList(model.getUserBulbControlModelList());
            }
        }

        view.updateAllBulbOnOff();
    }

    @Override
    public void getLightGroupListFromDb() {
        // With no selected gateway nothing is posted, so neither the reload chain nor the redraw
        // happens.
        if (model.getSelectedGatewayModel() != null) {
            Bundle bundle = new Bundle();
            // The order is sent as an enum ordinal, so the receiving side must map the int back
            // using the same enum order.
            bundle.putInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY", DoGetGroupListFromDbUseCase.OrderBy.POS_DESC.ordinal());
            bus.post(new UseCaseEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", bundle));
        }
    }

    @Override
    public void controlBulbPower(long id, boolean group, boolean onoff) {

        // DO CONTROL ON/OFF LIGHT
        Bundle bundle = new Bundle();
        // The use-group flag depends only on the page, false on Rooms and true on Groups, and is
        // separate from the group argument stored under its own key.
        if (mPageType == PageType.Rooms) {
            bundle.putBoolean("key_control_bulb_power_use_group", false);
        }
        else {
            bundle.putBoolean("key_control_bulb_power_use_group", true);
        }

        bundle.putLong("key_control_bulb_power_id", id);
        bundle.putBoolean("key_control_bulb_power_group", group);
        bundle.putBoolean("key_control_bulb_power_on_off",onoff);
        bus.post(new UseCaseEvent("DO_CONTROL_BULB_POWER_USECASE", bundle));
    }

    @Override
    public void controlBulbLevel(long id, boolean group, int value) {

        // DO CONTROL LIGHT LEVEL
        Bundle bundle = new Bundle();
        // Unlike power control, no page flag is added here, and the dim value is passed through as
        // given.
        bundle.putLong("key_control_bulb_level_id", id);
        bundle.putBoolean("key_control_bulb_level_group", group);
        bundle.putInt("key_control_bulb_level_dim", value);
        bus.post(new UseCaseEvent("DO_CONTROL_BULB_LEVEL_USECASE", bundle));
    }

    @Override
    public void moveRegistration() {
        bus.post(new NavigatorEvent("show_registration_light_search_view"));
    }

    @Override
    public void moveBulbControlEdit() {

        if (mPageType == PageType.Rooms) {
            bus.post(new NavigatorEvent("show_bulb_control_room_edit_view"));
        }
        else if (mPageType == PageType.Groups) {
            Bundle bundle = new Bundle();
            bundle.putString("Key_Type", BulbControlFragment.TAG);
            bus.post(new NavigatorEvent("show_bulb_control_group_edit_view", bundle));
        }
    }

    @Override
    public void stopAllUseCase() {
    }

    @Override
    public void saveFavoriteSetting() {

        bus.post(new UseCaseEvent("DO_SAVE_FAVORITE_SETTING_USECASE"));
    }

    @Override
    public void applyFavoriteSetting() {

        // The apply result hides this popup, whether it succeeded or not.
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Applying Favorite Setting..."));
        bus.post(new UseCaseEvent("DO_APPLY_FAVORITE_SETTING_USECASE"));
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {
        // Dispatches on the result type string; types not listed here, such as results for other
        // subscribers on the shared bus, are ignored.
        switch (event.getType()) {
            case "DO_GET_GROUP_LIST_FROM_DB_USECASE": {
                doGetGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE": {
                doGetUserGroupListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_GET_BULB_LIST_FROM_DB_USECASE": {
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_CONTROL_BULB_POWER_USECASE": {
                doControlBulbPowerUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_CONTROL_BULB_LEVEL_USECASE": {
                doControlBulbLevelUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_START_NOTIFY_RECEIVER_USECASE": {
                doStartNotifyReceiverUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_SAVE_FAVORITE_SETTING_USECASE": {
                doSaveFavoriteSettingUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_APPLY_FAVORITE_SETTING_USECASE": {
                doApplyFavoriteSettingUseCase(event.getResult(), event.getBundle());
                break;
            }

            case "DO_LIGHT_APPLY_USECASE": {
                doTest(event.getResult(), event.getBundle());
                break;
            }

            case "DO_LIGHT_SYNC_USECASE": {
                doSyncTest(event.getResult(), event.getBundle());
                break;
            }

            default:
                break;
        }
    }

    private void doTest(boolean flag, Bundle bundle) {
        if (flag) {
            // Bundle.getInt returns 0 for a missing key, so an absent id or value reaches the view
            // as 0.
            view.getLightGroupListTest(bundle.getInt("KEY_LIGHT_ID"), bundle.getInt("KEY_LIGHT_VALUE"));
        }
    }

    private void doSyncTest(boolean flag, Bundle bundle) {
        if (flag) {
            view.getLightGroupList();
        }
    }

    private void doGetGroupListFromDbUseCase(boolean flag, Bundle bundle) {
        if (flag) {
            // Forwards the same bundle, so the order-by int set in getLightGroupListFromDb travels
            // down the whole chain.
            bus.post(new UseCaseEvent("DO_GET_USER_GROUP_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetUserGroupListFromDbUseCase(boolean flag, Bundle bundle) {
        if (flag) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doGetBulbListFromDbUseCase(boolean flag, Bundle bundle) {
        if (flag) {
            // Last step of the reload chain: it redraws whichever page is current, using the
            // model.
            getLightGroupList();
        }
    }

    private void doControlBulbPowerUseCase(boolean result, Bundle bundle) {
        if (result) {

            view.updateAllBulbOnOff();
            // Light On/Off Control 성공;

        }
    }

    private void doControlBulbLevelUseCase(boolean result, Bundle bundle) {
        if (result) {
            // Light Level Control 성공;
        }
    }

    private void doStartNotifyReceiverUseCase(boolean flag, Bundle bundle) {
        // The value is null-checked first because equals is called on it; the view is redrawn only
        // when the result carries the event value.
        if (flag && bundle.get("KEY_START_NOTIFY_RECEIVER_RESULT") != null
                && bundle.get("KEY_START_NOTIFY_RECEIVER_RESULT").equals("VALUE_START_NOTIFY_RECEIVER_RESULT_EVENT")) {
            getLightGroupList();
        }
    }

    private void doSaveFavoriteSettingUseCase(boolean flag, Bundle bundle) {
        if (flag) {
            // The completion dialog appears only on success; a failed save shows nothing.
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_save_favorite_setting_complete, "Confirm", "OK", null, true, false));
        }
    }

    private void doApplyFavoriteSettingUseCase(boolean flag, Bundle bundle) {
        bus.post(new ProgressPopupEvent("hide_progress_dialog"));
        if (flag) {
            // The applied levels are in the database now, so the rows are redrawn from it.
            getLightGroupListFromDb();
        }
    }

    /**
     * Page choice for the screen; savePageType stores one of these values, and the page checks
     * above test it.
     */
    public enum PageType {
        Rooms,
        Groups
    }
}
