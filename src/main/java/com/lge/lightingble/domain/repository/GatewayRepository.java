/*
 * Declares the contract the domain layer uses to reach stored data and the lighting gateway: app
 * defaults, gateways, schedules, groups, bulbs, modes, widgets, firmware upgrades and a device
 * service. Every operation returns void and takes a callback object as its last argument, so
 * outcomes never come back as return values. Each result arrives either through onSuccess, with or
 * without data, or through onError carrying an ErrorBundle. Some callbacks add further events
 * (onSearch, onProgress, onNotify, onNetworkSetup) that a call can report besides its final
 * outcome. Each operation has its own callback type, even where several share the same shape.
 */
package com.lge.lightingble.domain.repository;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.App;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Color;
import com.lge.lightingble.domain.type.Gateway;
import com.lge.lightingble.domain.type.Group;
import com.lge.lightingble.domain.type.LmcDevice;
import com.lge.lightingble.domain.type.Mode;
import com.lge.lightingble.domain.type.Schedule;
import com.lge.lightingble.domain.type.Upgrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Nested interfaces and enums declared in an interface are implicitly public and static. Callers
 * name them as GatewayRepository.X and can implement them without holding a repository instance.
 */
public interface GatewayRepository {

    /**
     * The check and get variants of the app default callback both deliver an App on success.
     * Because they are separate types, a listener written for one operation cannot be passed to
     * the other.
     */
    interface DoCheckAppDefaultDbCallback {
        void onSuccess(App app);
        void onError(ErrorBundle error);
    }

    interface DoGetAppDefaultDbCallback {
        void onSuccess(App app);
        void onError(ErrorBundle error);
    }

    interface DoUpdateAppThemeCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * onSearch passes a single Gateway rather than a list. This lets a search report found
     * gateways one at a time, unlike the list-returning gateway callbacks below.
     */
    interface DoSearchedGatewayCallback {
        void onSearch(Gateway gateway);
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoStopSearchedGatewayCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoGetGatewayListFromDbCallback {
        void onSuccess(List<Gateway> gateways);
        void onError(ErrorBundle error);
    }

    interface DoGetGatewayListFromServerCallback {
        void onSuccess(List<Gateway> gateways);
        void onError(ErrorBundle error);
    }

    /**
     * This callback, like the registered-state callback, returns a List<Gateway> on success
     * instead of a bare acknowledgement. A caller can refresh its view from the result without a
     * separate list call.
     */
    interface DoUpdateGatewaySelectedStateCallback {
        void onSuccess(List<Gateway> gateways);
        void onError(ErrorBundle error);
    }

    interface DoEditGatewayNameCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoCheckSetupCodeCallback {
        void onSuccess(List<Gateway> gateways);
        void onError(ErrorBundle error);
    }

    interface DoAuthenticationUserCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateGatewayRegisteredStateCallback {
        void onSuccess(List<Gateway> gateways);
        void onError(ErrorBundle error);
    }

    interface DoCheckModeDefaultDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * ScheduleListCallback and ScheduleListFromDbCallback have the same shape. They stay separate
     * so that getScheduleList and getScheduleListFromDb, the latter naming the database as its
     * source, each take their own listener type.
     */
    interface ScheduleListCallback {
        void onSuccess(List<Schedule> schedules);
        void onError(ErrorBundle error);
    }

    interface ScheduleListFromDbCallback {
        void onSuccess(List<Schedule> schedules);
        void onError(ErrorBundle error);
    }

    interface GroupListCallback {
        void onSuccess(List<Group> groups);
        void onError(ErrorBundle error);
    }

    /**
     * Each constant carries a fixed ordering fragment made of a column name and a direction; for
     * example, POS_ASC holds "pos ASC". getGroupListFromDb receives one of these constants, so
     * callers can only choose among these four orders.
     */
    enum GroupListFromDbOrderBy {
        GID_DESC("gid DESC"),
        GID_ASC("gid ASC"),
        POS_DESC("pos DESC"),
        POS_ASC("pos ASC");

        /**
         * Set once in the constructor and never changed. Enum constants are shared single
         * instances, so a mutable field would leak changes to every user.
         */
        private final String query;

        GroupListFromDbOrderBy(String query) {
            this.query = query;
        }

        public String getQuery() {
            return query;
        }
    }

    interface GroupListFromDbCallback {
        void onSuccess(List<Group> groups);
        void onError(ErrorBundle error);
    }

    /**
     * Carries two independent int counts, one through onSearch and one through onNetworkSetup, in
     * addition to the final onSuccess or onError. getSearchedLightCount takes an int status
     * alongside this callback.
     */
    interface SearchedLightCountCallback {
        void onSearch(int count);
        void onNetworkSetup(int count);
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface UserGroupListFromDbCallback {
        void onSuccess(List<Group> groups);
        void onError(ErrorBundle error);
    }

