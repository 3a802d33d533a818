/*
 * Holds one smart-mode entry and writes it to and reads it from an Android Parcel. The entry has
 * one of four modes, a count, a light string and an on/off switch, plus settings for the shake,
 * party and quick-control variants. writeToParcel and readFromParcel must keep the same order:
 * mode name, count, light, switch as 1 or 0, then the shake, party and quick-control objects, each
 * preceded by its class name or a null marker. The three settings classes are inner, non-static
 * classes, so the owning model builds them. The is...Mode helpers test the mode by its ordinal.
 */
package com.lge.lightingble.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lightingble.R;

public class ModeSmartModel implements Parcelable {
    private static final String TAG = ModeSmartModel.class.getName();

    /**
     * Each mode holds the string resource for its label and the drawable resource for its list
     * icon in public fields.
     */
    public enum Mode {
        MODE_SMART_CALLING(R.string.mode_smart_item_calling, R.drawable.ico_list_mode_calling),
        MODE_SMART_SHAKE(R.string.mode_smart_item_shake, R.drawable.ico_list_mode_shake),
        MODE_SMART_PARTY(R.string.mode_smart_item_party, R.drawable.ico_list_mode_party),
        MODE_SMART_QUICK_CONTROL(R.string.mode_smart_item_quick_control, R.drawable.ico_list_mode_quick);

        public int nameRes;
        public int iconRes;

        Mode(int nameRes, int iconRes) {
            this.nameRes = nameRes;
            this.iconRes = iconRes;
        }
    }

    public int id;
    public Mode mode;
    public int count;

    public String light;

    public boolean switchBtn;

    /**
     * All three settings objects are created up front, so a new model has non-null shake, party
     * and quickControl until a parcel read replaces them.
     */
    public Shake shake = new Shake();
    public Party party = new Party();
    public QuickControl quickControl = new QuickControl();

    /**
     * Parcelled as type, lightTime, then the fade flag as 1 or 0. readFromParcel reads the values
     * back in that order and treats any value other than 1 as false.
     */
    public class QuickControl implements Parcelable {
        public int type;
        public String lightTime;
        public boolean lightFadeEffect;

        public QuickControl() {
        }

        public QuickControl(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            dst.writeInt(type);
            dst.writeString(lightTime);
            dst.writeInt(lightFadeEffect ? 1 : 0);
        }

        private void readFromParcel(Parcel src) {
            type = src.readInt();
            lightTime = src.readString();
            lightFadeEffect = src.readInt() == 1 ? true : false;
        }
    }

    /**
     * Four ints are written and read in the fixed order effect, effectFadeMin, motionSensitive,
     * brightness.
     */
    public class Shake implements Parcelable {
        public int effect;
        public int effectFadeMin;
        public int motionSensitive;
        public int brightness;

        public Shake() {
        }

        public Shake(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            dst.writeInt(effect);
            dst.writeInt(effectFadeMin);
            dst.writeInt(motionSensitive);
            dst.writeInt(brightness);
        }

        private void readFromParcel(Parcel src) {
            effect = src.readInt();
            effectFadeMin = src.readInt();
            motionSensitive = src.readInt();
            brightness = src.readInt();
        }
    }

    public class Party implements Parcelable {
        public int effect;

        public Party() {
        }

        public Party(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dst, int flags) {
            dst.writeInt(effect);
        }

        private void readFromParcel(Parcel src) {
            effect = src.readInt();
        }
    }

    public ModeSmartModel() {

    }

    public ModeSmartModel(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        // A null mode is written as an empty string. On read, Mode.valueOf rejects it and the
        // catch turns it back into null. For example, MODE_SMART_PARTY goes out as the name
        // "MODE_SMART_PARTY" and comes back as the same constant.
        dst.writeString(mode == null ? "" : mode.name());
        dst.writeInt(count);
        dst.writeString(light);
        dst.writeInt(switchBtn ? 1 : 0);

        // writeParcelable puts each object's class name, or a null for a null reference, ahead of
        // its fields; readFromParcel consumes that marker before rebuilding the object.
        dst.writeParcelable(shake, flags);
        dst.writeParcelable(party, flags);
        dst.writeParcelable(quickControl, flags);
    }

    private void readFromParcel(Parcel src) {
        ClassLoader shakeLoader = ModeSmartModel.Shake.class.getClassLoader();
        ClassLoader partyLoader = ModeSmartModel.Party.class.getClassLoader();
        ClassLoader quickControlLoader = ModeSmartModel.QuickControl.class.getClassLoader();

        try {
            // Only IllegalArgumentException is caught, so only a name that matches no constant
            // maps to null.
            mode = Mode.valueOf(src.readString());
        } catch (IllegalArgumentException e) {
            mode = null;
        }
        count = src.readInt();
        light = src.readString();
        switchBtn = src.readInt() == 1 ? true : false;

        // These classes declare no CREATOR field, so each is rebuilt here after reading the class
        // name that writeParcelable put ahead of it; a null name means null was written.
        shake = src.readString() == null ? null : new Shake(src);
        party = src.readString() == null ? null : new Party(src);
        quickControl = src.readString() == null ? null : new QuickControl(src);
    }

    /**
     * The ordinal comparison is equivalent to mode == MODE_SMART_SHAKE. mode must be non-null or
     * this throws NullPointerException, and the same holds for the two checks below.
     */
    public boolean isShakeMode() {
        if (mode.ordinal() == Mode.MODE_SMART_SHAKE.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isPartyMode() {
        if (mode.ordinal() == Mode.MODE_SMART_PARTY.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isQuickControlMode() {
        if (mode.ordinal() == Mode.MODE_SMART_QUICK_CONTROL.ordinal()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Used by Parcel and Bundle reads to rebuild the model through the Parcel constructor.
     */
    public static final Parcelable.Creator<ModeSmartModel> CREATOR = new Parcelable.Creator<ModeSmartModel>() {

        @Override
        public ModeSmartModel createFromParcel(Parcel in) {
            return new ModeSmartModel(in);
        }

        @Override
        public ModeSmartModel[] newArray(int size) {
            return new ModeSmartModel[size];
        }
    };
}
