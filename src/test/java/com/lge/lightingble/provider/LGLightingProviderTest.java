/*
 * Drives the provider only through the application's ContentResolver, as its callers do: it
 * bulk-inserts one bulb row, updates it and queries it with raw selection strings, then inserts a
 * room row and finds it again by the id in the returned URI. The bulb row is read back through
 * Bulb's Cursor constructor, so the asserts check that Bulb reads the values stored under these
 * column names.
 */
package com.lge.lightingble.provider;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lge.lightingble.model.data.Bulb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The provider the manifest declares, used as the registration screen and Control.java use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGLightingProviderTest {

    @Test
    public void storesABulbRowAndReturnsItAsControlReadsIt() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("address", "AA:BB:CC:DD:EE:01");
        values.put("room_id", 2);
        values.put("location", 1);
        values.put("type", 3);
        values.put("light_value", 100);
        values.put("name", "Desk");
        // bulkInsert returns the number of rows inserted, so 1 means the single row went in.
        assertEquals(1, resolver.bulkInsert(BulbDb.CONTENT_URI, new ContentValues[] {values}));

        // As Control.setUserLightValue and DataManager: raw selections, null projection.
        ContentValues light = new ContentValues();
        light.put("light_value", 60);
        // The selection is a literal SQL fragment with no selection arguments, and exactly one row
        // is named Desk, so one row changes and its light_value goes from 100 to 60.
        assertEquals(1, resolver.update(BulbDb.CONTENT_URI, light, "name='Desk'", null));
        Cursor c = resolver.query(BulbDb.CONTENT_URI, null, "room_id=" + 2, null, "location ASC");
        c.moveToFirst();
        Bulb bulb = new Bulb(c);
        c.close();
        assertEquals("AA:BB:CC:DD:EE:01", bulb.getAddress());
        assertEquals(3, bulb.getTypeId());
        // Reading 60 rather than the inserted 100 shows that the update reached the stored row.
        assertEquals(60, bulb.getUserLightValue());
        assertEquals("Desk", bulb.getName());

        // As Control.addRoom: the new row's id is the URI's last segment.
        values = new ContentValues();
        values.put(RoomDb.KEY_NAME, "Study");
        Uri row = resolver.insert(RoomDb.CONTENT_URI, values);
        // The last path segment is the new row id as text: a URI ending in /1 gives "1", which
        // builds the selection "_id=1".
        Cursor room = resolver.query(RoomDb.CONTENT_URI, null, "_id=" + Integer.parseInt(row.getLastPathSegment()), null, null);
        room.moveToFirst();
        // getString takes an index, so RoomDb.COLUMN_NAME is a position in the row returned for a
        // null projection.
        assertEquals("Study", room.getString(RoomDb.COLUMN_NAME));
        room.close();
    }
}
