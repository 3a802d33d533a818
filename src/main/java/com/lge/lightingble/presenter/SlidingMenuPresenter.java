/*
 * Contract for the sliding menu presenter: one call per screen the menu can open, such as
 * registration, gateway selection, version info, favorites, widgets, skin, reset and help, plus
 * sign-out.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SlidingMenuView;

public interface SlidingMenuPresenter extends Presenter<SlidingMenuView> {

	void showBulbRegisterView();
	
	void showGatewaySelectView();
	void showVersionInfomationView();
	void showBulbControlView();
	void showModeView();
	// setting
	void showScheduleTimerView();
	void showFavoriteView();
	void showFavoriteSettingView();
	void showWidgetSettingView();
	void showSkinSettingView();

	void showResetView();
	void showHelpGuideView();
	void doSignOut();
}
