/*
 * Defines the mode table and fills it with one default row per built-in mode when the table is
 * created. Rows store a ModeType by its ordinal plus that mode's default setting. onUpgrade
 * rebuilds and reseeds the table, which discards user edits.
 */
package com.lge.lightingble.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.lge.lightingble.model.data.ModeType;

public class ModeDb {

    private static final String TAG = "ModeDb";
    public static final String SQLITE_TABLE = "mode";

    public static final String KEY_ID = "_id";
    public static final int COLUMN_ID = 0;

    public static final String KEY_MODE_TYPE = "mode_type";
    public static final int COLUMN_MODE_TYPE = 1;

    public static final String KEY_MODE_ON = "mode_on";
    public static final int COLUMN_MODE_ON = 2;

    public static final String KEY_MODE_USER_NAME = "mode_user_name";
    public static final int COLUMN_MODE_USER_NAME = 3;

    public static final String KEY_SETTING = "setting";
    public static final int COLUMN_SETTING = 4;

    public static final Uri CONTENT_URI = Uri.parse("content://com.lge.lightingble.provider.LGLighting/" + SQLITE_TABLE);

    private static final String DATABASE_CREATE = "CREATE TABLE if not exists mode (" +
            KEY_ID + " integer PRIMARY KEY autoincrement," +
            KEY_MODE_TYPE + " INTEGER ," +
            KEY_MODE_ON + " INTEGER," +
            KEY_MODE_USER_NAME + " TEXT ," +
            KEY_SETTING + " STRING );";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);

        // Seed one row per built-in mode, excluding PLAY and CUSTOM
        ModeType[] mt_array = ModeType.values();
        for(int i=0; i<mt_array.length; i++) {
            // The seed keeps every ModeType whose isMode() is true except PLAY and CUSTOM. mode_on
            // and mode_user_name stay null in the seeded rows.
            if(mt_array[i].isMode() && mt_array[i].ordinal() != ModeType.PLAY.ordinal() && mt_array[i].ordinal() != ModeType.CUSTOM.ordinal()) {
                ContentValues values = new ContentValues();
                // Storing the ordinal ties each row to the enum's declaration order, so reordering
                // or inserting ModeType constants changes what existing rows mean.
                values.put(KEY_MODE_TYPE,mt_array[i].ordinal());
                values.put(KEY_SETTING,mt_array[i].getDefaultSet());
                database.insert(SQLITE_TABLE,null,values);
            }
        }

    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + SQLITE_TABLE);
            onCreate(database);
        }
    }
}
