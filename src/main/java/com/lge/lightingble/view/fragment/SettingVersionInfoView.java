/*
 * Callbacks the version-info presenter uses to push version data, firmware upgrade progress and
 * completion, and dialog title updates to its screen.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.VersionInfoModel;

public interface SettingVersionInfoView  extends View {
    void setSettingVersionInfoView(VersionInfoModel versionInfoModel);
    void updateFirmwareUpgradeProgress(int percentage);
    void updateFirmwareUpgradeFinish();
    void updateLightDialogPopupText();
    void updateGateawyDialogPopupText();
}
