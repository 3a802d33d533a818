/*
 * Keeps lighting modes running on BLE bulbs in the background and serves bound clients through an
 * IService stub. At creation it reads the enabled notification, courtesy and play modes from
 * content providers and builds one ModeServiceData per mode id, kept in SparseArrays. It starts a
 * shake listener when courtesy modes exist and a SoundMeter when play modes exist. Binder calls
 * add or remove modes, starting sensors for the first mode and stopping them when the last one
 * goes, while a phone-state listener pauses them during calls. Firmware updates run UpdateUtil
 * jobs one after another, driven by progress codes and handler timeouts.
 */
package com.lge.lightingble.view.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;

import com.lge.lightingble.Receiver;
import com.lge.lightingble.aidl.IService;
import com.lge.lightingble.aidl.IServiceCallback;
import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.ble.BLEData;
import com.lge.lightingble.ble.BLEDeviceReceiver;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.ModeServiceData;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.ModeBulbListDb;
import com.lge.lightingble.provider.ModeDb;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.util.LogWriter;
import com.lge.lightingble.util.NotificationUtil;
import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.util.SoundMeter;
import com.lge.lightingble.util.UpdateUtil;
import com.lge.lightingble.view.activity.IntroActivity;
import com.lge.lightingble.view.util.ShakeEventListener;

import java.util.ArrayList;

public class LightingService extends BaseService {

    private static final String TAG = "LightingService";

    Notification noti;

	/**
	 * Set by clients through setSelectedBulbID; starts at -1 and goes back to -1 whenever
	 * startCurtesyMode creates a new shake listener.
	 */
	protected int selectedBulbID = -1;

	public static final String INTENT_ACTION = "intent.action.lge.lightingble.service";

	private static final int MAX_CANDLE_CHECK_VALUE = 3;

	private BLEManager mBLEManager = null;

	private SoundMeter mSoundMeter = null;

	private ShakeEventListener mSensorUtil = null;

	private Context mContext = null;

	private Vibrator vibrator;

	private TelephonyManager mTelephonyManager = null;

	private NotificationUtil mNotificationUtil = null;

	private BLEDeviceReceiver mBluetoothDeviceReceiver = null;

	/**
	 * True from a ringing call until the call is answered or ends; clients read it through
	 * getPauseByCall.
	 */
	private boolean mIsPauseByCall = false;

	/**
	 * The four mode maps are keyed by mode id and filled only through insertModeServiceData, so
	 * each id holds at most one ModeServiceData per mode type.
	 */
	private SparseArray<ModeServiceData> mCandleMode = new SparseArray<>();

	private SparseArray<ModeServiceData> mNotiMode = new SparseArray<>();

	private SparseArray<ModeServiceData> mPlayMode = new SparseArray<>();

	private SparseArray<ModeServiceData> mCurtesyMode = new SparseArray<>();

	/**
	 * Pending firmware jobs, with mUpdateCount as the index of the running one; a non-empty list
	 * is what isUpdating reports.
	 */
	private ArrayList<UpdateUtil> mUpdateUtilList = new ArrayList<>();

	private int mUpdateCount = 0;

	/**
	 * Set when a sensor is started or a call rings, and cleared when the last sound mode or a
	 * courtesy mode stops; the call listener resumes sensors and clears notifications only while
	 * it is true.
	 */
	private boolean mUseing = false;

	/**
	 * -1 means not loaded yet; the next hear() reads it from shared preferences, and candle start
	 * and stop reset it so it is read again.
	 */
	private int mCalibrationCandleSoundValue = -1;

	/**
	 * Passed to ShakeEventListener when one is built; courtesy start and stop reset it to -1.
	 */
	private int mCalibrationMotionValue = -1;

	public static int STARTCLVALUE = 3;

	private int prevCandleValue = 100;

	private int mMax = 1, mMid = 1; 

	public static final int DEFAULT_CANDLE_MOTION = 34; 

	public static final int MAX_CANDLE_MOTION = 65;

	private int mMaxMotion = 64;

	private boolean mMotion = false;

	private boolean mIsChkMaxDest = false;

	private int mCheckIndex = 1;

	private boolean mIsMaxCandle = false;

	/**
	 * Debounce flag shared by both shake listeners: set on a shake and cleared 1000 ms later, so
	 * shakes in between are ignored.
	 */
	boolean isShaking;

	private static final int SOUND_CALIBRATION_PROC_VALUE = 20;

	private final int MAX_PLAY_MOTION = 90, MIDDLE_PLAY_MOTION = 70, MIN_PLAY_MOTION = 10, DEFAULT_PLAY_MOTION = 12;

	private int mCheckValue = MAX_CANDLE_CHECK_VALUE;

	private int mCandleCheckIndex = 0;

	/**
	 * Last level sent to play-mode bulbs, used so that a level is sent only when it changes.
	 */
	private int beforePlayValue = 100;

	/**
	 * 0 means the next sound sample first resets play bulbs to 100; after that it stays between 1
	 * and 2 inside hear().
	 */
	private int mPlayCheckIndex = 0;

