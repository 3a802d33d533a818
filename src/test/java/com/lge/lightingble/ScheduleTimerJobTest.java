package com.lge.lightingble;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lge.lightingble.view.fragment.ScheduleTimerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Schedules and timers (issue 13), from the launcher against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTimerJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        host.rememberRegisteredGateway();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void listAndSwitch() throws Exception {
        seedSchedule(1, "{\"name\":\"Evening\",\"on\":\"true\",\"dayofweek\":\"127\",\"sdate\":\"12/14/26\","
                + "\"edate\":\"12/31/26\",\"ontime\":\"19:00\",\"offtime\":\"23:00\",\"trTime\":\"0\","
                + "\"random\":\"false\",\"ids\":[\"1\"],\"level\":\"100\",\"rgb\":\"ffffff\"}");
        seedSchedule(2, "{\"name\":\"Morning\",\"on\":\"false\",\"dayofweek\":\"31\",\"sdate\":\"00/00/00\","
                + "\"edate\":\"00/00/00\",\"ontime\":\"07:00\",\"offtime\":\"99:99\",\"trTime\":\"10\","
                + "\"random\":\"false\",\"ids\":[\"1\",\"2\"],\"level\":\"100\",\"rgb\":\"ffffff\"}");
        openScheduleList();
        final ListView list = list();
        assertEquals(2, list.getCount());
        assertTrue(texts(list).contains("Evening"));
        assertTrue(texts(list).contains("Every Weekday"));

        tap(list.getChildAt(0).findViewById(R.id.schedule_timer_list_item_switch_btn));
        JsonObject off = waitForCommand("scheduleaction");
        assertEquals(1, off.get("sid").getAsInt());
        assertFalse(off.get("on").getAsBoolean());
    }

    // ---- the user's part ----

    private void openScheduleList() throws Exception {
        host.launch();
        host.runUntilMainScreen(60000);
        tap(activity().findViewById(R.id.action_bar_menu_bt));
        tap(activity().findViewById(R.id.sliding_menu_smart_lighting_Schedule_timer_bt));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return host.topScreen() instanceof ScheduleTimerFragment && list() != null && list().getChildCount() > 0;
            }
        });
    }

    private Activity activity() {
        return host.topActivity();
    }

    private ListView list() {
        Fragment f = host.topScreen();
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.schedule_timer_list);
    }

    private void tap(View v) throws Exception {
        assertTrue(v != null && v.isShown());
        v.performClick();
        host.step();
    }

    private void tapDialog(int buttonId) throws Exception {
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(buttonId));
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            host.step();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private JsonObject waitForCommand(final String type) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !host.gateway.getCommands(type).isEmpty();
            }
        });
        List<JsonObject> commands = host.gateway.getCommands(type);
        return commands.get(commands.size() - 1);
    }

    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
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
        Field f = GatewayStandIn.class.getDeclaredField("schedules");
        f.setAccessible(true);
        synchronized (host.gateway) {
            ((Map<Integer, JsonObject>) f.get(host.gateway)).put(sid, JsonParser.parseString(json).getAsJsonObject());
        }
    }
}
