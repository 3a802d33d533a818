/*
 * Drives the colour control screen for the gateway's bulb 2, named Ceiling and given an RGB model
 * before start, then checks each colour command the gateway receives. setUp writes a red 64 by 64
 * PNG into a temporary camera folder and registers MediaStoreStandIn under the media authority, so
 * the gallery screens list only that photo. Tests open Ceiling's colour screen, touch a palette
 * with pick and compare the n-th color command against an RGB value with assertColour. The
 * graphics mode is native so that bitmaps hold real pixels for compress, draw and getPixel.
 */
package com.lge.lightingble;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.lge.lightingble.view.component.common.CommonControlLightHuePaletteLayout;
import com.lge.lightingble.view.component.common.CommonControlLightTemperaturePaletteLayout;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment;
import com.lge.lightingble.view.fragment.CommonGalleryFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;
import com.lge.lightingble.view.util.DialogPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;

/** Colour control, opened from a bulb on the bulb control screen: hue, temperature and a scene photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColourControlJobTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        // Set before the host starts, so the gateway reports bulb 2 with this model from the first
        // query.
        host.gateway.getBulb(2).modelid = "RGB0001";
        host.start();
        // one red photo in the phone's gallery
        File dir = new File(tmp.getRoot(), "DCIM/Camera");
        dir.mkdirs();
        // The path is kept in a static field because the provider instance is made by Robolectric
        // and reads it from there.
        MediaStoreStandIn.photo = new File(dir, "red.png").getPath();
        Bitmap red = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(MediaStoreStandIn.photo)) {
            // Written as a PNG at quality 100 before the provider is set up, so the file exists by
            // the time the gallery queries for it.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // launchRegistered must end on the bulb control screen.
        assertEquals(BulbControlFragment.class, host.launchRegistered().getClass());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private void openCeilingColours() throws Exception {
        // The Ceiling row is looked up twice because the first lookup only serves the wait.
        host.waitFor(() -> AppHost.bulbRow(screen(), "Ceiling") != null);
        AppHost.bulbRow(screen(), "Ceiling").findViewById(R.id.bulb_control_content_bulb_list_root).performClick();
        host.waitFor(() -> host.topScreen() instanceof CommonLightingControlFragment && screen() != null);
    }

    @Test
    public void coloursChosenForABulbReachTheGateway() throws Exception {
        openCeilingColours();

        // an RGB bulb opens on the hue page; then the temperature page
        pick(R.id.common_lighting_control_hue_palette);
        // The hue sent must match the colour the palette itself reports after the touch.
        assertColour(1, ((CommonControlLightHuePaletteLayout) screen()
                .findViewById(R.id.common_lighting_control_hue_palette)).getColor());
        screen().findViewById(R.id.common_lighting_control_tab_temperature).performClick();
        pick(R.id.common_lighting_control_temperature_palette);
        assertColour(2, ((CommonControlLightTemperaturePaletteLayout) screen()
                .findViewById(R.id.common_lighting_control_temperature_palette)).getColor());

        // the scene page with a photo picked from the gallery
        screen().findViewById(R.id.common_lighting_control_tab_scene).performClick();
        screen().findViewById(R.id.common_lighting_control_scene_image_add_btn).performClick();
        // Two steps let the image source dialog show before its gallery button is clicked.
        host.steps(2);
        dialog().findViewById(R.id.dialog_gallery_btn).performClick();
        host.waitFor(() -> host.topScreen() instanceof CommonGalleryAlbumFragment && screen() != null);
        host.steps(2);
        screen().findViewById(R.id.common_gallery_album_item).performClick();
        host.waitFor(() -> host.topScreen() instanceof CommonGalleryFragment && screen() != null);
        host.steps(2);
        screen().findViewById(R.id.common_gallery_item).performClick();
        // The action bar's first button confirms the chosen photo and returns to the colour
        // screen.
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
        host.waitFor(() -> host.topScreen() instanceof CommonLightingControlFragment);
        host.steps(2);
        ((ViewGroup) screen().findViewById(R.id.common_lighting_control_scene_image_list)).getChildAt(0).performClick();
        ImageView photo = screen().findViewById(R.id.common_lighting_control_scene_palette).findViewById(R.id.common_lighting_control_panel);
        // Waits until the scene panel shows a bitmap, since touching it before then has no photo
        // to read from.
        host.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        pick(R.id.common_lighting_control_scene_palette);
        // Pure red is hue 0 and saturation 1.0, so the third command must carry hue 0 and sat 100.
        assertColour(3, "#FF0000");
    }

    @Test
    public void hueSentIsTheColourUnderThePicker() throws Exception {
        openCeilingColours();
        pick(R.id.common_lighting_control_hue_palette);
        View panel = screen().findViewById(R.id.common_lighting_control_hue_palette).findViewById(R.id.common_lighting_control_panel);
        // The palette panel is drawn into a bitmap of its own size, so the pixel read below is
        // what the screen shows.
        Bitmap shown = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(shown));
        // Reads the pixel at the same point pick touches and masks off alpha; for example
        // 0xFF00FF00 becomes "#00FF00".
        assertColour(1, String.format("#%06X", shown.getPixel(panel.getWidth() / 4, panel.getHeight() / 2) & 0xFFFFFF));
    }

    /** Touches the middle of a palette, once it shows. */
    private void pick(int palette) throws Exception {
        View v = screen().findViewById(palette);
        // Waits for a laid-out, visible palette, because the touch point is derived from the
        // view's width and height.
        host.waitFor(() -> v.isShown() && v.getWidth() > 0);
        host.steps(2);
        // Sends a down then an up at the same point, a quarter of the width across and halfway
        // down.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(now, now, action, v.getWidth() / 4f, v.getHeight() / 2f, 0);
            v.dispatchTouchEvent(e);
            // Each event is recycled after dispatch, since obtain takes it from a shared pool.
            e.recycle();
        }
    }

    /** The n-th colour command reached the gateway for the Ceiling bulb, as hue and saturation of rgb. */
    private void assertColour(int n, String rgb) throws Exception {
        // Waits until at least n color commands have arrived, then reads the n-th one.
        host.waitFor(() -> host.gateway.getCommands("color").size() >= n);
        JsonObject command = host.gateway.getCommands("color").get(n - 1);
        float[] hsv = new float[3];
        Color.colorToHSV(Color.parseColor(rgb), hsv);
        // The command must be for the gateway's bulb 2, the one named Ceiling.
        assertEquals(2, command.get("id").getAsInt());
        assertEquals((int) hsv[0], command.get("hue").getAsInt());
        // Hue and saturation are truncated to whole numbers, and saturation is scaled to 0 to 100;
        // a saturation of 0.995 gives 99.
        assertEquals((int) (hsv[1] * 100), command.get("sat").getAsInt());
    }

    private View screen() {
        return host.topScreen().getView();
    }

    private static DialogPopup dialog() {
        return (DialogPopup) ShadowDialog.getLatestDialog();
    }

    /** The phone's media store: the one photo, as the gallery screens query it. */
    public static class MediaStoreStandIn extends ContentProvider {
        static String photo;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // The row is the photo's path and then 1, so it relies on the gallery asking for
            // exactly two columns in that order; MatrixCursor rejects a row whose length differs
            // from the projection.
            cursor.addRow(new Object[]{photo, 1});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
