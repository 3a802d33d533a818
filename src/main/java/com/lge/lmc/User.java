/*
 * Holds one user's ids, session key and nickname, along with a set of their devices and a set of
 * their group ids. Device and group lists are handed out as fresh copies, so callers can iterate
 * them while the sets change. Devices are found by a linear scan on getId. updateUser merges in
 * only mLmcId from another instance with the same id.
 */
package com.lge.lmc;

import java.util.ArrayList;
import java.util.HashSet;

public class User {

    private String              mId;
    private String              mLmcId;
    private String              mNickName;
    private String              mSessionKey;
    private HashSet<Device>     mDeviceSet;
    private HashSet<String>     mGroupSet;

    private User(String userId, String lmcId, String sessionKey, String nickname) {
        mId = userId;
        mLmcId = lmcId;
        mNickName = nickname;
        mSessionKey = sessionKey;
        mDeviceSet = new HashSet<>();
        mGroupSet = new HashSet<>();
    }

    static User createUser(String userId, String lmcId, String sessionKey, String nickname) { return new User(userId, lmcId, sessionKey, nickname); }

    public String getId() {
        return mId;
    }

    /**
     * The set is copied into a new list on each call, so adding to or removing from the result
     * leaves mDeviceSet untouched.
     */
    public ArrayList<Device> getDeviceList() {
        return new ArrayList<>(mDeviceSet);
    }

    /**
     * Returns the first device whose id equals deviceId, or null when none matches.
     */
    public Device getDevice(String deviceId) {
        for (Device device : mDeviceSet) {
            if (device.getId().equals(deviceId)) return device;
        }
        return null;
    }

    public String getLmcId() {
        return mLmcId;
    }

    public String getSessionKey() {
        return mSessionKey;
    }

    void setSessionKey(String key) {
        mSessionKey = key;
    }

    String getNickName() {
        return mNickName;
    }

    void addToDeviceList(Device device) {
        mDeviceSet.add(device);
    }

    /**
     * Removes at most one device, the first one whose id matches; an unknown id leaves the set
     * unchanged.
     */
    void removeFromDeviceList(String deviceId) {

        // iterate over a copy so the set can be modified
        ArrayList<Device> list = getDeviceList();

        for (Device device : list) {

            if (device.getId().equals(deviceId)) {
                removeFromDeviceList(device);
                break;
            }
        }
    }

    private void removeFromDeviceList(Device device) {

        mDeviceSet.remove(device);
    }

    ArrayList<String> getGroupList() {
        return new ArrayList<>(mGroupSet);
    }

    void addToGroupList(String groupId) {
        mGroupSet.add(groupId);
    }

    void removeFromGroupList(String groupId) {
        mGroupSet.remove(groupId);
    }


    /**
     * Only mLmcId is taken from the other user; the session key, nickname, devices and groups stay
     * as they are. A mismatched mId throws before anything is changed.
     */
    void updateUser(User user) {

        if (mId.equals(user.mId) == false) {
            throw new IllegalArgumentException();
        }

        mLmcId = user.mLmcId;
    }

    @Override
    public String toString() {
        return String.format("User [mId(%s),mLmcId(%s),session(%s),deviceListSize(%d)", mId, mLmcId, mSessionKey, mDeviceSet.size());
    }
}
