/*
 * Contract for fetching the bulb list as a job, with the list delivered directly in onSuccess and
 * failures reported through onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Bulb;

import java.util.List;

public interface DoGetBulbListUseCase extends Interactor {
    public interface Callback {
        public void onSuccess(List<Bulb> bulbList);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(Callback useCaseCallback);
}
