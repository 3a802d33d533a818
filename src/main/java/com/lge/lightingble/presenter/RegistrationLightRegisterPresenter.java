/*
 * Contract for the light registration presenter: it records the chosen lights, name, group and
 * shape, adds a space, registers the chosen lights with the gateway, searches again and resets
 * stored choices.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.RegistrationLightRegisterLightModel;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterView;

import java.util.ArrayList;

public interface RegistrationLightRegisterPresenter extends Presenter<RegistrationLightRegisterView> {

    void checkGatewayRegistered();

    void getGetGroupList();

    void saveSelectedLightInfo(ArrayList<RegistrationLightRegisterLightModel> selectedLightModelList);

    void changeLightName(String bulbName);

    void saveSelectedGroupId(int groupId);

    void saveSelectedShapeType(int shapeType);

    void addSpaceName(String newSpaceName);

    void registerBulbToGateway();

    void searchLightAgain();

    void resetData();
}
