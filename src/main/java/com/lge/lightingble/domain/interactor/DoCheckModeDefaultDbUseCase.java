/*
 * Contract for the mode default database check: two mode types, each with an Integer-to-String
 * map, plus a Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

import java.util.Map;

public interface DoCheckModeDefaultDbUseCase extends Interactor {

	public interface Callback  {
		void onSuccess();
		void onError(ErrorBundle errorBundle);
	}

	void execute(int smartModeType, Map<Integer, String> smartMode, int customModeType, Map<Integer, String> customMode, Callback callback);
}
