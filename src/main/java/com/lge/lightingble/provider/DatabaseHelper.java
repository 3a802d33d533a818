/*
 * Opens the app's SQLite database and hands schema work to the four table classes, each of which
 * creates or rebuilds its own table.
 */
package com.lge.lightingble.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "LGLightingDB";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes every table and
     * recreates it with its seed rows.
     */
    private static final int DATABASE_VERSION = 2;
    private Context mContext = null;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        BulbDb.onCreate(db);
        ModeDb.onCreate(db);
        RoomDb.onCreate(db);
        ModeBulbListDb.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each table class checks newVersion > oldVersion itself, and that check holds whenever
        // SQLiteOpenHelper calls onUpgrade.
        BulbDb.onUpgrade(db, oldVersion, newVersion);
        ModeDb.onUpgrade(db, oldVersion, newVersion);
        RoomDb.onUpgrade(db, oldVersion, newVersion);
        ModeBulbListDb.onUpgrade(db, oldVersion, newVersion);
    }
}
