/*
 * Copies domain Schedule objects field by field into ScheduleModel objects. The list overload
 * converts each schedule in input order.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Schedule;
import com.lge.lightingble.model.ScheduleModel;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ScheduleModelMapper {

	public ScheduleModelMapper() {
	}

	public ScheduleModel transform(Schedule temp) {
		// Unlike the mode mapper, there is no null guard: temp and temp.ids must both be non-null.
		ScheduleModel result = new ScheduleModel();
		result.sid = temp.sid;
		result.name = temp.name;
		result.on = temp.on;
		result.dayofweek = temp.dayofweek;
		result.sdate = temp.sdate;
		result.edate = temp.edate;
		result.ontime = temp.ontime;
		result.offtime = temp.offtime;
		result.trtime = temp.trtime;
		result.random = temp.random;
		// clone gives the model its own ids array, so later changes to the array's elements on
		// either side do not show up in the other. All other fields are assigned as they are.
		result.ids = temp.ids.clone();
		result.level = temp.level;
		result.rgb = temp.rgb;
		return result;
	}

	public List<ScheduleModel> transform(List<Schedule> schedules) {

		List<ScheduleModel> list = new LinkedList<ScheduleModel>();

		Iterator i = schedules.iterator();
		while (i.hasNext()) {
			Schedule temp = (Schedule) i.next();
			ScheduleModel model = this.transform(temp);
			if (model != null) {
				list.add(model);
			}
		}
		return list;
	}
}
