/*
 * Drives the app's settings flows end to end under Robolectric. setUp first brings the app to its
 * light-control screen. Each test then opens the sliding menu through tapMenu or tapMenuItem. It
 * steps the shared AppHost in bounded loops until a screen, dialog, widget view or gateway command
 * appears. The one AppHost field is the state every test and helper shares, and setUp must start
 * it, prepare the gateway and registration, and launch, in that order, while tearDown stops it.
 * Two shadows apply to every test: Launcher hands provider-wide widget updates to the placed
 * widgets, and Android12 rejects any PendingIntent made without a mutability flag.
 */
package com.lge.lightingble;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lmc.Device;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.ModeFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment;
import com.lge.lightingble.view.fragment.SettingHelpGuideFragment;
import com.lge.lightingble.view.fragment.SettingResetFragment;
import com.lge.lightingble.view.fragment.SettingSkinSettingFragment;
import com.lge.lightingble.view.fragment.SettingVersionInfoFragment;
import com.lge.lightingble.view.fragment.SettingWidgetFragment;
import com.lge.lightingble.view.util.DialogPopup;
import com.lge.lightingble.view.widget.appwidget.Widget2x1;
import com.lge.lightingble.view.widget.appwidget.Widget4x1;
import com.lge.lightingble.view.widget.appwidget.Widget4x2;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings jobs, from the start through the sliding menu's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SettingsJobTest.Launcher.class, SettingsJobTest.Android12.class})
public class SettingsJobTest {

