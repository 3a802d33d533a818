package com.lge.lmc;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the LMC server: signs in, keeps the session of this phone, the user's device list,
 * registers and unregisters other devices and sends messages to them. Calls run one at a time on
 * a worker thread; results come back through the given Result and the Listener, on that thread.
 * The server is reached over HTTP at the address given to the constructor.
 */
public class Lmc implements NetworkMonitor.Listener {

	private static final String TAG = Lmc.class.getSimpleName();

	/**
	 * The most time isReady waits for a connect to finish.
	 */
	private static final long READY_TIMEOUT_SEC = 20;

	public enum DataType {
		CONTROL
	}

	public interface Listener {
		void onConnecting();
		void onConnected();
		void onDisconnected();
		void onError(int errorCode);
		void onMessageReceived(String senderId, JSONObject message);
		void onUserUpdated(User user);
	}

	public interface Result<T> {
		void onComplete(T result);
		void onError(int errorCode);
	}

	private final Context mContext;
	private final ServiceInfo mServiceInfo;
	private final String mServerUrl;
	private final Listener mListener;
	private final HttpClient mClient;
	/**
	 * One thread, so calls run in the order they were made, and a slow request holds up every call
	 * behind it.
	 */
	private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

	/**
	 * Null after logout or a rejection; onConnected reconnects only while tokens are set.
	 */
	private volatile String mTokens;
	private volatile User mUser;
	private volatile boolean mConnected;
	private volatile SettableCountDownLatch<User> mConnectLatch;
	private volatile boolean mReleased;

	public Lmc(Context context, ServiceInfo serviceInfo, String serverUrl, Listener listener) {
		// The application context, so that keeping an Lmc does not keep an activity alive.
		mContext = context.getApplicationContext();
		mServiceInfo = serviceInfo;
		mServerUrl = serverUrl;
		mListener = listener;
		mClient = LmcUtil.getHttpClient();
		// The monitor is shared, so it is started only when it is not already running.
		NetworkMonitor monitor = NetworkMonitor.getInstance(mContext);
		monitor.registerListener(this);
		if (!monitor.isRunning()) {
			monitor.start();
		}
	}

	/**
	 * Signs in with the account's id and password and returns the tokens that connect takes.
	 * Blocks; call it off the main thread.
	 */
	public static String signIn(String serverUrl, String userId, String password) throws LmcException {
		try {
			JSONObject body = new JSONObject();
			body.put("userId", userId);
			body.put("password", password);
			// Uses a new client and no tokens, because no session exists yet.
			return request(LmcUtil.getHttpClient(), serverUrl, null, new HttpPost(), "/login", body).getString("tokens");
		} catch (JSONException e) {
			throw new LmcException(ErrorCode.BAD_RESPONSE);
		}
	}

