/*
 * Contract for a job taking type, mode, a lights String and an int effect, reporting success or an
 * ErrorBundle.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateSmartModePartyDbUseCase extends Interactor {

	public interface Callback {
		public void onSuccess();
		
		public void onError(ErrorBundle errorBundle);
	}
	
	public void execute(int type, int mode, String lights, int effect, Callback callback);
}