    interface BulbListCallback {
        void onSuccess(List<Bulb> bulbs);
        void onError(ErrorBundle error);
    }

    interface BulbListFromDbCallback {
        void onSuccess(List<Bulb> bulbs);
        void onError(ErrorBundle error);
    }

    interface ModeListFromDbCallback {
        void onSuccess(List<Mode> modes);
        void onError(ErrorBundle error);
    }

    interface UpdateScheduleTimerUseCaseCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DeleteScheduleTimerUseCaseCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface ColorListFromDbCallback {
        void onSuccess(List<Color> colors);
        void onError(ErrorBundle error);
    }

    interface DoUpdateSmartModeCallingDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateSmartModeShakeDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateSmartModeQuickControlDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateSmartModePartyDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateCustomModeDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoDeleteCustomModeDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateModeStateDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoUpdateScheduleStateCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * onNotify hands over groups and bulbs together in one call, so a listener receives both lists
     * from the same notification. Stopping is a separate operation, doStopNotifyReceiver, with its
     * own callback.
     */
    interface DoStartNotifyReceiverCallback {
        void onNotify(List<Group> groups, List<Bulb> bulbs);
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoStopNotifyReceiverCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoAddNewBulbToDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlBulbOnOffCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlBulbLevelCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlBulbBrightCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlBulbColorCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlBulbIdentifyCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoChangeBulbInfoCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoChangeGroupNameCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoControlModeCallingCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoEditGroupListCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoEditUserGroupListCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoSaveControlLightInfoToDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * The check callbacks return an Upgrade value on success. The perform callbacks further down
     * return nothing on success and instead expose onProgress.
     */
    interface DoCheckGatewayUpdateCallback {
        void onSuccess(Upgrade gateway);
        void onError(ErrorBundle error);
    }

    interface DoCheckLightUpdateCallback {
        void onSuccess(Upgrade light);
        void onError(ErrorBundle error);
    }

    interface DoCheckGatewayRebootCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * onProgress takes no arguments, so it can only signal that work is ongoing, not how far along
     * it is. The gateway, Zigbee and light update callbacks share this shape, while the light
     * update trigger callback has no onProgress.
     */
    interface DoPerformGatewayUpdateCallback {
        void onSuccess();
        void onProgress();
        void onError(ErrorBundle error);
    }

    interface DoPerformZigbeeUpdateCallback {
        void onSuccess();
        void onProgress();
        void onError(ErrorBundle error);
    }

    interface DoPerformLightUpdateCallback {
        void onSuccess();
        void onProgress();
        void onError(ErrorBundle error);
    }

    interface DoPerformLightUpdateTriggerCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoSaveFavoriteSettingCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoApplyFavoriteSettingCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoResetGatewayCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    interface DoResetGatewayDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * Passed as the first argument of doUpdateWidgetRoomDb to select which of three widget types
     * the key and value lists belong to.
     */
    enum UpdateWidgetRoomDbType {
        TYPE_W2X1,
        TYPE_W4X1,
        TYPE_W4X2
    }

    interface DoUpdateWidgetRoomDbCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }

    /**
     * This is the only argument of doSetLmcServiceCallback rather than a listener tied to one
     * request. It exposes UI-facing hooks for a progress dialog and a toast, plus server connect
     * and device registration events. onServerRegisteredDeviceList delivers a List of LmcDevice.
     */
    interface DoSetLmcServiceCallback {
        void onShowProgressDialog(String msg);
        void onHideProgressDialog();
        void onShowToastPopup(String msg);
        void onServerStateConnectComplete();
        void onServerStateConnectError();
        void onServerRegisterDeviceComplete();
        void onServerRegisterDeviceCompleteForAccount();
        void onServerRegisterDeviceError();
        void onServerRegisteredDeviceList(List<LmcDevice> lmcDeviceList);
        void onSuccess();
        void onError(ErrorBundle error);
    }

    // getList
    void getScheduleList(ScheduleListCallback callback);
    /**
     * Group names are supplied by the caller as a map from Integer keys to strings, passed in
     * alongside the callback.
     */
    void getGroupList(Map<Integer, String> groupNames, GroupListCallback callback);

    // getListFromDb
    void getColorListFromDb(ColorListFromDbCallback callback);
    /**
     * Methods with the FromDb suffix name the database as their source. getBulbList and
     * getScheduleList carry no such suffix and use different callback types.
     */
    void getScheduleListFromDb(ScheduleListFromDbCallback callback);
    /**
     * orderBy selects one of the four fixed sort orders defined by GroupListFromDbOrderBy.
     */
    void getGroupListFromDb(GroupListFromDbOrderBy orderBy, GroupListFromDbCallback callback);
    void getUserGroupListFromDb(UserGroupListFromDbCallback callback);
    void getModeListFromDb(ModeListFromDbCallback callback);
    void getBulbListFromDb(BulbListFromDbCallback callback);
    void getBulbList(BulbListCallback callback);