    // Made new in each setUp and stopped in tearDown; every helper below reads the top activity,
    // the top screen and the gateway's commands through it.
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // The gateway's version fields and the saved registration are all set between start and
        // launch, so they are in place before the app is launched.
        host.start();
        // firmware older than what the app carries
        host.gateway.ver = "0.9.0";
        // The pickLivingRoom helper describes its room as that of bulb 1, and the widget tests
        // expect id 1 in the onoff and bright commands they read.
        host.gateway.getBulb(1).swver = "0";
        host.gateway.getBulb(1).gid = 1;
        host.rememberRegisteredGateway();
        // registered through the app, the gateway is known to the cloud under the id kept with it
        GatewayDao gateway = GatewayDao.getSelectedGatewayDao();
        // The id the cloud returns for the added device goes into lmcid and is saved, so the
        // stored gateway and the cloud share one id before the launch.
        gateway.lmcid = host.cloud.addDevice(AppHost.USER, gateway.deviceid, Device.DeviceType.LIGHT.getType(),
                gateway.model, gateway.serial);
        gateway.save();
        host.launch();
        // A null result from runUntilMainScreen would end here in a NullPointerException from
        // getClass rather than in an assertion message.
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods after a failed test too, so the host is stopped either way.
        host.stop();
    }

    @Test
    public void slidingMenuOpensEveryScreenAndSignsOut() throws Exception {
        // Each row pairs a menu item with the screen class it must open, and the rows run in this
        // order against one running app. tapMenu waits for a fragment other than the one before
        // it. So the two BulbControlFragment rows pass only if a new instance is shown each time.
        Object[][] items = {
                {R.id.sliding_menu_widget_setting_bt, SettingWidgetFragment.class},
                {R.id.sliding_menu_vertion_infomation_bt, SettingVersionInfoFragment.class},
                {R.id.sliding_menu_reset_bt, SettingResetFragment.class},
                {R.id.sliding_menu_help_guide_bt, SettingHelpGuideFragment.class},
                {R.id.sliding_menu_skin_bt, SettingSkinSettingFragment.class},
                {R.id.sliding_menu_smart_lighting_mode_bt, ModeFragment.class},
                {R.id.sliding_menu_smart_lighting_Schedule_timer_bt, ScheduleTimerFragment.class},
                {R.id.sliding_menu_gateway_select, GatewaySelectFragment.class},
                {R.id.sliding_menu_favorite_bt, BulbControlFragment.class},
                {R.id.sliding_menu_smart_lighting_bulb_register_bt, RegistrationSearchingLightFragment.class},
                {R.id.sliding_menu_smart_lighting_bulb_control_bt, BulbControlFragment.class},
        };
        for (Object[] item : items) {
            assertEquals(item[1], tapMenu((Integer) item[0]).getClass());
        }

        // Signing out uses tapMenuItem, not tapMenu, because the first thing it shows is a dialog
        // rather than a new screen; its second button is pressed to go on.
        tapMenuItem(R.id.sliding_menu_user_sign_bt);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_button2).performClick();
        // Limited to 200 steps, so a sign-out that never reaches IntroActivity ends in the
        // assertion below instead of looping forever.
        for (int i = 0; i < 200 && !(host.topActivity() instanceof IntroActivity); i++) {
            host.step();
        }
        assertTrue(host.topActivity() instanceof IntroActivity);
    }

    /** Signing out while Select gateway still searches the LAN: the new start makes its own search and comes back to light control. */
    @Test
    public void signingOutRightAfterOpeningGatewaySelectComesBackToLightControl() throws Exception {
        Fragment select = tapMenu(R.id.sliding_menu_gateway_select);
        ListView found = (ListView) select.getView().findViewById(R.id.gateway_select_result_list_view);
        // Waiting for exactly one listed gateway puts the sign-out after the first search result
        // appears but while the select screen is still on top.
        host.waitFor(() -> found.getCount() == 1);
        tapMenuItem(R.id.sliding_menu_user_sign_bt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        Fragment screen = host.runUntilMainScreen(60000);
        // Unlike setUp, a null screen here becomes an assertion failure naming null instead of a
        // NullPointerException.
        assertEquals(BulbControlFragment.class, screen == null ? null : screen.getClass());
    }

    @Test
    public void skinSwitchesTheLayoutsAndOutlivesARestart() throws Exception {
        Fragment skin = tapMenu(R.id.sliding_menu_skin_bt);
        skin.getView().findViewById(R.id.setting_skin_black_btn).performClick();
        // waitForScreen below waits for an instance other than skin. So this tap must bring up a
        // new skin screen whose root is drawn with DARK.
        host.topActivity().findViewById(R.id.action_bar_act1_wide_bt).performClick();
        assertEquals(DARK, background(waitForScreen(SettingSkinSettingFragment.class, skin)));

        for (int i = 0; i < 100; i++) {
            host.step(); // the save and the presenter's re-read of it
        }
        // a new process starts on the default theme; the start applies the one saved
        AppApplication.setAppTheme(AppModel.Theme.APP_THEME_WHITE);
        tapMenuItem(R.id.sliding_menu_user_sign_bt);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        Fragment screen = host.runUntilMainScreen(60000);
        // The restarted main screen and a freshly opened skin screen must both show DARK, though
        // WHITE was set just before the sign-out.
        assertEquals(BulbControlFragment.class, screen.getClass());
        assertEquals(DARK, background(screen));
        assertEquals(DARK, background(tapMenu(R.id.sliding_menu_skin_bt)));
    }

    @Test
    public void helpGuideOpensEachTopicsPages() throws Exception {
        Fragment guide = tapMenu(R.id.sliding_menu_help_guide_bt);
        // Each row pairs a topic button with the string resource that the action bar title must
        // show on that topic's detail screen.
        int[][] topics = {
                {R.id.setting_help_guide_registration_btn, R.string.setting_help_guide_registration},
                {R.id.setting_help_guide_control_btn, R.string.setting_help_guide_control},
                {R.id.setting_help_guide_schedule_btn, R.string.setting_help_guide_schedule},
                {R.id.setting_help_guide_mode_btn, R.string.setting_help_guide_mode},
        };
        for (int[] topic : topics) {
            guide.getView().findViewById(topic[0]).performClick();
            Fragment detail = waitForScreen(SettingHelpGuideDetailFragment.class, guide);
            ViewPager pager = (ViewPager) detail.getView().findViewById(R.id.help_guide_pager);
            assertTrue(pager.getAdapter().getCount() > 0);
            TextView title = (TextView) host.topActivity().findViewById(R.id.action_bar_title_tv);
            assertEquals(host.topActivity().getString(topic[1]), title.getText().toString());

            // On a detail screen this button is expected to lead back to the guide list rather
            // than open the sliding menu as in tapMenuItem. guide is reassigned so the next topic
            // is tapped on the guide screen shown after the return.
            host.topActivity().findViewById(R.id.action_bar_menu_bt).performClick();
            guide = waitForScreen(SettingHelpGuideFragment.class, detail);
        }
    }

    @Test
    public void versionsComeFromTheGatewayAndFirmwareGoesOverTcp() throws Exception {
        host.gateway.setAnnounce(true, AppHost.PHONE_IP); // as a gateway back from its reboot does
        Fragment info = tapMenu(R.id.sliding_menu_vertion_infomation_bt);
        TextView gatewayVersion = (TextView) info.getView().findViewById(R.id.setting_version_info_gateway_version);
        // Polled up to 200 steps until the text ends with the 0.9.0 that setUp gave the gateway.
        for (int i = 0; i < 200 && !gatewayVersion.getText().toString().endsWith("0.9.0"); i++) {
            host.step();
        }
        assertTrue(gatewayVersion.getText().toString().endsWith("0.9.0"));

        // the gateway's two files, then the zigbee file once the gateway is back
        tapEnabled(info, R.id.setting_version_info_gateway_btn);
        // With frames for target 0 then target 1, waitForOta gives "0:1200" and "1:600": each
        // target with the byte count that followed it.
        assertEquals("[0:1200, 1:600]", waitForOta(2).toString());

        tapEnabled(info, R.id.setting_version_info_light_btn);
        // waitForOta rebuilds its list from all ota frames on every step. So the two earlier
        // entries stay, and the light button's transfer adds target 2 after them.
        assertEquals("[0:1200, 1:600, 2:600]", waitForOta(3).toString());
        // after the gateway's reboot and a new sign-in the lights are told to update
        for (int i = 0; i < 1000 && host.gateway.getCommands("ota").size() == 6; i++) {
            host.step();
        }
        assertEquals("set", host.gateway.getCommands("ota").get(6).get("cmd").getAsString());
    }

    @Test
    public void zigbeeFirmwareAloneGoesOverTcpAndTheScreenStays() throws Exception {
        // the gateway's own firmware is newer than the app's: only the zigbee file is to go
        GatewayDao gateway = GatewayDao.getSelectedGatewayDao();
        // The stored gateway and the simulated one both get 1.0.1, so the version the app kept and
        // the one reported agree.
        gateway.ver = host.gateway.ver = "1.0.1";
        gateway.save();
        host.gateway.setAnnounce(true, AppHost.PHONE_IP);
        Fragment info = tapMenu(R.id.sliding_menu_vertion_infomation_bt);
        TextView gatewayVersion = (TextView) info.getView().findViewById(R.id.setting_version_info_gateway_version);
        for (int i = 0; i < 200 && !gatewayVersion.getText().toString().endsWith("1.0.1"); i++) {
            host.step();
        }
        tapEnabled(info, R.id.setting_version_info_gateway_btn);
        // Only the number of transfers is checked here, not their targets or sizes.
        assertEquals(1, waitForOta(1).size());
        // after the gateway's reboot the app signs in again and the screen stays
        for (int i = 0; i < 1000 && host.gateway.getCommands("authentication").size() < 2; i++) {
            host.step();
        }
        assertEquals(2, host.gateway.getCommands("authentication").size());
        // The same fragment instance must still be on top, so signing in again must not have
        // replaced the screen.
        assertEquals(info, host.topScreen());
    }

    // Fails if the button is disabled instead of clicking it without effect, then steps once
    // before the caller starts waiting.
    private void tapEnabled(Fragment screen, int id) throws Exception {
        View button = screen.getView().findViewById(id);
        assertTrue(button.isEnabled());
        button.performClick();
        host.step();
    }

    /** Steps until the gateway has taken the given number of firmware files; returns target:bytes of each. */
    private List<String> waitForOta(int files) throws Exception {
        List<String> done = new ArrayList<>();
        // Gives up after 2000 steps and may then return fewer entries than asked for, which the
        // callers' assertions catch.
        for (int i = 0; i < 2000 && done.size() < files; i++) {
            host.step();
            // The list is rebuilt from every ota frame on each pass, so an entry counts from the
            // moment its bytes frame arrives.
            done.clear();
            for (JsonObject frame : host.gateway.getCommands("ota")) {
                if (frame.has("target")) {
                    done.add(frame.get("target").getAsInt() + ":");
                } else if (frame.has("bytes") && !done.isEmpty()) {
                    done.set(done.size() - 1, done.get(done.size() - 1) + frame.get("bytes").getAsInt());
                }
            }
            // Drops targets with no bytes frame yet: in the example "1:" goes, leaving one entry
            // until target 1's bytes arrive.
            done.removeIf(d -> d.endsWith(":"));
        }
        return done;
    }

    @Test
    public void resetResetsTheGatewayWithItsLightsAndWhatTheAppKeptOfIt() throws Exception {
        Fragment reset = tapMenu(R.id.sliding_menu_reset_bt);
        reset.getView().findViewById(R.id.setting_reset_lighting_reset_btn).performClick();
        // The second dialog button confirms the reset. The gateway must then get exactly one
        // factorygw command, and no gateway may remain stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        assertEquals(R.layout.dialog_reset_gateway_complete, waitForDialog());
        assertEquals(1, host.gateway.getCommands("factorygw").size());
        assertTrue(GatewayDao.getGatewayDaoList().isEmpty());
    }

    @Test
    public void settingInitializeClearsOnlyWhatTheAppKept() throws Exception {
        Fragment reset = tapMenu(R.id.sliding_menu_reset_bt);
        // No confirmation is clicked here: the completion dialog is awaited straight away, and the
        // gateway must receive no factorygw command.
        reset.getView().findViewById(R.id.setting_reset_setting_initialize_btn).performClick();
        assertEquals(R.layout.dialog_reset_gateway_complete, waitForDialog());
        assertTrue(GatewayDao.getGatewayDaoList().isEmpty());
        assertTrue(host.gateway.getCommands("factorygw").isEmpty());
    }

    /** Steps until a dialog of the app shows; returns its content layout. */
    private int waitForDialog() throws Exception {
        // Only the latest dialog is checked, and it must be a showing DialogPopup. The 4x1 and 4x2
        // test taps dialog_button1 on its first completion dialog before waiting again. A
        // DialogPopup still showing would satisfy this check at once.
        for (int i = 0; i < 500; i++) {
            host.step();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof DialogPopup && dialog.isShowing()) {
                return ((DialogPopup) dialog).getContentViewId();
            }
        }
        // 0 is not a valid Android resource id, so a caller's assertEquals against a layout fails
        // when no dialog appeared within 500 steps.
        return 0;
    }

    @Test
    public void widgetShowsTheRoomChosenAndItsButtonSwitchesIt() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(AppHost.app());
        // A placed widget gives the Launcher shadow an id to pass the provider-wide update to, and
        // gives getViewFor a view to read later.
        int widget = shadowOf(widgets).createWidget(Widget2x1.class, R.layout.widget_2x1);

        Fragment settings = tapMenu(R.id.sliding_menu_widget_setting_bt);
        pickLivingRoom(settings.getView().findViewById(R.id.setting_widget_2x1_layout), R.id.setting_widget_group_list);
        settings.getView().findViewById(R.id.setting_widget_apply).performClick();
        assertEquals(R.layout.dialog_save_widget_room_complete, waitForDialog());
        View view = shadowOf(widgets).getViewFor(widget);
        // The rendered widget view must show the room chosen on the settings screen once apply has
        // finished.
        assertEquals("Living Room", ((TextView) view.findViewById(R.id.widget_first_btn_text)).getText().toString());

        view.findViewById(R.id.widget_first_btn).performClick();
        for (int i = 0; i < 200 && host.gateway.getCommands("onoff").isEmpty(); i++) {
            host.step();
        }
        JsonObject command = host.gateway.getCommands("onoff").get(0);
        assertEquals(1, command.get("id").getAsInt());
        // on is read with getAsString, so it is compared as the text "false" whether the frame
        // holds a boolean or a string.
        assertEquals("false", command.get("on").getAsString());
    }

    @Test
    public void widgets4x1And4x2ShowTheRoomsChosenAndSwitchThem() throws Exception {
        AppWidgetManager widgets = AppWidgetManager.getInstance(AppHost.app());
        int wide = shadowOf(widgets).createWidget(Widget4x1.class, R.layout.widget_4x1);
        int large = shadowOf(widgets).createWidget(Widget4x2.class, R.layout.widget_4x2);

        View settings = tapMenu(R.id.sliding_menu_widget_setting_bt).getView();
        settings.findViewById(R.id.setting_widget_4x1_tab).performClick();
        host.step(); // ButterKnife takes one tap a frame
        pickLivingRoom(settings.findViewById(R.id.setting_widget_4x1_layout), R.id.setting_widget_group_list);
        settings.findViewById(R.id.setting_widget_apply).performClick();
        assertEquals(R.layout.dialog_save_widget_room_complete, waitForDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
        settings.findViewById(R.id.setting_widget_4x2_tab).performClick();
        // The same single step as after the 4x1 tab tap, before the 4x2 tab's lists are used.
        host.step();
        View large4x2 = settings.findViewById(R.id.setting_widget_4x2_layout);
        pickLivingRoom(large4x2, R.id.setting_widget_room_list);
        // The 4x2 tab takes the room twice: once in its room list, then, after the dim button, in
        // its dim list.
        large4x2.findViewById(R.id.setting_widget_dim_btn).performClick();
        pickLivingRoom(large4x2, R.id.setting_widget_dim_list);
        settings.findViewById(R.id.setting_widget_apply).performClick();
        assertEquals(R.layout.dialog_save_widget_room_complete, waitForDialog());

        View view4x1 = shadowOf(widgets).getViewFor(wide);
        View view4x2 = shadowOf(widgets).getViewFor(large);
        assertEquals("Living Room", ((TextView) view4x1.findViewById(R.id.widget_first_btn_text)).getText().toString());
        assertEquals("Living Room", ((TextView) view4x2.findViewById(R.id.widget_dim_btn_text)).getText().toString());
        // 100% is the dim value shown before any change. One tap on minus 10 must then send level
        // 90, which is 100 minus 10.
        assertEquals("100%", ((TextView) view4x2.findViewById(R.id.widget_dim_value_text)).getText().toString());

        view4x1.findViewById(R.id.widget_first_btn).performClick();
        view4x2.findViewById(R.id.widget_dim_minus_10_btn).performClick();
        // Waits up to 200 steps until both an onoff and a bright command have reached the gateway.
        for (int i = 0; i < 200 && (host.gateway.getCommands("onoff").isEmpty() || host.gateway.getCommands("bright").isEmpty()); i++) {
            host.step();
        }
        JsonObject command = host.gateway.getCommands("onoff").get(0);
        assertEquals(1, command.get("id").getAsInt());
        assertEquals("false", command.get("on").getAsString());
        command = host.gateway.getCommands("bright").get(0);
        assertEquals(1, command.get("id").getAsInt());
        assertEquals(90, command.get("level").getAsInt());
        // the app stores the level on the room's light after the reply: the test ends once it has
        host.waitFor(() -> BulbDao.getBulbDao(1).state_level == 90);
    }

    /** Taps the check box of the row showing the room "Living Room" (of bulb 1) in one of a widget tab's lists. */
    private void pickLivingRoom(View tab, int list) throws Exception {
        ListView rooms = (ListView) tab.findViewById(list);
        rooms.setSelection(rooms.getCount() - 1); // scrolled to the end, where it is
        host.steps(1);
        // Only rows currently laid out are child views, which is why the list was scrolled first.
        // Every row whose texts equal the two-entry list compared below gets tapped.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            if (AppHost.texts(rooms.getChildAt(i)).equals(Arrays.asList("", "Living Room"))) {
                View box = rooms.getChildAt(i).findViewById(R.id.setting_widget_list_check_box);
                int[] at = new int[2];
                // Example: a 20 by 20 box at window position (40, 300) is touched at (50, 310),
                // its centre.
                box.getLocationInWindow(at);
                for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                    // A down and an up event go through the root view instead of performClick, so
                    // the touch is routed to the box through the view tree as a real tap would be.
                    box.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                            at[0] + box.getWidth() / 2f, at[1] + box.getHeight() / 2f, 0));
                }
            }
        }
        host.step();
    }

    /** The launcher: a widget's provider-wide update reaches the widgets placed. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Applies the views to every widget id placed for the provider through the id-array
            // overload, so widgets created in the tests receive updates sent by provider.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** Android 12 and later, which the app targets: a PendingIntent made must say whether it is mutable. */
    @Implements(PendingIntent.class)
    public static class Android12 extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getService(Context context, int code, Intent intent, int flags) {
            // Delegates to Robolectric's own shadow with the flags unchanged once checked.
            return ShadowPendingIntent.getService(context, code, intent, checked(flags));
        }

        @Implementation
        protected static PendingIntent getActivity(Context context, int code, Intent intent, int flags) {
            return ShadowPendingIntent.getActivity(context, code, intent, checked(flags));
        }

        private static int checked(int flags) {
            // Example: FLAG_UPDATE_CURRENT alone throws, while FLAG_UPDATE_CURRENT |
            // FLAG_IMMUTABLE passes through unchanged.
            if ((flags & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) == 0) {
                throw new IllegalArgumentException("FLAG_IMMUTABLE or FLAG_MUTABLE is required");
            }
            return flags;
        }
    }

    // Compared with the ColorDrawable color of a screen's root layout in the skin test.
    private static final int DARK = 0xFF212121;

    private static int background(Fragment screen) {
        // the support library wraps the fragment's layout in a frame of its own
        View root = ((ViewGroup) screen.getView()).getChildAt(0);
        // A root without a background ends in a NullPointerException, and a background that is not
        // a ColorDrawable ends in a ClassCastException.
        return ((ColorDrawable) root.getBackground()).getColor();
    }

    /** Steps until a screen of the given class shows, other than the one given. */
    private Fragment waitForScreen(Class<?> cls, Fragment old) throws Exception {
        for (int i = 0; i < 500; i++) {
            host.step();
            Fragment f = host.topScreen();
            // A null cls accepts any class, as tapMenu uses it. A fragment whose view is still
            // null is skipped because callers read its view at once.
            if (f != null && f != old && (cls == null || f.getClass() == cls) && f.getView() != null) {
                return f;
            }
        }
        // After 500 steps the failure names the class waited for and the screen on top instead.
        throw new AssertionError("no " + cls + " but " + host.topScreen());
    }

    /** Opens the sliding menu from the title bar and taps one of its items; returns the screen shown. */
    private Fragment tapMenu(int item) throws Exception {
        // The screen on top before the tap is kept so that waitForScreen returns only a different
        // instance.
        Fragment before = host.topScreen();
        tapMenuItem(item);
        return waitForScreen(null, before);
    }

    private void tapMenuItem(int item) throws Exception {
        Activity main = host.topActivity();
        main.findViewById(R.id.action_bar_menu_bt).performClick();
        // One step lets the opened menu show before isShown is checked. The lookup starts at
        // sliding_menu_container, so only a view inside the menu is found.
        host.step();
        View button = main.findViewById(R.id.sliding_menu_container).findViewById(item);
        assertTrue(button.isShown());
        button.performClick();
        host.step();
    }
}
