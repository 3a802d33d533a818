package com.lge.lightingble;

import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lge.lightingble.view.component.common.CommonControlLightTemperaturePaletteLayout;
import com.lge.lightingble.view.component.control.BulbControlListChildItem;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Colour control, opened from a bulb on the bulb control screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourControlJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        host.rememberRegisteredGateway();
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aHueChosenForABulbReachesTheGateway() throws Exception {
        waitFor(() -> row("Desk lamp") != null);
        row("Desk lamp").findViewById(R.id.bulb_control_content_bulb_list_root).performClick();
        waitFor(() -> host.topScreen() instanceof CommonLightingControlFragment && host.topScreen().getView() != null);
        // the colour under the finger on the temperature page, which a CCT bulb opens on
        CommonControlLightTemperaturePaletteLayout palette = host.topScreen().getView()
                .findViewById(R.id.common_lighting_control_temperature_palette);
        waitFor(() -> palette.isShown() && palette.getWidth() > 0);
        touch(palette, MotionEvent.ACTION_DOWN);
        touch(palette, MotionEvent.ACTION_UP);
        String rgb = palette.getColor().substring(1);
        float[] hsv = new float[3];
        Color.RGBToHSV(Integer.parseInt(rgb.substring(0, 2), 16), Integer.parseInt(rgb.substring(2, 4), 16),
                Integer.parseInt(rgb.substring(4, 6), 16), hsv);
        waitFor(() -> !host.gateway.getCommands("color").isEmpty());
        JsonObject command = host.gateway.getCommands("color").get(0);
        assertEquals(1, command.get("id").getAsInt());
        assertEquals((int) hsv[0], command.get("hue").getAsInt());
        assertEquals((int) (hsv[1] * 100), command.get("sat").getAsInt());
        assertTrue(hsv[1] > 0);
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 4f, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private View row(String name) {
        List<View> rows = new ArrayList<>();
        collect(host.topScreen().getView(), rows);
        for (View row : rows) {
            TextView tv = row.findViewById(R.id.bulb_control_content_bulb_list_name_01_tv);
            if (row.isShown() && name.equals(tv.getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> rows) {
        if (v instanceof BulbControlListChildItem) {
            rows.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), rows);
            }
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            host.step();
        }
        assertTrue(done.getAsBoolean());
    }
}
