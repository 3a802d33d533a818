/*
 * Drives a set of bulbs, given by address strings, with one mode payload through BLEManager. Byte
 * 1 of the payload is compared with the request command of ModeType NOTIFICATION, PLAY or CANDLE
 * to pick the behavior. PLAY and CANDLE connect the bulbs at construction and disconnect them in
 * disconnect(). send(int) writes the caller's value into the payload before sending. For
 * notification it also runs a call flow: connectDuringCall asks each bulb for its info and starts
 * a 200 ms handler poll that resends the payload once a bulb has answered, and
 * disconnectduringCall stops that poll.
 */
package com.lge.lightingble.model.data;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.ble.BLEData;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.util.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * Control bulbs according to their state(mAdress).
 */

public class ModeServiceData {
    // Private Static String members.

    /**
     * Tag for log.
     */
    private static final String TAG = "ModeServiceData";

    /**
     * Handler Message fields.
     */
    private static final int EVENT_BULB_DISCONNECT = 100;
    /**
     * Handler what-code for the repeating 200 ms poll that requestBulbInfo starts and that
     * send(int) and disconnectduringCall cancel.
     */
    private static final int EVENT_BULB_NOTI_START = 200;

    // Member
    private BLEManager mBLEManager = null;
    /**
     * The caller's array is kept by reference, so send(int) writing bytes 3 and 5 changes the
     * array the caller passed in.
     */
    private byte[] mData = null;
    private byte[] mBuf = null;
    /**
     * Every loop reads the current array, so after update() a message already queued acts on the
     * new addresses.
     */
    private String[] mAddress;

