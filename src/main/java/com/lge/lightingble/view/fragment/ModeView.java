/*
 * View contract for the modes screen: a presenter fills the smart mode list and the custom mode
 * list separately.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeSmartModel;

import java.util.ArrayList;

/**
 * @Class Name : ModeView
 *
 */
public interface ModeView extends View {
	void setSmartModeList(ArrayList<ModeSmartModel> list);
	void setCustomModeList(ArrayList<ModeCustomModel> list);
}
