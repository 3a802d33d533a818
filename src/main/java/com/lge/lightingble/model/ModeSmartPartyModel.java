/*
 * Pairs a party effect, Brightness or On/Off, with the list of lights it applies to. getType
 * returns the effect's display label, and effect stays null until it is assigned.
 */
package com.lge.lightingble.model;

import java.util.ArrayList;

public class ModeSmartPartyModel {
    private static final String TAG = ModeSmartPartyModel.class.getName();

    public enum PartyType {
        Brightness("Brightness"),
        OnOff("On/Off");

        public String effect = null;

        private PartyType(String effect) {
            this.effect = effect;
        }

        public String getType() {
            return this.effect;
        }
    }

    public PartyType effect = null;

    public ArrayList<CommonLightChildModel> partyList = new ArrayList<>();
}
