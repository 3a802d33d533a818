/*
 * Restarts ControlService in response to broadcasts. On device boot it always starts the service,
 * tagged with the boot action. On the custom restart action it asks ActivityManager whether
 * ControlService is running: if not, it starts it tagged with the restart action; if it is, it
 * cancels the alarm that would send this restart broadcast again. The helper methods read the
 * context field, which onReceive sets first.
 */
package com.lge.lightingble.view.receiver;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lightingble.view.service.ControlService;

public class ControlReceiver extends BroadcastReceiver {
    public static final String TAG = ControlReceiver.class.getName();

    public static final String ACTION_RESTART_PERSISTENT_SERVICE = "action_restart_persistent_service";

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, intent.getAction());
        Log.i("SERVICE_TEST", "ControlReceiver : intent " + intent);
        // Both helpers read this field instead of taking a parameter, so it must be assigned
        // before either of them runs.
        this.context = context;
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Intent controlService = new Intent(context, ControlService.class);
            controlService.setAction(Intent.ACTION_BOOT_COMPLETED);
            context.startService(controlService);
        } else if (ACTION_RESTART_PERSISTENT_SERVICE.equals(intent.getAction()) == true) {

            // A running service means the restart alarm is no longer needed, so it is cancelled
            // instead of starting a second copy.
            if (checkServiceRunning(ControlService.class) == false) {
                Intent controlService = new Intent(context, ControlService.class);
                controlService.setAction(ACTION_RESTART_PERSISTENT_SERVICE);
                context.startService(controlService);
            } else {
                unregisterRestartAlarm();
            }
        }

    }

    private void unregisterRestartAlarm() {
        Intent intent = new Intent(context, ControlReceiver.class);
        intent.setAction(ACTION_RESTART_PERSISTENT_SERVICE);
        // The cancel only finds the alarm if this PendingIntent matches the registered one: same
        // receiver, same action and request code 0.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    private boolean checkServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lists all running services; a match on the class name returns true,
        // and an empty list falls through to false.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

}