    // Handler message for GATT control.
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == EVENT_BULB_DISCONNECT) {
                // Drops queued copies so a single disconnect pass runs even if the message was
                // posted more than once.
                mHandler.removeMessages(EVENT_BULB_DISCONNECT);
                for (int i = 0; i < mAddress.length; i++)
                    mBLEManager.disconnectBulb(mAddress[i]);
            } else if (msg.what == EVENT_BULB_NOTI_START) {
                Log.d("ModeServiceData", "SON EVENT_BULB_NOTI_START Message");
                // Clears queued copies first, because the loop below may post a new one for each
                // bulb still waiting on its info.
                mHandler.removeMessages(EVENT_BULB_NOTI_START);
                // The poll does nothing once the payload is no longer a notification command.
                if (mData[1] == ModeType.NOTIFICATION.cmd()
                        .getReqCommand()) {
                    for (int i = 0; i < mAddress.length; i++) {
                        if (mBLEManager.getBulbController(mAddress[i]) != null) {
                            Bulb bl = mBLEManager.getBulbController(mAddress[i])
                                    .getBulb();
                            // The payload is resent once the bulb has its info, and the flag is
                            // cleared so the next pass does not resend it. Without info, another
                            // poll is posted in 200 ms.
                            if (bl.getIsExistNotiRequestBulbInfo()) {
                                mBLEManager.sendData(bl, mData);
                                bl.setNotiRequestBulbInfo(false);
                            } else {
                                mHandler.sendEmptyMessageDelayed(
                                        EVENT_BULB_NOTI_START,
                                        200);
                            }
                        }
                    }
                }
            }
        }
    };

    // Public
    public ModeServiceData(
            BLEManager bleManager, String[] address, byte[] data) {
        mBLEManager = bleManager;
        mAddress = address;
        mData = data;
        // Only PLAY and CANDLE open connections here, matching the modes that disconnect() closes.
        // Reading mData[1] needs a payload of at least 2 bytes.
        if ((mData[1] == ModeType.PLAY.cmd().getReqCommand())
                || (mData[1] == ModeType.CANDLE.cmd().getReqCommand())) {
            for (int i = 0; i < mAddress.length; i++)
                mBLEManager.connectBulb(mAddress[i]);
        }

    }

    public String[] getAddress() {
        return mAddress;
    }

    public void disconnect() {
        if ((mData[1] == ModeType.PLAY.cmd().getReqCommand())
                || (mData[1] == ModeType.CANDLE.cmd().getReqCommand())) {
            for (int i = 0; i < mAddress.length; i++)
                mBLEManager.disconnectBulb(mAddress[i]);
        }

    }

    /**
     * Swaps the target set without connecting or disconnecting anything, so connections made for
     * the old addresses are left as they are.
     */
    public void update(String[] address) {
        mAddress = address;
    }

    /**
     * Sends the payload, including any bytes written by send(int), to each address one by one.
     */
    public void send() {
        for (int i = 0; i < mAddress.length; i++)
            mBLEManager.sendData(mAddress[i], mData);
    }

    /**
     * Builds a payload from stored preferences and sends it in one batch call to every target bulb
     * that has a controller and is not waiting for a reply.
     */
    public void sendByCurtesy() {
        boolean isSetMotionDectection = true;
        int brightness = 100;
        // A missing or non-numeric stored brightness keeps the default of 100.
        try {
            brightness = Integer.parseInt(SharedPreferencesUtil
                    .get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_BRIGHTNESS_VALUE));
        } catch (Exception e) {
        }

        // Only the exact, case-sensitive string TRUE turns motion detection on.
        if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_ONOFF_SET).equals(
                "TRUE"))
            isSetMotionDectection = true;
        else
            isSetMotionDectection = false;
        Log.d(TAG, "SON send isSetMotionDectection : "
                + isSetMotionDectection);
        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
        byte[] data = null;
        Log.d(TAG, "cj.eom > sendByCurtesy(mAddress.sizse) =-> " + mAddress.length);
        // send for motion controll anyway
        for (int i = 0; i < mAddress.length; i++) {
            // A connect is requested for every address, even one that has no controller yet and so
            // is skipped below.
            mBLEManager.connectBulb(mAddress[i]);

            Bulb bl = null;
            boolean isConnect = false;
            if (mBLEManager.getBulbController(mAddress[i]) != null) {
                bl = mBLEManager.getBulbController(mAddress[i]).getBulb();

                if (isSetMotionDectection) {
                    byte action = 0;
                    // With motion detection on, a lit bulb gets level 0 and an unlit one gets the
                    // stored brightness. For example, a light value of 40 gives 0, and a light
                    // value of 0 with a stored 70 gives 70.
                    if (bl.getLightValue() > 0) {
                        action = (byte) 0x00;
                        Log.d(TAG, "cj.eom > sendByCurtesy(90) =-> ");
                    }
                    else {
                        action = mData[5];
                        Log.d(TAG, "cj.eom > sendByCurtesy(95) =-> ");
                        // The cast keeps only the low 8 bits, so a stored 200 becomes -56.
                        action = (byte) brightness;
                    }

                    bulbList.add(bl);
                    // data is rebuilt for each bulb, so the single batch below carries the level
                    // worked out for the last bulb that has a controller.
                    data = BLEData.makeData(
                            BLECommand.DIMMING,
                            new byte[] { 0x00, 0x00, action, 0x00, 0x00, 0x00,
                                    0x01, 0x00 });
                } else {
                    Log.d(TAG, "cj.eom > sendByCurtesy(104) =-> ");
                    bulbList.add(bl);
                    // The mode payload is copied so that mData keeps its own byte 5, and only the
                    // copy gets the stored brightness.
                    data = new byte[mData.length];
                    System.arraycopy(mData, 0, data, 0, mData.length);
                    data[5] = (byte) brightness;
                }
                isConnect = bl.isConnect();
                // A bulb that is not connected cannot be waiting for a reply, so its wait flag is
                // cleared and it stays in the batch.
                if (!isConnect) {
                    Log.d(TAG, "cj.eom > sendByCurtesy(111) =-> ");
                    bl.setRspWait(false);
                }
                // A bulb still waiting on an earlier reply is taken out of the batch and its wait
                // count is raised. A false result from addResponseWaitCount is only logged.
                if (bl.getRspWait()) {
                    Log.i(TAG,
                            "SON response Wait!!!, addr : "
                                    + bl.getAddress());
                    // connect check
                    if (!bl.addResponseWaitCount()) {
                        Log.d(TAG, "cj.eom > sendByCurtesy(120) =-> ");
                        Log.d(TAG,
                                "SON Rsp Wait No!!! Bulb Check GOGO!");
                    }
                    bulbList.remove(bl);
                    bulbList.trimToSize();
                }

            }
        }

        // Before the batch send, each remaining bulb is marked as waiting and its stored light
        // value is set to byte 5 of the last payload built.
        if (bulbList.size() > 0) {
            Log.d(TAG, "cj.eom > sendByCurtesy(130) =-> ");
            for (Bulb bl : bulbList) {
                bl.setRspWait(true);
                bl.setLightValue(data[5]);
            }
            mBLEManager.sendData(bulbList, data);
        }

    }

    /**
     * Connects every address, then starts the info request and its poll.
     */
    public void connectDuringCall() {
        Log.d(TAG, "SON connectDuringCall");
        for (int i = 0; i < mAddress.length; i++)
            mBLEManager.connectBulb(mAddress[i]);
        requestBulbInfo();
    }

    /**
     * Sends a MONITORING request to each bulb that has a controller, clearing its info flag first,
     * then starts the poll that resends mData once that flag is true.
     */
    public void requestBulbInfo() {
        Log.d(TAG, "SON requestBulbInfo");
        byte[] data = BLEData.makeByteArrayData((byte) 0x00, (byte) 0x01,
                (byte) 0x00);
        byte[] buf = BLEData.makeData(BLECommand.MONITORING, data);
        for (int i = 0; i < mAddress.length; i++) {
            if (mBLEManager.getBulbController(mAddress[i]) != null) {
                Bulb bl = mBLEManager.getBulbController(mAddress[i])
                        .getBulb();
                bl.setNotiRequestBulbInfo(false);
                mBLEManager.sendData(bl, buf);
            }
        }
        mHandler.sendEmptyMessageDelayed(EVENT_BULB_NOTI_START, 200);
    }

    /**
     * Clears the info flag on each bulb that has a controller and removes the pending poll, so no
     * queued notification resend fires afterwards.
     */
    public void disconnectduringCall() {
        Log.d(TAG, "SON disconnectduringCall");
        for (int i = 0; i < mAddress.length; i++) {
            if (mBLEManager.getBulbController(mAddress[i]) != null) {
                Bulb bl = mBLEManager.getBulbController(mAddress[i])
                        .getBulb();
                bl.getLightValue();
                bl.setNotiRequestBulbInfo(false);
            }
        }
        mHandler.sendEmptyMessageDelayed(0, 200);
        mHandler.removeMessages(EVENT_BULB_NOTI_START);
    }
    
    /**
     * Only updates each bulb's stored light value; nothing is sent to the bulbs.
     */
    public void sendValueToLightControllView(int value) {
        for (int i = 0; i < mAddress.length; i++) {
            // Like the other loops, an address without a controller is skipped.
            if (mBLEManager.getBulbController(mAddress[i]) != null) {
                Bulb bl = mBLEManager.getBulbController(mAddress[i])
                        .getBulb();
                bl.setLightValue(value);
            }
        }
    }

    /**
     * Cancels any pending poll, then writes value into mData. For notification, 1 starts the call
     * flow instead of sending at once, 0 sends and then stops the call flow, and any other value
     * just sends. For PLAY and CANDLE the value goes to byte 5 and to each bulb's light value. Any
     * other mode sends mData unchanged.
     */
    public void send(int value) {
        boolean sendNow = true;
        boolean disNow = false;

        mHandler.removeMessages(EVENT_BULB_NOTI_START);
        if (mData[1] == ModeType.NOTIFICATION.cmd()
                .getReqCommand()) {
            if (value == 1) {
                sendNow = false;
                connectDuringCall();
            } else if (value == 0) {
                disNow = true;
            }
            // Written after connectDuringCall has run, but the poll reads mData only after 200 ms,
            // so the resend already carries the new value.
            mData[3] = (byte) value;
        } else {
            if (mData[1] == ModeType.PLAY.cmd().getReqCommand()) {
                mData[5] = (byte) value;
                sendValueToLightControllView(value);
            } else if (mData[1] == ModeType.CANDLE.cmd().getReqCommand()) {
                mData[5] = (byte) value;
                sendValueToLightControllView(value);
            }
        }
        if (sendNow)
            send();
        if (disNow)
            disconnectduringCall();
    }
}