	/**
	 * Opens the session of this phone with the tokens from signIn and reads the user's devices.
	 */
	public void connect(final String tokens) {
		// Each connect gets a new latch, so isReady waits on the most recent attempt.
		final SettableCountDownLatch<User> latch = new SettableCountDownLatch<>(1);
		mConnectLatch = latch;
		mTokens = tokens;
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				mListener.onConnecting();
				try {
					// Without a network the call fails right away with IO_ERROR and sends no
					// request.
					if (!NetworkMonitor.getInstance(mContext).isConnected()) {
						throw new LmcException(ErrorCode.IO_ERROR);
					}
					User user = openSession();
					// Set before the latch is released, so isReady sees the session as open.
					mConnected = true;
					latch.onComplete(user);
					mListener.onConnected();
					startReceiving(tokens);
				} catch (LmcException e) {
					Log.e(TAG, "connect failed : " + e.getErrorCode());
					mConnected = false;
					// The tokens are cleared only if no newer ones were set since, so a later
					// connect keeps its own tokens.
					if (e.getErrorCode() == ErrorCode.NOT_SIGNED_IN && tokens.equals(mTokens)) {
						// the server no longer accepts these tokens: a new sign-in is needed
						mTokens = null;
					}
					// The latch is released before the listener is called, so isReady does not
					// wait on the listener.
					latch.onError(e.getErrorCode());
					mListener.onError(e.getErrorCode());
				}
			}
		});
	}

	/**
	 * Waits for the connection under way, if any, and tells whether the session is open.
	 */
	public boolean isReady() {
		SettableCountDownLatch<User> latch = mConnectLatch;
		if (latch == null) return false;
		try {
			latch.await(READY_TIMEOUT_SEC, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			return false;
		}
		// After a timeout the count is still 1, so this returns false.
		return latch.getCount() == 0 && latch.result() && mConnected;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean hasTokens() {
		return mTokens != null;
	}

	/**
	 * Reads the user's device list again from the server. Blocks; null when it cannot be read.
	 */
	public User getUser() {
		// Blocks until the worker reaches this call, behind any queued calls. Called from a Result
		// or Listener callback on the worker, it would wait on itself.
		final SettableCountDownLatch<User> latch = new SettableCountDownLatch<>(1);
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					latch.onComplete(refreshDevices());
				} catch (LmcException e) {
					latch.onError(e.getErrorCode());
				}
			}
		});
		try {
			latch.await();
		} catch (InterruptedException e) {
			return null;
		}
		return latch.getResult();
	}

	/**
	 * This phone as a device of the user's account, or null before the session is open.
	 */
	public Device getThisDevice() {
		User user = mUser;
		// The lmcId is this phone's id within the user's device list.
		return user == null ? null : user.getDevice(user.getLmcId());
	}

	public AccountInfo getAccountInfo() {
		User user = mUser;
		return new AccountInfo(user == null ? null : user.getId(), user == null ? null : user.getNickName(),
				mServiceInfo.getCountry(), mServiceInfo.getLanguage());
	}

	/**
	 * Registers another device, such as a gateway, to the user's account. The result holds the
	 * LMC id and the session key the server gave it.
	 */
	public void registerDevice(final String deviceId, final int deviceType, final String modelName, final String nickName,
			final Result<SessionInfo> result) {
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject body = new JSONObject();
					body.put("deviceId", deviceId);
					body.put("deviceType", deviceType);
					body.put("modelNm", modelName);
					body.put("nickName", nickName);
					// deviceType is a Device.DeviceType code, e.g. 3 for LIGHT.
					JSONObject res = request(new HttpPost(), "/devices", body);
					SessionInfo info = new SessionInfo(res.getString("id"), res.getString("key"));
					User user = mUser;
					if (user != null) {
						// Added locally with state -1, because the reply carries no state; the
						// list is current without fetching it again.
						user.addToDeviceList(Device.createDevice(user, info.getLmcDeviceId(), modelName, null, nickName, deviceType, -1));
						mListener.onUserUpdated(user);
					}
					// The Listener hears of the change before the Result does.
					result.onComplete(info);
				} catch (JSONException e) {
					result.onError(ErrorCode.BAD_RESPONSE);
				} catch (LmcException e) {
					result.onError(e.getErrorCode());
				}
			}
		});
	}

	public void unregisterDevice(final String lmcDeviceId, final Result<Void> result) {
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					request(new HttpDelete(), "/devices/" + lmcDeviceId, null);
					User user = mUser;
					if (user != null) {
						user.removeFromDeviceList(lmcDeviceId);
						mListener.onUserUpdated(user);
					}
					result.onComplete(null);
				} catch (LmcException e) {
					result.onError(e.getErrorCode());
				}
			}
		});
	}

	/**
	 * Sends a message to another device of the account. Its reply reaches the Listener as a
	 * message from that device.
	 */
	public void send(final DataType type, final String targetDeviceId, final JSONObject message, final Result<Void> result) {
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject body = new JSONObject();
					body.put("type", type.name());
					body.put("message", message);
					JSONObject res = request(new HttpPost(), "/devices/" + targetDeviceId + "/messages", body);
					// The result is completed before any reply is delivered; result may be null.
					if (result != null) result.onComplete(null);
					JSONObject reply = res.optJSONObject("message");
					if (reply != null) {
						// The reply reaches the Listener as if targetDeviceId had sent it.
						mListener.onMessageReceived(targetDeviceId, reply);
					}
				} catch (JSONException e) {
					if (result != null) result.onError(ErrorCode.BAD_RESPONSE);
				} catch (LmcException e) {
					if (result != null) result.onError(e.getErrorCode());
				}
			}
		});
	}

	/**
	 * Closes the session and forgets the tokens.
	 */
	public void logout() {
		// The tokens are kept for the DELETE, while clearing mTokens at once stops the receiver
		// loop and any automatic reconnect.
		final String tokens = mTokens;
		mTokens = null;
		// isReady now returns false at once.
		mConnectLatch = null;
		mWorker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					request(mClient, mServerUrl, tokens, new HttpDelete(), "/session", null);
				} catch (LmcException e) {
					Log.e(TAG, "logout : " + e.getErrorCode());
				}
				// Runs whether or not the request succeeded.
				mUser = null;
				if (mConnected) {
					mConnected = false;
					mListener.onDisconnected();
				}
			}
		});
	}

	/**
	 * False when no server address was given, so there is nothing to sign in to.
	 */
	public boolean hasServer() {
		// An empty address counts as none, as it does in request.
		return mServerUrl != null && mServerUrl.length() > 0;
	}

	public void release() {
		mReleased = true;
		NetworkMonitor monitor = NetworkMonitor.getInstance(mContext);
		monitor.unRegisterListener(this);
		monitor.stop();
		// Queued calls still run; any later call to execute is rejected.
		mWorker.shutdown();
	}

	@Override
	public void onConnected(NetworkMonitor.NetworkType networkType, String SSID) {
		SettableCountDownLatch<User> latch = mConnectLatch;
		String tokens = mTokens;
		// Reconnects only with tokens, while not connected and with no attempt still pending.
		if (tokens != null && !mConnected && (latch == null || latch.getCount() == 0)) {
			connect(tokens);
		}
	}

	@Override
	public void onDisconnected() {
		// Checked, so each lost connection is reported once.
		if (mConnected) {
			mConnected = false;
			mListener.onDisconnected();
		}
	}

	/**
	 * Messages other devices send on their own, such as a gateway's reports, are fetched by a
	 * thread of their own while the session with these tokens stays open. The server holds each
	 * fetch until a message is there or a few seconds have passed.
	 */
	private void startReceiving(final String tokens) {
		Thread receiver = new Thread(new Runnable() {
			@Override
			public void run() {
				// Stops on release, on disconnect, or once mTokens changes through logout or a new
				// connect.
				while (!mReleased && mConnected && tokens.equals(mTokens)) {
					try {
						JSONArray messages = request(mClient, mServerUrl, tokens, new HttpGet(), "/messages", null).optJSONArray("messages");
						for (int i = 0; messages != null && i < messages.length(); i++) {
							JSONObject m = messages.getJSONObject(i);
							mListener.onMessageReceived(m.getString("sender"), m.getJSONObject("message"));
						}
					} catch (JSONException e) {
						Log.e(TAG, "receive : bad message");
					} catch (LmcException e) {
						Log.e(TAG, "receive : " + e.getErrorCode());
						// Only network errors are retried, one second apart; any other error ends
						// the loop.
						if (e.getErrorCode() != ErrorCode.IO_ERROR) break;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException ie) {
							break;
						}
					}
				}
			}
		}, "LmcReceiver");
		// A daemon thread, so it does not keep the process alive.
		receiver.setDaemon(true);
		receiver.start();
	}

	private User openSession() throws LmcException {
		try {
			JSONObject body = new JSONObject();
			body.put("deviceId", LmcUtil.getDeviceId(mContext));
			body.put("modelNm", LmcUtil.getDeviceModel());
			body.put("deviceType", Device.DeviceType.PHONE.getType());
			body.put("serviceCode", mServiceInfo.getServiceCode());
			body.put("country", mServiceInfo.getCountry());
			body.put("language", mServiceInfo.getLanguage());
			JSONObject res = request(new HttpPost(), "/session", body);
			// A missing serviceId becomes 0.
			mServiceInfo.setServiceId(res.optInt("serviceId"));
			mServiceInfo.setServiceName(res.optString("serviceName", null));
			User user = User.createUser(res.getString("userId"), res.getString("lmcId"),
					res.getString("sessionKey"), res.optString("nickName", null));
			// Set before refreshDevices, which reads it.
			mUser = user;
			return refreshDevices();
		} catch (JSONException e) {
			throw new LmcException(ErrorCode.BAD_RESPONSE);
		}
	}

	private User refreshDevices() throws LmcException {
		User user = mUser;
		if (user == null) throw new LmcException(ErrorCode.NOT_SIGNED_IN);
		JSONObject res = request(new HttpGet(), "/devices", null);
		JSONArray devices = res.optJSONArray("devices");
		if (devices == null) throw new LmcException(ErrorCode.BAD_RESPONSE);
		// The whole list is parsed before the user's list is touched, so a bad entry leaves the
		// old list as it was.
		ArrayList<Device> listed = new ArrayList<>();
		for (int i = 0; i < devices.length(); i++) {
			JSONObject d = devices.optJSONObject(i);
			if (d == null) throw new LmcException(ErrorCode.BAD_RESPONSE);
			listed.add(LmcUtil.createDevice(user, d));
		}
		for (Device device : user.getDeviceList()) {
			user.removeFromDeviceList(device.getId());
		}
		for (Device device : listed) {
			user.addToDeviceList(device);
		}
		return user;
	}

	private JSONObject request(HttpRequestBase method, String path, JSONObject body) throws LmcException {
		return request(mClient, mServerUrl, mTokens, method, path, body);
	}

	/**
	 * The server answers every call with one JSON object; a non-zero "errorCode" in it is the
	 * call's failure.
	 */
	private static JSONObject request(HttpClient client, String serverUrl, String tokens, HttpRequestBase method,
			String path, JSONObject body) throws LmcException {
		if (serverUrl == null || serverUrl.length() == 0) {
			throw new LmcException(ErrorCode.NO_SERVER);
		}
		try {
			// The path is appended as-is, e.g. the server address + "/devices". A malformed result
			// throws IllegalArgumentException, which becomes IO_ERROR.
			method.setURI(java.net.URI.create(serverUrl + path));
			if (tokens != null) {
				// The tokens are sent unchanged as the Authorization header.
				method.setHeader("Authorization", tokens);
			}
			// For GET and DELETE no body is sent, even when one is given.
			if (body != null && method instanceof HttpEntityEnclosingRequestBase) {
				StringEntity entity = new StringEntity(body.toString(), "UTF-8");
				entity.setContentType("application/json");
				((HttpEntityEnclosingRequestBase) method).setEntity(entity);
			}
			JSONObject res = LmcUtil.getJsonObject(client.execute(method));
			// A missing errorCode counts as 0, which means success.
			int errorCode = res.optInt("errorCode", 0);
			if (errorCode != 0) {
				throw new LmcException(errorCode);
			}
			return res;
		} catch (IOException | IllegalArgumentException e) {
			Log.e(TAG, "request " + path + " : " + e);
			throw new LmcException(ErrorCode.IO_ERROR);
		}
	}
}
