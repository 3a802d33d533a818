/*
 * Callbacks ModeQuickTypeFragment implements so its presenter can mark the current quick type and
 * return the applied one.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeSmartQuickModel;

public interface ModeQuickTypeView extends View {
    void setTypeView(ModeSmartQuickModel.QuickType type);
    void setResult(ModeSmartQuickModel.QuickType type);
}
