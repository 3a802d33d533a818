/*
 * Stand-in for a Bluetooth LE bulb, played through Robolectric's Bluetooth shadows. It advertises
 * under the bulb's name to every LE scan, accepts GATT connections with the bulb's services
 * (control 1851 with command b1e7 and notifying response fff4, device information 180a with the
 * software revision 2a28, and the two OAD services), keeps its dimming level and PIN, and answers
 * each 19-byte command frame [02, op, len, payload..., 03] with a notified reply frame
 * [02, op | 0x80, reply len, payload..., 03]: DIMMING/READING/MOVIE set the level, MONITORING
 * reports it in payload byte 0, PIN_CODE_SET stores the PIN (digits sent with offsets 0x55, 0x66,
 * 0x77, 0x88; four 0xFF clear it), PIN_CODE_REQ reports error 0 and the PIN as two bytes (0xFFFF
 * for none), RESET restores level 100 and no PIN; every other command is acknowledged with 0.
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BleBulb {

    public static final String NAME = "LG Lighting";

    private static final UUID SERVICE = uuid16("1851");
    private static final UUID COMMAND = uuid16("b1e7");
    private static final UUID RESPONSE = uuid16("fff4");
    private static final UUID CCCD = uuid16("2902");
    private static final UUID DEVICE_INFO = uuid16("180a");
    private static final UUID SOFTWARE_REVISION = uuid16("2a28");
    private static final String OAD_BASE = "-0451-4000-b000-000000000000";

    private static final int ADVERTISE_MS = 200;

    private final String mAddress;
    private final BluetoothDevice mDevice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<byte[]> mReceived = new ArrayList<byte[]>();

    private int mLevel = 100;
    private int mPin = -1;
    private String mVersion = "1.0.0";
    private boolean mAdvertising = false;

    private final Runnable mAdvertise = new Runnable() {
        @Override
        public void run() {
            if (!mAdvertising) {
                return;
            }
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            for (BluetoothAdapter.LeScanCallback cb : new ArrayList<BluetoothAdapter.LeScanCallback>(
                    shadowOf(adapter).getLeScanCallbacks())) {
                cb.onLeScan(mDevice, -50, new byte[0]);
            }
            mHandler.postDelayed(this, ADVERTISE_MS);
        }
    };

    /**
     * Switches the phone's Bluetooth on and puts the bulb in range under the given address.
     */
    public BleBulb(String address) {
        mAddress = address;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        mDevice = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice device = shadowOf(mDevice);
        device.setName(NAME);
        device.setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt gatt) {
                accept(gatt);
            }
        });
    }

    public String getAddress() {
        return mAddress;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    /**
     * Starts advertising on the main looper, every 200 ms, until stopAdvertising.
     */
    public void startAdvertising() {
        if (!mAdvertising) {
            mAdvertising = true;
            mHandler.post(mAdvertise);
        }
    }

    public void stopAdvertising() {
        mAdvertising = false;
        mHandler.removeCallbacks(mAdvertise);
    }

    public synchronized int getLevel() {
        return mLevel;
    }

    public synchronized int getPin() {
        return mPin;
    }

    public synchronized void setVersion(String version) {
        mVersion = version;
    }

    /**
     * The command frames received so far, oldest first.
     */
    public synchronized List<byte[]> getReceivedFrames() {
        return new ArrayList<byte[]>(mReceived);
    }

    /**
     * A new connection: the bulb offers its services, watches the app's writes, and completes the
     * connection shortly after, as a bulb in range does.
     */
    private void accept(final BluetoothGatt gatt) {
        final BluetoothGattService control = new BluetoothGattService(SERVICE,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic command = new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        final BluetoothGattCharacteristic response = new BluetoothGattCharacteristic(RESPONSE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        response.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        control.addCharacteristic(command);
        control.addCharacteristic(response);

        BluetoothGattService info = new BluetoothGattService(DEVICE_INFO, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic revision = new BluetoothGattCharacteristic(SOFTWARE_REVISION,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
        synchronized (this) {
            revision.setValue(mVersion.getBytes());
        }
        info.addCharacteristic(revision);

        // OAD: identify and block; connection control with the request at index 1.
        BluetoothGattService oad = new BluetoothGattService(UUID.fromString("f000ffc0" + OAD_BASE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        oad.addCharacteristic(writable(UUID.fromString("f000ffc1" + OAD_BASE)));
        oad.addCharacteristic(writable(UUID.fromString("f000ffc2" + OAD_BASE)));
        BluetoothGattService cc = new BluetoothGattService(UUID.fromString("f000ccc0" + OAD_BASE),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        cc.addCharacteristic(writable(UUID.fromString("f000ccc1" + OAD_BASE)));
        cc.addCharacteristic(writable(UUID.fromString("f000ccc2" + OAD_BASE)));
        cc.addCharacteristic(writable(UUID.fromString("f000ccc3" + OAD_BASE)));

        shadowOf(gatt).addDiscoverableService(control);
        shadowOf(gatt).addDiscoverableService(info);
        shadowOf(gatt).addDiscoverableService(oad);
        shadowOf(gatt).addDiscoverableService(cc);
        shadowOf(gatt).allowCharacteristicNotification(response);

        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new Relay(app) {
            @Override
            public void onCharacteristicWrite(final BluetoothGatt g, final BluetoothGattCharacteristic c, final int status) {
                // the bulb reports the write done after the app's write call returned
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        app.onCharacteristicWrite(g, c, status);
                    }
                });
                if (COMMAND.equals(c.getUuid()) && c.getValue() != null) {
                    final byte[] reply = answer(c.getValue().clone());
                    if (reply != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyResponse(g, response, reply, app);
                            }
                        });
                    }
                }
            }
        });
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                shadowOf(gatt).notifyConnection(mAddress);
            }
        });
    }

    private static BluetoothGattCharacteristic writable(UUID uuid) {
        return new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
    }

    /**
     * Only sent while the app has the response notification enabled and the link is up.
     */
    private void notifyResponse(BluetoothGatt gatt, BluetoothGattCharacteristic response, byte[] reply,
                                BluetoothGattCallback app) {
        BluetoothGattDescriptor cccd = response.getDescriptor(CCCD);
        if (!shadowOf(gatt).isConnected() || shadowOf(gatt).isClosed() || cccd == null
                || !Arrays.equals(cccd.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        response.setValue(reply);
        app.onCharacteristicChanged(gatt, response);
    }

    /**
     * The bulb's handling of one command frame; returns the reply frame, or null for a frame it
     * does not take.
     */
    synchronized byte[] answer(byte[] frame) {
        if (frame.length != 19 || frame[0] != 0x02 || frame[18] != 0x03) {
            return null;
        }
        mReceived.add(frame);
        int op = frame[1] & 0xFF;
        byte[] payload = Arrays.copyOfRange(frame, 3, 18);
        byte[] rsp = new byte[1];
        switch (op) {
            case 0x01: // DIMMING
            case 0x06: // READING
            case 0x07: // MOVIE
                mLevel = payload[2];
                break;
            case 0x02: // MONITORING
                rsp = new byte[12];
                rsp[0] = (byte) mLevel;
                break;
            case 0x0D: // PIN_CODE_SET
                if ((payload[0] & 0xFF) == 0xFF && (payload[1] & 0xFF) == 0xFF) {
                    mPin = -1;
                } else {
                    int[] offsets = {0x55, 0x66, 0x77, 0x88};
                    StringBuilder digits = new StringBuilder();
                    for (int i = 0; i < 4; i++) {
                        digits.append((char) ((payload[i] & 0xFF) - offsets[i]));
                    }
                    mPin = Integer.parseInt(digits.toString());
                }
                break;
            case 0x0E: // PIN_CODE_REQ
                rsp = new byte[4];
                int pin = mPin < 0 ? 0xFFFF : mPin;
                rsp[1] = (byte) (pin >> 8);
                rsp[2] = (byte) pin;
                break;
            case 0x0F: // RESET
                mLevel = 100;
                mPin = -1;
                break;
            default:
                break;
        }
        byte[] reply = new byte[19];
        reply[0] = 0x02;
        reply[1] = (byte) (op | 0x80);
        reply[2] = (byte) rsp.length;
        System.arraycopy(rsp, 0, reply, 3, rsp.length);
        reply[18] = 0x03;
        return reply;
    }

    private static UUID uuid16(String shortUuid) {
        return UUID.fromString("0000" + shortUuid + "-0000-1000-8000-00805f9b34fb");
    }

    /**
     * Hands every GATT event on to the app's callback.
     */
    private static class Relay extends BluetoothGattCallback {
        private final BluetoothGattCallback mApp;

        Relay(BluetoothGattCallback app) {
            mApp = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mApp.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mApp.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            mApp.onCharacteristicRead(gatt, c, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, byte[] value, int status) {
            mApp.onCharacteristicRead(gatt, c, value, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            mApp.onCharacteristicWrite(gatt, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            mApp.onCharacteristicChanged(gatt, c);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor d, int status) {
            mApp.onDescriptorWrite(gatt, d, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            mApp.onReadRemoteRssi(gatt, rssi, status);
        }
    }
}
