/*
 * Each method wraps the caller's callback in a data-store callback, picks a store through http(),
 * orm() or socket(), and starts the request; results come back through that wrapper, which
 * converts them before handing them on. Stores are taken from the factory on every request and the
 * LMC flag is read at that moment, so neither is held here. No method returns a result; outcomes
 * arrive only through the callbacks. A handful of requests use a Terminal made for that call, so
 * the caller sees at most one of onSuccess and onError.
 */
package com.lge.lightingble.data.repository;

import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.entity.UpgradeEntity;
import com.lge.lightingble.data.entity.mapper.AppMapper;
import com.lge.lightingble.data.entity.mapper.BulbMapper;
import com.lge.lightingble.data.entity.mapper.ColorMapper;
import com.lge.lightingble.data.entity.mapper.GatewayMapper;
import com.lge.lightingble.data.entity.mapper.GroupMapper;
import com.lge.lightingble.data.entity.mapper.LmcDeviceMapper;
import com.lge.lightingble.data.entity.mapper.ModeMapper;
import com.lge.lightingble.data.entity.mapper.ScheduleMapper;
import com.lge.lightingble.data.entity.mapper.UpgradeMapper;
import com.lge.lightingble.data.exception.RepositoryErrorBundle;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.ormdb.AppDao;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.ColorDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.ormdb.ModeDao;
import com.lge.lightingble.data.gateway.ormdb.ScheduleDao;
import com.lge.lightingble.data.gateway.ormdb.UserGroupDao;
import com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory;
import com.lge.lightingble.data.repository.datastore.HttpGatewayDataStore;
import com.lge.lightingble.data.repository.datastore.OrmGatewayDataStore;
import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStore;
import com.lge.lightingble.domain.repository.GatewayRepository;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Group;
import com.lge.lmc.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements GatewayRepository over the Http, Orm and Socket data stores. Results are turned into
 * domain types with the mappers, and every exception is handed on unchanged inside a
 * RepositoryErrorBundle. Where a command has a "ForLmc" variant, that variant is used while the
 * LMC path is enabled.
 */
public class GatewayDataRepository implements GatewayRepository {

    /**
     * Not read by the methods themselves; http(), orm() and socket() ask it for a store on each
     * call.
     */
    private final GatewayDataStoreFactory gatewayDataStoreFactory;
    private final GatewayMapper gatewayMapper;
    private final GroupMapper groupMapper;
    private final BulbMapper bulbMapper;
    private final ModeMapper modeMapper;
    private final ScheduleMapper scheduleMapper;
    private final ColorMapper colorMapper;
    private final AppMapper appMapper;
    private final UpgradeMapper upgradeMapper;
    private final LmcDeviceMapper lmcDeviceMapper;
    /**
     * Used only for the path flag read by isLmcPath.
     */
    private final LmcManager lmcManager;

    public GatewayDataRepository(GatewayDataStoreFactory gatewayDataStoreFactory, GatewayMapper gatewayMapper,
                                 GroupMapper groupMapper, BulbMapper bulbMapper, ModeMapper modeMapper,
                                 ScheduleMapper scheduleMapper, ColorMapper colorMapper, AppMapper appMapper,
                                 UpgradeMapper upgradeMapper, LmcDeviceMapper lmcDeviceMapper, LmcManager lmcManager) {
        this.gatewayDataStoreFactory = gatewayDataStoreFactory;
        this.gatewayMapper = gatewayMapper;
        this.groupMapper = groupMapper;
        this.bulbMapper = bulbMapper;
        this.modeMapper = modeMapper;
        this.scheduleMapper = scheduleMapper;
        this.colorMapper = colorMapper;
        this.appMapper = appMapper;
        this.upgradeMapper = upgradeMapper;
        this.lmcDeviceMapper = lmcDeviceMapper;
        this.lmcManager = lmcManager;
    }

    /**
     * Nothing is cached: each request gets whatever Http store the factory returns at that moment,
     * and the same holds for orm() and socket().
     */
    private HttpGatewayDataStore http() {
        return gatewayDataStoreFactory.getHttpGatewayDataStore();
    }

    private OrmGatewayDataStore orm() {
        return gatewayDataStoreFactory.getOrmGatewayDataStore();
    }

    private SocketGatewayDataStore socket() {
        return gatewayDataStoreFactory.getSocketGatewayDataStore();
    }

    /**
     * Read once when a request starts; that request keeps the store method chosen then, even if
     * the flag changes before its callback arrives.
     */
    private boolean isLmcPath() {
        return lmcManager.getLmcPathEnable();
    }

