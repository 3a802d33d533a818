/*
 * Contract for the shake effect screen, through which a presenter sets an effect with its fade-out
 * minutes for display or as a result.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeSmartShakeModel;

public interface ModeShakeEffectView extends View {
    void setEffectView(ModeSmartShakeModel.ShakeEffect effect, int fadeOutMin);
    void setResult(ModeSmartShakeModel.ShakeEffect effect, int fadeOutMin);
}
