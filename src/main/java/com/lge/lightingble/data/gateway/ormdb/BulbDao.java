/*
 * Caches the bulbs reported by the selected gateway in the Bulbs table. Each row is keyed by the
 * gateway serial plus the bulb id, so bulbs from several gateways share one table. Every method
 * except reset first reads GatewayDao.getSelectedGatewayDao(), so a gateway must be selected or a
 * NullPointerException follows. The pos column orders bulbs within a group: new or regrouped bulbs
 * take one past the group's highest pos. update_check drives deletion at the end of the list
 * insertBulbEntity.
 */
package com.lge.lightingble.data.gateway.ormdb;

import android.graphics.Color;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lge.lightingble.data.entity.BulbEntity;

import java.util.List;

@Table(name = "Bulbs")
public class BulbDao extends Model {
    @Column(name = "serial")
    public String serial;
    @Column(name = "bid")
    public long bid;
    /**
     * Display order within a group; getBulbDaoList() reads rows in ascending pos.
     */
    @Column(name = "pos")
    public long pos;
    @Column(name = "registered")
    public boolean registered;
    @Column(name = "name")
    public String name;
    @Column(name = "modelid")
    public String modelid;
    @Column(name = "swver")
    public String swver;
    @Column(name = "shapetype")
    public int shapetype;
    @Column(name = "reachable")
    public boolean reachable;
    @Column(name = "state_on")
    public boolean state_on;
    @Column(name = "state_level")
    public int state_level;
    @Column(name = "state_rgb")
    public String state_rgb;
    @Column(name = "gid")
    public int gid;
    @Column(name = "devicetype")
    public String devicetype;
    @Column(name = "newsearch")
    public boolean newsearch;
    /**
     * Rows whose value is still false are deleted at the end of the list insertBulbEntity.
     */
    @Column(name = "update_check")
    public boolean update_check;

