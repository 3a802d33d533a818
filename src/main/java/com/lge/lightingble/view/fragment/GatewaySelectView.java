/*
 * Lists what a gateway selection presenter may change on its screen: next, connect and delete
 * button states, search progress and text, the title bar, the not-found dialog and next step, and
 * the found list and count.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.GatewayModel;

import java.util.ArrayList;

public interface GatewaySelectView extends View {
    void enableNextStepButton();

    void disableNextStepButton();

    void enableConnectButton();

    void disableConnectButton();

    void enableDeleteButton();

    void disableDeleteButton();

    void showTitleBar(boolean isConnectedGateway);

    void showSearchingGatewayText();

    void hideSearchingGatewayProgress();

    void showSearchingGatewayProgress();

    void showDialogGatewayNotFounded();

    void showNextStepFragment();

    void updateSearchedGatewayList(ArrayList<GatewayModel> list);

    void updateSearchCompleteMessage(int count);
}
