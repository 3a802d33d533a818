/*
 * View contract for editing a bulb room. The presenter pushes the groups and the child bulbs that
 * can be added, asks for a popup when a room or bulb name is empty, and reports when saving has
 * finished.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

public interface BulbControlRoomEditView extends View {

	/**
	 * Group Edit View
	 * @param array
	 */
	public void setBulbControlEdit(ArrayList<CommonLightGroupModel> array);
	
	/**
	 * Add Child View
	 * @param array
	 */
	public void setAddChild(ArrayList<CommonLightChildModel> array);
	
	public void showRoomNameEmptyErrorPopup();
	
	public void showBulbNameEmptyErrorPopup();
	
	public void completeSave();
}