    /**
     * Upserts one bulb. An existing row with the same serial and bid is updated in place;
     * otherwise a new row gets a pos and registered false. Parsing throws NumberFormatException
     * when id, shapetype or gid is not numeric, and bulbEntity.state must be non-null.
     */
    public static void insertBulbEntity(BulbEntity bulbEntity) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao bulbDao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbEntity.id)
                .executeSingle();

        if (bulbDao == null) {
            // create new
            bulbDao = new BulbDao();
            // bulbDao.gid is still 0 on the new object here, so this query looks at group 0. The
            // highest pos comes first, so a top pos of 4 gives the new bulb 5.
            List<BulbDao> list = new Select()
                    .from(BulbDao.class)
                    .where("serial = ? and gid = ?", serial, bulbDao.gid)
                    .orderBy("pos DESC")
                    .execute();
            long pos = 0;
            if (list.size() != 0) {
                pos = list.get(0).pos + 1;
                list.get(0).pos = pos;
            }
            bulbDao.pos = pos;
            bulbDao.registered = false;
        }


        bulbDao.serial = serial;
        bulbDao.bid = Long.parseLong(bulbEntity.id);
        bulbDao.name = bulbEntity.accessory_name;
        bulbDao.modelid = bulbEntity.modelid;
        bulbDao.swver = bulbEntity.swver;

        // shape types above 3 are clamped to 3
        bulbDao.shapetype = Integer.parseInt(bulbEntity.shapetype) > 3 ? 3 : Integer.parseInt(bulbEntity.shapetype);

        bulbDao.reachable = Boolean.parseBoolean(bulbEntity.reachable);
        // A missing on or level falls back to false or 0.
        bulbDao.state_on = (bulbEntity.state.on != null) ? Boolean.parseBoolean(bulbEntity.state.on) : false;
        bulbDao.state_level = (bulbEntity.state.level != null) ? Integer.parseInt(bulbEntity.state.level) : 0;
        if (bulbEntity.state.hue != null
                && bulbEntity.state.sat != null) {

            // The hue and sat strings may arrive wrapped in quotes, so those are stripped. level
            // uses the value parsed above, so a missing level counts as 0.
            float[] hsv = {Float.parseFloat(bulbEntity.state.hue.replace("\"", "")),
                    Float.parseFloat(bulbEntity.state.sat.replace("\"", "")),
                    bulbDao.state_level};

            // HSVToColor returns an ARGB int with full alpha, and %x prints it unsigned. For
            // example, hue 0, sat 1 and level 1 give "ffff0000", eight digits, while the fallback
            // below has six.
            String hexrgb = String.format("%x", Color.HSVToColor(hsv));

            bulbDao.state_rgb = hexrgb;
        } else {
            bulbDao.state_rgb = "000000";
        }
        bulbDao.gid = Integer.parseInt(bulbEntity.gid);
        bulbDao.devicetype = bulbEntity.devicetype;
        bulbDao.newsearch = Boolean.parseBoolean(bulbEntity.newsearch);
        bulbDao.update_check = bulbEntity.update_check;

        // Any nonzero gid marks the bulb registered. Gid 0 keeps the earlier value, which is false
        // for a new row.
        if (bulbDao.gid != 0) {
            bulbDao.registered = true;
        }


        bulbDao.save();
    }

    /**
     * Upserts each entity, then deletes this gateway's rows whose update_check is false, so only
     * rows marked by the incoming entities survive. An empty list skips the upserts but still runs
     * the delete.
     */
    public static void insertBulbEntity(List<BulbEntity> content) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        for (BulbEntity bulbEntity : content) {
            BulbDao.insertBulbEntity(bulbEntity);
        }

        new Delete()
                .from(BulbDao.class)
                .where("serial = ? and update_check = ?", serial, false)
                .execute();
    }

    public static void deleteAllBulbDao() {
        // The exists check spans every gateway's rows, but the delete only removes rows of the
        // selected gateway.
        if (new Select()
                .from(BulbDao.class)
                .exists()) {

            String serial = GatewayDao.getSelectedGatewayDao().serial;

            new Delete()
                    .from(BulbDao.class)
                    .where("serial = ?", serial)
                    .execute();
        }
    }

    public static void deleteBulbDao(long bid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        new Delete()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bid)
                .execute();
    }

    /**
     * Throws NullPointerException when no row matches serial and bid. updateStateLevel,
     * updateStateColor, updateStateReachable, updateRegistered and updatePos use the same lookup
     * and share this precondition.
     */
    public static void updateStateOn(long bulbid, boolean onoff) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao dao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbid)
                .executeSingle();

        dao.state_on = onoff;
        dao.save();
    }

    public static void updateStateLevel(long bulbid, int level) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao dao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbid)
                .executeSingle();

        dao.state_level = level;
        dao.save();
    }

    public static void updateStateColor(long bulbid, String rgb) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao dao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbid)
                .executeSingle();

        dao.state_rgb = rgb;
        dao.save();
    }

    public static void updateStateReachable(long bulbid, boolean reachable) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao dao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbid)
                .executeSingle();

        dao.reachable = reachable;
        dao.save();
    }

    /**
     * Moves the bulb into group gid and places it after that group's highest pos. The query runs
     * before save, so the bulb's own old row counts if it was already in that group. For example,
     * a bulb at pos 2, the top of group 1, kept in group 1 gets pos 3. Throws NullPointerException
     * when the bulb is not stored.
     */
    public static void updateBulbInfo(long bulbId, String name, int gid, int type) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao bulbDao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbId)
                .executeSingle();

        bulbDao.name = name;
        bulbDao.gid = gid;
        bulbDao.shapetype = type;

        // set pos
        List<BulbDao> list = new Select()
                .from(BulbDao.class)
                .where("serial = ? and gid = ?", serial, bulbDao.gid)
                .orderBy("pos DESC")
                .execute();
        long pos = 0;
        if (list.size() != 0) {
            pos = list.get(0).pos + 1;
            list.get(0).pos = pos;
        }
        bulbDao.pos = pos;


        bulbDao.save();
    }

    public static void updateRegistered(long bulbId, boolean registered) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao bulbDao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbId)
                .executeSingle();

        bulbDao.registered = registered;

        bulbDao.save();
    }

    public static void updatePos(long bid, int pos) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        BulbDao bulbDao = new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bid)
                .executeSingle();

        bulbDao.pos = pos;

        bulbDao.save();
    }

    public static BulbDao getBulbDao(long bulbId) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bulbId)
                .executeSingle();
    }

    public static List<BulbDao> getBulbDaoList() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        // Ordered by pos ascending; the gid overload below applies no ordering.
        return new Select()
                .from(BulbDao.class)
                .where("serial = ?", serial)
                .orderBy("pos ASC")
                .execute();
    }

    public static List<BulbDao> getBulbDaoList(long gid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbDao.class)
                .where("serial = ? and gid = ?", serial, gid)
                .execute();
    }

    /**
     * Sets update_check on every row of the selected gateway, saving each row on its own.
     */
    public static void resetUpdateField(boolean value) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        List<BulbDao> item = new Select()
                .from(BulbDao.class)
                .where("serial = ?", serial)
                .execute();

        for (BulbDao dao : item) {
            dao.update_check = value;
            dao.save();
        }
    }

    public static boolean hasBulbEntity(long bid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(BulbDao.class)
                .where("serial = ? and bid = ?", serial, bid)
                .exists();
    }

    /**
     * Takes the serial as an argument, so unlike the other methods it works without a selected
     * gateway.
     */
    public static void reset(String serial) {
        new Delete().from(BulbDao.class).where("serial = ?", serial).execute();
    }
}
