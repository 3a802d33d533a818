/*
 * Contract for the light-search registration step: starting and stopping a timed search, resetting
 * counts, moving on to bulb control and updating a bulb.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightView;

public interface RegistrationSearchingLightPresenter extends Presenter<RegistrationSearchingLightView> {
    void searchLight();
    void searchLightStop();
    void stopAllUseCase();
    void moveBulbControl();
    void updateBulb(Bulb bulb);
    void resetSearchCount();
}
