/*
 * Defines the room table and seeds it with the default rooms from mDefaultRoomResList when the
 * table is created. Each seeded room gets an id and a roomlocation equal to its position plus one,
 * and the other columns stay null. onUpgrade drops and reseeds the table, so renamed or added
 * rooms are lost.
 */
package com.lge.lightingble.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class RoomDb {

    private static final String TAG = "RoomDb";
    public static final String SQLITE_TABLE = "room";

    public static final String KEY_ID = "_id";
    public static final int COLUMN_ID = 0;

    /**
     * This value is stored under the column name channel. The column is declared STRING, so it
     * gets numeric affinity.
     */
    public static final String KEY_BACKGROUND = "channel";
    public static final int COLUMN_BACKGROUND = 1;

    public static final String KEY_NAME = "name";
    public static final int COLUMN_NAME = 2;

    public static final String KEY_OPENED = "opened";
    /**
     * Index 3 belongs to the opened column.
     */
    public static final int COLUMN_EXPEND = 3;

    public static final String KEY_WIDGET2X1 = "widget2x1";
    public static final int COLUMN_WIDGET2X1 = 4;

    public static final String KEY_WIDGET4X1 = "widget4x1";
    public static final int COLUMN_WIDGET4X1 = 5;

    public static final String KEY_WIDGET4X2 = "widget4x2";
    public static final int COLUMN_WIDGET4X2 = 6;

    public static final String KEY_WIDGETDIM = "widgetdim";
    public static final int COLUMN_WIDGETDIM = 7;

    public static final String KEY_ROOMLOCATION = "roomlocation";
    public static final int COLUMN_ROOMLOCATION = 8;


    public static final Uri CONTENT_URI = Uri.parse("content://com.lge.lightingble.provider.LGLighting/" + SQLITE_TABLE);

    private static final String DATABASE_CREATE = "CREATE TABLE if not exists room (" +
            KEY_ID + " integer PRIMARY KEY autoincrement," +
            KEY_BACKGROUND + " STRING," +
            KEY_NAME + " TEXT," +
            KEY_OPENED + " INTEGER, " +
            KEY_WIDGET2X1 + " INTEGER, " +
            KEY_WIDGET4X1 + " INTEGER, " +
            KEY_WIDGET4X2 + " INTEGER, " +
            KEY_WIDGETDIM + " INTEGER, " +
            KEY_ROOMLOCATION + " INTEGER );";


    /**
     * Order matters, because a room's position in this array becomes its id and its location.
     */
    public static final String[] mDefaultRoomResList = { "내방", "큰방", "주방", "화장실"};

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);

        // Seed the default rooms with ids and locations starting at 1
        for(int i=0; i<mDefaultRoomResList.length; i++) {
            ContentValues values = new ContentValues();
            // Explicit ids start at 1: i = 0 gives _id 1 and roomlocation 1, and i = 3 gives 4 and
            // 4. With AUTOINCREMENT, later inserts that omit an id continue from 5.
            values.put(KEY_ID, i + 1);
            values.put(KEY_ROOMLOCATION, (i+1));
            values.put(KEY_NAME, mDefaultRoomResList[i]);
            database.insert(SQLITE_TABLE,null,values);
        }
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version increase discards all rooms and restores only the defaults.
        if (newVersion > oldVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(database);
        }
    }
}
