/*
 * Hosts the main app. It creates BLEManager and DataManager for the fragments and binds
 * LightingService, whose callback passes Bluetooth device status to the BLEManager.
 * NavigatorEvents from the bus either replace the stack through showRoot, which also records
 * rootFragment, or add to it through push; both close the sliding menu first. FragmentHelper
 * reports stack changes back, and the title bar is set up then; this is deferred to onPostResume
 * when the view does not exist yet. Theme changes rebuild the menu and the root screen. Camera
 * results, title bar clicks and dialog clicks go to the active fragment, the sliding menu, or the
 * use-case executor.
 */
package com.lge.lightingble.view.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lge.lightingble.R;
import com.lge.lightingble.aidl.IService;
import com.lge.lightingble.aidl.IServiceCallback;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseActivity;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.view.event.BackPressedEvent;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ThemeChangeEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlGroupEditFragment;
import com.lge.lightingble.view.fragment.BulbControlRoomEditFragment;
import com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment;
import com.lge.lightingble.view.fragment.CommonGalleryFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;
import com.lge.lightingble.view.fragment.CommonSelectLightFragment;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.ModeCallingFragment;
import com.lge.lightingble.view.fragment.ModeCustomDeleteFragment;
import com.lge.lightingble.view.fragment.ModeCustomDetailFragment;
import com.lge.lightingble.view.fragment.ModeFragment;
import com.lge.lightingble.view.fragment.ModePartyFragment;
import com.lge.lightingble.view.fragment.ModeQuickFragment;
import com.lge.lightingble.view.fragment.ModeQuickTypeFragment;
import com.lge.lightingble.view.fragment.ModeShakeBrightnessFragment;
import com.lge.lightingble.view.fragment.ModeShakeEffectFragment;
import com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeFragment;
import com.lge.lightingble.view.fragment.ModeShakeFragment;
import com.lge.lightingble.view.fragment.ModeShakeSensitiveFragment;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment;
import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment;
import com.lge.lightingble.view.fragment.RegistrationLightSearchFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerAddFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideFragment;
import com.lge.lightingble.view.fragment.SettingResetFragment;
import com.lge.lightingble.view.fragment.SettingSkinSettingFragment;
import com.lge.lightingble.view.fragment.SettingUpdateLightsFragment;
import com.lge.lightingble.view.fragment.SettingVersionInfoFragment;
import com.lge.lightingble.view.fragment.SettingWidgetFragment;
import com.lge.lightingble.view.fragment.SlidingMenuFragment;
import com.lge.lightingble.view.fragment.helper.DialogPopupHelper;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.FragmentHelper;
import com.lge.lightingble.view.fragment.helper.FragmentStack;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.service.LightingService;
import com.lge.lightingble.view.util.DialogPopup;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Hosts every screen after start-up: a stack of fragments under one title bar, the sliding menu,
 * dialogs, progress and toasts. Screens reached from the menu replace the stack ("root"); the
 * others are pushed on it and hand a result back with finish(Bundle).
 */
