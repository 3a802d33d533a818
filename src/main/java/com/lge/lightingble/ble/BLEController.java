package com.lge.lightingble.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lge.lightingble.model.data.Bulb;

import java.util.LinkedList;
import java.util.UUID;

/**
 * One per bulb: wraps the bulb's GATT connection and its command queue. The GATT callbacks are
 * BLEManager's shared callback, which hands them back here by device address.
 */
public class BLEController {
    private static final String TAG = "BLEController";

    private static final UUID UUID_VERSION_CHARACTERISTIC = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb");

    /**
     * sendResult gets the status and value of every command write. responseResult gets every
     * notification, including null or short frames that are not parsed here.
     */
    public interface SendListener {
        void sendResult(int status, byte[] data);

        void responseResult(byte[] data);
    }

    private Context mContext = null;
    private Bulb mBulb = null;
    private BluetoothGattCallback mGattCallback = null;
    private BluetoothGatt mGatt = null;

    private int mState = BluetoothProfile.STATE_DISCONNECTED;
    /**
     * Set once the response notification is enabled (readyService); queued commands wait for it.
     */
    private boolean mReady = false;
    /**
     * While true, queued commands stay queued. A write already out is not affected.
     */
    private boolean mBlock = false;
    /**
     * A command write is out; the next one goes when its write result arrives.
     */
    private boolean mWriting = false;
    private boolean mOADMode = false;
    /**
     * True from disconnect() until the next connect(). setGattState reads it to tell an app
     * disconnect from a lost link.
     */
    private boolean mUseGattDisconnect = false;
    private boolean mResumeConnect = false;
    /**
     * -1 keeps the connection; a positive value disconnects after that many ms without a send.
     */
    private int mConnectTime = -1;
    /**
     * Counts connect() calls since the last successful connection.
     */
    private int mConnectTryCount = 0;

    private final LinkedList<byte[]> mCommandQueue = new LinkedList<byte[]>();
    private SendListener mSendListener = null;

    /**
     * The timed disconnect always runs on the main thread, whatever thread scheduled it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDisconnectRunnable = new Runnable() {
        @Override
        public void run() {
            // A timeout during OAD mode is dropped, not posted again. The timer restarts only with
            // a later command write, setConnectTime or a new connection.
            if (!mOADMode) {
                disconnect();
            }
        }
    };

    public BLEController(Context context, Bulb bulb, BluetoothGattCallback callback) {
        mContext = context;
        mBulb = bulb;
        mGattCallback = callback;
    }

    /**
     * A null context keeps the one already held. The bulb is replaced as given, and with a null
     * bulb connect() does nothing.
     */
    public void changeBulb(Context context, Bulb bulb) {
        if (context != null) {
            mContext = context;
        }
        mBulb = bulb;
    }

    public Bulb getBulb() {
        return mBulb;
    }

    public int getState() {
        return mState;
    }

    public int getConnectTryCount() {
        return mConnectTryCount;
    }

