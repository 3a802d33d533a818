package com.lge.lightingble.view.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.lge.lightingble.R;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.service.ControlService;
import com.squareup.otto.Bus;

/**
 * Drives the 4x2 home-screen widget: the 4x1 row of three room slots plus an "all" button, and a
 * second row with one dimming room whose level is stepped by -10, -1, +1 and +10.
 */
public class AppWidget4x2Helper {
	public static final String TAG = AppWidget4x2Helper.class.getName();

	public static final String ACTION_SETTING = "Widget4x2.ACTION_SETTING";
	public static final String ACTION_ALL = "Widget4x2.ACTION_ALL";
	public static final String ACTION_FIRST = "Widget4x2.ACTION_FIRST";
	public static final String ACTION_SECOND = "Widget4x2.ACTION_SECOND";
	public static final String ACTION_THIRD = "Widget4x2.ACTION_THIRD";
	public static final String ACTION_DIM = "Widget4x2.ACTION_DIM";
	public static final String ACTION_DIM_MINUS_1 = "Widget4x2.ACTION_DIM_MINUS_1";
	public static final String ACTION_DIM_MINUS_10 = "Widget4x2.ACTION_DIM_MINUS_10";
	public static final String ACTION_DIM_PLUS_1 = "Widget4x2.ACTION_DIM_PLUS_1";
	public static final String ACTION_DIM_PLUS_10 = "Widget4x2.ACTION_DIM_PLUS_10";

	private Context context = null;
	private Model model = null;
	private Bus bus = null;
	private boolean mAll = false;

	/**
	 * -1 marks an empty slot, and " " is its displayed name, as in the 4x1 helper.
	 */
	private final int roomId = -1;
	private final String room = " ";
	/**
	 * Slot-indexed arrays: index 0..2 is the first, second and third button, and all three must
	 * keep the same length.
	 */
	private boolean[] roomOnOffs = new boolean[] { false, false, false };
	private int[] roomIds = new int[] { roomId, roomId, roomId };
	private String[] rooms = new String[] { room, room, room };

	private int dimRoomId = roomId;
	private String dimRoom = room;
	private boolean mDimOn = false;
	/**
	 * Level the dimming room is set to when switched on, kept within 0..100.
	 */
	private int mDimValue = 100;

	public AppWidget4x2Helper(Context context, Model model, Bus bus) {
		this.context = context;
		this.model = model;
		this.bus = bus;
	}

	/**
	 * Refreshes without a user toggle, so the states and the dimming level are re-read from the
	 * gateway's rooms.
	 */
	public void settingAction() {
		setWidget(false);
	}

	/**
	 * Sets every room, the dimming room included, to the new "all" state and switches every light
	 * of the gateway.
	 */
	public void onClickAll() {
		// mAll is the last drawn value, true if any room or the dimming room was on. So with one
		// room on, this click turns every light off.
		mAll = !mAll;
		for (int i = 0; i < roomOnOffs.length; i++) {
			roomOnOffs[i] = mAll;
		}
		mDimOn = mAll;
		// roomId (-1) here means every light of the gateway, not one room.
		setPower(roomId, mAll);
		setWidget(true);
	}

	public void onClickFirst() {
		onClickRoom(0);
	}

	public void onClickSecond() {
		onClickRoom(1);
	}

	public void onClickThird() {
		onClickRoom(2);
	}

	/**
	 * Switches the dimming room on or off; the gateway keeps its level.
	 */
	public void onClickDim() {
		// With no dimming room the click only redraws and sends nothing.
		if (dimRoomId == roomId) {
			setWidget(false);
		} else {
			mDimOn = !mDimOn;
			setPower(dimRoomId, mDimOn);
			setWidget(true);
		}
	}

	public void onClickMinus1() {
		stepDim(-1);
	}

	public void onClickMinus10() {
		stepDim(-10);
	}

	public void onClickPlus1() {
		stepDim(1);
	}

