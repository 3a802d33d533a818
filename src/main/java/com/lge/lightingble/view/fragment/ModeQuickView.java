/*
 * Callbacks ModeQuickFragment implements so its presenter can show the quick-control list, report
 * the selected-light count and signal a finished save.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeSmartQuickModel;

public interface ModeQuickView extends View {
    void completeSave();
    void updateQuickControlist(ModeSmartQuickModel model);
    void checkLightSelectCount(int selectLightCount);
}
