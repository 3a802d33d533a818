/*
 * Each client binds, takes the service from MainBinder and registers an EventListener; every
 * Lmc.Listener event is then fanned out to all registered listeners in registration order. The
 * single Lmc instance is built in onCreate and freed in onDestroy. Sign-in runs as a loop through
 * other code: areYouReady finds no tokens and calls requestLogin, which starts LoginActivity on
 * the activity given by setActivity, and the tokens that screen returns come back through
 * bindAfterLogin, which stores them and connects.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.lge.lmc.AccountInfo;
import com.lge.lmc.Device;
import com.lge.lmc.Lmc;
import com.lge.lmc.ServiceInfo;
import com.lge.lmc.SessionInfo;
import com.lge.lmc.User;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound service that keeps this phone's session with the LMC server through com.lge.lmc.Lmc. The
 * server address is the "server_url" value of the "lmc" shared preferences; the tokens of the last
 * sign-in are kept there too, so the session reopens without a new sign-in.
 */
public class LmcService extends Service {

    public static final String TAG = LmcService.class.getName();

    /**
     * LoginActivity reads the server address from this same preferences file, so both sides must
     * keep these names.
     */
    public static final String PREFS_NAME = "lmc";
    public static final String KEY_SERVER_URL = "server_url";
    /**
     * Written by bindAfterLogin and removed by logout and by a NOT_SIGNED_IN error; onCreate
     * connects only when it is present.
     */
    private static final String KEY_TOKENS = "tokens";

    public interface EventListener {
        void onReady();
        void onError(int errorCode);
        void onMessageReceived(TestMessage msg);
        void onStatusChanged(Config.NETWORK_STATUS status);
        void onMyUserInfoUpdated(User user);
    }

    public interface ResultListener {
        void onCompleted();
        void onError(int errorCode);
    }

    public interface ResultWithListener {
        void onCompleted(TestMessage msg);
        void onError(int errorCode);
    }

    public class MainBinder extends Binder {
        public LmcService getService() {
            return LmcService.this;
        }
    }

    private final IBinder binder = new MainBinder();
    /**
     * A copy-on-write list lets a listener register or unregister from inside a callback: each
     * loop runs over the snapshot taken when it started, so the change shows from the next event
     * on.
     */
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private Activity activity;
    /**
     * Set when the sign-in screen is launched and cleared only by bindAfterLogin or logout; while
     * it is set, requestLogin launches nothing.
     */
    private boolean loginRequested;
    private Lmc lmc;

