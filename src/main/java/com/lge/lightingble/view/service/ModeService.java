/*
 * Turns smart modes (calling, shake, party, quick control) and custom modes on and off, and turns
 * phone call state, shake motion and sound level into use case events posted on the bus. Starting
 * the service posts a check event, which posts one update event for each smart model that is not
 * quick control. Each update is unpacked from its Bundle and sent, by type and mode ordinal, to
 * the matching setter. Shake and party input is throttled with Handler timers, and party input
 * also waits for the previous command's result. The pause and resume methods let the calling mode
 * and custom mode results hold other input back and release it.
 */
package com.lge.lightingble.view.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.util.ShakeEventListener;
import com.lge.lightingble.view.util.SoundMeter;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * 모드를 담당하는 서비스
 */
public class ModeService extends BaseService {

    public static final String TAG = ModeService.class.getName();

	/* shake */
    private ShakeEventListener shakeEventListener;
    /**
     * Built lazily in setShakeMode and set to null when shake mode is turned off, so the next ON
     * builds a new callback.
     */
    private ShakeEventListener.OnShakeListener onShakeListener;
    private Vibrator vibrator;
    /**
     * Set when a shake is accepted and cleared by a Handler timer 1000 ms later; shakes in between
     * are dropped.
     */
    private boolean isShaking;

	/* calling */
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneStateListener;
    /**
     * While true, the phone state listener ignores every call state change; it is only toggled by
     * pauseCallListener and resumeCallListener.
     */
    private boolean isCallingListenerPause;

	/* party */
    private SoundMeter soundMeter;
    private SoundMeter.OnSoundMeterListener onSoundMeterListener;
    /**
     * Cleared when a party command is posted. It is set again when the party use case reports its
     * result, so at most one party command is outstanding.
     */
    private Boolean isPartyCmdReady;
    /**
     * Effect of the most recent party mode update, read by the sound meter listener.
     */
    private int currentPartyEffect;
    /**
     * Cleared together with isPartyCmdReady when a party command is sent, and set again by a timer
     * 500 ms later.
     */
    private boolean isPartyTimerReady;

