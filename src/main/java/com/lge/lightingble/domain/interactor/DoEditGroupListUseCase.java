/*
 * Declares a job that takes three maps, each keyed by an integer with a nested map as value, and
 * reports only success or an ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.Map;

public interface DoEditGroupListUseCase extends Interactor {

    interface Callback {
        void onSuccess();

        void onError(ErrorBundle errorBundle);
    }

    void execute(Map<Integer, Map<String, Integer>> groupGidMap, Map<Integer, Map<Long, Integer>> childPosMap, Map<Integer, Map<Long, String>> childNameMap,
                 Callback callback);
}
