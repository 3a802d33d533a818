/*
 * Declares a use case that returns database schedules through a callback: onThread and onSuccess
 * both receive the list, and onError receives failures.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Schedule;

import java.util.List;

/**
 * Use case that loads the schedule list from the database.
 */
public interface DoGetScheduleListFromDbUseCase extends Interactor {

    interface Callback {

        void onSuccess(List<Schedule> scheduleList);

        void onThread(List<Schedule> scheduleList);

        void onError(ErrorBundle errorBundle);
    }

    void execute(DoGetScheduleListFromDbUseCase.Callback callback);

}
