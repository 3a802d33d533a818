/*
 * Contract for the shake mode screen: loading its settings from the database, staging edits to
 * effect, fade-out time, sensitivity, brightness and lights, saving them back, and opening each
 * setting's sub-screen.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeShakeView;

public interface ModeShakePresenter extends Presenter<ModeShakeView> {

  void getShakeList();

  void getShakeListFromDb();

  void saveShakeListToDb();

  void saveEffect(int percent);

  void saveEffectFadeOutTime(int time);

  void saveMotionSensitive(int percent);

  void saveBrightness(int percent);

  void saveSelectedLights(String idString);

  void showModeShakeEffectFragment();

  void showModeShakeSensitiveFragment();

  void showModeShakeBrightnessFragment();

  void showCommonSelectLightFragment();
}
