/*
 * Turns one notification string into database updates and a callback. A local (TCP) message is a
 * flat object whose "pload" value is decrypted with the security client, while a server message is
 * passed to the mapper as it is. The resulting entity is matched against the on/off, level,
 * reachable and remove-bulb report types by its cid, aid and dt. The matching bulb or group rows
 * are then updated, and fresh lists are handed to the callback for that source. The security
 * client must be set before any TCP message arrives, and each exception is caught so a bad message
 * is dropped.
 */
package com.lge.lightingble.data.gateway.network.nofity;

import android.util.Log;

import com.lge.lightingble.data.entity.GatewayNotificationEntity;
import com.lge.lightingble.data.entity.mapper.JsonToEntityMapper;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;
import com.lge.lightingble.data.gateway.security.SecurityClient;
import com.lge.lightingble.data.repository.datastore.HttpGatewayDataStore;
import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses notifications from the local gateway (encrypted, over TCP) or from the server,
 * updates the stored bulb and group state and passes the result to the registered callbacks.
 */
public class NotifyParser {

    /**
     * Stateless mapper, created once in the constructor and reused for every message.
     */
    private JsonToEntityMapper jsonToEntityMapper;
    private SocketGatewayDataStore.StartNotifyReceiverCallback tcpNotifyCallback;
    private HttpGatewayDataStore.StartNotifyReceiverCallback lmcNotifyCallback;
    private SecurityClient securityClient;

    public NotifyParser() {
        jsonToEntityMapper = new JsonToEntityMapper();
    }

    public void setTcpNotifyCallback(SocketGatewayDataStore.StartNotifyReceiverCallback tcpNotifyCallback) {
        this.tcpNotifyCallback = tcpNotifyCallback;
    }

    public void setLmcNotifyCallback(HttpGatewayDataStore.StartNotifyReceiverCallback lmcNotifyCallback) {
        this.lmcNotifyCallback = lmcNotifyCallback;
    }

    public void setSecurityClient(SecurityClient securityClient) {
        this.securityClient = securityClient;
    }

    public synchronized void parseNotify(String responseData, boolean isTcp) {

        try {

            // Step 1. parsing reponse data to object
            GatewayNotificationEntity gatewayNotificationEntity = null;
            if (isTcp) {
                // Flattens the message by stripping quotes and braces, so {"a":"1","pload":"x"}
                // becomes a:1,pload:x; nested objects are flattened the same way.
                responseData = responseData.replace("\"","").replace("{","").replace("}", "");
                Log.i("NOTIFY_MESSAGE", "LOCAL : " + responseData);
                Map<String, String> responseDataMap = new HashMap<String, String>();

                for (String element : responseData.split(",")) {
                    // Only the text between the first and second ':' is kept as the value; an
                    // element with no ':' makes token[1] throw, which ends up in the catch below.
                    String[] token = element.split(":");
                    // A repeated key keeps the last value seen.
                    responseDataMap.put(token[0].trim(), new String(token[1]).trim());
                    Log.i("NOTIFY_MESSAGE", "LOCAL : KEY : " + token[0].trim() + ", VALUE : " + new String(token[1]).trim());
                }

                String decryptedPayload = securityClient.decryptAES(responseDataMap.get("pload"));
                // The decrypted payload is the JSON the mapper expects; only the "pload" entry is
                // used, and the other keys are just logged.
                gatewayNotificationEntity = jsonToEntityMapper.transformGatewayNotificationEntity(decryptedPayload);

            } else {

                Log.i("NOTIFY_MESSAGE", "SERVER : " + responseData);
                gatewayNotificationEntity = jsonToEntityMapper.transformGatewayNotificationEntity(responseData);
            }

            // A null entity from the mapper means no update and no callback.
            if (gatewayNotificationEntity != null) {

                List<GroupDao> groupDaoList = null;
                List<BulbDao> bulbDaoList = null;

                // (on / off / reachable / level / remove bulb)
                // check notify value for notify response
                boolean hasNofity = false;

                // The branches are exclusive, so only the first report type that matches is
                // handled for a message.
                if (checkIsOnOffNotify(gatewayNotificationEntity)) {

                    if (checkStateOnOffNotify(gatewayNotificationEntity)) {

                        // On/off and level changes can touch group rows, so both lists are
                        // reloaded, with groups ordered by pos descending.
                        groupDaoList = GroupDao.getGroupDaoList("pos DESC");
                        bulbDaoList = BulbDao.getBulbDaoList();
                        hasNofity = true;
                    }

                } else if (checkIsLevelNotify(gatewayNotificationEntity)) {

                    if (checkStateLevelNotify(gatewayNotificationEntity)) {

                        groupDaoList = GroupDao.getGroupDaoList("pos DESC");
                        bulbDaoList = BulbDao.getBulbDaoList();
                        hasNofity = true;
                    }

                } else if (checkIsReachableNotify(gatewayNotificationEntity)) {

                    if (checkStateReachableNotify(gatewayNotificationEntity)) {

                        // Reachable and remove-bulb reload only bulbs, so the callback receives a
                        // null group list for these types.
                        bulbDaoList = BulbDao.getBulbDaoList();
                        hasNofity = true;
                    }

                } else if (checkIsRemoveBulbNotify(gatewayNotificationEntity)) {

                    if (checkStateRemoveBulbNotify(gatewayNotificationEntity)) {

                        bulbDaoList = BulbDao.getBulbDaoList();
                        hasNofity = true;
                    }
                }

                // Step 2. notify data to the callbacks
                if (hasNofity) {

                    // The source decides the callback: a TCP message goes to onNotify, and a
                    // server message goes to onSuccess; an unset callback is skipped.
                    if (tcpNotifyCallback != null && isTcp) {
                        tcpNotifyCallback.onNotify(groupDaoList, bulbDaoList);
                    }

                    if (lmcNotifyCallback != null && isTcp == false) {
                        lmcNotifyCallback.onSuccess(groupDaoList, bulbDaoList);
                    }
                }
            }

        } catch (Exception e) {
            // NumberFormatException from the id fields, a missing token and decryption failures
            // all end here and only print a stack trace.
            e.printStackTrace();
        }

    }



