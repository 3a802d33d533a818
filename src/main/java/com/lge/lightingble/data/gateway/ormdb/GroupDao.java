/*
 * Stores gateway groups in the ActiveAndroid "Groups" table, one row per serial and gid, and
 * offers static helpers that read or change them. Most helpers first read the serial from
 * GatewayDao.getSelectedGatewayDao() and limit their query to it, so rows of other gateways stay
 * untouched; reset takes the serial as an argument instead. A sync runs resetUpdateField(false)
 * and then insertGroupEntity(list), which upserts each group with update_check true and then
 * deletes the rows still marked false. The pos column orders groups for display, and -1 marks a
 * group that ordered lists leave out.
 */
package com.lge.lightingble.data.gateway.ormdb;

import android.util.Log;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.repository.datastore.OrmGatewayDataStore;

import java.util.Arrays;
import java.util.List;

@Table(name = "Groups")
public class GroupDao extends Model {
    /**
     * Gateway serial this row belongs to; together with gid it is the key of every single-row
     * query here.
     */
    @Column(name = "serial")
    public String serial;

    @Column(name = "gid")
    public int gid;

    @Column(name = "name")
    public String name;

    /**
     * Light ids joined with ", " by insertGroupEntity, e.g. lights {3, 5} become "3, 5", and an
     * empty array becomes "".
     */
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

    /**
     * Display order within one serial; -1 hides the group from getGroupDaoList(orderBy) and is the
     * value updatePosForChangeGroupName looks for.
     */
    @Column(name = "pos")
    public long pos;

    /**
     * Sync mark: set true by insertGroupEntity and set in bulk by resetUpdateField; rows still
     * false are deleted at the end of insertGroupEntity(list).
     */
    @Column(name = "update_check")
    public boolean update_check;

    /**
     * The widget flags are written by updateWidgetRoom, one flag per widget type; widget_4x2_dim
     * is set only from its second id list.
     */
    @Column(name = "widget_2x1")
    public boolean widget_2x1;

    @Column(name = "widget_4x1")
    public boolean widget_4x1;

    @Column(name = "widget_4x2")
    public boolean widget_4x2;

    @Column(name = "widget_4x2_dim")
    public boolean widget_4x2_dim;


