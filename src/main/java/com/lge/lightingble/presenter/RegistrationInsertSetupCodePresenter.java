/*
 * Contract between the setup-code entry view and its presenter: a registration check, submitting
 * the entered code, and stopping use cases.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeView;

public interface RegistrationInsertSetupCodePresenter extends Presenter<RegistrationInsertSetupCodeView> {

    void checkGatewayRegistered();

    void moveNextStep(String setupCodeNumber);

    void stopAllUseCase();
}
