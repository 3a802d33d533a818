/*
 * Static control layer that drives BLE bulbs and keeps the content-provider tables (bulbs, rooms,
 * modes and the mode–bulb link table) in step with the in-memory DataManager model. init stores
 * the activity, BLE manager, data manager and content resolver in static fields that almost every
 * other method reads, so it has to run before those methods are called. Light commands build a
 * small DIMMING payload, frame it with BLEData.makeData, send it through BLEManager and update the
 * bulb's cached level. Mode methods check a "^"-separated setting string, save it, link bulbs to
 * the mode, and start or stop the mode either by sending packets straight to the bulbs or through
 * the activity's service. Deleting bulbs, rooms or modes and adding modes mostly end with
 * DataManager.readDB so the model is reloaded from the database.
 */
package com.lge.lightingble.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;

import com.lge.lightingble.ble.BLECommand;
import com.lge.lightingble.ble.BLEData;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.ModeBulbListDb;
import com.lge.lightingble.provider.ModeDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * All members are static and share the four references set by init, so every caller works on the
 * same BLE manager, data model and resolver; there is no per-instance state.
 */
public class Control {
    private static final String TAG = "Control";
    /**
     * Seconds in one day (24 * 60 * 60 = 86400); checkModeSettings uses it to keep a GET_UP start
     * time plus fade-in from running past midnight.
     */
    private static final int HOUR_24 = 86400;// 24*60*60;
    /**
     * Regex passed to String.split, so the caret is escaped; an unescaped "^" would be read as a
     * start-of-input anchor and would not split "6^30^1800" into its three fields.
     */
    public static final String SPLIT = "\\^"; // 조명, 시간 구분자

    /**
     * These references stay null until init runs (setBLEManager can also fill mBLEManager); only
     * getBulbInfo, clearCommand and the calibration setters check for null, and the rest
     * dereference them directly.
     */
    private static BLEManager mBLEManager = null;
    private static DataManager mDataManager = null;
    private static ContentResolver mResolver = null;
    private static MainActivity mMainActivity = null;

    /**
     * Must run before the other methods: it also takes the content resolver from the activity, and
     * every query, insert, update and delete in this class goes through that resolver unless a
     * Context is passed in.
     */
    public static void init(MainActivity act, BLEManager ble, DataManager data) {
        mMainActivity = act;
        mBLEManager = ble;
        mDataManager = data;
        mResolver = mMainActivity.getContentResolver();
    }

    public static void connectBulb(Bulb bulb) {
        mBLEManager.connectBulb(bulb);
    }

    public static void connectBulb(ArrayList<Bulb> bulbList) {
        for (int i = 0; i < bulbList.size(); i++) {
            mBLEManager.connectBulb(bulbList.get(i));
        }
    }

    public static void disconnectBulb(Bulb bulb) {
        mBLEManager.disconnectBulb(bulb);
    }

    public static void disconnectBulb(ArrayList<Bulb> bulbList) {
        for (int i = 0; i < bulbList.size(); i++) {
            mBLEManager.disconnectBulb(bulbList.get(i));
        }
    }

    /**
     * Walks every bulb the data manager currently holds, not just the connected ones, and asks the
     * BLE manager to disconnect each one.
     */
    public static void disconnectBulbAll() {
        SparseArray<Bulb> bulbSparse = mDataManager.getBulbSparse();
        for (int i = 0; i < bulbSparse.size(); i++) {
            mBLEManager.disconnectBulb(bulbSparse.valueAt(i));
        }
    }

    public static void stopSearchBulb() {
        mBLEManager.stopSearchBulb();
    }

    /**
     * Stores the level used when a bulb is turned "on" to its own setting. A requested 0 is stored
     * as 100, so setLightValue(bulb, true), setAllOn and the toggles never resend 0 as an "on"
     * level. The model is updated first, then the light_value column of the bulb's row.
     */
    public static void setUserLightValue(Bulb bulb, int v) {
        int value = v;
        if (value == 0) {
            value = 100;
        }

        bulb.setUserLightValue(value);

        ContentValues values1 = new ContentValues();
        values1.put("light_value", value);

        String where1 = "_id=" + bulb.getId();
        mResolver.update(BulbDb.CONTENT_URI, values1, where1, null);
    }

