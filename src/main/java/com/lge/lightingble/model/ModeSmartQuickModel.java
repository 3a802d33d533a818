/*
 * Holds quick-control settings: an int type, an on/off time string, a fade flag and the lights
 * they apply to. QuickType only pairs each constant with a display label and is not tied to the
 * int modeQuickType.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class ModeSmartQuickModel {
    private static final String TAG = ModeSmartQuickModel.class.getName();

    public enum QuickType {
        LIGHT_ON("Light On"),
        LIGHT_OFF("Light Off");

        public String type = null;

        private QuickType(String type) {
            this.type = type;
        }
    }

    public int modeQuickType;
    public String modeQuickLightOnOffTime = null;
    public boolean modeQuickFadeEffect = false;

    public ArrayList<CommonLightChildModel> modeQuickList = new ArrayList<>();

    /**
     * Appends the light. If the list is null or empty, it is first replaced by a new list, so a
     * null list does not throw; an empty list ends as a fresh list holding one entry.
     */
    public void addModeQuickListModel(CommonLightChildModel modeShakeListModel) {
        if (modeQuickList != null && modeQuickList.size() > 0) {
            modeQuickList.add(modeShakeListModel);
        } else {
            modeQuickList = new ArrayList<>();
            modeQuickList.add(modeShakeListModel);
        }
    }

}