    private final Lmc.Listener lmcListener = new Lmc.Listener() {
        @Override
        public void onConnecting() {
            for (EventListener l : listeners) l.onStatusChanged(Config.NETWORK_STATUS.CONNECTING);
        }

        @Override
        public void onConnected() {
            // Every listener gets onReady before any listener gets the CONNECTED status.
            for (EventListener l : listeners) l.onReady();
            for (EventListener l : listeners) l.onStatusChanged(Config.NETWORK_STATUS.CONNECTED);
        }

        @Override
        public void onDisconnected() {
            for (EventListener l : listeners) l.onStatusChanged(Config.NETWORK_STATUS.DISCONNECTED);
        }

        @Override
        public void onError(int errorCode) {
            // onCreate reads this key, so once it is removed the next start of the service opens
            // no session.
            if (errorCode == com.lge.lmc.ErrorCode.NOT_SIGNED_IN) {
                // the saved tokens are no longer accepted: sign in again
                getPreferences().edit().remove(KEY_TOKENS).apply();
            }
            for (EventListener l : listeners) l.onError(errorCode);
        }

        @Override
        public void onMessageReceived(String senderId, JSONObject message) {
            Device me = lmc.getThisDevice();
            // With no device info yet, the message is built with a null receiver id.
            TestMessage msg = TestMessage.createTestMessage(senderId, me == null ? null : me.getId(), message, Config.TextType.RESPONSE);
            for (EventListener l : listeners) l.onMessageReceived(msg);
        }

        @Override
        public void onUserUpdated(User user) {
            for (EventListener l : listeners) l.onMyUserInfoUpdated(user);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Locale locale = Locale.getDefault();
        // The service is identified by the app's package name, and the default locale's country
        // and language go along with it.
        ServiceInfo serviceInfo = new ServiceInfo(getPackageName(), null, null, null, locale.getCountry(), locale.getLanguage());
        // The server address is read only here, so a changed server_url takes effect only when the
        // service is next created.
        lmc = new Lmc(this, serviceInfo, getPreferences().getString(KEY_SERVER_URL, null), lmcListener);
        String tokens = getPreferences().getString(KEY_TOKENS, null);
        if (tokens != null) {
            lmc.connect(tokens);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        lmc.release();
        super.onDestroy();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void registerEventListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Blocks until the connection under way ends. With no sign-in yet, shows the sign-in screen
     * once and answers false; its result comes back through bindAfterLogin. Without a server
     * address there is nothing to sign in to, and the answer is false.
     */
    public boolean areYouReady() {
        // The server check comes first: without a server no sign-in screen is started, even when
        // there are no tokens.
        if (!lmc.hasServer()) {
            return false;
        }
        if (!lmc.hasTokens()) {
            requestLogin();
            return false;
        }
        return lmc.isReady();
    }

    public AccountInfo getAccountInfo() {
        return lmc.getAccountInfo();
    }

    public Device getThisDeviceInfo() {
        return lmc.getThisDevice();
    }

    public User getMyUserInfo() {
        return lmc.getUser();
    }

    public void bindAfterLogin(String tokens) {
        loginRequested = false;
        // The tokens are saved before connect is called, so the next onCreate can reopen the
        // session from them.
        getPreferences().edit().putString(KEY_TOKENS, tokens).apply();
        lmc.connect(tokens);
    }

    public void logout() {
        loginRequested = false;
        getPreferences().edit().remove(KEY_TOKENS).apply();
        lmc.logout();
    }

    public boolean isConnected() {
        return lmc.isConnected();
    }

    public void registerAnotherDevice(String deviceId, int deviceType, String modelName, String nickName,
                                      final ResultWithListener listener) {
        lmc.registerDevice(deviceId, deviceType, modelName, nickName, new Lmc.Result<SessionInfo>() {
            @Override
            public void onComplete(SessionInfo info) {
                // The new device's id and session key go back as one DEVICE message; if the JSON
                // cannot be built, the caller gets BAD_RESPONSE instead.
                try {
                    JSONObject reply = new JSONObject();
                    reply.put("id", info.getLmcDeviceId());
                    reply.put("key", info.getSessionKey());
                    listener.onCompleted(TestMessage.createTestMessage(reply, Config.TextType.DEVICE));
                } catch (JSONException e) {
                    listener.onError(com.lge.lmc.ErrorCode.BAD_RESPONSE);
                }
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        });
    }

    public void unregisterAnotherDevice(String deviceId, ResultListener listener) {
        lmc.unregisterDevice(deviceId, toResult(listener));
    }

    public void control(Lmc.DataType type, String targetDeviceId, JSONObject msg, ResultListener listener) {
        // A null listener is passed on as null rather than wrapped, since the wrapper would call
        // it.
        lmc.send(type, targetDeviceId, msg, listener == null ? null : toResult(listener));
    }

    private Lmc.Result<Void> toResult(final ResultListener listener) {
        return new Lmc.Result<Void>() {
            @Override
            public void onComplete(Void result) {
                listener.onCompleted();
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        };
    }

    private void requestLogin() {
        final Activity a = activity;
        // Without an activity, or with a screen already asked for, nothing is started and
        // loginRequested is left as it is.
        if (a == null || loginRequested) return;
        loginRequested = true;
        Log.d(TAG, "requestLogin");
        // The launch is posted to the activity's UI thread, so requestLogin can be reached from
        // areYouReady on any thread.
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The request code lets the sign-in result be matched to this request when it
                // comes back.
                a.startActivityForResult(new Intent(a, LoginActivity.class), Config.ActivityNumber.LOGIN.getNumber());
            }
        });
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