    @Override
    public void onCreate() {
        super.onCreate();

        // Both party gates start open so the first sound reading after party mode is turned on can
        // be sent.
        isPartyCmdReady = true;
        isPartyTimerReady = true;

        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The shake listener exists from creation on; setShakeMode only attaches a callback and
        // starts or stops it.
        shakeEventListener = new ShakeEventListener(this);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // stopSensors stops and sets both sensor objects to null, so later shake or party updates
        // no longer reach a running sensor.
        stopSensors();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent skips the mode check and only passes through to the base class.
        if (intent != null) {
            Log.i("TEST", "ModeService : onStartCommand");
            bus.post(new ServiceEvent("service_check_mode_state"));
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe
    public void onServiceEvent(ServiceEvent event) {

        // Event types other than these two are ignored here.
        switch (event.getType()) {
            case "service_check_mode_state":
                serviceCheckSmartMode(event.getBundle());
                break;
            case "service_update_mode_state":
                serviceUpdateModeState(event.getBundle());
                break;
        }
    }

    private void serviceCheckSmartMode(Bundle bundle) {
        List<ModeSmartModel> modeSmartModelList = model.getModeSmartModelList();

        // Each smart model except quick control gets its own update event carrying the TYPE_SMART
        // ordinal and the model; its switchBtn then decides whether the mode goes on or off. Quick
        // control is left out because turning it on posts a command at once.
        for (ModeSmartModel modeModel : modeSmartModelList) {

            // 맨처음에 quick control 은 제외
            if (!modeModel.isQuickControlMode()) {
                Bundle bundle1 = new Bundle();
                bundle1.putInt("key_update_mode_state_type", ModeModel.Type.TYPE_SMART.ordinal());
                bundle1.putParcelable("key_update_mode_state_parcelable", modeModel);

                bus.post(new ServiceEvent("service_update_mode_state",
                        bundle1));
            }
        }
    }

    private void serviceUpdateModeState(Bundle bundle) {

        // Holds a ModeModel.Type ordinal; if the key is missing, Bundle.getInt gives 0.
        int type = bundle.getInt("key_update_mode_state_type");
        // These defaults stay as they are when the type matches neither branch; such a type
        // reaches setCustomMode(0, false), which posts nothing.
        int mode = 0;
        int pos = 0;
        boolean state = false;
        String light[] = null;
        String color[] = null;
        String dim[] = null;
        String temperature[] = null;
        int shakeSensitive = 0;
        int partyEffect = 0;

        if (type == ModeModel.Type.TYPE_SMART.ordinal()) {
            ModeSmartModel modeModel =
                    (ModeSmartModel) bundle.getParcelable("key_update_mode_state_parcelable");
            mode = modeModel.mode.ordinal();
            // For smart models pos is just the mode ordinal; only the custom path uses pos to pick
            // a model.
            pos = mode;
            state = modeModel.switchBtn;

            if (modeModel.light != null)
                light = modeModel.light.split(",");
            // Only the field for the active mode is read, so sensitivity and effect never both
            // come from the model; the other stays 0.
            if (modeModel.isShakeMode()) {
                shakeSensitive = modeModel.shake.motionSensitive;
            } else if (modeModel.isPartyMode()) {
                partyEffect = modeModel.party.effect;
            }
        } else if (type == ModeModel.Type.TYPE_CUSTOM.ordinal()) {
            ModeCustomModel modeModel =
                    (ModeCustomModel) bundle.getParcelable("key_update_mode_state_parcelable");
            mode = modeModel.mode.ordinal();
            pos = modeModel.pos;
            state = modeModel.applyBtn;

            if (modeModel.light != null)
                light = modeModel.light.split(",");
            if (modeModel.color != null)
                color = modeModel.color.split(",");
            if (modeModel.dim != null)
                dim = modeModel.dim.split(",");
        }

        Log.i("seth", "--------------------------------------");
        Log.i("seth", "Mode : type : " + ModeModel.Type.values()[type]);
        Log.i("seth", "Mode : mode : " + mode);
        Log.i("seth", "Mode : pos : " + pos);
        Log.i("seth", "Mode : state : " + state);
        Log.i("seth", "Mode : light : " + ((light != null) ? light.length : null));
        Log.i("seth", "Mode : color : " + ((color != null) ? color.length : null));
        Log.i("seth", "Mode : dim : " + ((dim != null) ? dim.length : null));
        Log.i("seth", "Mode : temperature : " + ((temperature != null) ? temperature.length : null));
        Log.i("seth", "--------------------------------------");

        // Smart types are dispatched by mode ordinal; every other type goes to setCustomMode with
        // pos and applyBtn.
        if (type == ModeModel.Type.TYPE_SMART.ordinal()) {
            if (mode == ModeSmartModel.Mode.MODE_SMART_CALLING.ordinal()) {
                setCallingMode(state);
            } else if (mode == ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal()) {
                setShakeMode(state, shakeSensitive);
            } else if (mode == ModeSmartModel.Mode.MODE_SMART_PARTY.ordinal()) {
                setPartyMode(state, partyEffect);
            } else if (mode == ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL.ordinal()) {
                setQuickMode(state);
            }
        } else {
            setCustomMode(pos, state);
        }
    }

    @Subscribe
    public void onUseCaseResultEvent(UseCaseResultEvent event) {

        // Results are routed by use case name; names not listed are ignored.
        switch (event.getType()) {
            case "DO_CONTROL_MODE_CALLING_USECASE":
                doControlModeCallingUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CONTROL_MODE_SHAKE_USECASE":
                doControlModeShakeUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CONTROL_MODE_PARTY_USECASE":
                doControlModePartyUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CONTROL_MODE_QUICK_USECASE":
                doControlModeQuickUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_CONTROL_MODE_CUSTOM_USECASE":
                doControlModeCustomUseCase(event.getResult(), event.getBundle());
                break;
            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }
    
    private void doControlModeCallingUseCase(boolean result, Bundle bundle) {

    }

    private void doControlModeShakeUseCase(boolean result, Bundle bundle) {

        // After a successful shake command, the bulb list is reloaded from the database with the
        // same bundle.
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));
        }
    }

    private void doControlModePartyUseCase(boolean result, Bundle bundle) {

        // Any result, success or failure, re-opens party commands.
        synchronized (isPartyCmdReady) {
            // Only this result handler reopens the gate; if no party result arrives, no further
            // readings are sent.
            isPartyCmdReady = true;
        }
    }

    private void doControlModeQuickUseCase(boolean result, Bundle bundle) {

    }

