/*
 * Stand-in for ActiveAndroid's Model (see ActiveAndroid.java): a row of the table its subclass
 * names. save() inserts a new row and updates a loaded or saved one by its Id. There is no
 * instance cache: every query builds new objects.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    /**
     * No getId() here, unlike ActiveAndroid's Model, which exposes the row id.
     */
    private Long mId;

    public Model() {
    }

    final void setId(Long id) {
        mId = id;
    }

    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase(getClass());
        TableInfo info = TableInfo.of(getClass());
        if (mId == null) {
            mId = db.insertOrThrow(TableInfo.quote(info.name), null, info.toValues(this));
        } else {
            db.update(TableInfo.quote(info.name), info.toValues(this), TableInfo.quote(TableInfo.ID) + " = ?",
                    new String[]{String.valueOf(mId)});
        }
        return mId;
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        TableInfo info = TableInfo.of(getClass());
        ActiveAndroid.getDatabase(getClass()).delete(TableInfo.quote(info.name),
                TableInfo.quote(TableInfo.ID) + " = ?", new String[]{String.valueOf(mId)});
        mId = null;
    }
}