    /**
     * Upserts one group for the selected serial by (serial, gid); an existing row keeps its pos,
     * and a new one is placed after the highest pos.
     */
    public static void insertGroupEntity(GroupEntity groupEntity) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serialNo
                        , groupEntity.id)
                .executeSingle();

        if (null == groupDao) {
            groupDao = new GroupDao();

            // Sorted pos DESC so element 0 holds the highest position: with positions 0, 1 and 4
            // the new group gets 5, and with no rows it gets 0.
            List<GroupDao> groupDaoList = new Select()
                    .from(GroupDao.class)
                    .where("serial = ?"
                            , serialNo)
                    .orderBy("pos DESC").execute();

            long pos = 0;
            if (0 == groupDaoList.size()) {
                pos = 0;
            } else {
                pos = groupDaoList.get(0).pos;
                pos++;
            }

            groupDao.pos = pos;
        }

        groupDao.serial = serialNo;
        // groupEntity.id must be numeric text; otherwise Integer.parseInt throws
        // NumberFormatException before anything is saved.
        groupDao.gid = Integer.parseInt(groupEntity.id);
        groupDao.name = groupEntity.name;
        // gid 0 always gets the fixed name "Not Assigned", whatever name the entity carries.
        if (groupDao.gid == 0) {
            groupDao.name = "Not Assigned";
        }

        // Arrays.toString gives "[3, 5]"; stripping the brackets leaves "3, 5", with a space after
        // each comma.
        groupDao.light = Arrays.toString(groupEntity.lights).replace("[", "").replace("]", "");

        groupDao.state_on = Boolean.parseBoolean(groupEntity.state.on);
        // state.level must be numeric text as well; state_ct is not written here.
        groupDao.state_level = Integer.parseInt(groupEntity.state.level);
        groupDao.state_rgb = groupEntity.state.rgb;
        // Marks the row as seen in this sync so that the delete in insertGroupEntity(list) keeps
        // it.
        groupDao.update_check = true;
        Log.i("dbg", "GID : " + groupDao.gid + ", POS : " + groupDao.pos + ", lights : " + groupDao.light + ", equals : " + groupDao.light.equals(""));

        groupDao.save();
    }

    /**
     * A group absent from the list is removed only if its update_check was already false, as
     * resetUpdateField(false) leaves it; otherwise it survives the sync.
     */
    public static void insertGroupEntity(List<GroupEntity> groupEntityList) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        for (GroupEntity groupEntity :
                groupEntityList) {
            insertGroupEntity(groupEntity);
        }

        // Runs after the loop, so every group just written, now marked true, is spared.
        new Delete().from(GroupDao.class).where("serial = ? and update_check = ?"
                , serialNo
                , false).execute();
    }

    /**
     * Creates a new row holding only serial, gid and pos; it does not look up an existing (serial,
     * gid) row, and the other columns keep their Java defaults.
     */
    public static void insertPos(int gid, int pos) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new GroupDao();

        groupDao.serial = serialNo;
        groupDao.gid = gid;
        groupDao.pos = pos;

        groupDao.save();
    }

    /**
     * Expects a row for (serial, groupID) to exist, since nothing is created here; only state_on
     * changes.
     */
    public static void updateStateOn(long groupID, boolean onOff) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serial
                        , groupID)
                .executeSingle();

        groupDao.state_on = onOff;
        groupDao.save();
    }

    /**
     * Same lookup as updateStateOn; only state_level changes.
     */
    public static void updateStateLevel(long groupID, int level) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serial
                        , groupID)
                .executeSingle();

        groupDao.state_level = level;
        groupDao.save();
    }

    /**
     * Sets pos directly, e.g. -1 hides the group from ordered lists; other rows are not
     * renumbered.
     */
    public static void updatePos(int groupID, int pos) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serial
                        , groupID)
                .executeSingle();

        groupDao.pos = pos;
        groupDao.save();
    }

    /**
     * Gives a hidden group (pos -1) a visible position; a missing row or any other pos leaves
     * everything as it is.
     */
    public static void updatePosForChangeGroupName(int gid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        GroupDao groupDao = new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serial
                        , gid)
                .executeSingle();

        if (groupDao == null) {
            return;
        }


        if (groupDao.pos != -1) {
            return;
        }

        // a hidden group (pos -1) is moved behind the last shown position
        List<GroupDao> groupDaoList = new Select()
                .from(GroupDao.class)
                .where("serial = ?"
                        , serial)
                .execute();

        // maxPos starts at 0, so the result is at least 1: positions 0, 2 and -1 give 3, and a
        // serial whose rows are all -1 gives 1.
        long maxPos = 0;
        for (int i = 0; i < groupDaoList.size(); i++) {
            if (maxPos <= groupDaoList.get(i).pos) {
                maxPos = groupDaoList.get(i).pos;
            }
        }

        groupDao.pos = maxPos + 1;

        groupDao.save();
    }

    /**
     * For every group of the serial, hidden ones included, sets the flag of widgetType to whether
     * its gid is in idList; e.g. idList [1, 3] sets gids 1 and 3 true and gid 2 false.
     */
    public static void updateWidgetRoom(OrmGatewayDataStore.UpdateWidgetRoomDbType widgetType, List<Integer> idList, List<Integer> idList4x2Dim) {
        List<GroupDao> groupDaoList = GroupDao.getGroupDaoList();

        for (GroupDao groupDao :
                groupDaoList) {
            boolean selectedRoom = false;

            for (Integer gid :
                    idList) {
                // Comparing an int with an Integer unboxes it, so the values are compared, not the
                // references.
                if (groupDao.gid == gid) {
                    selectedRoom = true;
                    break;
                }
            }

            // Any other widgetType changes no flag, but the row is still saved.
            if (widgetType == OrmGatewayDataStore.UpdateWidgetRoomDbType.TYPE_W2X1)
                groupDao.widget_2x1 = selectedRoom;
            else if (widgetType == OrmGatewayDataStore.UpdateWidgetRoomDbType.TYPE_W4X1)
                groupDao.widget_4x1 = selectedRoom;
            else if (widgetType == OrmGatewayDataStore.UpdateWidgetRoomDbType.TYPE_W4X2)
                groupDao.widget_4x2 = selectedRoom;

            groupDao.save();
        }

        // A null dim list leaves widget_4x2_dim as it was.
        if (idList4x2Dim == null)
            return;

        // Reloads the groups; widget_4x2_dim changes only for TYPE_W4X2, though each row is saved
        // either way.
        for (GroupDao groupDao : GroupDao.getGroupDaoList()) {
            boolean selectedRoom = false;
            for (Integer gid: idList4x2Dim) {
                if (groupDao.gid == gid) {
                    selectedRoom = true;
                    break;
                }
            }

            if (widgetType == OrmGatewayDataStore.UpdateWidgetRoomDbType.TYPE_W4X2)
                groupDao.widget_4x2_dim = selectedRoom;

            groupDao.save();

        }

    }


    public static void deleteAllGroupDao() {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        // exists() checks the whole table across all serials; the delete itself removes only rows
        // of the selected serial.
        if (new Select().from(GroupDao.class).exists()) {
            new Delete().from(GroupDao.class).where("serial = ?"
                    , serial).execute();
        }
    }

    /**
     * No ordering: every row of the serial, including pos -1, in the order the database returns
     * them.
     */
    public static List<GroupDao> getGroupDaoList() {
        return getGroupDaoList(null);
    }

    /**
     * Returns null when the selected serial has no group with this gid.
     */
    public static GroupDao getGroupDao(int gid) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(GroupDao.class)
                .where("serial = ? and gid = ?"
                        , serial
                        , gid)
                .executeSingle();
    }

    /**
     * A non-null orderBy goes into the ORDER BY clause as given, e.g. "pos ASC", and hidden rows
     * with pos -1 are left out; null returns all rows, unordered.
     */
    public static List<GroupDao> getGroupDaoList(String orderBy) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        List<GroupDao> groupDaoList;

        if (null == orderBy) {
            groupDaoList = new Select()
                    .from(GroupDao.class)
                    .where("serial = ?"
                            , serialNo)
                    .execute();
        } else {
            groupDaoList = new Select()
                    .from(GroupDao.class)
                    .where("serial = ? and pos != -1"
                            , serialNo)
                    .orderBy(orderBy)
                    .execute();

        }

        return groupDaoList;
    }

    /**
     * Saves row by row, one write per group of the serial.
     */
    public static void resetUpdateField(boolean value) {
        String serial = GatewayDao.getSelectedGatewayDao().serial;

        List<GroupDao> groupDaoList = new Select()
                .from(GroupDao.class)
                .where("serial = ?"
                        , serial)
                .execute();

        for (GroupDao dao :
                groupDaoList) {
            dao.update_check = value;
            dao.save();
        }
    }

    /**
     * Deletes by the given serial, not the selected one, and without the exists() check.
     */
    public static void reset(String serial) {
        new Delete().from(GroupDao.class).where("serial = ?", serial).execute();
    }
}
