/*
 * Keeps a 4x1 home-screen widget's three room slots and its all button in step with the model, and
 * posts power commands on the event bus. The onClick methods flip the in-memory on/off array, post
 * a use-case event through setValue, then call setWidget. setWidget re-reads the slot rooms with
 * updateRoom, can re-derive their states with updateRoomDefault, and pushes a fresh RemoteViews
 * with click intents to AppWidgetManager. The arrays rooms, roomIds and roomOnOffs share one index
 * per slot, and -1 or a single space marks an empty slot.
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
 * Drives the 4x1 home-screen widget: three room slots plus an "all" button, each click switching
 * the gateway's rooms and then redrawing the widget.
 */
public class AppWidget4x1Helper {
	public static final String TAG = AppWidget4x1Helper.class.getName();

	public static final String ACTION_SETTING = "Widget4x1.ACTION_SETTING";
	public static final String ACTION_ALL = "Widget4x1.ACTION_ALL";
	public static final String ACTION_FIRST = "Widget4x1.ACTION_FIRST";
	public static final String ACTION_SECOND = "Widget4x1.ACTION_SECOND";
	public static final String ACTION_THIRD = "Widget4x1.ACTION_THIRD";

	private Context context = null;
	private Model model = null;
	private Bus bus = null;
	private boolean mAll = false;

	private static final int SHOW_TOAST = 1;
	private static final int DISCONNECT_TIME = 10 * 1000;
	private static BLEManager mBLEManager = null;

	/**
	 * Shared by every helper instance. For SHOW_TOAST, msg.obj must be a Context because it is
	 * cast for Toast.makeText. Other codes except 0 fall through and are ignored.
	 */
	public static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_TOAST:
				Toast.makeText((Context) msg.obj,
						R.string.widget_toast_message, Toast.LENGTH_LONG)
						.show();
				break;

			// idle timeout: drop all BLE connections
			case 0:
				mBLEManager.disconnect();
				mBLEManager.getBulbConnection().clear();
				break;

