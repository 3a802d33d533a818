/*
 * Contract for a job that sends a full timer-schedule record (ids list, dates, times, level, rgb,
 * dayofweek, ct) and reports success or an ErrorBundle through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoUpdateScheduleTimerUseCase extends Interactor{

	public interface Callback {
		
		public void onSuccess();
		
        public void onError(ErrorBundle errorBundle);
    }
	
	public void execute(int id, String name, ArrayList<String> ids, boolean random, String sdate, String edate, String ontime,
			String offtime, int level, String rgb, int trtime, int dayofweek, int ct,
			Callback callback);
}
