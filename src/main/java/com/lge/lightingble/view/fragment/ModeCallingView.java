/*
 * Contract the presenter calls on its screen: show a new list of lights, and report that a save
 * completed.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;

public interface ModeCallingView extends View {
    public void updateCallingList(ArrayList<CommonLightChildModel> modeCallingList);
    public void completeSave();
}
