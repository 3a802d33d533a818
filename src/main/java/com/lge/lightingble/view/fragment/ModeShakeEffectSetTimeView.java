/*
 * Contract through which a presenter pushes a fade-out minute value into the screen.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface ModeShakeEffectSetTimeView extends View {
    void setEffectSetTimeView(int fadeOutMin);
}
