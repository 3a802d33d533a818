/*
 * Contract for the mode screen's presenter: switching or applying a smart mode, choosing the smart
 * or custom mode views, and applying a custom mode.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.view.fragment.ModeView;

public interface ModePresenter extends Presenter<ModeView> {
    void smartSwitchingBtn(ModeSmartModel modeSmartModel);
    void smartApplyingBtn(ModeSmartModel modeSmartModel);
    void selectSamrtMode();
    void selectCustomMode();
    void saveCustomApplyBtn(ModeCustomModel modeCustomModel);
}
