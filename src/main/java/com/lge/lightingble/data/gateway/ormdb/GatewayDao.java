/*
 * Stores the gateways known to the app in the Gateway table, one row per serial, and records which
 * one is selected. The bulb, favorite and color DAOs scope their rows by
 * getSelectedGatewayDao().serial. insertGwInfoEntity copies descriptive fields from a
 * GatewayEntity, leaving lmcid, pincode, registered and selected as they were on an existing row.
 * New rows start unselected and unregistered. updateGatewaySelected clears the flag on every row
 * before setting it on one.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lge.lightingble.data.entity.GatewayEntity;

import java.util.List;

@Table(name = "Gateway")
public class GatewayDao extends Model {
    @Column(name = "type")
    public String type;
    @Column(name = "model")
    public String model;
    @Column(name = "role")
    public String role;
    @Column(name = "factory")
    public String factory;
    @Column(name = "cloud")
    public String cloud;
    @Column(name = "fw")
    public String fw;
    @Column(name = "name")
    public String name;
    @Column(name = "serial")
    public String serial;
    @Column(name = "deviceid")
    public String deviceid;
    @Column(name = "ip")
    public String ip;
    @Column(name = "ver")
    public String ver;
    @Column(name = "zver")
    public String zver;
    @Column(name = "lmcid")
    public String lmcid;
    @Column(name = "pincode")
    public String pincode;
    @Column(name = "registered")
    public boolean registered;
    @Column(name = "selected")
    public boolean selected;

    public static void insertGwInfoEntity(GatewayEntity gatewayEntity) {
        // Matches on serial, so a gateway reported again updates its row instead of adding
        // another.
        GatewayDao gatewayDao = getGatewayDao(gatewayEntity.serial);

        if (gatewayDao == null) {
            gatewayDao = new GatewayDao();
            gatewayDao.selected = false;
            gatewayDao.registered = false;
        }

        gatewayDao.type = gatewayEntity.type;
        gatewayDao.model = gatewayEntity.model;
        gatewayDao.role = gatewayEntity.role;
        gatewayDao.factory = gatewayEntity.factory;
        gatewayDao.cloud = gatewayEntity.cloud;
        gatewayDao.fw = gatewayEntity.fw;
        gatewayDao.name = gatewayEntity.name;
        gatewayDao.serial = gatewayEntity.serial;
        gatewayDao.deviceid = gatewayEntity.deviceid;
        gatewayDao.ip = gatewayEntity.ip;
        gatewayDao.ver = gatewayEntity.ver;
        gatewayDao.zver = gatewayEntity.zver;

        gatewayDao.save();
    }

    public static GatewayDao getGatewayDao(String serial) {
        return new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();
    }

    public static List<GatewayDao> getGatewayDaoList() {
        return new Select()
                .from(GatewayDao.class)
                .execute();
    }

    /**
     * Returns null when no row is selected, which makes the serial reads in the other DAO classes
     * throw NullPointerException.
     */
    public static GatewayDao getSelectedGatewayDao() {
        return new Select()
                .from(GatewayDao.class)
                .where("selected = ?", true)
                .executeSingle();
    }

    /**
     * Throws NullPointerException when no gateway has this serial. updateGatewayPincode,
     * updateGatewayRegistered and updateGatewayName share this lookup and precondition.
     */
    public static void updateGatewayLmcId(String serial, String lmcid) {
        GatewayDao dao = new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();

        dao.lmcid = lmcid;
        dao.save();
    }

    public static void updateGatewayPincode(String serial, String pincode) {
        GatewayDao dao = new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();

        dao.pincode = pincode;
        dao.save();
    }

    public static void updateGatewayRegistered(String serial, boolean registered) {
        GatewayDao dao = new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();

        dao.registered = registered;
        dao.save();
    }

    /**
     * Clears selected on all rows first, saving each, so passing false or an unknown serial leaves
     * no gateway selected. For example, with A selected, updateGatewaySelected(B, true) leaves
     * only B selected.
     */
    public static void updateGatewaySelected(String serial, boolean selected) {

        List<GatewayDao> items = getGatewayDaoList();
        for (GatewayDao item : items) {
            item.selected = false;
            item.save();
        }

        GatewayDao dao = new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();

        if (dao != null) {
            dao.selected = selected;
            dao.save();
        }
    }

    public static void updateGatewayName(String serial, String name) {
        GatewayDao dao = new Select()
                .from(GatewayDao.class)
                .where("serial = ?", serial)
                .executeSingle();

        dao.name = name;
        dao.save();
    }

    public static void deleteAllGatewayDao() {
        // Removes every gateway, whatever its selection; the bulb, favorite and color rows keyed
        // by their serials are not touched here.
        if (new Select()
                .from(GatewayDao.class)
                .exists()) {
            new Delete()
                    .from(GatewayDao.class)
                    .execute();
        }
    }

    public static void deleteSelectedGatewayDao() {
        GatewayDao dao = getSelectedGatewayDao();
        // Throws NullPointerException when no gateway is selected.
        dao.delete();
    }

    /**
     * Removes only the gateway with that serial, or the selected one when serial is null; other
     * stored gateways remain.
     */
    public static void reset(String serial) {
        if (serial == null) {
            deleteSelectedGatewayDao();
        } else {
            // Throws NullPointerException when no gateway has this serial.
            getGatewayDao(serial).delete();
        }
    }
}
