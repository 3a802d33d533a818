/*
 * Declares what a light-registration screen offers its presenter. It renders lists of space and
 * light models, sets up the title bar, selects the first space and resets the shown data.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;

import java.util.List;

public interface RegistrationLightRegisterView extends View {

    void showTitleBar(boolean isGatewayRegistered);
    void renderSpaceList(List<RegistrationLightRegisterSpaceModel> models);
    void renderLightList(List<RegistrationLightRegisterLightModel> models);
    void selectSpaceFirstItem();
    void resetData();

}