    // getCount
    void getSearchedLightCount(int status, SearchedLightCountCallback callback);

    // register
    void doUpdateGatewayRegisteredState(DoUpdateGatewayRegisteredStateCallback callback);

    // authenticationUser
    void doAuthenticationUser(String ipAddress, DoAuthenticationUserCallback callback);

    // checkSetupCode
    void doCheckSetupCode(String code, DoCheckSetupCodeCallback callback);

    // editGatewayName
    void doEditGatewayName(String gatewayId, String name, DoEditGatewayNameCallback callback);

    // updateSelectedState
    void doUpdateGatewaySelectedState(String gatewayId, DoUpdateGatewaySelectedStateCallback callback);

    // updateList
    void doGetGatewayListFromServer(List<String> accountList, DoGetGatewayListFromServerCallback callback);
    /**
     * Search results arrive through onSearch one Gateway at a time. doGetGatewayListFromDb and
     * doGetGatewayListFromServer deliver whole lists instead, and the server variant also takes a
     * list of account strings.
     */
    void doGetSearchedGateway(DoSearchedGatewayCallback callback);
    void doGetGatewayListFromDb(DoGetGatewayListFromDbCallback callback);

    // searchStop
    void doStopSearchedGateway(DoStopSearchedGatewayCallback callback);

    // checkDb
    void doCheckModeDefaultDb( int modeNormalIndex, Map<Integer, String> modeNormalIcon,
                               int modeSmartIndex, Map<Integer, String> modeSmartIcon, DoCheckModeDefaultDbCallback callback);

    // getDbs
    void doGetAppDefaultDbUseCase(DoGetAppDefaultDbCallback callback);

    // updateTheme
    void doUpdateAppThemeUseCase(int themeIndex, DoUpdateAppThemeCallback callback);

    // checkDb
    void doCheckAppDefaultDb(DoCheckAppDefaultDbCallback callback);

    // add/change/del ScheduleTimer
    void doUpdateScheduleTimerUseCase(int scheduleId, String name, ArrayList<String> days, boolean isOnOff, String timeStart, String timeEnd, String time1, String time2, int type, String actionName, int modeId, int color, int level, UpdateScheduleTimerUseCaseCallback callback);
    /**
     * Deletes by a list of schedule ids in one call. doUpdateScheduleTimerUseCase, by contrast,
     * handles one schedule per call, identified by scheduleId.
     */
    void doDeleteScheduleTimerUseCase(ArrayList<Integer> scheduleIds, DeleteScheduleTimerUseCaseCallback callback);

    // modifyDb
    void doUpdateSmartModeCallingDb(int typeIndex, int modeIndex, String value, DoUpdateSmartModeCallingDbCallback callback);
    /**
     * All the mode update methods start with typeIndex and modeIndex, followed by fields specific
     * to the mode kind named in the method.
     */
    void doUpdateSmartModeShakeDb(int typeIndex, int modeIndex, String shake, int value, int numberOfBulbs, int color, int speed, DoUpdateSmartModeShakeDbCallback callback);
    void doUpdateSmartModeQuickControlDb(int typeIndex, int modeIndex, int scene, String light, String color, boolean isOnOff, DoUpdateSmartModeQuickControlDbCallback callback);
    void doUpdateSmartModePartyDb(int typeIndex, int modeIndex, String light, int color, DoUpdateSmartModePartyDbCallback callback);
    void doUpdateCustomModeDb(int typeIndex, int modeIndex, int level, String name, String light, String color, String icon, DoUpdateCustomModeDbCallback callback);
    /**
     * Unlike the other mode methods, deletion takes no modeIndex; it takes a map from Integer keys
     * to names instead.
     */
    void doDeleteCustomModeDb(int typeIndex, Map<Integer, String> modeNormalName, DoDeleteCustomModeDbCallback callback);
    void doUpdateModeStateDb(int typeIndex, int modeIndex, int scheduleModeType, boolean isOnOff, DoUpdateModeStateDbCallback callback);
    /**
     * key and value are two separate Integer lists. Nothing in the signature enforces equal
     * length, so caller and implementation must agree on how entries pair up.
     */
    void doUpdateWidgetRoomDb(UpdateWidgetRoomDbType type, List<Integer> key, List<Integer> value, DoUpdateWidgetRoomDbCallback callback);