    private void doControlModeCustomUseCase(boolean result, Bundle bundle) {

        // Only on success is the bulb list reloaded, the calling listener unpaused and the shake
        // and sound sensors resumed; on failure they stay as they were.
        if (result) {
            bus.post(new UseCaseEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", bundle));

            // 전화 리스너와 센서를 다시 resume 해준다.
            resumeCallListener();
            resumeSensors();
        }
    }

    private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {

    }

    private void setCallingMode(boolean state) {

        // calling mode 가 체크 되었을 때!
        if (state) {

            /** 다른 모드를 사용중일 경우에 그것들을 정지한다. */
            pauseSensors();

            // 전화가 왔는지 체크하는 listener.
            if (phoneStateListener == null) {
                // Built once and kept until calling mode is turned off. On ringing, the calling
                // model is fetched by using the mode ordinal as an index into the smart list, so
                // that list must be ordered by mode ordinal.
                phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        super.onCallStateChanged(state, incomingNumber);

                        // IDLE only shows a debug toast; only RINGING posts the calling use case.
                        if (!isCallingListenerPause) {
                            switch (state) {
                                case TelephonyManager.CALL_STATE_IDLE:
                                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "onCallStateChanged : CALL_STATE_IDLE"));
                                    break;
                                case TelephonyManager.CALL_STATE_RINGING:
                                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "onCallStateChanged : CALL_STATE_RINGING"));
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("key_control_mode_calling_usecase",
                                            model.getModeSmartModelList().get(ModeSmartModel.Mode.MODE_SMART_CALLING.ordinal()));
                                    bus.post(new UseCaseEvent("DO_CONTROL_MODE_CALLING_USECASE", bundle));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                };
            }

