/*
 * Contract for the gateway reboot check, which takes the isEblUpdateReboot flag and reports
 * through Callback.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoCheckGatewayRebootUseCase extends Interactor {

		public interface Callback  {
			void onSuccess();
			void onError(ErrorBundle errorBundle);
		}

		void execute(boolean isEblUpdateReboot, Callback callback);		
}
