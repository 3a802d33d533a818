/*
 * Contract for reading the stored bulb list as a job: the list arrives through onThread, onSuccess
 * only signals completion, and onError carries failures.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Bulb;

import java.util.List;

public interface DoGetBulbListFromDbUseCase extends Interactor {
    public interface Callback {
        public void onSuccess();
        public void onThread(List<Bulb> bulbList);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(Callback useCaseCallback);
}