    private boolean checkIsOnOffNotify(GatewayNotificationEntity entity) {

        boolean isOnOffNotify = false;

        // A non-numeric cid, aid or dt throws here and aborts parseNotify through its catch.
        int cid = Integer.parseInt(entity.cid);
        int aid = Integer.parseInt(entity.aid);
        int dt = Integer.parseInt(entity.dt);
        boolean group = Boolean.parseBoolean(entity.group);

        // All three of cid, aid and dt must equal the ON_OFF report type; the same pattern is used
        // by the other check methods.
        if (cid == GatewayNotificationEntity.ReportType.ON_OFF.cid && aid == GatewayNotificationEntity.ReportType.ON_OFF.aid && dt == GatewayNotificationEntity.ReportType.ON_OFF.dt) {
            isOnOffNotify = true;
        }

        return isOnOffNotify;
    }

    // return true, if need to update UI
    private synchronized boolean checkStateOnOffNotify(GatewayNotificationEntity entity) {

        boolean hasNofity = false;

        boolean group = Boolean.parseBoolean(entity.group);
        long id = Long.parseLong(entity.id);
        // A value of 1 means on and any other integer means off, e.g. "0" or "2" both give false.
        boolean isOn = Integer.parseInt(entity.value) == 1 ? true : false;

        if (group) {

            // For a group, the group row is updated first, then each member bulb found by the
            // group id.
            GroupDao.updateStateOn((int)id, isOn);

            List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);
            // hasNofity becomes true only when the group has at least one bulb, so an empty group
            // updates its row but triggers no callback.
            for (BulbDao bulbDao : bulbDaoList) {
                BulbDao.updateStateOn(bulbDao.bid, isOn);
                hasNofity = true;
            }

        } else {

            BulbDao.getBulbDao(id);
            // A single-bulb notification always returns true, whatever the update does.
            BulbDao.updateStateOn(id, isOn);
            hasNofity = true;
        }

