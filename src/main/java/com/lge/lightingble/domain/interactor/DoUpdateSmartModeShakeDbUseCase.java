/*
 * Contract for a job taking id, type, lights, sensitivity, level, count and interval, reporting
 * success or an ErrorBundle through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateSmartModeShakeDbUseCase extends Interactor {

	public interface Callback {
		public void onSuccess();
		
		public void onError(ErrorBundle errorBundle);
	}
	
	public void execute(int id, int type, String lights, int sensitivity, int level, int count, int interval, Callback callback);
}
