/*
 * Describes one light during registration. The constructor sets the public id, name and
 * selected/registered flags, and setters fill the private room, type, name and address fields. The
 * other fields start at fixed defaults: -1 for id, room, location, request value and passwords,
 * 100 for the user light value and "0.0.0" for the version.
 */
package com.lge.lightingble.model;

public class RegistrationLightRegisterLightModel {
    private static final String TAG = RegistrationLightRegisterLightModel.class.getName();

    public long id;
    public String name;
    public boolean selected;
    public boolean registered;

    private String mAddress = null;
    private String mVersion = "0.0.0";
    public int mLightValue = 0;
    /**
     * This int id is separate from the public long id set by the constructor.
     */
    private int mId = -1;
    private int mRoomId = -1;
    public int mLocation = -1;
    /**
     * Stays COMMON_LIGHT_BULB until setType is called.
     */
    private BulbControlChildModel.LightType mType = BulbControlChildModel.LightType.COMMON_LIGHT_BULB;
    private String mName = null;
    public int mUserLightValue = 100;
    public int mRequestLightValue = -1;
    private boolean mConnect = false;
    private int mPassword = -1;
    private int mRealPassword = -1;

    private int mResponseCheckCount = 0;

    private boolean isRspWait = false;
    private boolean isNotiRequestWait = false;

    public RegistrationLightRegisterLightModel(long id, String name, boolean selected, boolean registered) {
        this.id = id;
        this.name = name;
        this.selected = selected;
        this.registered = registered;
    }

    public void setRoomId(int id) {
        mRoomId = id;
    }

    public void setType(BulbControlChildModel.LightType type) {
        mType = type;
    }

    /**
     * Sets mName, which is separate from the public name passed to the constructor.
     */
    public void setName(String name) {
        mName = name;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String getAddress() {
        return mAddress;
    }
}
