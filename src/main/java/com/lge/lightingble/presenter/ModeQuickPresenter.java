/*
 * Declares the operations a quick-control screen presenter offers: loading and pushing the
 * quick-control settings, editing time, fade and selected lights, saving them, and opening the
 * type and light pickers.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeQuickView;

public interface ModeQuickPresenter extends Presenter<ModeQuickView> {

    void getQuickControlList();
    void getQuickControlList(int type);
    void getQuickControlListFromDb();

    void getLightSelectCount();

    void saveQuickControlListToDb();

    void saveLightTime(String lightTime);
    void saveLightFadeEffect(boolean effect);

    void saveLightSelectedLights(String checkedLights);

    void showModeQuickTypeFragment();
    void showCommonSelectLightFragment();
}
