/*
 * Stand-in for ActiveAndroid's From (see com.activeandroid.ActiveAndroid): one where clause with
 * bound arguments (booleans as 1/0), an optional order, and execute, executeSingle, exists, count.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.QueryAccess;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private String[] mArgs;
    private String mOrderBy;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        mWhere = clause;
        mArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            mArgs[i] = arg instanceof Boolean ? ((Boolean) arg ? "1" : "0") : String.valueOf(arg);
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = QueryAccess.database(mType);
        if (mDelete) {
            db.delete(QueryAccess.table(mType), mWhere, mArgs);
            // A delete returns an empty list here, where the library's execute returns null for a
            // delete.
            return new ArrayList<T>();
        }
        return (List<T>) query(null);
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        List<? extends Model> rows = query("1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    public boolean exists() {
        return count() > 0;
    }

    public int count() {
        Cursor cursor = QueryAccess.database(mType).query(QueryAccess.table(mType), new String[]{"COUNT(*)"},
                mWhere, mArgs, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private List<? extends Model> query(String limit) {
        Cursor cursor = QueryAccess.database(mType).query(QueryAccess.table(mType), null, mWhere, mArgs,
                null, null, mOrderBy, limit);
        try {
            List<Model> rows = new ArrayList<Model>();
            while (cursor.moveToNext()) {
                rows.add(QueryAccess.load(mType, cursor));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }
}
