/*
 * Runs as a long-lived Android service that turns request events posted on the event bus into use
 * case calls and posts each outcome back on the same bus. onCreate builds every use case once from
 * gatewayUseCaseFactory and installs the LMC callback. After that, onUseCaseEvent picks a handler
 * by the event's type string; the handler reads and converts its inputs from the event Bundle, and
 * the use case callbacks write mapped results into the shared model before posting a
 * UseCaseResultEvent with a success flag. Errors pass through handleUseCaseError, which hands an
 * unauthorised user to AuthService and answers an HTTP timeout by pausing the job executor and
 * opening a retry dialog. onServiceEvent drives start-up and restart by raising and clearing
 * AppApplication's initializing flag and starting ModeService. onStartCommand routes widget button
 * intents, and together with onDestroy it arms a repeating restart alarm that a boot or restart
 * intent cancels.
 */
package com.lge.lightingble.view.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseService;
import com.lge.lightingble.data.exception.HttpTimeoutException;
import com.lge.lightingble.data.exception.UnAthorizedUserException;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.interactor.DoAddNewBulbToDbUseCase;
import com.lge.lightingble.domain.interactor.DoApplyFavoriteSettingUseCase;
import com.lge.lightingble.domain.interactor.DoAuthenticationUserUseCase;
import com.lge.lightingble.domain.interactor.DoCancelAllJobExecutorUseCase;
import com.lge.lightingble.domain.interactor.DoChangeBulbInfoUseCase;
import com.lge.lightingble.domain.interactor.DoChangeGroupNameUseCase;
import com.lge.lightingble.domain.interactor.DoCheckAppDefaultDbUseCase;
import com.lge.lightingble.domain.interactor.DoCheckGatewayRebootUseCase;
import com.lge.lightingble.domain.interactor.DoCheckGatewayUpdateUseCase;
import com.lge.lightingble.domain.interactor.DoCheckLightUpdateUseCase;
import com.lge.lightingble.domain.interactor.DoCheckModeDefaultDbUseCase;
import com.lge.lightingble.domain.interactor.DoCheckSetupCodeUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbBrightUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbColorUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbIdentifyUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbLevelUseCase;
import com.lge.lightingble.domain.interactor.DoControlBulbPowerUseCase;
import com.lge.lightingble.domain.interactor.DoControlModeCallingUseCase;
import com.lge.lightingble.domain.interactor.DoDeleteScheduleTimerUseCase;
import com.lge.lightingble.domain.interactor.DoEditGatewayNameUseCase;
import com.lge.lightingble.domain.interactor.DoEditGroupListUseCase;
import com.lge.lightingble.domain.interactor.DoEditUserGroupListUseCase;
import com.lge.lightingble.domain.interactor.DoGetAppDefaultDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetBulbListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetBulbListUseCase;
import com.lge.lightingble.domain.interactor.DoGetColorListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetGatewayListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetGatewayListFromServerUseCase;
import com.lge.lightingble.domain.interactor.DoGetGroupListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetGroupListUseCase;
import com.lge.lightingble.domain.interactor.DoGetModeListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetScheduleListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoGetScheduleListUseCase;
import com.lge.lightingble.domain.interactor.DoGetSearchedGatewayUseCase;
import com.lge.lightingble.domain.interactor.DoGetSearchedLightCountUseCase;
import com.lge.lightingble.domain.interactor.DoGetUserGroupListFromDbUseCase;
import com.lge.lightingble.domain.interactor.DoPauseJobExecutorUseCase;
import com.lge.lightingble.domain.interactor.DoPerformGatewayUpdateUseCase;
import com.lge.lightingble.domain.interactor.DoPerformLightUpdateTriggerUseCase;
import com.lge.lightingble.domain.interactor.DoPerformLightUpdateUseCase;
import com.lge.lightingble.domain.interactor.DoPerformZigbeeUpdateUseCase;
import com.lge.lightingble.domain.interactor.DoResetGatewayDbUseCase;
import com.lge.lightingble.domain.interactor.DoResetGatewayUseCase;
import com.lge.lightingble.domain.interactor.DoResumeJobExecutorUseCase;
import com.lge.lightingble.domain.interactor.DoSaveControlLightInfoToDbUseCase;
import com.lge.lightingble.domain.interactor.DoSaveFavoriteSettingUseCase;
import com.lge.lightingble.domain.interactor.DoSendSessionKeyUseCase;
import com.lge.lightingble.domain.interactor.DoSetLmcServiceCallbackUseCase;
import com.lge.lightingble.domain.interactor.DoStartNotifyReceiverUseCase;
import com.lge.lightingble.domain.interactor.DoStopNotifyReceiverUseCase;
import com.lge.lightingble.domain.interactor.DoStopSearchedGatewayUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateAppThemeUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateGatewayRegisteredStateUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateGatewaySelectedStateUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateModeStateDbUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateScheduleStateUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateScheduleTimerUseCase;
import com.lge.lightingble.domain.interactor.DoUpdateWidgetRoomDbUseCase;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.type.App;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Color;
import com.lge.lightingble.domain.type.Gateway;
import com.lge.lightingble.domain.type.Group;
import com.lge.lightingble.domain.type.LmcDevice;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.domain.type.Schedule;
import com.lge.lightingble.domain.type.Upgrade;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.model.ScheduleTimerAddScheduleModel;
import com.lge.lightingble.model.ScheduleTimerAddSleepModel;
import com.lge.lightingble.model.ScheduleTimerAddWakeUpModel;
import com.lge.lightingble.model.mapper.AppModelMapper;
import com.lge.lightingble.model.mapper.BulbModelMapper;
import com.lge.lightingble.model.mapper.ColorModelMapper;
import com.lge.lightingble.model.mapper.GatewayModelMapper;
import com.lge.lightingble.model.mapper.GroupModelMapper;
import com.lge.lightingble.model.mapper.LmcDeviceModelMapper;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.model.mapper.ScheduleModelMapper;
import com.lge.lightingble.model.mapper.UpgradeModelMapper;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.LmcServiceEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ServiceEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.receiver.ControlReceiver;
import com.lge.lightingble.view.value.GroupDefaultValue;
import com.lge.lightingble.view.value.ModeDefaultValue;
import com.lge.lightingble.view.widget.appwidget.AppWidget2x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x2Helper;
import com.squareup.otto.Subscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

/**
 * model and bus, used throughout, are not declared here and come from BaseService or its
 * ancestors. The use case callbacks write into model, and screens read from it once the matching
 * result event arrives.
 */
public class ControlService extends BaseService {

    public static final String TAG = ControlService.class.getName();

    /**
     * Injected mappers turn the domain entities returned by the use cases into the model classes
     * kept in model. Each one is used inside a use case callback, just before its result is stored
     * or posted.
     */
    @Inject
    AppModelMapper appModelMapper;
    @Inject
    GatewayModelMapper gatewayModelMapper;
    @Inject
    GroupModelMapper groupModelMapper;
    @Inject
    ColorModelMapper colorModelMapper;
    @Inject
    BulbModelMapper bulbModelMapper;
    @Inject
    ScheduleModelMapper scheduleModelMapper;
    @Inject
    UpgradeModelMapper upgradeModelMapper;
    @Inject
    ModeModelMapper modeModelMapper;
    @Inject
    LmcDeviceModelMapper lmcDeviceModelMapper;

    /**
     * One helper per widget size. handleAppWidgetAction routes widget intents to these helpers,
     * and handleWidgetUpdate calls settingAction on all three to redraw them.
     */
    @Inject
    AppWidget2x1Helper appWidget2x1Helper;
    @Inject
    AppWidget4x1Helper appWidget4x1Helper;
    @Inject
    AppWidget4x2Helper appWidget4x2Helper;

    /**
     * Supplies the gateway device id, session key and phone device id that doSendSessionKeyUseCase
     * sends, read at the moment of each request. The LMC callback also calls its resume method.
     */
    @Inject
    LmcManager lmcManager;
    /**
     * Creates every use case field in onCreate; no other code in this class builds a use case.
     */
    @Inject
    GatewayUseCaseFactory gatewayUseCaseFactory;

    /**
     * Each use case field stays null until onCreate assigns it. From then on, the same object
     * serves every event of its type for the life of the service.
     */
    private DoCancelAllJobExecutorUseCase doCancelAllJobExecutorUseCase;
    private DoPauseJobExecutorUseCase doPauseJobExecutorUseCase;
    private DoResumeJobExecutorUseCase doResumeJobExecutorUseCase;
    private DoCheckAppDefaultDbUseCase doCheckAppDefaultDbUseCase;
    private DoGetAppDefaultDbUseCase doGetAppDefaultDbUseCase;
    private DoUpdateAppThemeUseCase doUpdateAppThemeUseCase;
    private DoGetSearchedGatewayUseCase doGetSearchedGatewayUseCase;
    private DoStopSearchedGatewayUseCase doStopSearchedGatewayUseCase;
    private DoGetGatewayListFromDbUseCase doGetGatewayListFromDbUseCase;
    private DoGetGatewayListFromServerUseCase doGetGatewayListFromServerUseCase;
    private DoUpdateGatewaySelectedStateUseCase doUpdateGatewaySelectedStateUseCase;
    private DoEditGatewayNameUseCase doEditGatewayNameUseCase;
    private DoCheckSetupCodeUseCase doCheckSetupCodeUseCase;
    private DoAuthenticationUserUseCase doAuthenticationUserUseCase;
    private DoUpdateGatewayRegisteredStateUseCase doUpdateGatewayRegisteredStateUseCase;
    private DoCheckModeDefaultDbUseCase doCheckModeDefaultDbUseCase;
    private DoSendSessionKeyUseCase doSendSessionKeyUseCase;
    private DoGetGroupListUseCase doGetGroupListUseCase;
    private DoGetBulbListUseCase doGetBulbListUseCase;
    private DoGetSearchedLightCountUseCase doGetSearchedLightCountUseCase;
    private DoAddNewBulbToDbUseCase doAddNewBulbToDbUseCase;
    private DoGetGroupListFromDbUseCase doGetGroupListFromDbUseCase;
    private DoGetBulbListFromDbUseCase doGetBulbListFromDbUseCase;
    private DoChangeBulbInfoUseCase doChangeBulbInfoUseCase;
    private DoChangeGroupNameUseCase doChangeGroupNameUseCase;
    private DoGetScheduleListUseCase doGetScheduleListUseCase;
    private DoUpdateWidgetRoomDbUseCase doUpdateWidgetRoomDbUseCase;
    private DoGetUserGroupListFromDbUseCase doGetUserGroupListFromDbUseCase;
    private DoGetModeListFromDbUseCase doGetModeListFromDbUseCase;
    private DoCheckGatewayUpdateUseCase doCheckGatewayUpdateUseCase;
    private DoCheckLightUpdateUseCase doCheckLightUpdateUseCase;
    private DoPerformGatewayUpdateUseCase doPerformGatewayUpdateUseCase;
    private DoPerformZigbeeUpdateUseCase doPerformZigbeeUpdateUseCase;
    private DoPerformLightUpdateUseCase doPerformLightUpdateUseCase;
    private DoPerformLightUpdateTriggerUseCase doPerformLightUpdateTriggerUseCase;
    private DoCheckGatewayRebootUseCase doCheckGatewayRebootUseCase;
    private DoGetScheduleListFromDbUseCase doGetScheduleListFromDbUseCase;
    private DoGetColorListFromDbUseCase doGetColorListFromDbUseCase;

    private DoControlBulbPowerUseCase doControlBulbPowerUseCase;
    private DoControlBulbLevelUseCase doControlBulbLevelUseCase;
    private DoControlModeCallingUseCase doControlModeCallingUseCase;
    private DoControlBulbColorUseCase doControlBulbColorUseCase;
    private DoControlBulbBrightUseCase doControlBulbBrightUseCase;
    private DoControlBulbIdentifyUseCase doControlBulbIdentifyUseCase;
    private DoStartNotifyReceiverUseCase doStartNotifyReceiverUseCase;
    private DoStopNotifyReceiverUseCase doStopNotifyReceiverUseCase;
    private DoUpdateModeStateDbUseCase doUpdateModeStateDbUseCase;

    private DoEditGroupListUseCase doEditGroupListUseCase;
    private DoEditUserGroupListUseCase doEditUserGroupListUseCase;

    private DoUpdateScheduleTimerUseCase doUpdateScheduleTimerUseCase;
    private DoUpdateScheduleStateUseCase doUpdateScheduleStateUseCase;
    private DoDeleteScheduleTimerUseCase doDeleteScheduleTimerUseCase;

    private DoSaveControlLightInfoToDbUseCase doSaveControlLightInfoToDbUseCase;

    private DoSaveFavoriteSettingUseCase doSaveFavoriteSettingUseCase;
    private DoApplyFavoriteSettingUseCase doApplyFavoriteSettingUseCase;

    private DoSetLmcServiceCallbackUseCase doSetLmcServiceCallbackUseCase;

    private DoResetGatewayUseCase doResetGatewayUseCase;
    private DoResetGatewayDbUseCase doResetGatewayDbUseCase;

