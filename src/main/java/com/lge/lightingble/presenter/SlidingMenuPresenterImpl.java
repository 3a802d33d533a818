/*
 * Turns sliding-menu actions into navigation requests. Each show method posts a NavigatorEvent on
 * the bus inherited from BasePresenter, and another component decides what to display. The
 * presenter keeps its view once setView is called. It uses LmcManager only for sign-out. The two
 * favorite screens reuse the bulb control destination and differ only in the Bundle they attach.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.SlidingMenuView;

public class SlidingMenuPresenterImpl extends BasePresenter implements SlidingMenuPresenter {

    private static final String TAG = SlidingMenuPresenterImpl.class.getName();
    private SlidingMenuView view;
    private final LmcManager lmcManager;
    private Context mContext;

    public SlidingMenuPresenterImpl(Context context, LmcManager lmcManager) {
        super(context);
        this.mContext = context;
        this.lmcManager = lmcManager;
    }


    @Override
    public void setView(SlidingMenuView view) {
        this.view = view;
        // The view receives a fixed user name as soon as it is attached, so it must be ready to
        // update before it is passed in.
        view.updateUserName("LocalTestMode");
    }

    @Override
    public void doSignOut() {
        // Logout runs before the intro event is posted, so navigation starts only after logout has
        // returned.
        lmcManager.logout();
        bus.post(new NavigatorEvent("SHOW_INTRO_ACTIVITY"));
    }


    @Override
    public void showFavoriteView() {
        Bundle nextViewData = new Bundle();
        // This is apply mode, and the setting flag below is false. showFavoriteSettingView posts
        // to the same destination with the flag set to true, so receivers must read the bundle to
        // tell the two apart.
        nextViewData.putString("KEY_BULB_CONTROL_FAVORITE",
                "VALUE_BULB_CONTROL_FAVORITE_APPLY");
        nextViewData.putBoolean("KEY_BULB_CONTROL_FAVORITE_SETTING", false);


        bus.post(new NavigatorEvent("show_bulb_control_view", nextViewData));
    }

    @Override
    public void showFavoriteSettingView() {
        Bundle nextViewData = new Bundle();
        nextViewData.putString("KEY_BULB_CONTROL_FAVORITE",
                "VALUE_BULB_CONTROL_FAVORITE_SETTING");
        nextViewData.putBoolean("KEY_BULB_CONTROL_FAVORITE_SETTING", true);


        bus.post(new NavigatorEvent("show_bulb_control_view", nextViewData));
    }

    @Override
    public void showBulbRegisterView() {
        bus.post(new NavigatorEvent("show_registration_searching_light_view"));
    }

    @Override
    public void showBulbControlView() {
        // This is the same destination as the favorite methods but with no bundle, so a receiver
        // must cope with the favorite keys being absent.
        bus.post(new NavigatorEvent("show_bulb_control_view"));
    }

    @Override
    public void showScheduleTimerView() {
        bus.post(new NavigatorEvent("show_schedule_timer_view"));
    }

    @Override
    public void showModeView() {
        bus.post(new NavigatorEvent("show_mode_view"));
    }

    @Override
    public void showWidgetSettingView() {
        bus.post(new NavigatorEvent("show_setting_widget"));
    }

    @Override
    public void showVersionInfomationView() {
        bus.post(new NavigatorEvent("show_setting_version_info"));
    }

    @Override
    public void showResetView() {
        bus.post(new NavigatorEvent("show_setting_reset"));

    }

    @Override
    public void showHelpGuideView() {
        bus.post(new NavigatorEvent("show_setting_help_guide"));
    }

    @Override
    public void showSkinSettingView() {
        bus.post(new NavigatorEvent("show_setting_skin"));

    }

    @Override
    public void showGatewaySelectView() {
        bus.post(new NavigatorEvent("SHOW_GATEWAY_SELECT_VIEW"));
    }


}
