/*
 * Binds to an LmcService, keeps its readiness state and the user's light-type devices, and reports
 * progress through the control callback. create and resume bind the service and post a readiness
 * check to lmcStateHandler. A successful check posts UPDATE_LMC_INFO, which fans out into account,
 * device and user fetches, and the user fetch finishes by posting STATE_LMC_CONNECTED.
 * eventListener routes incoming messages either to the single pending control reply or to
 * NotifyParser. setActivity and setControlCallback must come before create: without an activity
 * nothing is bound, and without a callback the handler drops every message.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.repository.datastore.HttpGatewayDataStore;
import com.lge.lmc.AccountInfo;
import com.lge.lmc.Device;
import com.lge.lmc.ErrorCode;
import com.lge.lmc.Lmc;
import com.lge.lmc.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LmcManager {

    public static final String TAG = LmcManager.class.getName();

    /**
     * Message codes for lmcStateHandler; each step of the connect sequence posts the next one as
     * one of these.
     */
    private static final int CHECHK_ARE_YOU_READY = 0;
    private static final int UPDATE_LMC_INFO = 1;
    private static final int UPDATE_LMC_INFO_ACCOUNT = 2;
    private static final int UPDATE_LMC_INFO_DEVICE = 3;
    private static final int UPDATE_LMC_INFO_USER = 4;
    private static final int STATE_LMC_CONNECTED = 5;
    private static final int STATE_LMC_ERROR = 6;
    private static final int STATE_LMC_CMD_TIMER_EXPIRED = 7;

    /**
     * Static, so one flag is shared by every LmcManager instance. The first onError sets it, and
     * later errors are ignored until create or destroy clears it, so one failure gives one toast
     * and one error report.
     */
    private static boolean stateLmcError = false;

    private Activity activity;
    private Context context;
    private LmcService lmcService;
    private NotifyParser notifyParser;
    private Device phoneDeviceInfo;
    private User userInfo;
    /**
     * Light-type devices from the newest user info, each held once by equals. It is cleared and
     * rebuilt both by onMyUserInfoUpdated and by updateInfoUser, and searched by nickname in
     * isRegisteredGateway and setSelectGatewaySerial.
     */
    private List<Device> gatewayDeviceInfoList;
    private boolean lmcPathEnable;
    private HttpGatewayDataStore.SetLmcServiceCallback controlCallback;
    private Map<String, LmcRequestApi.LmcRequestApiResponse> lmcRequestApiMap;
    /**
     * Callback waiting for the reply to the latest control request. control() sets it; a result
     * message or the timeout delivers to it and then sets it back to null.
     */
    private LmcRequestApi.LmcRequestApiResponse lmcRequestApiResponse;
    private Device selectedGatewayDeviceInfo;

    /**
     * Filled from the "id" and "key" fields of a registration reply, and reset to empty at the
     * start of each registration, so a failed registration leaves both empty.
     */
    private String gatewayDeviceId;
    private String sessionKey;

    /**
     * The no-argument Handler is tied to the looper of the thread that builds this manager, so
     * cmdExpiredRunnable runs on that thread.
     */
    private Handler cmdExpiredHandler = new Handler();
    // Reports "timeout" to the pending request if no result arrived in time
    private Runnable cmdExpiredRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i("LMC_TIMER", "cmdExpiredRunnable : lmcRequestApiResponse : " + lmcRequestApiResponse);
            // Null means the reply already arrived (and cleared the field) before the timer could
            // be removed, so there is nothing to time out.
            if (lmcRequestApiResponse != null) {
                Log.i("LMC_TIMER", "cmdExpiredRunnable ____ 1");
                synchronized (lmcRequestApiResponse) {
                    lmcRequestApiResponse.onLmcRequestApiResponse("timeout");
                    lmcRequestApiResponse = null;
                }
                Log.i("LMC_TIMER", "cmdExpiredRunnable ____ 2");
            }
        }
    };

    /**
     * Runs the connect sequence one message at a time. The readiness, account, device and user
     * steps are moved onto the UI thread through activity.runOnUiThread, where they start their
     * AsyncTasks.
     */
    private Handler lmcStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (controlCallback == null) return;

            switch (msg.what) {
                case CHECHK_ARE_YOU_READY:
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            checkReady();
                        }
                    });
                    break;
                // Posted both by checkReady on success and by onStatusChanged on CONNECTED, so the
                // info fetches can run more than once.
                case UPDATE_LMC_INFO: {
                    Log.d(TAG, "lmcStateHandler : UPDATE_LMC_INFO");
                    updateInfo();
                    break;
                }
                case UPDATE_LMC_INFO_ACCOUNT: {
                    Log.d(TAG, "lmcStateHandler : UPDATE_LMC_INFO_ACCOUNT");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateInfoAccount();
                        }
                    });
                    break;
                }
                case UPDATE_LMC_INFO_DEVICE: {
                    Log.d(TAG, "lmcStateHandler : UPDATE_LMC_INFO_DEVICE");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateInfoDevice();
                        }
                    });
                    break;
                }
                case UPDATE_LMC_INFO_USER: {
                    Log.d(TAG, "lmcStateHandler : UPDATE_LMC_INFO_USER");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateInfoUser();
                        }
                    });
                    break;
                }
                case STATE_LMC_CONNECTED: {
                    stateLmcConnected();
                    break;
                }
                case STATE_LMC_ERROR: {
                    stateLmcDisconnected();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Registered when the service connects and on resume; unregistered by pause and destroy.
     */
    private LmcService.EventListener eventListener = new LmcService.EventListener() {
        @Override
        public void onReady() {
            Log.d(TAG, "initEventListener : onReady");
        }

        @Override
        public void onError(int e) {
            Log.d(TAG, "initEventListener : onError : " + e);
            if (!stateLmcError) {
                stateLmcError = true;
                // The progress dialog is hidden first, so the error toast is not left behind an
                // open "Binding to LMC..." dialog.
                controlCallback.onHideProgressDialog();
                String errorMessage = ErrorCode.getErrorMessage(e);
                String msg = String.format("cannot bind to ucp, reason is %s", errorMessage);
                controlCallback.onShowToastPopup(msg);
                lmcStateHandler.sendEmptyMessage(STATE_LMC_ERROR);
            }
        }

        @Override
        public void onMessageReceived(TestMessage msg) {
            // With the path disabled every message is dropped, replies included, so a pending
            // control request can then only end with "timeout".
            if (lmcPathEnable) {
                String msg_chk = String.format("%s onMessageReceived(sender=%s,message=%s)",
                        getDateString(msg.getTimeStamp()), msg.getSender_id(), msg.getMessage().toString());
                if (msg.getMessage().toString().length() > 0) {
                    msg_chk += ("\n" + msg.getMessage().toString());
                }
                Log.d(TAG, "initEventListener : onMessageReceived : " + msg_chk);

                String response_message = msg.getMessage().toString().trim();

                // A message counts as a control reply when its text contains "result_code", which
                // also contains "result"; any other message is passed to notifyParser as a
                // notification.
                if (response_message.contains("result") && response_message.contains("result_code")) {

                    // A reply that arrives with no pending callback is dropped. The timer is
                    // stopped before the callback runs so the same request is not also answered
                    // with "timeout".
                    if (lmcRequestApiResponse != null) {
                        synchronized (lmcRequestApiResponse) {
                            if (lmcRequestApiResponse != null) {
                                synchronized (lmcRequestApiResponse) {
                                    stopCmdExpiredTimer();
                                    lmcRequestApiResponse.onLmcRequestApiResponse(response_message);
                                    lmcRequestApiResponse = null;
                                }
                            }
                        }
                    }

                } else {
                    notifyParser.parseNotify(response_message, false);
                }

                // Every received message, reply or notification, is also shown as a toast while
                // the path is enabled.
                controlCallback.onShowToastPopup(msg_chk);
            }
        }

        @Override
        public void onStatusChanged(Config.NETWORK_STATUS e) {
            switch (e) {
                case CONNECTED:
                    Log.d(TAG, "initEventListener : onStatusChanged : CONNECTED");
                    controlCallback.onShowToastPopup("CONNECTED");
                    lmcStateHandler.sendEmptyMessage(UPDATE_LMC_INFO);
                    break;
                case CONNECTING:
                    Log.d(TAG, "initEventListener : onStatusChanged : CONNECTING");
                    controlCallback.onShowToastPopup("CONNECTING");
                    break;
                case DISCONNECTED:
                    Log.d(TAG, "initEventListener : onStatusChanged : DISCONNECTED");
                    controlCallback.onShowToastPopup("DISCONNECTED");
                    break;
            }
        }

        @Override
        public void onMyUserInfoUpdated(User info) {
            Log.d(TAG, "initEventListener : onMyUserInfoUpdated: " + info);
            userInfo = info;
            List<Device> deviceList = userInfo.getDeviceList();
            gatewayDeviceInfoList.clear();
            for (Device d: deviceList) {
                if (d.getType() == Device.DeviceType.LIGHT.getType()) {
                    if (!gatewayDeviceInfoList.contains(d)) {
                        Log.i("LMC_DEVICE", "Device : " + d.toString());
                        gatewayDeviceInfoList.add(d);
                    }
                }
            }

            controlCallback.onServerRegisteredDeviceList(gatewayDeviceInfoList);

            Log.i("DELETE_GATEWAY", "ON_MY_USER_INFO_UPDATED");
        }

        // Fields are not zero-padded: 09:05:03 becomes "9:5:3".
        private String getDateString(Calendar c) {
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int min = c.get(Calendar.MINUTE);
            int sec = c.get(Calendar.SECOND);
            return hour+":"+min+":"+sec;
        }
    };

    /**
     * On connect, stores the service taken from the binder, gives it the activity and registers
     * eventListener. A disconnect is only logged and lmcService keeps its old value.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(TAG, "onServiceConnected : componentName : " + name);
            LmcService.MainBinder mainBinder = (LmcService.MainBinder)service;
            lmcService = mainBinder.getService();
            lmcService.setActivity(activity);
            lmcService.registerEventListener(eventListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    public LmcManager(NotifyParser _parser) {
        gatewayDeviceInfoList = new ArrayList<Device>();
        lmcRequestApiMap = new HashMap<String, LmcRequestApi.LmcRequestApiResponse>();
        notifyParser = _parser;
    }

    /**
     * Stores the context, and then does nothing more unless setActivity was called. Clearing
     * stateLmcError lets the next error be reported again, and resume posts the readiness check.
     */
    public void create(Context _c) {
        Log.i(TAG, "LmcManager : create");
        context = _c;
        if (activity != null) {
            if (lmcService == null) {
                Intent bindIntent = new Intent(context, LmcService.class);
                context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            stateLmcError = false;
            resume();
        }
    }

    /**
     * Stops event delivery but keeps the binding, so resume can register again without rebinding.
     */
    public void pause() {
        Log.e(TAG, "LmcManager : pause");
        if (lmcService != null) {
            lmcService.unRegisterEventListener(eventListener);
        }
    }

    /**
     * Binds when no service is held yet, otherwise re-registers the listener, then posts the
     * readiness check. If the binding has not connected by the time the check runs, lmcService is
     * still null and the check reports "Failed to bind to LMC".
     */
    public void resume() {
        Log.e(TAG, "LmcManager : resume");
        if (activity != null) {
            if (lmcService == null) {
                Intent bindIntent = new Intent(context, LmcService.class);
                context.bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                lmcService.registerEventListener(eventListener);
            }
            lmcStateHandler.sendEmptyMessage(CHECHK_ARE_YOU_READY);
        }
    }

    /**
     * Clears the error flag, unregisters, unbinds and stops the service. Setting lmcService to
     * null makes the next create or resume bind again.
     */
    public void destroy() {
        Log.e(TAG, "LmcManager : destroy");
        stateLmcError = false;
        pause();
        if (lmcService != null) {
            lmcService.unRegisterEventListener(eventListener);
            context.unbindService(serviceConnection);
            lmcService.stopSelf();
            lmcService = null;
        }
    }

    /**
     * Shows the binding dialog on the UI thread, asks areYouReady on a pool thread, then posts
     * UPDATE_LMC_INFO on true or shows a failure toast on false. The dialog stays open until
     * updateInfoDevice or onError hides it.
     */
    public void checkReady() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected void onPreExecute() {
                controlCallback.onHideProgressDialog();
                controlCallback.onShowProgressDialog("Binding to LMC...");
                super.onPreExecute();
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                if (lmcService == null) return false;
                return lmcService.areYouReady();
            }

            @Override
            protected void onPostExecute(Boolean o) {
                if (o) {
                    lmcStateHandler.sendEmptyMessage(UPDATE_LMC_INFO);
                } else {
                    controlCallback.onShowToastPopup("Failed to bind to LMC");
                }
                super.onPostExecute(o);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Queues three messages that the handler takes in send order. Each starts its own AsyncTask on
     * the thread pool, though, so the fetches run at the same time and can finish in any order.
     */
    public void updateInfo() {
        Log.d(TAG, "LmcManager : updateInfo");
        lmcStateHandler.sendEmptyMessage(UPDATE_LMC_INFO_ACCOUNT);
        lmcStateHandler.sendEmptyMessage(UPDATE_LMC_INFO_DEVICE);
        lmcStateHandler.sendEmptyMessage(UPDATE_LMC_INFO_USER);
        Log.d(TAG, "LmcManager : updateInfo : end");
    }

    /**
     * The account info is only logged; nothing is stored or passed on.
     */
    private void updateInfoAccount() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Log.d(TAG, "LmcManager : updateInfo : doInBackground _ 1");
                AccountInfo info = lmcService.getAccountInfo();
                Log.d(TAG, "LmcManager : updateInfo : doInBackground _ 1 : " + info.toString());
                return info;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Hides the progress dialog opened by checkReady, even when no device info came back, and
     * keeps a non-null result as phoneDeviceInfo.
     */
    private void updateInfoDevice() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... params) {
                Log.d(TAG, "LmcManager : updateInfo : doInBackground _ 2");
                return lmcService.getThisDeviceInfo();
            }

            @Override
            protected void onPostExecute(Object o) {
                controlCallback.onHideProgressDialog();
                if (o == null) return;
                phoneDeviceInfo = (Device)o;
                controlCallback.onShowToastPopup(phoneDeviceInfo.toString());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds gatewayDeviceInfoList from the fetched user and reports it. STATE_LMC_CONNECTED is
     * posted even when the fetch returns null, so the connect-complete callback fires without a
     * device list.
     */
    private void updateInfoUser() {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Void... params) {
                Log.d(TAG, "LmcManager : updateInfo : doInBackground _ 3");
                return lmcService.getMyUserInfo();
            }

            @Override
            protected void onPostExecute(Object o) {
                if (o != null) {
                    userInfo = (User)o;
                    ArrayList<Device> deviceList = userInfo.getDeviceList();
                    gatewayDeviceInfoList.clear();
                    for (Device d: deviceList) {
                        if (d.getType() == Device.DeviceType.LIGHT.getType()) {
                            if (!gatewayDeviceInfoList.contains(d)) {
                                Log.i("LMC_DEVICE", "Device : " + d.toString());
                                gatewayDeviceInfoList.add(d);
                            }
                        }
                    }

                    controlCallback.onServerRegisteredDeviceList(gatewayDeviceInfoList);
                }
                lmcStateHandler.sendEmptyMessage(STATE_LMC_CONNECTED);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void stateLmcConnected() {
        controlCallback.onServerStateConnectComplete();
    }

    private void stateLmcDisconnected(){
        controlCallback.onServerStateConnectError();
    }

    /**
     * Any result posts a new readiness check. Request code 0 with RESULT_OK passes the "tokens"
     * extra to bindAfterLogin, and request code 1 with RESULT_OK logs out.
     */
    public void activityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(TAG, "activityResult : requestCode : " + requestCode + ", resultCode : " + resultCode);
        if (lmcService == null) {
            Log.e(TAG, "mService is null");
            return;
        }
        lmcStateHandler.sendEmptyMessage(CHECHK_ARE_YOU_READY);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            String tokens = intent.getStringExtra("tokens");
            lmcService.bindAfterLogin(tokens);
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            lmcService.logout();
        }
    }

    public void setActivity(Activity _activity) {
        activity = _activity;
    }

    public void setLmcPathEnable(boolean _enable) {
        lmcPathEnable = _enable;
    }

    public boolean getLmcPathEnable() {
        return lmcPathEnable;
    }

    public Device getSelectedDevice() {
        return selectedGatewayDeviceInfo;
    }

    /**
     * Matches on device nickname rather than id. For example, the serial "A1" is registered only
     * if some listed light has nickname "A1"; an empty list gives false.
     */
    public boolean isRegisteredGateway(String serialNo) {
        boolean isRegistered = false;
        for ( Device device : gatewayDeviceInfoList) {
            if ( device.getNickName().equals(serialNo)) {
                isRegistered = true;
                break;
            }
        }
        return  isRegistered;
    }

    /**
     * Does nothing, with no callback, unless the service is bound and connected. The type is
     * LIGHT's getType() value, and only a positive type is sent. A successful reply stores its
     * "id" and "key"; a missing field counts as a registration error.
     */
    public void registerDevice(String deviceId, String deviceModelName, String deviceNickName) {
        gatewayDeviceId = "";
        sessionKey = "";
        if (lmcService != null && lmcService.isConnected()) {
            Log.d(TAG, "lmcService : " + lmcService + ", lmcService.isConnected() : " + lmcService.isConnected());
            int deviceType = Device.DeviceType.valueOf(Device.DeviceType.LIGHT.toString()).getType();
            Log.d(TAG, "registerDevice : deviceId : " + deviceId + ", deviceModelName : " + deviceModelName + ", deviceNickName : " + deviceNickName + ", deviceType : " + deviceType);
            if (deviceType > 0) {
                lmcService.registerAnotherDevice(deviceId, deviceType, deviceModelName, deviceNickName, new LmcService.ResultWithListener() {
                    @Override
                    public void onCompleted(TestMessage testMessage) {
                        try {
                            gatewayDeviceId = testMessage.getMessage().getString("id");
                            sessionKey = testMessage.getMessage().getString("key");
                            controlCallback.onServerRegisterDeviceComplete();
                        } catch (JSONException je) {
                            je.printStackTrace();
                            controlCallback.onServerRegisterDeviceError();
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        controlCallback.onServerRegisterDeviceError();
                    }
                });
            }
        }
    }

    /**
     * Same flow as registerDevice, but success is reported with
     * onServerRegisterDeviceCompleteForAccount.
     */
    public void registerDeviceForAccount(String deviceId, String deviceModelName, String deviceNickName) {
        gatewayDeviceId = "";
        sessionKey = "";
        if (lmcService != null && lmcService.isConnected()) {
            Log.d(TAG, "lmcService : " + lmcService + ", lmcService.isConnected() : " + lmcService.isConnected());
            int deviceType = Device.DeviceType.valueOf(Device.DeviceType.LIGHT.toString()).getType();
            Log.d(TAG, "registerDevice : deviceId : " + deviceId + ", deviceModelName : " + deviceModelName + ", deviceNickName : " + deviceNickName + ", deviceType : " + deviceType);
            if (deviceType > 0) {
                lmcService.registerAnotherDevice(deviceId, deviceType, deviceModelName, deviceNickName, new LmcService.ResultWithListener() {
                    @Override
                    public void onCompleted(TestMessage testMessage) {
                        try {
                            gatewayDeviceId = testMessage.getMessage().getString("id");
                            sessionKey = testMessage.getMessage().getString("key");
                            controlCallback.onServerRegisterDeviceCompleteForAccount();
                        } catch (JSONException je) {
                            je.printStackTrace();
                            controlCallback.onServerRegisterDeviceError();
                        }
                    }
                    @Override
                    public void onError(int errorCode) {
                        controlCallback.onServerRegisterDeviceError();
                    }
                });
            }
        }
    }

    /**
     * Passes straight to the service with no null or connection check, so the service must already
     * be bound.
     */
    public void unregisterDevice(String deviceId, LmcService.ResultListener listener){
        lmcService.unregisterAnotherDevice(deviceId, listener);
    }

    public void setControlCallback(HttpGatewayDataStore.SetLmcServiceCallback callback) {
        controlCallback = callback;
    }

    public void setNotifyCallback(HttpGatewayDataStore.StartNotifyReceiverCallback callback) {
        notifyParser.setLmcNotifyCallback(callback);
    }

    /**
     * The last device whose nickname matches wins. With no match, the earlier selection stays as
     * it was.
     */
    public void setSelectGatewaySerial(String gatewaySerial) {
        for ( Device device : gatewayDeviceInfoList) {
            if ( device.getNickName().equals(gatewaySerial)) {
                selectedGatewayDeviceInfo = device;
            }
        }
    }

    public String getGatewayDeviceId() {
        return gatewayDeviceId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    /**
     * Both getters read userInfo, which is set only by the user fetch or by onMyUserInfoUpdated.
     */
    public String getPhoneDeviceId() {
        return userInfo.getLmcId();
    }
    public String getUserName() { return userInfo.getId();}

    public void logout(){
        lmcService.logout();
    }

    /**
     * Sends the command, then overwrites the pending callback, so an earlier callback still
     * waiting is never called. The timer restarts, giving the new request its own five seconds.
     */
    public void control(String id, JSONObject msgObj, LmcService.ResultListener resultListener, LmcRequestApi.LmcRequestApiResponse callback) {
        if ( lmcRequestApiResponse != null ) {
            synchronized (lmcRequestApiResponse) {
                lmcService.control(Lmc.DataType.CONTROL, id, msgObj, resultListener);
                lmcRequestApiResponse = callback;
                startCmdExpiredTimer();
            }
        } else {
            lmcService.control(Lmc.DataType.CONTROL, id, msgObj, resultListener);
            lmcRequestApiResponse = callback;
            startCmdExpiredTimer();
        }
    }

    /**
     * Same as the id version, but targets selectedGatewayDeviceInfo, so setSelectGatewaySerial
     * must have matched a device first.
     */
    public void control(JSONObject msgObj, LmcService.ResultListener resultListener, LmcRequestApi.LmcRequestApiResponse callback) {
        if ( lmcRequestApiResponse != null ) {
            synchronized (lmcRequestApiResponse) {
                lmcService.control(Lmc.DataType.CONTROL, selectedGatewayDeviceInfo.getId(), msgObj, resultListener);
                lmcRequestApiResponse = callback;
                startCmdExpiredTimer();
            }
        } else {
            lmcService.control(Lmc.DataType.CONTROL, selectedGatewayDeviceInfo.getId(), msgObj, resultListener);
            lmcRequestApiResponse = callback;
            startCmdExpiredTimer();
        }
    }

    private void startCmdExpiredTimer() {
        Log.i("LMC_TIMER", "startCmdExpiredTimer");
        // Five seconds, 5 * 1000 ms. Starting a new timer removes any earlier one, so the timeout
        // always counts from the newest request.
        cmdExpiredHandler.removeCallbacks(cmdExpiredRunnable);
        cmdExpiredHandler.postDelayed(cmdExpiredRunnable, 5*1000);
    }

    /**
     * Called when a reply arrives, so the timeout no longer fires for the request just answered.
     */
    private void stopCmdExpiredTimer() {
        Log.i("LMC_TIMER", "stopCmdExpiredTimer");
        cmdExpiredHandler.removeCallbacks(cmdExpiredRunnable);
    }
}
