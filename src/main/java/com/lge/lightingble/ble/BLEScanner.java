/*
 * Runs two kinds of Bluetooth LE scans over one adapter. A listener-driven scan reports bulbs
 * advertising the expected device name: either every new address once (startScan), or only the
 * addresses queued by find, in which case it stops itself once that queue is empty. A separate
 * periodic scan, driven by Handler messages, opens a 300 ms window about every 10 seconds and
 * re-attaches bulbs from the shared controller map that are marked disconnected. setAdapter must
 * be called before any scan method, since each one uses the adapter directly.
 */
package com.lge.lightingble.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Message;

import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class BLEScanner {
    private static final String TAG = "BLEScanner";

    private static final int MSG_BULB_AUTO_SEARCH_START = 1;
    private static final int MSG_BULB_AUTO_SEARCH_STOP = 2;

    /**
     * Map from device address to controller, supplied by the caller and stored by reference, so
     * clearScanner changes the caller's map too; the disconnect scan looks bulbs up here.
     */
    private HashMap<String, BLEController> mBulbControllerMap = null;

    private BLEManager.SearchBulbListener mSearchBulbListener = null;
    private BluetoothAdapter mBluetoothAdapter = null;

    /**
     * Addresses already reported during the current discovery scan; cleared by startScan, find and
     * stopScan so each bulb is reported once per session.
     */
    private HashMap<String, Bulb> mBulbMap = new HashMap<String, Bulb>();

    /**
     * Bulbs still being searched for by find; while this list is non-empty the scan callback
     * reports only these addresses and ignores all others.
     */
    private ArrayList<Bulb> mFindBulbList = new ArrayList<Bulb>();

    public BLEScanner(HashMap<String, BLEController> bulbControllerList) {
        mBulbControllerMap = bulbControllerList;
    }

    public void clearScanner() {
        mBulbControllerMap.clear();
    }

    public void clearScanner(String address) {
        mBulbControllerMap.remove(address);
    }

    public void setAdapter(BluetoothAdapter bluetoothAdapter) {
        mBluetoothAdapter = bluetoothAdapter;
    }

    /**
     * Reports matches to mSearchBulbListener and ignores every result while it is null. Example:
     * with two queued bulbs, the first sighting of either removes and reports it; after the second
     * sighting the queue is empty, so the scan stops and the listener is dropped.
     */
    BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            try {
                if (mSearchBulbListener != null && device.getName().trim().equals("LG Lighting")) {

                    if (mFindBulbList.size() > 0) {
                        for (int i = 0; i < mFindBulbList.size(); i++) {
                            if (mFindBulbList.get(i).getAddress().equals(device.getAddress())) {
                                Bulb bulb = mFindBulbList.get(i);
                                mFindBulbList.remove(i);
                                mSearchBulbListener.find(bulb);

                                if (mFindBulbList.size() == 0) {
                                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                                    mSearchBulbListener = null;
                                }

                                // Leave the loop after the first match, since the list was just
                                // shortened while being indexed.
                                break;
                            }
                        }
                    } else {
                        // Discovery mode: an address is reported only on its first sighting since
                        // the map was last cleared.
                        if (mBulbMap.containsKey(device.getAddress()) == false) {
                            Bulb bulb = new Bulb(device.getAddress());
                            mBulbMap.put(bulb.getAddress(), bulb);
                            mSearchBulbListener.find(bulb);
                            Log.d(TAG, "onLeScan find: " + device.getName() + " " + device.getAddress());
                        }
                    }
                }
            } catch (Exception e) {
                // getName() may return null; such devices are skipped
            }
        }
    };

    /**
     * Handles results of the periodic window; locking on the controller map keeps the lookup
     * consistent with other code that synchronizes on the same map.
     */
    BluetoothAdapter.LeScanCallback mDisconnectScanCallback = new BluetoothAdapter.LeScanCallback() {
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

            synchronized (mBulbControllerMap) {

                BLEController bc = mBulbControllerMap.get(device.getAddress());
                if (bc != null && bc.getBulb().isConnect() == false) {

                    Bulb bulb = bc.getBulb();
                    Log.d(TAG, "tester_find " + "Connect " + bulb.getAddress());
                    // A light value of 100 or less marks the bulb connected directly; above that,
                    // for example 150, pending commands are cleared and a password request is sent
                    // instead. Either way bulb info is requested next.
                    if (bulb.getLightValue() <= 100) {
                        bulb.setConnect(true);
                    } else {
                        Control.clearCommand(bulb);
                        Control.requestPassword(bulb);
                    }

                    Control.getBulbInfo(bulb);
                }
            }
        }
    };

    /**
     * Whether the periodic disconnect scan is enabled; because it starts as true, the first
     * setSearchDisconnectBulb(true) takes the restart branch.
     */
    private boolean mScanAble = true;

    /**
     * Stopping before starting resets any scan already running with the same callback, so a
     * repeated call begins a fresh session.
     */
    public void startScan(BLEManager.SearchBulbListener listener) {

        mBulbMap.clear();
        mSearchBulbListener = listener;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    public void stopScan() {
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mSearchBulbListener = null;

        mBulbMap.clear();
    }

    /**
     * Queued bulbs accumulate across calls; the scan ends on its own only after every queued
     * address has been seen.
     */
    public void find(Bulb bulb, BLEManager.SearchBulbListener listener) {

        mFindBulbList.add(bulb);
        mBulbMap.clear();
        mSearchBulbListener = listener;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    public void find(ArrayList<Bulb> bulbList, BLEManager.SearchBulbListener listener) {

        mFindBulbList.addAll(bulbList);
        mBulbMap.clear();
        mSearchBulbListener = listener;
        mBluetoothAdapter.stopLeScan(mLeScanCallback);
        mBluetoothAdapter.startLeScan(mLeScanCallback);
    }

    /**
     * Enabling schedules the first scan window 2 s later; disabling cancels the pending start and
     * stops any running window. Calling with true while already enabled restarts the cycle with
     * the same 2 s delay; calling with false while disabled does nothing.
     */
    public void setSearchDisconnectBulb(boolean scanable) {

        Log.d(TAG, "setSearchDisconnectBulb " + scanable + " " + mScanAble);

        if (mScanAble != scanable) {

            mScanAble = scanable;
            if (mScanAble == true) {
                if (mHandler.hasMessages(MSG_BULB_AUTO_SEARCH_START) == true) {
                    mHandler.removeMessages(MSG_BULB_AUTO_SEARCH_START);
                }
                mHandler.removeMessages(MSG_BULB_AUTO_SEARCH_STOP);
                mHandler.sendEmptyMessageDelayed(MSG_BULB_AUTO_SEARCH_START, 2000);
            } else {
                mHandler.removeMessages(MSG_BULB_AUTO_SEARCH_START);
                mBluetoothAdapter.stopLeScan(mDisconnectScanCallback);
            }
        } else {
            if (mScanAble == true && scanable == true) {
                if (mHandler.hasMessages(MSG_BULB_AUTO_SEARCH_START) == true) {
                    mHandler.removeMessages(MSG_BULB_AUTO_SEARCH_START);
                }
                mHandler.removeMessages(MSG_BULB_AUTO_SEARCH_STOP);
                mBluetoothAdapter.stopLeScan(mDisconnectScanCallback);
                mHandler.sendEmptyMessageDelayed(MSG_BULB_AUTO_SEARCH_START, 2000);
            }
        }
    }

    /**
     * Removing every pending message ends the start/stop cycle until setSearchDisconnectBulb
     * schedules it again.
     */
    public void stopDisconnectBulb() {

        Log.d(TAG, "stopDisconnectBulb ");
        mBluetoothAdapter.stopLeScan(mDisconnectScanCallback);
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Alternates scan windows: START opens a 300 ms window (only while enabled) and always
     * schedules STOP; STOP closes the window and schedules the next START 10 s later, giving a
     * period of about 10.3 s.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_BULB_AUTO_SEARCH_START: {
                    if (mScanAble == true) {

                        Log.i(TAG, " tester -- STARTLeScan");

                        mBluetoothAdapter.startLeScan(mDisconnectScanCallback);
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_BULB_AUTO_SEARCH_STOP, 300);
                }
                break;
                case MSG_BULB_AUTO_SEARCH_STOP: {

                    Log.i(TAG, " tester -- STOPLeScan");

                    mBluetoothAdapter.stopLeScan(mDisconnectScanCallback);
                    mHandler.sendEmptyMessageDelayed(MSG_BULB_AUTO_SEARCH_START, 10000);
                }
                break;

                default:
                    break;
            }
        }
    };
}
