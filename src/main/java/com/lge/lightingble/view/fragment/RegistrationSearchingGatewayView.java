/*
 * Lists the callbacks the presenter uses to drive the gateway search screen: the title bar, the
 * search progress, enabling or disabling the two buttons, the result list and its count, and the
 * not-found and Wi-Fi dialogs.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.GatewayModel;

import java.util.ArrayList;

public interface RegistrationSearchingGatewayView extends View {
	/**
	 * In the implementation shown, true also shows the menu button.
	 */
	public void showTitleBar(boolean isGatewayRegistered);
	public void showSearchingGatewayProgress ();
	public void hideSearchingGatewayProgress ();
	public void enableSearchAgainButton();
	public void disableSearchAgainButton();
	public void enableNextStepButton();
	public void disableNextStepButton();
	public void updateSearchedGatewayList (ArrayList<GatewayModel> gatewayModels);
	/**
	 * The implementation writes count into the result title.
	 */
	public void updateSearchCompleteMessage (int count);
	public void showDialogGatewayNotFounded();
	public void showDialogWifiIsNotConnected();
	public void showNextStepFragment ();
}
