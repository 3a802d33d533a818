/*
 * Lists the lighting modes, pairing each BLECommand with a title string, an icon, two behavior
 * flags and a default-settings string. ModeServiceData tells modes apart by comparing payload byte
 * 1 with cmd().getReqCommand(). PLAY and CANDLE both use BLECommand.DIMMING, so that comparison
 * cannot separate the two.
 */
package com.lge.lightingble.model.data;

import com.lge.lightingble.R;
import com.lge.lightingble.ble.BLECommand;

/**
 * Common mode type enum.
 */
public enum ModeType {
    GET_UP(BLECommand.GET_UP, R.string.common_tap_item_title_wake_up, R.drawable.ic_launcher, true,
            false, "08^00^30"),
    CURTESY(BLECommand.CURTESY, R.string.mode_smart_item_shake, R.drawable.ico_list_mode_shake, true,
            false, "10"),
    SCHEDULE(BLECommand.SCHEDULE, R.string.common_tap_item_title_schedule, R.drawable.ic_launcher,
            false, false, "18^00^21^00^0"),

    SLEEP(BLECommand.SLEEP, R.string.common_tap_item_title_sleep, R.drawable.ic_launcher, true,
            true, "30"),
    READING(BLECommand.READING, R.string.mode_custom_item_reading, R.drawable.ico_list_mode_read,
            true, true, "100"),
    MOVIE(BLECommand.MOVIE, R.string.mode_custom_item_movie, R.drawable.ico_list_mode_movie, true,
            true, "30"),
    NOTIFICATION(BLECommand.NOTIFICATION, R.string.mode_smart_item_calling,
            R.drawable.ico_list_mode_calling, true, false, ""),
    /**
     * Shares its command with CANDLE. Code that needs to tell them apart must use the enum
     * constant, not the command byte.
     */
    PLAY(BLECommand.DIMMING, R.string.mode_smart_item_party, R.drawable.ico_list_mode_party, false,
            false, ""),
    CANDLE(BLECommand.DIMMING, R.string.app_name, R.drawable.ic_launcher, false, false, ""),
    CUSTOM(BLECommand.CUSTOM, R.string.mode_custom_item_custom, R.drawable.ico_list_mode_custom,
            true, true, "0");

    /**
     * Member.
     */
    private BLECommand mCmd;
    private int mNameId;
    private int mBitmapId;
    private boolean mControlMode; // true : run in Control Mode Activity
                                  // false : send data and complete ==> when
                                  // schedule/ etc
    private boolean mOnce;
    /**
     * Default-settings text, stored as given. It is empty for NOTIFICATION, PLAY and CANDLE.
     */
    private String mDefaultSet;

    /**
     * Constructor.
     */
    private ModeType(BLECommand cmd, int nameId,
            int bitmapId, boolean control, boolean once, String defaultSet) {
        mCmd = cmd;
        mNameId = nameId;
        mBitmapId = bitmapId;
        mControlMode = control;
        // mOnce is returned as is by isOnceType. It is true for SLEEP, READING, MOVIE and CUSTOM.
        mOnce = once;
        mDefaultSet = defaultSet;
    }

    public BLECommand cmd() {
        return mCmd;
    }

    public boolean isControlMode() {
        return mControlMode;
    }

    public boolean isOnceType() {
        return mOnce;
    }

    public int getNameRes() {
        return mNameId;
    }

    public int getBitmapRes() {
        return mBitmapId;
    }

    /**
     * Treats -1 as the no-name marker. Every constant above passes a string resource id.
     */
    public boolean isMode() {
        if (mNameId != -1)
            return true;
        else
            return false;
    }

      public String getDefaultSet() {
          return mDefaultSet;
      }
}
