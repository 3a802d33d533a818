/*
 * Contract for the light update screen: fetch the update listing, and start updating lights given
 * an id string.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingUpdateLightsView;

public interface SettingUpdateLightsPresenter extends Presenter<SettingUpdateLightsView> {

	public void getSettingUpdateLights();
	
	public void updateLights(String ids);
	
}
