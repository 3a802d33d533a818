/*
 * Enumerates room kinds, each with a name string, an off icon, an on icon and an image-name
 * string. Every constant passes app_name and ic_launcher, so each getter returns the same id for
 * all room types.
 */
package com.lge.lightingble.model.data;

import com.lge.lightingble.R;

/**
 * Room type enum.
 */
public enum RoomType {
    LIVING_ROOM(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    KITCHEN(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    INNER_ROOM(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    VERANDA(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    KIDS_ROOM(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    PORCH(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    BATHROOM(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    MY_ROOM(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    WAREHOUSE(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    STUDY(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name),
    DEFAULT(R.string.app_name, R.drawable.ic_launcher,
            R.drawable.ic_launcher, R.string.app_name);

    /**
     * mStringResIndex and mImageStringResIndex hold resource ids exactly as passed, not positions
     * in any list.
     */
    private int mStringResIndex;
    private int mOffBitmapResId;
    private int mOnBitmapResId;
    private int mImageStringResIndex;

    /**
     * Arguments go in the order name string, off icon, on icon, image string. Swapping the two
     * icons would reverse the on and off images.
     */
    private RoomType(int stringIndex, int offBitmapIndex, int onBitmapIndex,
            int imageStringResIndex) {
        mStringResIndex = stringIndex;
        mOffBitmapResId = offBitmapIndex;
        mOnBitmapResId = onBitmapIndex;
        mImageStringResIndex = imageStringResIndex;
    }

    public int getStringId() {
        return mStringResIndex;
    }

    public int getOffBitmapResId() {
        return mOffBitmapResId;
    }

    public int getOnBitmapResId() {
        return mOnBitmapResId;
    }

    public int getImageStringResId() {
        return mImageStringResIndex;
    }
}
