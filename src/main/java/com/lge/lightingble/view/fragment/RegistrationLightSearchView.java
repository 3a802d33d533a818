/*
 * Operations the light-search presenter calls on its screen: title bar setup and search button
 * state.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface RegistrationLightSearchView extends View {

    void showTitleBar(boolean isGatewayRegistered);
    void disableSearchBtn();
    void enableSearchBtn();

}
