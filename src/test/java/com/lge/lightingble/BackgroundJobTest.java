package com.lge.lightingble;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.receiver.ControlReceiver;
import com.lge.lightingble.view.service.AuthService;
import com.lge.lightingble.view.service.BulbSyncService;
import com.lge.lightingble.view.service.ControlService;
import com.lge.lightingble.view.util.DialogPopup;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.gateway.GatewayStandIn;

import static com.lge.lightingble.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background services, each from its own start: the boot broadcast, the restart alarm, AuthService, BulbSyncService. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    private AppHost host;
    private GatewayStandIn rebooted;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        // Saving the record after start means each test begins as if the gateway had been
        // registered earlier, and no activity has been launched.
        host.rememberRegisteredGateway();
    }

    @After
    public void tearDown() {
        host.stop();
        if (rebooted != null) {
            rebooted.stop();
        }
    }

    /**
     * Up to 500 rounds. Unlike AppHost.waitFor, these rounds only drain the main thread's queue
     * and never move its clock forward. The assertion turns a time-out into a test failure.
     */
    private void runUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            host.step();
        }
        assertTrue(done.call());
    }

    private void boot() throws Exception {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app().getPackageName()));
        runUntil(() -> host.gateway.hasNotifyClient());
    }

    /** The app's event bus, as the services have it injected. */
    static Bus bus() throws Exception {
        // The service is built but never created. Injecting it through the application fills its
        // bus field, which BaseService declares as private, so reflection reads it.
        BulbSyncService holder = Robolectric.buildService(BulbSyncService.class).get();
        ((AppApplication) app()).inject(holder);
        Field bus = BaseService.class.getDeclaredField("bus");
        bus.setAccessible(true);
        return (Bus) bus.get(holder);
    }

    /** Android lists the running services to ActivityManager; Robolectric only when told. */
    private static void running(Class<?>... services) {
        // Each call replaces the whole list, so calling with only ControlService drops
        // AuthService.
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (Class<?> cls : services) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app(), cls);
            list.add(info);
        }
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    @Test
    public void afterBootTheGatewayIsSearchedAndAuthenticatedAgain() throws Exception {
        boot();
        // After boot, the app must have asked the gateway for its info and then checked the PIN
        // copied into the record by rememberRegisteredGateway.
        assertFalse(host.gateway.getCommands("gwinfo").isEmpty());
        assertEquals(host.gateway.pincode, host.gateway.getCommands("authentication").get(0).get("pincode").getAsString());
    }

    @Test
    public void aStoppedControlServiceIsStartedAgainByItsAlarm() throws Exception {
        // Destroying ControlService is expected to leave an alarm whose operation targets
        // ControlReceiver.
        Robolectric.buildService(ControlService.class).create().destroy();
        ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(ControlReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm's PendingIntent restarts the path. The path ends with a PIN check,
        // after which no alarm is left scheduled.
        alarm.operation.send();
        runUntil(() -> !host.gateway.getCommands("authentication").isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** A gateway that rebooted refuses the old session; the dimming command waits for a new PIN check. */
    @Test
    public void aCommandRefusedAsUnauthorisedGoesOnAfterANewPinCheck() throws Exception {
        // Bulb 1 is seeded in the app's database so the dimming command has a bulb to address.
        // Every value is a string, as in the entity's JSON.
        BulbDao.insertBulbEntity(new Gson().fromJson("{\"id\":\"1\",\"accessory_name\":\"Desk lamp\",\"shapetype\":\"0\",\"devicetype\":\"258\",\"gid\":\"0\","
                + "\"reachable\":\"true\",\"state\":{\"on\":\"true\",\"level\":\"100\"}}", BulbEntity.class));
        boot();
        host.gateway.stop();
        rebooted = new GatewayStandIn(AppHost.GATEWAY_IP);
        rebooted.addBulb(1, "Desk lamp", 0, true);
        rebooted.start();

        Bundle dim = new Bundle();
        dim.putLong("key_control_bulb_level_id", 1);
        dim.putInt("key_control_bulb_level_dim", 30);
        // Bulb id 1 as a long and level 30, posted on the bus as the dimming use case.
        bus().post(new UseCaseEvent("DO_CONTROL_BULB_LEVEL_USECASE", dim));
        runUntil(() -> rebooted.getBulb(1).level == 30);
        // Exactly one PIN check on the new gateway, so the refused command was retried after one
        // check, not after several.
        assertEquals(1, rebooted.getCommands("authentication").size());
    }

    @Test
    public void aFailedPinCheckShowsTheAuthenticationErrorOnce() throws Exception {
        boot();
        // From here the gateway rejects the PIN the app stored, so the next check fails.
        host.gateway.pincode = "87654321";
        final List<Integer> dialogs = new ArrayList<>();
        bus().register(new Object() {
            @Subscribe
            public void onDialog(DialogPopupEvent event) {
                dialogs.add(event.getContentLayout());
            }
        });
        // Both services are listed as running before AuthService is started, as Android would show
        // them.
        running(ControlService.class, AuthService.class);
        host.step();
        app().startService(new Intent(app(), AuthService.class));
        runUntil(() -> dialogs.contains(R.layout.dialog_authentication_error));
        // one failure, one dialog: the PIN is not checked again until the user acts
        int checks = host.gateway.getCommands("authentication").size();
        // 60 rounds move the main thread's clock 3 s (60 × 50 ms), giving any delayed retry time
        // to run.
        host.steps(60);
        assertEquals(1, dialogs.size());
        assertEquals(checks, host.gateway.getCommands("authentication").size());
    }

    /**
     * The gateway's PIN was changed: a dimming refused as unauthorised shows the PIN check's error,
     * the next dimming checks the PIN again, and once the gateway takes the stored PIN it goes through.
     */
    @Test
    public void afterARefusedPinCheckTheNextCommandChecksThePinAgain() throws Exception {
        // Android lists AuthService as running from its start until it stops itself
        bus().register(new Object() {
            @Subscribe
            public void onService(ServiceEvent event) {
                if ("service_auth_started".equals(event.getType())) {
                    running(ControlService.class, AuthService.class);
                }
            }

            @Subscribe
            public void onDialog(DialogPopupEvent event) {
                if (event.getContentLayout() == R.layout.dialog_authentication_error) {
                    running(ControlService.class);
                }
            }
        });
        host.launch();
        // Unlike the other tests, this one goes through the UI: the main screen is reached, then
        // the test waits for the Desk lamp row.
        View screen = host.runUntilMainScreen(60000).getView();
        host.waitFor(() -> AppHost.bulbRow(screen, "Desk lamp") != null);
        host.gateway.stop();
        rebooted = new GatewayStandIn(AppHost.GATEWAY_IP);
        // The new gateway's PIN differs from the one the app stored, so every PIN check fails
        // until the PIN is changed back.
        rebooted.pincode = "87654321";
        rebooted.addBulb(1, "Desk lamp", 0, true);
        rebooted.start();

        View lamp = AppHost.bulbRow(screen, "Desk lamp");
        // Clicking the dim layout opens the row's slider.
        lamp.findViewById(R.id.bulb_control_content_dim_layout).performClick();
        SeekBar bar = lamp.findViewById(R.id.frequency_slider);
        // Two dimmings in a row, to show that a second refused command also triggers a new PIN
        // check.
        for (int level : new int[] {30, 40}) {
            int checks = rebooted.getCommands("authentication").size();
            bar.setProgress(level);
            // setProgress does not end a drag, so the listener's stop-tracking call is made by
            // hand, as a finger lifting would.
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPopup && ShadowDialog.getLatestDialog().isShowing()
                    && ((DialogPopup) ShadowDialog.getLatestDialog()).getContentViewId() == R.layout.dialog_authentication_error);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();
            // Once the dialog is dismissed, exactly one more PIN check has reached the gateway for
            // this dimming.
            assertEquals(checks + 1, rebooted.getCommands("authentication").size());
        }
        // The gateway now accepts the stored PIN, so level 50 must reach bulb 1.
        rebooted.pincode = host.gateway.pincode;
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.waitFor(() -> rebooted.getBulb(1).level == 50);
    }

    @Test
    public void aBulbSentToBulbSyncIsStored() throws Exception {
        ContentValues row = new ContentValues();
        row.put(BulbDb.KEY_ADDRESS, "AA:BB:CC:DD:EE:01");
        row.put(BulbDb.KEY_LIGHT_VALUE, 100);
        // The row starts at light value 100 so that the later value of 40 can be told apart.
        app().getContentResolver().insert(BulbDb.CONTENT_URI, row);

        Cursor c = app().getContentResolver().query(BulbDb.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        Bulb bulb = new Bulb(c, app());
        c.close();
        // as a connected bulb reports a new level
        bulb.setConnect(true);
        bulb.setLightValue(40);
        // One round drains the main thread's queue so the stored value can be read back from the
        // provider.
        host.step();

        c = app().getContentResolver().query(BulbDb.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        assertEquals(40, c.getInt(BulbDb.COLUMN_LIGHT_VALUE));
        c.close();
    }
}