	public void onClickPlus10() {
		stepDim(10);
	}

	/**
	 * Clicking an empty slot only refreshes the widget, and sends no command.
	 */
	private void onClickRoom(int slot) {
		if (rooms[slot].equals(room)) {
			setWidget(false);
		} else {
			roomOnOffs[slot] = !roomOnOffs[slot];
			if (roomIds[slot] != roomId) {
				setPower(roomIds[slot], roomOnOffs[slot]);
			}
			setWidget(true);
		}
	}

	/**
	 * Moves the dimming level by step within 0..100 and sends it; level 0 shows the room as off.
	 */
	private void stepDim(int step) {
		if (dimRoomId == roomId) {
			setWidget(false);
		} else {
			// Example: 95 + 10 clamps to 100, and 5 - 10 clamps to 0, which also marks the room
			// off.
			mDimValue = Math.max(0, Math.min(100, mDimValue + step));
			mDimOn = mDimValue > 0;
			// Level 0 is sent as a level; no separate power-off command is posted.
			setRoomLevel(dimRoomId, mDimValue);
			setWidget(true);
		}
	}

	/**
	 * action is true after a user toggle, which keeps the in-memory states; false re-reads the
	 * states and the dimming level from the gateway's rooms. The rooms are re-read either way.
	 */
	private void setWidget(boolean action) {
		// Runs on every draw, so a room whose widget flag changed moves in or out at once.
		updateRoom();
		if (!action) {
			// Skipped after a toggle, so the state just set here is drawn rather than the groups'
			// stored state.
			updateDimDefault();
		}
		// Derived after the states are final, so the "all" icon and the next onClickAll follow
		// them.
		mAll = roomOnOffs[0] || roomOnOffs[1] || roomOnOffs[2] || mDimOn;

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_4x2);
		ComponentName componentName = new ComponentName(context,
				Widget4x2.class);
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		remoteViews.setImageViewResource(R.id.widget_all_btn_icon,
				mAll ? R.drawable.icon_widget_on : R.drawable.icon_widget_off);

		int[] iconIds = new int[] { R.id.widget_first_btn_icon,
				R.id.widget_second_btn_icon, R.id.widget_third_btn_icon };
		int[] textIds = new int[] { R.id.widget_first_btn_text,
				R.id.widget_second_btn_text, R.id.widget_third_btn_text };
		for (int i = 0; i < roomIds.length; i++) {
			// An empty slot shows the add icon, and its name is blanked so later clicks on it
			// only refresh the widget.
			if (roomIds[i] == roomId) {
				rooms[i] = room;
				remoteViews.setImageViewResource(iconIds[i],
						R.drawable.widget_add_icon_n);
			} else {
				remoteViews.setImageViewResource(iconIds[i],
						roomOnOffs[i] ? R.drawable.icon_widget_on : R.drawable.icon_widget_off);
			}
			remoteViews.setTextViewText(textIds[i], rooms[i]);
		}

		if (dimRoomId == roomId) {
			dimRoom = room;
			remoteViews.setImageViewResource(R.id.widget_dim_btn_icon,
					R.drawable.widget_add_icon_n);
		} else {
			remoteViews.setImageViewResource(R.id.widget_dim_btn_icon,
					mDimOn ? R.drawable.icon_widget_on : R.drawable.icon_widget_off);
		}
		remoteViews.setTextViewText(R.id.widget_dim_btn_text, dimRoom);
		// Shown even with no dimming room, as the last known level.
		remoteViews.setTextViewText(R.id.widget_dim_value_text, mDimValue + "%");

