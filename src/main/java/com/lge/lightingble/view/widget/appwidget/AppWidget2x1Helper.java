/*
 * Drives a two-button home screen widget. Each of the entry points settingAction, onClickAll and
 * onClickFirst ends in setWidget, which reloads the flagged room from the model, settles the two
 * on/off flags and pushes a fresh RemoteViews layout to every Widget2x1 instance. Switching
 * requests go out as UseCaseEvents on the Otto bus, not straight to bulbs. The flags live in
 * instance fields, so toggles alternate correctly only while the same helper instance is reused
 * between clicks.
 */
package com.lge.lightingble.view.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lge.lightingble.R;
import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.ble.BLEController;
import com.lge.lightingble.ble.BLEData;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.service.ControlService;
import com.squareup.otto.Bus;

import java.util.ArrayList;

/**
 * Keeps the 2x1 widget's two toggles, one for all bulbs and one for the room flagged widget2x1, in
 * step with the gateway's rooms, and switches them through the gateway.
 */
public class AppWidget2x1Helper {
    public static final String TAG = AppWidget2x1Helper.class.getName();

    public static final String ACTION_SETTING = "Widget2x1.ACTION_SETTING";
    public static final String ACTION_ALL = "Widget2x1.ACTION_ALL";
    public static final String ACTION_FIRST = "Widget2x1.ACTION_FIRST";

    private Context context;
    private Bus bus;
    private Model model;

    /**
     * This is the on/off state shown on the all-bulbs button; onClickAll flips it and setWidget
     * adjusts it to agree with mFirst.
     */
    private boolean mAll = false;
    /**
     * This is the on/off state of the room button; it is read from the gateway's group state only
     * when setWidget runs without a click.
     */
    private boolean mFirst = false;
    /**
     * Holds the group id of the flagged room, or -1 when none is flagged; setWidget then shows the
     * add icon.
     */
    private int mFirstId = -1;
    /**
     * A single space marks that no room is chosen; onClickFirst tests for it and setWidget writes
     * it back when mFirstId is -1.
     */
    private String room = " ";

    private static final int SHOW_TOAST = 1;

    private static BLEManager mBLEManager = null;
    private static final int DISCONNECT_TIME = 10000;

    ArrayList<Bulb> mBulbList = new ArrayList<Bulb>();

    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class. SHOW_TOAST
     * expects msg.obj to be a Context. A message with what 0 disconnects the BLE link and empties
     * its bulb connection list.
     */
    public static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case SHOW_TOAST:
                    Toast.makeText((Context)msg.obj, R.string.widget_toast_message,
                            Toast.LENGTH_LONG).show();
                    break;

                case 0:
                    mBLEManager.disconnect();
                    mBLEManager.getBulbConnection().clear();
                    break;

