/*
 * Contract for checking the app default database. Callback gets the App through onThread, then
 * onSuccess, or onError on failure.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.App;

public interface DoCheckAppDefaultDbUseCase extends Interactor {

		public interface Callback  {
			void onThread(App app);
			void onSuccess();
			void onError(ErrorBundle errorBundle);
		}

		void execute(Callback callback);		
}
