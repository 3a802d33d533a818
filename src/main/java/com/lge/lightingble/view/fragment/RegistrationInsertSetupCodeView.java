/*
 * Operations the setup-code presenter calls on its screen, covering the title bar, next button
 * state and the checking and error dialogs.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface RegistrationInsertSetupCodeView extends View {

    void showTitleBar(boolean isGatewayRegistered);
    void disableNextBtn();
    void enableNextBtn();
    void showDialogCheckingSetupCode();
    void dismissDialogCheckingSetupCode();
    void showSetupCodeError();

}
