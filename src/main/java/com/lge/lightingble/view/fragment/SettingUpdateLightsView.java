/*
 * Calls that the fragment implements to show the latest version and the grouped lights, and to
 * close once updating completes.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

public interface SettingUpdateLightsView extends View {
    void setSettingUpdateLights(String latestVersion, ArrayList<CommonLightGroupModel> updateList);
    void completeUpdate();
}
