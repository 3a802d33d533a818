/*
 * Restarts LightingService from broadcasts. When the device finishes booting, or when the app's
 * own restart action arrives, it calls startService with an explicit intent for that service; any
 * other action is only passed to Log.v.
 */
package com.lge.lightingble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.lightingble.util.Log;
import com.lge.lightingble.view.service.LightingService;

public class Receiver extends BroadcastReceiver {
    /**
     * A broadcast carrying exactly this action string takes the same startService path as boot
     * completion.
     */
    public static final String ACTION_RESTART_PERSISTENTSERVICE = "ACTION.Restart.PersistentService";
    private static final String TAG = "Receiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, intent.getAction());
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent myIntent = new Intent(context, LightingService.class);
            context.startService(myIntent);
        } else if ( ACTION_RESTART_PERSISTENTSERVICE.equals(intent.getAction())) {
            Intent myIntent = new Intent(context, LightingService.class);
            context.startService(myIntent);
        }
    }
}
