package com.lge.lightingble.view.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.lge.lightingble.view.service.ControlService;

/**
 * The 2x1 home-screen widget. ControlService draws it through AppWidget2x1Helper; an update
 * from the launcher asks the service to redraw it and set its click actions.
 */
public class Widget2x1 extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Only the action is sent, not appWidgetIds, so the service redraws every 2x1 widget
        // rather than just the ones named in this update.
        Intent intent = new Intent(context, ControlService.class);
        intent.setAction(AppWidget2x1Helper.ACTION_SETTING);
        context.startService(intent);
    }
}