    // update
    void doUpdateScheduleState(int typeIndex, boolean isOnOff, DoUpdateScheduleStateCallback callback);

    // notify
    void doStartNotifyReceiver(DoStartNotifyReceiverCallback callback);
    /**
     * Counterpart to doStartNotifyReceiver, with its own callback reporting only success or error.
     */
    void doStopNotifyReceiver(DoStopNotifyReceiverCallback callback);

    // controlBulb/Group
    void doAddNewBulbToDb(DoAddNewBulbToDbCallback callback);
    /**
     * Like doControlBulbBright, this takes lid and isGroup as a pair of lists, here with one
     * Boolean list of on/off values. The signature does not tie the sizes of the three lists
     * together.
     */
    void doControlBulbOnOff(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Boolean> onoff, DoControlBulbOnOffCallback callback);
    /**
     * Same lid and isGroup pair as the on/off call, with a single Integer list of values.
     */
    void doControlBulbLevel(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Integer> value, DoControlBulbLevelCallback callback);
    /**
     * Brightness and transition time come as two separate lists, each parallel to lid and isGroup.
     */
    void doControlBulbBright(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Integer> bright, ArrayList<Integer> trtime, DoControlBulbBrightCallback callback);
    void doControlBulbColor(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<String> color, DoControlBulbColorCallback callback);
    /**
     * Unlike the list-based control methods, identify addresses a single lid and takes two boolean
     * flags.
     */
    void doControlBulbIdentify(long lid, boolean isRed, boolean isBlue, DoControlBulbIdentifyCallback callback);
    /**
     * Here lids are Long values while gids are Strings, unlike doChangeGroupName, which takes an
     * int gid.
     */
    void doChangeBulbInfo(ArrayList<Long> lids, ArrayList<String> gids, int id, int value, DoChangeBulbInfoCallback callback);
    void doChangeGroupName(int gid, String name, DoChangeGroupNameCallback callback);
    void doControlModeCalling(ArrayList<Long> lids, int controlType, DoControlModeCallingCallback callback);
    /**
     * Takes three nested maps keyed by Integer. The inner maps are keyed by String or Long and
     * hold Integer or String values.
     */
    void doEditGroupList(Map<Integer, Map<String, Integer>> strings, Map<Integer, Map<Long, Integer>> ints, Map<Integer, Map<Long, String>> strings2, DoEditGroupListCallback callback);
    void doEditUserGroupList(ArrayList<Integer> index, ArrayList<String> gids, ArrayList<String> lids, ArrayList<String> names, DoEditUserGroupListCallback callback);
    /**
     * Takes five separate lists, one per light attribute. Nothing in the signature ties their
     * sizes together.
     */
    void doSaveControlLightInfoToDb(ArrayList<Integer> typeIndexes, ArrayList<String> fm, ArrayList<String> hw, ArrayList<String> hwInfos, ArrayList<String> macAdds, DoSaveControlLightInfoToDbCallback callback);

    // check
    void doCheckGatewayUpdate(DoCheckGatewayUpdateCallback callback);
    void doCheckLightUpdate(DoCheckLightUpdateCallback callback);
    void doCheckGatewayReboot(boolean isReset, DoCheckGatewayRebootCallback callback);

    // perform
    void doPerformGatewayUpdate(DoPerformGatewayUpdateCallback callback);
    void doPerformZigbeeUpdate(DoPerformZigbeeUpdateCallback callback);
    /**
     * DoPerformLightUpdate reports progress through onProgress. DoPerformLightUpdateTrigger's
     * callback reports only the final outcome.
     */
    void DoPerformLightUpdate(DoPerformLightUpdateCallback callback);
    void DoPerformLightUpdateTrigger(DoPerformLightUpdateTriggerCallback callback);

    // save/apply FavoriteSetting(groups of setting)
    void doSaveFavoriteSetting(DoSaveFavoriteSettingCallback callback);
    void doApplyFavoriteSetting(DoApplyFavoriteSettingCallback callback);

    // reset
    void doResetGateway(DoResetGatewayCallback callback);
    /**
     * Unlike doResetGateway, the database reset takes a serial string to go with its callback.
     */
    void doResetGatewayDb(String serial, DoResetGatewayDbCallback callback);

    /**
     * Takes three account strings. Its callback type is declared after the methods.
     */
    void doSendSessionKey(String accountId, String accountName, String accounts, DoSendSessionKeyCallback callback);
    void doSetLmcServiceCallback(DoSetLmcServiceCallback callback);

    /**
     * Declared after the method that uses it. Member order inside a Java interface has no effect
     * on visibility, so doSendSessionKey can name this type earlier.
     */
    interface DoSendSessionKeyCallback {
        void onSuccess();
        void onError(ErrorBundle error);
    }
}
