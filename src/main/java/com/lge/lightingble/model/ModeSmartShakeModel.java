/*
 * Holds shake-mode settings (effect, fade-out value, motion sensitivity and brightness) and the
 * lights they apply to. Everything defaults to null or 0 and the list starts empty.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class ModeSmartShakeModel {
    private static final String TAG = ModeSmartShakeModel.class.getName();

    public enum ShakeEffect {
        SHAKE_EFFECT_ON_OFF("On/Off"),
        SHAKE_EFFECT_ON_OFF_WITH_FADE_OUT("On/Off Fade Out");

        public String effect = null;

        private ShakeEffect(String effect) {
            this.effect = effect;
        }
    }

    public ShakeEffect modeShakeEffect = null;
    public int modeShakeEffectFadeOutMin = 0;
    public int modeShakeSensitive = 0;
    public int modeShakeBrightness = 0;

    public ArrayList<CommonLightChildModel> modeShakeList = new ArrayList<>();

    /**
     * Appends the light, first creating a new list when the current one is null or empty, so a
     * null list never throws here.
     */
    public void addModeShakeListModel(CommonLightChildModel modeShakeListModel) {
        if (modeShakeList != null && modeShakeList.size() > 0) {
            modeShakeList.add(modeShakeListModel);
        } else {
            modeShakeList = new ArrayList<>();
            modeShakeList.add(modeShakeListModel);
        }
    }
}
