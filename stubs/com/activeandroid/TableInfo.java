/*
 * Part of the ActiveAndroid stand-in (see ActiveAndroid.java): the table and columns of a Model
 * subclass, read from its @Table and @Column annotations. Booleans are stored as 1/0.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class TableInfo {
    static final String ID = "Id";

    final String name;
    final List<Field> fields = new ArrayList<Field>();

    private TableInfo(Class<? extends Model> type) {
        name = type.getAnnotation(Table.class).name();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
    }

    static TableInfo of(Class<? extends Model> type) {
        return new TableInfo(type);
    }

    static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    static String column(Field field) {
        return field.getAnnotation(Column.class).name();
    }

    String createSql() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name))
                .append(" (").append(quote(ID)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            sql.append(", ").append(quote(column(field)))
                    .append(field.getType() == String.class ? " TEXT" : " INTEGER");
        }
        return sql.append(")").toString();
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(column(field));
                } else if (value instanceof Boolean) {
                    values.put(column(field), (Boolean) value ? 1 : 0);
                } else if (value instanceof Number) {
                    values.put(column(field), ((Number) value).longValue());
                } else {
                    values.put(column(field), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    <T extends Model> T fromCursor(Class<T> type, Cursor cursor) {
        try {
            T model = type.getDeclaredConstructor().newInstance();
            model.setId(cursor.getLong(cursor.getColumnIndexOrThrow(ID)));
            // Fields other than String, boolean, int and long keep their default values here,
            // where the library also reads floating-point fields.
            for (Field field : fields) {
                int index = cursor.getColumnIndexOrThrow(column(field));
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(model, cursor.isNull(index) ? null : cursor.getString(index));
                } else if (fieldType == boolean.class) {
                    field.setBoolean(model, cursor.getInt(index) != 0);
                } else if (fieldType == int.class) {
                    field.setInt(model, cursor.getInt(index));
                } else if (fieldType == long.class) {
                    field.setLong(model, cursor.getLong(index));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
