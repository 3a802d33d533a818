/*
 * Holds one bulb's stored and live state. Rows of the bulb table are copied into the fields by
 * column position: id, address, room, location, type id, user light value, name, password and four
 * widget flags. Light level and connection are set while the app runs. setLightValue (while
 * connected and holding a Context) and setConnect (on a change to disconnected) parcel the bulb
 * into a PendingIntent that starts BulbSyncService, and both notify an optional OnChangeListener.
 * writeToParcel and the Parcel constructor must keep the same field order. checkPassword turns a
 * device response code into password state and listener calls.
 */
package com.lge.lightingble.model.data;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lightingble.util.Log;
import com.lge.lightingble.view.service.BulbSyncService;

public class Bulb implements Parcelable {
    private static final String TAG = "Bulb";

    private String mAddress = null;
    private String mVersion = "0.0.0";
    private int mId = -1;
    private int mRoomId = -1;
    /**
     * Position used to order bulbs inside a room; DataManager's comparator reads this field
     * directly.
     */
    public int mLocation = -1;
    private BulbType mType = BulbType.DEFAULT_LAMP;
    private String mName = null;
    public int mLightValue = -1;
    /**
     * Last non-zero level stored by setLightValue while connected, so turning the bulb off with 0
     * keeps the previous level here; it starts at 100 unless a cursor row supplies it.
     */
    public int mUserLightValue = 100;
    public String mRoomName = "RoomName";
    private int mTypeId = 1;
    /**
     * Any value outside 0..100, including the initial -1, makes getRequestLightValue replace it
     * with mLightValue.
     */
    public int mRequestLightValue = -1;
    private boolean mConnect = false;
    /**
     * Set only through setRealConnect, independently of mConnect; changing it triggers no listener
     * and no service start.
     */
    boolean mRealConnect;

    public interface OnChangeListener {
        void changLightValue(int value);

        void changType();

        void changeConnect(int id, boolean Connect);

        void changePassword(int bulbId, int password);
    }

    ;

    private OnChangeListener mOnChangeListener = null;
    /**
     * -1 until a value is stored; checkPassword sets it to -2 when the device reports a different
     * password, keeping the device's value in mRealPassword.
     */
    private int mPassword = -1;
    private int mRealPassword = -1;
    /**
     * Counter cycled by addResponseWaitCount, wrapping back to 0 on its third call.
     */
    private int mResponseCheckCount = 0;

    private boolean isRspWait = false;
    private boolean isNotiRequestWait = false;

    private boolean mWidget2x1 = false;
    private boolean mWidget4x1 = false;
    private boolean mWidget4x2 = false;
    private boolean mWidgetDim = false;

    /**
     * Stays null for the constructors without a Context until getName(Context) stores one;
     * setLightValue skips the service start while it is null.
     */
    Context mContext;

    /**
     * Reads columns 0 to 11 by position, so the bulb table's column order must match; the four
     * widget flags are stored as integers where any non-zero value means true.
     */
    public Bulb(Cursor cr) {
        mId = cr.getInt(0);
        mAddress = cr.getString(1);
        mRoomId = cr.getInt(2);
        mLocation = cr.getInt(3);
        mTypeId = cr.getInt(4);
        mUserLightValue = cr.getInt(5);
        mName = cr.getString(6);
        mPassword = cr.getInt(7);
        mWidget2x1 = (cr.getInt(8)) != 0;
        mWidget4x1 = (cr.getInt(9)) != 0;
        mWidget4x2 = (cr.getInt(10)) != 0;
        mWidgetDim = (cr.getInt(11)) != 0;
    }

    /**
     * Same column mapping as the Cursor-only constructor, but it also keeps the Context so that
     * light changes can start BulbSyncService.
     */
    public Bulb(Cursor cr, Context context) {
        mId = cr.getInt(0);
        mAddress = cr.getString(1);
        mRoomId = cr.getInt(2);
        mLocation = cr.getInt(3);
        mTypeId = cr.getInt(4);
        mUserLightValue = cr.getInt(5);
        mName = cr.getString(6);
        mPassword = cr.getInt(7);
        mWidget2x1 = (cr.getInt(8)) != 0;
        mWidget4x1 = (cr.getInt(9)) != 0;
        mWidget4x2 = (cr.getInt(10)) != 0;
        mWidgetDim = (cr.getInt(11)) != 0;
        mContext = context;
    }

    public Bulb(String address) {
        mAddress = address;
    }

    public Bulb(String address, Context context) {
        mAddress = address;
        mContext = context;
    }

