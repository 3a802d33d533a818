package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

/**
 * Use case that loads the user group list from the database.
 */
public interface DoGetUserGroupListFromDbUseCase extends Interactor {

    /**
     * onThread receives the groups on the job thread; onSuccess later signals completion without
     * data.
     */
    interface Callback {

        void onSuccess();

        void onThread(List<Group> groupList);

        void onError(ErrorBundle errorBundle);
    }

    void execute(DoGetUserGroupListFromDbUseCase.Callback callback);

}
