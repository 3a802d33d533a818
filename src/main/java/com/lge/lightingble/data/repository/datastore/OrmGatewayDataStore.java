/*
 * Declares the local-database side of the gateway data: reads of stored gateway, group,
 * user-group, bulb, mode, colour, schedule and app-default rows, and writes for gateway state,
 * theme, reset, custom and smart modes, saved light state and widget-room links. Every method
 * returns void and reports through a callback passed last. The read callbacks deliver DAO rows
 * rather than the entity objects used by HttpGatewayDataStore. Most write callbacks carry no data,
 * but the two gateway-state updates hand back the resulting GatewayDao list.
 */
package com.lge.lightingble.data.repository.datastore;

import com.lge.lightingble.data.gateway.ormdb.AppDao;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.ColorDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.ormdb.ModeDao;
import com.lge.lightingble.data.gateway.ormdb.ScheduleDao;
import com.lge.lightingble.data.gateway.ormdb.UserGroupDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface OrmGatewayDataStore {
    interface GetGatewayListFromDbCallback {
        void onSuccess(List<GatewayDao> gatewayList);

        void onError(Exception e);
    }

    /**
     * getGroupListFromDb is the only read here that takes a gatewayId; the other reads take only
     * their callback.
     */
    interface GetGroupListFromDbCallback {
        void onSuccess(List<GroupDao> groupDao);

        void onError(Exception e);
    }

    interface GetUserGroupListFromDbCallback {
        void onSuccess(List<UserGroupDao> userGroupDao);

        void onError(Exception e);
    }

    interface GetBulbListFromDbCallback {
        void onSuccess(List<BulbDao> bulbDao);

        void onError(Exception e);
    }

    interface GetModeListFromDbCallback {
        void onSuccess(List<ModeDao> modeDao);

        void onError(Exception e);
    }

    interface GetColorListFromDbCallback {
        void onSuccess(List<ColorDao> colorDao);

        void onError(Exception e);
    }

    interface GetScheduleListFromDbCallback {
        void onSuccess(List<ScheduleDao> scheduleDao);

        void onError(Exception e);
    }

    /**
     * Has the same shape as CheckAppDefaultDbCallback, each delivering one AppDao, but it is a
     * separate type, so the two cannot be swapped.
     */
    interface GetAppDefaultDbCallback {
        void onSuccess(AppDao appDao);

        void onError(Exception e);
    }

    interface CheckAppDefaultDbCallback {
        void onSuccess(AppDao appDao);

        void onError(Exception e);
    }

    interface CheckModeDefaultDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface SaveFavoriteSettingCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * Success returns the gateway list as it stands after the update, so the caller needs no
     * separate read.
     */
    interface UpdateGatewayRegisteredStateCallback {
        void onSuccess(List<GatewayDao> gatewayList);

        void onError(Exception e);
    }

    /**
     * Same result shape as the registered-state update, but it is reached through a call that
     * names one gatewayId.
     */
    interface UpdateGatewaySelectedStateCallback {
        void onSuccess(List<GatewayDao> gatewayList);

        void onError(Exception e);
    }

    interface UpdateAppThemeCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface ResetGatewayDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateCustomModeDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoDeleteCustomModeDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateModeStateDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateSmartModeShakeDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateSmartModeCallingDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateSmartModeQuickControlDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface DoUpdateSmartModePartyDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface SaveControlLightInfoToDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    interface UpdateWidgetRoomDbCallback {
        void onSuccess();

        void onError(Exception e);
    }

    /**
     * The first argument of updateWidgetRoomDb; these three constants are the only non-null values
     * it can receive.
     */
    enum UpdateWidgetRoomDbType {
        TYPE_W2X1, TYPE_W4X1, TYPE_W4X2;
    }


    void getGatewayListFromDb(GetGatewayListFromDbCallback callback);

    void getGroupListFromDb(String gatewayId, GetGroupListFromDbCallback callback);

    void getUserGroupListFromDb(GetUserGroupListFromDbCallback callback);

    void getBulbListFromDb(GetBulbListFromDbCallback callback);

    void getModeListFromDb(GetModeListFromDbCallback callback);

    void getColorListFromDb(GetColorListFromDbCallback callback);

    void getScheduleListFromDb(GetScheduleListFromDbCallback callback);

    void getAppDefaultDb(GetAppDefaultDbCallback callback);

    void checkAppDefaultDb(CheckAppDefaultDbCallback callback);

    /**
     * Takes two mode types, each with its own Integer-to-String map; the callback reports only
     * success or an exception.
     */
    void checkModeDefaultDb(int firstModeType, Map<Integer, String> firstModeList, int secondModeType, Map<Integer, String> secondModeList, CheckModeDefaultDbCallback callback);

    void saveFavoriteSetting(SaveFavoriteSettingCallback callback);

    void updateGatewayRegisteredState(UpdateGatewayRegisteredStateCallback callback);

    void updateGatewaySelectedState(String gatewayId, UpdateGatewaySelectedStateCallback callback);

    void updateAppTheme(int theme, UpdateAppThemeCallback callback);

    /**
     * The gateway to reset is named by a serial String, not by the gatewayId used in
     * updateGatewaySelectedState.
     */
    void resetGatewayDb(String serial, ResetGatewayDbCallback callback);

    /**
     * The light info and the bulb id list arrive as single Strings, not as lists, together with
     * the mode counts and a colour code.
     */
    void doUpdateCustomModeDb(int totalModeCnt, int customModeCnt, int colorCode, String modeName, String colorValue, String lightInfoArray, String bulbIdList, DoUpdateCustomModeDbCallback callback);

    void doDeleteCustomModeDb(int customModeCnt, Map<Integer, String> customModeList, DoDeleteCustomModeDbCallback callback);

    void doUpdateModeStateDb(int totalModeCnt, int customModeCnt, int colorCode, boolean state, DoUpdateModeStateDbCallback callback);

    /**
     * The shake settings arrive as ints: a state, a minimum and maximum check period, and a
     * turn-on period.
     */
    void doUpdateSmartModeShakeDb(int totalModeCnt, int customModeCnt, String modeName, int shakeState, int checkPeriodMin, int checkPeriodMax, int turnOnPeriod, DoUpdateSmartModeShakeDbCallback callback);

    void doUpdateSmartModeCallingDb(int totalModeCnt, int customModeCnt, String bulbIdList, DoUpdateSmartModeCallingDbCallback callback);

    /**
     * Takes one int bulbId, while the calling and party updates take their bulbs as a single
     * String list.
     */
    void doUpdateSmartModeQuickControlDb(int totalModeCnt, int bulbCnt, int bulbId, String modeName, String colorValue, boolean powerValue, DoUpdateSmartModeQuickControlDbCallback callback);

    void doUpdateSmartModePartyDb(int totalModeCnt, int partyModeCnt, String bulbIdList, int playTime, DoUpdateSmartModePartyDbCallback callback);

    /**
     * Takes five lists: group indexes as Integers, and group, power, brightness and colour values
     * as Strings.
     */
    void saveControlLightInfoToDb(ArrayList<Integer> groupIndexList, ArrayList<String> groupList, ArrayList<String> powerValue, ArrayList<String> brightValue, ArrayList<String> colorValue, SaveControlLightInfoToDbCallback callback);

    /**
     * Takes widget ids and room ids as two separate Integer lists, and the enum type, in a single
     * call.
     */
    void updateWidgetRoomDb(UpdateWidgetRoomDbType type, List<Integer> appWidgetIds, List<Integer> roomIds, UpdateWidgetRoomDbCallback callback);



}
