/*
 * Keeps the app's in-memory copy of gateway data: groups, bulbs, user groups, modes, schedules,
 * colours, gateways and LMC devices. From that data it builds screen-ready lists through the
 * injected mapper objects. Most setters clear and refill final collections in place, so a
 * reference taken from a getter stays valid and sees later data; getters hand out the live
 * collections, not copies. Some setters then rebuild derived lists, so call order matters:
 * setGroupModelList before setBulbModelList, and setUserGroupModelList before
 * setUserBulbModelList, because the bulb setters build per-group views from whatever group list is
 * current. Several lookup methods briefly write mode or default values into the shared bulbs, map
 * them, and put the old values back.
 */
package com.lge.lightingble.model;

import android.util.Log;

import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightModelMapper;
import com.lge.lightingble.model.mapper.LmcDeviceModelMapper;
import com.lge.lightingble.model.mapper.ModeCustomModelMapper;
import com.lge.lightingble.model.mapper.ModeSmartModelMapper;
import com.lge.lightingble.model.mapper.RegisterLightModelMapper;
import com.lge.lightingble.model.mapper.RegisterSpaceModelMapper;
import com.lge.lightingble.model.mapper.ScheduleTimerModelMapper;
import com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Model {
    private final List<GroupModel> groupModelList = new LinkedList<>();             // 그룹 리스트
    /**
     * Flat copy of the last bulb list given to setBulbModelList, in its original order;
     * getRegisterLightModel maps it directly, while lookups by id go through bulbModelListMap
     * instead.
     */
    private final List<BulbModel> bulbModelList = new LinkedList<>();               // 그룹 하부 장치 리스트
    /**
     * Keyed by each bulb's own gid, so its keys are the group ids that actually occur among bulbs,
     * not necessarily the ids in groupModelList; setBulbModelList rebuilds it wholesale.
     */
    private final Map<Integer, List<BulbModel>> bulbModelListMap = new HashMap<>(); // 그룹 리스트 + 그룹 하부 장치 리스트
    private final List<GroupModel> userGroupModelList = new LinkedList<>();         // 사용자 그룹 리스트
    private final List<BulbModel> userBulbModelList = new LinkedList<>();           // 사용자 그룹 조명 리스트
    /**
     * Keyed by user group id. Unlike bulbModelListMap, setUserBulbModelList creates an entry for
     * every user group, even one whose lights match no bulb, in which case the list is empty.
     */
    private final Map<Integer, List<BulbModel>> userBulbModelListMap = new HashMap<>(); // 사용자 그룹 리스트 + 사용자 그룹 하부 장치 리스트

    /**
     * Both mode lists are derived from modeModelList by their mappers and are rebuilt only in
     * setModeModelList; reset edits them in place without touching modeModelList.
     */
    private final List<ModeSmartModel> modeSmartModelList = new ArrayList<>();
    private final List<ModeCustomModel> modeCustomModelList = new ArrayList<>();

    private final List<ColorModel> colorModelList = new ArrayList<>();

    /**
     * Derived from groupModelList and bulbModelListMap by updateBulbControlModelList; groups
     * without bulbs have no entry, so indexes here need not match groupModelList.
     */
    private final List<BulbControlGroupModel> bulbControlModelList = new ArrayList<>(); // 그룹 조명제어 화면
    private final List<BulbControlGroupModel> userBulbControlModelList = new ArrayList<>(); // 사용자 그룹 조명제어 화면
    private final List<ModeModel> modeModelList = new LinkedList<>();
    private final List<ScheduleModel> scheduleModelList = new ArrayList<>();
    private final List<ScheduleTimerModel> scheduleTimerModelList = new ArrayList<>();
    /**
     * Not final, but the code here only clears and refills it, so the list object itself never
     * changes.
     */
    private List<LmcDeviceModel> lmcDeviceModelList = new ArrayList<>();

    /**
     * Both gateway lists are stored by reference and stay null until their setters run;
     * getRegisteredGatewayModelList and getSelectedGatewayModel iterate them and need them set
     * first.
     */
    private List<GatewayModel> gatewayModelList;

    private List<GatewayModel> gatewayModelServerList;

    private AppModel appModel;
    private UpgradeModel upgradeModel;

    public final ModeSmartModelMapper modeSmartModelMapper;
    public final ModeCustomModelMapper modeCustomModelMapper;
    public final CommonSelectLightModelMapper commonSelectLightModelMapper;
    public final CommonSelectLightCustomModelMapper commonSelectLightCustomModelMapper;
    public final CommonSelectLightExpandableModelMapper commonSelectLightExpandableModelMapper;
    public final CommonControlLightModelMapper commonControlLightModelMapper;
    public final CommonControlLightCustomModelMapper commonControlLightCustomModelMapper;
    public final BulbControlEditGroupModelMapper bulbControlEditGroupModelMapper;
    public final RegisterLightModelMapper registerLightModelMapper;
    public final RegisterSpaceModelMapper registerSpaceModelMapper;
    public final ScheduleTimerModelMapper scheduleTimerModelMapper;
    public final LmcDeviceModelMapper lmcDeviceModelMapper;
    public final Widget2x1GroupModelMapper widget2x1GroupModelMapper;
    public final Widget4x1GroupModelMapper widget4x1GroupModelMapper;
    public final Widget4x2GroupModelMapper widget4x2GroupModelMapper;
    /**
     * getSelectedGatewayModel uses this to decide which of the two gateway lists to search and
     * which device to match.
     */
    public final LmcManager lmcManager;

    /**
     * Only stores collaborators; no data is loaded here, so every collection starts empty, and the
     * gateway lists, appModel and upgradeModel start null.
     */
    public Model(ModeSmartModelMapper modeSmartModelMapper,
                 ModeCustomModelMapper modeCustomModelMapper,
                 CommonSelectLightModelMapper commonSelectLightModelMapper,
                 CommonSelectLightCustomModelMapper commonSelectLightCustomModelMapper,
                 CommonSelectLightExpandableModelMapper commonSelectLightExpandableModelMapper,
                 CommonControlLightModelMapper commonControlLightModelMapper,
                 CommonControlLightCustomModelMapper commonControlLightCustomModelMapper,
                 BulbControlEditGroupModelMapper bulbControlEditGroupModelMapper,
                 RegisterLightModelMapper registerLightModelMapper,
                 RegisterSpaceModelMapper registerSpaceModelMapper,
                 ScheduleTimerModelMapper scheduleTimerModelMapper,
                 LmcDeviceModelMapper lmcDeviceModelMapper,
                 Widget2x1GroupModelMapper widget2x1GroupModelMapper,
                 Widget4x1GroupModelMapper widget4x1GroupModelMapper,
                 Widget4x2GroupModelMapper widget4x2GroupModelMapper,
                 LmcManager lmcManager) {
        this.modeSmartModelMapper = modeSmartModelMapper;
        this.modeCustomModelMapper = modeCustomModelMapper;
        this.commonSelectLightModelMapper = commonSelectLightModelMapper;
        this.commonSelectLightCustomModelMapper = commonSelectLightCustomModelMapper;
        this.commonSelectLightExpandableModelMapper = commonSelectLightExpandableModelMapper;
        this.commonControlLightModelMapper = commonControlLightModelMapper;
        this.commonControlLightCustomModelMapper = commonControlLightCustomModelMapper;
        this.bulbControlEditGroupModelMapper = bulbControlEditGroupModelMapper;
        this.registerLightModelMapper = registerLightModelMapper;
        this.registerSpaceModelMapper = registerSpaceModelMapper;
        this.scheduleTimerModelMapper = scheduleTimerModelMapper;
        this.lmcDeviceModelMapper = lmcDeviceModelMapper;
        this.widget2x1GroupModelMapper = widget2x1GroupModelMapper;
        this.widget4x1GroupModelMapper = widget4x1GroupModelMapper;
        this.widget4x2GroupModelMapper = widget4x2GroupModelMapper;
        this.lmcManager = lmcManager;
    }

    public void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }

    public void setUpgradeModel(UpgradeModel upgradeModel) {
        this.upgradeModel = upgradeModel;
    }

    /**
     * Keeps the caller's list itself rather than copying it, unlike the group and bulb setters, so
     * later changes the caller makes show through.
     */
    public void setGatewayModelList(List<GatewayModel> gatewayModelList) {
        this.gatewayModelList = gatewayModelList;
    }

    public void setGatewayModelServerList(List<GatewayModel> gatewayModelList) {
        this.gatewayModelServerList = gatewayModelList;
    }

    /**
     * Refreshes only the group list; bulbControlModelList is not rebuilt until setBulbModelList
     * runs, so call that afterwards when groups change.
     */
    public void setGroupModelList(List<GroupModel> groupModelList) {
        this.groupModelList.clear();
        this.groupModelList.addAll(groupModelList);
    }

    /**
     * Groups bulbs by their gid, keeping input order within each group. Example: bulbs A(gid 1),
     * B(gid 2), C(gid 1) give the map {1: [A, C], 2: [B]}.
     */
    public void setBulbModelList(List<BulbModel> allBulbModelList) {
        // allBulbModelList : 게이트웨이 조명 디바이스 조회 결과
        this.bulbModelList.clear();
        this.bulbModelList.addAll(allBulbModelList);

        this.bulbModelListMap.clear();
        // allBulbModelList 만큼 for 문 돌림
        for (BulbModel bulbModel : allBulbModelList) {
            int gid = bulbModel.gid;
            // gid : 기존 bulbModel의 gid(그룹 아이디)를 가져옴
            // bulbModelList : bulbModelListMap의 현재 gid로 밸류값 가져옴
            List<BulbModel> bulbModelList = this.bulbModelListMap.get(gid);
            // The first bulb seen with a gid creates that gid's list; later bulbs with the same
            // gid append to it.
            if (bulbModelList == null) {
                bulbModelList = new LinkedList<>();
                this.bulbModelListMap.put(gid, bulbModelList);
            }
            bulbModelList.add(bulbModel);
        }

        // Rebuilt here because the control list depends on both groupModelList and the map just
        // built.
        updateBulbControlModelList();
    }

    /**
     * Does not touch userBulbModelListMap; membership is worked out only in setUserBulbModelList,
     * which reads this list.
     */
    public void setUserGroupModelList(List<GroupModel> userGroupModelList) {
        this.userGroupModelList.clear();
        this.userGroupModelList.addAll(userGroupModelList);
    }

    public void setColorModelList(List<ColorModel> colorModelList) {
        this.colorModelList.clear();
        this.colorModelList.addAll(colorModelList);
    }

    /**
     * Membership comes from each user group's light id array, not from a bulb's gid, so one bulb
     * can sit in several user groups. Example: user group 7 with light {"12", "", "30"}, with
     * bulbs 12 and 30 present, gives {7: [bulb 12, bulb 30]}; ids with no matching bulb are
     * dropped. A non-empty id that is not a number makes Long.parseLong throw
     * NumberFormatException.
     */
    public void setUserBulbModelList(List<BulbModel> allBulbModelList) {
        this.userBulbModelList.clear();
        this.userBulbModelList.addAll(allBulbModelList);

        this.userBulbModelListMap.clear();

        // userGroupModelList : 사용자 그룹(유저 그룹) 리스트
        for (GroupModel userGroupModel : userGroupModelList) {
            // The user group's id, not a bulb gid, is the map key here.
            int gid = userGroupModel.id;
            List<BulbModel> userBulbModelList = this.userBulbModelListMap.get(gid);
            if (userBulbModelList == null) {
                userBulbModelList = new LinkedList<>();
                this.userBulbModelListMap.put(gid, userBulbModelList);
            }

            // userGroupModel.light : 사용자 그룹 조명 아이디 배열
            for (int i = 0; i < userGroupModel.light.length; i++) {
                // 빈 조명 아이디는 건너뜀
                for (BulbModel bulbModel : allBulbModelList) {
                    // -> allBulbModelList에 현재 사용자그룹 조명 아이디와 동일한 bulbModel.id 와 비교
                    if (!userGroupModel.light[i].equals("")) {
                        // The break stops at the first bulb with the id, so repeated ids in
                        // allBulbModelList add one bulb per light entry, while an id repeated in
                        // the light array adds that bulb once per repeat.
                        if (bulbModel.id == Long.parseLong(userGroupModel.light[i])) {
                            userBulbModelList.add(bulbModel);
                            break;
                        }
                    }
                }
            }
        }

        updateUserBulbControlModelList();
    }

    /**
     * Both derived mode lists are rebuilt from the new list right away, so they never reflect an
     * older modeModelList.
     */
    public void setModeModelList(List<ModeModel> modeModelList) {
        this.modeModelList.clear();
        this.modeModelList.addAll(modeModelList);

        updateModeSmartModelList();
        updateModeCustomModelList();
    }

    public void setLmcDeviceModelList(List<LmcDeviceModel> lmcDeviceModelList) {
        this.lmcDeviceModelList.clear();
        this.lmcDeviceModelList.addAll(lmcDeviceModelList);
    }

    private void updateModeSmartModelList() {
        this.modeSmartModelList.clear();
        this.modeSmartModelList.addAll(this.modeSmartModelMapper.transform(modeModelList));
    }

    private void updateModeCustomModelList() {
        this.modeCustomModelList.clear();
        this.modeCustomModelList.addAll(this.modeCustomModelMapper.transform(modeModelList));
    }

    public AppModel getAppModel() {
        return appModel;
    }

    public UpgradeModel getUpgradeModel() {
        return upgradeModel;
    }

    /**
     * Returns the live list; changing it directly does not rebuild the smart or custom mode lists,
     * only setModeModelList does.
     */
    public List<ModeModel> getModeModelList() {
        return modeModelList;
    }

    public List<ModeSmartModel> getModeSmartModelList() {
        return modeSmartModelList;
    }

    public List<ModeCustomModel> getModeCustomModelList() {
        return modeCustomModelList;
    }

    public void setScheduleModelList(List<ScheduleModel> scheduleModelList) {
        this.scheduleModelList.clear();
        this.scheduleModelList.addAll(scheduleModelList);

        // The timer list is derived, so it is rebuilt here to stay in step with scheduleModelList.
        updateScheduleTimerModelList();
    }

    private void updateScheduleTimerModelList() {
        this.scheduleTimerModelList.clear();
        this.scheduleTimerModelList.addAll(this.scheduleTimerModelMapper.transform(scheduleModelList));
    }

    public List<ScheduleModel> getScheduleModelList() {
        return scheduleModelList;
    }

    public List<ScheduleTimerModel> getScheduleTimerModelList() {
        return scheduleTimerModelList;
    }

    /**
     * Linear search over the derived timer list; returns the first id match, or null when no timer
     * has the id.
     */
    public ScheduleTimerModel getScheduleTimerModel(int scheduleId) {
        for (ScheduleTimerModel scheduleTimerModel : scheduleTimerModelList) {
            if (scheduleTimerModel.id == scheduleId) {
                return scheduleTimerModel;
            }
        }
        return null;
    }

    /**
     * Next id is the highest sid plus one, so gaps are not reused. Example: sids 3, 1, 5 give 6;
     * an empty list gives 1, and if every sid is 0 or below, maxId stays 0 and the result is also
     * 1.
     */
    public int getScheduleNextId() {
        int scheduleNextId;
        if (scheduleModelList.size() == 0) {
            scheduleNextId = 1;
        } else {
            int maxId = 0;
            for (ScheduleModel scheduleModel : scheduleModelList) {
                if (maxId < scheduleModel.sid) {
                    maxId = scheduleModel.sid;
                }
            }
            scheduleNextId = maxId + 1;
        }

        return scheduleNextId;
    }

    /**
     * Produces one BulbControlGroupModel per group that has bulbs, in groupModelList order. Bulbs
     * whose gid matches no group id are absent from this view, because only group ids are used as
     * lookup keys.
     */
    private void updateBulbControlModelList() {
        bulbControlModelList.clear();

        // groupModelList의 사이즈 만큼 for 문 돌림
        for (GroupModel groupModel : groupModelList) {
            // The group model is created before the empty check and simply dropped when the group
            // is skipped.
            BulbControlGroupModel bulbControlGroupModel = new BulbControlGroupModel();
            bulbControlGroupModel.id = groupModel.id; // 그룹 리스트의 id값을 넣는다.
            bulbControlGroupModel.roomName = groupModel.name; // 그룹 리스트의 name값을 넣는다.

            List<BulbModel> bulbModelList = bulbModelListMap.get(groupModel.id); // key 값으로 value 값을 가져온다.
            if (bulbModelList == null || bulbModelList.size() == 0) { // 조명이 없는 그룹은 건너뜀
                continue;
            }

            // 밑에 코드는 조명이 있을 경우 시작
            ArrayList<BulbControlChildModel> bulbControlChildModelList = new ArrayList<>();

            // bulbModel -> 저장된 값들이 들어간다.
            for (BulbModel bulbModel : bulbModelList) {
                BulbControlChildModel bulbControlChildModel = new BulbControlChildModel();
                bulbControlChildModel.id = bulbModel.id; // 등록된 조명의 id값을 넣는다.
                // shapetype is used as an ordinal index into LightType, so a value outside that
                // enum's range throws ArrayIndexOutOfBoundsException.
                bulbControlChildModel.type = BulbControlChildModel.LightType.values()[bulbModel.shapetype];
                bulbControlChildModel.lampName = bulbModel.name; // 등록된 조명의 name값을 넣는다.
                bulbControlChildModel.isPowerOn = bulbModel.state.on;
                bulbControlChildModel.dimValue = bulbModel.state.level;
                // rgb is kept without a leading '#', and one is added for display, so "008299"
                // becomes "#008299".
                bulbControlChildModel.color = "#" + bulbModel.state.rgb;
                bulbControlChildModel.reachable = bulbModel.reachable;
                bulbControlChildModel.devicetype = bulbModel.devicetype;
                bulbControlChildModelList.add(bulbControlChildModel);
            }

            // bulbControlGroupModel 데이터를 셋팅한다
            // bulbControlGroupModel의 children을 셋팅한다.
            bulbControlGroupModel.setChildList(bulbControlChildModelList);
            bulbControlModelList.add(bulbControlGroupModel);
        }
    }

    /**
     * Same construction as updateBulbControlModelList but over user groups. Every user group has a
     * map entry, so a group is skipped here only when none of its light ids matched a bulb.
     */
    private void updateUserBulbControlModelList() {
        userBulbControlModelList.clear();

        for (GroupModel userGroupModel : userGroupModelList) {
            BulbControlGroupModel userBulbControlGroupModel = new BulbControlGroupModel();
            userBulbControlGroupModel.id = userGroupModel.id;
            userBulbControlGroupModel.roomName = userGroupModel.name;

            List<BulbModel> userBulbModelList = userBulbModelListMap.get(userGroupModel.id);
            if (userBulbModelList == null || userBulbModelList.size() == 0) {
                continue;
            }

            ArrayList<BulbControlChildModel> userBulbControlChildModelList = new ArrayList<>();
            for (BulbModel bulbModel : userBulbModelList) {
                BulbControlChildModel userBulbControlChildModel = new BulbControlChildModel();
                userBulbControlChildModel.id = bulbModel.id;
                userBulbControlChildModel.type = BulbControlChildModel.LightType.values()[bulbModel.shapetype];
                userBulbControlChildModel.lampName = bulbModel.name;
                userBulbControlChildModel.isPowerOn = bulbModel.state.on;
                userBulbControlChildModel.dimValue = bulbModel.state.level;
                userBulbControlChildModel.color = "#" + bulbModel.state.rgb;
                userBulbControlChildModel.reachable = bulbModel.reachable;
                userBulbControlChildModel.devicetype = bulbModel.devicetype;
                userBulbControlChildModelList.add(userBulbControlChildModel);
            }
            userBulbControlGroupModel.setChildList(userBulbControlChildModelList);
            userBulbControlModelList.add(userBulbControlGroupModel);
        }
    }

    /**
     * Scans every group's list in bulbModelListMap and returns the first bulb with the id, or
     * null. HashMap key order is unspecified, so if one id appeared under two gids, which copy is
     * returned is not fixed.
     */
    public BulbModel getBulbModelForId(long bulbId) {
        for (int bulbModelGroupId : bulbModelListMap.keySet()) {
            List<BulbModel> bulbModelList = bulbModelListMap.get(bulbModelGroupId);
            for (BulbModel bulbModel : bulbModelList) {
                if (bulbModel.id == bulbId) {
                    return bulbModel;
                }
            }
        }

        return null;
    }

    public List<GroupModel> getGroupModelList() {
        return groupModelList;
    }

    public List<GroupModel> getUserGroupModelList() {
        return userGroupModelList;
    }

    public Map<Integer, List<BulbModel>> getBulbModelListMap() {
        return bulbModelListMap;
    }

    public Map<Integer, List<BulbModel>> getUserBulbModelListMap() {
        return userBulbModelListMap;
    }

    public List<GatewayModel> getGatewayModelList() {
        return gatewayModelList;
    }

    public List<GatewayModel> getGatewayModelServerList() {
        return gatewayModelServerList;
    }

    /**
     * Needs setGatewayModelList to have been called first; returns a new list holding the
     * registered gateways in their original order.
     */
    public List<GatewayModel> getRegisteredGatewayModelList() {
        List<GatewayModel> registeredGatewayModelList = new ArrayList<>();
        for (GatewayModel gatewayModel : gatewayModelList) {
            if (gatewayModel.registered) {
                registeredGatewayModelList.add(gatewayModel);
            }
        }
        return registeredGatewayModelList;
    }

    /**
     * With the LMC path enabled, it matches the LMC manager's selected device nickname against
     * each gateway's serial in the server list. Otherwise it returns the first local gateway
     * flagged selected. It returns null when nothing matches.
     */
    public GatewayModel getSelectedGatewayModel() {
        if (lmcManager.getLmcPathEnable()) {
            Log.i("SERVER_TEST", "gatewayModelServerList : " + gatewayModelServerList);
            for (GatewayModel gatewayModel : gatewayModelServerList) {
                if (lmcManager.getSelectedDevice().getNickName().equals(gatewayModel.serial)) {
                    return gatewayModel;
                }
            }
        } else {
            for (GatewayModel gatewayModel : gatewayModelList) {
                if (gatewayModel.selected) {
                    return gatewayModel;
                }
            }
        }
        return null;
    }

    public List<BulbControlGroupModel> getBulbControlModelList() {
        return bulbControlModelList;
    }

    public List<BulbControlGroupModel> getUserBulbControlModelList() {
        return userBulbControlModelList;
    }

    public List<ColorModel> getColorModelList() {
        return colorModelList;
    }


    /////////// Common ///////////
    public ModeModel getModeModelForType(int type, int pos) {
        for (ModeModel modeModel : modeModelList) {
            if (modeModel.type == type && modeModel.pos == pos) {
                return modeModel;
            }
        }
        return null;
    }

    /**
     * For each mode with the given type and pos, light, custom.color and custom.dim are parallel
     * comma lists. Example: light "4,9", color "#FF0000,#00FF00", dim "80,20" map bulb 4 as FF0000
     * at level 80 and bulb 9 as 00FF00 at level 20. A light id with no bulb is skipped, but i
     * still advances, so colours and dims pair by position in the light list, not by position in
     * the result.
     */
    public List<CommonLightChildModel> getCommonSelectLightModelList(int type, int pos) {
        List<BulbModel> bulbModelList = new LinkedList<>();
        // These two lists grow in step with bulbModelList, one entry per added bulb, so the same
        // index finds a bulb's saved values in restoreBulbStates.
        List<String> savedRgbList = new ArrayList<>();
        List<Integer> savedLevelList = new ArrayList<>();
        for (ModeModel modeModel : modeModelList) {
            if (modeModel.type == type && modeModel.pos == pos) {
                if (modeModel.light != null && !modeModel.light.equals("")) {
                    String[] light = modeModel.light.split(",");
                    for (int i = 0; i < light.length; i++) {
                        BulbModel bulbModel = getBulbModelForId(Long.parseLong(light[i]));
                        if (bulbModel != null) {
                            savedRgbList.add(bulbModel.state.rgb);
                            savedLevelList.add(bulbModel.state.level);
                            if (modeModel.custom.color != null
                                    && !modeModel.custom.color.equals("")) {
                                String[] color = modeModel.custom.color.split(",");
                                // color and dim are read at the same index i as light, so all
                                // three comma lists must be the same length. A shorter list throws
                                // ArrayIndexOutOfBoundsException. This writes into the shared
                                // BulbModel only while the list is mapped; the cached bulb state
                                // is put back afterwards.
                                bulbModel.state.rgb = color[i].replace("#", "");
                            }
                            if (modeModel.custom.dim != null
                                    && !modeModel.custom.dim.equals("")) {
                                String[] dim = modeModel.custom.dim.split(",");
                                bulbModel.state.level = Integer.parseInt(dim[i]);
                            }
                            bulbModelList.add(bulbModel);
                        }
                    }
                }
            }
        }

        // Mapping must happen before the restore so the mapper sees the mode's colour and level
        // rather than the bulbs' live state.
        List<CommonLightChildModel> commonLightChildModelList = commonSelectLightModelMapper.transform(bulbModelList);
        restoreBulbStates(bulbModelList, savedRgbList, savedLevelList);
        return commonLightChildModelList;
    }

    /**
     * Same lookup and temporary write as getCommonSelectLightModelList(int, int); only the mapper
     * differs.
     */
    public List<CommonLightChildModel> getCommonSelectLightCustomModelList(int type, int pos) {
        List<BulbModel> bulbModelList = new LinkedList<>();
        List<String> savedRgbList = new ArrayList<>();
        List<Integer> savedLevelList = new ArrayList<>();
        for (ModeModel modeModel : modeModelList) {
            if (modeModel.type == type && modeModel.pos == pos) {
                if (modeModel.light != null && !modeModel.light.equals("")) {
                    String[] light = modeModel.light.split(",");
                    for (int i = 0; i < light.length; i++) {
                        BulbModel bulbModel = getBulbModelForId(Long.parseLong(light[i]));
                        if (bulbModel != null) {
                            savedRgbList.add(bulbModel.state.rgb);
                            savedLevelList.add(bulbModel.state.level);
                            if (modeModel.custom.color != null
                                    && !modeModel.custom.color.equals("")) {
                                String[] color = modeModel.custom.color.split(",");
                                // This uses the same index pairing and the same write, put back
                                // afterwards, as getCommonSelectLightModelList.
                                bulbModel.state.rgb = color[i].replace("#", "");
                            }
                            if (modeModel.custom.dim != null
                                    && !modeModel.custom.dim.equals("")) {
                                String[] dim = modeModel.custom.dim.split(",");
                                bulbModel.state.level = Integer.parseInt(dim[i]);
                            }
                            bulbModelList.add(bulbModel);
                        }
                    }
                }
            }
        }

        List<CommonLightChildModel> commonLightChildModelList = commonSelectLightCustomModelMapper.transform(bulbModelList);
        restoreBulbStates(bulbModelList, savedRgbList, savedLevelList);
        return commonLightChildModelList;
    }

    /**
     * Puts back the colour and level saved before a mode's values were written into the shared
     * bulbs, last first, so a bulb listed twice ends with its own values.
     */
    private void restoreBulbStates(List<BulbModel> bulbModelList, List<String> savedRgbList, List<Integer> savedLevelList) {
        // Example: bulb 4 listed twice with live colour X. The first pass saves X and writes A;
        // the second saves A and writes B. Restoring last first writes A and then X, so the bulb
        // ends at X.
        for (int i = bulbModelList.size() - 1; i >= 0; i--) {
            BulbModel bulbModel = bulbModelList.get(i);
            bulbModel.state.rgb = savedRgbList.get(i);
            bulbModel.state.level = savedLevelList.get(i);
        }
    }

    /**
     * Picks the mode at the list index equal to the QUICK_CONTROL ordinal, so modeModelList must
     * be ordered to match the enum and be long enough, or get throws IndexOutOfBoundsException.
     * Unlike the other lookups, bulb state is not changed here.
     */
    public List<CommonLightChildModel> getCommonSelectLightQuickControlModelList() {
        List<BulbModel> bulbModelList = new LinkedList<>();

        ModeModel modeModel = modeModelList.get(ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL.ordinal());
        if (modeModel.light != null && !modeModel.light.equals("")) {
            String[] lightList = modeModel.light.split(",");
            if (lightList != null) {
                for (int i = 0; i < lightList.length; i++) {
                    bulbModelList.add(getBulbModelForId(Long.parseLong(lightList[i])));
                }
            }
        }

        return commonSelectLightModelMapper.transform(bulbModelList);
    }

    /**
     * The argument is a comma list of bulb ids; an empty string yields an empty list. Each id goes
     * through getBulbModelForId, and the bulbs' live state is mapped unchanged.
     */
    public List<CommonLightChildModel> getCommonSelectLightModelList(String modeSmartModelItem) {
        List<BulbModel> bulbModelList = new LinkedList<>();
        if (modeSmartModelList != null && !modeSmartModelItem.equals("")) {
            String[] lightList = modeSmartModelItem.split(",");
            for (int i = 0; i < lightList.length; i++) {
                bulbModelList.add(getBulbModelForId(Long.parseLong(lightList[i])));
            }
        }

        return commonSelectLightModelMapper.transform(bulbModelList);
    }

    /**
     * Each bulb that is found is shown with gid -1, level 50 and colour 008299 only while the list
     * is mapped, then its own values are put back.
     */
    public List<CommonLightChildModel> getCommonSelectLightCustomModelList(String modeSmartModelItem) {
        List<BulbModel> bulbModelList = new LinkedList<>();
        List<Integer> savedGidList = new ArrayList<>();
        List<Integer> savedLevelList = new ArrayList<>();
        List<String> savedRgbList = new ArrayList<>();
        if (modeSmartModelList != null && !modeSmartModelItem.equals("")) {
            String[] lightList = modeSmartModelItem.split(",");
            for (int i = 0; i < lightList.length; i++) {
                BulbModel model = getBulbModelForId(Long.parseLong(lightList[i]));
                // This mutates the shared cached BulbModel only while the list is mapped; the gid,
                // level and rgb are put back afterwards. Unknown ids are skipped.
                if (model == null) {
                    continue;
                }
                savedGidList.add(model.gid);
                savedLevelList.add(model.state.level);
                savedRgbList.add(model.state.rgb);
                model.gid = -1;
                model.state.level = 50; // 디폴트 밝기값
                model.state.rgb = "008299"; // 디폴트 색상값
                bulbModelList.add(model);
            }
        }

        List<CommonLightChildModel> commonLightChildModelList = commonSelectLightModelMapper.transform(bulbModelList);
        // Restores from the end for the same reason as restoreBulbStates: a bulb listed twice ends
        // with its first saved, that is its original, values.
        for (int i = bulbModelList.size() - 1; i >= 0; i--) {
            BulbModel model = bulbModelList.get(i);
            model.gid = savedGidList.get(i);
            model.state.level = savedLevelList.get(i);
            model.state.rgb = savedRgbList.get(i);
        }
        return commonLightChildModelList;
    }

    /**
     * The mapper receives the live group list and bulb map, not copies.
     */
    public List<CommonLightGroupModel> getCommonSelectLightGroupModelList() {
        return commonSelectLightExpandableModelMapper.transform(groupModelList, bulbModelListMap);
    }

    public List<CommonLightGroupModel> getBulbControlEditGroupModelList() {
        return bulbControlEditGroupModelMapper.transform(groupModelList, bulbModelListMap);
    }

    /**
     * Builds the user-group version from the same expandable mapper used for ordinary groups, fed
     * with the user group list and user bulb map.
     */
    public List<CommonLightGroupModel> getBulbControlEditUserGroupModelList() {
        return commonSelectLightExpandableModelMapper.transform(userGroupModelList, userBulbModelListMap);
    }

    /**
     * Ids come from the comma list in selectedItem, but bulbs are looked up in bulbModelListMap
     * through getBulbModelForId, not in the user map.
     */
    public List<CommonLightChildModel> getBulbControlEditUserChildModelList(String selectedItem) {
        List<BulbModel> bulbModelList = new LinkedList<>();
        if (userBulbModelList != null && !selectedItem.equals("")) {
            String[] selectedItemArray = selectedItem.split(",");
            for (int i = 0; i < selectedItemArray.length; i++) {
                bulbModelList.add(getBulbModelForId(Long.parseLong(selectedItemArray[i])));
            }
        }

        return commonSelectLightModelMapper.transform(bulbModelList);
    }

    public List<CommonLightGroupModel> getWidget2x1GroupModelList() {
        return widget2x1GroupModelMapper.transform(groupModelList);
    }

    public List<CommonLightGroupModel> getWidget4x1GroupModelList() {
        return widget4x1GroupModelMapper.transform(groupModelList);
    }

    public List<CommonLightGroupModel> getWidget4x2GroupModelList() {
        return widget4x2GroupModelMapper.transform(groupModelList);
    }

    /**
     * userGroup picks which group list and bulb map are paired; the local bulbModelListMap
     * deliberately shadows the field. Returns null when no group in the chosen list has groupId.
     */
    public CommonLightControlModel getCommonControlLightModelList(boolean userGroup, int groupId) {
        List<GroupModel> groupModelSelectList;
        Map<Integer, List<BulbModel>> bulbModelListMap;

        if (!userGroup) {
            groupModelSelectList = groupModelList;
            bulbModelListMap = this.bulbModelListMap;
        } else {
            groupModelSelectList = userGroupModelList;
            bulbModelListMap = this.userBulbModelListMap;
        }

        for (GroupModel model : groupModelSelectList) {
            if (model.id == groupId) {
                return commonControlLightModelMapper.transform(model, bulbModelListMap);
            }
        }
        return null;
    }

    /**
     * Searches only ordinary groups and their gid-keyed bulb map; user groups are never considered
     * here.
     */
    public CommonLightControlModel getCommonControlLightCustomModelList(int groupId) {
        for (GroupModel model : groupModelList) {
            if (model.id == groupId) {
                return commonControlLightCustomModelMapper.transform(model, bulbModelListMap);
            }
        }
        return null;
    }

    public List<RegistrationLightRegisterLightModel> getRegisterLightModel() {
        return registerLightModelMapper.transform(bulbModelList);
    }

    /**
     * Entries whose gid is 0 are dropped from the mapper's result after mapping, and that same
     * list object is returned.
     */
    public List<RegistrationLightRegisterSpaceModel> getRegisterSpaceModel() {
        List<RegistrationLightRegisterSpaceModel> registrationLightRegisterSpaceModelList = registerSpaceModelMapper.transform(groupModelList);
        for (int i = 0; i < registrationLightRegisterSpaceModelList.size(); i++) {
            if (registrationLightRegisterSpaceModelList.get(i).gid == 0) {
                registrationLightRegisterSpaceModelList.remove(i);
            }
        }
        return registrationLightRegisterSpaceModelList;
    }

    public List<LmcDeviceModel> getLmcDeviceModelList() {
        return lmcDeviceModelList;
    }

    /**
     * Clears group, bulb, user group, control, schedule and colour data. Smart modes are kept but
     * their light, count and switch are blanked, and custom modes are cut to the first three.
     * modeModelList, both gateway lists, LMC devices, appModel and upgradeModel are left as they
     * are.
     */
    public void reset() {
        groupModelList.clear();
        bulbModelList.clear();
        bulbModelListMap.clear();
        bulbControlModelList.clear();

        userBulbControlModelList.clear();
        userGroupModelList.clear();
        userBulbModelList.clear();
        userBulbModelListMap.clear();

        for (int i = 0; i < modeSmartModelList.size(); i++) {
            ModeSmartModel modeSmartModel = modeSmartModelList.get(i);
            modeSmartModel.light = "";
            modeSmartModel.count = 0;
            modeSmartModel.switchBtn = false;
        }

        // 앞의 3개 커스텀 모드만 남김
        for (int i = modeCustomModelList.size() - 1; i > 2; i--) {
            modeCustomModelList.remove(i);
        }

        scheduleModelList.clear();
        scheduleTimerModelList.clear();
        colorModelList.clear();
    }
}