                default:
                    break;
            }
        }
    };

    public AppWidget2x1Helper(Context context, Model model, Bus bus) {
        this.context = context;
        this.model = model;
        this.bus = bus;
    }

    /**
     * Refreshes without a click, so the room button's state is read from the gateway instead of
     * toggled.
     */
    public void settingAction() {
        setWidget(false);
    }

    /**
     * Both flags follow the new all state, so turning all off also shows the room as off; no
     * separate command is sent for the room.
     */
    public void onClickAll() {
        mAll = !mAll;
        mFirst = mAll;

        setAllValue(mAll);
        setWidget(true);
    }

    public void onClickFirst() {

        // No room has been chosen yet, so this only redraws, which also re-reads the flagged room
        // so a newly chosen one appears.
        if (room.equals(" ")) {
            setWidget(false);
        } else {
            mFirst = !mFirst ? true : false;

            // mFirstId comes from the last setWidget; if it was -1, the toggle is only shown and
            // no command is sent.
            if (mFirstId != -1) {
                setValue(mFirst);
            }

            setWidget(true);
        }
    }

    private void setWidget(boolean action) {

        updateRoom();

        // After a click, the locally toggled mFirst is kept rather than overwritten from the
        // gateway's group state.
        if (!action) {
            updateRoomDefault();
        }

        // Keeps the all button consistent with the room. For example, mAll false with mFirst true
        // gives all on, and mAll true with mFirst false gives all off; when both are equal, mAll
        // is unchanged.
        if (!mAll && mFirst) {
            mAll = true;
        } else {
            if (!mFirst)
                mAll = false;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.widget_2x1);
        ComponentName componentname = new ComponentName(context,
                Widget2x1.class);
        AppWidgetManager appwidgetmanager = AppWidgetManager.getInstance(context);

        remoteViews.setTextViewText(R.id.widget_first_btn_text, room);

        if (mAll) {
            remoteViews.setImageViewResource(R.id.widget_all_btn_icon,
                    R.drawable.icon_widget_on);
        } else {
            remoteViews.setImageViewResource(R.id.widget_all_btn_icon,
                    R.drawable.icon_widget_off);
        }

        // When no room is flagged, this shows the add icon and resets the name to the no-room
        // marker, so the next onClickFirst takes the no-room path.
        if (mFirstId == -1) {
            remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
                    R.drawable.widget_add_icon_n);
            room = " ";
        } else {
            if (mFirst) {
                remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
                        R.drawable.icon_widget_on);
            } else {
                remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
                        R.drawable.icon_widget_off);
            }
        }

        // Click targets are bound again on every update because the new RemoteViews replaces the
        // widget's views whole.
        setWidgetAction(remoteViews);
        appwidgetmanager.updateAppWidget(componentname, remoteViews);
    }

    private void setWidgetAction(RemoteViews remoteViews) {

        // Both service intents use request code 0 but differ by action, so they stay two separate
        // PendingIntents and FLAG_UPDATE_CURRENT only refreshes each one's own extras.
        Intent intentAll = new Intent(context, ControlService.class);
        intentAll.setAction(ACTION_ALL);
        PendingIntent pendingIntentAll = PendingIntent.getService(context, 0,
                intentAll, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_all_btn,
                pendingIntentAll);

        Intent intentFirst = new Intent(context, ControlService.class);
        intentFirst.setAction(ACTION_FIRST);
        PendingIntent pendingIntentFirst = PendingIntent.getService(context, 0,
                intentFirst, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_first_btn,
                pendingIntentFirst);

        // Launches the app from the widget.
        Intent startAcivityIntent = new Intent(Intent.ACTION_MAIN);
        startAcivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        startAcivityIntent.setComponent(new ComponentName(context,
                IntroActivity.class));

        PendingIntent startAcivity = PendingIntent.getActivity(context, 0,
                startAcivityIntent, PendingIntent.FLAG_IMMUTABLE);
        remoteViews.setOnClickPendingIntent(R.id.widget_write_btn,
                startAcivity);
    }

    /**
     * When more than one room is flagged, the last one wins. When none is flagged, room keeps its
     * old name and setWidget resets it.
     */
    public void updateRoom() {

        // Resets the id first, so a list with no flagged room leaves it at -1.
        mFirstId = -1;

        // The rooms are the gateway's groups; the widget settings flag the one shown.
        for (CommonLightGroupModel r : model.getWidget2x1GroupModelList()) {
            if (r.isWidget) {
                mFirstId = r.groupId;
                room = r.groupName;
            }
        }
    }

    /**
     * The room shows on when the gateway reports its group on.
     */
    public void updateRoomDefault() {
        // If no group matches mFirstId, including when it is -1, mFirst keeps its previous value.
        for (GroupModel group : model.getGroupModelList()) {
            if (group.id == mFirstId) {
                mFirst = group.state.on;
            }
        }
    }

    /**
     * Switches the room flagged widget2x1 on or off.
     */
    private void setValue(boolean isOnOff) {
        setPower(mFirstId, isOnOff);
    }

    /**
     * Switches one room of the gateway, or every light for -1, through ControlService.
     */
    private void setPower(int groupId, boolean isOnOff) {
        // The id is stored as a long although groupId is an int, and the group flag is true for
        // every call, including the -1 all-lights call.
        Bundle bundle = new Bundle();
        bundle.putLong("key_control_bulb_power_id", groupId);
        bundle.putBoolean("key_control_bulb_power_group", true);
        bundle.putBoolean("key_control_bulb_power_on_off", isOnOff);
        // The post does not wait for a result; the callers then redraw the widget from the local
        // flags.
        bus.post(new UseCaseEvent("DO_CONTROL_BULB_POWER_USECASE", bundle));
    }

    /**
     * Switches every light of the gateway on or off.
     */
    private void setAllValue(boolean isOnOff) {
        setPower(-1, isOnOff);
    }
}
