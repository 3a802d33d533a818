/*
 * Pairs a room with its bulbs as one group of an expandable list. The list is kept by reference,
 * so changes made through getLightList are seen by getItem.
 */
package com.lge.lightingble.model.data;

import java.util.ArrayList;

/**
 * Home Room / Light Model. For expanded list.
 */
public class SortedBulb {
    // Model field.
    private Room mRoomInfo;
    private ArrayList<Bulb> mLightList;

    // Constructor
    public SortedBulb(Room roomInfo, ArrayList<Bulb> bulbList) {
        this.mRoomInfo = roomInfo;
        this.mLightList = bulbList;
    }

    public Room getRoomInfo() {
        return this.mRoomInfo;
    }

    public ArrayList<Bulb> getLightList() {
        return this.mLightList;
    }

    public Bulb getItem(int i) {
        return mLightList.get(i);
    }
}
