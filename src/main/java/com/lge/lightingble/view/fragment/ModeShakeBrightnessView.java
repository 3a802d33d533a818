/*
 * Lets the presenter set the brightness percentage shown on screen.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface ModeShakeBrightnessView extends View {
	 void setBrightness(int percent);
}
