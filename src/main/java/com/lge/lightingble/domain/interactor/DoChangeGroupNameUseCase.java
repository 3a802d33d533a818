/*
 * Contract for renaming a group by id, with the outcome reported through Callback's onSuccess or
 * onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoChangeGroupNameUseCase extends Interactor {

		public interface Callback  {
			void onSuccess();
			void onError(ErrorBundle errorBundle);
		}

		void execute(int groupId, String groupName, Callback callback);
}
