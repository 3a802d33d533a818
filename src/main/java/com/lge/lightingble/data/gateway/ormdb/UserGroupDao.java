/*
 * Keeps user-made groups in the "UserGroups" table, one row per serial and gid, with the columns
 * of gateway groups but without the sync and widget flags. Writes and list reads use the selected
 * gateway's serial; reset takes one explicitly.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "UserGroups")
public class UserGroupDao extends Model {
    @Column(name = "serial")
    public String serial;

    @Column(name = "gid")
    public int gid;

    @Column(name = "name")
    public String name;

    @Column(name = "light")
    public String light;

    @Column(name = "state_on")
    public boolean state_on;

    @Column(name = "state_level")
    public int state_level;

    @Column(name = "state_rgb")
    public String state_rgb;

    @Column(name = "state_ct")
    public String state_ct;

    @Column(name = "pos")
    public long pos;

    /**
     * Upserts by (serial, gid) and resets the state to off, level 0, rgb "000000" and ct "0" on
     * every call, even for an existing row, so rewriting a group also clears its state.
     */
    public static void insertGroupEntity(int gid, String name, String light, int pos) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        UserGroupDao userGroupDao = new Select()
                .from(UserGroupDao.class)
                .where("serial = ? and gid = ?"
                        , serialNo
                        , gid)
                .executeSingle();

        if (null == userGroupDao) {
            userGroupDao = new UserGroupDao();
        }

        userGroupDao.serial = serialNo;
        userGroupDao.gid = gid;
        userGroupDao.name = name;
        userGroupDao.light = light;
        userGroupDao.state_on = false;
        userGroupDao.state_level = 0;
        userGroupDao.state_rgb = "000000";
        userGroupDao.state_ct = "0";
        userGroupDao.pos = pos;

        userGroupDao.save();
    }

    /**
     * exists() covers the whole table; only the selected serial's rows are deleted.
     */
    public static void deleteAllGroupDao() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        if (new Select().from(UserGroupDao.class).exists()) {
            new Delete().from(UserGroupDao.class).where("serial = ?"
                    , serialNo).execute();
        }
    }

    /**
     * No ORDER BY: pos is stored but not used for ordering here.
     */
    public static List<UserGroupDao> getUserGroupDaoList() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        List<UserGroupDao> userGroupDaoList = new Select()
                .from(UserGroupDao.class)
                .where("serial = ?"
                        , serialNo)
                .execute();

        return userGroupDaoList;
    }

    public static void reset(String serial) {
        new Delete().from(UserGroupDao.class).where("serial = ?", serial).execute();
    }
}
