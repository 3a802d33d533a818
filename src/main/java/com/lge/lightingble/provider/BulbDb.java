/*
 * Defines the bulb table: its column names, their zero-based cursor indexes, a content URI and the
 * SQL that creates and rebuilds the table. Each COLUMN_ constant equals the position of its column
 * in DATABASE_CREATE, so a cursor over all columns in table order can be read by index.
 * DatabaseHelper calls onCreate and onUpgrade.
 */
package com.lge.lightingble.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class BulbDb {

    private static final String TAG = "BulbDb";
    public static final String SQLITE_TABLE = "bulb";

    public static final String KEY_ID = "_id";
    /**
     * The indexes follow the CREATE order, for example name at 6 after light_value at 5. Adding or
     * moving a column means renumbering every later index.
     */
    public static final int COLUMN_ID = 0;

    public static final String KEY_ADDRESS = "address";
    public static final int COLUMN_ADDRESS = 1;

    public static final String KEY_ROOM_ID = "room_id";
    public static final int COLUMN_ROOM_ID = 2;

    public static final String KEY_LOCATION = "location";
    public static final int COLUMN_LOCATION = 3;

    public static final String KEY_TYPE = "type";
    public static final int COLUMN_TYPE = 4;

    public static final String KEY_LIGHT_VALUE = "light_value";
    public static final int COLUMN_LIGHT_VALUE = 5;

    public static final String KEY_NAME = "name";
    public static final int COLUMN_NAME = 6;

    public static final String KEY_PASSWORD = "password";
    public static final int COLUMN_PASSWORD = 7;

    public static final String KEY_WIDGET2X1 = "widget2x1";
    public static final int COLUMN_WIDGET2X1 = 8;

    public static final String KEY_WIDGET4X1 = "widget4x1";
    public static final int COLUMN_WIDGET4X1 = 9;

    public static final String KEY_WIDGET4X2 = "widget4x2";
    public static final int COLUMN_WIDGET4X2 = 10;

    public static final String KEY_WIDGETDIM = "widgetdim";
    public static final int COLUMN_WIDGETDIM = 11;

    /**
     * The URI is built from the table name, so its path always matches SQLITE_TABLE.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.lge.lightingble.provider.LGLighting/" + SQLITE_TABLE);

    /**
     * Address and name are declared TEXT so they keep text affinity. STRING is not a SQLite type
     * keyword, so the password column, which holds an int, gets numeric affinity.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE if not exists bulb (" +
            KEY_ID + " integer PRIMARY KEY autoincrement," +
            KEY_ADDRESS + " TEXT ," +
            KEY_ROOM_ID + " INTEGER," +
            KEY_LOCATION + " INTEGER ," +
            KEY_TYPE + " INTEGER ," +
            KEY_LIGHT_VALUE + " INTEGER ," +
            KEY_NAME + " TEXT ," +
            KEY_PASSWORD + " STRING, " +
            KEY_WIDGET2X1 + " INTEGER, " +
            KEY_WIDGET4X1 + " INTEGER, " +
            KEY_WIDGET4X2 + " INTEGER, " +
            KEY_WIDGETDIM + " INTEGER);";


    public static void onCreate(SQLiteDatabase database) {
        // Because the statement uses "if not exists", calling it again on an existing table
        // changes nothing.
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Any version increase drops the table and recreates it empty, so stored bulbs are lost
        // rather than migrated. Equal versions leave the table untouched.
        if (newVersion > oldVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(database);
        }
    }
}
