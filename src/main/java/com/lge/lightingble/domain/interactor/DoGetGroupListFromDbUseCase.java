/*
 * Contract for reading stored groups in one of the four orders named by OrderBy: the list arrives
 * via onThread, then a data-free onSuccess, or else onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

public interface DoGetGroupListFromDbUseCase extends Interactor {
    public interface Callback {
        public void onSuccess();
        public void onThread(List<Group> groupList);
        public void onError(ErrorBundle errorBundle);
    }

    public enum OrderBy {
        GID_DESC, GID_ASC, POS_DESC, POS_ASC
    }

    public void execute(OrderBy orderBy, Callback useCaseCallback);
}