public class MainActivity extends BaseActivity implements FragmentStack.Callback, TitleBarHelper.Callback,
        DialogPopupHelper.Callback {

    public static final String TAG = MainActivity.class.getName();

    /**
     * Read from the extras in showStartFragment. Any value other than the registration value, or
     * no value at all, starts at bulb control.
     */
    public static final String KEY_START_FRAGMENT = "key_start_fragment";
    public static final String VALUE_START_FRAGMENT_BULB_CONTROL = "value_start_fragment_bulb_control";
    public static final String VALUE_START_FRAGMENT_REGISTRATION = "value_start_fragment_registration";

    /**
     * Request code of the camera capture started by CommonLightingControlFragment.
     */
    private static final int REQUEST_TAKE_PICTURE = 0;

    @Inject
    LmcManager lmcManager;

    private FragmentHelper fragmentHelper;
    private TitleBarHelper titleBarHelper;
    private View slidingMenuContainer;
    private SlidingMenuFragment slidingMenuFragment;

    private BLEManager mBLEManager;
    private DataManager mDataManager;
    /**
     * Set and cleared by serviceConnection. It is null until binding completes and again after the
     * service disconnects.
     */
    private IService mService;

    /**
     * Root fragment of the stack, shown again when the theme changes.
     */
    private Class rootFragment;

    /**
     * The fragment whose onFragmentVisible(true) ran last, so visibility calls stay paired.
     */
    private FragmentAction visibleFragment;

    /**
     * A top fragment whose view did not exist yet when it was shown; set up in onPostResume.
     */
    private Fragment pendingTop;
    private Bundle pendingArgs;

    private IServiceCallback serviceCallback = new IServiceCallback.Stub() {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble,
                               String aString) {
        }

        @Override
        public void changeSoundValue(int status) {
        }

        @Override
        public void changeBTDeviceStatus(int status) {
            // mBLEManager is created in onCreate before bindService, so it is set by the time the
            // service can call back.
            mBLEManager.setBTDeviceStatusOn(status);
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            mService = IService.Stub.asInterface(binder);
            try {
                // The callback is registered as soon as the binder arrives. A RemoteException is
                // only printed, and mService stays set.
                mService.registerCallback(serviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // mService stays null until onServiceConnected runs again.
            mService = null;
        }
    };

    public static String getActivityTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The preferences helper is initialised before any other setup in this activity.
        SharedPreferencesUtil.init(this);
        lmcManager.setActivity(this);

        // The fragments reach Bluetooth and the bulb database through these two.
        mBLEManager = new BLEManager();
        // BLEManager is made first because the DataManager constructor takes it.
        mBLEManager.connect(this);
        mDataManager = new DataManager(this, mBLEManager);
        // BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds it.
        bindService(new Intent(this, LightingService.class).setAction(LightingService.INTENT_ACTION),
                serviceConnection, Context.BIND_AUTO_CREATE);

        progressBar = findViewById(R.id.progress_bar);
        slidingMenuContainer = findViewById(R.id.sliding_menu_container);
        titleBarHelper = new TitleBarHelper(findViewById(android.R.id.content), this);
        dialogPopupHelper = new DialogPopupHelper(this);
        fragmentHelper = new FragmentHelper(this, R.id.fragment_container, this);

        // The sliding menu lives in its own container, outside the fragment stack that
        // FragmentHelper manages.
        slidingMenuFragment = SlidingMenuFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_menu_container, slidingMenuFragment).commit();

        // The start screen comes from the launching intent's extras, which IntroActivity fills
        // from its navigation event's bundle.
        showStartFragment(getIntent().getExtras());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pause flag is true between onPause and onResume.
        AppApplication.setAppPause(false);
        // IntroActivity also hands itself to LmcManager, so this activity registers itself again
        // each time it comes to the front.
        lmcManager.setActivity(this);
        lmcManager.resume();
        mDataManager.resume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingTop != null) {
            Fragment top = pendingTop;
            pendingTop = null;
            onFragmentStackChanged(top, pendingArgs, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppApplication.setAppPause(true);
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        fragmentHelper.destoryFragmentStack();
        // The stack and DataManager are torn down and the service unbound before super.onDestroy.
        mDataManager.destory();
        unbindService(serviceConnection);
        super.onDestroy();
    }

    public BLEManager getBLEManager() {
        return mBLEManager;
    }

    public DataManager getDataManager() {
        return mDataManager;
    }

    /**
     * LightingService's binder; null until the service is bound.
     */
    public IService getService() {
        return mService;
    }

    private void showStartFragment(Bundle bundle) {
        // For example, extras with KEY_START_FRAGMENT set to the registration value give register
        // mode false and RegistrationConnectDeviceFragment. A null bundle gives register mode true
        // and BulbControlFragment.
        String start = bundle != null ? bundle.getString(KEY_START_FRAGMENT) : null;
        // Registration screens show the menu only in register mode, that is once the app is set up.
        if (VALUE_START_FRAGMENT_REGISTRATION.equals(start)) {
            AppApplication.setRegisterMode(false);
            showRoot(RegistrationConnectDeviceFragment.class, null);
        } else {
            AppApplication.setRegisterMode(true);
            showRoot(BulbControlFragment.class, null);
        }
    }

    private void showRoot(Class fragment, Bundle args) {
        // The menu is closed before the stack changes, so its sliding-ended callbacks reach the
        // screen that is leaving.
        closeSlidingMenu();
        // Recorded so onThemeChangeEvent can show it again. The class name is the tag, so each
        // screen class has one tag.
        rootFragment = fragment;
        fragmentHelper.replaceFragment(fragment, fragment.getName(), args);
    }

    private void push(Class fragment, Bundle args) {
        closeSlidingMenu();
        // Pushed screens leave rootFragment unchanged.
        fragmentHelper.pushFragment(fragment, fragment.getName(), args);
    }

    @Subscribe
    public void onNavigatorEvent(NavigatorEvent event) {
        // Events that arrive after finish() are ignored.
        if (isFinishing()) {
            return;
        }
        Bundle b = event.getBundle();
        switch (event.getType()) {
            case NavigatorEvent.SHOW_MAIN_ACTIVITY:
                // Inside this activity, SHOW_MAIN_ACTIVITY chooses the start screen again rather
                // than starting a new activity.
                showStartFragment(b);
                break;
            case NavigatorEvent.SHOW_INTRO_ACTIVITY:
                // NEW_TASK with CLEAR_TASK leaves IntroActivity alone in a fresh task.
                startActivity(new Intent(this, IntroActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
            case NavigatorEvent.FINISH_MAIN_ACTIVITY:
                finish();
                break;
            case NavigatorEvent.SHOW_GATEWAY_SELECT_VIEW:
                // The cases from here to SHOW_SETTING_SKIN reset the stack; each case after that
                // pushes onto it.
                showRoot(GatewaySelectFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_CONNECT_DEVICE_VIEW:
                showRoot(RegistrationConnectDeviceFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_SEARCHING_GATEWAY_VIEW:
                showRoot(RegistrationSearchingGatewayFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_INSERT_SETUP_CODE_VIEW:
                showRoot(RegistrationInsertSetupCodeFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_LIGHT_SEARCH_VIEW:
                showRoot(RegistrationLightSearchFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_SEARCHING_LIGHT_VIEW:
                showRoot(RegistrationSearchingLightFragment.class, b);
                break;
            case NavigatorEvent.SHOW_REGISTRATION_LIGHT_REGISTER_VIEW:
                showRoot(RegistrationLightRegisterFragment.class, b);
                break;
            case NavigatorEvent.SHOW_BULB_CONTROL_VIEW:
                showRoot(BulbControlFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_VIEW:
                showRoot(ModeFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SCHEDULE_TIMER_VIEW:
                showRoot(ScheduleTimerFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_WIDGET_VIEW:
                showRoot(SettingWidgetFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_VERSION_INFO_VIEW:
                showRoot(SettingVersionInfoFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_RESET:
                showRoot(SettingResetFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_HELP_GUIDE:
                showRoot(SettingHelpGuideFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_SKIN:
                showRoot(SettingSkinSettingFragment.class, b);
                break;
            case NavigatorEvent.SHOW_BULB_CONTROL_ROOM_EDIT_VIEW:
                push(BulbControlRoomEditFragment.class, b);
                break;
            case NavigatorEvent.SHOW_BULB_CONTROL_GROUP_EDIT_VIEW:
                push(BulbControlGroupEditFragment.class, b);
                break;
            case NavigatorEvent.SHOW_COMMON_SELECT_LIGHT_VIEW:
                push(CommonSelectLightFragment.class, b);
                break;
            case NavigatorEvent.SHOW_COMMON_GALLERY_ALBUM_VIEW:
                push(CommonGalleryAlbumFragment.class, b);
                break;
            case NavigatorEvent.SHOW_COMMON_GALLERY_VIEW:
                push(CommonGalleryFragment.class, b);
                break;
            case NavigatorEvent.SHOW_COMMON_LIGHTING_CONTROL_VIEW:
                push(CommonLightingControlFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_CALLING_VIEW:
                push(ModeCallingFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_SHAKE_VIEW:
                push(ModeShakeFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_PARTY_VIEW:
                push(ModePartyFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_QUICK_VIEW:
                push(ModeQuickFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_QUICK_TYPE_VIEW:
                push(ModeQuickTypeFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_CUSTOM_DETAIL_VIEW:
                push(ModeCustomDetailFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_CUSTOM_DELETE_VIEW:
                push(ModeCustomDeleteFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_SHAKE_EFFECT_VIEW:
                push(ModeShakeEffectFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_SHAKE_SENSITIVE_VIEW:
                push(ModeShakeSensitiveFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_SHAKE_BRIGHTNESS_VIEW:
                push(ModeShakeBrightnessFragment.class, b);
                break;
            case NavigatorEvent.SHOW_MODE_SHAKE_EFFECT_SET_TIME_VIEW:
                push(ModeShakeEffectSetTimeFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SCHEDULE_TIMER_ADD_VIEW:
                push(ScheduleTimerAddFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SCHEDULE_TIMER_DELETE_VIEW:
                push(ScheduleTimerDeleteFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_UPDATE_LIGHTS:
                push(SettingUpdateLightsFragment.class, b);
                break;
            case NavigatorEvent.SHOW_SETTING_HELP_GUIDE_DETAIL:
                push(SettingHelpGuideDetailFragment.class, b);
                break;
        }
    }

    /**
     * A fragment closed itself with finish(): show the one below with the result it left, or leave
     * when it was the last one.
     */
    @Subscribe
    public void onBackPressedEvent(BackPressedEvent event) {
        if (isFinishing()) {
            return;
        }
        // The event's contents are not read. The stack decides using the bundle from the inherited
        // getBundle(), and finish() runs only when hasBackStack returns false.
        if (!fragmentHelper.hasBackStack(getBundle())) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the menu is open, back only closes it. When isEnableBackPressed is false, back is
        // ignored; otherwise the active screen handles it.
        if (slidingMenuContainer.getVisibility() == View.VISIBLE) {
            closeSlidingMenu();
        } else if (fragmentHelper.isEnableBackPressed()) {
            fragmentHelper.getActiveFragment().onFragmentBackPressed();
        }
    }

    @Subscribe
    public void onTitleBarMenuEvent(TitleBarMenuEvent event) {
        if (isFinishing()) {
            return;
        }
        switch (event.getType()) {
            case TitleBarMenuEvent.TOGGLE_SLIDING_MENU:
                if (slidingMenuContainer.getVisibility() == View.VISIBLE) {
                    closeSlidingMenu();
                } else {
                    slidingMenuContainer.setVisibility(View.VISIBLE);
                    // The menu becomes visible at once, so the sliding-ended callbacks run right
                    // after showing it.
                    onSlidingEnded();
                }
                break;
            case TitleBarMenuEvent.HIDE_SLIDING_MENU:
                closeSlidingMenu();
                break;
        }
    }

    private void closeSlidingMenu() {
        // Acting only when the menu is visible means the callbacks do not fire on every showRoot
        // or push.
        if (slidingMenuContainer.getVisibility() == View.VISIBLE) {
            slidingMenuContainer.setVisibility(View.GONE);
            onSlidingEnded();
        }
    }

    private void onSlidingEnded() {
        slidingMenuFragment.onTitleBarMenuSlidingEnded();
        // The menu fragment always gets the call, and the active screen only when one exists.
        if (fragmentHelper.getActiveFragment() != null) {
            fragmentHelper.getActiveFragment().onTitleBarMenuSlidingEnded();
        }
    }

    /**
     * Every screen picks its layout for the theme when its view is made, so the screens shown are
     * made again.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangeEvent event) {
        AppModel.Theme theme;
        // Any type other than black or auto falls back to the white theme.
        switch (event.getType()) {
            case ThemeChangeEvent.APPLY_THEME_BLACK:
                theme = AppModel.Theme.APP_THEME_BLACK;
                break;
            case ThemeChangeEvent.APPLY_THEME_AUTO:
                theme = AppModel.Theme.APP_THEME_AUTO;
                break;
            default:
                theme = AppModel.Theme.APP_THEME_WHITE;
                break;
        }
        // Choosing the theme already in use rebuilds nothing.
        if (isFinishing() || theme == AppApplication.getAppTheme()) {
            return;
        }
        // The theme is stored before the new fragments are made, so they read the new value when
        // their views are created.
        AppApplication.setAppTheme(theme);
        // A fresh menu instance is needed because the menu only picks its layout when its view is
        // made.
        slidingMenuFragment = SlidingMenuFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.sliding_menu_container, slidingMenuFragment).commit();
        // The root screen is shown again with null arguments, so the arguments it was first opened
        // with are not kept.
        showRoot(rootFragment, null);
    }

    @Subscribe
    public void onDialogPopupEvent(DialogPopupEvent event) {
        showDialogPopup(event, this);
    }

    @Subscribe
    public void onProgressPopupEvent(ProgressPopupEvent event) {
        showProgressPopup(event);
    }

    @Subscribe
    public void onToastPopupEvent(ToastPopupEvent event) {
        showToastPopup(event);
    }

    /**
     * FragmentActivity puts a fragment's index plus one in the upper 16 bits of its request code.
     * For example, a camera request from the fragment at index 0 arrives as 65536: 65536 >> 16 = 1
     * and 65536 & 0xffff = 0, so it is treated as the camera. The activity's own request 0 has
     * zero upper bits and goes to super and LmcManager. Returning before super means
     * FragmentActivity never passes the camera result to the requesting fragment's own
     * onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fragment's request carries the fragment's index in the upper bits; the camera is the
        // only fragment request, and its result goes to the screen on top.
        if ((requestCode >> 16) != 0 && (requestCode & 0xffff) == REQUEST_TAKE_PICTURE) {
            // A cancelled or empty result delivers nothing, but the method still returns without
            // calling super.
            if (resultCode == Activity.RESULT_OK && data != null) {
                CommonGalleryModel picture = new CommonGalleryModel();
                if (data.getExtras() != null) {
                    // With the camera capture intent, the "data" extra holds the thumbnail bitmap.
                    picture.image = (Bitmap) data.getExtras().get("data");
                }
                // The path is null when the result has no URI.
                picture.path = getImagePath(data.getData());
                Bundle bundle = new Bundle();
                // Key_Type tells the receiving screen that this activity sent the bundle.
                bundle.putString("Key_Type", getActivityTag());
                bundle.putParcelable(CommonLightingControlFragment.KEY_TAKE_PICTURE, picture);
                fragmentHelper.getActiveFragment().onFragmentUpdate(bundle);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every result other than the camera goes to LmcManager after the normal dispatch.
        lmcManager.activityResult(requestCode, resultCode, data);
    }

    private String getImagePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The URI's own path is the fallback when the query gives no cursor or no rows, as with a
        // file URI.
        String path = uri.getPath();
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Column 0 is the only column requested, MediaStore.Images.Media.DATA.
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Sets up the title bar and hands the bundle to the new top fragment, once its view exists.
     */
    @Override
    public void onFragmentStackChanged(Fragment top, Bundle args, boolean popped) {
        // The missing view is kept until onPostResume, which calls this method again.
        if (top.getView() == null) {
            pendingTop = top;
            pendingArgs = args;
            return;
        }
        // Any fragment that is not a FragmentAction throws ClassCastException. The title bar is
        // reset before the new screen sets it up, and the screen always receives a non-null
        // bundle.
        FragmentAction action = (FragmentAction) top;
        titleBarHelper.resetAllUi();
        action.onTitleBarSetupUi(titleBarHelper);
        action.onFragmentChanged(args != null ? args : new Bundle(), popped);
        visibleFragment = action;
        action.onFragmentVisible(true);
    }

    @Override
    public void onFragmentHidden(Fragment fragment) {
        // Clearing the pending slot keeps onPostResume from setting up a screen that is no longer
        // on top.
        if (fragment == pendingTop) {
            pendingTop = null;
        }
        // Only the screen that received onFragmentVisible(true) gets the matching false.
        if (fragment == visibleFragment) {
            visibleFragment = null;
            ((FragmentAction) fragment).onFragmentVisible(false);
        }
    }

    @Override
    public void onTitleBarMenuClicked() {
        fragmentHelper.getActiveFragment().onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarAction1Clicked() {
        fragmentHelper.getActiveFragment().onTitleBarAction1Clicked();
    }

    @Override
    public void onTitleBarAction2Clicked() {
        fragmentHelper.getActiveFragment().onTitleBarAction2Clicked();
    }

    /**
     * The sign-out dialog belongs to the sliding menu; the use-case retry dialog to this activity;
     * any other dialog to the screen on top.
     */
    @Override
    public void onDialogHandleReference(DialogPopup popup, boolean isSlidingMenu, boolean isUseCasePopup) {
        // When isUseCasePopup is set, the dialog reference goes nowhere. isSlidingMenu is checked
        // first, so it wins when both flags are true.
        if (isSlidingMenu) {
            slidingMenuFragment.onDialogHandleReference(popup);
        } else if (!isUseCasePopup) {
            fragmentHelper.getActiveFragment().onDialogHandleReference(popup);
        }
    }

    @Override
    public void onDialogLeftBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup) {
        // The sliding-menu flag wins over the use-case flag. A use-case left click posts the
        // resume request to the bus.
        if (isSlidingMenu) {
            slidingMenuFragment.onDialogLeftBtnClicked();
        } else if (isUseCasePopup) {
            // "Retry"
            bus.post(new UseCaseEvent("DO_RESUME_JOB_EXECUTOR_USECASE"));
        } else {
            fragmentHelper.getActiveFragment().onDialogLeftBtnClicked();
        }
    }

    @Override
    public void onDialogRightBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup) {
        // For a use-case dialog, the right button posts a request to cancel every queued job
        // instead of resuming.
        if (isSlidingMenu) {
            slidingMenuFragment.onDialogRightBtnClicked();
        } else if (isUseCasePopup) {
            // "Finish"
            bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
        } else {
            fragmentHelper.getActiveFragment().onDialogRightBtnClicked();
        }
    }
}
