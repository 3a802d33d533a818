/*
 * Contract for the reset settings screen: reset the selected gateway, or reset the selected
 * lights.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.SettingResetView;

public interface SettingResetPresenter extends Presenter<SettingResetView> {
    void resetGateway();
    public void resetSelectedLights();
}
