/*
 * Drives the light-control screen under Robolectric. setUp launches the app already registered and
 * keeps the BulbControlFragment's view. One test goes through three steps: it taps one bulb's
 * power button, dims the other bulb, then switches the room and then all lights. It checks each
 * step by the bulbs' state on host.gateway and by its newest recorded command, then pushes a level
 * report and reads the value shown. The other test pushes an unreachable report and expects a card
 * message when that row is tapped.
 */
package com.lge.lightingble;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lge.lightingble.view.fragment.BulbControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Bulb control: the gateway's rooms and bulbs, power, dimming and the gateway's reports. */
@RunWith(RobolectricTestRunner.class)
public class BulbControlJobTest {

    private AppHost host;
    private View screen;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        Fragment main = host.launchRegistered();
        assertEquals(BulbControlFragment.class, main.getClass());
        screen = main.getView();
        // Both tests look up bulb rows by name, so setUp waits until the Ceiling row is listed
        // before any test runs.
        host.waitFor(() -> AppHost.bulbRow(screen, "Ceiling") != null);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void powerDimmingAndReportsThroughTheGateway() throws Exception {
        // one bulb off
        AppHost.bulbRow(screen, "Desk lamp").findViewById(R.id.bulb_control_content_bulb_list_power_iv).performClick();
        // The Desk lamp row drives bulb 1; its last onoff command is checked only after the
        // gateway's own state shows it off, so the command is surely recorded.
        host.waitFor(() -> !host.gateway.getBulb(1).on);
        assertCommand("onoff", 1, "on", "false");

        // dim the other to 40
        View ceiling = AppHost.bulbRow(screen, "Ceiling");
        ceiling.findViewById(R.id.bulb_control_content_dim_layout).performClick();
        // The dim layout is tapped first to reach the row's slider.
        SeekBar bar = ceiling.findViewById(R.id.frequency_slider);
        bar.setProgress(40);
        // setProgress alone is not relied on: onStopTrackingTouch is called by hand, as a finger
        // lifting off the slider would, and the bright command with level 40 is then expected.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        host.waitFor(() -> host.gateway.getBulb(2).level == 40);
        assertCommand("bright", 2, "level", "40");

        // the room, then all lights
        screen.findViewById(R.id.bulb_control_content_header_power_iv).performClick();
        // The header power button acts on the whole room, so bulb 2 goes off; the bottom popup
        // button then turns every light on, so bulb 1, off since the first step, must be on again
        // too.
        host.waitFor(() -> !host.gateway.getBulb(2).on);
        screen.findViewById(R.id.bulb_control_popup_bottom_power_bt).performClick();
        host.waitFor(() -> host.gateway.getBulb(1).on && host.gateway.getBulb(2).on);

        // a report the gateway pushes shows on the screen
        host.gateway.pushNotify(GatewayStandIn.REPORT_LEVEL, false, 1, 30);
        host.waitFor(() -> "30".equals(((TextView) AppHost.bulbRow(screen, "Desk lamp")
                .findViewById(R.id.bulb_control_content_bulb_list_dim_value_tv)).getText().toString()));
    }

    @Test
    public void tappingAnUnreachableLightSaysSo() throws Exception {
        // Value 0 marks bulb 1 unreachable; the row's disabled dim layout shows the screen applied
        // it before the row is tapped.
        host.gateway.pushNotify(GatewayStandIn.REPORT_REACHABLE, false, 1, 0);
        host.waitFor(() -> !AppHost.bulbRow(screen, "Desk lamp").findViewById(R.id.bulb_control_content_dim_layout).isEnabled());
        AppHost.bulbRow(screen, "Desk lamp").findViewById(R.id.bulb_control_content_bulb_list_root).performClick();
        host.waitFor(() -> AppHost.texts(host.topActivity().findViewById(R.id.card_container)).contains("Desk lamp is unreachable."));
    }

    private void assertCommand(String type, int id, String field, String value) {
        List<JsonObject> commands = host.gateway.getCommands(type);
        // Takes the newest command of that type; with none recorded get fails on index -1, so
        // callers first wait for the gateway state the command changes.
        JsonObject last = commands.get(commands.size() - 1);
        assertEquals(id, last.get("id").getAsInt());
        // Values are compared as strings, e.g. "false" for onoff and "40" for bright.
        assertEquals(value, last.get(field).getAsString());
    }

    /** The bulb row showing this name, or null. */
}
