/*
 * Represents one lighting mode, built from a mode table row through the column constants or
 * created directly as a user mode. A row without a user name takes its ModeType's name resource
 * and is not a user mode; a row with a name is a user mode. The setting string is kept as read,
 * without parsing.
 */
package com.lge.lightingble.model.data;

import android.content.Context;
import android.database.Cursor;

import com.lge.lightingble.util.Log;

public class Mode {
    private static final String TAG = "Mode";

    /**
     * Column positions in the mode table, with column 0 holding the id; COlUMN_POS is not read by
     * this class.
     */
    public static final int COLUMN_MODE_TYPE = 1;
    public static final int COLUMN_MODE_ON = 2;
    public static final int COLUMN_MODE_USER_NAME = 3;
    public static final int COLUMN_SETTING = 4;
    public static final int COlUMN_POS = 5;
    
    private int mId = -1;
    private ModeType mModeType = null;
    private boolean mSet = false;
    private boolean mUserMode = false;
    private String mName = null;
    private String mSetting = null;
    
    
    /**
     * Always marks the mode as a user mode, and mSet stays false.
     */
    public Mode(int id, ModeType type, String name, String setting) {
        mId = id;
        mModeType = type;
        mUserMode = true;
        mName = name;
        mSetting = setting;
    }
    
    public Mode(Context context,Cursor modeCr) {
        mId = modeCr.getInt(0);
        // The type column holds an ordinal into ModeType.values(), so a stored value outside that
        // range throws ArrayIndexOutOfBoundsException.
        mModeType = ModeType.values()[modeCr.getInt(COLUMN_MODE_TYPE)];
        mSet = (modeCr.getInt(COLUMN_MODE_ON)) != 0;
        mName = modeCr.getString(COLUMN_MODE_USER_NAME);
        if (mName == null) {
            mName = context.getResources().getString(mModeType.getNameRes());
        } else {
            mUserMode = true;
        }
        mSetting = modeCr.getString(COLUMN_SETTING);
        Log.d(TAG, "Mode id:" + mId + " Name:" + mName + " isUserMode:" + mUserMode +" Set:" + mSet);
    }
    
    public void setModeName(String name) {
        mName = name;
    }
    
    public String getModeName() {
        return mName;
    }
    
    public void setIsState(boolean state) {
        mSet = state;
    }
    
    public boolean getIsStatus () {
        return mSet; 
    }
    
    public void setSetting(String setting) {
        mSetting = setting;
    }
    
    public String getSetting() {
        return mSetting;
    }
    
    public int getId() {
        return mId;
    }
    
    public ModeType getModeType() {
        return mModeType;
    }
    
    public void setModeType(ModeType type) {
        mModeType = type;
    }
    
    public boolean isUserMode() {
        return mUserMode;
    }
    
    public void setId(int id) {
        mId = id;
    }

}
