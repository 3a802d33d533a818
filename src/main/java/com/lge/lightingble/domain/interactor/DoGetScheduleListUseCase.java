/*
 * Declares a use case that fetches schedules and hands the list to both onThread and onSuccess of
 * its callback, with onError for failures.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Schedule;

import java.util.List;

/**
 * Use case that fetches the schedule list.
 */
public interface DoGetScheduleListUseCase extends Interactor {

    interface Callback {

        void onSuccess(List<Schedule> scheduleList);

        void onThread(List<Schedule> scheduleList);

        void onError(ErrorBundle errorBundle);
    }

    void execute(DoGetScheduleListUseCase.Callback callback);

}
