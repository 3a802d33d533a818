package com.lge.lightingble.view.service;

import android.content.ContentValues;
import android.content.Intent;

import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.view.widget.appwidget.AppWidget2x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x2Helper;

import javax.inject.Inject;

/**
 * Started by a bulb whose level or connection changed: stores the bulb's level in its row and
 * redraws the home-screen widgets, which read their state back from the stored bulbs.
 */
public class BulbSyncService extends BaseService {

    public static final String TAG = BulbSyncService.class.getName();

    @Inject
    AppWidget2x1Helper appWidget2x1Helper;
    @Inject
    AppWidget4x1Helper appWidget4x1Helper;
    @Inject
    AppWidget4x2Helper appWidget4x2Helper;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can get a null intent. Then nothing is stored, but the service still
        // stops.
        Bulb bulb = intent != null ? (Bulb) intent.getParcelableExtra("bulb") : null;
        if (bulb != null) {
            // The light_value column holds the bulb's last level that was not off, as
            // Control.setUserLightValue writes it.
            ContentValues values = new ContentValues();
            values.put(BulbDb.KEY_LIGHT_VALUE, bulb.getUserLightValue());
            // Matched by the bulb id. With no such row nothing is written, and the widgets still
            // redraw.
            getContentResolver().update(BulbDb.CONTENT_URI, values, BulbDb.KEY_ID + "=?",
                    new String[] { String.valueOf(bulb.getId()) });

            appWidget2x1Helper.settingAction();
            appWidget4x1Helper.settingAction();
            appWidget4x2Helper.settingAction();
        }
        // stopSelf(startId) stops only if no newer start has arrived, so overlapping starts each
        // finish their work.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