			default:
				break;
			}
		}
	};

	public AppWidget4x1Helper(Context context, Model model, Bus bus) {
		this.context = context;
		this.model = model;
		this.bus = bus;
	}

	/**
	 * Refreshes without a user toggle, so slot states are re-read from the gateway's rooms.
	 */
	public void settingAction() {
		setWidget(false);
	}

	/**
	 * The new mAll value is copied into every slot before setWidget(true) runs, so the redraw
	 * shows all three slots in that state instead of reading them back from the model.
	 */
	public void onClickAll() {
		mAll = !mAll;
		roomOnOffs[0] = mAll;
		roomOnOffs[1] = mAll;
		roomOnOffs[2] = mAll;
		// Switches every light, including lights in rooms not shown on the widget.
		setAllValue(mAll);
		setWidget(true);
	}

	public void onClickFirst() {
		// Clicking an empty slot only refreshes the widget and sends no command.
		if (rooms[0].equals(" ")) {
			setWidget(false);
		} else {
			// The toggle uses the slot order from the last refresh. setWidget then re-reads the
			// rooms, so if the flagged list changed order in between, the flipped value is drawn
			// on whichever room now holds this index.
			roomOnOffs[0] = !roomOnOffs[0];
			// A slot can still carry a name while its id was reset to -1 by an updateRoom call.
			// Passing -1 to setValue would address every light, so the command is skipped and only
			// the redraw happens.
			if (roomIds[0] != roomId) {
				setValue(roomIds[0], roomOnOffs[0]);
			}
			setWidget(true);
		}
	}

	public void onClickSecond() {
		if (rooms[1].equals(" ")) {
			setWidget(false);
		} else {
			// Same toggle as the first slot. The ternary is just a negation.
			roomOnOffs[1] = !roomOnOffs[1] ? true : false;
			if (roomIds[1] != roomId) {
				setValue(roomIds[1], roomOnOffs[1]);
			}
			setWidget(true);
		}
	}

	public void onClickThird() {
		if (rooms[2].equals(" ")) {
			setWidget(false);
		} else {
			roomOnOffs[2] = !roomOnOffs[2] ? true : false;
			if (roomIds[2] != roomId) {
				setValue(roomIds[2], roomOnOffs[2]);
			}
			setWidget(true);
		}
	}

	/**
	 * action is true after a user toggle, which keeps the in-memory on/off values. false
	 * re-derives them from the gateway's rooms. The room list is re-read either way.
	 */
	private void setWidget(boolean action) {
		updateRoom();
		if (!action) {
			updateRoomDefault();
		}
		// Sets mAll to true when any slot is on and false when none is. For example, slots on, off
		// and off light the all icon, and the next tap on all flips mAll to false and switches
		// everything off.
		if (!roomOnOffs[0] && !roomOnOffs[1] && !roomOnOffs[2]) {
			mAll = false;
		} else if (roomOnOffs[0] || roomOnOffs[1] || roomOnOffs[2]) {
			mAll = true;
		}

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_4x1);
		ComponentName componentName = new ComponentName(context,
				Widget4x1.class);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		if (mAll) {
			remoteViews.setImageViewResource(R.id.widget_all_btn_icon,
					R.drawable.icon_widget_on);
		} else {
			remoteViews.setImageViewResource(R.id.widget_all_btn_icon,
					R.drawable.icon_widget_off);
		}

		// A slot with id -1 shows the add icon, and its name is blanked so the click handlers
		// treat it as empty.
		if (roomIds[0] == roomId) {
			rooms[0] = " ";
			remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
					R.drawable.widget_add_icon_n);
		} else {
			if (roomOnOffs[0]) {
				remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
						R.drawable.icon_widget_on);
			} else {
				remoteViews.setImageViewResource(R.id.widget_first_btn_icon,
						R.drawable.icon_widget_off);
			}
		}

		if (roomIds[1] == roomId) {
			rooms[1] = " ";
			remoteViews.setImageViewResource(R.id.widget_second_btn_icon,
					R.drawable.widget_add_icon_n);
		} else {
			if (roomOnOffs[1]) {
				remoteViews.setImageViewResource(R.id.widget_second_btn_icon,
						R.drawable.icon_widget_on);
			} else {
				remoteViews.setImageViewResource(R.id.widget_second_btn_icon,
						R.drawable.icon_widget_off);
			}
		}

		if (roomIds[2] == roomId) {
			rooms[2] = " ";
			remoteViews.setImageViewResource(R.id.widget_third_btn_icon,
					R.drawable.widget_add_icon_n);
		} else {
			if (roomOnOffs[2]) {
				remoteViews.setImageViewResource(R.id.widget_third_btn_icon,
						R.drawable.icon_widget_on);
			} else {
				remoteViews.setImageViewResource(R.id.widget_third_btn_icon,
						R.drawable.icon_widget_off);
			}
		}

		// Names are set after the blanking above, so empty slots show the space placeholder rather
		// than a stale room name.
		remoteViews.setTextViewText(R.id.widget_first_btn_text, rooms[0]);
		remoteViews.setTextViewText(R.id.widget_second_btn_text, rooms[1]);
		remoteViews.setTextViewText(R.id.widget_third_btn_text, rooms[2]);

		setWidgetAction(remoteViews);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	private void setWidgetAction(RemoteViews remoteViews) {

		// All four service intents use request code 0. Their distinct actions make them different
		// PendingIntents, so FLAG_UPDATE_CURRENT does not overwrite one button's intent with
		// another's.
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

		Intent intentSecond = new Intent(context, ControlService.class);
		intentSecond.setAction(ACTION_SECOND);
		PendingIntent pendingIntentSecond = PendingIntent.getService(context,
				0, intentSecond, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.widget_second_btn,
				pendingIntentSecond);

		Intent intentThird = new Intent(context, ControlService.class);
		intentThird.setAction(ACTION_THIRD);
		PendingIntent pendingIntentThird = PendingIntent.getService(context, 0,
				intentThird, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(R.id.widget_third_btn,
				pendingIntentThird);

		// The write button opens IntroActivity as a launcher entry, not a service action.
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
	 * Sentinel id for an empty slot. The same -1 serves setAllValue as its target id.
	 */
	private final int roomId = -1;
	private final boolean roomOnOff = false;
	/**
	 * Boxed Booleans are unboxed in every condition. Each element is initialised here, so none
	 * starts null.
	 */
	private Boolean[] roomOnOffs = new Boolean[] { roomOnOff, roomOnOff,
			roomOnOff };
	private int[] roomIds = new int[] { roomId, roomId, roomId };

	/**
	 * A single space, not an empty string, is the empty-slot name that the click handlers test
	 * for.
	 */
	private final String room = " ";
	private String[] rooms = new String[] { room, room, room };

	/**
	 * Slots fill in list order with the gateway's rooms flagged for the 4x1 widget. Ids reset to -1
	 * first, so a room that lost the flag frees its slot. Names are not reset here; setWidget blanks
	 * the names of empty slots.
	 */
	public void updateRoom() {
		roomIds[0] = -1;
		roomIds[1] = -1;
		roomIds[2] = -1;

		// Each flagged room takes the next index, so the list may hold at most three flagged
		// entries for the arrays to accept them. Unflagged entries are skipped without using a
		// slot.
		int i = 0;
		for (CommonLightGroupModel r : model.getWidget4x1GroupModelList()) {
			if (r.isWidget) {
				roomIds[i] = r.groupId;
				rooms[i] = r.groupName;
				i++;
			}
		}
	}

	/**
	 * Each filled slot shows on when the gateway reports its group on.
	 */
	public void updateRoomDefault() {
		for (GroupModel group : model.getGroupModelList()) {
			for (int i = 0; i < roomIds.length; i++) {
				// Slots whose id matches no group keep their previous on/off value. If two groups
				// share an id, the later one in the list wins.
				if (roomIds[i] != roomId && roomIds[i] == group.id) {
					roomOnOffs[i] = group.state.on;
				}
			}
		}
	}

	/**
	 * Switches one room of the gateway, or every light for -1, through ControlService.
	 */
	private void setValue(int roomId, boolean onOff) {
		Bundle bundle = new Bundle();
		// The int id is widened to long, so room 3 is posted as 3L and -1 as -1L. The group flag
		// is always true here.
		bundle.putLong("key_control_bulb_power_id", roomId);
		bundle.putBoolean("key_control_bulb_power_group", true);
		bundle.putBoolean("key_control_bulb_power_on_off", onOff);
		bus.post(new UseCaseEvent("DO_CONTROL_BULB_POWER_USECASE", bundle));
	}

	private void setAllValue(boolean onOff) {
		// Calls setValue with the -1 sentinel as the id, the same value that marks empty slots.
		setValue(-1, onOff);
	}

}
