/*
 * Exercises the schedule and timer screens end to end. Each test launches the app, opens the
 * schedule list from the sliding menu, and drives the list, add, edit and delete screens by
 * tapping real views. Schedules the gateway already holds are put straight into its schedules map.
 * Results are read back as the "set" commands the gateway recorded. Each tap takes one
 * host.step(), and waitFor then steps until a condition on the shown screen or the recorded
 * commands holds, failing after 500 steps.
 */
package com.lge.lightingble;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lge.lightingble.view.fragment.CommonSelectLightFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerAddFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;
import com.lge.lightingble.view.util.DialogPopup;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Schedules and timers, from the launcher against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimerJobTest {

    /**
     * A template schedule: NAME is replaced in each test, and some tests also replace its exact
     * date strings and ids list, so those substrings must stay as written. dayofweek 127 has all
     * seven low bits set.
     */
    private static final String SCHEDULE = "{\"name\":\"NAME\",\"on\":\"true\",\"dayofweek\":\"127\","
            + "\"sdate\":\"12/14/26\",\"edate\":\"12/31/26\",\"ontime\":\"19:00\",\"offtime\":\"23:00\","
            + "\"trTime\":\"0\",\"random\":\"false\",\"ids\":[\"1\"],\"level\":\"100\",\"rgb\":\"ffffff\"}";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        // Remembered before any launch; each test launches the app itself in openScheduleList.
        host.rememberRegisteredGateway();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listAndSwitch() throws Exception {
        // Evening is sid 1 and on. Morning is sid 2 and off, with dayofweek 31, the five low bits
        // set.
        seedSchedule(1, SCHEDULE.replace("NAME", "Evening"));
        seedSchedule(2, "{\"name\":\"Morning\",\"on\":\"false\",\"dayofweek\":\"31\",\"sdate\":\"00/00/00\","
                + "\"edate\":\"00/00/00\",\"ontime\":\"07:00\",\"offtime\":\"99:99\",\"trTime\":\"10\","
                + "\"random\":\"false\",\"ids\":[\"1\",\"2\"],\"level\":\"100\",\"rgb\":\"ffffff\"}");
        openScheduleList();
        // Waits for the later seed before counting rows.
        waitFor(listShows("Morning"));
        ListView list = list();
        assertEquals(2, list.getCount());
        assertTrue(texts(list).contains("Evening"));
        // dayofweek 31 is shown as Every Weekday.
        assertTrue(texts(list).contains("Every Weekday"));

        // The first row is Evening, sid 1, which was on, so its switch must send a scheduleaction
        // turning sid 1 off.
        tap(list.getChildAt(0).findViewById(R.id.schedule_timer_list_item_switch_btn));
        JsonObject off = waitForCommand("scheduleaction");
        assertEquals(1, off.get("sid").getAsInt());
        assertFalse(off.get("on").getAsBoolean());
    }

    @Test
    public void addAndEdit() throws Exception {
        openScheduleList();
        tap(activity().findViewById(R.id.action_bar_act1_bt));
        waitFor(screenIs(ScheduleTimerAddFragment.class));
        View page = host.topScreen().getView().findViewById(R.id.schedule_timer_add_schedule_page);
        View save = activity().findViewById(R.id.action_bar_act1_wide_bt);

        // no title, then no light: the dialogs the screen gives
        tap(save);
        // Saving with an empty title shows the same-name dialog layout; after a title is typed,
        // saving with no light shows the no-bulb dialog. Each is dismissed with its first button.
        assertEquals(R.layout.dialog_already_same_name, ((DialogPopup) ShadowDialog.getLatestDialog()).getContentViewId());
        tapDialog(R.id.dialog_button1);
        ((EditText) page.findViewById(R.id.schedule_timer_add_schedule_edit_title)).setText("Night");
        tap(save);
        assertEquals(R.layout.dialog_schedule_timer_no_select_bulb, ((DialogPopup) ShadowDialog.getLatestDialog()).getContentViewId());
        tapDialog(R.id.dialog_button1);

        // pick the ceiling light
        tap(page.findViewById(R.id.schedule_timer_add_schedule_select_light_btn));
        waitFor(screenIs(CommonSelectLightFragment.class));
        // Only Ceiling is ticked, so the count on the add page reads 1 and the saved ids become
        // [2], the ceiling light's id.
        tap(row(host.topScreen().getView(), "Ceiling").findViewById(R.id.common_select_light_child_item_check_box));
        tap(activity().findViewById(R.id.action_bar_act1_wide_bt));
        waitFor(screenIs(ScheduleTimerAddFragment.class));
        assertEquals("1", ((TextView) page.findViewById(R.id.schedule_timer_add_schedule_select_count)).getText().toString());

        // days 24 to 28 December, on at 7:30 PM, off at 11:45 PM
        tap(page.findViewById(R.id.schedule_timer_add_schedule_start_date_btn));
        // Wheel items are zero-based: month 11 is December, day 23 the 24th and end day 27 the
        // 28th. With ampm item 1 for PM and hours counted from 1, hour item 6 is 7 PM, sent as
        // 19:30, and item 10 is 11 PM, sent as 23:45.
        wheel(page, R.id.schedule_timer_add_page_content_start_date_month, 11);
        wheel(page, R.id.schedule_timer_add_page_content_start_date_day, 23);
        tap(page.findViewById(R.id.schedule_timer_add_schedule_end_date_btn));
        wheel(page, R.id.schedule_timer_add_page_content_end_date_day, 27);
        tap(page.findViewById(R.id.schedule_timer_add_schedule_light_on_time_btn));
        wheel(page, R.id.schedule_timer_add_page_content_light_on_ampm, 1);
        wheel(page, R.id.schedule_timer_add_page_content_light_on_hour, 6);
        wheel(page, R.id.schedule_timer_add_page_content_light_on_min, 30);
        tap(page.findViewById(R.id.schedule_timer_add_schedule_light_off_time_btn));
        wheel(page, R.id.schedule_timer_add_page_content_light_off_ampm, 1);
        wheel(page, R.id.schedule_timer_add_page_content_light_off_hour, 10);
        wheel(page, R.id.schedule_timer_add_page_content_light_off_min, 45);
        tap(save);

        JsonObject sent = waitForCommand("schedule");
        // The year is not set on the wheels, so both dates carry the current year's last two
        // digits.
        String yy = String.format("%02d", Calendar.getInstance().get(Calendar.YEAR) % 100);
        assertEquals("Night", sent.get("name").getAsString());
        assertEquals("[2]", sent.get("ids").toString());
        assertEquals("12/24/" + yy, sent.get("sdate").getAsString());
        assertEquals("12/28/" + yy, sent.get("edate").getAsString());
        assertEquals("19:30", sent.get("ontime").getAsString());
        assertEquals("23:45", sent.get("offtime").getAsString());
        // No weekday was picked, so all seven bits are sent, with full level.
        assertEquals(127, sent.get("dayofweek").getAsInt());
        assertEquals(100, sent.get("level").getAsInt());
        waitFor(screenIs(ScheduleTimerFragment.class));
        waitFor(listShows("Night"));

        // edit it: the same schedule under a new name
        tap(row(list(), "Night").findViewById(R.id.schedule_timer_list_item));
        waitFor(screenIs(ScheduleTimerAddFragment.class));
        page = host.topScreen().getView().findViewById(R.id.schedule_timer_add_schedule_page);
        EditText title = (EditText) page.findViewById(R.id.schedule_timer_add_schedule_edit_title);
        assertEquals("Night", title.getText().toString());
        title.setText("Late night");
        tap(save);
        waitFor(screenIs(ScheduleTimerFragment.class));
        waitFor(listShows("Late night"));
        List<JsonObject> saved = sets("schedule");
        assertEquals(2, saved.size());
        assertEquals(sent.get("sid"), saved.get(1).get("sid"));
        assertEquals("Late night", saved.get(1).get("name").getAsString());
        assertEquals("[2]", saved.get(1).get("ids").toString());
    }

    @Test
    public void tabsSwitchAfterTappingTheOpenTab() throws Exception {
        openScheduleList();
        tap(activity().findViewById(R.id.action_bar_act1_bt));
        waitFor(screenIs(ScheduleTimerAddFragment.class));
        View screen = host.topScreen().getView();
        // The schedule tab is already open; tapping it again must not stop the wake-up tab from
        // switching pages afterwards.
        tap(screen.findViewById(R.id.schedule_timer_tab_schedule));
        tap(screen.findViewById(R.id.schedule_timer_tab_wake_up));
        assertTrue(screen.findViewById(R.id.schedule_timer_add_wake_up_page).isShown());
    }

    @Test
    public void editKeepsWhatWasStored() throws Exception {
        // a date-range schedule on two lights, one that began this year and a sleep timer, each
        // renamed: the rest goes back as stored
        seedSchedule(1, SCHEDULE.replace("NAME", "Spring").replace("[\"1\"]", "[\"1\",\"2\"]")
                .replace("12/14/26", "03/10/35").replace("12/31/26", "03/25/35"));
        // yy is this year's two digits, so Season's range runs from the first to the last day of
        // the current year.
        String yy = String.format("%02d", Calendar.getInstance().get(Calendar.YEAR) % 100);
        seedSchedule(3, SCHEDULE.replace("NAME", "Season").replace("12/14/26", "01/01/" + yy).replace("12/31/26", "12/31/" + yy));
        // sid 2 is seeded last, with level 0 and trTime 5. As the rename below shows, it opens on
        // the sleep-timer page, whose title field has its own id.
        seedSchedule(2, "{\"name\":\"Lights out\",\"on\":\"true\",\"dayofweek\":\"127\",\"sdate\":\"00/00/00\","
                + "\"edate\":\"00/00/00\",\"ontime\":\"99:99\",\"offtime\":\"23:20\",\"trTime\":\"5\","
                + "\"random\":\"false\",\"ids\":[\"2\"],\"level\":\"0\",\"rgb\":\"ffffff\"}");
        openScheduleList();
        waitFor(listShows("Lights out"));
        // Each rename returns the set command it sent; ids, dates and the sleep timer's off time
        // must come back as seeded.
        JsonObject sent = rename("Spring", R.id.schedule_timer_add_schedule_edit_title, "Spring 2");
        assertEquals("[1,2]", sent.get("ids").toString());
        assertEquals("03/10/35", sent.get("sdate").getAsString());
        assertEquals("03/25/35", sent.get("edate").getAsString());
        sent = rename("Season", R.id.schedule_timer_add_schedule_edit_title, "Season 2");
        assertEquals("01/01/" + yy, sent.get("sdate").getAsString());
        assertEquals("12/31/" + yy, sent.get("edate").getAsString());
        assertEquals("23:20", rename("Lights out", R.id.schedule_timer_add_sleep_edit_title, "Bedtime").get("offtime").getAsString());
    }

    @Test
    public void delete() throws Exception {
        seedSchedule(1, SCHEDULE.replace("NAME", "Evening"));
        seedSchedule(2, SCHEDULE.replace("NAME", "Holiday"));
        seedSchedule(3, SCHEDULE.replace("NAME", "Garden"));
        openScheduleList();
        waitFor(listShows("Garden"));
        // action_bar_act2_bt opens the delete screen, whose list is awaited until Holiday shows.
        tap(activity().findViewById(R.id.action_bar_act2_bt));
        waitFor(screenIs(ScheduleTimerDeleteFragment.class));
        View screen = host.topScreen().getView();
        final ListView rows = (ListView) screen.findViewById(R.id.schedule_timer_delete_list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(rows).contains("Holiday");
            }
        });
        tap(row(rows, "Evening").findViewById(R.id.schedule_timer_delete_list_item_check_box));
        tap(row(rows, "Holiday").findViewById(R.id.schedule_timer_delete_list_item_check_box));
        // Two rows are ticked, so the count reads 2; the dialog's second button confirms the
        // deletion.
        assertEquals("2", ((TextView) screen.findViewById(R.id.schedule_timer_delete_select_count)).getText().toString());
        tap(screen.findViewById(R.id.schedule_timer_delete_list_button_delete_btn));
        tapDialog(R.id.dialog_button2);

        waitFor(screenIs(ScheduleTimerFragment.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !texts(list()).contains("Holiday") && !texts(list()).contains("Evening");
            }
        });
        assertTrue(texts(list()).contains("Garden"));
        // One scheduledelete set per ticked schedule, in sid order 1 then 2, while Garden, sid 3,
        // stays.
        List<JsonObject> deleted = sets("scheduledelete");
        assertEquals(2, deleted.size());
        assertEquals(1, deleted.get(0).get("sid").getAsInt());
        assertEquals(2, deleted.get(1).get("sid").getAsInt());
    }

    // ---- the user's part ----

    private Callable<Boolean> screenIs(final Class<?> cls) {
        return new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = host.topScreen();
                // The fragment must be of the class and its view shown, not just created, before
                // the screen counts as open.
                return cls.isInstance(f) && f.getView() != null && f.getView().isShown();
            }
        };
    }

    private Callable<Boolean> listShows(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // While the top screen or its view is missing, the list counts as not showing the
                // text. contains matches one whole TextView text, not part of one.
                return list() != null && texts(list()).contains(text);
            }
        };
    }

    /** The row of the first list inside the view that shows the text. */
    private static View row(View view, String text) {
        // Descends into the first child holding the text until that child sits directly in a
        // ListView. texts(child).contains needs a shown TextView whose whole text equals the
        // string.
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (texts(child).contains(text)) {
                return view instanceof ListView ? child : row(child, text);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Scrolls a wheel to the item as a finger would. */
    private void wheel(View page, int id, int item) throws Exception {
        ((AbstractWheel) page.findViewById(id)).setCurrentItem(item, true);
        // One step lets the wheel's change listeners run.
        host.step();
    }

    /** Opens the row's edit page, types a new title in the field, saves; what the gateway was sent. */
    private JsonObject rename(String title, int field, String newTitle) throws Exception {
        // The number of schedule sets before the save is the index of the set this save sends, so
        // earlier sets are skipped.
        int before = sets("schedule").size();
        tap(row(list(), title).findViewById(R.id.schedule_timer_list_item));
        waitFor(screenIs(ScheduleTimerAddFragment.class));
        ((EditText) host.topScreen().getView().findViewById(field)).setText(newTitle);
        tap(activity().findViewById(R.id.action_bar_act1_wide_bt));
        waitFor(listShows(newTitle));
        return sets("schedule").get(before);
    }

    private void openScheduleList() throws Exception {
        // Launches, then runs until the main screen appears, with 60000 as the limit given to
        // runUntilMainScreen, before the menu is opened.
        host.launch();
        host.runUntilMainScreen(60000);
        tap(activity().findViewById(R.id.action_bar_menu_bt));
        tap(activity().findViewById(R.id.sliding_menu_smart_lighting_Schedule_timer_bt));
        waitFor(screenIs(ScheduleTimerFragment.class));
    }

    private Activity activity() {
        return host.topActivity();
    }

    private ListView list() {
        Fragment f = host.topScreen();
        // Null while no screen or view is on top, so listShows can poll during screen changes.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.schedule_timer_list);
    }

    private void tap(View v) throws Exception {
        // A missing or hidden view fails the test instead of being clicked. One step follows, and
        // callers use waitFor for slower effects.
        assertTrue(v != null && v.isShown());
        v.performClick();
        host.step();
    }

    private void tapDialog(int buttonId) throws Exception {
        // The newest dialog, whose button is tapped like any other view.
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(buttonId));
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Steps first, then checks, up to 500 times; the error names the screen on top when the
        // condition never held.
        for (int i = 0; i < 500; i++) {
            host.step();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out on " + host.topScreen());
    }

    private JsonObject waitForCommand(final String type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !sets(type).isEmpty();
            }
        });
        List<JsonObject> commands = sets(type);
        // The newest set of the type, since earlier sets may exist.
        return commands.get(commands.size() - 1);
    }

    /** The "set" commands of the type the stand-in received. */
    private List<JsonObject> sets(String type) {
        List<JsonObject> sets = new ArrayList<>();
        for (JsonObject command : host.gateway.getCommands(type)) {
            // Commands whose cmd is anything else are left out.
            if ("set".equals(command.get("cmd").getAsString())) {
                sets.add(command);
            }
        }
        return sets;
    }

    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        // A hidden TextView is skipped. Hidden groups are still walked, but their children are not
        // shown either, so they add nothing.
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** A schedule the gateway already holds (the stand-in has no public way to seed one). */
    @SuppressWarnings("unchecked")
    private void seedSchedule(int sid, String json) throws Exception {
        // schedules is a declared field, reached through reflection; the map is keyed by sid and
        // filled under the gateway's lock, the same lock the tests take when changing the
        // gateway's bulbs.
        Field f = GatewayStandIn.class.getDeclaredField("schedules");
        f.setAccessible(true);
        synchronized (host.gateway) {
            ((Map<Integer, JsonObject>) f.get(host.gateway)).put(sid, JsonParser.parseString(json).getAsJsonObject());
        }
    }
}
