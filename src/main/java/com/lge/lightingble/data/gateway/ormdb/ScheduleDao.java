/*
 * Keeps gateway schedules in the "Schedules" table, one row per serial and sid, and converts the
 * string fields of ScheduleEntity into typed columns. insertScheduleEntity is the one write path:
 * the list overload loops over it, and the SetScheduleTimerEntity overload first copies the
 * request of a successful set into a new ScheduleEntity. Lookups, deletes and state updates are
 * limited to the selected gateway's serial; reset takes the serial as an argument.
 */
package com.lge.lightingble.data.gateway.ormdb;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.entity.SetScheduleTimerEntity;

import java.util.Arrays;
import java.util.List;

@Table(name = "Schedules")
public class ScheduleDao extends Model {
    @Column(name = "serial")
    public String serial;

    @Column(name = "sid")
    public int sid;

    @Column(name = "name")
    public String name;

    /**
     * The field is named on but the column is "state", and that column name is what SQL
     * where-clauses must use.
     */
    @Column(name = "state")
    public boolean on;

    @Column(name = "dayofweek")
    public String dayofweek;

    @Column(name = "sdate")
    public String sdate;

    @Column(name = "edate")
    public String edate;

    @Column(name = "ontime")
    public String ontime;

    @Column(name = "offtime")
    public String offtime;

    @Column(name = "trtime")
    public int trtime;

    @Column(name = "random")
    public boolean random;

    /**
     * Target ids joined with ", " after the brackets from Arrays.toString are removed.
     */
    @Column(name = "ids")
    public String ids;

    @Column(name = "level")
    public int level;

    @Column(name = "rgb")
    public String rgb;

    /**
     * Upserts by sid within the selected serial: an existing row is overwritten field by field,
     * and otherwise a new one is created.
     */
    public static void insertScheduleEntity(ScheduleEntity scheduleEntity) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ScheduleDao scheduleDao = getScheduleDao(Integer.parseInt(scheduleEntity.id));

        if (null == scheduleDao) {
            scheduleDao = new ScheduleDao();
        }

        scheduleDao.serial = serialNo;
        scheduleDao.sid = Integer.parseInt(scheduleEntity.id);
        scheduleDao.name = scheduleEntity.name;

        // A null on keeps the stored value, or false for a new row.
        if (null != scheduleEntity.on) {
            scheduleDao.on = Boolean.parseBoolean(scheduleEntity.on);
        }

        scheduleDao.dayofweek = scheduleEntity.dayofweek;
        scheduleDao.sdate = scheduleEntity.sdate;
        scheduleDao.edate = scheduleEntity.edate;
        scheduleDao.ontime = scheduleEntity.ontime;
        scheduleDao.offtime = scheduleEntity.offtime;
        // trtime and level must be numeric text; otherwise Integer.parseInt throws
        // NumberFormatException and nothing is saved.
        scheduleDao.trtime = Integer.parseInt(scheduleEntity.trtime);
        scheduleDao.random = Boolean.parseBoolean(scheduleEntity.random);

        scheduleDao.ids = Arrays.toString(scheduleEntity.ids).replace("[", "").replace("]", "");

        scheduleDao.level = Integer.parseInt(scheduleEntity.level);

        scheduleDao.rgb = scheduleEntity.rgb;

        scheduleDao.save();
    }

    public static void insertBulbEntity(List<ScheduleEntity> scheduleEntityList) {
        for (ScheduleEntity scheduleEntity :
                scheduleEntityList) {
            insertScheduleEntity(scheduleEntity);
        }
    }

    /**
     * on is not copied from the request; if the new entity's on is null, insertScheduleEntity
     * keeps the stored state.
     */
    public static void insertBulbEntity(SetScheduleTimerEntity setScheduleTimerEntity) {
        // build entity
        ScheduleEntity scheduleEntity = new ScheduleEntity();

        scheduleEntity.id = setScheduleTimerEntity.success.request.sid;
        scheduleEntity.name = setScheduleTimerEntity.success.request.name;
        scheduleEntity.dayofweek = setScheduleTimerEntity.success.request.dayofweek;
        scheduleEntity.sdate = setScheduleTimerEntity.success.request.sdate;
        scheduleEntity.edate = setScheduleTimerEntity.success.request.edate;
        scheduleEntity.ontime = setScheduleTimerEntity.success.request.ontime;
        scheduleEntity.offtime = setScheduleTimerEntity.success.request.offtime;
        scheduleEntity.trtime = setScheduleTimerEntity.success.request.trtime;
        scheduleEntity.random = setScheduleTimerEntity.success.request.random;
        scheduleEntity.ids = setScheduleTimerEntity.success.request.ids;
        scheduleEntity.level = setScheduleTimerEntity.success.request.level;
        scheduleEntity.rgb = setScheduleTimerEntity.success.request.rgb;

        // insert DB
        insertScheduleEntity(scheduleEntity);
    }

    public static void deleteAllScheduleDao() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        // exists() looks at the whole table; only rows of the selected serial are deleted.
        if (new Select().from(ScheduleDao.class).exists()) {
            new Delete().from(ScheduleDao.class).where("serial = ?"
                    , serialNo).execute();
        }
    }

    public static void deleteScheduleDao(int scheduleID) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        new Delete().from(ScheduleDao.class).where("serial = ? and sid = ?"
                , serialNo
                , scheduleID).execute();
    }

    /**
     * The row must exist for the selected serial; getScheduleDao returns null otherwise.
     */
    public static void updateScheduleState(int scheduleID, boolean on) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        ScheduleDao scheduleDao = getScheduleDao(scheduleID);
        scheduleDao.on = on;
        scheduleDao.save();
    }

    /**
     * Returns null when no row matches; executeSingle takes the first row when several match.
     */
    public static ScheduleDao getScheduleDao(int scheduleID) {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        return new Select()
                .from(ScheduleDao.class)
                .where("serial = ? and sid = ?"
                        , serialNo
                        , scheduleID)
                .executeSingle();
    }

    /**
     * Rows come back in database order, with no ORDER BY.
     */
    public static List<ScheduleDao> getScheduleDaoList() {
        String serialNo = GatewayDao.getSelectedGatewayDao().serial;

        List<ScheduleDao> scheduleDaoList = new Select()
                .from(ScheduleDao.class)
                .where("serial = ?"
                        , serialNo)
                .execute();

        return scheduleDaoList;
    }

    public static void reset(String serial) {
        new Delete().from(ScheduleDao.class).where("serial = ?", serial).execute();
    }
}