    public String getAddress() {
        return mAddress;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getRoomId() {
        return mRoomId;
    }

    public void setRoomId(int id) {
        mRoomId = id;
    }

    public void setRoomName(String name) {
        mRoomName = name;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public int getLocation() {
        return mLocation;
    }

    public void setLocation(int location) {
        mLocation = location;
    }

    public BulbType getType() {
        return mType;
    }

    public void setType(BulbType type) {
        mType = type;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        mTypeId = typeId;
    }

    public String getUserName() {
        return mName;
    }

    /**
     * Also stores the given Context, which later lets setLightValue and setConnect build their
     * service intents.
     */
    public String getName(Context context) {
        mContext = context;
        // An empty name, as stored when the user clears it, falls back to the type's default label.
        return (mName != null && !mName.equals("")) ? mName : mContext.getString(mType.getStringId());
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getLightValue() {
        return mLightValue;
    }

    /**
     * While connected, it stores the value, remembers any non-zero level as the user level,
     * notifies the listener and, if a Context is held, sends the bulb to BulbSyncService. While
     * disconnected, it only stores the value, with no listener call and no service. For example, a
     * connected bulb at 70 set to 0 ends with mLightValue 0 and mUserLightValue 70.
     */
    public void setLightValue(int value) {
        if (mConnect) {
            mLightValue = value;
            if (value != 0) {
                mUserLightValue = value;
            }
            if (mOnChangeListener != null) {
                mOnChangeListener.changLightValue(mLightValue);
            }
            if (mContext == null) {
                return;
            }
            try {
                Intent serviceIntent = new Intent(mContext, BulbSyncService.class);
                serviceIntent.putExtra("bulb", this);
                // The level is used as the request code, so each level has its own PendingIntent;
                // FLAG_UPDATE_CURRENT replaces the parceled bulb when the same level is sent
                // again.
                PendingIntent intent = PendingIntent.getService(mContext, value, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                intent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        } else {
            mLightValue = value;
        }
    }

    public int getUserLightValue() {
        return mUserLightValue;
    }

    public void setUserLightValue(int value) {
        mUserLightValue = value;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void removeOnChangeListener() {
        mOnChangeListener = null;
    }

    @Override
    public String toString() {
        return "Address:" + mAddress + " Name:" + mName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match Bulb(Parcel), and booleans travel as 1 or 0. mType, mRoomName,
     * mRequestLightValue, mRealConnect, the wait flags, the listener and the Context are not
     * written, so an unparceled copy holds their defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAddress);
        dest.writeString(mVersion);
        dest.writeInt(mId);
        dest.writeInt(mRoomId);
        dest.writeInt(mLocation);
        dest.writeInt(mTypeId);
        dest.writeString(mName);
        dest.writeInt(mLightValue);
        dest.writeInt(mUserLightValue);
        dest.writeInt(mConnect ? 1 : 0);
        dest.writeInt(mPassword);
        dest.writeInt(mRealPassword);
        dest.writeInt(mWidget2x1 ? 1 : 0);
        dest.writeInt(mWidget4x1 ? 1 : 0);
        dest.writeInt(mWidget4x2 ? 1 : 0);
        dest.writeInt(mWidgetDim ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any change to one must be
     * mirrored in the other.
     */
    public Bulb(Parcel in) {
        mAddress = in.readString();
        mVersion = in.readString();
        mId = in.readInt();
        mRoomId = in.readInt();
        mLocation = in.readInt();
        mTypeId = in.readInt();
        mName = in.readString();
        mLightValue = in.readInt();
        mUserLightValue = in.readInt();
        mConnect = in.readInt() == 1;
        mPassword = in.readInt();
        mRealPassword = in.readInt();
        mWidget2x1 = in.readInt() == 1;
        mWidget4x1 = in.readInt() == 1;
        mWidget4x2 = in.readInt() == 1;
        mWidgetDim = in.readInt() == 1;
    }

    public static final Parcelable.Creator<Bulb> CREATOR
            = new Parcelable.Creator<Bulb>() {

        @Override
        public Bulb[] newArray(int size) {
            return new Bulb[size];
        }

        @Override
        public Bulb createFromParcel(Parcel in) {
            return new Bulb(in);
        }
    };

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        // Trims surrounding whitespace before storing; a null argument throws
        // NullPointerException.
        mVersion = version.trim();
    }

    /**
     * Refreshes only room id, location, type id and name, from columns 2, 3, 4 and 6. Light,
     * connection, password and widget state stay as they are.
     */
    public void update(Cursor cr) {
        mRoomId = cr.getInt(2);
        mLocation = cr.getInt(3);
        mTypeId = cr.getInt(4);
        mName = cr.getString(6);
        Log.d(TAG, "SON mRoomId: " + mRoomId + ", mLocation : " + mLocation +
                ", mType : " + mType + ", mName : " + mName);
    }

    /**
     * Does nothing when the state is unchanged, so repeated reports of the same state produce no
     * listener calls or service starts. The listener gets the bulb id and the new state, and only
     * a change to disconnected sends the bulb to BulbSyncService, with request code 0.
     */
    public void setConnect(boolean connect) {
        if (mConnect != connect) {
            Log.d(TAG, "old:" + mConnect + " new:" + connect);
            mConnect = connect;
            if (mOnChangeListener != null) {
                if (mConnect) {
                    mOnChangeListener.changeConnect(mId, mConnect);
                } else {
                    mOnChangeListener.changeConnect(mId, mConnect);
                }
            }

            if (mConnect == false) {
                try {
                    Intent serviceIntent = new Intent(mContext, BulbSyncService.class);
                    serviceIntent.putExtra("bulb", this);
                    PendingIntent intent = PendingIntent.getService(mContext, 0, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isConnect() {
        return mConnect;
    }

    public void setRealConnect(boolean realConnect) {
        mRealConnect = realConnect;
    }

    public boolean isRealConnect() {
        return mRealConnect;
    }

    public int getPassword() {
        return mPassword;
    }

    /**
     * Error code 0 compares passwords when none is stored yet (-1) or the device reported one (not
     * -1). On a mismatch it marks -2, keeps the device value and notifies (-2, device value). For
     * example, stored 1234 and device 5678 give mPassword -2 and mRealPassword 5678, while device
     * -1 with a stored 1234 changes nothing. Code 1 notifies (1, stored password), code 2 notifies
     * (2, -1), and other codes are ignored.
     */
    public void checkPassword(int errorCode, int devicePassword) {
        if (errorCode == 0x00) {
            if ((getPassword() == -1) || (devicePassword != -1)) {
                if (getPassword() != devicePassword) {
                    setPassword(-2);
                    setRealPassword(devicePassword);
                    if (mOnChangeListener != null) {
                        mOnChangeListener.changePassword(-2, devicePassword);
                    }
                }
            }
        } else if (errorCode == 0x01) {
            if (mOnChangeListener != null) {
                mOnChangeListener.changePassword(1, getPassword());
            }
        } else if (errorCode == 0x02) {
            if (mOnChangeListener != null) {
                mOnChangeListener.changePassword(2, -1);
            }
        }
    }

    public void setPassword(int password) {
        mPassword = password;
    }

    public void setRealPassword(int password) {
        mRealPassword = password;
    }

    public int getRealPassword() {
        return mRealPassword;
    }

    public boolean getRspWait() {
        return isRspWait;
    }

    public void setRspWait(boolean isSet) {
        isRspWait = isSet;
    }

    /**
     * Returns true on the first and second calls and false on the third, which also resets the
     * counter; the pattern then repeats every three calls.
     */
    public boolean addResponseWaitCount() {
        boolean res = true;
        mResponseCheckCount++;
        if (mResponseCheckCount > 2) {
            mResponseCheckCount = 0;
            res = false;
        }
        return res;
    }


    public void setRequestLightValue(int _value) {
        mRequestLightValue = _value;
    }

    /**
     * Falls back to the current light level and stores it. For example, a request value of -1 with
     * mLightValue 40 returns 40 and keeps 40 as the request.
     */
    public int getRequestLightValue() {
        if (mRequestLightValue < 0 || mRequestLightValue > 100) {
            mRequestLightValue = mLightValue;
        }
        return mRequestLightValue;
    }

    public void setNotiRequestBulbInfo(boolean isSet) {
        isNotiRequestWait = isSet;
    }

    public boolean getIsExistNotiRequestBulbInfo() {
        return isNotiRequestWait;
    }

    public boolean isWidget2x1() {
        return mWidget2x1;
    }

    public void setWidget2x1(boolean widget2x1) {
        mWidget2x1 = widget2x1;
    }

    public boolean isWidget4x1() {
        return mWidget4x1;
    }

    public void setWidget4x1(boolean widget4x1) {
        mWidget4x1 = widget4x1;
    }

    public boolean isWidget4x2() {
        return mWidget4x2;
    }

    public void setWidget4x2(boolean widget4x2) {
        mWidget4x2 = widget4x2;
    }

    /**
     * The dim flag is not counted; only the three size flags decide the result.
     */
    public boolean isWidget() {
        boolean isWidget = false;
        if (mWidget2x1 || mWidget4x1 || mWidget4x2) {
            isWidget = true;
        }
        return isWidget;
    }

    public boolean isWidgetDim() {
        return mWidgetDim;
    }

    public void setmWidgetDim(boolean mWidgetDim) {
        this.mWidgetDim = mWidgetDim;
    }
}
