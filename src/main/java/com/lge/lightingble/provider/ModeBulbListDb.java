/*
 * Defines the mode_bulb_list table, which stores pairs of mode_id and bulb_id integers, along with
 * its column indexes, content URI and the SQL that creates and rebuilds it.
 */
package com.lge.lightingble.provider;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ModeBulbListDb {

    private static final String TAG = "ModeBulbListDb";
    public static final String SQLITE_TABLE = "mode_bulb_list";

    public static final String KEY_ID = "_id";
    public static final int COLUMN_ID = 0;

    public static final String KEY_MODE_ID = "mode_id";
    public static final int COLUMN_MODE_ID = 1;

    public static final String KEY_BULB_ID = "bulb_id";
    public static final int COLUMN_BULB_ID = 2;

    public static final Uri CONTENT_URI = Uri.parse("content://com.lge.lightingble.provider.LGLighting/" + SQLITE_TABLE);

    /**
     * No unique or foreign key constraint is declared, so the same pair can be stored twice and
     * the ids need not match any mode or bulb row.
     */
    private static final String DATABASE_CREATE = "CREATE TABLE if not exists mode_bulb_list (" +
            KEY_ID + " integer PRIMARY KEY autoincrement," +
            KEY_MODE_ID + " INTEGER ," +
            KEY_BULB_ID + " INTEGER );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // A version increase drops every stored pair, and no rows are seeded back.
        if (newVersion > oldVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(database);
        }
    }
}
