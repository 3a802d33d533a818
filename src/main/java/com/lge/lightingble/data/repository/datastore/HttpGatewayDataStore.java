/*
 * Declares the operations that reach a lighting gateway, covering gateway data, authentication,
 * groups, bulbs, schedules, bulb control, naming, modes, notifications, reset, setup codes and
 * light search, together with the callback interfaces they report through. Every method returns
 * void and takes a callback as its last parameter, and every callback has onError plus an
 * onSuccess that either carries the result or, for commands, nothing. Most operations come in
 * pairs: a plain method and a ForLmc method with the same parameters and callback type, so a
 * caller can switch between the two without changing its handling.
 */
package com.lge.lightingble.data.repository.datastore;

import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lmc.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface HttpGatewayDataStore {

    interface GetGatewayInfoCallback {
        void onSuccess(GatewayEntity entity);

        void onError(Exception e);
    }

    /**
     * Delivers GatewayEntity objects, whereas CheckSetupCodeCallback hands back GatewayDao rows
     * for the same kind of data.
     */
    interface GetGatewayListFromServerCallback {
        void onSuccess(List<GatewayEntity> entity);

        void onError(Exception e);
    }

    interface AuthenticationUserCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * Shared by getGroupList and getGroupListForLmc, so one handler serves both.
     */
    interface GroupListCallback {
        void onSuccess(List<GroupEntity> entity);

        void onError(Exception e);
    }

    /**
     * Shared by getBulbList and getBulbListForLmc in the same way.
     */
    interface BulbListCallback {
        void onSuccess(List<BulbEntity> entity);

        void onError(Exception e);
    }

    /**
     * The delete, update and state callbacks for schedules return no data, so the schedule list
     * has to be read separately through getScheduleList or getScheduleListForLmc.
     */
    interface DeleteScheduleTimerCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface UpdateScheduleTimerCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface UpdateScheduleStateCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ScheduleListCallback {
        void onSuccess(List<ScheduleEntity> entity);

        void onError(Exception e);
    }

    /**
     * The five bulb-control callbacks for power, level, brightness, colour and identify report
     * only completion or an exception.
     */
    interface ControlBulbOnOffCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ControlBulbLevelCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ControlBulbBrightCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ControlBulbColorCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ControlBulbIdentifyCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ChangeBulbInfoCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ChangeGroupNameCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface AddNewBulbToDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ControlModeCallingCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface EditGroupListCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface EditUserGroupListCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface PerformLightUpdateTriggerCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface SendSessionKeyCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * Unlike the command callbacks, success here carries two DAO lists, one of groups and one of
     * bulbs, rather than entity objects.
     */
    interface StartNotifyReceiverCallback {
        void onSuccess(List<GroupDao> groupList, List<BulbDao> bulbList);

        void onError(Exception e);
    }

    interface StopNotifyReceiverCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ResetGatewayCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ApplyFavoriteSettingCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface EditGatewayNameCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * Success hands back the gateway DAO list, not a flag, so the caller receives rows rather than
     * a yes or no.
     */
    interface CheckSetupCodeCallback {
        void onSuccess(List<GatewayDao> gatewayList);

        void onError(Exception e);
    }

    /**
     * Has two hooks that each take an int time, onNetworkSetup and onSearch, in addition to the
     * final onSuccess and onError.
     */
    interface SearchLightCallback {
        void onNetworkSetup(int time);

        void onSearch(int time);

        void onSuccess();

        void onError(Exception e);
    }

    /**
     * Unlike the other callbacks, it is handed over once through setLmcServiceCallback rather than
     * with each call. An implementer must provide all eleven methods, including hooks for device
     * lists, registration and connection states, a progress dialog shown with a server key and
     * then hidden, and toast text.
     */
    interface SetLmcServiceCallback {

        void onSuccess();
        void onServerRegisteredDeviceList(List<Device> deviceList);
        void onServerRegisterDeviceError();
        void onServerRegisterDeviceComplete();
        void onServerRegisterDeviceCompleteForAccount();
        void onServerStateConnectError();
        void onServerStateConnectComplete();
        void onError(Exception e);
        void onShowProgressDialog(String serverKey);
        void onHideProgressDialog();
        void onShowToastPopup(String message);
    }


    /**
     * The callback is the only argument; the gateway is not named in the call.
     */
    void getGatewayInfo(GetGatewayInfoCallback callback);

    void getGatewayListFromServer(List<String> gatewayIdList, GetGatewayListFromServerCallback callback);

    void authenticationUser(String authCode, AuthenticationUserCallback callback);

    /**
     * The map pairs Integer keys with String names; the ForLmc variant takes the same map type.
     */
    void getGroupList(Map<Integer, String> groupNameMap, GroupListCallback callback);

    void getGroupListForLmc(Map<Integer, String> groupNameMap, GroupListCallback callback);

    void getBulbList(BulbListCallback callback);

    void getBulbListForLmc(BulbListCallback callback);

    /**
     * Takes several schedule ids in one call as an ArrayList of Integer.
     */
    void deleteScheduleTimer(ArrayList<Integer> scheduleIds, DeleteScheduleTimerCallback callback);

    void deleteScheduleTimerForLmc(ArrayList<Integer> scheduleIds, DeleteScheduleTimerCallback callback);

    /**
     * Passes a whole schedule as flat arguments: a group id or a bulb list, dates and an execute
     * time as Strings, and on/off, level, brightness and timer duration as ints. It has two type
     * arguments, the int scheduleType and the String scheduleType2, and shares its full parameter
     * list with updateScheduleTimerForLmc.
     */
    void updateScheduleTimer(int scheduleType, String byGroupId,
                             ArrayList<String> byBulbList, boolean scheduleState,
                             String scheduleStartDate, String scheduleEndDate,
                             String scheduleExecuteDate, String scheduleType2,
                             int onOffValue, String scheduleExecuteTime,
                             int bulbLevel, int bulbBright, int timerDuration,
                             UpdateScheduleTimerCallback callback);

    void updateScheduleTimerForLmc(int scheduleType, String byGroupId,
                                   ArrayList<String> byBulbList, boolean scheduleState,
                                   String scheduleStartDate, String scheduleEndDate,
                                   String scheduleExecuteDate, String scheduleType2,
                                   int onOffValue, String scheduleExecuteTime,
                                   int bulbLevel, int bulbBright, int timerDuration,
                                   UpdateScheduleTimerCallback callback);

    void updateScheduleState(int scheduleId, boolean scheduleState, UpdateScheduleStateCallback callback);

    void updateScheduleStateForLmc(int scheduleId, boolean scheduleState, UpdateScheduleStateCallback aUpdateScheduleStateCallback);

    void getScheduleList(ScheduleListCallback callback);

    void getScheduleListForLmc(ScheduleListCallback callback);

    /**
     * Takes an id list, a Boolean list and a value list as separate ArrayLists. The level and
     * colour controls follow the same shape, and the brightness control adds a second Integer
     * list.
     */
    void controlBulbPower(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Boolean> onOffValue, ControlBulbOnOffCallback callback);

    void controlBulbPowerForLmc(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Boolean> onOffValue, ControlBulbOnOffCallback callback);

    void controlBulbLevel(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Integer> levelValue, ControlBulbLevelCallback callback);

    void controlBulbLevelForLmc(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Integer> levelValue, ControlBulbLevelCallback callback);

    void controlBulbBright(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Integer> brightEnableValue, ArrayList<Integer> brightValueList, ControlBulbBrightCallback callback);

    void controlBulbBrightForLmc(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<Integer> brightEnableValue, ArrayList<Integer> brightValueList, ControlBulbBrightCallback callback);

    void controlBulbColor(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<String> colorValue, ControlBulbColorCallback callback);

    void controlBulbColorForLmc(ArrayList<Long> groupOrBulbIdList, ArrayList<Boolean> groupOrBulbList, ArrayList<String> colorValue, ControlBulbColorCallback callback);

    /**
     * Unlike the list-based controls, it addresses a single id, with an isGroup flag and one
     * on/off state.
     */
    void controlBulbIdentify(long groupOrBulbId, boolean isGroup, boolean onOffState, ControlBulbIdentifyCallback callback);

    void controlBulbIdentifyForLmc(long groupOrBulbId, boolean isGroup, boolean onOffState, ControlBulbIdentifyCallback callback);

    /**
     * Bulb ids and names come as two lists, but orderValue and flashValue are single ints for the
     * whole call.
     */
    void changeBulbInfo(ArrayList<Long> bulbIdList, ArrayList<String> nameList, int orderValue, int flashValue, ChangeBulbInfoCallback callback);

    void changeBulbInfoForLmc(ArrayList<Long> bulbIdList, ArrayList<String> nameList, int orderValue, int flashValue, ChangeBulbInfoCallback aChangeBulbInfoCallback);

    void changeGroupName(int groupCode, String groupName, ChangeGroupNameCallback callback);

    void changeGroupNameForLmc(int groupCode, String groupName, ChangeGroupNameCallback aChangeGroupNameCallback);

    void editGatewayName(String gatewayId, String gatewayName, EditGatewayNameCallback callback);

    void addNewBulbToDb(AddNewBulbToDbCallback callback);

    void controlModeCalling(ArrayList<Long> bulbIdList, int favoriteInt, ControlModeCallingCallback callback);

    void controlModeCallingForLmc(ArrayList<Long> bulbIdList, int favoriteInt, ControlModeCallingCallback aControlModeCallingCallback);

    /**
     * Each of the three maps is keyed by an Integer; the inner maps are keyed by group name String
     * or by Long bulb id.
     */
    void editGroupList(Map<Integer, Map<String, Integer>> groupNameList, Map<Integer, Map<Long, Integer>> bulbOrderList, Map<Integer, Map<Long, String>> bulbNameList, EditGroupListCallback callback);

    void editGroupListForLmc(Map<Integer, Map<String, Integer>> groupNameList, Map<Integer, Map<Long, Integer>> bulbOrderList, Map<Integer, Map<Long, String>> bulbNameList, EditGroupListCallback aEditGroupListCallback);

    void editUserGroupList(ArrayList<Integer> groupType, ArrayList<String> groupName, ArrayList<String> userIds, ArrayList<String> bulbIds, EditUserGroupListCallback callback);

    void performLightUpdateTrigger(PerformLightUpdateTriggerCallback callback);

    /**
     * The user id, device id and session key are all passed as plain Strings.
     */
    void sendSessionKey(String userId, String deviceId, String sessionKey, SendSessionKeyCallback callback);

    void startNotifyReceiver(StartNotifyReceiverCallback callback);

    void stopNotifyReceiver(StopNotifyReceiverCallback callback);

    void resetGateway(ResetGatewayCallback callback);

    void applyFavoriteSetting(ApplyFavoriteSettingCallback callback);

    void checkSetupCode(String setupCode, CheckSetupCodeCallback callback);

    /**
     * The int searchTime goes in as a plain argument, and progress comes back only through the
     * SearchLightCallback hooks.
     */
    void getSearchedLightCount(int searchTime, SearchLightCallback callback);

    //Lmc Api
    void setLmcServiceCallback(SetLmcServiceCallback callback);

}
