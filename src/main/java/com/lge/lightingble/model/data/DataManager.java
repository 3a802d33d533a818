/*
 * Loads bulbs, rooms and modes from three content providers into SparseArrays keyed by id. It
 * groups bulbs per room and builds a list of SortedBulb groups in room order. readDB runs at
 * construction and can run again, carrying over the live light level and connection state of bulbs
 * already loaded. The getters return the live collections, which each readDB clears and refills.
 * resume and destory pass through to BLEManager.
 */
package com.lge.lightingble.model.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;

import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.provider.BulbDb;
import com.lge.lightingble.provider.ModeDb;
import com.lge.lightingble.provider.RoomDb;
import com.lge.lightingble.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DataManager{
    private static final String TAG = "DataManager";
    
    private ContentResolver mResolver = null;
    private MainActivity mContext = null;
    private BLEManager mBLEManager = null;
    private SparseArray<Room> mRoomSparse = new SparseArray<Room>();
    private SparseArray<Bulb> mBulbSparse = new SparseArray<Bulb>();
    private SparseArray<Mode> mModeSparse = new SparseArray<Mode>();
    
    private ArrayList<SortedBulb> mSortedBulbList = new ArrayList<SortedBulb>();
    private SparseArray<ArrayList<Bulb>> mRoomBulbList = new SparseArray<ArrayList<Bulb>>();
    
    public DataManager(MainActivity context, BLEManager zigbeeManager) {
        mContext = context;
        mBLEManager = zigbeeManager;
        mResolver = context.getContentResolver();
        readDB();
    }
    
    public SparseArray<ArrayList<Bulb>>getRoomBulbList() {
        return mRoomBulbList;
    }
    
    public void resume() {
        mBLEManager.connect(mContext);
    }
    
    /**
     * Drops the BLEManager reference, so resume must not be called after this.
     */
    public void destory() {
        mBLEManager.disconnect();
        mBLEManager = null;
    }
    
    /**
     * Synchronized so that two reloads cannot interleave their clearing and filling of the shared
     * collections.
     */
    public synchronized void readDB() {
        mRoomSparse.clear();
        SparseArray<Bulb> tempBulbSparse = new SparseArray<Bulb>();
        // Snapshots the previously loaded bulbs before clearing; the catch copies entries one by
        // one where SparseArray.clone is not available at run time.
        if (mBulbSparse.size() > 0) {
            try {
                tempBulbSparse = mBulbSparse.clone();
            } catch (NoSuchMethodError e) {
                for (int i = 0; i < mBulbSparse.size(); i++) {
                    tempBulbSparse.put(mBulbSparse.keyAt(i), mBulbSparse.valueAt(i));
                }
            }
        }
        mBulbSparse.clear();
        mModeSparse.clear();
        mSortedBulbList.clear();
        mRoomBulbList.clear();
        Cursor bulbCr = mResolver.query(BulbDb.CONTENT_URI, null, null, null, "location ASC");
        Log.d(TAG, "Bulb Count:" + bulbCr.getCount());
        if (bulbCr.getCount() > 0) {
            bulbCr.moveToFirst();
            do {
                Bulb bulb = new Bulb(bulbCr, mContext);
                // The light value is restored before the connection. While the new bulb is still
                // disconnected, setLightValue only stores the value without notifying or starting
                // the service. setConnect(false) is then a no-op because the new bulb already
                // starts disconnected.
                if (tempBulbSparse.get(bulb.getId()) != null) {
                    bulb.setLightValue(tempBulbSparse.get(bulb.getId()).getLightValue());
                    bulb.setConnect(tempBulbSparse.get(bulb.getId()).isConnect());
                }
                // Rows come in location order rather than id order; SparseArray.append still keeps
                // keys sorted when one arrives out of order.
                mBulbSparse.append(bulb.getId(), bulb);
                int roomId = bulb.getRoomId();
                ArrayList<Bulb> bulbList = mRoomBulbList.get(roomId);
                if(bulbList != null) {
                    bulbList.add(bulb);
                } else {
                    bulbList = new ArrayList<Bulb>();
                    bulbList.add(bulb);
                    mRoomBulbList.put(roomId, bulbList);
                }
            } while (bulbCr.moveToNext());
            // Each room's list is sorted by BulbSortCompare, and the bulb rows already came in
            // ascending location order.
            for (int i= 0; i < mRoomBulbList.size(); i++) {
                ArrayList<Bulb> bulbList = mRoomBulbList.valueAt(i);
                if(bulbList != null) {
                    Collections.sort(bulbList, new BulbSortCompare());
                }
            }
        }
        bulbCr.close();
        // Only rooms with at least one bulb get a bulb count and a SortedBulb entry, so
        // mSortedBulbList follows room location order and skips empty rooms. Bulbs whose room id
        // has no room row stay in mRoomBulbList but appear in no group.
        Cursor roomCr = mResolver.query(RoomDb.CONTENT_URI, null, null, null, "roomlocation ASC");
        if (roomCr.getCount() > 0) {
            roomCr.moveToFirst();
            do {
                Room room = new Room(roomCr);
                mRoomSparse.put(room.getId(), room);
                ArrayList<Bulb> bulbList = mRoomBulbList.get(room.getId());
                if (bulbList != null) {
                    room.setBulbCount(bulbList.size());
                    mSortedBulbList.add(new SortedBulb(room, bulbList));
                }
            } while (roomCr.moveToNext());
        }
        roomCr.close();
        
        // Modes are read in provider order; Mode's cursor constructor resolves default names
        // through the activity's resources.
        Cursor modeCr = mResolver.query(ModeDb.CONTENT_URI, null, null, null, null);
        if (modeCr.getCount() > 0) {
            modeCr.moveToFirst();
            do {
                Mode mode = new Mode(mContext, modeCr);
                mModeSparse.put(mode.getId(), mode);
            } while (modeCr.moveToNext());
        }
        modeCr.close();
    }

    public ArrayList<SortedBulb> getSortedBulbList() {
        return mSortedBulbList;
    }
       
    public SparseArray<Room> getRoomSparse() {
        return mRoomSparse;
    }
    
    public Room getRoom(int id) {
        return mRoomSparse.get(id);
    }
    
    public SparseArray<Bulb> getBulbSparse() {
        return mBulbSparse;
    }
    
    public SparseArray<Mode> getModeSparse() {
        return mModeSparse;
    }
    
    public Bulb getBulb(int id) {
        return mBulbSparse.get(id);
    }
    
    /**
     * Linear scan returning the first bulb whose address equals the argument, or null when none
     * matches.
     */
    public Bulb getBulb(String bulbAddress) {
        Bulb bulb = null;
        for (int i = 0; i < mBulbSparse.size(); i++) {
            if (mBulbSparse.valueAt(i).getAddress().equals(bulbAddress)) {
                bulb = mBulbSparse.valueAt(i);
                break;
            }
        }
        return bulb;
    }
    
    /**
     * Returns 1 only when lhs has the larger location, and 0 in every other case.
     */
    class BulbSortCompare implements Comparator<Bulb> {

        @Override
        public int compare(Bulb lhs, Bulb rhs) {
            if(lhs.mLocation > rhs.mLocation) {
                return 1;
            } else {
                return 0;
            }
        }
        
    }
}
