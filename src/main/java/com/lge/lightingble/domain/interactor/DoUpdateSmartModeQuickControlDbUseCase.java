/*
 * Contract for a job taking type, mode, quickType, lights, lightTime and a fade flag, reporting
 * success or an ErrorBundle through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateSmartModeQuickControlDbUseCase extends Interactor {

	public interface Callback {
		public void onSuccess();
		
		public void onError(ErrorBundle errorBundle);
	}
	
	public void execute(int type, int mode, int quickType, String lights, String lightTime, boolean lightFadeEffect, Callback callback);
}
