/*
 * Converts schedule records into domain Schedule objects. A ScheduleEntity's fields arrive as
 * strings and are parsed here. A ScheduleDao's fields are copied as typed values, apart from ids.
 * The list overload checks each element's runtime type, sends it to the matching single-item
 * transform, and collects the results in input order into a new LinkedList.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.entity.ScheduleEntity;
import com.lge.lightingble.data.gateway.ormdb.ScheduleDao;
import com.lge.lightingble.domain.type.Schedule;

import java.util.LinkedList;
import java.util.List;

public class ScheduleMapper {

    /**
     * 스케줄엔터티 -> 스케줄
     * @param scheduleEntity
     * @return
     */
    public Schedule transform(ScheduleEntity scheduleEntity) {

        Schedule schedule = new Schedule();

        // Integer.parseInt throws NumberFormatException for a null or non-numeric id: "7" gives 7,
        // but "" or "x7" throws and the whole conversion stops.
        schedule.sid = Integer.parseInt(scheduleEntity.id);
        schedule.name = scheduleEntity.name;
        // Boolean.parseBoolean gives true only for "true" in any letter case, so "1", "yes" or
        // null all give false; random below follows the same rule.
        schedule.on = Boolean.parseBoolean(scheduleEntity.on);
        schedule.dayofweek = scheduleEntity.dayofweek;
        schedule.sdate = scheduleEntity.sdate;
        schedule.edate = scheduleEntity.edate;
        schedule.ontime = scheduleEntity.ontime;
        schedule.offtime = scheduleEntity.offtime;
        schedule.trtime = Integer.parseInt(scheduleEntity.trtime);
        schedule.random = Boolean.parseBoolean(scheduleEntity.random);
        // The array reference is assigned, so the Schedule and the entity share one ids array and
        // a change through either shows in both.
        schedule.ids = scheduleEntity.ids;

        schedule.level = Integer.parseInt(scheduleEntity.level);
        schedule.rgb = scheduleEntity.rgb;

        return schedule;
    }

    /**
     * 스케줄Dao -> 스케줄
     * @param scheduleDao
     * @return
     */
    public Schedule transform(ScheduleDao scheduleDao) {

        Schedule schedule = new Schedule();

        // These assignments compile without parsing, so the Dao fields already have the Schedule
        // field types.
        schedule.sid = scheduleDao.sid;
        schedule.name = scheduleDao.name;
        schedule.on = scheduleDao.on;
        schedule.dayofweek = scheduleDao.dayofweek;
        schedule.sdate = scheduleDao.sdate;
        schedule.edate = scheduleDao.edate;
        schedule.ontime = scheduleDao.ontime;
        schedule.offtime = scheduleDao.offtime;
        schedule.trtime = scheduleDao.trtime;
        schedule.random = scheduleDao.random;
        // The stored ids string is comma-separated ("1, 3") and is split back into the array form,
        // spaces dropped; a null ids string throws here.
        schedule.ids = scheduleDao.ids.split(",\\s*");
        schedule.level = scheduleDao.level;
        schedule.rgb = scheduleDao.rgb;

        return schedule;
    }

    /**
     * 스케줄엔터티(디바오) 리스트 -> 스케줄 리스트
     * @param tScheduleList
     * @return
     */
    public List<Schedule> transform(List<?> tScheduleList) {
        List<Schedule> scheduleList = new LinkedList<>();

        Schedule schedule = null;
        for (int i=0; i<tScheduleList.size(); i++) {
            // Dispatch is by runtime type, so one list may mix entities and Dao rows.
            if (tScheduleList.get(i) instanceof ScheduleEntity) {
                schedule = transform((ScheduleEntity)tScheduleList.get(i));
            } else if (tScheduleList.get(i) instanceof ScheduleDao) {
                schedule = transform((ScheduleDao)tScheduleList.get(i));
            }

            if (schedule != null) {
                scheduleList.add(schedule);
            }
        }

        return scheduleList;
    }
}
