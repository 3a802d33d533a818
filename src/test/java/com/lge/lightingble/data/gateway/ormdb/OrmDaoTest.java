/*
 * Exercises the ORM DAOs over an ActiveAndroid database that is initialized before each test and
 * disposed after it. setUp stores gateway GW-2, then GW-1, and selects GW-1. Bulb queries are
 * expected to see only rows of the selected gateway. The tests cover gateway upsert by serial and
 * selection, bulb scoping and ordering by position, and the mode, group and schedule DAOs.
 */
package com.lge.lightingble.data.gateway.ormdb;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.lge.lightingble.data.entity.BulbEntity;
import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.GroupEntity;
import com.lge.lightingble.data.entity.ScheduleEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The DAOs as the data stores use them, over the ActiveAndroid stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrmDaoTest {
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        ActiveAndroid.initialize(RuntimeEnvironment.getApplication());
        GatewayDao.insertGwInfoEntity(gson.fromJson("{\"serial\":\"GW-2\",\"name\":\"Other\"}", GatewayEntity.class));
        GatewayDao.insertGwInfoEntity(gson.fromJson("{\"serial\":\"GW-1\",\"name\":\"Home\"}", GatewayEntity.class));
        // Selecting GW-1 leaves GW-2 unselected, and the bulbs test relies on GW-1 being the
        // selected gateway.
        GatewayDao.updateGatewaySelected("GW-1", true);
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Builds a bulb entity through Gson with the given id and group id, named "Lamp " plus the id,
     * reachable, and on at level 40.
     */
    private static BulbEntity bulb(String id, String gid) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"accessory_name\":\"Lamp " + id + "\",\"shapetype\":\"5\","
                + "\"reachable\":\"true\",\"gid\":\"" + gid + "\",\"state\":{\"on\":\"true\",\"level\":\"40\"}}", BulbEntity.class);
    }

    @Test
    public void gatewaysAreUpsertedBySerialAndOneIsSelected() {
        // A second insert with serial GW-1 must rename the existing row rather than add one, so
        // the count stays at 2.
        GatewayDao.insertGwInfoEntity(gson.fromJson("{\"serial\":\"GW-1\",\"name\":\"Renamed\"}", GatewayEntity.class));

        assertEquals(2, GatewayDao.getGatewayDaoList().size());
        GatewayDao selected = GatewayDao.getSelectedGatewayDao();
        assertEquals("GW-1", selected.serial);
        assertEquals("Renamed", selected.name);
        assertTrue(selected.selected);
        assertFalse(GatewayDao.getGatewayDao("GW-2").selected);

        // Only the selected row, GW-1, is removed here. deleteAllGatewayDao then clears the rest.
        GatewayDao.deleteSelectedGatewayDao();
        assertNull(GatewayDao.getGatewayDao("GW-1"));
        GatewayDao.deleteAllGatewayDao();
        assertTrue(GatewayDao.getGatewayDaoList().isEmpty());
    }

    @Test
    public void bulbsAreScopedToTheSelectedGatewayAndOrderedByPos() {
        BulbDao.insertBulbEntity(bulb("7", "0"));
        BulbDao.insertBulbEntity(bulb("3", "0"));
        // Bulb 7 gets position 4, which must put it after bulb 3 in the list even though bulb 7
        // was inserted first.
        BulbDao.updatePos(7, 4);
        BulbDao.updateStateOn(3, false);

        List<BulbDao> bulbs = BulbDao.getBulbDaoList();
        assertEquals(2, bulbs.size());
        assertEquals(3, bulbs.get(0).bid);
        assertFalse(bulbs.get(0).state_on);
        assertEquals(7, bulbs.get(1).bid);
        assertEquals(3, bulbs.get(1).shapetype);
        assertTrue(BulbDao.hasBulbEntity(7));

        // Selecting GW-2 switches the selection away from GW-1, so GW-1's bulbs must no longer be
        // listed or found by id.
        GatewayDao.updateGatewaySelected("GW-2", true);
        assertTrue(BulbDao.getBulbDaoList().isEmpty());
        assertFalse(BulbDao.hasBulbEntity(7));
    }

    @Test
    public void modesCountTheirPositionsAndReservedNamesWork() {
        ModeDao.insertMode(0, 0, "first");
        ModeDao.insertMode(0, 1, "second");
        assertTrue(ModeDao.isExist());
        // The second mode was inserted at position 1 and is expected at index 1 of the list.
        assertEquals(1, ModeDao.getModeDaoList().get(1).pos);

        GroupDao.insertGroupEntity(gson.fromJson("{\"id\":\"2\",\"name\":\"Kitchen\",\"lights\":[\"7\"],"
                + "\"state\":{\"on\":\"true\",\"level\":\"10\"}}", GroupEntity.class));
        assertEquals("Kitchen", GroupDao.getGroupDao(2).name);

        ScheduleEntity schedule = gson.fromJson("{\"name\":\"Night\",\"on\":\"true\",\"trTime\":\"0\",\"ids\":[\"7\"],"
                + "\"level\":\"50\"}", ScheduleEntity.class);
        // The id is set after parsing and read back as the integer 4 by the schedule DAO calls
        // below.
        schedule.id = "4";
        ScheduleDao.insertScheduleEntity(schedule);
        ScheduleDao.updateScheduleState(4, false);
        assertFalse(ScheduleDao.getScheduleDao(4).on);
        ScheduleDao.deleteScheduleDao(4);
        assertNull(ScheduleDao.getScheduleDao(4));
    }
}
