/*
 * Declares a job that takes two group lists and two child-bulb lists, all passed separately, and
 * reports only success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.ArrayList;

public interface DoEditUserGroupListUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(ArrayList<Integer> groupIdList, ArrayList<String> groupNameList, ArrayList<String> childBulbIdList, ArrayList<String> childBulbNameList,
                 Callback callback);
}