    /**
     * The exception is wrapped, not translated; for a null exception getErrorMessage gives an
     * empty message rather than failing.
     */
    private static RepositoryErrorBundle bundle(Exception e) {
        return new RepositoryErrorBundle(e);
    }

    /**
     * Some data store calls can report onError and then go on to onSuccess. A request ends with
     * its first terminal callback; the ones after it are dropped.
     */
    private static class Terminal {
        /**
         * False until the first terminal callback; one Terminal is made per request, so nothing
         * carries over between requests.
         */
        private boolean done = false;

        /**
         * Synchronized check-and-set: if onError and onSuccess race on two threads, exactly one of
         * them gets true.
         */
        synchronized boolean first() {
            if (done) return false;
            done = true;
            return true;
        }

        /**
         * Progress callbacks read this without setting it, so they stop being forwarded once the
         * request has ended but never end it themselves.
         */
        synchronized boolean isDone() {
            return done;
        }
    }

    /**
     * A notification that only touches bulbs carries no group list; null is passed on as null.
     */
    private List<Group> toGroups(List<GroupDao> groups) {
        // Example: a notification with bulbs only arrives as (null, bulbList) and reaches the
        // caller as (null, mapped bulbs); an empty list is not null and is still mapped.
        return groups == null ? null : groupMapper.transform(groups);
    }

    /**
     * Same null rule as toGroups, through bulbMapper.
     */
    private List<Bulb> toBulbs(List<BulbDao> bulbs) {
        return bulbs == null ? null : bulbMapper.transform(bulbs);
    }