	/**
	 * Band from 1 to 5 for the current sound sample; band n selects PLAY_VALUE[n - 1].
	 */
	private int mCheckPlayValue = 1;

	/**
	 * Louder sound gives a higher band and a lower value: band 1 sends 100 and band 5 sends 0.
	 */
	private int[] PLAY_VALUE = { 100, 85, 55, 30, 0 };

	/**
	 * The BLE manager must be connected before initialize(), because loading the stored modes
	 * creates bulb controllers on it and hands it to each ModeServiceData.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// Paired with the unregister call in onDestroy so the event bus keeps no reference to a
		// destroyed service.
		bus.register(this);
		Log.d(TAG, "hj.yoon > onCreate() =-> ");
		Log.d(TAG, "BAEK Service is onCrreate..");
		mContext = this;
		// Cancels the restart alarm that onDestroy or a Bluetooth-off event set, because the
		// service is running again.
		unregisterRestartAlarm();
		mNotificationUtil = new NotificationUtil(this);
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);

        // 전화 수신
		mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Call-state changes reach mPhoneStateListener, which pauses and resumes the sensors
		// around calls.
		mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		// 블루투스 설정

		mBLEManager = new BLEManager();
        mBLEManager.connect(mContext);
		registerReceivers();

		initialize();
	}

	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Log.d(TAG, "Service is onTaskRemoved..");
	}

	public boolean onUnbind(Intent intent) {
		Log.d(TAG, "Service is onUnbind..");
		return super.onUnbind(intent);
	}

	/**
	 * Sets the restart alarm before tearing down, so Receiver keeps getting the restart broadcast
	 * once a second until onCreate cancels it.
	 */
	public void onDestroy() {
        bus.unregister(this);
		Log.d(TAG, "Service is onDestory..");
		registerRestartAlarm();
		stopSensors();
		unregisterReceiver();
		super.onDestroy();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		 Log.d(TAG, "Service is onStartCommand..");
		 
		 Intent i = new Intent(this, IntroActivity.class); 
		 PendingIntent.getActivity(mContext, 0, i , PendingIntent.FLAG_IMMUTABLE); 

	    return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * For each mode type, enabled modes are found in ModeDb, their bulb ids in ModeBulbListDb, and
	 * each bulb's row in BulbDb. The addresses found, plus a command payload, become one
	 * ModeServiceData per mode id. A mode with no bulb rows is skipped.
	 */
	private void initialize() {
		Log.d(TAG, "initialize");
		Log.d(TAG, "hj.yoon > Service.initialize() =-> ");
		// Preferences must be ready before hear() reads the sound calibration value from them.
		if (!SharedPreferencesUtil.getSharedPreferencesObject()) {
			SharedPreferencesUtil.init(mContext);
		}
		ContentResolver resolver = getContentResolver();
		/************ Notification *****************************************/
		String where = "mode_on=1 AND mode_type="
				+ ModeType.NOTIFICATION.ordinal();
		Cursor notiNotiCursor = resolver.query(ModeDb.CONTENT_URI, null, where, null, null);
		Log.d(TAG, "noti Count " + notiNotiCursor.getCount() + " " + where);
		if (notiNotiCursor.getCount() > 0) {
			notiNotiCursor.moveToFirst();
			do {
				// Column 0 of a ModeDb row is the mode id, used to find that mode's bulbs.
				int modeId = notiNotiCursor.getInt(0);
				Cursor modeBulbCursor = resolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id"
						+ "=" + modeId, null, null);
				Log.d(TAG, "mode Id:" + modeId + " bulb Count:" + modeBulbCursor.getCount());
				if (modeBulbCursor.getCount() > 0) {
					modeBulbCursor.moveToFirst();
					ArrayList<Bulb> bulbList = new ArrayList<>();
					do {
						// Column 2 of a ModeBulbListDb row holds the bulb id looked up in BulbDb.
						int bulbId = modeBulbCursor.getInt(2);
						Cursor bulbCursor = resolver.query(BulbDb.CONTENT_URI, null,
								"_id" + "=" + bulbId, null, null);
						Log.d(TAG, "bulb Id:" + bulbId);
						if (bulbCursor.getCount() > 0) {
							bulbCursor.moveToFirst();
							do {
								Bulb bulb = new Bulb(bulbCursor,mContext);
								bulbList.add(bulb);
								// Called for every loaded bulb so the BLE manager has a controller
								// for it before any mode sends to that address.
								mBLEManager.getBulbController(bulb);
							} while (bulbCursor.moveToNext());
						}
						bulbCursor.close();
					} while (modeBulbCursor.moveToNext());
					// Notification modes are loaded with a one-byte zero payload; what actually
					// gets sent later is chosen by the call listener through send(0) or send(1).
					byte[] data = BLEData.makeData(BLECommand.NOTIFICATION, new byte[1]);
					String[] addressArray = new String[bulbList.size()];
					for (int i = 0; i < bulbList.size(); i++) {
						addressArray[i] = bulbList.get(i).getAddress();
					}
					insertModeServiceData(mNotiMode, modeId, addressArray, data);
				}
				modeBulbCursor.close();
			} while (notiNotiCursor.moveToNext());
		}
		notiNotiCursor.close();
		/************ Notification *****************************************/
		/************ Curtesy *****************************************/
        String whereCurtesy = "mode_on=1 AND mode_type="
                + ModeType.CURTESY.ordinal();
        Cursor notiCurtesyCursor = resolver.query(ModeDb.CONTENT_URI, null, whereCurtesy, null, null);
		Log.d(TAG, "curtesy Count " + notiCurtesyCursor.getCount() + " " + where);
		if (notiCurtesyCursor.getCount() > 0) {
			notiCurtesyCursor.moveToFirst();
			do {
				int modeId = notiCurtesyCursor.getInt(0);
				Cursor modeBulbCursor = resolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id"
						+ "=" + modeId, null, null);
				Log.d(TAG, "mode Id:" + modeId + " bulb Count:" + modeBulbCursor.getCount());
				if (modeBulbCursor.getCount() > 0) {
					modeBulbCursor.moveToFirst();
					ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
					do {
						int bulbId = modeBulbCursor.getInt(2);
						Cursor bulbCursor = resolver.query(BulbDb.CONTENT_URI, null,
								"_id" + "=" + bulbId, null, null);
						Log.d(TAG, "bulb Id:" + bulbId);
						if (bulbCursor.getCount() > 0) {
							bulbCursor.moveToFirst();
							do {
								Bulb bulb = new Bulb(bulbCursor,mContext);
								bulbList.add(bulb);
								mBLEManager.getBulbController(bulb);
							} while (false);
						}
						bulbCursor.close();
					} while (modeBulbCursor.moveToNext());
					// Column 4 of the mode row holds the mode's settings, which
					// Control.makeModeData turns into the courtesy payload.
					byte[] data = BLEData.makeData(BLECommand.CURTESY, Control.makeModeData(ModeType.CURTESY,
							notiCurtesyCursor.getString(4)));
					Log.d(TAG, "bulbSize" + bulbList.size());
					String[] addressArray = new String[bulbList.size()];
					for (int i = 0; i < bulbList.size(); i++) {
						addressArray[i] = bulbList.get(i).getAddress();
					}

					insertModeServiceData(mCurtesyMode, modeId, addressArray, data);
				}
				modeBulbCursor.close();
			} while (notiCurtesyCursor.moveToNext());
		}
		// Only one shake listener exists; startCurtesyMode checks the same field, so the two
		// creation paths never both run.
		if (mCurtesyMode.size() > 0 && mSensorUtil == null) {
			mSensorUtil = new ShakeEventListener(this);
			mSensorUtil.setCalibrationValue(mCalibrationMotionValue);
			mSensorUtil.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
				@Override
				public void onShake() {
					if (!isShaking) {
						isShaking = true;
						Log.d(TAG, "BAEK SHAKE 1 !!!");
						Log.d(TAG, "hj.yoon > onShake() =-> ");
						Log.d(TAG, "hj.yoon > onShake() =-> get BMLManager bulb"+BLEManager.SELECTED_BULB);

						// Courtesy bulbs react to a shake only while no SoundMeter runs, so a
						// running play or candle mode wins over courtesy.
						if (mSoundMeter == null) {
							for (int i = 0; i < mCurtesyMode.size(); i++) {
								mCurtesyMode.valueAt(i).sendByCurtesy();
							}
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								isShaking = false;
							}
						}, 1000);
					}
				}
			});
			mSensorUtil.start();
		}
		notiCurtesyCursor.close();
		/************ Curtesy *****************************************/

		/************ Play *******************************************/
        String wherePlay = "mode_on=1 AND mode_type="
                + ModeType.PLAY.ordinal();
        Cursor notiPlayCursor = resolver.query(ModeDb.CONTENT_URI, null, wherePlay, null, null);
		Log.d(TAG, "play Count " + notiPlayCursor.getCount() + " " + wherePlay);
		if (notiPlayCursor.getCount() > 0) {
			notiPlayCursor.moveToFirst();
			do {
				int modeId = notiPlayCursor.getInt(0);
				Cursor modeBulbCursor = resolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id"
						+ "=" + modeId, null, null);
				Log.d(TAG, "mode Id:" + modeId + " bulb Count:" + modeBulbCursor.getCount());
				if (modeBulbCursor.getCount() > 0) {
					modeBulbCursor.moveToFirst();
					ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
					do {
						int bulbId = modeBulbCursor.getInt(2);
						Cursor bulbCursor = resolver.query(BulbDb.CONTENT_URI, null,
								"_id" + "=" + bulbId, null, null);
						Log.d(TAG, "bulb Id:" + bulbId);
						if (bulbCursor.getCount() > 0) {
							bulbCursor.moveToFirst();
							do {
								Bulb bulb = new Bulb(bulbCursor,mContext);
								bulbList.add(bulb);
								mBLEManager.getBulbController(bulb);
							} while (false);
						}
						bulbCursor.close();
					} while (modeBulbCursor.moveToNext());
					byte[] data = BLEData.makeData(BLECommand.PLAY, Control.makeModeData(ModeType.PLAY,
							notiPlayCursor.getString(4)));
					Log.d(TAG, "bulbSize" + bulbList.size());
					String[] addressArray = new String[bulbList.size()];
					for (int i = 0; i < bulbList.size(); i++) {
						addressArray[i] = bulbList.get(i).getAddress();
					}

					insertModeServiceData(mPlayMode, modeId, addressArray, data);
				}
				modeBulbCursor.close();
			} while (notiPlayCursor.moveToNext());
		}
		// Same guard as the binder's start methods: a SoundMeter is created only if none exists,
		// and mUseing marks it as running.
		if (mPlayMode.size() > 0 && mSoundMeter == null) {
			mSoundMeter = new SoundMeter(mSoundMeterListener);
			mSoundMeter.start();
			mUseing = true;
		}
		notiPlayCursor.close();
		/************ Play *******************************************/
	}

	/**
	 * Only intents carrying INTENT_ACTION get the AIDL stub; any other action gets null and so no
	 * binder.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		IBinder binder = null;
		if (LightingService.INTENT_ACTION.equals(intent.getAction())) {
			Log.d(TAG, "onBind_action is equals.. :: " + intent.getAction());
			binder = mBinder;
		} else {
			Log.d(TAG, "action is equals.. :: " + intent.getAction());
		}
		return binder;
	}

	/**
	 * A new mode id gets a fresh ModeServiceData; for an existing id only the address list is
	 * passed to update(), so the earlier payload stays. For example, a second call for id 5 with
	 * new bytes changes the bulbs but not the bytes.
	 */
	private void insertModeServiceData(SparseArray<ModeServiceData> modeServiceDataArray, int id, String[] ids,
			byte[] data) {
		ModeServiceData modeData = modeServiceDataArray.get(id);
		if (modeData == null)
			modeServiceDataArray.put(id, new ModeServiceData(mBLEManager, ids, data));
		else
			modeData.update(ids);
	}

	/**
	 * The shake listener is only paused and kept, but the SoundMeter is stopped and dropped, so
	 * resumeSensors has to build a new one.
	 */
	public void pauseSensors() {
		Log.d(TAG, "baek pauseSensors");
		if (mSensorUtil != null) {
			mSensorUtil.pause();
		}
		if (mSoundMeter != null) {
			mSoundMeter.stop();
			mSoundMeter = null;
		}
	}

	/**
	 * A new SoundMeter is built only if play or candle modes remain. The play state is reset so
	 * that the first sample after resuming sends 100 again.
	 */
	public void resumeSensors() {
		Log.d(TAG, "baek resumeSensors");
		if (mSensorUtil != null) {
			mSensorUtil.resume();
		}
		if (mSoundMeter == null && (mPlayMode != null || mCandleMode != null)
				&& (mPlayMode.size() > 0 || mCandleMode.size() > 0)) {
			mSoundMeter = new SoundMeter(mSoundMeterListener);
			mSoundMeter.start();
			mUseing = true;
			mCheckPlayValue = 1;
			mPlayCheckIndex = 0;
			beforePlayValue = 100;
		}
	}

	public void stopSensors() {
		Log.d(TAG, "baek stopSensors");
		if (mSensorUtil != null) {
			mSensorUtil.stop();
			mSensorUtil = null;
		}
		if (mSoundMeter != null) {
			mSoundMeter.stop();
			mSoundMeter = null;
		}
	}

	/**
	 * Uses the same action and request code 0 as unregisterRestartAlarm, so both build matching
	 * PendingIntents and cancel() removes this alarm.
	 */
	private void registerRestartAlarm() {
		Log.d(TAG, "hj.yoon > registerRestartAlarm() =-> ");
		Log.d(TAG, "registerRestartAlarm");
		Intent intent = new Intent(this, Receiver.class);
		intent.setAction("ACTION.Restart.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(this,
				0, intent, PendingIntent.FLAG_IMMUTABLE);

		long firstTime = SystemClock.elapsedRealtime();
		firstTime += 50; // 50ms 후에 첫 알람이벤트 발생

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// 1초 간격으로 alarm 반복 발생
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				firstTime, 1000, sender);
	}

	/**
	 * Cancelling needs a PendingIntent equal to the one registered, so the intent is built exactly
	 * as in registerRestartAlarm.
	 */
	private void unregisterRestartAlarm() {
		Log.d(TAG, "hj.yoon > unregisterRestartAlarm() =-> ");
		Log.d(TAG, "unregisterRestartAlarm");
		Intent intent = new Intent(this, Receiver.class);
		intent.setAction("ACTION.Restart.PersistentService");
		PendingIntent sender = PendingIntent.getBroadcast(this,
				0, intent, PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	private SoundMeter.SoundMeterListener mSoundMeterListener = new SoundMeter.SoundMeterListener() {
		@Override
		public void hear(int value) {
			Log.d(TAG, "taeho_listenerHear : " + value);
			// The stored preference reads as the text "null" when unset; in that case 20 is used
			// and written back, so the default is stored only once.
			if (mCalibrationCandleSoundValue == -1) {
				if (!SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.CANDLE_PLAY_SOUND_CLIBRATION_VALUE).equals(
						"null"))
					mCalibrationCandleSoundValue = Integer.valueOf(SharedPreferencesUtil
							.get(SharedPreferencesUtil.Cmd.CANDLE_PLAY_SOUND_CLIBRATION_VALUE));
				else {
					mCalibrationCandleSoundValue = Integer.valueOf(20);
					SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.CANDLE_PLAY_SOUND_CLIBRATION_VALUE, "20");
				}
			}
			// Calibration is loaded even with no play modes, but levels are computed only while a
			// play mode exists.
			if (mPlayMode.size() <= 0)
				return;
			if (mPlayCheckIndex == 0)
				for (int i = 0; i < mPlayMode.size(); i++) {
					mPlayMode.valueAt(i).send(100);
					beforePlayValue = 100;
				}

			// The bounds are exclusive, so exactly 90, 70, 45 or 20, and anything at or below 20,
			// leave the band unchanged. For example, 80 gives band 4, and PLAY_VALUE[3] = 30 is
			// sent unless 30 was the last value sent.
			if (value > 90)
				mCheckPlayValue = 5;
			else if (value < 90 && value > 70)
				mCheckPlayValue = 4;
            else if (value < 70 && value > 45)
                mCheckPlayValue = 3;
            else if (value < 45 && value > 20)
                mCheckPlayValue = 2;
			mPlayCheckIndex++;

			// True on every sample after the first. Resetting the index to 1 and the band to 1
			// makes each later sample stand on its own.
			if (mPlayCheckIndex > 1) {
				if (beforePlayValue != PLAY_VALUE[mCheckPlayValue - 1]) {
					for (int i = 0; i < mPlayMode.size(); i++) {
						mPlayMode.valueAt(i).send(PLAY_VALUE[mCheckPlayValue - 1]);
						beforePlayValue = PLAY_VALUE[mCheckPlayValue - 1];
					}
				}

				mPlayCheckIndex = 1;
				mCheckPlayValue = 1;

			}
		}
	};

	/**
	 * Ringing pauses the sensors, sets both flags and sends 1 to every notification mode.
	 * Answering sends 0. Ending the call sends 0, clears the flags and resumes the sensors.
	 * Because ringing sets mUseing, a call that rings and then ends always resumes.
	 */
	private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				Log.d(TAG, "CALL_STATE_IDLE");
				if (mUseing) {
					mUseing = false;
					mIsPauseByCall = false;
					resumeSensors();
					if (mNotiMode.size() > 0)
						for (int i = 0; i < mNotiMode.size(); i++)
							mNotiMode.valueAt(i).send(0);
				}
				break;

			case TelephonyManager.CALL_STATE_OFFHOOK:
				Log.d(TAG, "CALL_STATE_OFFHOOK");
				if (mUseing) {
					mIsPauseByCall = false;
					if (mNotiMode.size() > 0)
						for (int i = 0; i < mNotiMode.size(); i++)
							mNotiMode.valueAt(i).send(0);
				}
				break;

			case TelephonyManager.CALL_STATE_RINGING:
				Log.d(TAG, "CALL_STATE_RINGING");
				pauseSensors();
				mUseing = true;

				mIsPauseByCall = true;

				if (mNotiMode.size() > 0)
					for (int i = 0; i < mNotiMode.size(); i++)
						mNotiMode.valueAt(i).send(1);
				break;

			default:
				break;
			}

		}
	};

	private UpdateUtil.UpdateListener mUpdateListener = new UpdateUtil.UpdateListener() {
		// STOP, SUCCESS and UPDATE are message codes for mUpdateHandler, used as timers for the
		// running update job.
		private static final int STOP = 1;
		private static final int SUCCESS = 2;
		private static final int UPDATE = 0;

		// Last overall percentage logged, so repeated reports of the same value are not logged
		// again.
		private int realProfress = 0;

		// Created with the thread that constructs the service, so its timer messages run there and
		// not on the caller of update().
		private Handler mUpdateHandler = new Handler() {
			byte[] mValue = null;

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SUCCESS:
					Log.d(TAG, "hj.yoon > handleMessage(NextUpdate 실행) =-> ");
					nextUpdate();
					break;
				case UPDATE:
					// Each progress report pushes STOP back 40 s, so an update is stopped only
					// after 40 s with no progress.
					removeMessages(STOP);
					sendEmptyMessageDelayed(STOP, 40000);
					break;
				case STOP:
					Log.d(TAG, "hj.yoon > handleMessage(STOP 업데이) =-> ");
					stopUpdate();
					break;
				}
			}
		};

		@Override
		public void update(int progress) {
			Log.d(TAG, "hj.yoon > update(progress) =-> " + progress);
			LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : progress = " + progress);
			if (progress == -1) {
				LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 실패");
				// The failed job is the last one when size is at most count + 1; then the whole
				// run stops. Otherwise the next job starts.
				if (mUpdateUtilList.size() <= mUpdateCount + 1)
					stopUpdate();
				else {
					mUpdateHandler.removeMessages(STOP);
					nextUpdate();
				}
			} else if (progress == -2) {
				LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 성공");
				mUpdateHandler.removeMessages(STOP);
				mUpdateHandler.removeMessages(SUCCESS);
				nextUpdate();
			} else if (progress == -3) {
				mUpdateHandler.removeMessages(STOP);
				
				mUpdateHandler.removeMessages(SUCCESS);
				// If no other result arrives within 30 s, the SUCCESS message moves on through
				// nextUpdate.
				mUpdateHandler.sendEmptyMessageDelayed(SUCCESS, 30000);
			} else if (progress == -4) {
				LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 완료");
				mUpdateHandler.removeMessages(SUCCESS);
				mUpdateHandler.removeMessages(STOP);
			} else {
				LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 진행중");
				mUpdateHandler.sendEmptyMessage(UPDATE);

				// Each job gets an equal share of 100. For example, with 3 jobs, job index 1 at 50
				// percent gives 50/3 + (100/3)*1 = 16 + 33 = 49.
				int tempProfress = progress / mUpdateUtilList.size() + (100 / mUpdateUtilList.size()) * mUpdateCount;
				if (realProfress != tempProfress) {
					realProfress = tempProfress;
					Log.d(TAG, "update  size:" + mUpdateUtilList.size() + " count:" + mUpdateCount + " real:"
							+ realProfress);
					LogWriter.getInstance().writeLog("LightingService.java > enclosing_method : update  size:" + mUpdateUtilList.size() + " count:" + mUpdateCount + " real:"
							+ realProfress);
				}
			}

		}
	};

	/**
	 * Stops the current job and starts the next one. After the last job it closes the download
	 * notification, cancels the timers through update(-4) and empties the list, so isUpdating
	 * turns false. With nothing pending it does nothing.
	 */
	public void nextUpdate() {
		if (mUpdateUtilList.size() <= mUpdateCount)
			return;
		mUpdateUtilList.get(mUpdateCount).stop();
		mUpdateCount++;
		Log.d(TAG, "hj.yoon > nextUpdate() =-> mUpdateUtilList.size() <= mUpdateCount      " + mUpdateUtilList.size()
				+ " : " + mUpdateCount);
		if (mUpdateUtilList.size() <= mUpdateCount) {
			/* 업데이트 완료되었을 때 */
			mNotificationUtil.closeDownloadNotification();
			mUpdateListener.update(-4);
			mUpdateUtilList.clear();
		} else {
			mUpdateUtilList.get(mUpdateCount).start();
		}
	}

	/**
	 * Stops the running job and shows the failure notification if any job was still pending.
	 * Clearing the list ends the run, and updateBulbs sets the index back to 0 for the next run.
	 */
	public void stopUpdate() {
		Log.d(TAG, "stopUpdate " + mUpdateUtilList.size());
		if (mUpdateUtilList != null && mUpdateUtilList.size() > mUpdateCount)
			mUpdateUtilList.get(mUpdateCount).stop();

		if (mUpdateUtilList.size() != 0) {
			/* 취소하거나 실패했을 때 */
			mNotificationUtil.failDownloadNotification();
		}

		mUpdateUtilList.clear();
	}

	/**
	 * Remote clients registered through the binder; they are told about Bluetooth changes by
	 * BTDeviceOffNotiToApplication.
	 */
	final RemoteCallbackList<IServiceCallback> callbacks = new RemoteCallbackList<IServiceCallback>();

	/**
	 * The status is handed to the BLE manager first. Then each registered client is told about the
	 * change. Off or turning off leaves the foreground and sets the restart alarm, while turning
	 * on returns to the foreground and cancels the alarm. These steps repeat once per client.
	 */
	public void BTDeviceOffNotiToApplication(int status) {
		if (mBLEManager != null)
			mBLEManager.setBTDeviceStatusOn(status);

		int size = callbacks.beginBroadcast();
		if (size == 0)
			return;
		for (int i = 0; i < size; i++) {
			try {
				if ((status == BluetoothAdapter.STATE_OFF) || (status == BluetoothAdapter.STATE_TURNING_OFF)){
					Log.d("tag", "BAEK status 1: "+status + ", size : "  +size);
					callbacks.getBroadcastItem(i).changeBTDeviceStatus(status);
					stopForeground(true);
					registerRestartAlarm();
				}
				else if (status == BluetoothAdapter.STATE_TURNING_ON) {
					startForeground(1, noti);
					unregisterRestartAlarm();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		callbacks.finishBroadcast();
	}

	/**
	 * Runs on binder threads, so these calls change the mode maps and sensor fields from outside
	 * the main thread.
	 */
	private final IService.Stub mBinder = new IService.Stub() {

		@Override
		public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString)
				throws RemoteException {

		}

		/*
		 * The registerCallback() method takes an
		 * servicecallback as its parameter and adds it to the list of
		 * registered callback. However, RemoteCallbackList will take care of
		 * removing the object for you if the process that owns it is killed.
		 */

		@Override
		public boolean registerCallback(IServiceCallback cb) throws RemoteException {
			boolean value = false;
			if (cb != null) {
				value = callbacks.register(cb);
			}
			return value;
		}

		/*
		 * The unregisterCallback() takes an servicecallback as
		 * its parameter and removes it from the list of registered callbacks.
		 */

		@Override
		public boolean unregisterCallback(IServiceCallback cb) throws RemoteException {
			boolean value = false;
			if (cb != null) {
				value = callbacks.unregister(cb);
			}
			return value;
		}

		@Override
		public void setSelectedBulbID(int _value) {
			Log.d(TAG, "hj.yoon > setSelectedBulbID(_value) =-> " + _value);
			selectedBulbID = _value;
		}

		// data[1] must equal the PLAY request command for the mode to be stored, so data needs at
		// least two bytes. Either way a SoundMeter is started if none runs, and true is returned
		// only when one was newly created.
		@Override
		public boolean startPlayMode(int id, String[] ids, byte[] data) throws RemoteException {
			Log.d(TAG, "hj.yoon > startPlayMode(id, ids, data) =-> ");
			boolean ret = false;
			Log.d(TAG, "startPlayMode : " + id);
			if (data[1] == ModeType.PLAY.cmd().getReqCommand())
				insertModeServiceData(mPlayMode, id, ids, data);
			if (mSoundMeter == null) {
				mSoundMeter = new SoundMeter(mSoundMeterListener);
				mSoundMeter.start();
				mUseing = true;
				ret = true;
			}

			return ret;
		}

		@Override
		public boolean stopPlayMode(int id) throws RemoteException {
			Log.d(TAG, "hj.yoon > stopPlayMode(id) =-> ");
			Log.d(TAG, "stopPlayMode : " + id);
			boolean ret = false;
			// The looked-up value is not used; removal below goes by id alone.
			ModeServiceData data = mPlayMode.get(id);
			if (data != null)
				;
			// Resetting the index makes the next sample send 100 to any play modes that remain.
			mPlayCheckIndex = 0;
			mPlayMode.remove(id);
			// The shared SoundMeter is stopped only when neither play nor candle modes remain.
			// Returns true when no play modes are left and candle modes keep the meter running or
			// the meter was stopped.
			if (mPlayMode.size() == 0) {
				if (mCandleMode.size() > 0) {
					ret = true;
				} else if (mSoundMeter != null) {
					mSoundMeter.stop();
					mSoundMeter = null;
					mUseing = false;
					ret = true;
				}
			}
			return ret;
		}

		@Override
		public boolean startCandleMode(int id, String[] ids, byte[] data) throws RemoteException {
			Log.d(TAG, "hj.yoon > startCandleMode(id, ids, data) =-> ");
			boolean ret = false;
			Log.d(TAG, "startCandleMode : " + id);
			// Forces hear() to reload the stored calibration on the next sample.
			mCalibrationCandleSoundValue = -1;
			if (data[1] == ModeType.CANDLE.cmd().getReqCommand())
				insertModeServiceData(mCandleMode, id, ids, data);
			if (mSoundMeter == null) {
				mSoundMeter = new SoundMeter(mSoundMeterListener);
				mSoundMeter.start();
				mUseing = true;
				ret = true;
			}

			return ret;
		}

		// Mirrors stopPlayMode: the SoundMeter stops only when no play modes are left either.
		@Override
		public boolean stopCandleMode(int id) throws RemoteException {
			Log.d(TAG, "hj.yoon > stopCandleMode(id) =-> ");
			Log.d(TAG, "stopCandleMode : " + id);
			boolean ret = false;
			mCalibrationCandleSoundValue = -1;

			ModeServiceData data = mCandleMode.get(id);
			if (data != null);

			mIsMaxCandle = false;
			mCandleCheckIndex = 0;
			mCandleMode.remove(id);
			if (mCandleMode.size() == 0) {
				if (mPlayMode.size() > 0) {
					ret = true;
				} else if (mSoundMeter != null) {
					mSoundMeter.stop();
					mSoundMeter = null;
					mUseing = false;

					ret = true;
				}
			}
			return ret;
		}

		// mUseing is set even when the shake listener already exists; true is returned only when a
		// new listener was created.
		@Override
		public boolean startCurtesyMode(int id, String[] ids, byte[] data) throws RemoteException {
			Log.d(TAG, "hj.yoon > startCurtesyMode(id, ids, data) =-> ");
			boolean ret = false;
			Log.d(TAG, "baek startCurtesyMode");
			if (data[1] == ModeType.CURTESY.cmd().getReqCommand())
				insertModeServiceData(mCurtesyMode, id, ids, data);
			mCalibrationMotionValue = -1;
			mUseing = true;
			if (mSensorUtil == null) {
				mSensorUtil = new ShakeEventListener(mContext);
				mSensorUtil.setCalibrationValue(mCalibrationMotionValue);
				mSensorUtil.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
					@Override
					public void onShake() {
						if (!isShaking) {
							isShaking = true;
							Log.d(TAG, "BAEK SHAKE 2 !!!, mSoundMeter : "+String.valueOf(mSoundMeter));
							Log.d(TAG, "hj.yoon > onShake(두번째 onShake) =-> ");
							if (mSoundMeter == null) {
								for (int i = 0; i < mCurtesyMode.size(); i++)
									mCurtesyMode.valueAt(i).sendByCurtesy();
							}
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									isShaking = false;
								}
							}, 1000);
						}
					}
				});
				mSensorUtil.start();
				selectedBulbID = -1;
				ret = true;
			}
			return ret;
		}

		// Always leaves the foreground and clears mUseing. The shake listener is stopped only when
		// this was the last courtesy mode.
		@Override
		public boolean stopCurtesyMode(int id) throws RemoteException {
			boolean ret = false;
			stopForeground(true);
			Log.d(TAG, "hj.yoon > stopCurtesyMode(id) =-> ");
			mUseing = false;
			mCurtesyMode.remove(id);
			Log.d(TAG, "baek stopCurtesyMode");
			mCalibrationMotionValue = -1;
			if (mCurtesyMode.size() == 0 && mSensorUtil != null) {
				mSensorUtil.stop();
				mSensorUtil = null;
				ret = true;
			}
			return ret;
		}

		@Override
		public boolean startNotiMode(int id, String[] ids, byte[] data) throws RemoteException {
			Log.d(TAG, "hj.yoon > startNotiMode(id, ids, data) =-> ");
			boolean ret = false;
			// Unlike the other start methods, the payload is stored without a command check, and
			// false is always returned.
			insertModeServiceData(mNotiMode, id, ids, data);
			return ret;
		}

		@Override
		public boolean stopNotiMode(int id) throws RemoteException {
			Log.d(TAG, "hj.yoon > stopNotiMode(id) =-> ");
			boolean ret = false;
			mNotiMode.remove(id);
			return ret;
		}

		// Adds one UpdateUtil per URL, resets the index and starts the first job; later jobs are
		// started by nextUpdate.
		@Override
		public boolean updateBulbs(String[] url, String version) throws RemoteException {
			LogWriter.getInstance().writeLog("LightingService.mBinder.new Stub() {...}.java > updateBulbs : 여기는 서비스");
			for (int i = 0; i < url.length; i++) {
				mUpdateUtilList.add(new UpdateUtil(LightingService.this.mContext, mBLEManager, url[i], mUpdateListener));
			}
			mUpdateCount = 0;
			mUpdateUtilList.get(0).start();
			return false;
		}

		@Override
		public boolean isUpdating() throws RemoteException {
			return mUpdateUtilList.size() > 0;
		}

		@Override
		public boolean isUseing() throws RemoteException {
			return mUseing;
		}

		// Goes through insertModeServiceData, so for an existing id it replaces the address list
		// with the ids passed in and keeps the earlier payload.
		@Override
		public boolean deleteCurtesyModeBulb(int id, String[] ids, byte[] data) throws RemoteException {
			boolean ret = false;
			insertModeServiceData(mCurtesyMode, id, ids, data);
			return ret;
		}

		@Override
		public boolean deleteNotiModeBulb(int id, String[] ids, byte[] data) throws RemoteException {
			boolean ret = false;
			insertModeServiceData(mNotiMode, id, ids, data);
			return ret;
		}

		@Override
		public boolean getPauseByCall() throws RemoteException {
			return mIsPauseByCall;
		}

		@Override
		public void setCandleCalibrationValue(int _value) throws RemoteException {
			mCalibrationCandleSoundValue = _value;
		}

		// The new value also goes to a running shake listener at once, not only to one created
		// later.
		@Override
		public void setMotionCalibrationValue(int _value) throws RemoteException {
			mCalibrationMotionValue = _value;
			if (mSensorUtil != null) {
				mSensorUtil.setCalibrationValue(mCalibrationMotionValue);
			}
		}
	};

	/**
	 * The null check keeps the receiver from being registered twice; it is set back to null when
	 * unregistered.
	 */
	private void registerReceivers() {
		if (mBluetoothDeviceReceiver == null) {
			mBluetoothDeviceReceiver = new BLEDeviceReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
			mContext.registerReceiver(mBluetoothDeviceReceiver, filter);
		}
	}

	public void unregisterReceiver() {
		if (mBluetoothDeviceReceiver != null) {
			mContext.unregisterReceiver(mBluetoothDeviceReceiver);
			mBluetoothDeviceReceiver = null;
		}
	}

	/**
	 * A local binder giving direct access to the service; onBind here returns only mBinder.
	 */
	public class LightingServiceBinder extends Binder {
		public LightingService getService() {
			return LightingService.this;
		}
	}
}
