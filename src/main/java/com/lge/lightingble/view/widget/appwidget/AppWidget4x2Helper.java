package com.lge.lightingble.view.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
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
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.service.ControlService;
import com.squareup.otto.Bus;

import java.util.ArrayList;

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

	private static final int SHOW_TOAST = 1;
	private static final int DISCONNECT_TIME = 10 * 1000;
	private static BLEManager mBLEManager = null;

	/**
	 * Shared by every helper instance, like the 4x1 helper's: shows the connecting toast, and
	 * message 0 drops all BLE connections once the widget has been idle for DISCONNECT_TIME.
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

			case 0:
				mBLEManager.disconnect();
				mBLEManager.getBulbConnection().clear();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * -1 marks an empty slot, and " " is its displayed name, as in the 4x1 helper.
	 */
	private final int roomId = -1;
	private final String room = " ";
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
	 * Refreshes without a user toggle, so the dimming level is re-read from the stored bulbs.
	 */
	public void settingAction() {
		setWidget(false);
	}

	/**
	 * Sets every room, the dimming room included, to the new "all" state and sends it to every
	 * stored bulb.
	 */
	public void onClickAll() {
		mAll = !mAll;
		for (int i = 0; i < roomOnOffs.length; i++) {
			roomOnOffs[i] = mAll;
		}
		mDimOn = mAll;
		setLevel(null, null, mAll ? 100 : 0);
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
	 * Switches the dimming room on at its level, or off.
	 */
	public void onClickDim() {
		if (dimRoomId == roomId) {
			setWidget(false);
		} else {
			mDimOn = !mDimOn;
			setRoomLevel(dimRoomId, mDimOn ? mDimValue : 0);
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
	 * Clicking an empty slot only refreshes the widget, with no BLE traffic.
	 */
	private void onClickRoom(int slot) {
		if (rooms[slot].equals(room)) {
			setWidget(false);
		} else {
			roomOnOffs[slot] = !roomOnOffs[slot];
			if (roomIds[slot] != roomId) {
				setRoomLevel(roomIds[slot], roomOnOffs[slot] ? 100 : 0);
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
			mDimValue = Math.max(0, Math.min(100, mDimValue + step));
			mDimOn = mDimValue > 0;
			setRoomLevel(dimRoomId, mDimValue);
			setWidget(true);
		}
	}

	/**
	 * action is true after a user toggle, which keeps the in-memory states; false re-reads the
	 * dimming level from the stored bulbs. The rooms are re-read either way.
	 */
	private void setWidget(boolean action) {
		updateRoom();
		if (!action) {
			updateDimDefault();
		}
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
		PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
	}

	/**
	 * Slots fill in cursor order with rooms flagged for the 4x2 widget, and the room flagged for
	 * dimming fills the dimming row. Ids reset to -1 first, so a room that lost its flag frees its
	 * place.
	 */
	public void updateRoom() {
		for (int i = 0; i < roomIds.length; i++) {
			roomIds[i] = roomId;
		}
		dimRoomId = roomId;

		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(RoomDb.CONTENT_URI, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int i = 0;
				do {
					Room r = new Room(cursor);
					if (r.isWidget4x2() && i < roomIds.length) {
						roomIds[i] = r.getId();
						rooms[i] = r.getName();
						i++;
					}
					if (r.isWidgetDim()) {
						dimRoomId = r.getId();
						dimRoom = r.getName();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	/**
	 * Takes the dimming level from the stored level of the dimming room's first bulb.
	 */
	public void updateDimDefault() {
		if (dimRoomId == roomId) {
			return;
		}
		Cursor cursor = context.getContentResolver().query(BulbDb.CONTENT_URI,
				null, BulbDb.KEY_ROOM_ID + "=?",
				new String[] { String.valueOf(dimRoomId) }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				Bulb bulb = new Bulb(cursor, context);
				mDimValue = Math.max(0, Math.min(100, bulb.getUserLightValue()));
			}
			cursor.close();
		}
	}

	private void setRoomLevel(int id, int level) {
		setLevel(BulbDb.KEY_ROOM_ID + "=?", new String[] { String.valueOf(id) }, level);
	}

	/**
	 * Sends a DIMMING level to the stored bulbs the selection picks (all bulbs when it is null),
	 * connecting them first as the 4x1 helper does.
	 */
	private void setLevel(String selection, String[] selectionArgs, int level) {
		if (mBLEManager == null) {
			mBLEManager = new BLEManager();
		}
		if (mBLEManager.connect(context, null)) {
			Log.i("setLevel", "mBLEManager connect");
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			Cursor cursor = context.getContentResolver().query(BulbDb.CONTENT_URI,
					null, selection, selectionArgs, null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Bulb bulb = new Bulb(cursor, context);
						final BLEController controller = mBLEManager
								.getBulbController(bulb);
						if (controller != null) {
							bulbs.add(bulb);

							// Within DISCONNECT_TIME of the last command the bulbs are still
							// connected, so only the data is sent.
							if (!mHandler.hasMessages(0)) {
								new AsyncTask<Void, Void, Void>() {
									@Override
									protected void onPreExecute() {
										if (!mHandler.hasMessages(SHOW_TOAST)) {
											Message msg = new Message();
											msg.what = SHOW_TOAST;
											msg.obj = context;
											mHandler.sendMessage(msg);
										}
									}

									@Override
									protected Void doInBackground(Void... params) {
										try {
											controller.connect();
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										return null;
									}
								}.execute();
							}
						}
					} while (cursor.moveToNext());
				}
				cursor.close();
			}

			// The level goes in the third of eight payload bytes.
			byte[] setValue = BLEData.makeData(BLECommand.DIMMING,
					new byte[] { (byte) 0, (byte) 0, (byte) level, (byte) 0,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0 });
			mBLEManager.sendData(bulbs, setValue);
		}

		// Every command restarts the idle timer.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, DISCONNECT_TIME);
	}
}