    // getList
    @Override
    public void getScheduleList(final ScheduleListCallback callback) {
        // One store callback serves both branches below, so the caller gets the same mapped
        // schedule list whichever path is taken.
        HttpGatewayDataStore.ScheduleListCallback storeCallback = new HttpGatewayDataStore.ScheduleListCallback() {
            @Override
            public void onSuccess(List<ScheduleEntity> entity) {
                callback.onSuccess(scheduleMapper.transform(entity));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        // The LMC flag only chooses which Http method carries the request; the store and the
        // callback are the same in both branches.
        if (isLmcPath()) http().getScheduleListForLmc(storeCallback);
        else http().getScheduleList(storeCallback);
    }

    @Override
    public void getGroupList(Map<Integer, String> groupNames, final GroupListCallback callback) {
        // Again one callback for both branches; groupNames is passed to either method unchanged
        // and is never read here.
        HttpGatewayDataStore.GroupListCallback storeCallback = new HttpGatewayDataStore.GroupListCallback() {
            @Override
            public void onSuccess(List<GroupEntity> entity) {
                callback.onSuccess(groupMapper.transform(entity));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().getGroupListForLmc(groupNames, storeCallback);
        else http().getGroupList(groupNames, storeCallback);
    }

    // getListFromDb
    @Override
    public void getColorListFromDb(final ColorListFromDbCallback callback) {
        // Colors come only from the Orm store; there is no LMC variant, so the flag is not
        // consulted.
        orm().getColorListFromDb(new OrmGatewayDataStore.GetColorListFromDbCallback() {
            @Override
            public void onSuccess(List<ColorDao> colorDao) {
                callback.onSuccess(colorMapper.transform(colorDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getScheduleListFromDb(final ScheduleListFromDbCallback callback) {
        // scheduleMapper takes ScheduleDao lists here and ScheduleEntity lists in getScheduleList.
        orm().getScheduleListFromDb(new OrmGatewayDataStore.GetScheduleListFromDbCallback() {
            @Override
            public void onSuccess(List<ScheduleDao> scheduleDao) {
                callback.onSuccess(scheduleMapper.transform(scheduleDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getGroupListFromDb(GroupListFromDbOrderBy orderBy, final GroupListFromDbCallback callback) {
        // Only the query string from orderBy reaches the store; the store never sees the order-by
        // value itself.
        orm().getGroupListFromDb(orderBy.getQuery(), new OrmGatewayDataStore.GetGroupListFromDbCallback() {
            @Override
            public void onSuccess(List<GroupDao> groupDao) {
                callback.onSuccess(groupMapper.transform(groupDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getUserGroupListFromDb(final UserGroupListFromDbCallback callback) {
        // User groups go through groupMapper, the same mapper that converts the group lists from
        // the Orm and Http stores.
        orm().getUserGroupListFromDb(new OrmGatewayDataStore.GetUserGroupListFromDbCallback() {
            @Override
            public void onSuccess(List<UserGroupDao> userGroupDao) {
                callback.onSuccess(groupMapper.transform(userGroupDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getModeListFromDb(final ModeListFromDbCallback callback) {
        // Mode rows come from the Orm store only and are mapped by modeMapper.
        orm().getModeListFromDb(new OrmGatewayDataStore.GetModeListFromDbCallback() {
            @Override
            public void onSuccess(List<ModeDao> modeDao) {
                callback.onSuccess(modeMapper.transform(modeDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getBulbListFromDb(final BulbListFromDbCallback callback) {
        // bulbMapper takes BulbDao lists here and BulbEntity lists in getBulbList.
        orm().getBulbListFromDb(new OrmGatewayDataStore.GetBulbListFromDbCallback() {
            @Override
            public void onSuccess(List<BulbDao> bulbDao) {
                callback.onSuccess(bulbMapper.transform(bulbDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void getBulbList(final BulbListCallback callback) {
        // Bulbs reported by the gateway; on the LMC path the ForLmc method fetches them instead,
        // through the same callback.
        HttpGatewayDataStore.BulbListCallback storeCallback = new HttpGatewayDataStore.BulbListCallback() {
            @Override
            public void onSuccess(List<BulbEntity> entity) {
                callback.onSuccess(bulbMapper.transform(entity));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().getBulbListForLmc(storeCallback);
        else http().getBulbList(storeCallback);
    }

    // getCount
    @Override
    public void getSearchedLightCount(int status, final SearchedLightCountCallback callback) {
        // Progress keeps flowing until the first onSuccess or onError. Example: the store calls
        // onSearch(10), onError(e), onSuccess(); the caller gets onSearch(10) and onError only.
        final Terminal terminal = new Terminal();
        http().getSearchedLightCount(status, new HttpGatewayDataStore.SearchLightCallback() {
            @Override
            public void onNetworkSetup(int time) {
                // Uses isDone rather than first, so a progress event never ends the request;
                // onSearch is guarded the same way.
                if (!terminal.isDone()) callback.onNetworkSetup(time);
            }

            @Override
            public void onSearch(int time) {
                if (!terminal.isDone()) callback.onSearch(time);
            }

            @Override
            public void onSuccess() {
                // status only goes into the request; the outcome carries no count, only success or
                // failure.
                if (terminal.first()) callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                // The order does not matter: an onError that comes after onSuccess is dropped the
                // same way.
                if (terminal.first()) callback.onError(bundle(e));
            }
        });
    }

    // register
    @Override
    public void doUpdateGatewayRegisteredState(final DoUpdateGatewayRegisteredStateCallback callback) {
        // The Orm store answers with a list of gateways, which is mapped as a whole for the
        // caller.
        orm().updateGatewayRegisteredState(new OrmGatewayDataStore.UpdateGatewayRegisteredStateCallback() {
            @Override
            public void onSuccess(List<GatewayDao> gatewayList) {
                callback.onSuccess(gatewayMapper.transform(gatewayList));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // authenticationUser
    @Override
    public void doAuthenticationUser(String pinCode, final DoAuthenticationUserCallback callback) {
        // The PIN code goes to the Http store unchanged; authentication has no LMC variant.
        http().authenticationUser(pinCode, new HttpGatewayDataStore.AuthenticationUserCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // checkSetupCode
    @Override
    public void doCheckSetupCode(String code, final DoCheckSetupCodeCallback callback) {
        // Although the request goes through the Http store, its answer arrives as GatewayDao rows,
        // mapped like the Orm gateway lists.
        http().checkSetupCode(code, new HttpGatewayDataStore.CheckSetupCodeCallback() {
            @Override
            public void onSuccess(List<GatewayDao> gatewayList) {
                callback.onSuccess(gatewayMapper.transform(gatewayList));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // editGatewayName
    @Override
    public void doEditGatewayName(String gatewayId, String name, final DoEditGatewayNameCallback callback) {
        // Renaming the gateway goes through the Http store only, and the caller's onSuccess
        // carries no data.
        http().editGatewayName(gatewayId, name, new HttpGatewayDataStore.EditGatewayNameCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // updateSelectedState
    @Override
    public void doUpdateGatewaySelectedState(String gatewayId, final DoUpdateGatewaySelectedStateCallback callback) {
        // Same result handling as doUpdateGatewayRegisteredState, with gatewayId passed to the Orm
        // store.
        orm().updateGatewaySelectedState(gatewayId, new OrmGatewayDataStore.UpdateGatewaySelectedStateCallback() {
            @Override
            public void onSuccess(List<GatewayDao> gatewayList) {
                callback.onSuccess(gatewayMapper.transform(gatewayList));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // updateList
    @Override
    public void doGetGatewayListFromServer(List<String> accountList, final DoGetGatewayListFromServerCallback callback) {
        // accountList is passed on unchanged; the Terminal lets only the first of onSuccess and
        // onError through.
        final Terminal terminal = new Terminal();
        http().getGatewayListFromServer(accountList, new HttpGatewayDataStore.GetGatewayListFromServerCallback() {
            @Override
            public void onSuccess(List<GatewayEntity> entity) {
                // A second terminal callback from the store returns here without calling the
                // caller, and mapping is skipped for it.
                if (terminal.first()) callback.onSuccess(gatewayMapper.transform(entity));
            }

            @Override
            public void onError(Exception e) {
                if (terminal.first()) callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doGetSearchedGateway(final DoSearchedGatewayCallback callback) {
        // Each found gateway is mapped on its own through the single-entity form of gatewayMapper
        // and passed on at once; there is no Terminal here, so every callback the socket store
        // makes reaches the caller.
        socket().getSearchedGateway(new SocketGatewayDataStore.SearchedGatewayCallback() {
            @Override
            public void onSearch(GatewayEntity gateway) {
                callback.onSearch(gatewayMapper.transform(gateway));
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doGetGatewayListFromDb(final DoGetGatewayListFromDbCallback callback) {
        // Stored gateways are read from the Orm store and mapped the same way as the other gateway
        // lists.
        orm().getGatewayListFromDb(new OrmGatewayDataStore.GetGatewayListFromDbCallback() {
            @Override
            public void onSuccess(List<GatewayDao> gatewayList) {
                callback.onSuccess(gatewayMapper.transform(gatewayList));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // searchStop
    @Override
    public void doStopSearchedGateway(final DoStopSearchedGatewayCallback callback) {
        // Stopping is a separate socket request; it is not tied to the callback given to
        // doGetSearchedGateway.
        socket().stopSearchedGateway(new SocketGatewayDataStore.StopSearchedGatewayCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // checkDb
    @Override
    public void doCheckModeDefaultDb(int modeNormalIndex, Map<Integer, String> modeNormalIcon,
                                     int modeSmartIndex, Map<Integer, String> modeSmartIcon,
                                     final DoCheckModeDefaultDbCallback callback) {
        // The four mode arguments go to the Orm store in the same order, and the callback carries
        // no data.
        orm().checkModeDefaultDb(modeNormalIndex, modeNormalIcon, modeSmartIndex, modeSmartIcon, new OrmGatewayDataStore.CheckModeDefaultDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // getDbs
    @Override
    public void doGetAppDefaultDbUseCase(final DoGetAppDefaultDbCallback callback) {
        // A single AppDao, not a list, goes through appMapper.
        orm().getAppDefaultDb(new OrmGatewayDataStore.GetAppDefaultDbCallback() {
            @Override
            public void onSuccess(AppDao appDao) {
                callback.onSuccess(appMapper.transform(appDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // updateTheme
    @Override
    public void doUpdateAppThemeUseCase(int themeIndex, final DoUpdateAppThemeCallback callback) {
        // themeIndex is stored as given; it is not range-checked here.
        orm().updateAppTheme(themeIndex, new OrmGatewayDataStore.UpdateAppThemeCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // checkDb
    @Override
    public void doCheckAppDefaultDb(final DoCheckAppDefaultDbCallback callback) {
        // Answers with an AppDao like doGetAppDefaultDbUseCase, through the same appMapper.
        orm().checkAppDefaultDb(new OrmGatewayDataStore.CheckAppDefaultDbCallback() {
            @Override
            public void onSuccess(AppDao appDao) {
                callback.onSuccess(appMapper.transform(appDao));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // add/change/del ScheduleTimer
    @Override
    public void doUpdateScheduleTimerUseCase(int sid, String name, ArrayList<String> ids, boolean random,
                                             String sdate, String edate, String ontime, String offtime,
                                             int level, String rgb, int trtime, int dayofweek, int ct,
                                             final UpdateScheduleTimerUseCaseCallback callback) {
        // The thirteen values go to both store methods in the same order; several share a type
        // (sdate, edate, ontime and offtime are all Strings), so a change in their order would
        // still compile and send the wrong values.
        HttpGatewayDataStore.UpdateScheduleTimerCallback storeCallback = new HttpGatewayDataStore.UpdateScheduleTimerCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().updateScheduleTimerForLmc(sid, name, ids, random, sdate, edate, ontime, offtime, level, rgb, trtime, dayofweek, ct, storeCallback);
        else http().updateScheduleTimer(sid, name, ids, random, sdate, edate, ontime, offtime, level, rgb, trtime, dayofweek, ct, storeCallback);
    }

    /**
     * The schedule ids list is handed over as it is; an empty list is not checked here.
     */
    @Override
    public void doDeleteScheduleTimerUseCase(ArrayList<Integer> scheduleIds, final DeleteScheduleTimerUseCaseCallback callback) {
        HttpGatewayDataStore.DeleteScheduleTimerCallback storeCallback = new HttpGatewayDataStore.DeleteScheduleTimerCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().deleteScheduleTimerForLmc(scheduleIds, storeCallback);
        else http().deleteScheduleTimer(scheduleIds, storeCallback);
    }

    // modifyDb
    @Override
    public void doUpdateSmartModeCallingDb(int typeIndex, int modeIndex, String value, final DoUpdateSmartModeCallingDbCallback callback) {
        // This and the smart-mode and custom-mode updates that follow go only to the Orm store and
        // report success without data.
        orm().doUpdateSmartModeCallingDb(typeIndex, modeIndex, value, new OrmGatewayDataStore.DoUpdateSmartModeCallingDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doUpdateSmartModeShakeDb(int typeIndex, int modeIndex, String shake, int value, int numberOfBulbs, int color, int speed,
                                         final DoUpdateSmartModeShakeDbCallback callback) {
        // shake, value, numberOfBulbs, color and speed go to the store in this order; the int ones
        // share a type, so their order matters.
        orm().doUpdateSmartModeShakeDb(typeIndex, modeIndex, shake, value, numberOfBulbs, color, speed, new OrmGatewayDataStore.DoUpdateSmartModeShakeDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doUpdateSmartModeQuickControlDb(int typeIndex, int modeIndex, int scene, String light, String color, boolean isOnOff,
                                                final DoUpdateSmartModeQuickControlDbCallback callback) {
        // scene, light, color and isOnOff are forwarded in order; light and color are both
        // Strings.
        orm().doUpdateSmartModeQuickControlDb(typeIndex, modeIndex, scene, light, color, isOnOff, new OrmGatewayDataStore.DoUpdateSmartModeQuickControlDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doUpdateSmartModePartyDb(int typeIndex, int modeIndex, String light, int color, final DoUpdateSmartModePartyDbCallback callback) {
        // Here color is an int, while the quick-control update takes it as a String.
        orm().doUpdateSmartModePartyDb(typeIndex, modeIndex, light, color, new OrmGatewayDataStore.DoUpdateSmartModePartyDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doUpdateCustomModeDb(int typeIndex, int modeIndex, int level, String name, String light, String color, String icon,
                                     final DoUpdateCustomModeDbCallback callback) {
        // level, name, light, color and icon are forwarded in order; the last four are all
        // Strings.
        orm().doUpdateCustomModeDb(typeIndex, modeIndex, level, name, light, color, icon, new OrmGatewayDataStore.DoUpdateCustomModeDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doDeleteCustomModeDb(int typeIndex, Map<Integer, String> modeNormalName, final DoDeleteCustomModeDbCallback callback) {
        // modeNormalName is passed to the store unchanged.
        orm().doDeleteCustomModeDb(typeIndex, modeNormalName, new OrmGatewayDataStore.DoDeleteCustomModeDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doUpdateModeStateDb(int typeIndex, int modeIndex, int scheduleModeType, boolean isOnOff, final DoUpdateModeStateDbCallback callback) {
        // scheduleModeType and isOnOff are passed on as given.
        orm().doUpdateModeStateDb(typeIndex, modeIndex, scheduleModeType, isOnOff, new OrmGatewayDataStore.DoUpdateModeStateDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    /**
     * valueOf throws IllegalArgumentException if the store's enum has no constant of the same
     * name, and a null type throws NullPointerException from type.name(); in both cases nothing
     * reaches the store.
     */
    @Override
    public void doUpdateWidgetRoomDb(UpdateWidgetRoomDbType type, List<Integer> key, List<Integer> value, final DoUpdateWidgetRoomDbCallback callback) {
        // The data store has its own enum with the same constants.
        orm().updateWidgetRoomDb(OrmGatewayDataStore.UpdateWidgetRoomDbType.valueOf(type.name()), key, value, new OrmGatewayDataStore.UpdateWidgetRoomDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // update
    @Override
    public void doUpdateScheduleState(int typeIndex, boolean isOnOff, final DoUpdateScheduleStateCallback callback) {
        // typeIndex and isOnOff go to whichever Http method the path selects.
        HttpGatewayDataStore.UpdateScheduleStateCallback storeCallback = new HttpGatewayDataStore.UpdateScheduleStateCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().updateScheduleStateForLmc(typeIndex, isOnOff, storeCallback);
        else http().updateScheduleState(typeIndex, isOnOff, storeCallback);
    }

    // notify
    @Override
    public void doStartNotifyReceiver(final DoStartNotifyReceiverCallback callback) {
        // On the LMC path the caller gets onSuccess at once, before any notification; if the store
        // later reports onError, that still reaches the caller after this onSuccess.
        if (isLmcPath()) {
            // On the LMC path the notifications come through LmcManager: each onSuccess of the
            // Http callback is one notification, and registering it is the whole start.
            http().startNotifyReceiver(new HttpGatewayDataStore.StartNotifyReceiverCallback() {
                @Override
                public void onSuccess(List<GroupDao> groupList, List<BulbDao> bulbList) {
                    // Either list may be null, as handled by toGroups and toBulbs.
                    callback.onNotify(toGroups(groupList), toBulbs(bulbList));
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(bundle(e));
                }
            });
            // Reported without waiting for any answer from the Http store, and the method returns
            // so the socket path below is not started.
            callback.onSuccess();
            return;
        }

        // On the socket path onSuccess comes from the store, and notifications are mapped the same
        // way as on the LMC path.
        socket().startNotifyReceiver(new SocketGatewayDataStore.StartNotifyReceiverCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onNotify(List<GroupDao> groups, List<BulbDao> bulbs) {
                callback.onNotify(toGroups(groups), toBulbs(bulbs));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doStopNotifyReceiver(final DoStopNotifyReceiverCallback callback) {
        if (isLmcPath()) {
            // The Http store's outcome is discarded; on the LMC path the caller always gets
            // onSuccess and never onError.
            http().stopNotifyReceiver(new HttpGatewayDataStore.StopNotifyReceiverCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {
                }
            });
            // Called right after the stop is requested, whatever the store later reports.
            callback.onSuccess();
            return;
        }

        // On the socket path both outcomes come from the store.
        socket().stopNotifyReceiver(new SocketGatewayDataStore.StopNotifyReceiverCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // controlBulb/Group
    @Override
    public void doAddNewBulbToDb(final DoAddNewBulbToDbCallback callback) {
        // Adding a new bulb goes through the Http store, with no LMC variant.
        http().addNewBulbToDb(new HttpGatewayDataStore.AddNewBulbToDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doControlBulbOnOff(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Boolean> onoff, final DoControlBulbOnOffCallback callback) {
        // The three lists are handed over as they are; their sizes are not compared here.
        HttpGatewayDataStore.ControlBulbOnOffCallback storeCallback = new HttpGatewayDataStore.ControlBulbOnOffCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlBulbPowerForLmc(lid, isGroup, onoff, storeCallback);
        else http().controlBulbPower(lid, isGroup, onoff, storeCallback);
    }

    @Override
    public void doControlBulbLevel(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Integer> value, final DoControlBulbLevelCallback callback) {
        // Same as doControlBulbOnOff, with a list of levels in place of the on/off flags.
        HttpGatewayDataStore.ControlBulbLevelCallback storeCallback = new HttpGatewayDataStore.ControlBulbLevelCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlBulbLevelForLmc(lid, isGroup, value, storeCallback);
        else http().controlBulbLevel(lid, isGroup, value, storeCallback);
    }

    @Override
    public void doControlBulbBright(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<Integer> bright, ArrayList<Integer> trtime, final DoControlBulbBrightCallback callback) {
        // Brightness takes a fourth list, trtime, next to bright; both are Integer lists, so their
        // order in the call matters.
        HttpGatewayDataStore.ControlBulbBrightCallback storeCallback = new HttpGatewayDataStore.ControlBulbBrightCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlBulbBrightForLmc(lid, isGroup, bright, trtime, storeCallback);
        else http().controlBulbBright(lid, isGroup, bright, trtime, storeCallback);
    }

    @Override
    public void doControlBulbColor(ArrayList<Long> lid, ArrayList<Boolean> isGroup, ArrayList<String> color, final DoControlBulbColorCallback callback) {
        // Colors go as a list of Strings beside lid and isGroup.
        HttpGatewayDataStore.ControlBulbColorCallback storeCallback = new HttpGatewayDataStore.ControlBulbColorCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlBulbColorForLmc(lid, isGroup, color, storeCallback);
        else http().controlBulbColor(lid, isGroup, color, storeCallback);
    }

    @Override
    public void doControlBulbIdentify(long lid, boolean isGroup, boolean on, final DoControlBulbIdentifyCallback callback) {
        // Identify takes one lid and one isGroup flag rather than lists.
        HttpGatewayDataStore.ControlBulbIdentifyCallback storeCallback = new HttpGatewayDataStore.ControlBulbIdentifyCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlBulbIdentifyForLmc(lid, isGroup, on, storeCallback);
        else http().controlBulbIdentify(lid, isGroup, on, storeCallback);
    }

    @Override
    public void doChangeBulbInfo(ArrayList<Long> lids, ArrayList<String> names, int order, int flash, final DoChangeBulbInfoCallback callback) {
        // lids and names are lists, while order and flash are single ints sent along with them.
        HttpGatewayDataStore.ChangeBulbInfoCallback storeCallback = new HttpGatewayDataStore.ChangeBulbInfoCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().changeBulbInfoForLmc(lids, names, order, flash, storeCallback);
        else http().changeBulbInfo(lids, names, order, flash, storeCallback);
    }

    @Override
    public void doChangeGroupName(int gid, String name, final DoChangeGroupNameCallback callback) {
        // Group renaming has both an Http and a ForLmc method, unlike doEditGatewayName.
        HttpGatewayDataStore.ChangeGroupNameCallback storeCallback = new HttpGatewayDataStore.ChangeGroupNameCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().changeGroupNameForLmc(gid, name, storeCallback);
        else http().changeGroupName(gid, name, storeCallback);
    }

    @Override
    public void doControlModeCalling(ArrayList<Long> lids, int controlType, final DoControlModeCallingCallback callback) {
        // controlType is one int passed alongside the whole lids list.
        HttpGatewayDataStore.ControlModeCallingCallback storeCallback = new HttpGatewayDataStore.ControlModeCallingCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().controlModeCallingForLmc(lids, controlType, storeCallback);
        else http().controlModeCalling(lids, controlType, storeCallback);
    }

    @Override
    public void doEditGroupList(Map<Integer, Map<String, Integer>> strings, Map<Integer, Map<Long, Integer>> ints,
                                Map<Integer, Map<Long, String>> strings2, final DoEditGroupListCallback callback) {
        // The Terminal passes on only the first outcome of either branch; the three nested maps
        // are forwarded unchanged.
        final Terminal terminal = new Terminal();
        HttpGatewayDataStore.EditGroupListCallback storeCallback = new HttpGatewayDataStore.EditGroupListCallback() {
            @Override
            public void onSuccess() {
                // A repeated outcome from the store ends here without reaching the caller.
                if (terminal.first()) callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (terminal.first()) callback.onError(bundle(e));
            }
        };
        if (isLmcPath()) http().editGroupListForLmc(strings, ints, strings2, storeCallback);
        else http().editGroupList(strings, ints, strings2, storeCallback);
    }

    @Override
    public void doEditUserGroupList(ArrayList<Integer> index, ArrayList<String> gids, ArrayList<String> lids, ArrayList<String> names,
                                    final DoEditUserGroupListCallback callback) {
        // Unlike doEditGroupList, user groups have no LMC variant; the four lists go to the Http
        // store with the same Terminal guard.
        final Terminal terminal = new Terminal();
        http().editUserGroupList(index, gids, lids, names, new HttpGatewayDataStore.EditUserGroupListCallback() {
            @Override
            public void onSuccess() {
                if (terminal.first()) callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (terminal.first()) callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doSaveControlLightInfoToDb(ArrayList<Integer> typeIndexes, ArrayList<String> fm, ArrayList<String> hw, ArrayList<String> hwInfos,
                                           ArrayList<String> macAdds, final DoSaveControlLightInfoToDbCallback callback) {
        // The five lists are saved through the Orm store; four of them are String lists, so their
        // order in the call matters.
        orm().saveControlLightInfoToDb(typeIndexes, fm, hw, hwInfos, macAdds, new OrmGatewayDataStore.SaveControlLightInfoToDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // check
    @Override
    public void doCheckGatewayUpdate(final DoCheckGatewayUpdateCallback callback) {
        // Update checks go through the socket store; the UpgradeEntity is mapped singly by
        // upgradeMapper.
        socket().checkGatewayUpdate(new SocketGatewayDataStore.CheckGatewayUpdateCallback() {
            @Override
            public void onSuccess(UpgradeEntity upgrade) {
                callback.onSuccess(upgradeMapper.transform(upgrade));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doCheckLightUpdate(final DoCheckLightUpdateCallback callback) {
        // Same as doCheckGatewayUpdate, for the lights.
        socket().checkLightUpdate(new SocketGatewayDataStore.CheckLightUpdateCallback() {
            @Override
            public void onSuccess(UpgradeEntity upgrade) {
                callback.onSuccess(upgradeMapper.transform(upgrade));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doCheckGatewayReboot(boolean isReset, final DoCheckGatewayRebootCallback callback) {
        // isReset is forwarded as given; what it changes is decided by the socket store.
        socket().checkGatewayReboot(isReset, new SocketGatewayDataStore.CheckGatewayRebootCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // perform
    @Override
    public void doPerformGatewayUpdate(final DoPerformGatewayUpdateCallback callback) {
        // onProgress carries no value and is forwarded as often as the store calls it.
        socket().performGatewayUpdate(new SocketGatewayDataStore.PerformGatewayUpdateCallback() {
            @Override
            public void onProgress() {
                callback.onProgress();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doPerformZigbeeUpdate(final DoPerformZigbeeUpdateCallback callback) {
        // The Zigbee update follows the same progress-then-result shape through the socket store.
        socket().performZigbeeUpdate(new SocketGatewayDataStore.PerformZigbeeUpdateCallback() {
            @Override
            public void onProgress() {
                callback.onProgress();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void DoPerformLightUpdate(final DoPerformLightUpdateCallback callback) {
        // Same shape again, for the lights.
        socket().performLightUpdate(new SocketGatewayDataStore.PerformLightUpdateCallback() {
            @Override
            public void onProgress() {
                callback.onProgress();
            }

            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void DoPerformLightUpdateTrigger(final DoPerformLightUpdateTriggerCallback callback) {
        // Unlike the light update itself, the trigger goes through the Http store.
        http().performLightUpdateTrigger(new HttpGatewayDataStore.PerformLightUpdateTriggerCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // save/apply FavoriteSetting(groups of setting)
    @Override
    public void doSaveFavoriteSetting(final DoSaveFavoriteSettingCallback callback) {
        // Saving the favorite setting goes to the Orm store, while applying it in
        // doApplyFavoriteSetting goes through the Http store; neither takes arguments here.
        orm().saveFavoriteSetting(new OrmGatewayDataStore.SaveFavoriteSettingCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doApplyFavoriteSetting(final DoApplyFavoriteSettingCallback callback) {
        http().applyFavoriteSetting(new HttpGatewayDataStore.ApplyFavoriteSettingCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    // reset
    @Override
    public void doResetGateway(final DoResetGatewayCallback callback) {
        // Resetting the gateway and resetting its database rows are separate requests; nothing
        // here chains them.
        http().resetGateway(new HttpGatewayDataStore.ResetGatewayCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doResetGatewayDb(String serial, final DoResetGatewayDbCallback callback) {
        // serial is passed unchanged to the Orm store.
        orm().resetGatewayDb(serial, new OrmGatewayDataStore.ResetGatewayDbCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doSendSessionKey(String gatewayDeviceId, String sessionKey, String phoneDeviceId, final DoSendSessionKeyCallback callback) {
        // The three ids and the key go to the Http store in this order, and all are Strings.
        http().sendSessionKey(gatewayDeviceId, sessionKey, phoneDeviceId, new HttpGatewayDataStore.SendSessionKeyCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }
        });
    }

    @Override
    public void doSetLmcServiceCallback(final DoSetLmcServiceCallback callback) {
        // Every event of the store callback is passed on one to one; only the device list is
        // converted and only onError is wrapped.
        http().setLmcServiceCallback(new HttpGatewayDataStore.SetLmcServiceCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onServerRegisteredDeviceList(List<Device> deviceList) {
                // LmcManager reuses and clears its list, so it is mapped at once.
                callback.onServerRegisteredDeviceList(lmcDeviceMapper.transform(deviceList));
            }

            @Override
            public void onServerRegisterDeviceError() {
                callback.onServerRegisterDeviceError();
            }

            @Override
            public void onServerRegisterDeviceComplete() {
                callback.onServerRegisterDeviceComplete();
            }

            @Override
            public void onServerRegisterDeviceCompleteForAccount() {
                callback.onServerRegisterDeviceCompleteForAccount();
            }

            @Override
            public void onServerStateConnectError() {
                callback.onServerStateConnectError();
            }

            @Override
            public void onServerStateConnectComplete() {
                callback.onServerStateConnectComplete();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(bundle(e));
            }

            @Override
            public void onShowProgressDialog(String serverKey) {
                // serverKey reaches the caller unchanged.
                callback.onShowProgressDialog(serverKey);
            }

            @Override
            public void onHideProgressDialog() {
                callback.onHideProgressDialog();
            }

            @Override
            public void onShowToastPopup(String message) {
                callback.onShowToastPopup(message);
            }
        });
    }
}
