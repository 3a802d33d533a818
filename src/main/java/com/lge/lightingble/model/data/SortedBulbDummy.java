/*
 * Describes one list operation, such as moving or deleting a bulb or a room. It holds a TYPE_
 * code, the bulb or room involved, and the group, drag and drop positions. Each constructor sets
 * only the fields its operation uses; the rest stay null or -1.
 */
package com.lge.lightingble.model.data;

import com.lge.lightingble.BulbView;

/**
 * Bulb/Sorted Item Dummy Data.
 */
public class SortedBulbDummy {

    /**
     * -1 is the same value every position field starts with, so an unset position compares equal
     * to it.
     */
    public static final int NO_POSITION = -1;

    /**
     * Control Type. Room / Bulb / MoveRoom / etc
     */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_MOVE_BULB = 0;
    public static final int TYPE_MOVE_ROOM = 1;
    public static final int TYPE_DELETE_BULB = 2;
    public static final int TYPE_DELETE_ROOM = 3;

    /**
     * Dummy Data
     */
    private int mDummyType = TYPE_NONE;
    private Bulb mBulb = null;
    private Room mRoomInfo = null;
    private BulbView mView = null;
    /**
     * The two-field-plus-group constructors leave the drag and drop positions at -1.
     */
    private int mGroupPosition = -1;
    private int mDragPosition = -1;
    private int mDropPosition = -1;

    /**
     * For a room operation with no drag: the bulb stays null.
     */
    public SortedBulbDummy(int type, Room roomInfo, int groupPosition) {
        mDummyType = type;
        mRoomInfo = roomInfo;
        mGroupPosition = groupPosition;
    }

    /**
     * For dragging a room: the bulb stays null, and the room, group, drag and drop positions are
     * all recorded.
     */
    public SortedBulbDummy(int type, Room roomInfo, int groupPosition, int dragPosition, int dropPosition) {
        mDummyType = type;
        mRoomInfo = roomInfo;
        mDragPosition = dragPosition;
        mGroupPosition = groupPosition;
        mDropPosition = dropPosition;
    }

    /**
     * groupNumber is stored as the group position; the room stays null.
     */
    public SortedBulbDummy(int type, Bulb bulb, int groupNumber) {
        mDummyType = type;
        mGroupPosition = groupNumber;
        mBulb = bulb;
    }

    public SortedBulbDummy(int type, Bulb bulb, int groupPosition, int dragPosition, int dropPosition) {
        mDummyType = type;
        mBulb = bulb;
        mDragPosition = dragPosition;
        mGroupPosition = groupPosition;
        mDropPosition = dropPosition;
    }

    /**
     * The only constructor that sets both a bulb and a room, for operations that need the bulb's
     * room as well.
     */
    public SortedBulbDummy(int type, Bulb bulb, int groupPosition, int dragPosition, int dropPosition, Room roomInfo) {
        mDummyType = type;
        mRoomInfo = roomInfo;
        mBulb = bulb;
        mDragPosition = dragPosition;
        mGroupPosition = groupPosition;
        mDropPosition = dropPosition;
    }

    public int getControlType() {
        return mDummyType;
    }

    public Room getRoomInfo() {
        return mRoomInfo;
    }

    public Bulb getBulb() {
        return mBulb;
    }

    public int getDragPosition() {
        return mDragPosition;
    }

    public int getDropPosition() {
        return mDropPosition;
    }

    public int getGroupPosition() {
        return mGroupPosition;
    }

    public BulbView getBulbView() {
        return mView;
    }

}
