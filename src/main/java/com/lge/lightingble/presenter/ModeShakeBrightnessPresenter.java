/*
 * Declares a presenter that forwards a brightness percentage to its view.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeShakeBrightnessView;

public interface ModeShakeBrightnessPresenter extends Presenter<ModeShakeBrightnessView> {
    void setBrightnessPercent(int percent);
}