		setWidgetAction(remoteViews);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	private void setWidgetAction(RemoteViews remoteViews) {
		setServiceAction(remoteViews, R.id.widget_all_btn, ACTION_ALL);
		setServiceAction(remoteViews, R.id.widget_first_btn, ACTION_FIRST);
		setServiceAction(remoteViews, R.id.widget_second_btn, ACTION_SECOND);
		setServiceAction(remoteViews, R.id.widget_third_btn, ACTION_THIRD);
		setServiceAction(remoteViews, R.id.widget_dim_btn, ACTION_DIM);
		setServiceAction(remoteViews, R.id.widget_dim_minus_1_btn, ACTION_DIM_MINUS_1);
		setServiceAction(remoteViews, R.id.widget_dim_minus_10_btn, ACTION_DIM_MINUS_10);
		setServiceAction(remoteViews, R.id.widget_dim_plus_1_btn, ACTION_DIM_PLUS_1);
		setServiceAction(remoteViews, R.id.widget_dim_plus_10_btn, ACTION_DIM_PLUS_10);

		// The write button opens the launcher entry activity instead of the control service.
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
	 * A click on the view starts ControlService with the action; the distinct actions keep the
	 * PendingIntents apart.
	 */
	private void setServiceAction(RemoteViews remoteViews, int viewId, String action) {
		Intent intent = new Intent(context, ControlService.class);
		intent.setAction(action);
		// Every button uses request code 0. FLAG_UPDATE_CURRENT only refreshes the extras of an
		// intent with the same action, and these carry none.
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
	}

	/**
	 * Slots fill in list order with the gateway's rooms flagged for the 4x2 widget, and the room
	 * flagged for dimming fills the dimming row. Ids reset to -1 first, so a room that lost its flag
	 * frees its place.
	 */
	public void updateRoom() {
		for (int i = 0; i < roomIds.length; i++) {
			roomIds[i] = roomId;
		}
		dimRoomId = roomId;

		int i = 0;
		for (CommonLightGroupModel r : model.getWidget4x2GroupModelList()) {
			// i counts only flagged rooms, so past the third, further flagged rooms get no slot.
			if (r.isWidget && i < roomIds.length) {
				roomIds[i] = r.groupId;
				rooms[i] = r.groupName;
				i++;
			}
			// Checked separately, so a room may fill a slot and the dimming row. With several
			// flagged, the last in the list wins.
			if (r.isWidgetDim) {
				dimRoomId = r.groupId;
				dimRoom = r.groupName;
			}
		}
	}

	/**
	 * Takes the rooms' states and the dimming room's level from the gateway's groups.
	 */
	public void updateDimDefault() {
		for (GroupModel group : model.getGroupModelList()) {
			for (int i = 0; i < roomIds.length; i++) {
				// The -1 check keeps an empty slot from matching a group whose id is -1.
				if (roomIds[i] != roomId && roomIds[i] == group.id) {
					roomOnOffs[i] = group.state.on;
				}
			}
			if (dimRoomId != roomId && dimRoomId == group.id) {
				mDimOn = group.state.on;
				// A level outside 0..100 is clamped, so 120 shows as 100%.
				mDimValue = Math.max(0, Math.min(100, group.state.level));
			}
		}
	}

	/**
	 * Switches one room of the gateway, or every light for -1, through ControlService.
	 */
	private void setPower(int id, boolean onOff) {
		Bundle bundle = new Bundle();
		// The int id goes in as a long, and -1 stays -1.
		bundle.putLong("key_control_bulb_power_id", id);
		bundle.putBoolean("key_control_bulb_power_group", true);
		bundle.putBoolean("key_control_bulb_power_on_off", onOff);
		bus.post(new UseCaseEvent("DO_CONTROL_BULB_POWER_USECASE", bundle));
	}

	/**
	 * Sets the level of one room of the gateway through ControlService.
	 */
	private void setRoomLevel(int id, int level) {
		Bundle bundle = new Bundle();
		bundle.putLong("key_control_bulb_level_id", id);
		bundle.putBoolean("key_control_bulb_level_group", true);
		bundle.putInt("key_control_bulb_level_dim", level);
		bus.post(new UseCaseEvent("DO_CONTROL_BULB_LEVEL_USECASE", bundle));
	}
}