    /**
     * Counts HTTP timeouts seen by handleUseCaseError outside initialization. It is incremented
     * before being compared with 1, so the first timeout takes it from 0 to 1, meets the limit and
     * sets it back to 0. With this limit, every such timeout opens the retry dialog, and the value
     * rests at 0 between calls.
     */
    private int retryUseCaseCount = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each create call below yields the single instance its field keeps, so every later event
        // of that type runs through the same use case object.
        doCancelAllJobExecutorUseCase = gatewayUseCaseFactory.createDoCancelAllJobExecutorUseCase();
        doPauseJobExecutorUseCase = gatewayUseCaseFactory.createDoPauseJobExecutorUseCase();
        doResumeJobExecutorUseCase = gatewayUseCaseFactory.createDoResumeJobExecutorUseCase();
        doCheckAppDefaultDbUseCase = gatewayUseCaseFactory.createCheckAppDefaultDbUseCase();
        doGetAppDefaultDbUseCase = gatewayUseCaseFactory.createGetAppDefaultDbUseCase();
        doUpdateAppThemeUseCase = gatewayUseCaseFactory.createUpdateAppThemeUseCase();
        doGetSearchedGatewayUseCase = gatewayUseCaseFactory.createDoGetSearchedGatewayUseCase();
        doStopSearchedGatewayUseCase = gatewayUseCaseFactory.createDoStopSearchedGatewayUseCase();
        doGetGatewayListFromDbUseCase = gatewayUseCaseFactory.createDoGetGatewayFromDbUseCase();
        doGetGatewayListFromServerUseCase = gatewayUseCaseFactory.createDoGetGatewayFromServerUseCase();
        doUpdateGatewaySelectedStateUseCase = gatewayUseCaseFactory.createUpdateGatewaySelectedStateUseCase();
        doEditGatewayNameUseCase = gatewayUseCaseFactory.createEditGatewayNameUseCase();
        doCheckSetupCodeUseCase = gatewayUseCaseFactory.createCheckSetupCodeUseCase();
        doAuthenticationUserUseCase = gatewayUseCaseFactory.createAuthenticationUserUseCase();
        doUpdateGatewayRegisteredStateUseCase = gatewayUseCaseFactory.createUpdateGatewayRegisteredStateUseCase();
        doCheckModeDefaultDbUseCase = gatewayUseCaseFactory.createDoCheckModeDefaultDbUseCase();
        doSendSessionKeyUseCase = gatewayUseCaseFactory.createDoSendSessionKeyUseCase();
        doGetGroupListUseCase = gatewayUseCaseFactory.createGetGroupListUseCase();
        doGetBulbListUseCase = gatewayUseCaseFactory.createGetBulbListUseCase();
        doGetSearchedLightCountUseCase = gatewayUseCaseFactory.createGetSearchedLightCountUseCase();
        doAddNewBulbToDbUseCase = gatewayUseCaseFactory.createAddNewBulbToDbUseCase();
        doGetGroupListFromDbUseCase = gatewayUseCaseFactory.createGetGroupListFromDbUseCase();
        doGetBulbListFromDbUseCase = gatewayUseCaseFactory.createGetBulbListFromDbUseCase();
        doChangeBulbInfoUseCase = gatewayUseCaseFactory.createDoChangeBulbInfoUseCase();
        doChangeGroupNameUseCase = gatewayUseCaseFactory.createDoChangeGroupNameUseCase();
        doGetScheduleListUseCase = gatewayUseCaseFactory.createGetScheduleListUseCase();
        doUpdateWidgetRoomDbUseCase = gatewayUseCaseFactory.createDoUpdateWidgetRoomDbUseCase();
        doGetUserGroupListFromDbUseCase = gatewayUseCaseFactory.createGetUserGroupListFromDbUseCase();
        doGetModeListFromDbUseCase = gatewayUseCaseFactory.createGetModeListFromDbUseCase();
        doCheckGatewayUpdateUseCase = gatewayUseCaseFactory.createDoCheckGatewayUpdateUseCase();
        doCheckLightUpdateUseCase = gatewayUseCaseFactory.createDoCheckLightUpdateUseCase();
        doPerformGatewayUpdateUseCase = gatewayUseCaseFactory.createDoPerformGatewayUpdateUseCase();
        doPerformZigbeeUpdateUseCase = gatewayUseCaseFactory.createDoPerformZigbeeUpdateUseCase();
        doPerformLightUpdateUseCase = gatewayUseCaseFactory.createDoPerformLightUpdateUseCase();
        doPerformLightUpdateTriggerUseCase = gatewayUseCaseFactory.createDoPerformLightUpdateTriggerUseCase();
        doCheckGatewayRebootUseCase = gatewayUseCaseFactory.createDoCheckGatewayRebootUseCase();
        doGetScheduleListFromDbUseCase = gatewayUseCaseFactory.createGetScheduleListFromDbUseCase();
        doGetColorListFromDbUseCase = gatewayUseCaseFactory.createGetColorListFromDbUseCase();
        doControlBulbPowerUseCase = gatewayUseCaseFactory.createDoControlBulbPowerUseCase();
        doControlBulbLevelUseCase = gatewayUseCaseFactory.createDoControlBulbLevelUseCase();
        doControlModeCallingUseCase = gatewayUseCaseFactory.createDoControlModeCallingUseCase();
        doControlBulbColorUseCase = gatewayUseCaseFactory.createDoControlBulbColorUseCase();
        doControlBulbBrightUseCase = gatewayUseCaseFactory.createDoControlBulbBrightUseCase();
        doControlBulbIdentifyUseCase = gatewayUseCaseFactory.createDoControlBulbIdentifyUseCase();
        doStartNotifyReceiverUseCase = gatewayUseCaseFactory.createDoStartNotifyReceiverUseCase();
        doStopNotifyReceiverUseCase = gatewayUseCaseFactory.createDoStopNotifyReceiverUseCase();
        doUpdateModeStateDbUseCase = gatewayUseCaseFactory.createDoUpdateModeStateDbUseCase();
        doEditGroupListUseCase = gatewayUseCaseFactory.createDoEditGroupListUseCase();
        doEditUserGroupListUseCase = gatewayUseCaseFactory.createDoEditUserGroupListUseCase();
        doUpdateScheduleTimerUseCase = gatewayUseCaseFactory.createDoUpdateScheduleTimerUseCase();
        doUpdateScheduleStateUseCase = gatewayUseCaseFactory.createDoUpdateScheduleStateUseCase();
        doDeleteScheduleTimerUseCase = gatewayUseCaseFactory.createDoDeleteScheduleTimerUseCase();
        doSaveControlLightInfoToDbUseCase = gatewayUseCaseFactory.createDoSaveControlLightInfoToDbUseCase();
        doSaveFavoriteSettingUseCase = gatewayUseCaseFactory.createDoSaveFavoriteSettingUseCase();
        doApplyFavoriteSettingUseCase = gatewayUseCaseFactory.createDoApplyFavoriteSettingUseCase();
        doSetLmcServiceCallbackUseCase = gatewayUseCaseFactory.createDoSetLmcServiceCallbackUseCase();
        // Field names and factory method names differ here: doResetGatewayUseCase comes from
        // createDoResetGatewayLightUseCase and doResetGatewayDbUseCase from
        // createDoResetSettingInitializeUseCase. Keep this pairing when editing, because matching
        // by name would swap them.
        doResetGatewayUseCase = gatewayUseCaseFactory.createDoResetGatewayLightUseCase();
        doResetGatewayDbUseCase = gatewayUseCaseFactory.createDoResetSettingInitializeUseCase();
        // Executes doSetLmcServiceCallbackUseCase, which is assigned just above, so this call has
        // to stay after the factory calls.
        setLmcServiceCallback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The alarm set here is the one unregisterRestartAlarm cancels when onStartCommand sees
        // boot completed or the restart action. Any other start request, including a widget click
        // or a null intent, leaves it running.
        registerRestartAlarm();

