/*
 * Local-database side of the gateway data store: each overridden method makes one static DAO call
 * or a short sequence of them, and reports the outcome through the callback passed in,
 * synchronously on the calling thread. Each overridden method catches any Exception, prints its
 * stack trace, and calls onError with a new exception that carries no cause, so callers learn only
 * that something failed. Because onSuccess is invoked inside the try block, an exception thrown by
 * the callback itself is also caught and followed by an onError call. The only effect outside the
 * database is in updateGatewaySelectedState, which also repoints the Retrofit client at the
 * selected gateway's ip.
 */
package com.lge.lightingble.data.repository.datastore;

import android.content.Context;
import android.util.Log;

import com.lge.lightingble.data.exception.GatewayNotRegisteredException;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.ormdb.AppDao;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.BulbFavoriteDao;
import com.lge.lightingble.data.gateway.ormdb.ColorDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.ormdb.ModeDao;
import com.lge.lightingble.data.gateway.ormdb.ScheduleDao;
import com.lge.lightingble.data.gateway.ormdb.UserGroupDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrmGatewayDataStoreImpl implements OrmGatewayDataStore {
    /**
     * Fully qualified class name, used as the tag for the Log.i calls below.
     */
    private static final String TAG = OrmGatewayDataStoreImpl.class.getName();

    private final Context context;
    /**
     * Used only by updateGatewaySelectedState, to set the POST endpoint to the selected gateway's
     * ip.
     */
    private final RetrofitClient retrofitClient;

    public OrmGatewayDataStoreImpl(Context context, RetrofitClient retrofitClient) {
        this.context = context;
        this.retrofitClient = retrofitClient;
    }

    @Override
    public void checkAppDefaultDb(CheckAppDefaultDbCallback callback) {
        try {
            // The create step runs before the read, so the callback gets the record as it stands
            // after creation; getAppDefaultDb below does only the read.
            AppDao.createAppDefaultDao();
            callback.onSuccess(AppDao.getAppDao());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getAppDefaultDb(GetAppDefaultDbCallback callback) {
        try {
            callback.onSuccess(AppDao.getAppDao());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void updateAppTheme(int theme, UpdateAppThemeCallback callback) {
        try {
            // theme is written as given; no range check is made here.
            AppDao.updateTheme(theme);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getGatewayListFromDb(GetGatewayListFromDbCallback callback) {
        try {
            List<GatewayDao> daoList = GatewayDao.getGatewayDaoList();

            // A null from the DAO becomes an empty list, so onSuccess is never handed null by this
            // path and an empty table reads as no gateways.
            if(daoList == null) {
                // New Creation
                daoList = new ArrayList<>();
            }

            callback.onSuccess(daoList);
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the other methods, any failure here is reported as
            // GatewayNotRegisteredException rather than a plain Exception.
            callback.onError(new GatewayNotRegisteredException());
        }
    }

    @Override
    public void updateGatewaySelectedState(String gatewaySerialNo, UpdateGatewaySelectedStateCallback callback) {
        try {
            // Order matters: the selected flag is written first, then the same serial is looked up
            // to repoint the client at its ip, and the list is read last so it reflects the new
            // selection. If the lookup or setEndPoint throws, the flag stays written, the endpoint
            // is unchanged and onError is called.
            GatewayDao.updateGatewaySelected(gatewaySerialNo, true);
            retrofitClient.getPostEndPoint().setEndPoint(GatewayDao.getGatewayDao(gatewaySerialNo).ip);

            List<GatewayDao> daoList = GatewayDao.getGatewayDaoList();

            callback.onSuccess(daoList);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void updateGatewayRegisteredState(UpdateGatewayRegisteredStateCallback callback) {
        try {
            // Registers whichever gateway is currently selected, so a gateway must have been
            // selected first; if getSelectedGatewayDao returns null, reading serial throws
            // NullPointerException, which ends in onError.
            GatewayDao.updateGatewayRegistered(GatewayDao.getSelectedGatewayDao().serial, true);

            List<GatewayDao> daoList = GatewayDao.getGatewayDaoList();

            callback.onSuccess(daoList);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void checkModeDefaultDb(int smartModeType, Map<Integer, String> modeSmartMap, int customModeType, Map<Integer, String> modeCustomMap, CheckModeDefaultDbCallback callback) {
        try {
            // Seeding happens only when no mode rows exist, so repeat calls leave saved modes
            // alone. Each map key is a position and its value the light string: for example
            // modeSmartMap {0: a, 1: b} yields insertMode(smartModeType, 0, a) then
            // insertMode(smartModeType, 1, b), with smart entries written before custom ones.
            // Order within each map follows its keySet iteration, and nothing here undoes inserts
            // already made if a later one throws.
            if(!ModeDao.isExist()) {
                for(int pos : modeSmartMap.keySet()) {
                    String light = modeSmartMap.get(pos);
                    ModeDao.insertMode(smartModeType, pos, light);
                }
                for(int pos : modeCustomMap.keySet()) {
                    String light = modeCustomMap.get(pos);
                    ModeDao.insertMode(customModeType, pos, light);
                }
            }
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getGroupListFromDb(String orderBy, GetGroupListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getGroupListFromDb");
        try {
            // orderBy is passed to GroupDao unchanged; this method adds no default or check.
            callback.onSuccess(GroupDao.getGroupDaoList(orderBy));
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getUserGroupListFromDb(GetUserGroupListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getUserGroupListFromDb");
        try {
            callback.onSuccess(UserGroupDao.getUserGroupDaoList());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getBulbListFromDb(GetBulbListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getBulbListFromDb");
        try {
            List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList();

            // Each bulb read goes through ModeDao.updateSelectedBulb before the list reaches the
            // callback, and onSuccess receives that same list object.
            ModeDao.updateSelectedBulb(bulbDaoList);

            callback.onSuccess(bulbDaoList);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getModeListFromDb(GetModeListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getModeListFromDb");
        try {
            callback.onSuccess(ModeDao.getModeDaoList());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getColorListFromDb(GetColorListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getColorListFromDb");
        try {
            callback.onSuccess(ColorDao.getColorDaoList());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    /**
     * This and the mode-update methods below are pass-throughs: arguments go to the matching
     * ModeDao call unchanged, and onSuccess follows only if that call returns normally.
     */
    @Override
    public void doUpdateSmartModeCallingDb(int type, int id, String light, DoUpdateSmartModeCallingDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateSmartModeCallingDb");
        try {
            ModeDao.updateModeDaoSmartCalling(type, id, light);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doUpdateSmartModeShakeDb(int type, int id, String light, int group, int color, int motion, int brightness, DoUpdateSmartModeShakeDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateSmartModeShakeDb");
        try {
            ModeDao.updateModeDaoSmartShake(type, id, light, group, color, motion, brightness);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doUpdateSmartModePartyDb(int type, int id, String light, int group, DoUpdateSmartModePartyDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateSmartModePartyDb");
        try {
            ModeDao.updateModeDaoSmartParty(type, id, light, group);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doUpdateSmartModeQuickControlDb(int type, int id, int mode, String recent, String color, boolean state, DoUpdateSmartModeQuickControlDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateSmartModeQuickControlDb");
        try {
            ModeDao.updateModeDaoSmartQuickControl(type, id, mode, recent, color, state);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doUpdateCustomModeDb(int type, int position, int mode, String name, String light, String color, String dim, DoUpdateCustomModeDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateCustomModeDb");
        try {
            ModeDao.updateModeDaoCustom(type, position, mode, name, light, color, dim);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doDeleteCustomModeDb(int position, Map<Integer, String> userModes, DoDeleteCustomModeDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doDeleteCustomModeDb");
        try {
            // position and the userModes map go to ModeDao together; nothing here checks that
            // position is a key of the map.
            ModeDao.deleteModeDaoCustom(position, userModes);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void doUpdateModeStateDb(int type, int position, int mode, boolean state, DoUpdateModeStateDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : doUpdateModeStateDb");
        try {
            ModeDao.updateModeDaoState(type, position, mode, state);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void getScheduleListFromDb(GetScheduleListFromDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : getScheduleListFromDb");
        try {
            callback.onSuccess(ScheduleDao.getScheduleDaoList());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void saveControlLightInfoToDb(ArrayList<Integer> ids, ArrayList<String> times, ArrayList<String> selected, ArrayList<String> colors, ArrayList<String> lights, SaveControlLightInfoToDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : saveControlLightInfoToDb");
        try {
            // Delete then insert makes this a full replacement of the color table; the five
            // parallel lists are passed as given, with no length check here. If the insert throws,
            // the delete has already run.
            ColorDao.deleteAllColorDao();
            ColorDao.insertColorList(ids, times, selected, colors, lights);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void saveFavoriteSetting(SaveFavoriteSettingCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : saveFavoriteSetting");
        try {
            // Favorites become a snapshot of the current bulb list: existing favorite rows are
            // cleared first, then the list read now is passed for insertion.
            BulbFavoriteDao.deleteAllBulbDao();
            BulbFavoriteDao.insertBulbDao(BulbDao.getBulbDaoList());

            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void updateWidgetRoomDb(UpdateWidgetRoomDbType type, List<Integer> idList, List<Integer> iconList, UpdateWidgetRoomDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : updateWidgetRoomDb");
        try {
            // type, idList and iconList go to GroupDao unchanged; nothing here checks that the two
            // lists line up.
            GroupDao.updateWidgetRoom(type, idList, iconList);
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }

    @Override
    public void resetGatewayDb(String serial, ResetGatewayDbCallback callback) {
        Log.i(TAG, "OrmGatewayDataStoreImpl : resetGatewayDb");
        try {
            // Clears that gateway's rows, or the selected one's when serial is null, from every
            // per-gateway table. GatewayDao is reset last, so an exception partway
            // through leaves the gateway record in place. The app record and the endpoint are not
            // touched here.
            String gatewaySerial = serial != null ? serial : GatewayDao.getSelectedGatewayDao().serial;
            BulbDao.reset(gatewaySerial);

            BulbFavoriteDao.reset(gatewaySerial);

            ColorDao.reset(gatewaySerial);

            GroupDao.reset(gatewaySerial);

            UserGroupDao.reset(gatewaySerial);

            ModeDao.reset(gatewaySerial);

            ScheduleDao.reset(gatewaySerial);

            // This call receives the serial argument as given, which may be null, whereas the
            // table resets above use the resolved gatewaySerial.
            GatewayDao.reset(serial);

            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(new Exception());
        }
    }
}