        return hasNofity;
    }




    private boolean checkIsLevelNotify(GatewayNotificationEntity entity) {

        boolean isLevelNotify = false;

        int cid = Integer.parseInt(entity.cid);
        int aid = Integer.parseInt(entity.aid);
        int dt = Integer.parseInt(entity.dt);
        boolean group = Boolean.parseBoolean(entity.group);

        if (cid == GatewayNotificationEntity.ReportType.LEVEL.cid && aid == GatewayNotificationEntity.ReportType.LEVEL.aid && dt == GatewayNotificationEntity.ReportType.LEVEL.dt) {
            isLevelNotify = true;
        }

        return isLevelNotify;
    }



    private synchronized boolean checkStateLevelNotify(GatewayNotificationEntity entity) {

        boolean hasNofity = false;

        boolean group = Boolean.parseBoolean(entity.group);
        long id = Long.parseLong(entity.id);
        // The level is stored unchanged, with no range check or scaling.
        int level = Integer.parseInt(entity.value);

        if (group) {

            // A group level change follows the on/off rule: it updates the group row, then its
            // bulbs, and notifies only if there are member bulbs.
            GroupDao.updateStateLevel((int)id, level);

            List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);
            for (BulbDao bulbDao : bulbDaoList) {
                BulbDao.updateStateLevel(bulbDao.bid, level);
                hasNofity = true;
            }

        } else {

            BulbDao.getBulbDao(id);
            // Single bulb: the level is written by bulb id and the method always returns true.
            BulbDao.updateStateLevel(id, level);
            hasNofity = true;
        }

        return hasNofity;
    }


    private boolean checkIsReachableNotify(GatewayNotificationEntity entity) {

        boolean isReachableNotify = false;

        int cid = Integer.parseInt(entity.cid);
        int aid = Integer.parseInt(entity.aid);
        int dt = Integer.parseInt(entity.dt);
        boolean group = Boolean.parseBoolean(entity.group);

        if (cid == GatewayNotificationEntity.ReportType.REACHABLE.cid && aid == GatewayNotificationEntity.ReportType.REACHABLE.aid && dt == GatewayNotificationEntity.ReportType.REACHABLE.dt) {
            isReachableNotify = true;
        }

        return isReachableNotify;
    }

    private synchronized boolean checkStateReachableNotify(GatewayNotificationEntity entity) {

        boolean hasNofity = false;

        boolean group = Boolean.parseBoolean(entity.group);
        long id = Long.parseLong(entity.id);
        // As with on/off, only the integer 1 counts as reachable.
        boolean isReachable = Integer.parseInt(entity.value) == 1 ? true : false;

        if (group) {

            // Reachability is not stored on the group row; only the member bulbs are updated.
            List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList(id);
            for (BulbDao bulbDao : bulbDaoList) {
                BulbDao.updateStateReachable(bulbDao.bid, isReachable);
                hasNofity = true;
            }

        } else {

            BulbDao.getBulbDao(id);
            // Single bulb: reachability is written by bulb id and always reports a change.
            BulbDao.updateStateReachable(id, isReachable);
            hasNofity = true;
        }

        return hasNofity;
    }


    private boolean checkIsRemoveBulbNotify(GatewayNotificationEntity entity) {

        boolean isRemoveBulbNotify = false;

        int cid = Integer.parseInt(entity.cid);
        int aid = Integer.parseInt(entity.aid);
        int dt = Integer.parseInt(entity.dt);
        boolean group = Boolean.parseBoolean(entity.group);

        if (cid == GatewayNotificationEntity.ReportType.REMOVE_BULB.cid && aid == GatewayNotificationEntity.ReportType.REMOVE_BULB.aid && dt == GatewayNotificationEntity.ReportType.REMOVE_BULB.dt) {
            isRemoveBulbNotify = true;
        }

        return isRemoveBulbNotify;
    }


    private synchronized boolean checkStateRemoveBulbNotify(GatewayNotificationEntity entity) {

        boolean hasNofity = false;

        boolean group = Boolean.parseBoolean(entity.group);
        long id = Long.parseLong(entity.id);
        // Only the integer 1 deletes the bulb; any other value leaves the database unchanged.
        boolean isRemoveBulb = Integer.parseInt(entity.value) == 1 ? true : false;

        // The group flag is not consulted, so the id is always treated as a bulb id.
        if (isRemoveBulb) {
            BulbDao.deleteBulbDao(id);
            hasNofity = true;
        }

        // False when nothing was deleted, so parseNotify sends no callback for such a message.
        return hasNofity;

    }
}
