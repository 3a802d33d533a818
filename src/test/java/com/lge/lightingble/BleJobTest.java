/*
 * Drives the app's Bluetooth LE control of one stored bulb against a BleBulb that advertises
 * ADDRESS and records every frame it receives. Each test first runs setUp, which inserts a room
 * and a bulb row through the content provider, launches to the bulb control screen and keeps the
 * activity and its first bulb. The tests act through Control, the bound IService and shadowed
 * phone, sensor and GATT services. They then poll with runUntil, which advances the app host and
 * the main looper's clock together, until the BleBulb's frames, its level or the service state
 * show the result.
 */
package com.lge.lightingble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ContentValues;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.lge.lightingble.aidl.IService;
import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.fragment.BulbControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import standin.ble.BleBulb;

import static com.lge.lightingble.AppHost.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth LE path from the screen that uses it: MainActivity's bound LightingService, BLEManager and Control. */
@RunWith(RobolectricTestRunner.class)
public class BleJobTest {
    /**
     * The address the BleBulb advertises on, stored in the bulb row and looked up again as a
     * remote device in the firmware test.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    private AppHost host;
    private BleBulb standIn;
    private MainActivity activity;
    private Bulb bulb;

    @Before
    public void setUp() throws Exception {
        // The gateway is remembered as registered before launch, so the start goes straight to the
        // main screen; the test asserts that screen.
        host = new AppHost();
        host.start();
        host.rememberRegisteredGateway();
        standIn = new BleBulb(ADDRESS);
        standIn.startAdvertising();
        ContentValues room = new ContentValues();
        room.put(RoomDb.KEY_NAME, "Study");
        // The room's id is read from the last path segment of the URI the insert returns, so the
        // bulb row can name that room.
        int roomId = Integer.parseInt(app().getContentResolver().insert(RoomDb.CONTENT_URI, room).getLastPathSegment());
        ContentValues row = new ContentValues();
        row.put(BulbDb.KEY_ADDRESS, ADDRESS);
        row.put(BulbDb.KEY_ROOM_ID, roomId);
        row.put(BulbDb.KEY_LIGHT_VALUE, 100);
        row.put(BulbDb.KEY_NAME, "Desk");
        app().getContentResolver().insert(BulbDb.CONTENT_URI, row);

        host.launch();
        // The limit passed here is 60000, and the screen reached must be BulbControlFragment or
        // setUp fails before any test runs.
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
        activity = (MainActivity) host.topActivity();
        // Takes valueAt(0), the first bulb in the data manager's sparse array, and relies on that
        // being the Desk bulb inserted above.
        bulb = activity.getDataManager().getBulbSparse().valueAt(0);
    }

    @After
    public void tearDown() {
        // Advertising stops before the host does, so nothing of this test's BleBulb carries into
        // the next one.
        standIn.stopAdvertising();
        host.stop();
        // BLEManager keeps its bulbs in static fields, which outlive a Robolectric test
        activity.getBLEManager().reset();
    }

    private void runUntil(Callable<Boolean> done) throws Exception {
        // At most 1500 rounds of one host step plus 100 ms of looper time, which is 150 seconds of
        // main-looper clock; the loop ends early as soon as done answers true.
        for (int i = 0; i < 1500 && !done.call(); i++) {
            host.step();
            // the bulbs' handlers wait on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Asks done once more after the loop, so a condition never met fails here instead of
        // passing silently.
        assertTrue(done.call());
    }

    private boolean received(BLECommand command) {
        // Scans every frame received so far, so a command sent at any earlier point in the test
        // still counts.
        for (byte[] frame : standIn.getReceivedFrames()) {
            // The command code is read from the frame's second byte and compared with the
            // command's request code.
            if (frame[1] == command.getReqCommand()) return true;
        }
        return false;
    }

    @Test
    public void theScreensBulbIsConnectedAndDimmedOverLe() throws Exception {
        // the screen asks each stored bulb for its state, which connects it
        runUntil(() -> received(BLECommand.MONITORING));
        // as the screen's dimming slider does
        Control.setLightValue(bulb, 40);
        // The level is read back from the BleBulb, so this passes only once the dim frame has
        // reached it over LE.
        runUntil(() -> standIn.getLevel() == 40);
    }

    @Test
    public void modesStartAndStopThroughTheBoundService() throws Exception {
        // The service bound by MainActivity during setUp; it is null if the bind has not
        // completed.
        IService service = activity.getService();
        assertNotNull(service);
        ArrayList<Bulb> bulbs = new ArrayList<>(Arrays.asList(bulb));
        // Each mode gets an id of its ordinal plus one and its type's default set, built the same
        // way as in the other tests.
        for (ModeType type : new ModeType[] {ModeType.CANDLE, ModeType.PLAY, ModeType.CURTESY}) {
            Mode mode = new Mode(type.ordinal() + 1, type, type.name(), type.getDefaultSet());
            Control.setMode(mode, bulbs);
            // isUseing is checked right after setMode and right after unsetMode, with no stepping
            // in between, so both calls must change it before they return.
            assertTrue(type.name(), service.isUseing());
            Control.unsetMode(mode);
            assertFalse(type.name(), service.isUseing());
        }
        // an incoming call flashes the bulbs of the notification mode while it is on
        Mode calling = new Mode(ModeType.NOTIFICATION.ordinal() + 1, ModeType.NOTIFICATION, "calling", ModeType.NOTIFICATION.getDefaultSet());
        Control.setMode(calling, bulbs);
        // Ringing is set only after the notification mode is on, since the flash comes from that
        // mode reacting to the call state.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        runUntil(() -> received(BLECommand.NOTIFICATION));
        // Turned off here so the notification mode does not keep running into the next test.
        Control.unsetMode(calling);
    }

    @Test
    public void thePlayModeListensAgainOnceACallHasRungAndEnded() throws Exception {
        runUntil(() -> received(BLECommand.MONITORING));
        Control.setMode(new Mode(ModeType.PLAY.ordinal() + 1, ModeType.PLAY, "play", ModeType.PLAY.getDefaultSet()),
                new ArrayList<>(Arrays.asList(bulb)));
        runUntil(() -> received(BLECommand.PLAY));
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        // Twenty steps let the app see the ringing state before the call goes idle again.
        host.steps(20);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // The frame count is taken once the call is idle, so PLAY frames sent before the call
        // cannot satisfy the wait below.
        int frames = standIn.getReceivedFrames().size();
        // the sound meter hears again, and its first reading is sent to the bulb
        runUntil(() -> {
            // Only frames from index frames onward are scanned; for example, with 12 frames
            // recorded at the snapshot, just the 13th and later are looked at.
            for (byte[] frame : standIn.getReceivedFrames().subList(frames, standIn.getReceivedFrames().size())) {
                if (frame[1] == BLECommand.PLAY.getReqCommand()) return true;
            }
            return false;
        });
    }

    @Test
    public void aShakeWithTheCourtesyModeOnSwitchesTheBulb() throws Exception {
        runUntil(() -> received(BLECommand.MONITORING));
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added to the SensorManager before the mode is set, so the sensor
        // already exists when the courtesy mode starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        Control.setMode(new Mode(ModeType.CURTESY.ordinal() + 1, ModeType.CURTESY, "courtesy", ModeType.CURTESY.getDefaultSet()),
                new ArrayList<>(Arrays.asList(bulb)));
        int frames = standIn.getReceivedFrames().size();
        for (int i = 0; i < 10; i++) { // the phone shaken to and fro
            // Alternates between +30 and -30 on the x axis over ten readings, with y and z at
            // zero.
            float x = i % 2 == 0 ? 30 : -30;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0, 0}).build());
        }
        // sent to the bulb, whose reply comes back to a send without a listener
        runUntil(() -> standIn.getReceivedFrames().size() > frames);
        // Extra steps let the bulb's reply be handled after the send.
        host.steps(20);
    }

    @Test
    public void aFirmwareUpdateWritesTheImageToTheBulb() throws Exception {
        runUntil(() -> received(BLECommand.MONITORING));
        IService service = activity.getService();
        service.updateBulbs(new String[] {ADDRESS}, "1.0.1");
        // The update is reported as running right after updateBulbs returns, before any stepping.
        assertTrue(service.isUpdating());
        runUntil(() -> !service.isUpdating());
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        // the header, then the image's 37 blocks of 16 bytes (its length, 150 words), the last one numbered 36
        boolean last = false;
        // The device can have more than one GATT connection, so the last block only has to appear
        // as the latest write on any one of them.
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            byte[] written = shadowOf(gatt).getLatestWrittenBytes();
            // An 18-byte write whose first two bytes are 36 and 0 is taken as block number 36, low
            // byte first, followed by the block's 16 bytes.
            last |= written != null && written.length == 18 && written[0] == 36 && written[1] == 0;
        }
        assertTrue(last);
    }
}
