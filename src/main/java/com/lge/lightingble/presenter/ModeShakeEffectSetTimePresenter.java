/*
 * Contract for the fade-out time screen: one method stores a time and shows it, and the other only
 * stores it.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeView;

public interface ModeShakeEffectSetTimePresenter extends Presenter<ModeShakeEffectSetTimeView> {

  void setEffectSetTimePercent(int effectTime);

  void saveFadeOutTime(int effectTime);
}
