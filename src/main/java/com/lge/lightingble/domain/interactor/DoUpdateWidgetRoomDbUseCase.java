/*
 * Contract for updating stored widget room data for one widget Type, with the outcome reported
 * through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.List;

public interface DoUpdateWidgetRoomDbUseCase extends Interactor{
    /**
     * Constant order matters: the implementation maps each one to the repository's type by
     * ordinal.
     */
    enum Type{
        TYPE_W2X1,
        TYPE_W4X1,
        TYPE_W4X2
    }

    interface Callback {
        void onSuccess();
        void onError(ErrorBundle errorBundle);
    }

    void execute(Type type, List<Integer> idList, List<Integer> idDimList, Callback callback);
}
