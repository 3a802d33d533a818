/*
 * Contract for the widget settings presenter: load all widget pages, cancel edits of one widget
 * size, or save the groups picked for it; the 4x2 save also takes one extra group passed as dim.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.fragment.SettingWidgetView;

import java.util.ArrayList;

public interface SettingWidgetPresenter extends Presenter<SettingWidgetView> {
	public void getSettingWidget();
	public void cancelWidget2x1Setting();
	public void cancelWidget4x1Setting();
	public void cancelWidget4x2Setting();

	public void saveWidget2x1Setting(CommonLightGroupModel commonLightGroupModel);
	public void saveWidget4x1Setting(ArrayList<CommonLightGroupModel> commonLightGroupModelList);
	public void saveWidget4x2Setting(ArrayList<CommonLightGroupModel> commonLightGroupModelList, CommonLightGroupModel dim);
}
