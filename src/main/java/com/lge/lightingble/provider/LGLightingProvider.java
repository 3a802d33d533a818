/*
 * Maps each of four content URIs to one SQLite table and passes query, insert, bulkInsert, update
 * and delete to the database from DatabaseHelper. The caller's projection, selection, arguments
 * and sort order go through unchanged. Every operation and getType resolve the table through
 * getTable, so an unmatched URI makes each of them throw IllegalArgumentException. onCreate must
 * run first, because it creates the helper that every operation reads from.
 */
package com.lge.lightingble.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves content://com.lge.lightingble.provider.LGLighting/{bulb,mode,room,mode_bulb_list} from the
 * tables DatabaseHelper opens. A null projection returns every column in table order, as the
 * cursors are read by index.
 */
public class LGLightingProvider extends ContentProvider {

    public static final String AUTHORITY = "com.lge.lightingble.provider.LGLighting";

    private static final int BULB = 1;
    private static final int MODE = 2;
    private static final int ROOM = 3;
    private static final int MODE_BULB_LIST = 4;

    /**
     * The NO_MATCH root makes any URI not added below match as -1, which reaches getTable's
     * default branch.
     */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Each path is the table name itself. No id paths are registered, so a URI with an
        // appended id, like the one insert returns, does not match here.
        sUriMatcher.addURI(AUTHORITY, BulbDb.SQLITE_TABLE, BULB);
        sUriMatcher.addURI(AUTHORITY, ModeDb.SQLITE_TABLE, MODE);
        sUriMatcher.addURI(AUTHORITY, RoomDb.SQLITE_TABLE, ROOM);
        sUriMatcher.addURI(AUTHORITY, ModeBulbListDb.SQLITE_TABLE, MODE_BULB_LIST);
    }

    private DatabaseHelper mDatabaseHelper = null;

    @Override
    public boolean onCreate() {
        // Only the helper is made here; each operation below fetches its database from it.
        mDatabaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    private String getTable(Uri uri) {
        switch (sUriMatcher.match(uri)) {
            case BULB:
                return BulbDb.SQLITE_TABLE;
            case MODE:
                return ModeDb.SQLITE_TABLE;
            case ROOM:
                return RoomDb.SQLITE_TABLE;
            case MODE_BULB_LIST:
                return ModeBulbListDb.SQLITE_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Every table is reported as a directory type. For example, the bulb URI gives
        // "vnd.android.cursor.dir/vnd.com.lge.lightingble.provider.LGLighting.bulb".
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + getTable(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
        // The two nulls are groupBy and having, so the query has no grouping.
        return db.query(getTable(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * The returned URI ends with the new row id.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        long rowId = db.insert(getTable(uri), null, values);
        // SQLiteDatabase.insert returns -1 when the row is rejected, and the caller then gets null
        // instead of a URI.
        if (rowId < 0) {
            return null;
        }
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = getTable(uri);
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        int count = 0;
        // All rows share one transaction. If an exception escapes the loop, endTransaction runs
        // without setTransactionSuccessful, so none of the rows are kept and the exception
        // propagates.
        db.beginTransaction();
        try {
            for (ContentValues value : values) {
                // A rejected row is skipped rather than aborting the batch. For example, five
                // values with one rejected still commit four rows and return 4.
                if (db.insert(table, null, value) >= 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // Returns the number of rows changed; the selection applies to the whole table.
        return db.update(getTable(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
        // With a null selection, SQLiteDatabase.delete removes every row of the table.
        return db.delete(getTable(uri), selection, selectionArgs);
    }
}
