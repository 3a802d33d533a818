/*
 * Contract for the light search presenter: a registration check, moving to the searching-light
 * fragment, and stopping use cases.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.RegistrationLightSearchView;

public interface RegistrationLightSearchPresenter extends Presenter<RegistrationLightSearchView> {

    void checkGatewayRegistered();

    void moveSearchingLightFragment();

    void stopAllUseCase();
}
