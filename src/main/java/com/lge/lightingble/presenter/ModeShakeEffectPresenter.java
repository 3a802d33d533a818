/*
 * Declares a presenter for the shake effect settings: choosing the effect, its time and a
 * time-with-percent pair, moving on to the fade-out time, and reporting the data and the result.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ModeSmartShakeModel;
import com.lge.lightingble.view.fragment.ModeShakeEffectView;

public interface ModeShakeEffectPresenter extends Presenter<ModeShakeEffectView> {

    void setEffect(ModeSmartShakeModel.ShakeEffect effect);
    void setEffectTime(int time);
    void setEffectPercent(int time, int percent);

    void goSetFadeOutTime();

    void getShakeEffectData();

    void getResult();
}
