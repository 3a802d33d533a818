/*
 * Contract for a job taking type, mode and a lights String, reporting success or an ErrorBundle
 * through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoUpdateSmartModeCallingDbUseCase extends Interactor {
	
	public interface Callback {
        public void onSuccess();

        public void onError(ErrorBundle errorBundle);
    }
	
	public void execute(int type, int mode, String lights, Callback callback);
}
