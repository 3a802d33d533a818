/*
 * Keeps an append-only log of events in a SQLite table named event inside event.db, at schema
 * version 2, behind one shared instance. getInstance opens the writable database the first time it
 * is called, so write and query depend on getInstance having run first; the synchronized methods
 * share that single database handle.
 */
package com.lge.lightingble.data.gateway.lmc;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Calendar;

public class EventManager {
    private static final String TAG = EventManager.class.getSimpleName();

    private static EventManager instance = null;
    private SQLiteDatabase db = null;

    private EventManager() {
    }

    /**
     * Every call goes through init, which opens the database only if no handle is open yet.
     */
    public static EventManager getInstance(Context context) {
        if (instance == null) {
            instance = new EventManager();
        }
        instance.init(context);
        return instance;
    }

    /**
     * The null check means later calls reuse the open handle and ignore the context they are
     * given.
     */
    private synchronized void init(Context context) {
        if (db == null) {
            db = new LogDatabaseOpenHelper(context, "event.db", null, 2).getWritableDatabase();
        }
    }

    /**
     * Stores the calendar as epoch milliseconds, so for example a Calendar at 1000 ms is saved as
     * 1000 next to the event text.
     */
    public synchronized void write(Calendar today, String event) {
        ContentValues cv = new ContentValues();
        cv.put("timestamp", today.getTimeInMillis());
        cv.put("event", event);

        db.insert("event", null, cv);
    }

    /**
     * Returns every row, oldest first; the caller owns the cursor and must close it.
     */
    public synchronized Cursor query() {
        Cursor cursor = db.rawQuery("SELECT * FROM event ORDER BY timestamp", null);
        return cursor;
    }

    private class LogDatabaseOpenHelper extends SQLiteOpenHelper {

        public LogDatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The _id column is autoincrementing, so ids are not reused after rows are deleted;
            // both data columns reject null.
            db.execSQL("CREATE TABLE event ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "timestamp LONG NOT NULL,"
                    + "event TEXT NOT NULL"
                    + ");");
            Log.d(TAG, "table event created");
        }

        /**
         * An upgrade only writes a log line, so an existing table is left exactly as it was.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "database upgraded from " + oldVersion + " to " + newVersion);
        }

    }
}
