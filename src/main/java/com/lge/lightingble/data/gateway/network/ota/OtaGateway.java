/*
 * Holds one gateway's description: address, name, ids, versions, firmware, and factory and cloud
 * flags. The object is filled either from plain values or, through the byte[] constructor, by
 * parsing a JSON datagram. Fields keys by NetworkJSonId are copied only when present, so absent
 * keys keep their defaults. The factory and cloud flags are stored as strings and compared,
 * lowercased, against NetworkJSonId.TRUE.
 */
package com.lge.lightingble.data.gateway.network.ota;

import com.lge.lightingble.data.gateway.network.udp.NetworkJSonId;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaGateway {

    private final static String TAG = "Gateway";

    public static final byte INIT_VALUE = -1;

    /**
     * Stays -1 until setId is called.
     */
    private int mId = -1;

    private int mInitMode;
    private String mAddress = null;
    private String mVersion = null;
    private String mZVersion = null;
    private String mRole = null;
    private String mType = null;
    private String mUserDeviceId = null;
    private String mdeviceId= null;

    private String mSessionId = null;

    private String mFw = null;

    /**
     * gateway default name
     */
    public static final String DEFAULT_NAME = "LG Gateway ";

    /**
     * name of gateway
     */
    private String mName = null;

    /**
     * gateway device id
     */
    private String mDeviceId = null;

    /**
     * gateway password
     */
    private int mPassword = -1;

    /**
     * factory mode
     */
    private String mFactoryMode = "false";

    /**
     * cloud
     */
    private String mCloud = "false";


    /**
     * constructor
     *
     * @param deviceId     gateway device id
     * @param name         device name (as advertised by device)
     * @param userDeviceId user device id
     */
    public OtaGateway(final String deviceId, String name, String userDeviceId) {
        mDeviceId = deviceId;
        mName = name;
        mUserDeviceId = userDeviceId;
    }

    public OtaGateway(String address) {
        this.mAddress = address;
    }

    /**
     * constructor (json)
     *
     * @param json json string
     */
    public OtaGateway(byte[] json) {
        // Decodes with the platform default charset.
        String jsonStr = new String(json);
        // Cuts everything after the last '}', such as the zero padding of a 520-byte receive
        // buffer; {"a":1} followed by 513 zero bytes keeps 7 characters. With no '}' the string
        // becomes empty, parsing fails and is caught, and the fields keep their defaults.
        int i = jsonStr.lastIndexOf('}');
        jsonStr = jsonStr.substring(0, i+1);
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            if (jObject != null) {
                if (jObject.has(NetworkJSonId.TYPE)) {
                    mType = jObject.getString(NetworkJSonId.TYPE);
                }

                if (jObject.has(NetworkJSonId.ROLE)) {
                   mRole = jObject.getString(NetworkJSonId.ROLE);
                }

                if (jObject.has(NetworkJSonId.NAME)) {
                    mName = jObject.getString(NetworkJSonId.NAME);
                }
                if (jObject.has(NetworkJSonId.DEVICE_ID)) {
                    // mDeviceId is kept per instance.
                    mDeviceId = jObject.getString(NetworkJSonId.DEVICE_ID);
                }

                if (jObject.has(NetworkJSonId.IP)) {
                    mAddress = jObject.getString(NetworkJSonId.IP);
                }

                if (jObject.has(NetworkJSonId.VER)) {
                    mVersion = jObject.getString(NetworkJSonId.VER);
                }

                if (jObject.has(NetworkJSonId.ZVER)) {
                    mZVersion = jObject.getString(NetworkJSonId.ZVER);
                }
                if (jObject.has(NetworkJSonId.FW)) {
                    mFw = jObject.getString(NetworkJSonId.FW);
                }
                

                if (jObject.has(NetworkJSonId.TYPE_FACTORY)) {
                    mFactoryMode = jObject.getString(NetworkJSonId.TYPE_FACTORY);
                }
                if (mFactoryMode == null) {
                    mFactoryMode = String.valueOf(false);
                }

                if (jObject.has(NetworkJSonId.CLOUD)) {
                    mCloud = jObject.getString(NetworkJSonId.CLOUD);
                }
                if (mCloud == null) {
                    mCloud = String.valueOf(false);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // A second, independent parse of the untrimmed bytes fills mdeviceId and mSessionId, so a
        // failure in the first parse does not skip these two.
        jsonStr = new String(json);
        try {
            JSONObject jObject = new JSONObject(jsonStr);
            if (jObject != null) {
                if (jObject.has(NetworkJSonId.DEVICE_ID)) {
                    mdeviceId = jObject.getString(NetworkJSonId.DEVICE_ID);
                }
                if (jObject.has(NetworkJSonId.TYPE_SESSION)) {
                   mSessionId = jObject.getString(NetworkJSonId.TYPE_SESSION);
                }
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        JSONObject object = new JSONObject();
        try {
            object.put(NetworkJSonId.DEVICE_ID, mdeviceId);
            object.put(NetworkJSonId.TYPE_SESSION, mSessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isInitMode() {
        // Only the value 1 counts as init mode.
        return mInitMode == 1 ? true : false;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceId() {
        return mDeviceId;
    }
    public void setUserDeviceId(String userdeviceId) {
        mUserDeviceId = userdeviceId;
    }

    public String getUserDeviceId() {
        return mUserDeviceId;
    }

    public int getPassword() {
        return mPassword;
    }

    public void setPassword(int password) {
        this.mPassword = password;
    }

    /**
     * Delegates to Object identity, so two instances describing the same device are unequal.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public String toString() {
        // Returns null for an instance built from an address alone until setName is called.
        return mName;
    }

    /**
     * Always reports unlocked.
     */
    public boolean isLock() {
        return false;
    }

    public boolean isFactoryMode() {
        // Lowercasing makes "TRUE" and "true" from JSON behave the same. mFactoryMode starts as
        // "false" and is only replaced by a string, so toLowerCase has a value to work on.
        return NetworkJSonId.TRUE.equals(mFactoryMode.toLowerCase());
    }

    public void setFactoryMode(boolean isSet) {
        // Stores "true" or "false", the form isFactoryMode compares against.
        this.mFactoryMode = String.valueOf(isSet);
    }

    public boolean isSetCloud() {
        return NetworkJSonId.TRUE.equals(mCloud.toLowerCase());
    }

    public void setCloud(boolean isSet) {
        this.mCloud = String.valueOf(isSet);
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    /**
     * Same effect as setAddress.
     */
    public void changeAddress(String address) {
        this.mAddress = address;
    }

    public String getFw() {
        return this.mFw;
    }
}