    /**
     * Opens a new GATT connection to the bulb's address; an earlier handle is closed first.
     */
    public synchronized void connect() {
        mUseGattDisconnect = false;
        mResumeConnect = false;
        // Closing first keeps at most one GATT handle per bulb. It also resets mReady and
        // mWriting, so queued commands wait for readyService on the new link.
        closeGattConnect();

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || mBulb == null) {
            return;
        }
        BluetoothDevice device = adapter.getRemoteDevice(mBulb.getAddress());
        // Counted before connectGatt. The count is cleared only when STATE_CONNECTED arrives.
        mConnectTryCount++;
        mState = BluetoothProfile.STATE_CONNECTING;
        mGatt = device.connectGatt(mContext, false, mGattCallback);
    }

    /**
     * A disconnect asked for here leaves the handle open, so BLEManager does not close it.
     */
    public synchronized void disconnect() {
        mHandler.removeCallbacks(mDisconnectRunnable);
        if (mGatt != null) {
            mUseGattDisconnect = true;
            mReady = false;
            // An already disconnected state stays DISCONNECTED, so resume() can still reconnect.
            if (mState != BluetoothProfile.STATE_DISCONNECTED) {
                mState = BluetoothProfile.STATE_DISCONNECTING;
            }
            mGatt.disconnect();
        }
    }

    public boolean getIsUseGattDisconnectFunction() {
        return mUseGattDisconnect;
    }

    public synchronized void closeGattConnect() {
        if (mGatt != null) {
            mGatt.close();
            mGatt = null;
        }
        mReady = false;
        mWriting = false;
    }

    /**
     * From onConnectionStateChange. A status above 0x0f is a failed connection.
     */
    public synchronized void setGattState(int status, int newState) {
        // For example, status 0x13 with STATE_CONNECTED is stored as STATE_DISCONNECTED. Statuses
        // up to 0x0f take newState as is.
        mState = (status > 0x0f) ? BluetoothProfile.STATE_DISCONNECTED : newState;

        if (mState == BluetoothProfile.STATE_CONNECTED) {
            mConnectTryCount = 0;
            mBulb.setRealConnect(true);
            scheduleDisconnect();
        } else if (mState == BluetoothProfile.STATE_DISCONNECTED) {
            mReady = false;
            // Clearing this stops a write lost with the link from holding the queue after the next
            // connection.
            mWriting = false;
            mHandler.removeCallbacks(mDisconnectRunnable);
            mBulb.setRealConnect(false);
            // A disconnect the app asked for keeps the bulb shown as reachable.
            if (!mUseGattDisconnect) {
                mBulb.setConnect(false);
            }
        }
    }

    /**
     * From onDescriptorWrite: responses are now notified, so queued commands can go.
     */
    public synchronized void readyService() {
        mReady = true;
        sendNext();
    }

    public synchronized void send(byte[] packet) {
        mCommandQueue.add(packet);
        sendNext();
    }

    /**
     * Commands not yet written are dropped. A write already out still reports through
     * setSendResult.
     */
    public synchronized void clearCommand() {
        mCommandQueue.clear();
    }

    /**
     * While blocked, commands are only queued; unblocking sends the queue.
     */
    public synchronized void setBlock(boolean block) {
        mBlock = block;
        sendNext();
    }

    /**
     * Zero or a negative value cancels a pending timed disconnect, and the link is kept.
     */
    public synchronized void setConnectTime(int ms) {
        mConnectTime = ms;
        scheduleDisconnect();
    }

    /**
     * From onCharacteristicWrite: the write is done, so the next command is released.
     */
    public void setSendResult(int status, byte[] value) {
        SendListener listener;
        synchronized (this) {
            mWriting = false;
            listener = mSendListener;
        }
        // The listener runs outside the lock, so other threads are not held while it runs.
        if (listener != null) {
            listener.sendResult(status, value);
        }
        synchronized (this) {
            sendNext();
        }
    }

    /**
     * From a notification of the response characteristic: the reply frame
     * [STX, response opcode, length, payload..., ETX].
     */
    public void setRspData(byte[] value) {
        // A frame needs at least 4 bytes to be read. Shorter or null ones only reach the listener.
        if (value != null && value.length > 3 && mBulb != null) {
            mBulb.setRspWait(false);
            if (value[BLEData.INDEX_COMMAND] == BLECommand.MONITORING.getRspCommand()) {
                // Byte 3 is the bulb's current level.
                mBulb.setLightValue(value[BLEData.INDEX_DATA_START]);
                mBulb.setNotiRequestBulbInfo(true);
            } else if (value[BLEData.INDEX_COMMAND] == BLECommand.PIN_CODE_REQ.getRspCommand()
                    && value.length > 5) {
                // Error code, then the PIN as two bytes high first; 0xFFFF means no PIN.
                int pin = ((value[4] & 0xFF) << 8) | (value[5] & 0xFF);
                // For example, bytes 0x12 0x34 give pin 0x1234 = 4660. This branch needs at least
                // 6 bytes.
                mBulb.checkPassword(value[BLEData.INDEX_DATA_START], pin == 0xFFFF ? -1 : pin);
            }
        }
        SendListener listener = mSendListener;
        if (listener != null) {
            listener.responseResult(value);
        }
    }

    public void setOnSendListener(SendListener listener) {
        mSendListener = listener;
    }

    /**
     * Keeps the bulbs that were connected, to connect them again on resume.
     */
    public synchronized void pause() {
        mResumeConnect = mState == BluetoothProfile.STATE_CONNECTED
                || mState == BluetoothProfile.STATE_CONNECTING;
        disconnect();
    }

    public synchronized void resume() {
        // The flag is cleared either way, so only the first resume after a pause reconnects.
        if (mResumeConnect && mState == BluetoothProfile.STATE_DISCONNECTED) {
            connect();
        }
        mResumeConnect = false;
    }

    /**
     * In OAD mode the bulb takes firmware blocks only: commands stay queued and the connection is
     * kept.
     */
    public synchronized void setOADMode(boolean isOADMode) {
        mOADMode = isOADMode;
        sendNext();
    }

    public BluetoothGattService getOADService() {
        // mGatt is read once, so a close on another thread cannot null it between the check and
        // the call.
        BluetoothGatt gatt = mGatt;
        return gatt == null ? null : gatt.getService(BLEData.UUID_OAD_SERVICE);
    }

    public BluetoothGattService getOADCCService() {
        BluetoothGatt gatt = mGatt;
        return gatt == null ? null : gatt.getService(BLEData.UUID_CC_SERVICE);
    }

    /**
     * Writes directly, outside the command queue and mWriting. Returns false without a connection
     * or a characteristic.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        BluetoothGatt gatt = mGatt;
        if (gatt == null || characteristic == null) {
            return false;
        }
        characteristic.setValue(value);
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Reads the software revision; onCharacteristicRead stores it with Bulb.setVersion.
     */
    public boolean getBulbVersion() {
        BluetoothGatt gatt = mGatt;
        if (gatt == null) {
            return false;
        }
        for (BluetoothGattService service : gatt.getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_VERSION_CHARACTERISTIC);
            if (characteristic != null) {
                return gatt.readCharacteristic(characteristic);
            }
        }
        return false;
    }

    /**
     * Restarts the idle timer. It is called on connect and on each command write, so it measures
     * the time since the last send.
     */
    private void scheduleDisconnect() {
        mHandler.removeCallbacks(mDisconnectRunnable);
        if (mConnectTime > 0 && mState == BluetoothProfile.STATE_CONNECTED) {
            mHandler.postDelayed(mDisconnectRunnable, mConnectTime);
        }
    }

    private void sendNext() {
        if (!mReady || mBlock || mWriting || mOADMode || mGatt == null || mCommandQueue.isEmpty()) {
            return;
        }
        BluetoothGattService service = mGatt.getService(BLEData.UUID_SERVICE);
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(BLEData.UUID_CHARACTERISTIC);
        // Without the service or the characteristic, the packet stays queued.
        if (characteristic == null) {
            return;
        }
        byte[] packet = mCommandQueue.poll();
        characteristic.setValue(packet);
        mWriting = true;
        scheduleDisconnect();
        if (!mGatt.writeCharacteristic(characteristic)) {
            // Not accepted: it goes first again with the next write result or unblock.
            mWriting = false;
            mCommandQueue.addFirst(packet);
        }
    }
}