            // 리스너에 등록!
            if (telephonyManager != null) {
                // Registering for LISTEN_CALL_STATE is what makes onCallStateChanged fire.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

            // 'calling mode' 를 체크 해제하는 경우! (즉, leave prior mode 이다.)
        } else {

            /* 리스너 해제! */
            if (telephonyManager != null && phoneStateListener != null) {
                // LISTEN_NONE unregisters the listener; setting the field to null makes the next
                // ON build a new one.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
            }

            /** 다른 모드가 있었다면 그것을 resume 를 해준다. */
            resumeSensors();
        }
    }

    private void setShakeMode(boolean state, final int sensitive) {

        /* if shake 를 조절하는 on/off 버튼을 ON 한 경우 이다. */
        if (state) {

            /* shake 리스너 객체를 생성해준다. */
            if (onShakeListener == null) {
                onShakeListener = new ShakeEventListener.OnShakeListener() {
                    @Override
                    public void onShake() {
                        // A shake while isShaking is true is dropped. Shakes at 0, 400 and 1200 ms
                        // send commands at 0 and 1200, because the timer clears the flag at 1000.
                        if (!isShaking) {
                            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "onShake"));

                            if (!isShaking) {

                                isShaking = true;

                                // Vibration runs before the command is posted, once for each
                                // accepted shake.
                                vibrator.vibrate(150);            /* 진동 울려주세요. (바로 여기에 위치) */

                                Bundle bundle = new Bundle();
                                // The shake model is fetched by mode ordinal, like the calling
                                // model, and stored under the calling use case key.
                                bundle.putParcelable("key_control_mode_calling_usecase", model.getModeSmartModelList().get(ModeSmartModel.Mode.MODE_SMART_SHAKE.ordinal()));
                                bus.post(new UseCaseEvent("DO_CONTROL_MODE_SHAKE_USECASE", bundle));

                                // 맛폰을 쉐이킹 했을 시에 UseCase 함수를 무한정 부를수 없기 때문에 time delay 를 설정해뒀다.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isShaking = false;
                                    }
                                }, 1000);
                            }
                        }
                    }
                };
            }

            /* shake 리스너 셋팅! */
            if (shakeEventListener != null) {
                shakeEventListener.setOnShakeListener(onShakeListener);
                // Sensitivity from the shake model is applied each time shake mode is turned on,
                // before start.
                shakeEventListener.setCalibrationValue(sensitive);
                shakeEventListener.start();
            }

            /* if shake 를 조절하는 on/off 버튼을 OFF 한 경우 이다. */
        } else {

            /* shake 리스너를 해제해준다. (아예! 없애준다.) */
            if (shakeEventListener != null) {
                // The listener object is stopped but kept, so a later ON restarts the same
                // instance; once stopSensors has set it to null, shake mode can no longer start.
                shakeEventListener.stop();
                onShakeListener = null;
            }
        }
    }

    private void setPartyMode(boolean state, final int partyEffect) {

        /* if party 모드를 조절하는 on/off 버튼을 ON 한 경우 이다. */
        if (state) {

            Log.i("seth", "setPartyMode : state : " + state);

            // Kept in a field rather than captured by the listener, so turning party on again with
            // another effect changes what the reused listener sends.
            currentPartyEffect = partyEffect;

            /* soundMeter 리스너 객체를 생성해준다. */
            if (onSoundMeterListener == null) {
                onSoundMeterListener = new SoundMeter.OnSoundMeterListener() {
                    @Override
                    public void hear(int value) {
                        Log.i("seth", "setPartyMode : hear : value : " + value + ", partyEffect : " + currentPartyEffect);

                        synchronized (isPartyCmdReady) {
                            // A reading is sent only after the previous command has returned and
                            // 500 ms have passed. All other readings are dropped.
                            if (isPartyCmdReady && isPartyTimerReady) {

                                isPartyCmdReady = false;
                                isPartyTimerReady = false;

                                Bundle bundle = new Bundle();
                                bundle.putInt("key_control_mode_party_effect", currentPartyEffect);
                                bundle.putInt("key_control_mode_party_value", value);
                                // The party model is fetched by using its mode ordinal as an index
                                // into the smart list.
                                bundle.putParcelable("key_control_mode_party_parcelable", model.getModeSmartModelList().get(ModeSmartModel.Mode.MODE_SMART_PARTY.ordinal()));
                                bus.post(new UseCaseEvent("DO_CONTROL_MODE_PARTY_USECASE", bundle));

                                /* party 명령을 다시 보낼 수 있게 해주는 timer */
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isPartyTimerReady = true;
                                    }
                                }, 500);
                            }
                        }
                    }
                };
            }

            /* soundMeter 시작! */
            if (soundMeter == null) {
                // A meter is only made when none exists, so turning party on twice does not start
                // a second meter.
                soundMeter = new SoundMeter(onSoundMeterListener);
                soundMeter.start();
            }

            /* if party 를 조절하는 on/off 버튼을 OFF 한 경우 이다. */
        } else {

            /* soundMeter 를 해제해준다. (아예! 없애준다.) */
            if (soundMeter != null) {
                // The meter is stopped and discarded, but onSoundMeterListener is kept and reused
                // by the next ON.
                soundMeter.stop();
                soundMeter = null;
            }
        }
    }

    private void setQuickMode(boolean state) {

        Log.i("seth", "setQuickMode : state : " + state);

        // Quick control only acts when turned on; OFF sends nothing.
        if (state) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_control_mode_quick_parcelable", model.getModeSmartModelList().get(ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL.ordinal()));
            bus.post(new UseCaseEvent("DO_CONTROL_MODE_QUICK_USECASE", bundle));
        }
    }

    public void setCustomMode(int pos, boolean state) {

        Log.i("seth", "setCustomMode : pos : " + pos + ", state : " + state);

        // pos indexes the custom model list directly; OFF sends nothing.
        if (state) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_control_mode_custom_parcelable", model.getModeCustomModelList().get(pos));
            bus.post(new UseCaseEvent("DO_CONTROL_MODE_CUSTOM_USECASE", bundle));
        }
    }

    public void pauseCallListener() {
        isCallingListenerPause = true;
    }

    /**
     * Pauses instead of stopping, so resumeSensors can carry on with the same objects; sensors
     * that are null are skipped.
     */
    public void pauseSensors() {
        if (shakeEventListener != null) {
            shakeEventListener.pause();
        }
        if (soundMeter != null) {
            soundMeter.pause();
        }
    }

    public void resumeCallListener() {
        isCallingListenerPause = false;
    }

    /**
     * Called when calling mode is turned off and after a successful custom command; null sensors
     * are skipped.
     */
    public void resumeSensors() {
        if (shakeEventListener != null) {
            shakeEventListener.resume();
        }
        if (soundMeter != null) {
            soundMeter.resume();
        }
    }

    /**
     * After this, turning party on builds a new meter because soundMeter is null, but shake mode
     * cannot start again because setShakeMode needs shakeEventListener.
     */
    public void stopSensors() {
        if (shakeEventListener != null) {
            shakeEventListener.stop();
            shakeEventListener = null;
        }
        if (soundMeter != null) {
            soundMeter.stop();
            soundMeter = null;
        }
    }
}
