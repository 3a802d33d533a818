/*
 * Receives Bluetooth adapter broadcasts and forwards adapter state changes to the owning
 * LightingService. Only ACTION_STATE_CHANGED is acted on, and its EXTRA_STATE value decides which
 * state is passed on.
 */
package com.lge.lightingble.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.lightingble.util.Log;
import com.lge.lightingble.view.service.LightingService;

public class BLEDeviceReceiver extends BroadcastReceiver {

    /**
     * May be null. Each forwarding call checks it first, so a receiver built without a service
     * only logs.
     */
    private LightingService mContext = null;

    public BLEDeviceReceiver(LightingService context) {
        super();

        mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Logs every received action with its EXTRA_STATE, or -1 when the extra is absent.
        Log.d("", "SON status : " + action + ", status : "
                + intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1));

        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            // A missing EXTRA_STATE reads as -1, which matches none of the branches, so nothing is
            // forwarded.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_OFF) {
                if (mContext != null) {
                    mContext.BTDeviceOffNotiToApplication(BluetoothAdapter.STATE_OFF);
                }
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_OFF) {
                if (mContext != null) {
                    mContext.BTDeviceOffNotiToApplication(BluetoothAdapter.STATE_TURNING_OFF);
                }
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_ON) {
                if (mContext != null) {
                    // STATE_ON goes through the same callback as the off states; the argument is
                    // the only thing that tells them apart.
                    mContext.BTDeviceOffNotiToApplication(BluetoothAdapter.STATE_ON);
                }
            } else if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1) == BluetoothAdapter.STATE_TURNING_ON) {

            }
        }
    }
}
