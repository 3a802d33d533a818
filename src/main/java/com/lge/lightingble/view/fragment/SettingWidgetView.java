/*
 * Callbacks for the widget settings screen: one overload receives a single model list for a page,
 * the other receives three lists at once.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

public interface SettingWidgetView extends View {
    void setSettingWidget(SettingWidgetFragment.NowPage nowPage, ArrayList<CommonLightGroupModel> models);
    void setSettingWidget(SettingWidgetFragment.NowPage nowPage, ArrayList<CommonLightGroupModel> models1, ArrayList<CommonLightGroupModel> models2, ArrayList<CommonLightGroupModel> models3);
}
