/*
 * Holds one room's stored settings, its bulb count and bitmap for the current session, and its
 * widget flags. A Room is built either from an id and a name or from a database cursor row whose
 * columns are read in a fixed order. When the name is unset, getName(Context) falls back to a
 * default name chosen by id.
 */
package com.lge.lightingble.model.data;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.lge.lightingble.R;

/**
 * Model for room data.
 */
public class Room {
    // Model field.
    private int mId = 0;
    private String mBackground = null;
    private String mName = null;
    private int mBulbCount = 0;
    private Bitmap mBitmap = null;
    /**
     * Starts as true for rooms built from an id and a name; the cursor constructor reads it from
     * column 3.
     */
    private boolean mExpend = true;
    private boolean mWidget2x1 = false;
    private boolean mWidget4x1 = false;
    private boolean mWidget4x2 = false;
    private boolean mWidgetDim = false;
    /**
     * Stays -1 unless the room is loaded from a cursor.
     */
    private int mLocation = -1;
    
    // Constructor
    public Room(int id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * Default names are indexed by id - 1, so only ids 1 to 4 have a fallback. Any other id with
     * an unset name throws ArrayIndexOutOfBoundsException in getName(Context).
     */
    private int[] mDefaultRoomResList = { R.string.installbulb_defaultroom1,
            R.string.installbulb_defaultroom2, R.string.installbulb_defaultroom3,
            R.string.installbulb_defaultroom4 };

    /**
     * null and the empty string both count as unset.
     */
    public boolean isDefaultName() {
        if (mName == null || mName.equals("")) {
            return true;
        }
        return false;
    }

    public String getName(Context context) {
        if (mName == null || mName.equals("")) {
            // For example, id 3 with no name returns the string installbulb_defaultroom3.
            return context.getString(mDefaultRoomResList[mId-1]);
        } else {
            return mName;
        }
    }

    /**
     * Returns the raw stored name, which may be null or empty; getName(Context) applies the
     * default.
     */
    public String getName() {
        return mName;
    }

    public int getId() {
        return mId;
    }

    public int getLocation() {
        return mLocation;
    }

    public void setBulbCount(int bulbCount) {
        this.mBulbCount = bulbCount;
    }

    public int getBulbCount() {
        return mBulbCount;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setExpend(boolean expend) {
        mExpend = expend;
    }

    public boolean getExpend() {
        return mExpend;
    }

    public String getBackground() {
        return mBackground;
    }

    public void setRoomName(String name) {
        mName = name;
    }

    public void setBackground(String background) {
        mBackground = background;
    }
    
    public boolean isWidget2x1() {
        return mWidget2x1;
    }

    public void setWidget2x1(boolean mWidget2x1) {
        this.mWidget2x1 = mWidget2x1;
    }

    public boolean isWidget4x1() {
        return mWidget4x1;
    }

    public void setWidget4x1(boolean mWidget4x1) {
        this.mWidget4x1 = mWidget4x1;
    }

    public boolean isWidget4x2() {
        return mWidget4x2;
    }

    public void setWidget4x2(boolean mWidget4x2) {
        this.mWidget4x2 = mWidget4x2;
    }

    /**
     * True if any of the three widget sizes is set; the dim flag does not count.
     */
    public boolean isWidget() {
        boolean result = false;
        if(mWidget2x1 || mWidget4x1 || mWidget4x2) {
            result = true;
        }
        return result;
    }

    public boolean isWidgetDim() {
        return mWidgetDim;
    }

    public void setmWidgetDim(boolean mWidgetDim) {
        this.mWidgetDim = mWidgetDim;
    }
    
    /**
     * The column order must match the query: 0 id, 1 background, 2 name, 3 expanded, 4 to 6 the
     * 2x1, 4x1 and 4x2 widgets, 7 dim, 8 location. Flags are stored as ints, where any nonzero
     * value means true. The cursor must already be on a row.
     */
    public Room(Cursor room) {
        mId = room.getInt(0);
        mBackground = room.getString(1);
        mName = room.getString(2);
        mExpend = (room.getInt(3) == 0) ? false : true;
        mWidget2x1 = (room.getInt(4) == 0) ? false : true;
        mWidget4x1 = (room.getInt(5) == 0) ? false : true;
        mWidget4x2 = (room.getInt(6) == 0) ? false : true;
        mWidgetDim = (room.getInt(7) == 0) ? false : true;
        mLocation = room.getInt(8);
    }
    
}
