/*
 * Lets the party presenter drive the screen: updatePartyList pushes the lights and effect to show,
 * and completeSave tells it the save has finished so it can close.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeSmartPartyModel;

public interface ModePartyView extends View {
/*******************************************************************************
 * 화면 관련 처리
 *******************************************************************************/
	void updatePartyList(ModeSmartPartyModel modeSmartPartyModel);
	
	void completeSave();
	
}
