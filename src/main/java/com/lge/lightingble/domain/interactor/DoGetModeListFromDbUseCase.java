package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Mode;

import java.util.List;

/**
 * Use case that loads the mode list from the database.
 */
public interface DoGetModeListFromDbUseCase extends Interactor {

    /**
     * onThread delivers the list on the job thread; onSuccess and onError arrive afterwards on the
     * post-execution thread.
     */
    interface Callback {

        void onSuccess();

        void onThread(List<Mode> modeList);

        void onError(ErrorBundle errorBundle);
    }

    void execute(DoGetModeListFromDbUseCase.Callback callback);

}
