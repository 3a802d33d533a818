/*
 * Contract for reading the stored color list: onThread receives the list, onSuccess only signals
 * completion, and onError reports an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Color;

import java.util.List;

public interface DoGetColorListFromDbUseCase extends Interactor {
    public interface Callback {
        public void onSuccess();
        public void onThread(List<Color> colorList);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(Callback useCaseCallback);
}