        Log.d(TAG, "ControlService_Destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system hands a null intent when it re-creates the service with no start request to
        // redeliver. That case goes straight to RestartService without touching the restart alarm.
        if (intent == null) {
            Intent restartIntent = new Intent(getApplicationContext(), RestartService.class);
            startService(restartIntent);
        } else {
            Log.d(TAG, "devuser_onStartCommand " + intent.getAction());
            // Boot completed and the restart action both mean the service is up again, so the
            // repeating restart alarm is cancelled before RestartService is started. Left armed,
            // it would keep sending the restart broadcast to ControlReceiver.
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) || "action_restart_persistent_service".equals(intent.getAction())) {
                unregisterRestartAlarm();
                Intent restartIntent = new Intent(getApplicationContext(), RestartService.class);
                startService(restartIntent);
            } else if ("ACTION_START_CONTROL_SERVICE".equals(intent.getAction())) {
                // DO NOTHING
            } else {
                // Every other action goes to the widget router, which silently ignores strings it
                // does not match. ACTION_START_CONTROL_SERVICE only gets the service running and
                // does nothing more.
                handleAppWidgetAction(intent);
            }
        }
        // The restart policy returned to the system is whatever BaseService decides; nothing here
        // overrides it.
        return super.onStartCommand(intent, flags, startId);
    }

    private void setLmcServiceCallback() {
        // Installs a callback that turns each LMC event into a bus post. Toast and progress-dialog
        // requests become popup events, server connect and register outcomes become
        // LmcServiceEvent types, and the registered device list goes into model without any post.
        doSetLmcServiceCallbackUseCase.execute(new DoSetLmcServiceCallbackUseCase.Callback() {
            @Override
            public void onShowToastPopup(String msg) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", msg));
            }

            @Override
            public void onShowProgressDialog(String msg) {
                // Show and hide go out as two separate ProgressPopupEvent types; show carries the
                // message and hide carries none.
                bus.post(new ProgressPopupEvent("show_progress_dialog", msg));
            }

            @Override
            public void onHideProgressDialog() {
                bus.post(new ProgressPopupEvent("hide_progress_dialog"));
            }

            @Override
            public void onServerStateConnectComplete() {
                // Screens subscribe to these LmcServiceEvent type strings, one per server
                // callback, so renaming a string here breaks its listeners.
                bus.post(new LmcServiceEvent("SERVER_STATE_CONNECT_COMPLETE"));
            }

            @Override
            public void onServerStateConnectError() {
                bus.post(new LmcServiceEvent("SERVER_STATE_CONNECT_ERROR"));
            }

            @Override
            public void onServerRegisterDeviceComplete() {
                bus.post(new LmcServiceEvent("SERVER_REGISTER_DEVICE_COMPLETE"));
            }

            @Override
            public void onServerRegisterDeviceCompleteForAccount() {
                bus.post(new LmcServiceEvent("SERVER_REGISTER_DEVICE_COMPLETE_FOR_ACCOUNT"));
            }

            @Override
            public void onServerRegisterDeviceError() {
                bus.post(new LmcServiceEvent("SERVER_REGISTER_DEVICE_ERROR"));
            }

            // No event is posted after this store, so screens see the new device list only when
            // they next read model.
            @Override
            public void onServerRegisteredDeviceList(List<LmcDevice> domainLmcDeviceListEntity) {
                // SAVE TO MODEL
                model.setLmcDeviceModelList(lmcDeviceModelMapper.transform(domainLmcDeviceListEntity));
            }

            @Override
            public void onSuccess() {
                // LmcManager drops its state messages until this callback is in place, so the
                // readiness check runs again now.
                lmcManager.resume();
            }

            // A failure to install the callback is dropped here: nothing is posted and
            // lmcManager.resume() is not reached.
            @Override
            public void onError(ErrorBundle errorBundle) {

            }
        });
    }

    /**
     * Maps a widget button intent to its helper call by exact action string. The 2x1 widget knows
     * SETTING, ALL and FIRST, and the 4x1 widget adds SECOND and THIRD. The 4x2 widget has those
     * plus DIM and the MINUS_1, MINUS_10, PLUS_1 and PLUS_10 steps, which go to onClickMinus1,
     * onClickMinus10, onClickPlus1 and onClickPlus10. An action matching none of the strings does
     * nothing, so a misspelt action fails silently.
     */
    private void handleAppWidgetAction(Intent intent) {
        if ("Widget2x1.ACTION_SETTING".equals(intent.getAction())) {
            appWidget2x1Helper.settingAction();
        } else if ("Widget2x1.ACTION_ALL".equals(intent.getAction())) {
            appWidget2x1Helper.onClickAll();
        } else if ("Widget2x1.ACTION_FIRST".equals(intent.getAction())) {
            appWidget2x1Helper.onClickFirst();
        } else if ("Widget4x1.ACTION_SETTING".equals(intent.getAction())) {
            appWidget4x1Helper.settingAction();
        } else if ("Widget4x1.ACTION_ALL".equals(intent.getAction())) {
            appWidget4x1Helper.onClickAll();
        } else if ("Widget4x1.ACTION_FIRST".equals(intent.getAction())) {
            appWidget4x1Helper.onClickFirst();
        } else if ("Widget4x1.ACTION_SECOND".equals(intent.getAction())) {
            appWidget4x1Helper.onClickSecond();
        } else if ("Widget4x1.ACTION_THIRD".equals(intent.getAction())) {
            appWidget4x1Helper.onClickThird();
        } else if ("Widget4x2.ACTION_SETTING".equals(intent.getAction())) {
            appWidget4x2Helper.settingAction();
        } else if ("Widget4x2.ACTION_ALL".equals(intent.getAction())) {
            appWidget4x2Helper.onClickAll();
        } else if ("Widget4x2.ACTION_FIRST".equals(intent.getAction())) {
            appWidget4x2Helper.onClickFirst();
        } else if ("Widget4x2.ACTION_SECOND".equals(intent.getAction())) {
            appWidget4x2Helper.onClickSecond();
        } else if ("Widget4x2.ACTION_THIRD".equals(intent.getAction())) {
            appWidget4x2Helper.onClickThird();
        } else if ("Widget4x2.ACTION_DIM".equals(intent.getAction())) {
            appWidget4x2Helper.onClickDim();
        } else if ("Widget4x2.ACTION_DIM_MINUS_1".equals(intent.getAction())) {
            appWidget4x2Helper.onClickMinus1();
        } else if ("Widget4x2.ACTION_DIM_MINUS_10".equals(intent.getAction())) {
            appWidget4x2Helper.onClickMinus10();
        } else if ("Widget4x2.ACTION_DIM_PLUS_1".equals(intent.getAction())) {
            appWidget4x2Helper.onClickPlus1();
        } else if ("Widget4x2.ACTION_DIM_PLUS_10".equals(intent.getAction())) {
            appWidget4x2Helper.onClickPlus10();
        }
    }

    // Returns true when the caller should report the error itself
    private boolean handleUseCaseError(ErrorBundle errorBundle) {
        // Starts true, so any exception other than the two handled kinds, a null one included, is
        // left for the caller to report.
        boolean isToastError = true;

        // An unauthorised user is handed to AuthService: the bus event lands in onServiceEvent,
        // which starts that service. The running check keeps repeated failures from asking again
        // while AuthService is already up, and the caller stays silent because the auth flow takes
        // over.
        if (errorBundle.getException() instanceof UnAthorizedUserException) {
            if (!checkServiceRunning(AuthService.class)) {
                bus.post(new ServiceEvent("service_auth_started"));
            }
            isToastError = false;
        } else if (errorBundle.getException() instanceof HttpTimeoutException) {
            // Timeouts during the start-up window opened by serviceMainStarted open no dialog, yet
            // the method still returns false below, so the caller posts no result event for them
            // either.
            if (!AppApplication.isInitializing()) {
                if (++retryUseCaseCount >= 1) {
                    retryUseCaseCount = 0;
                    // Pause goes through the bus to this service's own onUseCaseEvent and
                    // doPauseJobExecutorUseCase. The dialog then opens with the retry layout and
                    // the Confirm, Retry and Finish labels.
                    bus.post(new UseCaseEvent("DO_PAUSE_JOB_EXECUTOR_USECASE"));
                    bus.post(new DialogPopupEvent("show_dialog_popup",
                            R.layout.dialog_retry_usecase_error,
                            "Confirm",
                            "Retry",
                            "Finish",
                            true,
                            false));
                }
            }
            // A timeout is never left to the caller, whether or not the dialog was shown.
            isToastError = false;
        }


        return isToastError;
    }

    /**
     * Redraws all three widget sizes through the same settingAction the SETTING widget buttons
     * use. It is called after start-up, after a restart, after group list loads and on each notify
     * event.
     */
    private void handleWidgetUpdate() {
        appWidget2x1Helper.settingAction();
        appWidget4x1Helper.settingAction();
        appWidget4x2Helper.settingAction();
    }

    /**
     * Scans the services ActivityManager reports as running and matches by fully qualified class
     * name. The limit is Integer.MAX_VALUE, so no entry is cut off. The loop stops at the first
     * hit, and false means no entry matched.
     */
    private boolean checkServiceRunning(Class<?> serviceClass) {
        boolean running = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                running = true;
                break;
            }
        }
        return running;
    }

    @Subscribe
    public void onServiceEvent(ServiceEvent event) {
        // Dispatches start-up and auth lifecycle events by type string; an unknown type falls
        // through the switch and is ignored.
        switch (event.getType()) {
            case "service_main_started":
                serviceMainStarted();
                break;
            // The type string service_control_initialed leads to serviceMainInitialed. The two
            // names differ, so search by the string when tracing who posts it.
            case "service_control_initialed":
                serviceMainInitialed();
                break;
            case "service_restart_success":
                serviceRestartSuccess();
                break;
            case "service_auth_started":
                serviceAuthStarted();
                break;
            case "service_auth_success":
                serviceAuthSuccess();
                break;
        }
    }

    private void serviceMainStarted() {
        // Begins the start-up sequence at most once at a time: while AppApplication reports
        // initializing, a repeated main-started event does nothing. The flag is raised before the
        // first use case is requested and cleared by serviceMainInitialed, and handleUseCaseError
        // reads it to hold back the timeout dialog during this window.
        if (!AppApplication.isInitializing()) {
            bus.post(new ProgressPopupEvent("show_progress_bar"));
            AppApplication.setInitializing(true);
            Bundle bundle = new Bundle();
            // The first step posts a request that this same service handles through
            // doCheckAppDefaultDbUseCase. An empty bundle suffices because that handler reads
            // nothing from it and only returns it in the result event.
            bus.post(new UseCaseEvent("DO_CHECK_APP_DEFAULT_DB_USECASE", bundle));
        }
    }

    private void serviceMainInitialed() {
        // Closes what serviceMainStarted opened: the progress bar is hidden and the initializing
        // flag cleared, then ModeService is started and the widgets are redrawn.
        bus.post(new ProgressPopupEvent("hide_progress_bar"));
        AppApplication.setInitializing(false);

        Intent intent = new Intent(getApplicationContext(), ModeService.class);
        startService(intent);

        // widget
        handleWidgetUpdate();
    }

    /**
     * Same follow-up as serviceMainInitialed, but it leaves the progress bar and the initializing
     * flag untouched.
     */
    private void serviceRestartSuccess() {
        Intent intent = new Intent(getApplicationContext(), ModeService.class);
        startService(intent);

        // widget
        handleWidgetUpdate();
    }

    /**
     * Reached from the service_auth_started event that handleUseCaseError posts after an
     * unauthorised error. startService on an AuthService that is already running delivers another
     * start command rather than creating a second instance.
     */
    private void serviceAuthStarted() {
        Intent intent = new Intent(getApplicationContext(), AuthService.class);
        startService(intent);
    }

    private void serviceAuthSuccess() {

    }

    /**
     * Until ControlService runs again, ControlReceiver gets the restart action every second.
     */
    private void registerRestartAlarm() {
        Intent intent = new Intent(ControlService.this, ControlReceiver.class);
        intent.setAction(ControlReceiver.ACTION_RESTART_PERSISTENT_SERVICE);
        // The PendingIntent is identified by its ControlReceiver target, this action and request
        // code 0, and unregisterRestartAlarm must rebuild exactly these to cancel it. Asking again
        // while one exists returns the same PendingIntent, and setRepeating with it replaces the
        // earlier alarm, so repeated destroys do not stack alarms.
        PendingIntent sender = PendingIntent.getBroadcast(ControlService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // ELAPSED_REALTIME_WAKEUP counts time since boot and can wake the device. The first firing
        // is 50 ms from now, then one every 1000 ms.
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 50, 1000, sender);
    }

    private void unregisterRestartAlarm() {
        Intent intent = new Intent(ControlService.this, ControlReceiver.class);
        // This literal must equal ControlReceiver.ACTION_RESTART_PERSISTENT_SERVICE, the action
        // used when registering. AlarmManager.cancel matches PendingIntents by target, action and
        // request code, so with any other string cancel finds nothing and the alarm keeps firing.
        // onStartCommand compares against the same literal.
        intent.setAction("action_restart_persistent_service");
        PendingIntent sender = PendingIntent.getBroadcast(ControlService.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * Routes a request by its type string to the handler of the same name, passing the event's
     * bundle unchanged; types not listed are ignored. Handlers that read keys need a non-null
     * bundle. Most handlers echo that same bundle object in their result event, so a listener can
     * read its own request parameters back.
     */
    @Subscribe
    public void onUseCaseEvent(UseCaseEvent event) {
        switch (event.getType()) {
            case "DO_CANCEL_ALL_JOB_EXECUTOR_USECASE":
                doCancelAllJobExecutorUseCase(event.getBundle());
                break;
            case "DO_PAUSE_JOB_EXECUTOR_USECASE":
                doPauseJobExecutorUseCase(event.getBundle());
                break;
            case "DO_RESUME_JOB_EXECUTOR_USECASE":
                doResumeJobExecutorUseCase(event.getBundle());
                break;
            case "DO_CHECK_APP_DEFAULT_DB_USECASE":
                doCheckAppDefaultDbUseCase(event.getBundle());
                break;
            case "DO_GET_APP_DEFAULT_DB_USECASE":
                doGetAppDefaultDbUseCase(event.getBundle());
                break;
            case "DO_UPDATE_APP_THEME_USECASE":
                doUpdateAppThemeUseCase(event.getBundle());
                break;
            case "DO_GET_SEARCHED_GATEWAY_USECASE":
                doGetSearchedGatewayUseCase(event.getBundle());
                break;
            case "DO_STOP_SEARCHED_GATEWAY_USECASE":
                doStopSearchedGatewayUseCase(event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_DB_USECASE":
                doGetGatewayListFromDbUseCase(event.getBundle());
                break;
            case "DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE":
                doGetGatewayListFromServerUseCase(event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE":
                doUpdateGatewaySelectedStateUseCase(event.getBundle());
                break;
            case "DO_EDIT_GATEWAY_NAME_USECASE":
                doEditGatewayNameUseCase(event.getBundle());
                break;
            case "DO_CHECK_SETUP_CODE_USECASE":
                doCheckSetupCodeUseCase(event.getBundle());
                break;
            case "DO_AUTHENTICATION_USER_USECASE":
                doAuthenticationUserUseCase(event.getBundle());
                break;
            case "DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE":
                doUpdateGatewayRegisteredStateUseCase(event.getBundle());
                break;
            case "DO_CHECK_MODE_DEFAULT_DB_USECASE":
                doCheckModeDefaultDbUseCase(event.getBundle());
                break;
            case "DO_SEND_SESSION_KEY_USECASE":
                doSendSessionKeyUseCase(event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_USECASE":
                doGetGroupListUseCase(event.getBundle());
                break;
            case "DO_GET_BULB_LIST_USECASE":
                doGetBulbListUseCase(event.getBundle());
                break;
            // This type string lacks GET but reaches doGetSearchedLightCountUseCase, whose results
            // also carry DO_SEARCHED_LIGHT_COUNT_USECASE.
            case "DO_SEARCHED_LIGHT_COUNT_USECASE":
                doGetSearchedLightCountUseCase(event.getBundle());
                break;
            case "DO_ADD_NEW_BULB_TO_DB_USECASE":
                doAddNewBulbToDbUseCase(event.getBundle());
                break;
            case "DO_GET_GROUP_LIST_FROM_DB_USECASE":
                doGetGroupListFromDbUseCase(event.getBundle());
                break;
            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getBundle());
                break;
            case "DO_CHANGE_BULB_INFO_USECASE":
                doChangeBulbInfoUseCase(event.getBundle());
                break;
            case "DO_CHANGE_GROUP_NAME_USECASE":
                doChangeGroupNameUseCase(event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_USECASE":
                doGetScheduleListUseCase(event.getBundle());
                break;
            case "DO_GET_USER_GROUP_LIST_FROM_DB_USECASE":
                doGetUserGroupListFromDbUseCase(event.getBundle());
                break;
            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getBundle());
                break;
            case "DO_CHECK_GATEWAY_UPDATE_USECASE":
                doCheckGatewayUpdateUseCase(event.getBundle());
                break;
            case "DO_CHECK_LIGHT_UPDATE_USECASE":
                doCheckLightUpdateUseCase(event.getBundle());
                break;
            case "DO_PERFORM_GATEWAY_UPDATE_USECASE":
                doPerformGatewayUpdateUseCase(event.getBundle());
                break;
            case "DO_PERFORM_ZIGBEE_UPDATE_USECASE":
                doPerformZigbeeUpdateUseCase(event.getBundle());
                break;
            case "DO_PERFORM_LIGHT_UPDATE_USECASE":
                doPerformLightUpdateUseCase(event.getBundle());
                break;
            case "DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE":
                doPerformLightUpdateTriggerUseCase(event.getBundle());
                break;
            case "DO_CHECK_GATEWAY_REBOOT_USECASE":
                doCheckGatewayRebootUseCase(event.getBundle());
                break;
            case "DO_GET_SCHEDULE_LIST_FROM_DB_USECASE":
                doGetScheduleListFromDbUseCase(event.getBundle());
                break;
            case "DO_GET_COLOR_LIST_FROM_DB_USECASE":
                doGetColorListFromDbUseCase(event.getBundle());
                break;
            // This type runs doControlBulbPower, the handler whose name drops the UseCase suffix.
            case "DO_CONTROL_BULB_POWER_USECASE":
                doControlBulbPower(event.getBundle());
                break;
            case "DO_CONTROL_BULB_LEVEL_USECASE":
                doControlBulbLevelUseCase(event.getBundle());
                break;
            case "DO_CONTROL_BULB_COLOR_USECASE":
                doControlBulbColorUseCase(event.getBundle());
                break;
            case "DO_CONTROL_BULB_IDENTIFY_USECASE":
                doControlBulbIdentifyUseCase(event.getBundle());
                break;
            case "DO_UPDATE_MODE_STATE_DB_USECASE":
                doUpdateModeStateDbUseCase(event.getBundle());
                break;
            case "DO_CONTROL_MODE_CALLING_USECASE":
                doControlModeCallingUseCase(event.getBundle());
                break;
            // Shake, party, quick and custom have no use case of their own. Their handlers build
            // per-bulb lists and call the level or bright use cases.
            case "DO_CONTROL_MODE_SHAKE_USECASE":
                doControlModeShakeUseCase(event.getBundle());
                break;
            case "DO_CONTROL_MODE_PARTY_USECASE":
                doControlModePartyUseCase(event.getBundle());
                break;
            case "DO_CONTROL_MODE_QUICK_USECASE":
                doControlModeQuickUseCase(event.getBundle());
                break;
            case "DO_CONTROL_MODE_CUSTOM_USECASE":
                doControlModeCustomUseCase(event.getBundle());
                break;
            case "DO_EDIT_GROUP_LIST_USECASE":
                doEditGroupListUseCase(event.getBundle());
                break;
            case "DO_EDIT_USER_GROUP_LIST_USECASE":
                doEditUserGroupListUseCase(event.getBundle());
                break;
            // The three schedule-timer request types go to handlers named Add. All three report
            // under the single result type DO_UPDATE_SCHEDULE_TIMER_USECASE rather than their
            // request type.
            case "DO_UPDATE_SCHEDULE_TIMER_SCHEDULE_USECASE":
                doAddScheduleTimerScheduleUseCase(event.getBundle());
                break;
            case "DO_UPDATE_SCHEDULE_TIMER_WAKE_UP_USECASE":
                doAddScheduleTimerWakeUpUseCase(event.getBundle());
                break;
            case "DO_UPDATE_SCHEDULE_TIMER_SLEEP_USECASE":
                doAddScheduleTimerSleepUseCase(event.getBundle());
                break;
            case "DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE":
                doUpdateScheduleTimerStateUseCase(event.getBundle());
                break;
            case "DO_DELETE_SCHEDULE_TIMER_USECASE":
                doDeleteScheduleTimerUseCase(event.getBundle());
                break;
            case "DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE":
                doSaveControlLightInfoToDbUseCase(event.getBundle());
                break;
            case "DO_SAVE_FAVORITE_SETTING_USECASE":
                doSaveFavoriteSettingUseCase(event.getBundle());
                break;
            case "DO_APPLY_FAVORITE_SETTING_USECASE":
                doApplyFavoriteSettingUseCase(event.getBundle());
                break;
            case "DO_RESET_GATEWAY_DB_USECASE":
                doResetGatewayDbUseCase(event.getBundle());
                break;
            case "DO_RESET_GATEWAY_USECASE":
                doResetGatewayUseCase(event.getBundle());
                break;
            case "DO_UPDATE_WIDGET_ROOM_DB_USECASE":
                doUpdateWidgetRoomDbUseCase(event.getBundle());
                break;
        }
    }

    /**
     * Reports only through debug toasts: no UseCaseResultEvent follows either outcome, so no
     * listener can wait on a result of this type.
     */
    private void doCancelAllJobExecutorUseCase(final Bundle bundle) {
        doCancelAllJobExecutorUseCase.execute(new DoCancelAllJobExecutorUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCancelAllJobExecutorUseCase : onSuccess"));
            }

            @Override
            public void onError() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCancelAllJobExecutorUseCase : onError"));
            }
        });
    }

    /**
     * The pause callback carries no ErrorBundle, so its failure skips handleUseCaseError and
     * always posts a false result. The request bundle comes back in both cases.
     */
    private void doPauseJobExecutorUseCase(final Bundle bundle) {
        doPauseJobExecutorUseCase.execute(new DoPauseJobExecutorUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPauseJobExecutorUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_PAUSE_JOB_EXECUTOR_USECASE", true, bundle));
            }

            @Override
            public void onError() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPauseJobExecutorUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_PAUSE_JOB_EXECUTOR_USECASE", false, bundle));
            }
        });
    }

    /**
     * Same shape as the pause handler: without an ErrorBundle, both outcomes post a result with
     * the request bundle, and no auth or retry handling runs.
     */
    private void doResumeJobExecutorUseCase(final Bundle bundle) {
        doResumeJobExecutorUseCase.execute(new DoResumeJobExecutorUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResumeJobExecutorUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_RESUME_JOB_EXECUTOR_USECASE", true, bundle));
            }

            @Override
            public void onError() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResumeJobExecutorUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_RESUME_JOB_EXECUTOR_USECASE", false, bundle));
            }
        });
    }

    /**
     * Data and signal arrive separately: onThread stores the mapped AppModel in model, and
     * onSuccess posts only the result type with the request bundle. A listener therefore reads the
     * app settings from model after it gets the event. Most handlers below follow this split.
     */
    private void doCheckAppDefaultDbUseCase(final Bundle bundle) {
        doCheckAppDefaultDbUseCase.execute(new DoCheckAppDefaultDbUseCase.Callback() {
            @Override
            public void onThread(App domainAppEntity) {
                // SAVE TO MODEL
                AppModel appModel = appModelMapper.transform(domainAppEntity);
                model.setAppModel(appModel);
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckAppDefaultDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHECK_APP_DEFAULT_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                // The standard error path posts a false result only when handleUseCaseError leaves
                // the reporting to this caller. For an unauthorised user or a timeout, no result
                // event of this type is posted; AuthService or the retry handling takes over
                // instead.
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckAppDefaultDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CHECK_APP_DEFAULT_DB_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * Same flow and result pattern as doCheckAppDefaultDbUseCase under its own type; only the use
     * case differs.
     */
    private void doGetAppDefaultDbUseCase(final Bundle bundle) {
        doGetAppDefaultDbUseCase.execute(new DoGetAppDefaultDbUseCase.Callback() {
            @Override
            public void onThread(App domainAppEntity) {
                // SAVE TO MODEL
                AppModel appModel = appModelMapper.transform(domainAppEntity);
                model.setAppModel(appModel);
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetAppDefaultDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_APP_DEFAULT_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetAppDefaultDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_APP_DEFAULT_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doUpdateAppThemeUseCase(final Bundle bundle) {
        // Bundle.getInt gives 0 when the key is missing, so a request without
        // KEY_UPDATE_APP_THEME_ID asks for theme 0.
        int themeId = bundle.getInt("KEY_UPDATE_APP_THEME_ID");
        doUpdateAppThemeUseCase.execute(themeId, new DoUpdateAppThemeUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateAppThemeUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_UPDATE_APP_THEME_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateAppThemeUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_UPDATE_APP_THEME_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * A gateway search reports several times under one result type: each onSearch posts a SEARCH
     * state with the found gateway, and onSuccess posts FINISH. Both use a fresh bundle, so the
     * request bundle comes back only on error. Listeners tell the stages apart by
     * KEY_GET_SEARCHED_GATEWAY_STATE.
     */
    private void doGetSearchedGatewayUseCase(final Bundle bundle) {
        doGetSearchedGatewayUseCase.execute(new DoGetSearchedGatewayUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedGatewayUseCase : onSuccess"));

                Bundle result = new Bundle();
                result.putString("KEY_GET_SEARCHED_GATEWAY_STATE", "VALUE_GET_SEARCHED_GATEWAY_STATE_FINISH");
                bus.post(new UseCaseResultEvent("DO_GET_SEARCHED_GATEWAY_USECASE", true, result));
            }

            @Override
            public void onSearch(Gateway gatewayDomainEntity) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedGatewayUseCase : onSearch"));

                // A found gateway without a serial produces only the debug toast; no result is
                // posted for it.
                if (gatewayDomainEntity.serial != null) {
                    Bundle result = new Bundle();
                    result.putString("KEY_GET_SEARCHED_GATEWAY_STATE", "VALUE_GET_SEARCHED_GATEWAY_STATE_SEARCH");
                    // The mapped GatewayModel travels as a Parcelable under
                    // KEY_GET_SEARCHED_GATEWAY_GWINFO, not through model, so this handler does not
                    // add searched gateways to any model list.
                    result.putParcelable("KEY_GET_SEARCHED_GATEWAY_GWINFO", gatewayModelMapper.transform(gatewayDomainEntity));
                    bus.post(new UseCaseResultEvent("DO_GET_SEARCHED_GATEWAY_USECASE", true, result));
                }
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedGatewayUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_SEARCHED_GATEWAY_USECASE", false, bundle));
                }
            }
        });
    }

    private void doStopSearchedGatewayUseCase(final Bundle bundle) {
        doStopSearchedGatewayUseCase.execute(new DoStopSearchedGatewayUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStopSearchedGatewayUseCase : onSuccess"));

                // The success result carries an empty new bundle, while the error result returns
                // the request bundle.
                Bundle result = new Bundle();
                bus.post(new UseCaseResultEvent("DO_STOP_SEARCHED_GATEWAY_USECASE", true, result));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStopSearchedGatewayUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_STOP_SEARCHED_GATEWAY_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * Replaces model's gateway list with the one the use case reads; the success result carries
     * nothing beyond the request bundle.
     */
    private void doGetGatewayListFromDbUseCase(final Bundle bundle) {
        doGetGatewayListFromDbUseCase.execute(new DoGetGatewayListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Gateway> domainGatewayListEntity) {
                // SAVE TO MODEL
                model.setGatewayModelList(gatewayModelMapper.transform(domainGatewayListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGatewayListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGatewayListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_GATEWAY_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetGatewayListFromServerUseCase(final Bundle bundle) {
        // getStringArrayList returns null when the key is absent, and that null is passed to the
        // use case unchanged.
        ArrayList<String> selectedGidList = bundle.getStringArrayList("KEY_GET_GATEWAY_LIST_FROM_SERVER_ID_LIST");

        doGetGatewayListFromServerUseCase.execute(selectedGidList, new DoGetGatewayListFromServerUseCase.Callback() {
            // Stored with setGatewayModelServerList, a different setter from the one
            // doGetGatewayListFromDbUseCase uses, so the two lists do not overwrite each other.
            @Override
            public void onThread(List<Gateway> domainGatewayListEntity) {
                // SAVE TO MODEL
                model.setGatewayModelServerList(gatewayModelMapper.transform(domainGatewayListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGatewayListFromServerUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGatewayListFromServerUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_GATEWAY_LIST_FROM_SERVER_USECASE", false, bundle));
                }
            }
        });
    }

    private void doUpdateGatewaySelectedStateUseCase(final Bundle bundle) {
        // The serial names the gateway to mark as selected. The use case returns the whole gateway
        // list, and onThread replaces model's list with it.
        String serialNumber = bundle.getString("KEY_UPDATE_GATEWAY_SELECTED_STATE_SERIAL");

        doUpdateGatewaySelectedStateUseCase.execute(serialNumber, new DoUpdateGatewaySelectedStateUseCase.Callback() {
            @Override
            public void onThread(List<Gateway> domainGatewayListEntity) {
                // SAVE TO MODEL
                model.setGatewayModelList(gatewayModelMapper.transform(domainGatewayListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateGatewaySelectedStateUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateGatewaySelectedStateUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_UPDATE_GATEWAY_SELECTED_STATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doEditGatewayNameUseCase(final Bundle bundle) {
        // Both values are null when their keys are missing and go to the use case as read. The
        // success result echoes the request bundle, so a listener can read back which serial was
        // renamed.
        String serialNumber = bundle.getString("KEY_EDIT_GATEWAY_SERIAL");
        String name = bundle.getString("KEY_EDIT_GATEWAY_NAME");

        doEditGatewayNameUseCase.execute(serialNumber, name, new DoEditGatewayNameUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditGatewayNameUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_EDIT_GATEWAY_NAME_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditGatewayNameUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_EDIT_GATEWAY_NAME_USECASE", false, bundle));
                }
            }
        });
    }

    private void doCheckSetupCodeUseCase(final Bundle bundle) {
        // The setup code is sent as read. When the use case returns a gateway list, onThread
        // replaces model's gateway list with it.
        String setupCode = bundle.getString("KEY_CHECK_SETUP_CODE_NUMBER");

        doCheckSetupCodeUseCase.execute(setupCode, new DoCheckSetupCodeUseCase.Callback() {
            @Override
            public void onThread(List<Gateway> domainGatewayListEntity) {
                // SAVE TO MODEL
                model.setGatewayModelList(gatewayModelMapper.transform(domainGatewayListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckSetupCodeUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHECK_SETUP_CODE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckSetupCodeUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CHECK_SETUP_CODE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doAuthenticationUserUseCase(final Bundle bundle) {
        // This requires a selected gateway in the model; the pincode of that gateway is the auth
        // code. A gateway listed by the server holds none: it is the one of the registered gateway
        // with that serial.
        GatewayModel selectedGatewayModel = model.getSelectedGatewayModel();
        String authCode = selectedGatewayModel.pincode;
        // The fallback loop runs to the end without breaking, so if several registered gateways
        // share the serial, the last one's pincode is used. With no match, authCode stays null and
        // is passed on as null.
        if (authCode == null) {
            for (GatewayModel gatewayModel : model.getRegisteredGatewayModelList()) {
                if (gatewayModel.serial.equals(selectedGatewayModel.serial)) {
                    authCode = gatewayModel.pincode;
                }
            }
        }

        // authCode goes to the use case even when null. The request bundle is kept both for the
        // results and for the notify receiver started on success.
        doAuthenticationUserUseCase.execute(authCode, new DoAuthenticationUserUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAuthenticationUserUseCase : onSuccess"));
                // While AuthService is running the success goes out as
                // DO_RETRY_AUTHENTICATION_USER_USECASE, otherwise as
                // DO_AUTHENTICATION_USER_USECASE. Listeners for one type do not see the other.
                if (checkServiceRunning(AuthService.class)) {
                    bus.post(new UseCaseResultEvent("DO_RETRY_AUTHENTICATION_USER_USECASE", true, bundle));
                } else {
                    bus.post(new UseCaseResultEvent("DO_AUTHENTICATION_USER_USECASE", true, bundle));
                }

                // Successful authentication starts the notify receiver with the same bundle
                // object. That handler later writes KEY_START_NOTIFY_RECEIVER_RESULT into it, so
                // the bundle already posted in the authentication result gains that key
                // afterwards.
                doStartNotifyReceiverUseCase(bundle);
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                // Unlike most handlers, the toast is posted before any error filtering, so it
                // appears even for unauthorised or timeout errors.
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAuthenticationUserUseCase : onError"));

                // A re-authentication refused as unauthorised ends AuthService with its error
                // dialog rather than asking for another re-authentication.
                if (checkServiceRunning(AuthService.class)) {
                    bus.post(new UseCaseResultEvent("DO_RETRY_AUTHENTICATION_USER_USECASE", false, bundle));
                } else if (handleUseCaseError(errorBundle)) {
                    bus.post(new UseCaseResultEvent("DO_AUTHENTICATION_USER_USECASE", false, bundle));
                }
            }
        });
    }

    private void doUpdateGatewayRegisteredStateUseCase(final Bundle bundle) {
        // Takes no input; onThread replaces model's gateway list with the list the use case
        // returns.
        doUpdateGatewayRegisteredStateUseCase.execute(new DoUpdateGatewayRegisteredStateUseCase.Callback() {
            @Override
            public void onThread(List<Gateway> domainGatewayListEntity) {
                // SAVE TO MODEL
                model.setGatewayModelList(gatewayModelMapper.transform(domainGatewayListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateGatewayRegisteredStateUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateGatewayRegisteredStateUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_UPDATE_GATEWAY_REGISTERED_STATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doCheckModeDefaultDbUseCase(final Bundle bundle) {
        // Both maps are TreeMaps keyed by enum ordinal, so the use case receives modes in
        // ascending ordinal order rather than in array order. If a default array names the same
        // mode twice, the later entry overwrites the earlier one.
        Map<Integer, String> smartModeMap = new TreeMap<>();
        for (ModeSmartModel.Mode mode : ModeDefaultValue.smartModeDefaultArray) {
            // getString resolves nameRes in the current locale at call time, so the names handed
            // to the use case follow the device language when this request runs.
            smartModeMap.put(mode.ordinal(), getString(mode.nameRes));
        }

        Map<Integer, String> customModeMap = new TreeMap<>();
        for (ModeCustomModel.Mode mode : ModeDefaultValue.customModeDefaultArray) {
            customModeMap.put(mode.ordinal(), getString(mode.nameRes));
        }

        // The two mode types travel as ordinals of ModeModel.Type, the same encoding
        // doUpdateModeStateDbUseCase reads back from its bundle.
        doCheckModeDefaultDbUseCase.execute(ModeModel.Type.TYPE_SMART.ordinal(), smartModeMap,
                                            ModeModel.Type.TYPE_CUSTOM.ordinal(), customModeMap,
                                            new DoCheckModeDefaultDbUseCase.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckModeDefaultDbUseCase : onSuccess"));
                                                    bus.post(new UseCaseResultEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", true, bundle));
                                                }

                                                @Override
                                                public void onError(ErrorBundle errorBundle) {
                                                    if (handleUseCaseError(errorBundle)) {
                                                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckModeDefaultDbUseCase : onError"));
                                                        bus.post(new UseCaseResultEvent("DO_CHECK_MODE_DEFAULT_DB_USECASE", false, bundle));
                                                    }
                                                }
                                            });
    }

    private void doSendSessionKeyUseCase(final Bundle bundle) {
        // The three values are read from lmcManager before execute, so a later change in
        // lmcManager does not alter this request. gatewayDeviceId is also reused by the success
        // callback below.
        String gatewayDeviceId = lmcManager.getGatewayDeviceId();
        String sessionKey = lmcManager.getSessionKey();
        String phoneDeviceId = lmcManager.getPhoneDeviceId();

        doSendSessionKeyUseCase.execute(gatewayDeviceId, sessionKey, phoneDeviceId, new DoSendSessionKeyUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSendSessionKeyUseCase : onSuccess"));
                // The LMC id stored for the selected gateway reaches the models the screens hold.
                for (GatewayModel gatewayModel : model.getGatewayModelList()) {
                    // Each model entry with selected set gets the id, and with none selected
                    // nothing changes. The GatewayModel objects returned by getGatewayModelList
                    // are changed directly, with no setter call.
                    if (gatewayModel.selected) {
                        gatewayModel.lmcid = gatewayDeviceId;
                    }
                }
                bus.post(new UseCaseResultEvent("DO_SEND_SESSION_KEY_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSendSessionKeyUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_SEND_SESSION_KEY_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetGroupListUseCase(final Bundle bundle) {
        // The default group table goes over as ordinal-to-name pairs in ascending ordinal order.
        // Unlike the mode defaults, the names come from the name field and are not looked up as
        // string resources.
        Map<Integer, String> groupMap = new TreeMap<>();
        for (GroupModel.Group group : GroupDefaultValue.groupDefaultArray) {
            groupMap.put(group.ordinal(), group.name);
        }

        doGetGroupListUseCase.execute(groupMap, new DoGetGroupListUseCase.Callback() {
            @Override
            public void onSuccess(List<Group> domainGroupListEntity) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGroupListUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_GROUP_LIST_USECASE", true, bundle));
                // Widgets are redrawn right after the result is posted.
                handleWidgetUpdate();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGroupListUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_GROUP_LIST_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetBulbListUseCase(final Bundle bundle) {
        doGetBulbListUseCase.execute(new DoGetBulbListUseCase.Callback() {
            @Override
            public void onSuccess(List<Bulb> domainBulbListEntity) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetBulbListUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_BULB_LIST_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetBulbListUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_BULB_LIST_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetSearchedLightCountUseCase(final Bundle bundle) {
        // Search time defaults to 0 when KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME is missing.
        int searchTime = bundle.getInt("KEY_SEARCHED_LIGHT_COUNT_SEARCH_TIME");

        // One request can yield several results of the same type. Each onSearch posts a fresh
        // bundle with SEARCH and the count, onNetworkSetup posts NETWORK_SETUP, and onSuccess
        // returns the request bundle. Listeners switch on KEY_SEARCHED_LIGHT_COUNT_RESULT, which
        // the final success bundle lacks unless the requester put it there.
        doGetSearchedLightCountUseCase.execute(searchTime, new DoGetSearchedLightCountUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedLightCountUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", true, bundle));
            }

            @Override
            public void onSearch(int count) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedLightCountUseCase : onSearch"));
                Bundle result = new Bundle();
                result.putString("KEY_SEARCHED_LIGHT_COUNT_RESULT", "VALUE_SEARCHED_LIGHT_COUNT_RESULT_SEARCH");
                result.putInt("KEY_SEARCHED_LIGHT_COUNT_NUMBER", count);
                bus.post(new UseCaseResultEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", true, result));
            }

            @Override
            public void onNetworkSetup(int count) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedLightCountUseCase : onNetworkSetup"));
                // This bundle carries only the state, without KEY_SEARCHED_LIGHT_COUNT_NUMBER.
                Bundle result = new Bundle();
                result.putString("KEY_SEARCHED_LIGHT_COUNT_RESULT", "VALUE_SEARCHED_LIGHT_COUNT_RESULT_NETWORK_SETUP");
                bus.post(new UseCaseResultEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", true, result));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetSearchedLightCountUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_SEARCHED_LIGHT_COUNT_USECASE", false, bundle));
                }
            }
        });
    }

    private void doAddNewBulbToDbUseCase(final Bundle bundle) {
        doAddNewBulbToDbUseCase.execute(new DoAddNewBulbToDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddNewBulbToDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_ADD_NEW_BULB_TO_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                // Unlike the standard path, the false result is posted first, and
                // handleUseCaseError runs afterwards with its answer discarded. The requester thus
                // hears back on every error, while an unauthorised or timeout error still starts
                // AuthService or the retry handling.
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddNewBulbToDbUseCase : onError"));
                bus.post(new UseCaseResultEvent("DO_ADD_NEW_BULB_TO_DB_USECASE", false, bundle));
                handleUseCaseError(errorBundle);
            }
        });
    }

    private void doGetGroupListFromDbUseCase(final Bundle bundle) {
        // The int indexes OrderBy.values(): a missing key gives 0 and so the first constant, and
        // an index outside the enum throws ArrayIndexOutOfBoundsException before the use case
        // runs.
        int orderBy = bundle.getInt("KEY_GET_GROUP_LIST_FROM_DB_ORDER_BY");

        doGetGroupListFromDbUseCase.execute(DoGetGroupListFromDbUseCase.OrderBy.values()[orderBy], new DoGetGroupListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Group> domainGroupListEntity) {
                // SAVE TO MODEL
                model.setGroupModelList(groupModelMapper.transform(domainGroupListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGroupListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", true, bundle));
                // Both group list handlers redraw the widgets after posting their result.
                handleWidgetUpdate();
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetGroupListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_GROUP_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetBulbListFromDbUseCase(final Bundle bundle) {
        doGetBulbListFromDbUseCase.execute(new DoGetBulbListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Bulb> domainBulbListEntity) {
                // SAVE TO MODEL
                model.setBulbModelList(bulbModelMapper.transform(domainBulbListEntity));
                // One domain list feeds both bulb lists, each through its own transform call, so
                // model's bulb list and user bulb list start out with equal content.
                model.setUserBulbModelList(bulbModelMapper.transform(domainBulbListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetBulbListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetBulbListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_BULB_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doChangeBulbInfoUseCase(final Bundle bundle) {
        ArrayList<String> bulbIdStringList = bundle.getStringArrayList("key_control_bulb_info_id");
        ArrayList<String> bulbNameList = bundle.getStringArrayList("key_control_bulb_info_name");
        // groupId and shapeType default to 0 when their keys are missing.
        int groupId = bundle.getInt("KEY_CHANGE_BULB_INFO_GID");
        int shapeType = bundle.getInt("KEY_CHANGE_BULB_INFO_SHAPE_TYPE");

        // Bulb ids arrive as strings under lower-case keys and are parsed to Long one by one. A
        // missing list or a non-numeric entry throws before the use case runs. The names list is
        // passed as read.
        ArrayList<Long> bulbIdLongList = new ArrayList<>();
        for (String stringValue : bulbIdStringList) {
            bulbIdLongList.add(Long.parseLong(stringValue));
        }

        doChangeBulbInfoUseCase.execute(bulbIdLongList, bulbNameList, groupId, shapeType, new DoChangeBulbInfoUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doChangeBulbInfoUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHANGE_BULB_INFO_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doChangeBulbInfoUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CHANGE_BULB_INFO_USECASE", false, bundle));
                }
            }
        });
    }

    private void doChangeGroupNameUseCase(final Bundle bundle) {
        // groupId defaults to 0 and groupName to null when their keys are missing.
        int groupId = bundle.getInt("KEY_CHANGE_GROUP_NAME_GID");
        String groupName = bundle.getString("KEY_CHANGE_GROUP_NAME_GNAME");

        doChangeGroupNameUseCase.execute(groupId, groupName, new DoChangeGroupNameUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doChangeBulbInfoUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHANGE_GROUP_NAME_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    // This failure path reports under the group-name result type.
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doChangeBulbInfoUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CHANGE_GROUP_NAME_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetScheduleListUseCase(final Bundle bundle) {
        doGetScheduleListUseCase.execute(new DoGetScheduleListUseCase.Callback() {
            // onThread stores the schedules in model. onSuccess also receives the list, but the
            // result event carries only the request bundle, so listeners read the schedules from
            // model.
            @Override
            public void onThread(List<Schedule> domainScheduleListEntity) {
                // SAVE TO MODEL
                model.setScheduleModelList(scheduleModelMapper.transform(domainScheduleListEntity));
            }

            @Override
            public void onSuccess(List<Schedule> domainScheduleListEntity) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetScheduleListUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_SCHEDULE_LIST_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetScheduleListUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_SCHEDULE_LIST_USECASE", false, bundle));
                }
            }
        });
    }

    private void doStartNotifyReceiverUseCase(final Bundle bundle) {
        doStartNotifyReceiverUseCase.execute(new DoStartNotifyReceiverUseCase.Callback() {
            // onThread receives group and bulb lists that may be null and replaces only the
            // non-null ones; a null list leaves model's current list as it is.
            @Override
            public void onThread(List<Group> domainGroupListEntity, List<Bulb> domainBulbListEntity) {
                // SAVE TO MODEL
                if (domainGroupListEntity != null) {
                    model.setGroupModelList(groupModelMapper.transform(domainGroupListEntity));
                }
                if (domainBulbListEntity != null) {
                    model.setBulbModelList(bulbModelMapper.transform(domainBulbListEntity));
                    model.setUserBulbModelList(bulbModelMapper.transform(domainBulbListEntity));
                }
            }

            @Override
            public void onNotify() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStartNotifyReceiverUseCase : onSuccess"));

                // onNotify and onSuccess both write into the caller's bundle and post it again.
                // Every result event of this type therefore shares one Bundle object whose state
                // key holds whatever was written last, and a listener that keeps the bundle sees
                // its value change.
                bundle.putString("KEY_START_NOTIFY_RECEIVER_RESULT", "VALUE_START_NOTIFY_RECEIVER_RESULT_EVENT");
                bus.post(new UseCaseResultEvent("DO_START_NOTIFY_RECEIVER_USECASE", true, bundle));

                // Each notification redraws every widget size.
                handleWidgetUpdate();
            }

            @Override
            public void onSuccess() {
                bundle.putString("KEY_START_NOTIFY_RECEIVER_RESULT", "VALUE_START_NOTIFY_RECEIVER_RESULT_SUCCESS");
                bus.post(new UseCaseResultEvent("DO_START_NOTIFY_RECEIVER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStartNotifyReceiverUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_START_NOTIFY_RECEIVER_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * Stops the notify receiver. Success and filtered errors report under
     * DO_STOP_NOTIFY_RECEIVER_USECASE with the request bundle.
     */
    private void doStopNotifyReceiverUseCase(final Bundle bundle) {
        doStopNotifyReceiverUseCase.execute(new DoStopNotifyReceiverUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStopNotifyReceiverUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_STOP_NOTIFY_RECEIVER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doStopNotifyReceiverUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_STOP_NOTIFY_RECEIVER_USECASE", false, bundle));
                }
            }
        });
    }

    private void doCheckGatewayUpdateUseCase(final Bundle bundle) {
        // The gateway and light update checks both store through setUpgradeModel, so whichever
        // check's onThread runs later decides the Upgrade model.
        doCheckGatewayUpdateUseCase.execute(new DoCheckGatewayUpdateUseCase.Callback() {
            @Override
            public void onThread(Upgrade domainUpgradeEntity) {
                // SAVE TO MODEL
                model.setUpgradeModel(upgradeModelMapper.transform(domainUpgradeEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckGatewayUpdateUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHECK_GATEWAY_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckGatewayUpdateUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CHECK_GATEWAY_UPDATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doCheckLightUpdateUseCase(final Bundle bundle) {
        // Same as the gateway check but for lights; its Upgrade result replaces whatever the
        // gateway check stored in model.
        doCheckLightUpdateUseCase.execute(new DoCheckLightUpdateUseCase.Callback() {
            @Override
            public void onThread(Upgrade domainUpgradeEntity) {
                // SAVE TO MODEL
                model.setUpgradeModel(upgradeModelMapper.transform(domainUpgradeEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckLightUpdateUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHECK_LIGHT_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckLightUpdateUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CHECK_LIGHT_UPDATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doPerformGatewayUpdateUseCase(final Bundle bundle) {
        // Progress and completion share the result type and the request bundle: each onProgress
        // writes PROGRESS under DO_PERFORM_GATEWAY_UPDATE_STATE and posts, and onSuccess
        // overwrites it with FINISH. Because the same Bundle object is posted again, a listener
        // must read the state when the event arrives, not later.
        doPerformGatewayUpdateUseCase.execute(new DoPerformGatewayUpdateUseCase.Callback() {
            @Override
            public void onProgress() {
                bundle.putString("DO_PERFORM_GATEWAY_UPDATE_STATE", "VALUE_PERFORM_GATEWAY_UPDATE_STATE_PROGRESS");
                bus.post(new UseCaseResultEvent("DO_PERFORM_GATEWAY_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformGatewayUpdateUseCase : onSuccess"));

                bundle.putString("DO_PERFORM_GATEWAY_UPDATE_STATE", "VALUE_PERFORM_GATEWAY_UPDATE_STATE_FINISH");
                bus.post(new UseCaseResultEvent("DO_PERFORM_GATEWAY_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformGatewayUpdateUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_PERFORM_GATEWAY_UPDATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doPerformZigbeeUpdateUseCase(final Bundle bundle) {
        // Same reporting as the gateway update, using the DO_PERFORM_ZIGBEE_UPDATE_STATE key on
        // the request bundle.
        doPerformZigbeeUpdateUseCase.execute(new DoPerformZigbeeUpdateUseCase.Callback() {
            @Override
            public void onProgress() {
                bundle.putString("DO_PERFORM_ZIGBEE_UPDATE_STATE", "VALUE_PERFORM_ZIGBEE_UPDATE_STATE_PROGRESS");
                bus.post(new UseCaseResultEvent("DO_PERFORM_ZIGBEE_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformZigbeeUpdateUseCase : onSuccess"));

                bundle.putString("DO_PERFORM_ZIGBEE_UPDATE_STATE", "VALUE_PERFORM_ZIGBEE_UPDATE_STATE_FINISH");
                bus.post(new UseCaseResultEvent("DO_PERFORM_ZIGBEE_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformZigbeeUpdateUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_PERFORM_ZIGBEE_UPDATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doPerformLightUpdateUseCase(final Bundle bundle) {
        // Same progress and finish reporting, but the state key is KEY_PERFORM_LIGHT_UPDATE_STATE,
        // whose prefix differs from the two update keys above. Listeners must use this exact
        // string.
        doPerformLightUpdateUseCase.execute(new DoPerformLightUpdateUseCase.Callback() {
            @Override
            public void onProgress() {
                bundle.putString("KEY_PERFORM_LIGHT_UPDATE_STATE", "VALUE_PERFORM_LIGHT_UPDATE_STATE_PROGRESS");
                bus.post(new UseCaseResultEvent("DO_PERFORM_LIGHT_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformLightUpdateUseCase : onSuccess"));

                bundle.putString("KEY_PERFORM_LIGHT_UPDATE_STATE", "VALUE_PERFORM_LIGHT_UPDATE_STATE_FINISH");
                bus.post(new UseCaseResultEvent("DO_PERFORM_LIGHT_UPDATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformLightUpdateUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_PERFORM_LIGHT_UPDATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doPerformLightUpdateTriggerUseCase(final Bundle bundle) {
        // A single-shot trigger with no progress reporting; the result echoes the request bundle.
        doPerformLightUpdateTriggerUseCase.execute(new DoPerformLightUpdateTriggerUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformLightUpdateTriggerUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doPerformLightUpdateTriggerUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_PERFORM_LIGHT_UPDATE_TRIGGER_USECASE", false, bundle));
                }
            }
        });
    }

    private void doCheckGatewayRebootUseCase(final Bundle bundle) {
        // A missing key gives false, and that false is passed to the use case.
        boolean isEblUpdateReboot = bundle.getBoolean("KEY_CHECK_GATEWAY_REBOOT_FOR_EBL_UPDATE");

        doCheckGatewayRebootUseCase.execute(isEblUpdateReboot, new DoCheckGatewayRebootUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckGatewayRebootUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doCheckGatewayRebootUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CHECK_GATEWAY_REBOOT_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetModeListFromDbUseCase(final Bundle bundle) {
        // onThread replaces model's mode list; onSuccess only signals.
        doGetModeListFromDbUseCase.execute(new DoGetModeListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Mode> domainModeListEntity) {
                // SAVE TO MODEL
                model.setModeModelList(modeModelMapper.transform(domainModeListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetModeListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetModeListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_MODE_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetScheduleListFromDbUseCase(final Bundle bundle) {
        // Same shape as doGetScheduleListUseCase, and both write the same model schedule list, so
        // the later one to store decides its content.
        doGetScheduleListFromDbUseCase.execute(new DoGetScheduleListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Schedule> domainScheduleListEntity) {
                // SAVE TO MODEL
                model.setScheduleModelList(scheduleModelMapper.transform(domainScheduleListEntity));
            }

            @Override
            public void onSuccess(List<Schedule> domainScheduleListEntity) {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetScheduleListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_SCHEDULE_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetScheduleListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_SCHEDULE_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetUserGroupListFromDbUseCase(final Bundle bundle) {
        // Fills model's user group list, which is set separately from the group list filled by
        // doGetGroupListFromDbUseCase and the notify receiver.
        doGetUserGroupListFromDbUseCase.execute(new DoGetUserGroupListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Group> domainGroupListEntity) {
                // SAVE TO MODEL
                model.setUserGroupModelList(groupModelMapper.transform(domainGroupListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetUserGroupListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_USER_GROUP_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetUserGroupListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_USER_GROUP_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doGetColorListFromDbUseCase(final Bundle bundle) {
        // Fills model's color list; nothing is read from the bundle.
        doGetColorListFromDbUseCase.execute(new DoGetColorListFromDbUseCase.Callback() {
            @Override
            public void onThread(List<Color> domainColorListEntity) {
                // SAVE TO MODEL
                model.setColorModelList(colorModelMapper.transform(domainColorListEntity));
            }

            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetColorListFromDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_GET_COLOR_LIST_FROM_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doGetColorListFromDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_GET_COLOR_LIST_FROM_DB_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * Builds three parallel lists, where entry i gives a target id, whether it is a group, and the
     * on or off value, and sends them in one use case call. Group requests are expanded into their
     * member bulbs, each sent with the group flag false, from the user bulb map on the user tab
     * and from the bulb map otherwise. The lists can end up empty, for example for a group with no
     * map entry, and are still sent.
     */
    public void doControlBulbPower(final Bundle bundle) {
        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<Boolean> onoffList = new ArrayList<>();

        // Missing keys give false for the three flags and 0 for powerId.
        boolean groupUserTab = bundle.getBoolean("key_control_bulb_power_use_group");
        long powerId = bundle.getLong("key_control_bulb_power_id");
        boolean powerGroup = bundle.getBoolean("key_control_bulb_power_group");
        boolean onoff = bundle.getBoolean("key_control_bulb_power_on_off");

        if (groupUserTab) {
            if (powerGroup) {
                // powerId -1 means every group in the map. Example: user groups 1 with bulbs 10
                // and 11 and 2 with bulb 12, with onoff true, give ids [10, 11, 12], groups
                // [false, false, false] and onoff [true, true, true].
                if (powerId == -1) {
                    Map<Integer, List<BulbModel>> modelListMap = model.getUserBulbModelListMap();
                    // A bulb listed under more than one group is added once per group, so it can
                    // appear twice in the request.
                    for (int key : modelListMap.keySet()) {
                        List<BulbModel> modelList = modelListMap.get(key);
                        for (BulbModel bulb : modelList) {
                            idList.add(bulb.id);
                            groupList.add(false);
                            onoffList.add(onoff);
                        }
                    }
                } else {
                    // The long id is cast to int for the map lookup, keeping its low 32 bits; a
                    // group missing from the map adds nothing.
                    List<BulbModel> modelList = model.getUserBulbModelListMap().get((int) powerId);
                    if (modelList != null) {
                        for (BulbModel bulb : modelList) {
                            idList.add(bulb.id);
                            groupList.add(false);
                            onoffList.add(onoff);
                        }
                    }
                }
            } else {
                // powerGroup is false here, so the single entry is sent as a bulb with the id
                // exactly as given.
                idList.add(powerId);
                groupList.add(powerGroup);
                onoffList.add(onoff);
            }
        } else {
            if (powerGroup) {
                // Outside the user tab, an explicit KEY_CONTROL_BULB_POWER_ID_LIST takes
                // precedence over powerId: when present, only the groups it lists are expanded and
                // powerId is not consulted.
                List<Integer> groupIdList = bundle.getIntegerArrayList("KEY_CONTROL_BULB_POWER_ID_LIST");
                if (groupIdList == null) {
                    if (powerId == -1) {
                        Map<Integer, List<BulbModel>> userGroupMap = model.getBulbModelListMap();
                        for (int key : userGroupMap.keySet()) {
                            List<BulbModel> modelList = userGroupMap.get(key);
                            for (BulbModel bulb : modelList) {
                                idList.add(bulb.id);
                                groupList.add(false);
                                onoffList.add(onoff);
                            }
                        }
                    } else {
                        List<BulbModel> modelList = model.getBulbModelListMap().get((int) powerId);
                        if (modelList != null) {
                            for (BulbModel bulb : modelList) {
                                idList.add(bulb.id);
                                groupList.add(false);
                                onoffList.add(onoff);
                            }
                        }
                    }
                } else {
                    // Example: ids [1, 4], where group 1 holds bulbs 10 and 11 and group 4 is not
                    // in the map, give ids [10, 11], each with group false and the shared onoff.
                    for (int gid : groupIdList) {
                        List<BulbModel> modelList = model.getBulbModelListMap().get(gid);
                        if (modelList != null) {
                            for (BulbModel bulb : modelList) {
                                idList.add(bulb.id);
                                groupList.add(false);
                                onoffList.add(onoff);
                            }
                        }
                    }
                }
            } else {
                idList.add(powerId);
                groupList.add(powerGroup);
                onoffList.add(onoff);
            }
        }

        // The success and error results echo the original request bundle, not the expanded lists.
        doControlBulbPowerUseCase.execute(idList, groupList, onoffList, new DoControlBulbPowerUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbPower : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_POWER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbPower : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_POWER_USECASE", false, bundle));
                }
            }
        });
    }

    public void doControlBulbLevelUseCase(final Bundle bundle) {
        long id = bundle.getLong("key_control_bulb_level_id");
        boolean group = bundle.getBoolean("key_control_bulb_level_group");
        int dim = bundle.getInt("key_control_bulb_level_dim");

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<Integer> dimList = new ArrayList<>();

        // A one-element request: id, group flag and dim are wrapped into lists of length one, and
        // missing keys give 0, false and 0.
        idList.add(id);
        groupList.add(group);
        dimList.add(dim);

        doControlBulbLevelUseCase.execute(idList, groupList, dimList, new DoControlBulbLevelUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbLevelUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_LEVEL_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbLevelUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_LEVEL_USECASE", false, bundle));
                }
            }
        });
    }

    /**
     * Ids and colors are matched by position, so the color list must be at least as long as the id
     * list; extra colors are ignored. Every entry gets the same group flag.
     */
    public void doControlBulbColorUseCase(final Bundle bundle) {
        ArrayList<String> idStringList = bundle.getStringArrayList("key_control_bulb_color_id_list");
        boolean group = bundle.getBoolean("key_control_bulb_color_group");
        ArrayList<String> colorStringList = bundle.getStringArrayList("key_control_bulb_color_rgb");

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<String> colorList = new ArrayList<>();

        for (int i = 0; i < idStringList.size(); i++) {
            // A non-numeric id throws NumberFormatException before the use case runs.
            idList.add(Long.parseLong(idStringList.get(i)));
            groupList.add(group);
            // replace removes every '#', so "#FF8800" becomes "FF8800"; a value without '#' passes
            // unchanged.
            colorList.add(colorStringList.get(i).replace("#", ""));
        }

        doControlBulbColorUseCase.execute(idList, groupList, colorList, new DoControlBulbColorUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbColorUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_COLOR_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbColorUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_COLOR_USECASE", false, bundle));
                }
            }
        });
    }

    public void doControlBulbIdentifyUseCase(final Bundle bundle) {
        // Identify takes a single id with two flags; missing keys give 0, false and false.
        long id = bundle.getLong("key_control_bulb_identify_id");
        boolean group = bundle.getBoolean("key_control_bulb_identify_group");
        boolean allLight = bundle.getBoolean("key_control_bulb_identify_all");

        doControlBulbIdentifyUseCase.execute(id, group, allLight, new DoControlBulbIdentifyUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbIdentifyUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_IDENTIFY_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbIdentifyUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_BULB_IDENTIFY_USECASE", false, bundle));
                }
            }
        });
    }

    public void doUpdateModeStateDbUseCase(final Bundle bundle) {
        int type = bundle.getInt("key_update_smart_mode_state_db_type");

        int mode;
        int pos;
        boolean state;

        // Any type value other than TYPE_SMART's ordinal is read as a custom parcel.
        if (type == ModeModel.Type.TYPE_SMART.ordinal()) {
            // Inside this method the local named model is the parcel from the bundle and hides the
            // shared model field.
            ModeSmartModel model = bundle.getParcelable("key_update_smart_mode_state_db_parcelable");
            mode = model.mode.ordinal();
            pos = mode;
            state = model.switchBtn;
        } else {
            ModeCustomModel model = bundle.getParcelable("key_update_smart_mode_state_db_parcelable");
            mode = model.mode.ordinal();
            pos = model.pos;
            state = model.applyBtn;
        }

        // A smart mode's position is its mode ordinal; a custom mode has its own. The state comes
        // from switchBtn for smart modes and from applyBtn for custom modes.
        doUpdateModeStateDbUseCase.execute(type, mode, pos, state, new DoUpdateModeStateDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateModeStateDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_UPDATE_MODE_STATE_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateModeStateDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_UPDATE_MODE_STATE_DB_USECASE", false, bundle));
                }
            }
        });
    }

    public void doControlModeCallingUseCase(final Bundle bundle) {
        ModeSmartModel model = bundle.getParcelable("key_control_mode_calling_usecase");

        // The light field is a comma-separated id string, so "3,7,12" becomes [3, 7, 12]. Spaces
        // or an empty string make Long.parseLong throw before the use case runs. The local model
        // here is the parcel, not the shared field.
        ArrayList<String> bulbIdStringList = new ArrayList<>(Arrays.asList(model.light.split(",")));
        ArrayList<Long> bulbIdLongList = new ArrayList<>();
        for (String stringValue : bulbIdStringList) {
            bulbIdLongList.add(Long.parseLong(stringValue));
        }

        // Every calling request sends this same fixed trtime; no bundle value changes it.
        int trtime = 30;

        doControlModeCallingUseCase.execute(bulbIdLongList, trtime, new DoControlModeCallingUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeCallingUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_CALLING_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeCallingUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_CALLING_USECASE", false, bundle));
                }
            }
        });
    }

    private void doControlModeShakeUseCase(final Bundle bundle) {
        // Shake reads its parcel from the calling mode's key, key_control_mode_calling_usecase, so
        // requesters must store it there. The local model hides the shared field, which is reached
        // as this.model below.
        ModeSmartModel model = bundle.getParcelable("key_control_mode_calling_usecase");

        ArrayList<String> bulbIdStringList = new ArrayList<>(Arrays.asList(model.light.split(",")));

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<Integer> levelList = new ArrayList<>();
        ArrayList<Integer> trtimeList = new ArrayList<>();

        // Effect 0 decides from the bulbs' current levels in the shared model. Any other effect
        // decides from the global shake state in AppApplication and sends a fade time.
        if (model.shake.effect == 0) {
            boolean shakeState = true;
            for (String stringValue : bulbIdStringList) {
                // If any listed bulb is at level 0, shakeState becomes false and every listed bulb
                // is set to shake.brightness; only when all are above 0 are they all set to 0.
                // Example: levels 40 and 0 give brightness for both.
                BulbModel bulb = this.model.getBulbModelForId(Long.parseLong(stringValue));
                if (bulb.state.level == 0) {
                    shakeState = false;
                    break;
                }
            }

            for (String stringValue : bulbIdStringList) {
                idList.add(Long.parseLong(stringValue));
                groupList.add(false);
                levelList.add(shakeState ? 0 : model.shake.brightness);
            }

            doControlBulbLevelUseCase.execute(idList, groupList, levelList, new DoControlBulbLevelUseCase.Callback() {
                @Override
                public void onSuccess() {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeShakeUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_SHAKE_USECASE", true, bundle));
                }

                @Override
                public void onError(ErrorBundle errorBundle) {
                    if (handleUseCaseError(errorBundle)) {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeShakeUseCase : onSuccess"));
                        bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_SHAKE_USECASE", false, bundle));
                    }
                }
            });
        } else {
            for (String stringValue : bulbIdStringList) {
                idList.add(Long.parseLong(stringValue));
                groupList.add(false);
                // The global state picks the level: true sends 0, false sends shake.brightness.
                levelList.add(AppApplication.getShakeOnOffState() ? 0 : model.shake.brightness);
                // effectFadeMin is multiplied by 60, so 5 gives a trtime of 300.
                trtimeList.add(model.shake.effectFadeMin * 60);
            }

            doControlBulbBrightUseCase.execute(idList, groupList, levelList, trtimeList, new DoControlBulbBrightUseCase.Callback() {
                @Override
                public void onSuccess() {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbBrightUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_SHAKE_USECASE", true, bundle));
                }

                @Override
                public void onError(ErrorBundle errorBundle) {
                    if (handleUseCaseError(errorBundle)) {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlBulbBrightUseCase : onSuccess"));
                        bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_SHAKE_USECASE", false, bundle));
                    }
                }
            });

            // The global shake state flips right after the request is sent, not in a callback, so
            // the next shake alternates even when this one fails. The effect 0 branch leaves the
            // state alone.
            AppApplication.setShakeOnOffState(!AppApplication.getShakeOnOffState() ? true : false);
        }
    }

    private void doControlModePartyUseCase(final Bundle bundle) {
        ModeSmartModel modelSmart = bundle.getParcelable("key_control_mode_party_parcelable");
        int effect = bundle.getInt("key_control_mode_party_effect");
        // Values above 100 are capped to 100. The key is read twice, and values below 0 pass
        // through unchanged.
        int ratio = bundle.getInt("key_control_mode_party_value") > 100 ? 100 : bundle.getInt("key_control_mode_party_value");
        // onoff follows the parity of the capped ratio: 37 gives true, 100 gives false. Only
        // effect 1 uses it.
        boolean onoff = ratio % 2 == 0 ? false : true;

        ArrayList<String> bulbIdStringList = new ArrayList<>(Arrays.asList(modelSmart.light.split(",")));

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<Integer> levelList = new ArrayList<>();

        // Shuffling picks a random subset, because the loops below take the first count ids of the
        // shuffled list.
        Collections.shuffle(bulbIdStringList);
        float count;
        // The share of bulbs depends on ratio: a third under 33, two thirds under 66, otherwise
        // all. count is a float and the loops run while i < count, so 5 bulbs at ratio 20 give
        // 1.67 and two bulbs, while 5 bulbs at ratio 50 give 3.33 and four bulbs.
        if (ratio < 33) {
            count = bulbIdStringList.size() / 3f;
        } else if (ratio < 66) {
            count = bulbIdStringList.size() / 1.5f;
        } else {
            count = bulbIdStringList.size();
        }

        // Only effects 0 and 1 send anything; any other effect value sends no request and posts no
        // result.
        switch (effect) {
            case 0:
                for (int i = 0; i < count; i++) {
                    idList.add(Long.parseLong(bulbIdStringList.get(i)));
                    groupList.add(false);
                    // On each odd index, ratio is replaced by 100 - ratio and the new value
                    // carries on. Ratio 30 thus gives levels 30, 70, 70, 30, 30, 70 for six bulbs.
                    if (i % 2 != 0) {
                        ratio = 100 - ratio;
                    }
                    levelList.add(ratio);
                }

                doControlBulbLevelUseCase.execute(idList, groupList, levelList, new DoControlBulbLevelUseCase.Callback() {
                    @Override
                    public void onSuccess() {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModePartyUseCase : onSuccess"));
                        bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_PARTY_USECASE", true, bundle));
                    }

                    @Override
                    public void onError(ErrorBundle errorBundle) {
                        if (handleUseCaseError(errorBundle)) {
                            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModePartyUseCase : onSuccess"));
                            bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_PARTY_USECASE", false, bundle));
                        }
                    }
                });
                break;
            case 1:
                for (int i = 0; i < count; i++) {
                    idList.add(Long.parseLong(bulbIdStringList.get(i)));
                    groupList.add(false);
                    // Effect 1 sets every chosen bulb fully on or fully off according to the
                    // parity flag.
                    levelList.add(onoff ? 100 : 0);
                }

                doControlBulbLevelUseCase.execute(idList, groupList, levelList, new DoControlBulbLevelUseCase.Callback() {
                    @Override
                    public void onSuccess() {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModePartyUseCase : onSuccess"));
                        bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_PARTY_USECASE", true, bundle));
                    }

                    @Override
                    public void onError(ErrorBundle errorBundle) {
                        if (handleUseCaseError(errorBundle)) {
                            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModePartyUseCase : onSuccess"));
                            bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_PARTY_USECASE", false, bundle));
                        }
                    }
                });
                break;
        }
    }

    private void doControlModeQuickUseCase(final Bundle bundle) {
        ModeSmartModel model = bundle.getParcelable("key_control_mode_quick_parcelable");

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<Integer> levelList = new ArrayList<>();
        ArrayList<Integer> trtimeList = new ArrayList<>();

        // A null or empty light string sends nothing and posts no result event.
        if (model.light != null && !model.light.equals("")) {
            ArrayList<String> bulbIdStringList = new ArrayList<>(Arrays.asList(model.light.split(",")));
            int trtime = 0;
            if (model.quickControl.lightFadeEffect) {
                String[] parsedString = model.quickControl.lightTime.split(":");
                int minutes = Integer.parseInt(parsedString[0]);
                int seconds = Integer.parseInt(parsedString[1]);
                // lightTime holds minutes and seconds separated by a colon, so "02:30" gives 2 *
                // 60 + 30 = 150; without the fade flag, trtime stays 0.
                trtime = minutes * 60 + seconds;
            }
            // quickControl.type indexes QuickType.values(). LIGHT_ON gives level 100 and every
            // other type gives 0, and an index outside the enum throws.
            int level = ModeSmartQuickModel.QuickType.values()[model.quickControl.type] == ModeSmartQuickModel.QuickType.LIGHT_ON ? 100 : 0;
            for (String stringValue : bulbIdStringList) {
                idList.add(Long.parseLong(stringValue));
                groupList.add(false);
                levelList.add(level);
                trtimeList.add(trtime);
            }

            doControlBulbBrightUseCase.execute(idList, groupList, levelList, trtimeList, new DoControlBulbBrightUseCase.Callback() {
                @Override
                public void onSuccess() {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeQuickUseCase : onSuccess"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_QUICK_USECASE", true, bundle));
                }

                @Override
                public void onError(ErrorBundle errorBundle) {
                    if (handleUseCaseError(errorBundle)) {
                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeQuickUseCase : onSuccess"));
                        bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_QUICK_USECASE", false, bundle));
                    }
                }
            });
        }
    }

    private void doControlModeCustomUseCase(final Bundle bundle) {
        ModeCustomModel model = bundle.getParcelable("key_control_mode_custom_parcelable");

        ArrayList<String> idStringList = new ArrayList<>(Arrays.asList(model.light.split(",")));
        ArrayList<String> colorStringList = new ArrayList<>(Arrays.asList(model.color.split(",")));
        ArrayList<String> dimStringList = new ArrayList<>(Arrays.asList(model.dim.split(",")));

        ArrayList<Long> idList = new ArrayList<>();
        ArrayList<Boolean> groupList = new ArrayList<>();
        ArrayList<String> colorList = new ArrayList<>();
        ArrayList<Integer> dimList = new ArrayList<>();

        // Ids and dims are matched by position, so light "4,9" with dim "80,20" sets bulb 4 to 80
        // and bulb 9 to 20. The dim string must have at least as many entries as the light string.
        // Levels go to the level use case with the group flag false.
        for (int i = 0; i < idStringList.size(); i++) {
            idList.add(Long.parseLong(idStringList.get(i)));
            groupList.add(false);
            dimList.add(Integer.parseInt(dimStringList.get(i)));
        }

        doControlBulbLevelUseCase.execute(idList, groupList, dimList, new DoControlBulbLevelUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeCustomUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_CUSTOM_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doControlModeCustomUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_CONTROL_MODE_CUSTOM_USECASE", false, bundle));
                }
            }
        });
    }

    private void doEditGroupListUseCase(final Bundle bundle) {
        // The three maps come out of the bundle as Serializable and are cast through the raw Map
        // type, so their key and value types are not checked here. A mismatch surfaces only where
        // the use case reads them.
        Map<Integer, Map<String, Integer>> gPosMap = (Map) bundle.getSerializable("key_edit_group_list_gpos_map");
        Map<Integer, Map<Long, Integer>> cPosMap = (Map) bundle.getSerializable("key_edit_group_list_cpos_map");
        Map<Integer, Map<Long, String>> cNameMap = (Map) bundle.getSerializable("key_edit_group_list_cname_map");

        doEditGroupListUseCase.execute(gPosMap, cPosMap, cNameMap, new DoEditGroupListUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditGroupListUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_EDIT_GROUP_LIST_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditGroupListUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_EDIT_GROUP_LIST_USECASE", false, bundle));
                }
            }
        });
    }

    private void doEditUserGroupListUseCase(final Bundle bundle) {
        ArrayList<String> groupIdStringList = bundle.getStringArrayList("key_edit_user_group_list_gid");
        ArrayList<String> groupNameList = bundle.getStringArrayList("key_edit_user_group_list_gname");
        ArrayList<String> childBulbIdList = bundle.getStringArrayList("key_edit_user_group_list_cbulb");
        ArrayList<String> childBulbNameList = bundle.getStringArrayList("key_edit_user_group_list_cname");

        ArrayList<Integer> groupIdIntegerList = new ArrayList<>();
        // Group ids are parsed to Integer; the other three lists, child bulb ids included, go to
        // the use case as strings.
        for (String stringValue : groupIdStringList) {
            groupIdIntegerList.add(Integer.parseInt(stringValue));
        }

        doEditUserGroupListUseCase.execute(groupIdIntegerList, groupNameList, childBulbIdList, childBulbNameList, new DoEditUserGroupListUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditUserGroupListUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_EDIT_USER_GROUP_LIST_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doEditUserGroupListUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_EDIT_USER_GROUP_LIST_USECASE", false, bundle));
                }
            }
        });
    }

    private void doAddScheduleTimerScheduleUseCase(final Bundle bundle) {
        ScheduleTimerAddScheduleModel addScheduleInfo = bundle.getParcelable("key_update_schedule_timer_schedule_parcelable");

        try {
            int sid = addScheduleInfo.id;
            String name = addScheduleInfo.title;
            ArrayList<String> idStringList = new ArrayList<>(Arrays.asList(addScheduleInfo.selectLights.split(",")));
            // The parcel's randomTime is what goes to the use case as lightControl.
            boolean lightControl = addScheduleInfo.randomTime;

            // Dates are converted from yyyy.MM.dd to MM/dd/yy with the default locale.
            DateFormat inputDate = new SimpleDateFormat("yyyy.MM.dd");
            DateFormat outputDate = new SimpleDateFormat("MM/dd/yy");
            Date date = inputDate.parse(addScheduleInfo.startDays);
            String startDate = outputDate.format(date);
            date = inputDate.parse(addScheduleInfo.endDays);
            String endDate = outputDate.format(date);

            // Times are parsed as 12-hour clock values with an English AM/PM marker and written in
            // 24-hour form, so "07:30 PM" becomes "19:30". Any parse failure jumps to the catch
            // below before the use case runs.
            DateFormat inputTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            DateFormat outputTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            date = inputTime.parse(addScheduleInfo.lightOn);
            String lightOnTime = outputTime.format(date);
            date = inputTime.parse(addScheduleInfo.lightOff);
            String lightOffTime = outputTime.format(date);

            // The remaining values are fixed for this schedule type: brightness 100, color ffffff,
            // fadeInOut 0, ct 5000, and weekDayBit 127, the sum of all seven day bits used by the
            // wake-up and sleep handlers.
            int brightness = 100;
            String color = "ffffff";
            int fadeInOut = 0;
            int weekDayBit = 127;
            int ct = 5000;

            doUpdateScheduleTimerUseCase.execute(sid, name, idStringList, lightControl,
                                                 startDate, endDate,
                                                 lightOnTime, lightOffTime,
                                                 brightness, color,
                                                 fadeInOut, weekDayBit, ct,
                                                 new DoUpdateScheduleTimerUseCase.Callback() {
                                                     @Override
                                                     public void onSuccess() {
                                                         bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerScheduleUseCase : onSuccess"));
                                                         // All three schedule handlers report under
                                                         // DO_UPDATE_SCHEDULE_TIMER_USECASE with the request
                                                         // bundle.
                                                         bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", true, bundle));
                                                     }

                                                     @Override
                                                     public void onError(ErrorBundle errorBundle) {
                                                         if (handleUseCaseError(errorBundle)) {
                                                             bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerScheduleUseCase : onError"));
                                                             bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
                                                         }
                                                     }
                                                 }
            );
        } catch (ParseException e) {
            // Only a ParseException lands here. It posts the same false result a use case failure
            // would, but skips handleUseCaseError.
            e.printStackTrace();

            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerScheduleUseCase : onError"));
            bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
        }
    }

    private void doAddScheduleTimerWakeUpUseCase(final Bundle bundle) {
        ScheduleTimerAddWakeUpModel addWakeUpInfo = bundle.getParcelable("key_update_schedule_timer_wake_up_parcelable");

        try {
            int sid = addWakeUpInfo.id;
            String name = addWakeUpInfo.title;
            ArrayList<String> idStringList = new ArrayList<>(Arrays.asList(addWakeUpInfo.selectLights.split(",")));
            boolean lightControl = false;

            // Wake-up passes no date range: start and end are the fixed string 00/00/00. Only the
            // on time is converted, and the off time is the fixed 99:99.
            String startDate = "00/00/00";
            String endDate = "00/00/00";

            DateFormat inputTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            DateFormat outputTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            Date date = inputTime.parse(addWakeUpInfo.lightOn);
            String lightOnTime = outputTime.format(date);
            String lightOffTime = "99:99";

            int brightness = 100;
            String color = "ffffff";
            // The parcel's fadeIn becomes fadeInOut, while brightness is fixed at 100 and ct at
            // 2700.
            int fadeInOut = addWakeUpInfo.fadeIn;

            boolean[] booleanArray = new boolean[7];
            booleanArray[0] = addWakeUpInfo.isMon;
            booleanArray[1] = addWakeUpInfo.isTus;
            booleanArray[2] = addWakeUpInfo.isWed;
            booleanArray[3] = addWakeUpInfo.isThu;
            booleanArray[4] = addWakeUpInfo.isFri;
            booleanArray[5] = addWakeUpInfo.isSat;
            booleanArray[6] = addWakeUpInfo.isSun;

            // Each selected day adds its bit, from Monday 1 and Tuesday 2 up to Sunday 64. Monday,
            // Wednesday and Friday give 1 + 4 + 16 = 21, and all seven days give 127.
            int[] setbitArray = new int[7];
            setbitArray[0] = 1;
            setbitArray[1] = 2;
            setbitArray[2] = 4;
            setbitArray[3] = 8;
            setbitArray[4] = 16;
            setbitArray[5] = 32;
            setbitArray[6] = 64;

            int weekDayBit = 0;
            // Adding gives the same result as OR here because each bit value appears once; with no
            // day selected, the value stays 0.
            for (int i = 0; i < booleanArray.length; i++) {
                if (booleanArray[i]) {
                    weekDayBit += setbitArray[i];
                }
            }

            int ct = 2700;

            doUpdateScheduleTimerUseCase.execute(sid, name, idStringList, lightControl,
                                                 startDate, endDate,
                                                 lightOnTime, lightOffTime,
                                                 brightness, color,
                                                 fadeInOut, weekDayBit, ct,
                                                 new DoUpdateScheduleTimerUseCase.Callback() {
                                                     @Override
                                                     public void onSuccess() {
                                                         bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerWakeUpUseCase : onSuccess"));
                                                         bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", true, bundle));
                                                     }

                                                     @Override
                                                     public void onError(ErrorBundle errorBundle) {
                                                         if (handleUseCaseError(errorBundle)) {
                                                             bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerWakeUpUseCase : onError"));
                                                             bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
                                                         }
                                                     }
                                                 }
            );
        } catch (ParseException e) {
            e.printStackTrace();

            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerWakeUpUseCase : onError"));
            bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
        }
    }

    private void doAddScheduleTimerSleepUseCase(final Bundle bundle) {
        ScheduleTimerAddSleepModel addSleepInfo = bundle.getParcelable("key_update_schedule_timer_sleep_parcelable");

        try {
            int sid = addSleepInfo.id;
            String name = addSleepInfo.title;
            ArrayList<String> idStringList = new ArrayList<>(Arrays.asList(addSleepInfo.selectLights.split(",")));
            boolean lightControl = false;

            String startDate = "00/00/00";
            String endDate = "00/00/00";

            DateFormat inputTime = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            DateFormat outputTime = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            // Sleep mirrors wake-up: the on time is the fixed 99:99, only the off time is parsed,
            // and fadeOut becomes fadeInOut.
            String lightOnTime = "99:99";
            Date date = inputTime.parse(addSleepInfo.lightOff);
            String lightOffTime = outputTime.format(date);

            // Sleep fixes brightness at 0, where wake-up uses 100; ct is 2700 in both.
            int brightness = 0;
            String color = "ffffff";
            int fadeInOut = addSleepInfo.fadeOut;

            boolean[] booleanArray = new boolean[7];
            booleanArray[0] = addSleepInfo.isMon;
            booleanArray[1] = addSleepInfo.isTus;
            booleanArray[2] = addSleepInfo.isWed;
            booleanArray[3] = addSleepInfo.isThu;
            booleanArray[4] = addSleepInfo.isFri;
            booleanArray[5] = addSleepInfo.isSat;
            booleanArray[6] = addSleepInfo.isSun;

            int[] setbitArray = new int[7];
            setbitArray[0] = 1;
            setbitArray[1] = 2;
            setbitArray[2] = 4;
            setbitArray[3] = 8;
            setbitArray[4] = 16;
            setbitArray[5] = 32;
            setbitArray[6] = 64;

            // Same day-to-bit mapping as wake-up, so Saturday and Sunday alone give 32 + 64 = 96.
            int weekDayBit = 0;
            for (int i = 0; i < booleanArray.length; i++) {
                if (booleanArray[i]) {
                    weekDayBit += setbitArray[i];
                }
            }

            int ct = 2700;

            doUpdateScheduleTimerUseCase.execute(sid, name, idStringList, lightControl,
                                                 startDate, endDate,
                                                 lightOnTime, lightOffTime,
                                                 brightness, color,
                                                 fadeInOut, weekDayBit, ct,
                                                 new DoUpdateScheduleTimerUseCase.Callback() {
                                                     @Override
                                                     public void onSuccess() {
                                                         bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerSleepUseCase : onSuccess"));
                                                         bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", true, bundle));

                                                     }

                                                     @Override
                                                     public void onError(ErrorBundle errorBundle) {
                                                         if (handleUseCaseError(errorBundle)) {
                                                             bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerSleepUseCase : onError"));
                                                             bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
                                                         }
                                                     }
                                                 }
            );
        } catch (ParseException e) {
            e.printStackTrace();

            bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doAddScheduleTimerSleepUseCase : onError"));
            bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_USECASE", false, bundle));
        }
    }

    private void doUpdateScheduleTimerStateUseCase(final Bundle bundle) {
        // Missing keys give sid 0 and state false.
        int sid = bundle.getInt("key_update_schedule_timer_state_sid");
        boolean state = bundle.getBoolean("key_update_schedule_timer_state_action");

        doUpdateScheduleStateUseCase.execute(sid, state, new DoUpdateScheduleStateUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateScheduleTimerStateUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateScheduleTimerStateUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_UPDATE_SCHEDULE_TIMER_STATE_USECASE", false, bundle));
                }
            }
        });
    }

    private void doDeleteScheduleTimerUseCase(final Bundle bundle) {
        // Schedule ids arrive as strings and are parsed to Integer. A missing list or a
        // non-numeric id throws before the use case runs.
        ArrayList<String> sidStringList = bundle.getStringArrayList("key_delete_schedule_timer_sid_list");

        ArrayList<Integer> sidIntegerList = new ArrayList<>();
        for (String stringValue : sidStringList) {
            sidIntegerList.add(Integer.parseInt(stringValue));
        }

        doDeleteScheduleTimerUseCase.execute(sidIntegerList, new DoDeleteScheduleTimerUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doDeleteScheduleTimerUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_DELETE_SCHEDULE_TIMER_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doDeleteScheduleTimerUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_DELETE_SCHEDULE_TIMER_USECASE", false, bundle));
                }
            }
        });
    }

    private void doSaveControlLightInfoToDbUseCase(final Bundle bundle) {
        ArrayList<String> gidStringList = bundle.getStringArrayList("key_save_control_light_info_type_to_db_list");
        ArrayList<String> nameList = bundle.getStringArrayList("key_save_control_light_info_name_to_db_list");
        ArrayList<String> photoList = bundle.getStringArrayList("key_save_control_light_info_photo_to_db_list");
        ArrayList<String> recentList = bundle.getStringArrayList("key_save_control_light_info_recent_to_db_list");
        ArrayList<String> presetList = bundle.getStringArrayList("key_save_control_light_info_preset_to_db_list");

        ArrayList<Integer> gidValueList = new ArrayList<>();
        // Group ids are parsed to Integer, while the name, photo, recent and preset lists are
        // passed as strings as read.
        for (String type : gidStringList) {
            gidValueList.add(Integer.parseInt(type));
        }

        doSaveControlLightInfoToDbUseCase.execute(gidValueList, nameList, photoList, recentList, presetList, new DoSaveControlLightInfoToDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSaveControlLightInfoToDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                // As in doAddNewBulbToDbUseCase, the false result goes out first and
                // handleUseCaseError runs after it. The requester thus hears back even on
                // unauthorised or timeout errors.
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSaveControlLightInfoToDbUseCase : onError"));
                bus.post(new UseCaseResultEvent("DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE", false, bundle));
                handleUseCaseError(errorBundle);
            }
        });
    }

    private void doSaveFavoriteSettingUseCase(final Bundle bundle) {
        // Takes no input from the bundle; the result echoes it.
        doSaveFavoriteSettingUseCase.execute(new DoSaveFavoriteSettingUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSaveFavoriteSettingUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_SAVE_FAVORITE_SETTING_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doSaveFavoriteSettingUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_SAVE_FAVORITE_SETTING_USECASE", false, bundle));
                }
            }
        });
    }

    private void doApplyFavoriteSettingUseCase(final Bundle bundle) {
        // Takes no input from the bundle; the result echoes it.
        doApplyFavoriteSettingUseCase.execute(new DoApplyFavoriteSettingUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doApplyFavoriteSettingUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_APPLY_FAVORITE_SETTING_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doApplyFavoriteSettingUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_APPLY_FAVORITE_SETTING_USECASE", false, bundle));
                }
            }
        });
    }

    private void doResetGatewayDbUseCase(final Bundle bundle) {
        // The serial is null when KEY_RESET_GATEWAY_DB_SERIAL is missing and is passed as read.
        // The use case behind this field comes from createDoResetSettingInitializeUseCase.
        doResetGatewayDbUseCase.execute(bundle.getString("KEY_RESET_GATEWAY_DB_SERIAL"), new DoResetGatewayDbUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResetGatewayDbUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_RESET_GATEWAY_DB_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResetGatewayDbUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_RESET_GATEWAY_DB_USECASE", false, bundle));
                }
            }
        });
    }

    private void doResetGatewayUseCase(final Bundle bundle) {
        // No input; this runs the use case made by createDoResetGatewayLightUseCase.
        doResetGatewayUseCase.execute(new DoResetGatewayUseCase.Callback() {
            @Override
            public void onSuccess() {
                bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResetGatewayUseCase : onSuccess"));
                bus.post(new UseCaseResultEvent("DO_RESET_GATEWAY_USECASE", true, bundle));
            }

            @Override
            public void onError(ErrorBundle errorBundle) {
                if (handleUseCaseError(errorBundle)) {
                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doResetGatewayUseCase : onError"));
                    bus.post(new UseCaseResultEvent("DO_RESET_GATEWAY_USECASE", false, bundle));
                }
            }
        });
    }

    private void doUpdateWidgetRoomDbUseCase(final Bundle bundle) {
        // A missing type key gives null, which is passed on, while a value of another Serializable
        // type throws ClassCastException here. The two id lists are null when their keys are
        // missing.
        DoUpdateWidgetRoomDbUseCase.Type type = (DoUpdateWidgetRoomDbUseCase.Type) bundle.getSerializable("KEY_UPDATE_WIDGET_ROOM_DB_TYPE");
        List<Integer> idList = bundle.getIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_LIST");
        List<Integer> idDimList = bundle.getIntegerArrayList("KEY_UPDATE_WIDGET_ROOM_DB_ID_DIM_LIST");

        doUpdateWidgetRoomDbUseCase.execute(type,
                                            idList,
                                            idDimList,
                                            new DoUpdateWidgetRoomDbUseCase.Callback() {
                                                @Override
                                                public void onSuccess() {
                                                    bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateWidgetRoomDbUseCase : onSuccess"));
                                                    bus.post(new UseCaseResultEvent("DO_UPDATE_WIDGET_ROOM_DB_USECASE", true, bundle));
                                                }

                                                @Override
                                                public void onError(ErrorBundle errorBundle) {
                                                    if (handleUseCaseError(errorBundle)) {
                                                        bus.post(new ToastPopupEvent("SHOW_DEBUG_TOAST_POPUP", "doUpdateWidgetRoomDbUseCase : onError"));
                                                        bus.post(new UseCaseResultEvent("DO_UPDATE_WIDGET_ROOM_DB_USECASE", false, bundle));
                                                    }
                                                }
                                            }
        );
    }
}
