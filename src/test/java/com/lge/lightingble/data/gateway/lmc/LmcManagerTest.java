/*
 * Runs LmcManager against a CloudStandIn on loopback that holds one account, "home", with one
 * gateway device. setUp writes the cloud's URL into LmcService's shared preferences, creates the
 * service and routes any bind to it. It then gives the manager an activity and a callback that
 * records events and the device list. Each test first signs in the way the app does: create opens
 * LoginActivity for a result, and the form is filled and submitted. The result goes back through
 * activityResult. The test then checks one cloud operation: device listing, registration,
 * unregistration, a relayed command or a delivered gateway report.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.mapper.JsonToEntityMapper;
import com.lge.lightingble.data.gateway.command.RequestCmd;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.repository.datastore.HttpGatewayDataStore;
import com.lge.lmc.Device;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;

import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The cloud path as the app drives LmcManager: sign-in, device list, registration, unregistration, control. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LmcManagerTest {
    /**
     * Callbacks add to these lists while await polls them from the test thread. Copy-on-write
     * lists and the volatile device list keep those reads consistent with the writes.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<String> relayed = new CopyOnWriteArrayList<>();
    /**
     * Stays null until the first device list arrives. signIn waits for it to be non-null.
     */
    private volatile List<Device> devices;
    private CloudStandIn cloud;
    private String gatewayLmcId;
    private ServiceController<LmcService> service;
    private Activity activity;
    private LmcManager manager;

    private final HttpGatewayDataStore.SetLmcServiceCallback callback = new HttpGatewayDataStore.SetLmcServiceCallback() {
        public void onSuccess() {}
        // The list is copied, so later changes to the list the manager passed in do not alter what
        // the tests read.
        public void onServerRegisteredDeviceList(List<Device> list) { devices = new ArrayList<>(list); }
        public void onServerRegisterDeviceError() { events.add("registerError"); }
        public void onServerRegisterDeviceComplete() { events.add("registered"); }
        public void onServerRegisterDeviceCompleteForAccount() { events.add("registeredForAccount"); }
        public void onServerStateConnectError() { events.add("connectError"); }
        public void onServerStateConnectComplete() { events.add("connected"); }
        public void onError(Exception e) {}
        public void onShowProgressDialog(String s) {}
        public void onHideProgressDialog() {}
        public void onShowToastPopup(String s) {}
    };

    @Before
    public void setUp() throws Exception {
        cloud = new CloudStandIn("127.0.0.1");
        cloud.addAccount("home", "secret", "Home");
        // The id the cloud gave this device. Tests compare it with the listed device and use it to
        // unregister and to deliver reports.
        gatewayLmcId = cloud.addDevice("home", "GWDEV0001", Device.DeviceType.LIGHT.getType(), "LGW", "SN0001");
        cloud.start();
        Application app = RuntimeEnvironment.getApplication();
        // The URL is committed before the service is built, so LmcService finds it under
        // KEY_SERVER_URL when the manager uses it.
        app.getSharedPreferences(LmcService.PREFS_NAME, 0).edit().putString(LmcService.KEY_SERVER_URL, cloud.getUrl()).commit();
        service = Robolectric.buildService(LmcService.class).create();
        // Robolectric returns this binder to any bindService call for LmcService. The manager's
        // binding therefore reaches the service created just above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LmcService.class), service.get().onBind(null));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new LmcManager(new NotifyParser());
        manager.setControlCallback(callback);
        // The callback and activity are set before any test calls create, so every event from
        // sign-in onward is recorded.
        manager.setActivity(activity);
    }

    @After
    public void tearDown() {
        service.destroy();
        cloud.stop();
    }

    /**
     * Polls up to 500 rounds. Each round runs all pending main-looper tasks, checks the condition,
     * then sleeps 20 ms, which gives about ten seconds before fail. Work on other threads proceeds
     * during the sleeps, and posts it makes to the main looper run on the next round.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Start as the app does: no tokens yet, so the sign-in screen comes up; its result goes back to LmcManager. */
    private void signIn() throws Exception {
        manager.create(activity);
        // With no tokens stored, create starts an activity for a result. The wait ends once that
        // request is visible on the shadow activity.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        Activity login = Robolectric.buildActivity(LoginActivity.class, started.intent).setup().get();
        // The form is read by child position: account field, password field, then the button that
        // submits. Reordering the login layout breaks this.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("home");
        ((EditText) form.getChildAt(1)).setText("secret");
        form.getChildAt(2).performClick();
        await(login::isFinishing);
        // The login's result code and intent go back with the original request code, just as the
        // framework would deliver them to the app.
        manager.activityResult(started.requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // Sign-in counts as finished only when the connected event and the device list have both
        // arrived.
        await(() -> events.contains("connected") && devices != null);
    }

    @Test
    public void signInReadsTheAccountsGateways() throws Exception {
        signIn();
        assertEquals(1, devices.size());
        assertEquals(gatewayLmcId, devices.get(0).getId());
        // Registration is looked up by the serial given to addDevice, not by the cloud's id.
        assertTrue(manager.isRegisteredGateway("SN0001"));
        assertFalse(manager.getPhoneDeviceId().isEmpty());
    }

    @Test
    public void registeringAGatewayGivesItsIdAndKey() throws Exception {
        signIn();
        // A second gateway, GWDEV0002 with serial SN0002, is registered to the signed-in account.
        manager.registerDeviceForAccount("GWDEV0002", "LGW", "SN0002");
        await(() -> events.contains("registeredForAccount"));
        CloudStandIn.Device registered = null;
        // The cloud's own record for GWDEV0002 supplies the id and key the manager must now hold.
        for (CloudStandIn.Device d : cloud.getDevices("home")) {
            if (d.deviceId.equals("GWDEV0002")) registered = d;
        }
        assertEquals(registered.lmcId, manager.getGatewayDeviceId());
        assertEquals(registered.key, manager.getSessionKey());
        assertTrue(manager.isRegisteredGateway("SN0002"));
    }

    @Test
    public void unregisteringTwiceReports434() throws Exception {
        signIn();
        final List<Integer> results = new CopyOnWriteArrayList<>();
        // Completion is recorded as 0 and an error as its code, so results holds one entry per
        // call in call order.
        LmcService.ResultListener listener = new LmcService.ResultListener() {
            public void onCompleted() { results.add(0); }
            public void onError(int errorCode) { results.add(errorCode); }
        };
        manager.unregisterDevice(gatewayLmcId, listener);
        // Each call is awaited before the next starts, so the second unregister of the same id
        // runs after the first one has completed.
        await(() -> results.size() == 1);
        manager.unregisterDevice(gatewayLmcId, listener);
        await(() -> results.size() == 2);
        assertEquals(0, (int) results.get(0));
        assertEquals(434, (int) results.get(1));
        assertFalse(manager.isRegisteredGateway("SN0001"));
    }

    @Test
    public void controlThroughTheCloudGetsTheGatewaysReply() throws Exception {
        // Every message the cloud relays to the gateway is kept. The reply names serial SN0001 and
        // echoes the deviceId the cloud passed in.
        cloud.setGatewayLink((deviceId, key, message) -> {
            relayed.add(message);
            return "{\"result\":{\"serial\":\"SN0001\",\"deviceid\":\"" + deviceId + "\"},\"result_code\":\"0000\"}";
        });
        signIn();
        manager.setLmcPathEnable(true);
        // With the LMC path enabled and SN0001 selected, getSelectedDevice returns that gateway's
        // cloud device, and requests go through the cloud.
        manager.setSelectGatewaySerial("SN0001");
        final LmcRequestApi api = new LmcRequestApi(manager, new JsonToEntityMapper());
        final JSONObject cmd = new RequestCmd().createGetGwInfoCmdForLmc();
        // getGwInfoForLmc blocks until its reply, so it runs on its own thread. That leaves the
        // test thread free to idle the main looper in await.
        FutureTask<GatewayEntity> call = new FutureTask<>(() -> api.getGwInfoForLmc(manager.getSelectedDevice().getId(), cmd));
        new Thread(call).start();
        await(call::isDone);
        assertEquals("SN0001", call.get().serial);
        assertEquals("GWDEV0001", call.get().deviceid);
        // The first relayed message must be the gwinfo command built by RequestCmd, under
        // request.cmd.type.
        assertEquals("gwinfo", new JSONObject(relayed.get(0)).getJSONObject("request").getJSONObject("cmd").getString("type"));
    }

    @Test
    public void aGatewayReportThroughTheCloudUpdatesTheBulb() throws Exception {
        Gson gson = new Gson();
        // The report updates stored rows, so the database is opened and seeded with the selected
        // gateway SN0001 and bulb 3, which is on at level 40.
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        try {
            GatewayDao.insertGwInfoEntity(gson.fromJson("{\"serial\":\"SN0001\"}", GatewayEntity.class));
            GatewayDao.updateGatewaySelected("SN0001", true);
            BulbDao.insertBulbEntity(gson.fromJson("{\"id\":\"3\",\"accessory_name\":\"Lamp\",\"shapetype\":\"5\",\"reachable\":\"true\","
                    + "\"gid\":\"0\",\"state\":{\"on\":\"true\",\"level\":\"40\"}}", BulbEntity.class));
            signIn();
            manager.setLmcPathEnable(true);
            final List<List<BulbDao>> notified = new CopyOnWriteArrayList<>();
            manager.setNotifyCallback(new HttpGatewayDataStore.StartNotifyReceiverCallback() {
                public void onSuccess(List<GroupDao> groups, List<BulbDao> bulbs) { notified.add(bulbs); }
                public void onError(Exception e) {}
            });
            // The key the cloud holds for the account's only device is used, along with
            // gatewayLmcId, to deliver the report as that gateway.
            String key = cloud.getDevices("home").get(0).key;
            cloud.deliver(gatewayLmcId, key, "{\"cmd\":\"set\",\"type\":\"report\",\"cid\":\"6\",\"aid\":\"0\",\"dt\":\"16\","
                    + "\"group\":\"false\",\"id\":\"3\",\"value\":\"0\"}");
            await(() -> !notified.isEmpty());
            // The first notification's first bulb is bulb 3, and after the report with value "0"
            // it must be off.
            assertFalse(notified.get(0).get(0).state_on);
        } finally {
            // Disposing in finally closes the database even when an assertion fails.
            ActiveAndroid.dispose();
        }
    }
}
