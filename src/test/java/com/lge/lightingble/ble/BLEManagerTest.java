/*
 * Tests BLEManager against a BleBulb at one fixed address. One test scans while the bulb
 * advertises, then connects the bulb that was found. The other dims the bulb through Control, then
 * reads its level back with a MONITORING request. setUp hands a new manager a MainActivity that
 * was built but not set up. Every asynchronous step is let through by idling the main looper for
 * two seconds.
 */
package com.lge.lightingble.ble;

import android.app.Application;
import android.bluetooth.BluetoothProfile;
import android.os.Looper;

import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ble.BleBulb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Bluetooth LE path against the bulb stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BLEManagerTest {
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";

    private BleBulb standIn;
    private MainActivity activity;
    private BLEManager manager;

    @Before
    public void setUp() {
        standIn = new BleBulb(ADDRESS);
        // get() without setup() returns the instance without running onCreate or the rest of its
        // lifecycle.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        manager = new BLEManager();
        manager.connect(activity);
    }

    @After
    public void tearDown() {
        // Advertising stops before manager.reset(), so the bulb is no longer sending while the
        // manager is torn down.
        standIn.stopAdvertising();
        manager.reset();
    }

    private static void idle() {
        // Moves the main looper's clock forward two seconds and runs every task that falls due
        // within that span, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void scanFindsTheBulbAndTheManagerConnectsIt() {
        final List<Bulb> found = new ArrayList<Bulb>();
        manager.searchBulb(new BLEManager.SearchBulbListener() {
            public void find(Bulb bulb) { found.add(bulb); }
            public void delete(Bulb bulb) { }
            public void end() { }
        });
        // searchBulb is called before advertising starts, and exactly one find for ADDRESS is
        // expected afterwards.
        standIn.startAdvertising();
        idle();

        assertEquals(1, found.size());
        assertEquals(ADDRESS, found.get(0).getAddress());

        manager.connectBulb(found.get(0));
        idle();
        // The state is read from the controller the manager keeps for this address after
        // connectBulb.
        assertEquals(BluetoothProfile.STATE_CONNECTED, manager.getBulbController(ADDRESS).getState());
    }

    @Test
    public void dimmingReachesTheBulbAndItsLevelComesBackInTheReply() {
        Bulb bulb = new Bulb(ADDRESS, activity);
        Control.init(activity, manager, null);
        Control.setLightValue(bulb, 40);
        idle();

        // Only the last received frame is compared. It must equal what BLEData.makeData builds for
        // DIMMING with this payload, in which 40 is the value passed to setLightValue.
        List<byte[]> frames = standIn.getReceivedFrames();
        assertArrayEquals(BLEData.makeData(BLECommand.DIMMING, new byte[] {0, 0, 40, 0, 0, 0, 1, 0}),
                frames.get(frames.size() - 1));

        // As the registration screen asks for a bulb's level.
        final byte[][] reply = new byte[1][];
        // The reply arrives through changeResponse. The one-slot array lets the anonymous listener
        // hand it back to the test method.
        manager.sendData(bulb, BLEData.makeData(BLECommand.MONITORING, new byte[] {0, 1, 1}),
                new BLEManager.SendDataListener() {
                    public void writeResponse(int status, byte[] data, Bulb b) { }
                    public void changeResponse(byte[] data, Bulb b) { reply[0] = data; }
                });
        idle();
        // Byte 1 of the reply must be MONITORING's response command, and byte 3 the 40 set by the
        // dimming call earlier.
        assertEquals(BLECommand.MONITORING.getRspCommand(), reply[0][1]);
        assertEquals(40, reply[0][3]);
    }
}
