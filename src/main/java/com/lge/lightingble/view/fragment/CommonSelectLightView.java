/*
 * Methods a view implements to receive the grouped light list and to set the all-select checkbox
 * state.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

public interface CommonSelectLightView extends View {
	public void setAllBulbList(ArrayList<CommonLightGroupModel> allBulbList);
	public void updateLightAllSelectChecked();
	public void updateLightAllSelectUnchecked();
}
