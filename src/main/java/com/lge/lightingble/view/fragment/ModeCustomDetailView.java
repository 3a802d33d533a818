/*
 * Lets a presenter show a loaded custom-mode model and signal that saving has finished.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeCustomDetailModel;

public interface ModeCustomDetailView extends View {

    void completeSave();

    void updateCustomList(ModeCustomDetailModel paramModeCustomDetailModel);
}