    /**
     * List form of the method above, with the same 0 to 100 substitution; each bulb gets its own
     * single-row update keyed by _id, so an empty list writes nothing.
     */
    public static void setUserLightValue(ArrayList<Bulb> bulbList, int v) {
        int value = v;
        if (value == 0) {
            value = 100;
        }
        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            bulb.setUserLightValue(value);

            ContentValues values1 = new ContentValues();
            values1.put("light_value", value);

            String where1 = "_id=" + bulb.getId();
            mResolver.update(BulbDb.CONTENT_URI, values1, where1, null);
        }

    }

    // Send light value bulb
    public static void setLightValue(Bulb bulb, int value) {
        // The level goes in byte 2 of the 8-byte DIMMING payload; the cast keeps only the low 8
        // bits, so values 0 to 100 pass through unchanged. The cached level is set before the
        // send.
        byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
        byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);
        bulb.setLightValue(value);
        mBLEManager.sendData(bulb, buf);
    }

    // Send light value bulb
    public static void setLightValue(Bulb bulb, boolean isOn) {
        // On uses the bulb's stored user level and off uses 0. After that it builds and sends the
        // same DIMMING payload as the int overload.
        int value;
        if (isOn) {
            value = bulb.getUserLightValue();
        } else {
            value = 0;
        }
        byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
        byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);
        bulb.setLightValue(value);
        mBLEManager.sendData(bulb, buf);
    }

    // Send light value bulbs
    public static void setLightValue(ArrayList<Bulb> bulbList, int value) {
        // One framed buffer is built and handed to BLEManager for the whole list in a single call;
        // the cached levels are updated only after that call returns.
        byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
        byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);
        mBLEManager.sendData(bulbList, buf);
        for (int i = 0; i < bulbList.size(); i++) {
            bulbList.get(i).setLightValue(value);
        }
    }

    // Send light value bulbs
    public static void setLightValue2(ArrayList<Bulb> bulbList, boolean isOn) {
        // Unlike the list overloads that send one shared buffer, this builds a separate packet per
        // bulb, because each bulb's on level is its own user value; off sends 0 to each.
        for (Bulb bulb : bulbList) {
            int value;
            if (isOn) {
                value = bulb.getUserLightValue();
            } else {
                value = 0;
            }
            byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
            byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);
            mBLEManager.sendData(bulb, buf);
            bulb.setLightValue(value);
        }
    }

    // Send light value bulbs
    public static void setLightValue(ArrayList<Bulb> bulbList, boolean isOn) {
        // Uses a fixed 100 for on, not each bulb's stored user level, so every bulb in the list
        // gets the same packet.
        int value;
        if (isOn) {
            value = 100;
        } else {
            value = 0;
        }
        byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
        byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);
        mBLEManager.sendData(bulbList, buf);
        for (int i = 0; i < bulbList.size(); i++) {
            bulbList.get(i).setLightValue(value);
        }
    }

    /**
     * Toggles a group: if every kept bulb reads 0 or less, each is turned on to its own user
     * level; if any kept bulb is above 0, all are sent 0. For example, levels 0, 0, 40 give isOff
     * = false, so all three get 0.
     */
    public static void setLightValue(ArrayList<Bulb> bulbList) {

        int value;

        // 패스워드가 있는 전구만 거른다
        ArrayList<Bulb> realBulbList = new ArrayList<Bulb>();
        // Keeps only bulbs whose password field is above -2; a bulb holding -1, the value
        // unsetPassword stores, passes this filter.
        for (Bulb bulb : bulbList) {
            if (bulb.getPassword() > -2) {
                realBulbList.add(bulb);
            }
        }

        boolean isOff = true;
        for (int i = 0; i < realBulbList.size(); i++) {
            if (realBulbList.get(i).mLightValue > 0) {
                isOff = false;
            }
        }

        boolean isFirst = true;

        int count = 0;
        for (int i = 0; i < realBulbList.size(); i++) {
            Bulb bulb = realBulbList.get(i);
            if (isOff) {
                value = bulb.getUserLightValue();
            } else {
                value = 0;
            }

            byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
            byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);

            // Each packet is sent with the extra true flag. The second loop below calls
            // setBlock(false) on the controllers only after every bulb has been sent its packet,
            // so no controller is released partway through the group.
            mBLEManager.sendData(bulb, buf, true);
            bulb.setLightValue(value);

            if (isFirst) {
                if (mBLEManager.getBulbController(bulb).getState() != 2) {
                    isFirst = false;
                }
            }
            count++;
        }

        for (int i = 0; i < realBulbList.size(); i++) {
            Bulb bulb = realBulbList.get(i);
            mBLEManager.getBulbController(bulb).setBlock(false);
        }
    }

    // Send light value bulb
    public static void setLightValue(Bulb bulb) {
        // Single-bulb toggle: a bulb above 0 is sent 0, otherwise it is sent its user level. A
        // null bulb is ignored rather than throwing.
        if (bulb != null) {
            int value;
            if (bulb.getLightValue() > 0) {
                value = 0;
            } else {
                value = bulb.getUserLightValue();
            }
            setLightValue(bulb, value);
        }
    }

    /**
     * Forwards the same seconds value to the BLE manager once per bulb; the list is not changed.
     */
    public static void setConnectTime(ArrayList<Bulb> bulbList, int sec) {
        for (int i = 0; i < bulbList.size(); i++) {
            mBLEManager.setConnectTime(bulbList.get(i), sec);
        }
    }

    // 조명정보 확인
    public static void getBulbInfo(Bulb bulb) {
        // Builds a MONITORING request and sends it only when a BLE manager has been set; without
        // one the request is dropped after it has been built.
        byte[] data1 = BLEData.makeByteArrayData((byte) 0, (byte) 1, (byte) 0);
        byte[] buf = BLEData.makeData(BLECommand.MONITORING, data1);
        Log.d("", "DEV MONITORING REQUEST START!!!");
        if (mBLEManager != null) {
            mBLEManager.sendData(bulb, buf);
        }
    }

    // 조명정보 확인
    public static void getBulbInfo(int bulbId) {
        byte[] data1 = BLEData.makeByteArrayData((byte) 0, (byte) 1, (byte) 0);
        byte[] buf = BLEData.makeData(BLECommand.MONITORING, data1);
        Log.d("", "DEV MONITORING REQUEST START!!!");
        // The id is resolved through the data manager's bulb table, so an id that is not loaded
        // gives a null bulb, which is passed to sendData as is.
        Bulb bulb = getBulb(bulbId);
        if (mBLEManager != null) {
            mBLEManager.sendData(bulb, buf);
        }
    }

    // 조명정보 확인
    public static void getBulbInfo(ArrayList<Bulb> bulbList) {
        // Sends one monitoring request per bulb, in list order, through the single-bulb overload.
        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            getBulbInfo(bulb);
        }
    }

    // Send all bulbs Off
    public static void setAllOff() {

        // Turns every loaded bulb with a password field above -2 to 0, using the same
        // send-with-true-then-unblock order as the group toggle above.
        SparseArray<Bulb> bulbSparse = mDataManager.getBulbSparse();

        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

        for (int i = 0; i < bulbSparse.size(); i++) {
            Bulb bulb = bulbSparse.valueAt(i);
            if (bulb.getPassword() > -2) {
                bulbList.add(bulb);
            }
        }

        int count = 0;
        boolean isFirst = false;

        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            int value = 0;
            byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
            byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);

            mBLEManager.sendData(bulb, buf, true);
            bulb.setLightValue(value);

            if (!isFirst) {
                if (mBLEManager.getBulbController(bulb).getState() != 2) {
                    isFirst = true;
                }
            }
            count++;
        }

        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            mBLEManager.getBulbController(bulb).setBlock(false);
        }

    }

    /* 모든 조명의 사용자 설정값으로 켠다. */
    public static void setAllOn() {

        // Same flow as setAllOff, except each bulb is sent its own user level, so a bulb whose
        // stored level is 60 is sent 60.
        SparseArray<Bulb> bulbSparse = mDataManager.getBulbSparse();

        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

        for (int i = 0; i < bulbSparse.size(); i++) {
            Bulb bulb = bulbSparse.valueAt(i);
            if (bulb.getPassword() > -2) {
                bulbList.add(bulb);
            }
        }

        int count = 0;
        boolean isFirst = false;

        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            int value = bulb.getUserLightValue();
            byte[] data = {0, 0, (byte) value, 0, 0, 0, 1, 0};
            byte[] buf = BLEData.makeData(BLECommand.DIMMING, data);

            mBLEManager.sendData(bulb, buf, true);
            bulb.setLightValue(value);

            if (!isFirst) {
                if (mBLEManager.getBulbController(bulb).getState() != 2) {
                    isFirst = true;
                }
            }
            count++;
        }

        for (int i = 0; i < bulbList.size(); i++) {
            Bulb bulb = bulbList.get(i);
            mBLEManager.getBulbController(bulb).setBlock(false);
        }
    }

    // Send all bulbs value
    private static void setAll(int value) {
        // Applies one level to every loaded bulb that passes the password filter, as a single
        // shared buffer through setLightValue(list, int).
        SparseArray<Bulb> bulbSparse = mDataManager.getBulbSparse();

        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

        for (int i = 0; i < bulbSparse.size(); i++) {
            Bulb bulb = bulbSparse.valueAt(i);
            if (bulb.getPassword() > -2) {
                bulbList.add(bulb);
            }
        }

        setLightValue(bulbList, value);
    }

    // 방의 ID 로 방 이름을 구한다.
    public static String getRoomNameByID(int room_id) {
        String room_name = null;
        // Looks the room up by _id and reads column 2 of the first row as its name; if no row
        // matches, null is returned.
        Cursor c = mResolver.query(RoomDb.CONTENT_URI, null, "_id=" + room_id, null, null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            room_name = c.getString(2);
        }
        c.close();
        return room_name;
    }

    public static void deleteRoomDbData(String name) {
        int room_id = -1;// 방 id
        // The name is quoted with DatabaseUtils.sqlEscapeString so that quotes inside it cannot
        // break the where clause. Only the first matching row's _id is deleted, and the model is
        // then reloaded whether or not anything was removed.
        Cursor c = mResolver.query(RoomDb.CONTENT_URI, null, "name=" + DatabaseUtils.sqlEscapeString(name), null,
                null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            room_id = c.getInt(0);
            mResolver.delete(RoomDb.CONTENT_URI, "_id=" + room_id, null);
        }
        c.close();

        mDataManager.readDB();
    }

    /**
     * Resolves the room _id from its name, then counts bulb rows pointing at it. If no room has
     * that name, room_id stays -1 and the second query looks for bulbs with room_id=-1.
     */
    public static boolean checkRoomHaveBulbs(String name) {
        boolean isHave = false;
        int room_id = -1;// 방 id
        Cursor c = mResolver.query(RoomDb.CONTENT_URI, null, "name=" + DatabaseUtils.sqlEscapeString(name), null,
                null);
        if (c.getCount() != 0) {
            c.moveToFirst();
            room_id = c.getInt(0);
        }
        c.close();

        String where = "room_id=" + room_id;
        c = mResolver.query(BulbDb.CONTENT_URI, null, where, null, null);
        if (c.getCount() > 0) {
            isHave = true;
        }
        c.close();
        return isHave;
    }

    /**
     * Returns true when no room row has this name, so true means the name is free to use.
     */
    public static boolean checkSameRoomName(String name) {
        boolean isSame = false;
        Cursor c = mResolver.query(RoomDb.CONTENT_URI, null, "name=" + DatabaseUtils.sqlEscapeString(name), null,
                null);
        if (c.getCount() == 0) {
            isSame = true;
        }
        c.close();
        return isSame;
    }

    /**
     * Same check against the bulb table: true when no bulb row has the name.
     */
    public static boolean checkSameBulbName(String name) {
        boolean isSame = false;
        Cursor c = mResolver.query(BulbDb.CONTENT_URI, null, "name=" + DatabaseUtils.sqlEscapeString(name), null,
                null);
        if (c.getCount() == 0) {
            isSame = true;
        }
        c.close();
        return isSame;
    }

    /**
     * The previous room's count is lowered only in memory. The bulb row gets the new room_id and
     * is placed at the end of the target room: a room holding 3 bulbs gives location 3 and then
     * counts 4. The Bulb object's own room id is not updated here.
     */
    public static void moveBulb(Bulb bulb, Room toRoom) {
        Log.d(TAG, "DEV Move Bulb room");
        Room preRoom = mDataManager.getRoomSparse().get(bulb.getRoomId());

        // 이전 룸에서 빼기
        preRoom.setBulbCount(preRoom.getBulbCount() - 1);
        // 새 룸에 넣기
        ContentValues values = new ContentValues();
        values.put("room_id", toRoom.getId());
        values.put("location", toRoom.getBulbCount());
        String where = "_id=" + bulb.getId();
        mResolver.update(BulbDb.CONTENT_URI, values, where, null);

        toRoom.setBulbCount(toRoom.getBulbCount() + 1);
    }

    /**
     * Same as above except the caller picks the slot in the target room instead of appending at
     * the current bulb count.
     */
    public static void moveBulb(Bulb bulb, Room toRoom, int toLocation) {
        Log.d(TAG, "DEV Move Bulb room");
        Room preRoom = mDataManager.getRoomSparse().get(bulb.getRoomId());

        // 이전 룸에서 빼기
        preRoom.setBulbCount(preRoom.getBulbCount() - 1);
        // 새 룸에 넣기
        ContentValues values = new ContentValues();
        values.put("room_id", toRoom.getId());
        values.put("location", toLocation);
        String where = "_id=" + bulb.getId();
        mResolver.update(BulbDb.CONTENT_URI, values, where, null);

        toRoom.setBulbCount(toRoom.getBulbCount() + 1);
    }

    // 기존 룸에서 조명 위치 변경
    public static void moveBulb(Bulb bulb, int toLocation) {
        // Writes the new slot, then reloads the bulb from its row so any other columns match the
        // database, and finally sets the location directly on the model.
        ContentValues values = new ContentValues();
        values.put("location", toLocation);
        String where = "_id=" + bulb.getId();
        mResolver.update(BulbDb.CONTENT_URI, values, where, null);

        Cursor c = mResolver.query(BulbDb.CONTENT_URI, null, "_id=" + bulb.getId(), null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            bulb.update(c);
        }
        c.close();
        bulb.setLocation(toLocation);
    }

    /**
     * Only the room row's roomlocation column changes; no in-memory Room is touched, so callers
     * relying on the model need a reload.
     */
    public static void moveRoom(int roomId, int roomLocation) {
        ContentValues values = new ContentValues();
        values.put("roomlocation", roomLocation);
        String where = "_id=" + roomId;
        mResolver.update(RoomDb.CONTENT_URI, values, where, null);
    }

    /**
     * Changing rooms goes through the three-argument moveBulb, which also adjusts both rooms'
     * counts; staying in the same room only repositions. The name is written last, then the bulb
     * is reloaded from its row. The bulb must already be in the data manager's table.
     */
    public static void updateBulb(int bulbId, int roomId, int location, String name) {
        Bulb bulb = mDataManager.getBulbSparse().get(bulbId);
        if (bulb.getRoomId() != roomId) {
            Room tempRoom = mDataManager.getRoomSparse().get(roomId);
            moveBulb(bulb, tempRoom, location);
        } else {
            moveBulb(bulb, location);
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        String where = "_id=" + bulb.getId();
        mResolver.update(BulbDb.CONTENT_URI, values, where, null);

        // This lookup matches the _id column against the bulb id; if nothing matches, the model
        // keeps its earlier state.
        Cursor c = mResolver.query(BulbDb.CONTENT_URI, null, "_id=" + bulbId, null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            bulb.update(c);
        }
        c.close();
    }

    // 등록된 스케줄을 취소 합니다.
    public static void cancelScheduleBulb(Bulb bulb) {
        // Throughout this class, column 1 of a mode–bulb link row is read as the mode id and
        // column 2 as the bulb id.
        int bulbId = bulb.getId();
        String where1 = "bulb_id = " + bulbId;
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where1, null, null);
        Log.d(TAG, "dev.user > cancelScheduleBulb(618) =-> ");
        // Clears the bulb's timer settings and stops each mode it belongs to, but, unlike
        // deleteBulb, leaves the link rows and the bulb row in the database.
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Mode mode = mDataManager.getModeSparse().get(c.getInt(1));
                unsetModeBulb(mode, bulb);
                stopMode(mode, bulb.getId());
            } while (c.moveToNext());
        }
        c.close();
    }

    public static void deleteBulb(Bulb bulb) {
        int bulbId = bulb.getId();
        String where1 = "bulb_id = " + bulbId;
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where1, null, null);
        // Modes are stopped while the link rows still exist, because stopMode counts a mode's
        // linked bulbs to decide whether it should be switched off. Only after that are the links,
        // the bulb row, the in-memory entry and the BLE registration removed, and the model
        // reloaded.
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Mode mode = mDataManager.getModeSparse().get(c.getInt(1));
                unsetModeBulb(mode, bulb);
                stopMode(mode, bulb.getId()); // 방금 삭제된 전구를 별도로 빼면서
                // 끈다.
            } while (c.moveToNext());
        }
        c.close();
        mResolver.delete(ModeBulbListDb.CONTENT_URI, where1, null);
        mResolver.delete(BulbDb.CONTENT_URI, "_id=" + bulb.getId(), null);
        mDataManager.getBulbSparse().remove(bulbId);

        mBLEManager.removeBulb(bulb);
        mDataManager.readDB();
    }

    public static Bulb getBulb(int id) {
        return mDataManager.getBulbSparse().get(id);
    }

    // 모든 bulb의 상태를 확인한다.
    public static void checkAllBulb() {
        // For every loaded bulb this sends a monitoring request and then a password request, in
        // that order.
        SparseArray<Bulb> bulbSparse = mDataManager.getBulbSparse();
        Log.d(TAG, "checkAllBulb() :" + bulbSparse.size());
        for (int i = 0; i < bulbSparse.size(); i++) {
            Bulb bulb = bulbSparse.valueAt(i);
            getBulbInfo(bulb);

            requestPassword(bulb);
        }
    }

    // 모든 bulb의 상태를 확인한다.
    public static void checkAllBulb(ArrayList<Bulb> bulbSet) {
        // Same pair of requests as above, for the given bulbs only.
        Log.d(TAG, "checkAllBulb() :" + bulbSet.size());
        for (int i = 0; i < bulbSet.size(); i++) {
            Bulb bulb = bulbSet.get(i);
            getBulbInfo(bulb);
            requestPassword(bulb);
        }
    }

    /**
     * openRoom and closeRoom only flip the opened column between 1 and 0 on the room row; the Room
     * object is not changed.
     */
    public static void openRoom(Room room) {
        String where = "_id=" + room.getId();
        ContentValues values1 = new ContentValues();
        values1.put("opened", 1);
        mResolver.update(RoomDb.CONTENT_URI, values1, where, null);
    }

    public static void closeRoom(Room room) {
        String where = "_id=" + room.getId();
        ContentValues values1 = new ContentValues();
        values1.put("opened", 0);
        mResolver.update(RoomDb.CONTENT_URI, values1, where, null);
    }

    /**
     * Returns -1 when a room with this name already exists. Otherwise it inserts the room with
     * roomlocation 0 and opened 1 and returns the new _id, parsed from the last segment of the
     * inserted row's URI.
     */
    public static int addRoom(String name) {
        String where = "name=" + DatabaseUtils.sqlEscapeString(name);
        Cursor roomCursor = mResolver.query(RoomDb.CONTENT_URI, null, where, null, null);

        int newRoomID = -1;

        if (roomCursor.getCount() > 0) {
            newRoomID = -1;
            roomCursor.close();
        } else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("roomlocation", 0);
            values.put("opened", 1);

            Uri row = mResolver.insert(RoomDb.CONTENT_URI, values);
            newRoomID = Integer.parseInt(row.getLastPathSegment());
        }

        return newRoomID;

    }

    /**
     * Database first, then the model, so the Room shows the new name only after the update call
     * has returned.
     */
    public static void changeRoomName(Room room, String name) {
        String where = "_id=" + room.getId();
        ContentValues values1 = new ContentValues();
        values1.put("name", name);
        mResolver.update(RoomDb.CONTENT_URI, values1, where, null);
        room.setRoomName(name);
    }

    /**
     * The image value is stored in the room's channel column and mirrored into the Room's
     * background.
     */
    public static void changeRoomImage(Room room, String result) {
        String where = "_id=" + room.getId();
        ContentValues values1 = new ContentValues();
        values1.put("channel", result);
        mResolver.update(RoomDb.CONTENT_URI, values1, where, null);
        room.setBackground(result);
    }

    public static void deleteRoom(Room room) {
        // For each bulb in the room this stops its modes and disconnects it while building an id
        // list, then deletes all their link rows and bulb rows with one IN clause each. For bulbs
        // 4, 7 and 9 the suffix is " IN(4,7,9)", giving "bulb_id IN(4,7,9)" and "_id IN(4,7,9)".
        // The room row is deleted and the model reloaded afterwards.
        Cursor c = mResolver.query(BulbDb.CONTENT_URI, null, "room_id=" + room.getId(), null, null);
        if (c.getCount() > 0) {
            StringBuilder addrs = new StringBuilder();
            addrs.append(" IN(");
            boolean isFirst = true;
            c.moveToFirst();
            do {
                if (isFirst) {
                    isFirst = false;
                } else {
                    addrs.append(",");
                }
                addrs.append(c.getInt(0));

                String where1 = "bulb_id = " + c.getInt(0);
                Cursor mc = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where1, null, null);
                if (mc.getCount() != 0) {
                    mc.moveToFirst();
                    do {
                        Mode mode = mDataManager.getModeSparse().get(mc.getInt(1));
                        stopMode(mode, c.getInt(0)); // 방금 삭제된 전구를 별도로 빼면서
                        // 끈다.
                    } while (mc.moveToNext());
                }
                mc.close();

                Bulb b = mDataManager.getBulbSparse().get(c.getInt(0));
                disconnectBulb(b);

            } while (c.moveToNext());
            addrs.append(")");
            mResolver.delete(ModeBulbListDb.CONTENT_URI, "bulb_id" + addrs.toString(), null);
            mResolver.delete(BulbDb.CONTENT_URI, "_id" + addrs.toString(), null);
        }
        c.close();
        mResolver.delete(RoomDb.CONTENT_URI, "_id=" + room.getId(), null);
        mDataManager.readDB();
    }

    // bulb에 적용된 mode를 멈춰야 한다.
    private static void stopMode(Mode mode, int bulbId) {
        // Called while the link rows for the removed bulb still exist. The mode is counted as
        // running while any linked bulb is loaded, so it is switched off in the database only when
        // the bulb being removed is the single one left.
        String where1 = "mode_id=" + mode.getId();
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where1, null, null);

        // 현재 모드에 사용되는 전구 등록
        ArrayList<Bulb> bulbList = new ArrayList<>();
        ArrayList<Bulb> delBulbList = new ArrayList<>();
        ArrayList<Bulb> afterList = new ArrayList<>();
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Bulb bulb = getBulb(c.getInt(2));
                if (bulb != null) {
                    bulbList.add(bulb);

                    // 삭제된 전구를 아닌 전구 !
                    if (bulb.getId() != bulbId) {
                        afterList.add(bulb);
                    } else {
                        delBulbList.add(bulb);
                    }

                }
            } while (c.moveToNext());

            // 전구중 하나라도 있으면 동작 중인것으로 인식한다.
            // 방금 삭제된놈만 남아있은 상태라면 동작중이 아니라고 판단하고 모드를 종료 시킨다.
            if (bulbList.size() == 1) {
                String where = "_id=" + mode.getId();
                ContentValues values = new ContentValues();
                values.put("mode_on", 0);
                mResolver.update(ModeDb.CONTENT_URI, values, where, null);
            }
        }
        c.close();

        // Mode 종료
        // 삭제하려는 전구를 빼온다.
        try {
            // 현재 모드에 사용되는 전구에 해당하는 주소를 등록
            String[] address = new String[afterList.size()];
            // Only the bulbs that stay in the mode are passed to the service, together with a
            // fresh mode packet. Modes other than CURTESY and NOTIFICATION get only the database
            // update above.
            for (int i = 0; i < afterList.size(); i++) {
                address[i] = afterList.get(i).getAddress();
            }

            if (mode.getModeType() == ModeType.CURTESY) {
                byte[] data = makeModeData(mode.getModeType(), mode.getSetting());
                byte[] buf = BLEData.makeData(mode.getModeType().cmd(), data);
                mMainActivity.getService().deleteCurtesyModeBulb(mode.getId(), address, buf);
            } else if (mode.getModeType() == ModeType.NOTIFICATION) {
                byte[] data = makeModeData(mode.getModeType(), mode.getSetting());
                byte[] buf = BLEData.makeData(mode.getModeType().cmd(), data);
                mMainActivity.getService().deleteNotiModeBulb(mode.getId(), address, buf);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the setting to store, or null when a field is out of range. GET_UP may also return a
     * clamped copy. Types not listed here are passed through unchecked, and a non-numeric field
     * throws NumberFormatException rather than returning null.
     */
    private static String checkModeSettings(ModeType modeType, String setting) {
        String ret = null;
        switch (modeType) {
            case READING:
            case MOVIE:
                // The value is parsed as an int, so the 0~100 check catches every out-of-range
                // number.
                int dimming = Integer.parseInt(setting); // 0~100
                if (dimming < 0 || dimming > 100) {
                    break;
                }
                ret = setting;
                break;
            case SLEEP:
            case CURTESY:
                int second = Integer.parseInt(setting); // 0~65535
                if (second < 0 || second > 65535) {
                    break;
                }
                ret = setting;
                break;
            case GET_UP:
                // GET_UP is "hour^minute^fadeSeconds". If the fade would run past midnight it is
                // shortened to end at 24:00; for example "23^30^3600" gives 84600 + 3600 = 88200 >
                // 86400, so fadeIn becomes 86400 - 84600 = 1800 and the result is "23^30^1800".
                String[] options = setting.split(SPLIT);
                int onHourG = Integer.parseInt(options[0]); // 0~23 시작
                int onMinuteG = Integer.parseInt(options[1]); // 0~59 시작
                int fadeIn = Integer.parseInt(options[2]); // 0~65535 시작

                if (onHourG < 0 || onHourG >= 24 || onMinuteG < 0 || onMinuteG >= 60 || fadeIn < 0 || fadeIn > 65535) {
                    break;
                }

                if (onHourG * 60 * 60 + onMinuteG * 60 + fadeIn > HOUR_24) {
                    fadeIn = 86400 - onHourG * 60 * 60 - onMinuteG * 60;
                    ret = String.valueOf(onHourG) + "^" + String.valueOf(onMinuteG) + "^" + String.valueOf(fadeIn);
                } else {
                    ret = setting;
                }
                break;
            case SCHEDULE:
                // SCHEDULE is "onHour^onMinute^offHour^offMinute^flag"; the hour checks let 24
                // through, while minutes must be below 60 and the last field must be 0 or 1. A
                // valid setting is returned unchanged.
                options = setting.split(SPLIT);
                int onHourS = Integer.parseInt(options[0]); // 0~23 시작
                int onMinuteS = Integer.parseInt(options[1]); // 0~59 시작
                int offHourS = Integer.parseInt(options[2]); // 0~23시작
                int offMinuteS = Integer.parseInt(options[3]); // 0~59시작
                int onlyDay = Integer.parseInt(options[4]); // 0 or 1 시작
                if (onHourS < 0 || onHourS > 24 || onMinuteS < 0 || onMinuteS >= 60 || offHourS < 0 || offHourS > 24
                        || offMinuteS < 0 || offMinuteS >= 60 || (onlyDay != 0 && onlyDay != 1)) {
                    break;
                }
                ret = setting;
                break;
            default:
                ret = setting;
                break;

        }
        return ret;
    }

    /**
     * Only GET_UP and SCHEDULE are checked: a bulb may belong to at most one other mode of that
     * type. It builds a where clause such as "(mode_id IN(3,5)) AND (bulb_id IN(7,9)) " from every
     * other loaded mode of the same type, and any matching link row makes the result false.
     */
    private static boolean checkModeBulbs(int modeId, ModeType modeType, ArrayList<Bulb> bulbList) {
        boolean ret = true;
        switch (modeType) {
            case GET_UP:
            case SCHEDULE:
                SparseArray<Mode> modeSparseArray = mDataManager.getModeSparse();
                StringBuilder sb = new StringBuilder();
                sb.append("(");
                sb.append("mode_id").append(" IN(");
                boolean isFirst = true;
                for (int i = 0; i < modeSparseArray.size(); i++) {
                    Mode tempMode = modeSparseArray.valueAt(i);
                    // The mode being edited is skipped by id, so its own links never count as a
                    // clash; addNewMode passes -1, which matches no stored mode.
                    if (modeId != tempMode.getId()) {
                        if (tempMode.getModeType() == modeType) {
                            if (!isFirst) {
                                sb.append(",");
                            }
                            isFirst = false;
                            sb.append(tempMode.getId());
                        }
                    }
                }
                sb.append("))");
                sb.append(" AND (");
                sb.append("bulb_id").append(" IN(");
                for (int i = 0; i < bulbList.size(); i++) {
                    if (i != 0) {
                        sb.append(",");
                    }
                    sb.append(bulbList.get(i).getId());
                }
                sb.append(")) ");

                Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, sb.toString(), null, null);
                if (c.getCount() > 0) {
                    ret = false;
                }
                c.close();

                break;
            case READING:
            case MOVIE:
            case SLEEP:
            default:
                break;

        }
        return ret;

    }

    /**
     * The parameter is used as a bulb_id. Returns the mode id from the first link row for that
     * bulb, or -1 when the bulb is linked to no mode.
     */
    public static Integer getModeID(int address) {
        Integer modeID = -1;
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, "bulb_id=" + address, null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            modeID = c.getInt(1);
        }
        c.close();

        return modeID;
    }

    /*
     * 모드에 설정된 조명의 id ArrayList
     */
    public static ArrayList<Integer> getModeBulbList(Mode m) {
        // Returns the bulb ids linked to the mode, keeping only those the data manager has loaded,
        // so links to deleted or unloaded bulbs are left out.
        ArrayList<Integer> bulbList = new ArrayList<Integer>();
        Cursor mc = mResolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id=" + m.getId(), null,
                null);
        if (mc.getCount() > 0) {
            mc.moveToFirst();
            SparseArray<Bulb> bulbSA = mDataManager.getBulbSparse();

            do {
                Bulb b = bulbSA.get(mc.getInt(2));
                if (b != null) {
                    bulbList.add(mc.getInt(2));
                }
            } while (mc.moveToNext());
        }
        mc.close();

        return bulbList;
    }

    /*
     * 모드에 설정된 조명의 id ArrayList
     */
    public static ArrayList<Integer> getModeBulbList(int id) {
        // Same as the Mode overload, keyed by a raw mode id.
        ArrayList<Integer> bulbList = new ArrayList<Integer>();
        Cursor mc = mResolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id=" + id, null, null);
        if (mc.getCount() > 0) {
            mc.moveToFirst();
            SparseArray<Bulb> bulbSA = mDataManager.getBulbSparse();

            do {
                Bulb b = bulbSA.get(mc.getInt(2));
                if (b != null) {
                    bulbList.add(mc.getInt(2));
                }
            } while (mc.moveToNext());
        }
        mc.close();

        return bulbList;
    }

    /*
     * 같은 모드 타입에 설정된 조명의 id ArrayList
     */
    public static ArrayList<Integer> getModeTypeBulbList(int id, ModeType modeType) {
        // Collects bulb ids linked to any other loaded mode of the same type, with the same IN
        // clause as checkModeBulbs. Unlike getModeBulbList it does not filter against loaded
        // bulbs, and a bulb linked to two such modes appears twice.
        ArrayList<Integer> bulbList = new ArrayList<Integer>();
        SparseArray<Mode> modeSparseArray = mDataManager.getModeSparse();
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        sb.append("mode_id").append(" IN(");
        boolean isFirst = true;
        for (int i = 0; i < modeSparseArray.size(); i++) {
            Mode tempMode = modeSparseArray.valueAt(i);
            if (id != tempMode.getId()) {
                if (tempMode.getModeType() == modeType) {
                    if (!isFirst) {
                        sb.append(",");
                    }
                    isFirst = false;
                    sb.append(tempMode.getId());
                }
            }
        }
        sb.append(")) ");

        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, sb.toString(), null, null);
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {
                bulbList.add(c.getInt(2));
            } while (c.moveToNext());
        }
        c.close();

        return bulbList;
    }

    /*
     * new GetUp리스트에서 new를 디비저장하려고 할때 설정된 값을 확인하고 삭제된 전구를 시스템에 적용하고 추가된 전구를
     * 업데이트를 요청한다. getup or schedule을 변경 할때 사용 목적
     */
    public static int updateMode(Mode mode, ArrayList<Bulb> bulbIDList, String setting) {
        // Returns 0 on success, -2 when the setting fails checkModeSettings, and -1 when a bulb
        // already belongs to another mode of the same timer type. Only on success are the setting
        // and name written, the links rebuilt and the model reloaded.
        Log.d(TAG, "dev.user > updateMode(setting) =-> " + setting);
        int ret = 0;

        // 설정값 검사 및 보정
        setting = checkModeSettings(mode.getModeType(), setting);
        Log.d(TAG, "dev.user > updateMode(변형한 setting) =-> " + setting);

        // setting체크
        if (setting == null) {
            ret = -2;
        }
        // 모드와 전구의 관련 체크
        else if (!checkModeBulbs(mode.getId(), mode.getModeType(), bulbIDList)) {
            ret = -1;
        } else {
            Log.d(TAG, "dev.user > updateMode(1036 본격 저장) =-> ");
            // 본격 저장
            String where = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("setting", setting);
            modeValues.put("mode_user_name", mode.getModeName());
            int cnt = mResolver.update(ModeDb.CONTENT_URI, modeValues, where, null);
            Log.d(TAG, "" + cnt);
            // The in-memory setting is updated before updateModeBulb runs, so a restart inside it
            // builds packets from the new value.
            mode.setSetting(setting);
            if (bulbIDList != null) {
                updateModeBulb(mode, bulbIDList);
            }

            mDataManager.readDB();
        }

        return ret;
    }

    /*
     * 모드를 업데이트, 일시정지 모드 전구 제거 할때 강제로 행할려고 노력..
     */
    public static void updateModeBulb(Mode mode, ArrayList<Bulb> bulbIDList) {

        // Rebuilds the mode's link rows from the given bulbs: every existing row for the mode is
        // deleted and one row per list entry is inserted. The mode is restarted afterwards if it
        // was running.
        String where = "mode_id=" + mode.getId();

        boolean isStart = false; // start mode

        // 일회성은 타입이 변경되면서 전구가 추가되므로 확인할 필요 없다.
        if (mode.getModeType() == ModeType.CANDLE || mode.getModeType() == ModeType.PLAY) {
            // 이미 시작된 모드 인지 체크
            isStart = mode.getIsStatus();
        } else if (!mode.getModeType().isOnceType()) {
            // 이미 시작된 모드 인지 체크
            isStart = mode.getIsStatus();

            // 추가된 모든 전구 정보를 가져온다.
            ArrayList<Bulb> bList = new ArrayList<Bulb>();
            for (int i = 0; i < mDataManager.getBulbSparse().size(); i++) {
                bList.add(mDataManager.getBulbSparse().valueAt(i));
            }
            // 저장된 전구와 비교하여 루핑
            for (int i = 0; i < bList.size(); i++) {
                // 이제 막 변경된 전구 리스트에 포함되어 있지 않다면 종료!
                if (!bulbIDList.contains(bList.get(i))) {
                    unsetModeBulb(mode, bList.get(i));
                }
            }
            mode.setIsState(isStart);
        }

        // delete
        mResolver.delete(ModeBulbListDb.CONTENT_URI, where, null);

        // insert
        for (int i = 0; i < bulbIDList.size(); i++) {
            // DB에 저장
            ContentValues modeBulbValues = new ContentValues();
            modeBulbValues.put("mode_id", mode.getId());
            modeBulbValues.put("bulb_id", bulbIDList.get(i).getId());
            mResolver.insert(ModeBulbListDb.CONTENT_URI, modeBulbValues);
        }

        if (isStart) {
            setMode(mode);
        }

    }

    /*
     * GetUp or Schedule 추가 할때
     */
    public static int addNewMode(String modeName, ModeType modeType, ArrayList<Bulb> bulbIDList, String setting) {
        // Returns the new mode row id on success, -2 for a rejected setting, or -1 when a bulb
        // already belongs to another mode of the same timer type. The mode is stored with mode_on
        // 0 and its type as the enum ordinal.
        int ret = -1;
        int newRowID = -1;

        // 설정값 검사 및 보정
        setting = checkModeSettings(modeType, setting);
        // setting체크
        if (setting == null) {
            ret = -2;
        }
        // 모드와 전구의 관련 체크
        else if (!checkModeBulbs(-1, modeType, bulbIDList)) {
            ret = -1;
        } else {
            // 본격 저장
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_type", modeType.ordinal());
            modeValues.put("mode_on", 0);
            modeValues.put("mode_user_name", modeName);
            modeValues.put("setting", setting);
            Uri row = mResolver.insert(ModeDb.CONTENT_URI, modeValues);
            newRowID = Integer.parseInt(row.getLastPathSegment());

            // Link rows can be written only after the mode row exists, because each one needs the
            // id parsed from the inserted row's URI.
            for (int i = 0; i < bulbIDList.size(); i++) {
                // DB에 저장
                ContentValues modeBulbValues = new ContentValues();
                modeBulbValues.put("mode_id", newRowID);
                modeBulbValues.put("bulb_id", bulbIDList.get(i).getId());
                mResolver.insert(ModeBulbListDb.CONTENT_URI, modeBulbValues);
            }

            mDataManager.readDB();

            ret = newRowID;
        }

        return ret;

    }

    public static void updateModePos(Mode mode, int pos) {
        String modeWhere = "_id=" + mode.getId();
        ContentValues modeValues = new ContentValues();
        mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
    }

    /**
     * Timer modes are cleared on their bulbs before their rows go. Every mode type then loses its
     * link rows, its mode row and its in-memory entry; the model is not reloaded here.
     */
    public static void deleteNewMode(Mode mode) {
        if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {
            unsetMode(mode);
        }

        // 조명들 지움
        String where = "mode_id=" + mode.getId();
        mResolver.delete(ModeBulbListDb.CONTENT_URI, where, null);
        // 모드 지움
        mResolver.delete(ModeDb.CONTENT_URI, "_id=" + mode.getId(), null);
        // 등록된 애를 지움
        mDataManager.getModeSparse().remove(mode.getId());
    }

    /**
     * Unlike deleteNewMode, this does nothing at all for types other than GET_UP and SCHEDULE.
     */
    public static void deleteModeInList(Mode mode) {
        if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {
            unsetMode(mode);

            // 조명들 지움
            String where = "mode_id=" + mode.getId();
            mResolver.delete(ModeBulbListDb.CONTENT_URI, where, null);
            // 모드 지움
            mResolver.delete(ModeDb.CONTENT_URI, "_id=" + mode.getId(), null);
            // 등록된 애를 지움
            mDataManager.getModeSparse().remove(mode.getId());
        }
    }

    public static void setMode(Mode mode) {
        // Starts the mode on its linked, loaded bulbs and records mode_on 1. If the mode has no
        // link rows it is marked off instead and nothing is sent.
        String where = "mode_id=" + mode.getId();
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where, null, null);

        // 현재 모드에 사용되는 전구 등록
        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Bulb bulb = getBulb(c.getInt(2));
                if (bulb != null) {
                    bulbList.add(bulb);
                }
            } while (c.moveToNext());

            // 모드 설정 ....
            setMode(mode, bulbList);
            mode.setIsState(true);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 1);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        } else {
            mode.setIsState(false);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 0);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        }
        c.close();

    }

    /**
     * Runs the same steps as setMode(Mode): linked bulbs are gathered, the mode is started on them
     * and mode_on is set to 1, or the mode is marked off when it has no links.
     */
    public static void setSmartMode(Mode mode) {
        String where = "mode_id=" + mode.getId();
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where, null, null);

        // 현재 모드에 사용되는 전구 등록
        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Bulb bulb = getBulb(c.getInt(2));
                if (bulb != null) {
                    bulbList.add(bulb);
                }
            } while (c.moveToNext());

            // 모드 설정 ....
            setMode(mode, bulbList);
            mode.setIsState(true);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 1);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        } else {
            mode.setIsState(false);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 0);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        }
        c.close();

    }

    /**
     * Writes mode_on 0 through the resolver of the given context instead of the one from init; the
     * GET_UP/SCHEDULE branch only reads the linked bulbs and sends nothing to them.
     */
    public static void unsetMode(Context context, Mode mode) {
        if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {
            String where = "mode_id=" + mode.getId();
            Cursor c = context.getContentResolver().query(ModeBulbListDb.CONTENT_URI, null, where, null, null);

            // 현재 모드에 사용되는 전구 등록
            ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
            if (c.getCount() != 0) {
                c.moveToFirst();
                do {
                    Bulb bulb = getBulb(c.getInt(2));
                    if (bulb != null) {
                        bulbList.add(bulb);
                    }
                } while (c.moveToNext());
            }
            c.close();
        }

        // 모드 종료!
        mode.setIsState(false);
        String modeWhere = "_id=" + mode.getId();
        ContentValues modeValues = new ContentValues();
        modeValues.put("mode_on", 0);
        context.getContentResolver().update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
    }

    /**
     * GET_UP and SCHEDULE are cleared on their linked bulbs with a clear packet. CANDLE, PLAY,
     * CURTESY and NOTIFICATION are stopped through the service, and other types send nothing. The
     * mode is marked off in memory and in the database even when the service call throws
     * RemoteException.
     */
    public static void unsetMode(Mode mode) {

        try {
            ModeType modeType = mode.getModeType();
            if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {

                String where = "mode_id=" + mode.getId();
                Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where, null, null);

                // 현재 모드에 사용되는 전구 등록
                ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    do {
                        Bulb bulb = getBulb(c.getInt(2));
                        if (bulb != null) {
                            bulbList.add(bulb);
                        }
                    } while (c.moveToNext());

                    unsetModeBulbs(mode, bulbList);
                }
                c.close();
            } else {

                if (modeType == ModeType.CANDLE) {
                    mMainActivity.getService().stopCandleMode(mode.getId());
                } else if (modeType == ModeType.PLAY) {
                    mMainActivity.getService().stopPlayMode(mode.getId());
                } else if (modeType == ModeType.CURTESY) {
                    mMainActivity.getService().stopCurtesyMode(mode.getId());
                } else if (modeType == ModeType.NOTIFICATION) {
                    mMainActivity.getService().stopNotiMode(mode.getId());
                }

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        mode.setIsState(false);
        String modeWhere = "_id=" + mode.getId();
        ContentValues modeValues = new ContentValues();
        modeValues.put("mode_on", 0);
        mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
    }

    /**
     * The payload length comes from the mode's command, and its second-to-last byte is always set
     * to 1. SLEEP and CURTESY carry a 16-bit time in bytes 0 and 1. GET_UP is current hour and
     * minute, target hour and minute, fade and a fixed 100, so "6^30^1800" at 05:10 gives 5, 10,
     * 6, 30, two fade bytes, 100.
     */
    public static byte[] makeModeData(ModeType modeType, String option) {
        // option을 1^4^1500^40^1
        byte[] data = new byte[modeType.cmd().getReqLength()];
        String[] options = option.split(SPLIT);
        data[modeType.cmd().getReqLength() - 2] = 1;
        switch (modeType) {
            case READING:
            case MOVIE:
                data[2] = Byte.parseByte(options[0]);
                break;
            case SLEEP:
                short fadeOut = (short) Integer.parseInt(options[0]); // 시분초 fadeOut
                // These times are parsed as int and sent as their low 16 bits, so the full
                // 0~65535 range that checkModeSettings accepts fits.
                data[0] = Convert.shortToByte(fadeOut, 0);
                data[1] = Convert.shortToByte(fadeOut, 1);
                data[2] = 0;
                break;

            case CURTESY:
                short curtesyTime = (short) Integer.parseInt(options[0]); // 시분초 fadeOut
                data[0] = Convert.shortToByte(curtesyTime, 0);
                data[1] = Convert.shortToByte(curtesyTime, 1);
                data[2] = 30; // 조명 상태 변할때까지
                break;
            case GET_UP:
                Calendar ca = Calendar.getInstance(); // 현재 시스템 시간 설정
                data[0] = (byte) ca.get(Calendar.HOUR_OF_DAY);
                data[1] = (byte) ca.get(Calendar.MINUTE);
                data[2] = Byte.parseByte(options[0]);
                data[3] = Byte.parseByte(options[1]);
                short fadeIn = Short.parseShort(options[2]); // 시분초 FadeIn
                data[4] = Convert.shortToByte(fadeIn, 0);
                data[5] = Convert.shortToByte(fadeIn, 1);
                data[6] = 100; // 100퍼센트로 고정
                break;
            case SCHEDULE:
                Calendar cb = Calendar.getInstance(); // 현재 시스템 시간 설정
                // SCHEDULE uses the same current-time header, followed by the on and off times and
                // the flag, each parsed as a byte; "18^0^23^30^1" fills bytes 2 to 6 with 18, 0,
                // 23, 30, 1.
                data[0] = (byte) cb.get(Calendar.HOUR_OF_DAY);
                data[1] = (byte) cb.get(Calendar.MINUTE);
                data[2] = Byte.parseByte(options[0]); // 켜지는 시간
                data[3] = Byte.parseByte(options[1]); // 켜지는 분
                data[4] = Byte.parseByte(options[2]); // 꺼지는 시간
                data[5] = Byte.parseByte(options[3]); // 꺼지는 분
                data[6] = Byte.parseByte(options[4]); // 옵션
                break;
            case CANDLE:
            case PLAY:
            case CUSTOM:
                break;

        }
        return data;
    }

    /**
     * Same layout as makeModeData, but SLEEP and CURTESY are parsed with Short.parseShort, so
     * times above 32767 throw NumberFormatException here. CANDLE, PLAY and CUSTOM fall to the
     * default case and keep a zero body with the 1 marker.
     */
    public static byte[] makeModeOnlyDeleteData(ModeType modeType, String option) {
        // option을 1^4^1500^40^1
        byte[] data = new byte[modeType.cmd().getReqLength()];
        String[] options = option.split(SPLIT);
        data[modeType.cmd().getReqLength() - 2] = 1;
        switch (modeType) {
            case READING:
            case MOVIE:
                data[2] = Byte.parseByte(options[0]);
                break;
            case SLEEP:
                short fadeOut = Short.parseShort(options[0]); // 시분초 fadeOut
                data[0] = Convert.shortToByte(fadeOut, 0);
                data[1] = Convert.shortToByte(fadeOut, 1);
                data[2] = 0;
                break;

            case CURTESY:
                short curtesyTime = Short.parseShort(options[0]); // 시분초 fadeOut
                data[0] = Convert.shortToByte(curtesyTime, 0);
                data[1] = Convert.shortToByte(curtesyTime, 1);
                data[2] = 30; // 조명 상태 변할때까지
                break;
            case GET_UP:
                Calendar ca = Calendar.getInstance(); // 현재 시스템 시간 설정
                data[0] = (byte) ca.get(Calendar.HOUR_OF_DAY);
                data[1] = (byte) ca.get(Calendar.MINUTE);
                data[2] = Byte.parseByte(options[0]);
                data[3] = Byte.parseByte(options[1]);
                short fadeIn = Short.parseShort(options[2]); // 시분초 FadeIn
                data[4] = Convert.shortToByte(fadeIn, 0);
                data[5] = Convert.shortToByte(fadeIn, 1);
                data[6] = 100; // 100퍼센트로 고정
                break;
            case SCHEDULE:
                Calendar cb = Calendar.getInstance(); // 현재 시스템 시간 설정
                data[0] = (byte) cb.get(Calendar.HOUR_OF_DAY);
                data[1] = (byte) cb.get(Calendar.MINUTE);
                data[2] = Byte.parseByte(options[0]); // 켜지는 시간
                data[3] = Byte.parseByte(options[1]); // 켜지는 분
                data[4] = Byte.parseByte(options[2]); // 꺼지는 시간
                data[5] = Byte.parseByte(options[3]); // 꺼지는 분
                data[6] = Byte.parseByte(options[4]); // 옵션
                break;
            default:
                break;

        }
        return data;
    }

    /**
     * Acts only on once-type modes and sends straight to the bulb. For READING and MOVIE the
     * bulb's cached level is first taken from byte 5 of the framed packet.
     */
    public static void setMode(Mode mode, Bulb bulb) {
        // 일회성 모드는 bulb를 포함하면서 동작시켜야 한다.
        if (mode.getModeType().isOnceType()) {
            ModeType modeType = mode.getModeType();
            byte[] data = makeModeData(modeType, mode.getSetting());
            byte[] buf = BLEData.makeData(modeType.cmd(), data);
            if (modeType == ModeType.READING || modeType == ModeType.MOVIE) {
                bulb.setLightValue(buf[5]);
            }
            mBLEManager.sendData(bulb, buf);
        }
    }

    /**
     * Only non-once modes get link rows, and isSetMode stops a second row for the same mode and
     * bulb pair.
     */
    public static void addBulbInMode(Mode mode, Bulb bulb) {
        // mode에 포함될 전구를 등록한다.
        // modeId + bulbId
        if (!mode.getModeType().isOnceType() && !isSetMode(bulb, mode)) {
            // DB에 저장
            ContentValues modeBulbValues = new ContentValues();
            modeBulbValues.put("mode_id", mode.getId());
            modeBulbValues.put("bulb_id", bulb.getId());
            mResolver.insert(ModeBulbListDb.CONTENT_URI, modeBulbValues);

        }

    }

    /**
     * Deletes the link between this bulb and this mode through the given context's resolver. If
     * that leaves the mode with no bulbs, the mode is marked off through unsetMode(context, mode).
     */
    public static void removeBulbInMode(Context context, Mode mode, Bulb bulb) {

        Log.d(TAG, "dev.user > removeBulbInMode(mode.name) =-> " + mode.getModeName() + " : " + mode.getModeType());

        // DB삭제
        String where = "bulb_id=" + bulb.getId();
        where += " AND " + "mode_id=" + mode.getId();
        Log.d(TAG, "dev.user > removeBulbInMode(where) =-> " + where);
        int idx = context.getContentResolver().delete(ModeBulbListDb.CONTENT_URI, where, null);
        Log.d(TAG, "dev.user >삭제된 row  removeBulbInMode(deleted Row) =-> " + idx);

        Cursor c = context.getContentResolver()
                .query(ModeBulbListDb.CONTENT_URI, null, "mode_id=" + mode.getId(), null, null);
        if (c.getCount() == 0) {
            // 등록된 전구가 하나도 없다면 꺼야 한다.
            unsetMode(context, mode);
        }
        c.close();

    }

    public static void setMode(Mode mode, ArrayList<Bulb> bulbList) {
        Log.d(TAG, "setMode " + bulbList.size());
        try {
            ModeType modeType = mode.getModeType();
            // Bulb addresses are collected in list order for the service calls. Service-run types
            // get the addresses together with the packet; every other type goes straight to
            // BLEManager with one shared buffer.
            String[] address = new String[bulbList.size()];
            for (int i = 0; i < bulbList.size(); i++) {
                address[i] = bulbList.get(i).getAddress();
            }

            byte[] data = makeModeData(modeType, mode.getSetting());
            byte[] buf = BLEData.makeData(modeType.cmd(), data);
            // start mode 명령을 날린다.
            if (modeType == ModeType.CANDLE) {
                mMainActivity.getService().startCandleMode(mode.getId(), address, buf);
            } else if (modeType == ModeType.PLAY) {
                mMainActivity.getService().startPlayMode(mode.getId(), address, buf);
            } else if (modeType == ModeType.CURTESY) {
                mMainActivity.getService().startCurtesyMode(mode.getId(), address, buf);
            } else if (modeType == ModeType.NOTIFICATION) {
                mMainActivity.getService().startNotiMode(mode.getId(), address, buf);
            } else {
                if (modeType == ModeType.READING || modeType == ModeType.MOVIE || modeType == ModeType.CUSTOM) {

                    // For READING, MOVIE and CUSTOM the setting is also read as a comma-separated
                    // list of levels, one per bulb in the same order, so it needs at least as many
                    // entries as bulbList has bulbs.
                    String[] options = mode.getSetting().split(",");
                    Bulb b;
                    for (int i = 0; i < bulbList.size(); i++) {
                        b = bulbList.get(i);
                        // 조명 상태 업데이트
                        b.setLightValue(Integer.valueOf(options[i]));
                    }
                }
                mBLEManager.sendData(bulbList, buf);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * The clear payload is the command length filled with 0xff except for the last two bytes, the
     * second-to-last being 1; for a length of 8 that is six 0xff bytes, then 1, then 0. Non-timer
     * modes send nothing.
     */
    private static void unsetModeBulbs(Mode mode, ArrayList<Bulb> bulbList) {
        if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {
            ModeType modeType = mode.getModeType();
            byte[] data = new byte[modeType.cmd().getReqLength()];
            for (int i = 0; i < modeType.cmd().getReqLength() - 2; i++) {
                data[i] = (byte) 0xff;
            }
            data[modeType.cmd().getReqLength() - 2] = 1;
            byte[] buf = BLEData.makeData(modeType.cmd(), data);
            mBLEManager.sendData(bulbList, buf);
        }
    }

    /**
     * Sends both the GET_UP and SCHEDULE clear payloads to every loaded bulb, one group send per
     * type, without changing any mode row or link.
     */
    public static void unsetTimerModeAll() {

        SparseArray<Bulb> bulbSA = mDataManager.getBulbSparse();

        // 지워야할 전구 모음
        ArrayList<Bulb> bulbList = new ArrayList<>();

        // 일단 모두 추가
        for (int i = 0; i < bulbSA.size(); i++) {
            bulbList.add(bulbSA.valueAt(i));
        }

        Log.d(TAG, "dev.user > unsetTimerModeAll(지울조명개수) =-> " + bulbList.size());

        for (int i = 0; i < 2; i++) {

            ModeType modeType;
            if (i == 0) {
                modeType = ModeType.GET_UP;
            } else {
                modeType = ModeType.SCHEDULE;
            }

            byte[] data = new byte[modeType.cmd().getReqLength()];
            for (int j = 0; j < modeType.cmd().getReqLength() - 2; j++) {
                data[j] = (byte) 0xff;
            }
            data[modeType.cmd().getReqLength() - 2] = 1;
            byte[] buf = BLEData.makeData(modeType.cmd(), data);

            // unset을 보낸다
            mBLEManager.sendData(bulbList, buf);
        }

    }

    /**
     * Single-bulb form of unsetModeBulbs, with the same 0xff-filled payload and again only for
     * GET_UP and SCHEDULE.
     */
    private static void unsetModeBulb(Mode mode, Bulb bulb) {
        if (mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE) {
            ModeType modeType = mode.getModeType();
            byte[] data = new byte[modeType.cmd().getReqLength()];
            for (int i = 0; i < modeType.cmd().getReqLength() - 2; i++) {
                data[i] = (byte) 0xff;
            }
            data[modeType.cmd().getReqLength() - 2] = 1;
            byte[] buf = BLEData.makeData(modeType.cmd(), data);
            mBLEManager.sendData(bulb, buf);
        }
    }

    // 해당 bulb의 스케줄 설정을 해제한다.
    public static void unsetScheduleBulb(Bulb bulb) {

        // Always sends the SCHEDULE clear payload, whether or not the bulb is linked to a schedule
        // mode.
        ModeType modeType = ModeType.SCHEDULE;
        byte[] data = new byte[modeType.cmd().getReqLength()];
        for (int i = 0; i < modeType.cmd().getReqLength() - 2; i++) {
            data[i] = (byte) 0xff;
        }
        data[modeType.cmd().getReqLength() - 2] = 1;
        byte[] buf = BLEData.makeData(modeType.cmd(), data);
        mBLEManager.sendData(bulb, buf);

    }

    // bulb가 이미 모드에 등록된 bulb인지 확인하고 조명설정값에 diff가 있으면 제거한다.
    // return 0: avalible, -1: diff 자동 제거 했다.
    public static int checkBulbMode(Bulb bulb, boolean isSchedule, String schedule, boolean isGetUp, String getup) {
        // Uses the stored activity as the context for the overload below.
        return checkBulbMode(mMainActivity, bulb, isSchedule, schedule, isGetUp, getup);
    }

    public static int checkBulbMode(Context context, Bulb bulb, boolean isSchedule, String schedule, boolean isGetUp,
            String getup) {
        int ret = 0;

        Log.d(TAG, "setting // scedule : " + schedule + " getup : " + getup + " scheduleSet : " + isSchedule
                + " getupSet : " + isGetUp);

        // For each mode the bulb is linked to, compares the bulb's reported GET_UP or SCHEDULE
        // state with the stored running mode. On a mismatch it unlinks the bulb and returns -1;
        // otherwise it returns 0. getup is split on every linked mode row, so it must hold at
        // least "hour^minute".
        String where = "bulb_id=" + bulb.getId();
        Cursor bulbCursor = context.getContentResolver().query(ModeBulbListDb.CONTENT_URI, null, where, null, null);
        if (bulbCursor.getCount() != 0) {
            bulbCursor.moveToFirst();
            do {
                Cursor modeCursor = context.getContentResolver().query(ModeDb.CONTENT_URI, null,
                        "_id=" + bulbCursor.getInt(1), null, null);
                if (modeCursor.getCount() > 0) {
                    modeCursor.moveToFirst();
                    Mode mode = new Mode(context, modeCursor);

                    if (isGetUp && mode.getModeType() == ModeType.GET_UP) {
                        Log.d(TAG,
                                "2_GET_UP Setting diff:" + bulb.getAddress() + " " + (isGetUp ? "ON " : "OFF ") + getup
                                        + " id:" + mode.getId() + " " + mode.getSetting());
                    } else if (isSchedule && mode.getModeType() == ModeType.SCHEDULE) {
                        Log.d(TAG,
                                "2_SCHEDULE Setting diff:" + bulb.getAddress() + " " + (isSchedule ? "ON " : "OFF ")
                                        + schedule + " id:" + mode.getId() + " " + mode.getSetting());
                    }

                    String[] g = getup.split(SPLIT);
                    int getmin = Integer.parseInt(g[0]) * 60 + Integer.parseInt(g[1]);

                    String[] f = mode.getSetting().split(SPLIT);
                    Log.i(TAG,
                            "setting // modeSetting : " + mode.getSetting() + " modeStatus : " + mode.getIsStatus());

                    if (f.length > 0 && !"".equals(f[0])) {

                        // The stored start time minus the fade should equal the reported time in
                        // minutes. Mode "6^30^1800" gives min = 390 and fadeIn = 30, so a reported
                        // "6^0" (360 + 30 = 390) matches, while "7^0" (450) makes the bulb leave
                        // the mode.
                        if (mode.getModeType() == ModeType.GET_UP && mode.getIsStatus()) {
                            int min = Integer.valueOf(f[0]) * 60;
                            min += Integer.valueOf(f[1]);
                            int fadeIn = Integer.valueOf(f[2]) / 60;

                            // getup타임이 다르거나 getup설정이 다를때
                            if (isGetUp != mode.getIsStatus() || getmin + fadeIn != min) {
                                removeBulbInMode(context, mode, bulb);
                                Log.d(TAG, "GET_UP Setting different " + mode.getId() + " " + bulb.getAddress());
                                ret = -1;
                            }

                        } else if (mode.getModeType() == ModeType.SCHEDULE && mode.getIsStatus()) {
                            // A schedule matches when the stored setting begins with the reported
                            // string, so a report covering only the leading fields still matches.
                            if (isSchedule != mode.getIsStatus() || (!mode.getSetting().startsWith(schedule))) {

                                Log.d(TAG, "SCHEDULE Setting different " + mode.getId() + " " + bulb.getAddress());

                                removeBulbInMode(context, mode, bulb);
                                ret = -1;
                            }
                        }
                    }

                    modeCursor.close();
                }

            } while (bulbCursor.moveToNext());
        }
        bulbCursor.close();
        return ret;
    }

    /**
     * True when a link row exists for exactly this bulb and mode pair.
     */
    public static boolean isSetMode(Bulb bulb, Mode mode) {
        boolean ret = false;
        String where = "bulb_id=" + bulb.getId();
        where += " AND " + "mode_id=" + mode.getId();
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where, null, null);
        if (c.getCount() != 0) {
            ret = true;
        }
        c.close();

        return ret;
    }

    /**
     * sendPassword and sendUnsetPassword only hand the work to the BLE manager; saving the result
     * locally is left to setPassword and unsetPassword.
     */
    public static void sendPassword(Bulb bulb, int mPassword, BLEManager.SendDataListener listener) {
        mBLEManager.setPassword(bulb, mPassword, listener);
    }

    public static void sendUnsetPassword(ArrayList<Bulb> bulbList, BLEManager.SendDataListener listener) {
        mBLEManager.unsetPassword(bulbList, listener);
    }

    /**
     * Updates the model first and then the bulb row's password column with the same value.
     */
    public static void setPassword(Bulb bulb, int password) {
        bulb.setPassword(password);
        String where = "_id=" + bulb.getId();
        ContentValues values1 = new ContentValues();
        values1.put("password", password);
        mResolver.update(BulbDb.CONTENT_URI, values1, where, null);
    }

    public static void unsetPassword(Bulb bulb) {
        // Stores -1 in the model and the database; -1 still passes the "password above -2" filter
        // used by setAllOn, setAllOff and the group toggle.
        bulb.setPassword(-1);
        String where = "_id=" + bulb.getId();
        ContentValues values1 = new ContentValues();
        values1.put("password", -1);
        mResolver.update(BulbDb.CONTENT_URI, values1, where, null);
    }

    public static void requestPassword(Bulb bulb) {
        mBLEManager.requestPassword(bulb);
    }

    /**
     * Order matters: every mode is stopped while its links still exist, then all four tables are
     * emptied and refilled with defaults, the model is reloaded, and finally the BLE manager is
     * reset.
     */
    public static void resetAll() {
        // 먼저 등록된 모든 모드를 올 셧다운한다.
        for (int i = 0; i < mDataManager.getModeSparse().size(); i++) {
            unsetMode(mDataManager.getModeSparse().valueAt(i));
        }

        // 조명 클리어
        mResolver.delete(BulbDb.CONTENT_URI, null, null);
        // 모드 클리어
        mResolver.delete(ModeDb.CONTENT_URI, null, null);
        // 모드 등록 조명 클리어
        mResolver.delete(ModeBulbListDb.CONTENT_URI, null, null);
        // 방 클리어
        mResolver.delete(RoomDb.CONTENT_URI, null, null);

        // 디폴트 데이터 등록
        for (int i = 0; i < 4; i++) {
            // Four default rooms get fixed _id and roomlocation values 1 to 4, with names taken
            // from RoomDb.mDefaultRoomResList.
            ContentValues values = new ContentValues();
            values.put("_id", i + 1);
            values.put("roomlocation", i + 1);
            values.put("name", RoomDb.mDefaultRoomResList[i]);
            mResolver.insert(RoomDb.CONTENT_URI, values);
        }

        // 디폴트 데이터 등록
        ModeType[] types = ModeType.values();
        for (int i = 0; i < types.length; i++) {
            // A default row is inserted for every ModeType whose isMode() is true, except PLAY and
            // CUSTOM, using its ordinal and its default setting.
            if (types[i].isMode() && types[i].ordinal() != ModeType.PLAY.ordinal()
                    && types[i].ordinal() != ModeType.CUSTOM.ordinal()) {

                ContentValues modeValues = new ContentValues();
                modeValues.put("mode_type", types[i].ordinal());
                modeValues.put("setting", types[i].getDefaultSet());
                mResolver.insert(ModeDb.CONTENT_URI, modeValues);
            }
        }

        // control 데이터 리프레시
        mDataManager.readDB();

        mBLEManager.reset();
    }

    /**
     * Same as resetAll except that rooms with _id 10 or below are kept, no default rooms are
     * inserted, and the BLE manager is not reset.
     */
    public static void resetExceptReset() {
        // 먼저 등록된 모든 모드를 올 셧다운한다.
        for (int i = 0; i < mDataManager.getModeSparse().size(); i++) {
            unsetMode(mDataManager.getModeSparse().valueAt(i));
        }

        // 조명 클리어
        mResolver.delete(BulbDb.CONTENT_URI, null, null);
        // 모드 클리어
        mResolver.delete(ModeDb.CONTENT_URI, null, null);
        // 모드 등록 조명 클리어
        mResolver.delete(ModeBulbListDb.CONTENT_URI, null, null);
        // 방 클리어
        mResolver.delete(RoomDb.CONTENT_URI, "_id>10", null);

        // 디폴트 데이터 등록
        ModeType[] types = ModeType.values();
        for (int i = 0; i < types.length; i++) {
            if (types[i].isMode() && types[i].ordinal() != ModeType.PLAY.ordinal()
                    && types[i].ordinal() != ModeType.CUSTOM.ordinal()) {

                ContentValues modeValues = new ContentValues();
                modeValues.put("mode_type", types[i].ordinal());
                modeValues.put("setting", types[i].getDefaultSet());
                mResolver.insert(ModeDb.CONTENT_URI, modeValues);
            }
        }

        // control 데이터 리프레시
        mDataManager.readDB();
    }

    ///////////////////////////////////////////////////
    // 서비스 관련
    ///////////////////////////////////////////////////
    /*
     * 펌웨어 업그레이드!
     */
    public static void updateBulb(Bulb bulb, String path) {
        Log.d(TAG, "dev.user > updateBulb(bulb, version) =-> ");
        LogWriter.getInstance().writeLog("Control.java > updateBulb : 시작------------");
        // Firmware update for one bulb: its address is wrapped in a one-element array for the
        // service's list call. A RemoteException is printed and not passed on.
        String[] address = new String[1];
        address[0] = bulb.getAddress();
        try {
            mMainActivity.getService().updateBulbs(address, path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /*
     * 펌웨어 업그레이드!
     */
    public static void updateBulbAll(String path, ArrayList<Integer> idList) {
        // Each id is mapped to an address through the loaded bulb table, so every id in the list
        // must belong to a loaded bulb.
        SparseArray<Bulb> bs = mDataManager.getBulbSparse();
        String[] address = new String[idList.size()];
        for (int i = 0; i < idList.size(); i++) {
            Bulb b = bs.get(idList.get(i));
            address[i] = b.getAddress();
        }
        try {
            mMainActivity.getService().updateBulbs(address, path);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static void clearCommand(Bulb bulb) {
        if (mBLEManager != null) {
            mBLEManager.clearCommand(bulb);
        }
    }

    public static void setMotionCalibrationValue(int _value) {
        if (mMainActivity != null) {
            try {
                mMainActivity.getService().setMotionCalibrationValue(_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setCandleCalibrationValue(int _value) {
        if (mMainActivity != null) {
            try {
                mMainActivity.getService().setCandleCalibrationValue(_value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void setBLEManager(BLEManager _ble) {
        // Sets the manager only when none is stored yet; once init or an earlier call has set one,
        // a later call does not replace it.
        if (mBLEManager == null) {
            mBLEManager = _ble;
        }
    }

    /**
     * Makes the given bulbs the only ones flagged for this widget: the flag is first cleared on
     * every bulb row, since the null where matches all rows, and then set per id. An empty list
     * leaves no bulb flagged.
     */
    public static void on2x1WidgetBulb(ArrayList<Integer> idList) {
        ContentValues values1 = new ContentValues();
        values1.put("widget2x1", 0);
        mResolver.update(BulbDb.CONTENT_URI, values1, null, null);

        for (int i = 0; i < idList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widget2x1", 1);
            String where1 = "_id=" + String.valueOf(idList.get(i));
            mResolver.update(BulbDb.CONTENT_URI, values, where1, null);
        }
    }

    /**
     * Room version with one selected room: every room is cleared, then only the given id is
     * flagged.
     */
    public static void on2x1WidgetRoom(int id) {
        ContentValues values1 = new ContentValues();
        values1.put("widget2x1", 0);
        mResolver.update(RoomDb.CONTENT_URI, values1, null, null);

        ContentValues values = new ContentValues();
        values.put("widget2x1", 1);
        String where1 = "_id=" + id;
        mResolver.update(RoomDb.CONTENT_URI, values, where1, null);
    }

    /**
     * Same clear-then-set pattern as the 2x1 bulb widget, on the widget4x1 column.
     */
    public static void on4x1WidgetBulb(ArrayList<Integer> idList) {
        ContentValues values1 = new ContentValues();
        values1.put("widget4x1", 0);
        mResolver.update(BulbDb.CONTENT_URI, values1, null, null);

        for (int i = 0; i < idList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widget4x1", 1);
            String where1 = "_id=" + String.valueOf(idList.get(i));
            mResolver.update(BulbDb.CONTENT_URI, values, where1, null);
        }
    }

    /**
     * Same pattern for rooms on the widget4x1 column, allowing several selected rooms.
     */
    public static void on4x1WidgetRoom(ArrayList<Integer> idList) {
        ContentValues values1 = new ContentValues();
        values1.put("widget4x1", 0);
        mResolver.update(RoomDb.CONTENT_URI, values1, null, null);

        for (int i = 0; i < idList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widget4x1", 1);
            String where1 = "_id=" + String.valueOf(idList.get(i));
            mResolver.update(RoomDb.CONTENT_URI, values, where1, null);
        }
    }

    /**
     * Both flags are cleared on every bulb in one update, then widget4x2 and widgetdim are set
     * from their own lists, so a bulb can carry either flag or both.
     */
    public static void on4x2WidgetBulb(ArrayList<Integer> idList, ArrayList<Integer> idDimList) {
        ContentValues values1 = new ContentValues();
        values1.put("widget4x2", 0);
        values1.put("widgetdim", 0);
        mResolver.update(BulbDb.CONTENT_URI, values1, null, null);

        for (int i = 0; i < idList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widget4x2", 1);
            String where1 = "_id=" + String.valueOf(idList.get(i));
            mResolver.update(BulbDb.CONTENT_URI, values, where1, null);
        }

        for (int i = 0; i < idDimList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widgetdim", 1);
            String where1 = "_id=" + String.valueOf(idDimList.get(i));
            mResolver.update(BulbDb.CONTENT_URI, values, where1, null);
        }
    }

    /**
     * Rooms take a list for widget4x2 but only one id for widgetdim, after both columns are
     * cleared on every room.
     */
    public static void on4x2WidgetRoom(ArrayList<Integer> idList, int dimId) {
        ContentValues values1 = new ContentValues();
        values1.put("widget4x2", 0);
        values1.put("widgetdim", 0);
        mResolver.update(RoomDb.CONTENT_URI, values1, null, null);

        for (int i = 0; i < idList.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("widget4x2", 1);
            String where1 = "_id=" + String.valueOf(idList.get(i));
            mResolver.update(RoomDb.CONTENT_URI, values, where1, null);
        }

        ContentValues values = new ContentValues();
        values.put("widgetdim", 1);
        String where1 = "_id=" + dimId;
        mResolver.update(RoomDb.CONTENT_URI, values, where1, null);
    }

    public static Room getRoom(int roomId) {
        return mDataManager.getRoomSparse().get(roomId);
    }

    /**
     * Writes the raw int into mode_type; addNewMode and the reset methods store ModeType ordinals
     * there, so callers are expected to pass an ordinal.
     */
    public static void updateModeType(int modeId, int modeType) {

        ContentValues values = new ContentValues();
        values.put("mode_type", modeType);
        String where = "_id=" + modeId;
        mResolver.update(ModeDb.CONTENT_URI, values, where, null);

    }

    /**
     * For each loaded bulb this deletes its link to the mode, then checks whether the mode has any
     * links left; once none remain, unsetMode(context, mode) marks it off.
     */
    public static void resetCustomMode(Context context, Mode mode) {
        for (int i = 0; i < mDataManager.getBulbSparse().size(); i++) {
            Bulb bulb = mDataManager.getBulbSparse().valueAt(i);
            // 조명에서 제거
            String where = "bulb_id=" + bulb.getId();
            where += " AND " + "mode_id=" + mode.getId();
            context.getContentResolver().delete(ModeBulbListDb.CONTENT_URI, where, null);

            Cursor c = context.getContentResolver()
                    .query(ModeBulbListDb.CONTENT_URI, null, "mode_id=" + mode.getId(), null, null);
            if (c.getCount() == 0) {
                // 등록된 전구가 하나도 없다면 꺼야 한다.
                unsetMode(context, mode);
            }
            c.close();
        }
    }

    /**
     * Unlike addNewMode, the setting is neither checked nor clamped and bulb clashes are not
     * checked: only a null setting is refused, with -2. Otherwise the new mode row id is returned.
     */
    public static int addNewCustomMode(String modeName, ModeType modeType, ArrayList<Bulb> bulbIDList, String setting) {
        int newRowID;

        if (setting == null) {
            newRowID = -2;
        } else {
            // 본격 저장
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_type", modeType.ordinal());
            modeValues.put("mode_on", 0);
            modeValues.put("mode_user_name", modeName);
            modeValues.put("setting", setting);
            Uri row = mResolver.insert(ModeDb.CONTENT_URI, modeValues);
            newRowID = Integer.parseInt(row.getLastPathSegment());

            for (int i = 0; i < bulbIDList.size(); i++) {
                // DB에 저장
                ContentValues modeBulbValues = new ContentValues();
                modeBulbValues.put("mode_id", newRowID);
                modeBulbValues.put("bulb_id", bulbIDList.get(i).getId());
                mResolver.insert(ModeBulbListDb.CONTENT_URI, modeBulbValues);
            }

            mDataManager.readDB();
        }
        return newRowID;
    }

    /**
     * Returns 0, -2 or -1 like updateMode, but the setting goes in without checkModeSettings, and
     * the given name is stored instead of the mode's current one.
     */
    public static int updateCustomMode(Mode mode, ArrayList<Bulb> bulbIDList, String setting, String modeName) {
        int ret = 0;
        // setting체크
        if (setting == null) {
            ret = -2;
        }
        // 모드와 전구의 관련 체크
        else if (!checkModeBulbs(mode.getId(), mode.getModeType(), bulbIDList)) {
            ret = -1;
        } else {
            Log.d(TAG, "dev.user > updateMode(1036 본격 저장) =-> ");
            // 본격 저장
            String where = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_user_name", modeName);
            modeValues.put("setting", setting);
            int cnt = mResolver.update(ModeDb.CONTENT_URI, modeValues, where, null);
            Log.d(TAG, "" + cnt);
            mode.setSetting(setting);
            if (bulbIDList != null) {
                updateModeBulb(mode, bulbIDList);
            }

            mDataManager.readDB();
        }

        return ret;
    }

    public static void setCustomMode(Mode mode) {
        String where = "mode_id=" + mode.getId();
        Cursor c = mResolver.query(ModeBulbListDb.CONTENT_URI, null, where, null, null);

        // 현재 모드에 사용되는 전구 등록
        ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
        if (c.getCount() != 0) {
            c.moveToFirst();
            do {
                Bulb bulb = getBulb(c.getInt(2));
                if (bulb != null) {
                    bulbList.add(bulb);
                }
            } while (c.moveToNext());

            // 모드 설정 ....
            ModeType modeType = mode.getModeType();

            String[] address = new String[bulbList.size()];
            for (int i = 0; i < bulbList.size(); i++) {
                address[i] = bulbList.get(i).getAddress();
            }

            // Each bulb gets its own level from the comma-separated setting, in link order,
            // through setLightValue(Bulb, int), which sends a DIMMING packet and sets the cached
            // level again. The setting needs at least one entry per linked bulb.
            if (modeType == ModeType.READING || modeType == ModeType.MOVIE || modeType == ModeType.CUSTOM) {

                String[] options = mode.getSetting().split(",");
                Bulb b;
                for (int i = 0; i < bulbList.size(); i++) {
                    b = bulbList.get(i);
                    // 조명 상태 업데이트
                    b.setLightValue(Integer.valueOf(options[i]));
                    setLightValue(bulbList.get(i), Integer.valueOf(options[i]));
                }
            }

            mode.setIsState(true);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 1);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        } else {
            mode.setIsState(false);
            String modeWhere = "_id=" + mode.getId();
            ContentValues modeValues = new ContentValues();
            modeValues.put("mode_on", 0);
            mResolver.update(ModeDb.CONTENT_URI, modeValues, modeWhere, null);
        }
        c.close();
    }

    public static ArrayList<Integer> getBulbListCurtesyModeOn() {
        ArrayList<Integer> bulbList = new ArrayList<Integer>();
        Integer[] address = null;
        // Finds CURTESY modes marked on, reading column 0 as the mode id and column 4 as its
        // setting. For each one it loads Bulb objects from the bulb rows linked to it and calls
        // getBulbController for each; the controller returned is not kept.
        String whereCurtesy = "mode_on=1 AND " + "mode_type=" + ModeType.CURTESY.ordinal();
        Cursor notiCurtesyCursor = mResolver.query(ModeDb.CONTENT_URI, null, whereCurtesy, null, null);
        if (notiCurtesyCursor.getCount() > 0) {
            notiCurtesyCursor.moveToFirst();
            do {
                int modeId = notiCurtesyCursor.getInt(0);
                Cursor myCursor = mResolver.query(ModeBulbListDb.CONTENT_URI, null, "mode_id=" + modeId, null, null);
                Log.d(TAG, "mode Id:" + modeId + " bulb Count:" + myCursor.getCount());
                if (myCursor.getCount() > 0) {
                    myCursor.moveToFirst();
                    ArrayList<Bulb> bList = new ArrayList<Bulb>();
                    do {
                        int bulbId = myCursor.getInt(2);
                        Cursor bulbCursor = mResolver.query(BulbDb.CONTENT_URI, null, "_id=" + bulbId, null, null);
                        Log.d(TAG, "bulb Id:" + bulbId);
                        if (bulbCursor.getCount() > 0) {
                            bulbCursor.moveToFirst();
                            Bulb tempBulb = new Bulb(bulbCursor, mMainActivity.getApplicationContext());
                            bList.add(tempBulb);
                            mBLEManager.getBulbController(tempBulb);
                        }
                        bulbCursor.close();
                    } while (myCursor.moveToNext());

                    byte[] buf = makeModeData(ModeType.CURTESY, notiCurtesyCursor.getString(4));
                    BLEData.makeData(BLECommand.CURTESY, buf);
                    Log.d(TAG, "bulbSize" + bList.size());
                    // address is replaced for every mode that has linked bulbs, so the ids
                    // returned come from the last such mode in cursor order.
                    address = new Integer[bList.size()];
                    for (int i = 0; i < bList.size(); i++) {
                        address[i] = bList.get(i).getId();
                    }
                }
                myCursor.close();
            } while (notiCurtesyCursor.moveToNext());
        }
        // 켜진 배려 모드가 없으면 빈 목록을 돌려준다.
        if (address != null) {
            for (int i = 0; i < address.length; i++) {
                bulbList.add(address[i]);
            }
        }
        return bulbList;
    }

}
