/*
 * Tracks connectivity as none, mobile or WiFi and tells registered listeners when the device
 * connects, disconnects, or switches network or SSID. One shared instance registers a connectivity
 * receiver on start, and each broadcast only posts a message. The handler, on its own
 * HandlerThread, queries ConnectivityManager, compares the reading with the last reported type and
 * SSID, and calls listeners. Public methods and the handler lock the instance, so callbacks run on
 * the handler thread while that lock is held. stop unregisters the receiver and resets the stored
 * type.
 */
package com.lge.lmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class NetworkMonitor {

	private static final String TAG = NetworkMonitor.class.getSimpleName();
	/**
	 * Created by the first getInstance call; the Context passed then is kept and later contexts
	 * are ignored.
	 */
	static private NetworkMonitor sInstance = null;

	private static final int MESSAGE_NETWORK_STATE_CHANGED = 0;

	public static enum NetworkType {

		NONE {
			@Override
			String getName() {
				return "None";
			}
		},
		MOBILE {
			@Override
			String getName() {
				return "3G/LTE";
			}
		},
		WIFI {
			@Override
			String getName() {
				return "WiFi";
			}
		};

		/**
		 * @return name of network type
		 */
		abstract String getName();
	}

	public interface Listener {

		/**
		 * Called when device is connected to network
		 * @param networkType The type of network that the device is connected
		 * @param SSID The SSID of the connected WiFi network
		 */
		void onConnected(NetworkType networkType, String SSID);

		/**
		 * Called when device is disconnected from network
		 */

		void onDisconnected();
	}

	private final BroadcastReceiver mNetworkStateReceiver = new BroadcastReceiver() {
		@Override
		synchronized public void onReceive(Context context, Intent intent) {
			Log.d(TAG, "onReceive(), action = " + intent.getAction());

			Message msg = mHandler.obtainMessage(MESSAGE_NETWORK_STATE_CHANGED);
			mHandler.sendMessage(msg);
		}
	};

	private Context mContext = null;
	private ConnectivityManager mConnMgr = null;

	private HandlerThread mHandlerThread = null;
	private Handler mHandler = null;

	/**
	 * Last type reported to listeners; together with mSSID it decides which callbacks a new
	 * reading produces.
	 */
	private NetworkType mNetworkType = NetworkType.NONE;
	private String mSSID = "";
	private boolean mIsRunning = false;
	private List<Listener> mListenerList = null; 

	private NetworkMonitor(Context context) {
		mContext = context;
		mConnMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		mListenerList = new ArrayList<Listener>();
	}
	
	synchronized static public NetworkMonitor getInstance(Context context) {
		if(sInstance == null) {
			sInstance = new NetworkMonitor(context);
		}

		return sInstance;
	}
	
	/**
	 * Adding the same listener twice makes it fire twice per event; unRegisterListener removes one
	 * occurrence per call.
	 */
	synchronized public void registerListener(Listener listener) {
		if(listener == null) {
			throw new IllegalArgumentException();
		}

		mListenerList.add(listener);
	}
	
	synchronized public void unRegisterListener(Listener listener) {
		if(listener == null) {
			throw new IllegalArgumentException();
		}

		mListenerList.remove(listener);

	}

	/**
	 * Calling start while running first stops, so the old receiver is unregistered and its thread
	 * quit before new ones are set up.
	 */
	synchronized public void start() {
		Log.d(TAG, "start()");

		if (mIsRunning) {
			stop();
		}

		mIsRunning = true;
		mHandlerThread = new HandlerThread(TAG);
		mHandlerThread.start();

		Looper looper = mHandlerThread.getLooper();

		// The fallback thread prepares its own looper and uses the no-argument EventHandler
		// constructor, which binds to that thread's looper.
		if(looper == null) {	
			Log.d(TAG, "looper is null");
			new Thread(new Runnable() {
				public void run() {
					Looper.prepare();
					mHandler = new EventHandler();
					Looper.loop();
				}
			}).start();
		} else {
			mHandler = new EventHandler(looper);
		}

		mContext.registerReceiver(mNetworkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
	
	synchronized public void stop() {
		Log.d(TAG, "stop()");

		// Resetting mNetworkType makes the first event after a later start count as a fresh
		// connection, and pending messages are discarded before the handler is dropped.
		if(mIsRunning) {
			mIsRunning = false;
			mContext.unregisterReceiver(mNetworkStateReceiver);
			mNetworkType = NetworkType.NONE;
			mHandler.removeMessages(MESSAGE_NETWORK_STATE_CHANGED);
			mHandler = null; 
			mHandlerThread.quit();
		}
	}
	
	synchronized public boolean isRunning() {
		return mIsRunning;
	}

	private String getSSID() {

		String SSID = "";
		WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			SSID = "";
		} else {
			SSID = wifiInfo.getSSID();
			if (SSID == null) {
				SSID = "";
			}
		}

		return SSID;
	}
	
	/**
	 * WiFi takes precedence, so with both connected the type is WIFI.
	 */
	private NetworkType determineNetworkType(boolean isMobileNetworkConnected, boolean isWifiNetworkConnected) {
		if (isWifiNetworkConnected) {
			return NetworkType.WIFI;

		} else if (isMobileNetworkConnected) {
			return NetworkType.MOBILE;
		}

		return NetworkType.NONE;
	}
	
	synchronized private void notifyConnected(NetworkType networkType, String SSID) {
		Log.d(TAG, "notifyConnected(), networkType = "+networkType.getName());
		
		// Iterating a copy lets a listener register or unregister inside its callback without
		// disturbing the loop.
		for(Listener listener : new ArrayList<Listener>(mListenerList)) {
			listener.onConnected(networkType, SSID);
		}
	}
	
	synchronized private void notifyDisconnected(NetworkType networkType) {
		Log.d(TAG, "notifyDisconnected(), networkType = "+networkType.getName());
		for(Listener listener : new ArrayList<Listener>(mListenerList)) {
			listener.onDisconnected();
		}
	}

	synchronized public boolean isConnected() {
		return isConnectedToMobileNetwork() || isConnectedToWiFiNetwork();
	}
	
	synchronized boolean isConnectedToWiFiNetwork() {
		// A null NetworkInfo, for a type the device lacks, counts as not connected.
		return mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null ? mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() : false;
	}
	
	synchronized boolean isConnectedToMobileNetwork() {
		return mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ? mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() : false;
	}
	
	synchronized public NetworkType getNetworkType() {
		return mNetworkType;
	}

	private class EventHandler extends Handler {

		public EventHandler() {
			super();
		}

		public EventHandler(Looper looper) {
			super(looper);
		}
		
		/**
		 * Runs under the monitor lock so that state and listeners cannot change during evaluation.
		 * An unchanged connected type still calls onConnected again, and a changed WiFi SSID is sent
		 * as a disconnect followed by a connect.
		 */
		public void handleMessage(Message msg) {

			switch(msg.what) {
			case MESSAGE_NETWORK_STATE_CHANGED :
				synchronized(NetworkMonitor.this) {
					boolean isMobileNetworkConnected = isConnectedToMobileNetwork();
					boolean isWifiNetworkConnected = isConnectedToWiFiNetwork();

					Log.d(TAG, "handleMessage(): " + "MESSAGE_NETWORK_STATE_CHANGED: mobile=" + isMobileNetworkConnected
							+ ", wifi=" + isWifiNetworkConnected);

					NetworkType networkType = determineNetworkType(isMobileNetworkConnected, isWifiNetworkConnected);
					String SSID = "";
					if(networkType == NetworkType.WIFI) {
						SSID = getSSID();
					}

					// Example: going from MOBILE to WIFI "home" takes the last branch, which sends
					// onDisconnected and then onConnected(WIFI, "home"). Going from NONE to MOBILE
					// sends only onConnected(MOBILE, null), and going from WIFI to NONE sends only
					// onDisconnected.
					if(networkType == mNetworkType) {
						Log.d(TAG, "networkType is not changed");
						if(networkType == NetworkType.WIFI && !SSID.equals(mSSID)) {
							Log.d(TAG, "SSID changed from "+mSSID+" to "+SSID);
							notifyDisconnected(mNetworkType);
							notifyConnected(networkType, SSID);
							mSSID = SSID;
						} else if (networkType != NetworkType.NONE) {
							Log.d(TAG, "networkType is not changed, but tried to connect");
							// For a repeated MOBILE event mSSID is "", unlike the null passed on
							// the first mobile connect.
							notifyConnected(mNetworkType, mSSID);
						}
						return;
					} else {
						Log.d(TAG, "networkType changed from "+mNetworkType.getName()+ " to "+networkType.getName());
						if(mNetworkType == NetworkType.NONE) {
							notifyConnected(networkType, (networkType == NetworkType.WIFI ? SSID : null));
						} else if (networkType == NetworkType.NONE) {
							notifyDisconnected(mNetworkType);
						} else {
							notifyDisconnected(mNetworkType);
							notifyConnected(networkType, (networkType == NetworkType.WIFI ? SSID : null));
						}
						mSSID = SSID;
						mNetworkType = networkType;
					}
					break;
				}
			}
			// Only type changes and unknown message codes reach this; same-type events return
			// earlier.
			super.handleMessage(msg);
		}

	}

}
