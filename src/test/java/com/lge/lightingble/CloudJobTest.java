/*
 * Robolectric tests that drive the app through AppHost against the cloud and gateway objects it
 * holds, checking the cloud path: registering the gateway to the account at launch, handing it a
 * session, relaying a dimming and a room name, settings reset, connecting away from home with the
 * pin, deleting a listed gateway off Wi-Fi, and staying off the cloud when offline. setUp starts
 * the host and installs a cloud-to-gateway link that records every relayed message in relayed
 * before forwarding it. Each test then clicks through real views and advances the host with step
 * or runUntil. Results are read from the gateway's received commands, the account's device list
 * and events on the shared BackgroundJobTest bus.
 */
package com.lge.lightingble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlRoomEditFragment;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.SettingResetFragment;
import com.lge.lmc.Device;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.cloud.CloudStandIn;
import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud path: sign-in at the start, the gateway registered to the account, its session key, a command relayed through the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudJobTest {

    /**
     * Created fresh in each setUp and stopped in tearDown, so no test sees another's host.
     */
    private AppHost host;
    /**
     * Copy-on-write, so messages added by the cloud link can be read by the test's conditions and
     * assertions without concurrent-modification errors.
     */
    private final List<String> relayed = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        host.rememberRegisteredGateway();
        // The link records the message before relaying it, so relayed holds it even if the
        // gateway's relay fails. The offWifi test later replaces this link with one that records
        // nothing.
        host.cloud.setGatewayLink((id, key, message) -> {
            relayed.add(message);
            return host.gateway.relay(id, key, message);
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Polls by stepping the host at most 500 times, stopping as soon as done returns true. It then
     * calls done once more and fails the test if it is still false. For example, a condition true
     * after 3 steps costs 3 steps and passes.
     */
    private void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            host.step();
        }
        assertTrue(done.call());
    }

    /** As the start does for a gateway the account lists: commands go through the cloud. */
    private void useCloudPath() throws Exception {
        // Reads the private lmcManager of the top activity by reflection. This throws if the field
        // is renamed, or if the top activity is not a MainActivity.
        Field field = MainActivity.class.getDeclaredField("lmcManager");
        field.setAccessible(true);
        LmcManager lmc = (LmcManager) field.get(host.topActivity());
        // Turns the cloud path on, then names the gateway by serial.
        lmc.setLmcPathEnable(true);
        lmc.setSelectGatewaySerial(host.gateway.serial);
    }

    /** A dimming reaches the gateway through the cloud, and its reply comes back while the main screen shows. */
    private void dimThroughTheCloud() throws Exception {
        Bundle dim = new Bundle();
        dim.putLong("key_control_bulb_level_id", 2);
        dim.putInt("key_control_bulb_level_dim", 30);
        List<String> results = new CopyOnWriteArrayList<>();
        // The subscriber stays registered on the shared bus and records each result as
        // "type=result".
        BackgroundJobTest.bus().register(new Object() {
            @Subscribe
            public void onResult(UseCaseResultEvent event) {
                results.add(event.getType() + "=" + event.getResult());
            }
        });
        BackgroundJobTest.bus().post(new UseCaseEvent("DO_CONTROL_BULB_LEVEL_USECASE", dim));
        runUntil(() -> host.gateway.getBulb(2).level == 30);
        // Needs at least one relayed message. The last one must be the brightness command, which
        // shows the dimming went through the cloud link.
        assertTrue(relayed.get(relayed.size() - 1).contains("bright"));
        // The reply is awaited only after the gateway changed, so both directions are checked.
        runUntil(() -> results.contains("DO_CONTROL_BULB_LEVEL_USECASE=true"));
    }

    @Test
    public void theSignedInAppRegistersTheGatewayAndControlsItThroughTheCloud() throws Exception {
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());

        // signed in at the start, the app registered the gateway to the account
        CloudStandIn.Device device = null;
        // Keeps the last account device whose deviceId matches the gateway's. If none match,
        // device stays null and the next line fails with a NullPointerException.
        for (CloudStandIn.Device d : host.cloud.getDevices(AppHost.USER)) {
            if (host.gateway.deviceId.equals(d.deviceId)) device = d;
        }
        assertEquals(host.gateway.serial, device.nickName);

        // once the cloud has registered the gateway, its id and key went to the gateway and the id is stored
        JsonObject session = host.gateway.getCommands("sessionid").get(0);
        assertTrue(session.toString(), session.toString().contains(device.lmcId));
        assertTrue(session.toString(), session.toString().contains(device.key));
        // The lmcId the cloud issued must also be stored on the selected gateway record.
        assertEquals(device.lmcId, GatewayDao.getSelectedGatewayDao().lmcid);

        useCloudPath();
        dimThroughTheCloud();
    }

    @Test
    public void theLmcIdStoredAtTheStartServesSettingsReset() throws Exception {
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());

        // Settings, Reset, Lighting reset: the gateway leaves the account and is reset
        Activity main = host.topActivity();
        main.findViewById(R.id.action_bar_menu_bt).performClick();
        // Each click is followed by a step, so the UI work it posts runs before the next view
        // lookup.
        host.step();
        main.findViewById(R.id.sliding_menu_container).findViewById(R.id.sliding_menu_reset_bt).performClick();
        host.step();
        runUntil(() -> host.topScreen() instanceof SettingResetFragment && host.topScreen().getView() != null);
        host.topScreen().getView().findViewById(R.id.setting_reset_lighting_reset_btn).performClick();
        // Presses the second button of the latest dialog to go ahead with the reset.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        runUntil(() -> !host.gateway.getCommands("factorygw").isEmpty());
        // No device on the account may still carry this gateway's serial as its nickname.
        assertTrue(host.cloud.getDevices(AppHost.USER).stream().noneMatch(d -> host.gateway.serial.equals(d.nickName)));
    }

    /** Away from home: another Wi-Fi, where no gateway answers the search. */
    private static void leaveHome() {
        DhcpInfo dhcp = new DhcpInfo();
        // A mask of all ones leaves a subnet holding only this address.
        dhcp.ipAddress = 0x0900007F; // 127.0.0.9, little-endian
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf((WifiManager) AppHost.app().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    @Test
    public void awayFromHomeTheAppStartsOnTheCloudPathAndConnectsWithThePin() throws Exception {
        connectAwayFromHome();
        List<JsonObject> pinChecks = host.gateway.getCommands("authentication");
        // Exactly one pin check reached the gateway, carrying the gateway's own pincode.
        assertEquals(1, pinChecks.size());
        assertEquals(host.gateway.pincode, pinChecks.get(0).get("pincode").getAsString());
        dimThroughTheCloud();
    }

    /** Registered at home before: away from home the start lists the gateway from the account, and Connect opens it. */
    private void connectAwayFromHome() throws Exception {
        // registered at home before: the account lists the gateway, which keeps its cloud session
        host.cloud.addDevice(AppHost.USER, host.gateway.deviceId, Device.DeviceType.LIGHT.getType(), host.gateway.model, host.gateway.serial);
        CloudStandIn.Device device = host.cloud.getDevices(AppHost.USER).get(0);
        // Gives the gateway the same key and lmcId the account holds for it, as if the earlier
        // session were kept.
        host.gateway.setCloudSession(device.key, device.lmcId);
        leaveHome();

        host.launch();
        // Waits for the select screen to list a gateway marked "(Outdoor)".
        runUntil(() -> host.topScreen() instanceof GatewaySelectFragment && host.topScreen().getView() != null
                && AppHost.texts(host.topScreen().getView()).toString().contains("(Outdoor)"));
        View select = host.topScreen().getView();
        ((ListView) select.findViewById(R.id.gateway_select_result_list_view)).getChildAt(0).performClick();
        // The row is clicked and stepped before Connect is pressed.
        host.step();
        select.findViewById(R.id.gateway_select_connect_bt).performClick();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
    }

    @Test
    public void offWifiTheLastListedGatewayRemovedIsNoLongerConnectable() throws Exception {
        // two gateways on the account; the phone is away from home, then leaves Wi-Fi
        host.cloud.addDevice(AppHost.USER, host.gateway.deviceId, Device.DeviceType.LIGHT.getType(), host.gateway.model, host.gateway.serial);
        // A second gateway with its own address, serial, device id and name, so the two can be
        // told apart.
        GatewayStandIn other = new GatewayStandIn("127.0.0.4");
        other.serial = "SN0002";
        other.deviceId = "GWDEV0002";
        other.name = "Garage";
        host.cloud.addDevice(AppHost.USER, other.deviceId, Device.DeviceType.LIGHT.getType(), other.model, other.serial);
        // Each account device is matched to a gateway by nickName; any device not nicknamed with
        // the other serial goes to host.gateway.
        for (CloudStandIn.Device device : host.cloud.getDevices(AppHost.USER)) {
            (other.serial.equals(device.nickName) ? other : host.gateway).setCloudSession(device.key, device.lmcId);
        }
        // Routes each relayed message by device id to the matching gateway.
        host.cloud.setGatewayLink((id, key, message) -> (other.deviceId.equals(id) ? other : host.gateway).relay(id, key, message));
        leaveHome();
        host.launch();
        runUntil(() -> host.topScreen() instanceof GatewaySelectFragment && host.topScreen().getView() != null
                && AppHost.texts(host.topScreen().getView()).toString().contains("(Outdoor)"));
        View start = host.topScreen().getView();
        ListView startList = (ListView) start.findViewById(R.id.gateway_select_result_list_view);
        for (int i = 0; i < startList.getChildCount(); i++) {
            // Clicks every row that does not show "Garage", which picks host.gateway.
            if (!AppHost.texts(startList.getChildAt(i)).toString().contains(other.name)) startList.getChildAt(i).performClick();
        }
        host.step();
        start.findViewById(R.id.gateway_select_connect_bt).performClick();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is marked disconnected only after the main screen is reached.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        // Select gateway lists both; the last one is removed
        Activity main = host.topActivity();
        main.findViewById(R.id.action_bar_menu_bt).performClick();
        host.step();
        main.findViewById(R.id.sliding_menu_container).findViewById(R.id.sliding_menu_gateway_select).performClick();
        host.step();
        runUntil(() -> host.topScreen() instanceof GatewaySelectFragment && host.topScreen().getView() != null
                && "2 gateway(s) found".equals(((TextView) host.topScreen().getView().findViewById(R.id.gateway_select_loading_tv)).getText().toString()));
        View select = host.topScreen().getView();
        ((ListView) select.findViewById(R.id.gateway_select_result_list_view)).getChildAt(1).performClick();
        host.step();
        select.findViewById(R.id.gateway_select_delete_bt).performClick();
        host.step();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        // Reads the view captured before the deletion, until the count drops to one.
        runUntil(() -> "1 gateway(s) found".equals(((TextView) select.findViewById(R.id.gateway_select_loading_tv)).getText().toString()));
        // Connect waits for the gateway left to be picked
        assertFalse(select.findViewById(R.id.gateway_select_connect_bt).isEnabled());
    }

    @Test
    public void aRoomAddedThroughTheCloudIsNamedOnTheGateway() throws Exception {
        connectAwayFromHome();
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
        runUntil(() -> host.topScreen() instanceof BulbControlRoomEditFragment && host.topScreen().getView() != null);
        // The same action bar button, now on the edit screen, opens the dialog whose text field
        // takes the room name.
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
        host.steps(2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_text)).setText("Study");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button2).performClick();
        host.steps(2);
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        // Waits for both the return to the main screen and a gateway command carrying the name.
        runUntil(() -> host.topScreen() instanceof BulbControlFragment
                && host.gateway.getCommands().stream().anyMatch(c -> c.toString().contains("Study")));
        // The name must also appear in a relayed message, so it went through the cloud.
        assertTrue(relayed.stream().anyMatch(m -> m.contains("Study")));
    }

    @Test
    public void offlineANetworkChangeStartsNoCloudConnection() throws Exception {
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
        List<String> toasts = new CopyOnWriteArrayList<>();
        BackgroundJobTest.bus().register(new Object() {
            @Subscribe
            public void onToast(ToastPopupEvent event) {
                toasts.add(event.getMessage());
            }
        });
        // first on Wi-Fi, so the monitor knows the phone was connected
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.steps(5);
        // the phone leaves Wi-Fi with no mobile data; the system tells of it twice
        ConnectivityManager cm = (ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are marked disconnected, leaving no network.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runUntil(() -> toasts.contains("DISCONNECTED"));
        // The second broadcast repeats the disconnect notice after the first has been handled.
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.steps(20);
        // The toast list is the failure message, showing every toast seen.
        assertFalse(toasts.toString(), toasts.contains("CONNECTING"));
    }
}
