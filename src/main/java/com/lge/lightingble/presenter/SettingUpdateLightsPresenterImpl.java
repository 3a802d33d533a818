/*
 * Supplies the light update screen with a fixed latest version string and a generated list of
 * light groups. It answers an update request by telling the view the update is complete. Both view
 * methods dereference view without a check, so setView must be called first.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.fragment.SettingUpdateLightsView;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingUpdateLightsPresenterImpl extends BasePresenter implements SettingUpdateLightsPresenter {

	private static final String TAG = SettingUpdateLightsPresenterImpl.class.getName();
	
	private SettingUpdateLightsView view;
	@Inject
	public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	public SettingUpdateLightsPresenterImpl(Context context) {
		super(context);
	}
	
	@Override
	public void setView(SettingUpdateLightsView view) {
		this.view = view;
	}

	/**
	 * The view receives version "1.0.6" together with five groups.
	 */
	@Override
	public void getSettingUpdateLights() {
		final String latestVersion = "1.0.6";
		view.setSettingUpdateLights(latestVersion, setExpandableDummyData());
	}

	@Override
	public void updateLights(String ids) {
		view.completeUpdate();
	}

	/**
	 * Builds the groups counting down, so the list holds ids 4, 3, 2, 1, 0 in that order. For
	 * example, group 4 is named "light group4" with version "Version 1.0.4". Each group gets its
	 * own fresh child list.
	 */
	private ArrayList<CommonLightGroupModel> setExpandableDummyData() {
		ArrayList<CommonLightGroupModel> dummyData = new ArrayList<>();
		for(int i=4; i>=0; i--) {
			CommonLightGroupModel commonLightGroupModel = new CommonLightGroupModel();
			commonLightGroupModel.groupId = i;
			commonLightGroupModel.groupName = "light group" + i;
			commonLightGroupModel.groupVersion = "Version 1.0." + i;
			commonLightGroupModel.commonSelectLightChildList = setDummyData();
			dummyData.add(commonLightGroupModel);
		}
		return dummyData;
	}

	/**
	 * Creates three lights with ids 0 to 2, named "Light 0" to "Light 2". Because i stays below 3
	 * and the first branch covers i below 2, the first two lights are bulbs and "Light 2" takes
	 * the ceiling type.
	 */
	private ArrayList<CommonLightChildModel> setDummyData() {
		ArrayList<CommonLightChildModel> dummyData = new ArrayList<>();
		for(int i=0; i<3; i++) {
			CommonLightChildModel commonSelectLightModel = new CommonLightChildModel();
			commonSelectLightModel.id = i;
			commonSelectLightModel.name = "Light " + i;
			if(i < 2) {
				commonSelectLightModel.type = CommonLightChildModel.LightType.COMMON_LIGHT_BULB;
			}
			else if(i < 4) {
				commonSelectLightModel.type = CommonLightChildModel.LightType.COMMON_LIGHT_CEILING;
			}
			else if(i < 6) {
				commonSelectLightModel.type = CommonLightChildModel.LightType.COMMON_LIGHT_LONG_TABLE;
			}
			else {
				commonSelectLightModel.type = CommonLightChildModel.LightType.COMMON_LIGHT_TABLE;
			}
			dummyData.add(commonSelectLightModel);
		}
		return dummyData;
	}
}
