/*
 * Contract whose Callback adds two notification paths to success and error: onThread receives new
 * group and bulb lists, and onNotify is a signal with no data.
 */
package com.lge.lightingble.domain.interactor;

import com.lge.lightingble.domain.exception.ErrorBundle;
import com.lge.lightingble.domain.type.Bulb;
import com.lge.lightingble.domain.type.Group;

import java.util.List;

public interface DoStartNotifyReceiverUseCase extends Interactor {
  interface Callback {
    void onSuccess();
    void onError(ErrorBundle errorBundle);

    void onNotify();
    void onThread(List<Group> newGroupList, List<Bulb> newBulbList);
  }

  void execute(Callback callback);
}
