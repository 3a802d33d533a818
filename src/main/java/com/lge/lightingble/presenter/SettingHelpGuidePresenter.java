/*
 * Binds the help guide screen's presenter to its view type and adds no methods.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingHelpGuideView;

public interface SettingHelpGuidePresenter extends Presenter<SettingHelpGuideView> {

}
