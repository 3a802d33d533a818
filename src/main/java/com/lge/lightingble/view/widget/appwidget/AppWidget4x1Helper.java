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
 * Drives the 4x1 home-screen widget: three room slots plus an "all" button, each click toggling
 * lights over BLE and then redrawing the widget.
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
	 * Static so the idle-disconnect timer and the toast guard are shared by every helper instance.
	 * Message 0 is only ever queued after setValue or setAllValue has created mBLEManager.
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
	 * Refreshes without a user toggle, so slot states are re-read from stored bulb values.
	 */
	public void settingAction() {
		setWidget(false);
	}

	/**
	 * Forces all three slots to the new "all" state before sending, so the redraw agrees with what
	 * was sent.
	 */
	public void onClickAll() {
		mAll = !mAll;
		roomOnOffs[0] = mAll;
		roomOnOffs[1] = mAll;
		roomOnOffs[2] = mAll;
		// Sends to every stored bulb, including bulbs in rooms not shown on the widget.
		setAllValue(mAll);
		setWidget(true);
	}

	public void onClickFirst() {
		// Clicking an empty slot only refreshes the widget, with no BLE traffic.
		if (rooms[0].equals(" ")) {
			setWidget(false);
		} else {
			roomOnOffs[0] = !roomOnOffs[0];
			// Sends only when the slot holds a real room id. The toggle is redrawn either way.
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
	 * re-derives them from stored bulb values. The room list is re-read either way.
	 */
	private void setWidget(boolean action) {
		updateRoom();
		if (!action) {
			updateRoomDefault();
		}
		// "All" shows on when at least one slot is on, and off only when every slot is off.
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

		// An empty slot shows the add icon, and its name is blanked so later clicks on it only
		// refresh the widget.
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

		remoteViews.setTextViewText(R.id.widget_first_btn_text, rooms[0]);
		remoteViews.setTextViewText(R.id.widget_second_btn_text, rooms[1]);
		remoteViews.setTextViewText(R.id.widget_third_btn_text, rooms[2]);

		setWidgetAction(remoteViews);
		appWidgetManager.updateAppWidget(componentName, remoteViews);
	}

	private void setWidgetAction(RemoteViews remoteViews) {

		// Every PendingIntent uses request code 0. The distinct actions keep them apart, and
		// FLAG_UPDATE_CURRENT reuses any existing one.
		Intent intentAll = new Intent(context, ControlService.class);
		intentAll.setAction(ACTION_ALL);
		PendingIntent pendingIntentAll = PendingIntent.getService(context, 0,
				intentAll, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_all_btn,
				pendingIntentAll);

		Intent intentFirst = new Intent(context, ControlService.class);
		intentFirst.setAction(ACTION_FIRST);
		PendingIntent pendingIntentFirst = PendingIntent.getService(context, 0,
				intentFirst, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_first_btn,
				pendingIntentFirst);

		Intent intentSecond = new Intent(context, ControlService.class);
		intentSecond.setAction(ACTION_SECOND);
		PendingIntent pendingIntentSecond = PendingIntent.getService(context,
				0, intentSecond, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_second_btn,
				pendingIntentSecond);

		Intent intentThird = new Intent(context, ControlService.class);
		intentThird.setAction(ACTION_THIRD);
		PendingIntent pendingIntentThird = PendingIntent.getService(context, 0,
				intentThird, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.widget_third_btn,
				pendingIntentThird);

		// The write button opens the launcher entry activity instead of the control service.
		Intent startAcivityIntent = new Intent(Intent.ACTION_MAIN);
		startAcivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		startAcivityIntent.setComponent(new ComponentName(context,
				IntroActivity.class));
		PendingIntent startAcivity = PendingIntent.getActivity(context, 0,
				startAcivityIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.widget_write_btn,
				startAcivity);
	}

	/**
	 * -1 marks an empty slot, and " " is its displayed name. The click handlers test for " " to
	 * tell that a slot is empty.
	 */
	private final int roomId = -1;
	private final boolean roomOnOff = false;
	private Boolean[] roomOnOffs = new Boolean[] { roomOnOff, roomOnOff,
			roomOnOff };
	private int[] roomIds = new int[] { roomId, roomId, roomId };

	private final String room = " ";
	private String[] rooms = new String[] { room, room, room };

	/**
	 * Slots fill in cursor order with rooms flagged for the 4x1 widget. Ids reset to -1 first, so
	 * a room that lost the flag frees its slot. Names are not reset here; setWidget blanks the
	 * names of empty slots.
	 */
	public void updateRoom() {
		roomIds[0] = -1;
		roomIds[1] = -1;
		roomIds[2] = -1;

		ContentResolver contentResolver = context.getContentResolver();
		Cursor cursor = contentResolver.query(RoomDb.CONTENT_URI, null, null,
				null, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				int i = 0;
				do {
					Room r = new Room(cursor);
					if (r.isWidget4x1()) {
						roomIds[i] = r.getId();
						rooms[i] = r.getName();
						i++;
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
	}

	/**
	 * Reads stored bulb state for each filled slot. A slot is marked on as soon as any of its
	 * widget bulbs reports a light value of 0. A slot with no matching bulbs is marked off.
	 */
	public void updateRoomDefault() {
		if (roomIds[0] != roomId) {
			ContentResolver contentResolver = context.getContentResolver();
			String where = "widget4x1=1 AND room_id=" + roomIds[0];
			Cursor cursor = contentResolver.query(BulbDb.CONTENT_URI, null,
					where, null, null);
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Bulb bulb = new Bulb(cursor, context);
						// Repeats the room filter already in the query, so only bulbs whose room
						// id matches the slot are counted.
						if (roomIds[0] == bulb.getRoomId()) {
							bulbs.add(bulb);
						}
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			if (bulbs != null) {
				boolean off = true;
				for (Bulb b : bulbs) {
					if (b.getLightValue() == 0) {
						off = false;
						break;
					}
				}
				roomOnOffs[0] = !off;
			}
		}

		if (roomIds[1] != roomId) {
			ContentResolver contentResolver = context.getContentResolver();
			String where = "widget4x1=1 AND room_id=" + roomIds[1];
			Cursor cursor = contentResolver.query(BulbDb.CONTENT_URI, null,
					where, null, null);
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Bulb bulb = new Bulb(cursor, context);
						if (roomIds[1] == bulb.getRoomId()) {
							bulbs.add(bulb);
						}
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			if (bulbs != null) {
				boolean off = true;
				for (Bulb b : bulbs) {
					if (b.getLightValue() == 0) {
						off = false;
						break;
					}
				}
				roomOnOffs[1] = !off;
			}
		}

		if (roomIds[2] != roomId) {
			ContentResolver contentResolver = context.getContentResolver();
			String where = "widget4x1=1 AND room_id=" + roomIds[2];
			Cursor cursor = contentResolver.query(BulbDb.CONTENT_URI, null,
					where, null, null);
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Bulb bulb = new Bulb(cursor, context);
						if (roomIds[2] == bulb.getRoomId()) {
							bulbs.add(bulb);
						}
					} while (cursor.moveToNext());
				}
			}
			cursor.close();

			if (bulbs != null) {
				boolean off = true;
				for (Bulb b : bulbs) {
					if (b.getLightValue() == 0) {
						off = false;
						break;
					}
				}
				roomOnOffs[2] = !off;
			}
		}
	}

	private void setValue(int roomId, boolean onOff) {
		// Created lazily and kept static, so one manager and its connections are shared across
		// clicks until the idle timeout clears them.
		if (mBLEManager == null) {
			mBLEManager = new BLEManager();
		}
		int value = 0;
		if (onOff) {
			value = 100;
		}
		// If the manager does not connect, nothing is sent, but the idle timer is still restarted.
		if (mBLEManager.connect(context, null)) {
			Log.i("setValue", "mBLEManager connect");
			ContentResolver contentResolver = context.getContentResolver();
			// Unlike updateRoomDefault, this selects every bulb in the room, not only
			// widget-flagged ones.
			String where = "room_id=" + roomId;
			Cursor cursor = contentResolver.query(BulbDb.CONTENT_URI, null,
					where, null, null);
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Bulb bulb = new Bulb(cursor, context);
						Log.i("setValue", "BLE address: " + bulb.getAddress());
						final BLEController controller = mBLEManager
								.getBulbController(bulb);
						// Only bulbs that have a controller are collected and receive the command.
						// The others are skipped silently.
						if (controller != null) {
							bulbs.add(bulb);

							// A pending message 0 means a connection round ran within the last
							// DISCONNECT_TIME, so the reconnect and toast are skipped and only the
							// data is sent.
							if (!mHandler.hasMessages(0)) {
								new AsyncTask<Void, Void, Void>() {
									@Override
									protected void onPreExecute() {
										// Keeps a burst of bulbs from stacking one toast per bulb
										// while the first is still queued.
										if (!mHandler.hasMessages(SHOW_TOAST)) {
											Message msg = new Message();
											msg.what = SHOW_TOAST;
											msg.obj = context;
											mHandler.sendMessage(msg);
										}
									}

									@Override
									protected Void doInBackground(
											Void... params) {
										try {
											Log.w(TAG,
													"devuser _ sleep 500");
											controller.connect();
											// Gives each controller half a second to connect after
											// connect() before the background task finishes.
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
			}
			cursor.close();

			// Brightness goes in the third of eight payload bytes: 100 for on, 0 for off.
			byte[] setValue = BLEData.makeData(BLECommand.DIMMING,
					new byte[] { (byte) 0, (byte) 0, (byte) value, (byte) 0,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0 });
			mBLEManager.sendData(bulbs, setValue);

		}

		// Clearing before re-queueing restarts the 10 s idle timer on every command. For example,
		// clicks at 0 s and 6 s disconnect at 16 s, not at 10 s.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, DISCONNECT_TIME);
	}

	private void setAllValue(boolean onOff) {
		if (mBLEManager == null) {
			mBLEManager = new BLEManager();
		}
		int value = 0;
		if (onOff) {
			value = 100;
		}
		if (mBLEManager.connect(context, null)) {
			Log.i("setValue", "mBLEManager connect");
			ContentResolver contentResolver = context.getContentResolver();
			// No selection is given, so every stored bulb is targeted.
			Cursor cursor = contentResolver.query(BulbDb.CONTENT_URI, null,
					null, null, null);
			ArrayList<Bulb> bulbs = new ArrayList<Bulb>();
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						Bulb bulb = new Bulb(cursor, context);
						Log.i("setValue", "BLE address: " + bulb.getAddress());
						final BLEController controller = mBLEManager
								.getBulbController(bulb);
						if (controller != null) {
							bulbs.add(bulb);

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
									protected Void doInBackground(
											Void... params) {
										try {
											Log.w(TAG,
													"devuser _ sleep 500");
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
			}
			cursor.close();

			byte[] setValue = BLEData.makeData(BLECommand.DIMMING,
					new byte[] { (byte) 0, (byte) 0, (byte) value, (byte) 0,
							(byte) 0, (byte) 0, (byte) 0, (byte) 0 });
			mBLEManager.sendData(bulbs, setValue);
		}

		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, DISCONNECT_TIME);
	}

}
