/*
 * Contract for a save that takes no input and reports its outcome through Callback's onSuccess or
 * onError.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;

public interface DoSaveFavoriteSettingUseCase extends Interactor {
  interface Callback {
    void onSuccess();
    void onError(ErrorBundle errorBundle);
  }

  void execute(Callback callback);
}
