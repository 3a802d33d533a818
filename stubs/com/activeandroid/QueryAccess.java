/*
 * Part of the ActiveAndroid stand-in (see ActiveAndroid.java): lets the query package reach the
 * database and the table mapping.
 */
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class QueryAccess {
    private QueryAccess() {
    }

    public static SQLiteDatabase database(Class<? extends Model> type) {
        return ActiveAndroid.getDatabase(type);
    }

    public static String table(Class<? extends Model> type) {
        return TableInfo.quote(TableInfo.of(type).name);
    }

    public static Model load(Class<? extends Model> type, Cursor cursor) {
        return TableInfo.of(type).fromCursor(type, cursor);
    }
}
