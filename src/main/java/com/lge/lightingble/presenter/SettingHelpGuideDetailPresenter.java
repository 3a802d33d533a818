/*
 * Presenter contract for the help guide detail view, declaring no methods of its own.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingHelpGuideDetailView;

public interface SettingHelpGuideDetailPresenter extends Presenter<SettingHelpGuideDetailView> {
}
