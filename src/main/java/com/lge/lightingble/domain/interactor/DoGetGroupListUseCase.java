/*
 * Contract for a group-list job that takes a Map<Integer, String> named groupIds and returns the
 * list of groups directly in onSuccess, or an ErrorBundle through onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Group;

import java.util.List;
import java.util.Map;

public interface DoGetGroupListUseCase extends Interactor {
    public interface Callback {
        public void onSuccess(List<Group> groupList);
        public void onError(ErrorBundle errorBundle);
    }

    public void execute(Map<Integer, String> groupIds, Callback useCaseCallback);
}
