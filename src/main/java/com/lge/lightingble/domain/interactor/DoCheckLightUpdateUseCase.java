/*
 * Contract for checking for a light update. Callback receives the Upgrade through onThread, then
 * onSuccess, or onError on failure.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Upgrade;

public interface DoCheckLightUpdateUseCase extends Interactor {

		public interface Callback  {
			void onThread(Upgrade upgrade);
			void onSuccess();
			void onError(ErrorBundle errorBundle);
		}

		void execute(Callback callback);		
}
