/*
 * Checks favourites through the sliding menu. A gateway report puts the desk lamp at 30, and that
 * state is saved as the favourite. The level is then moved to 90, and the favourite entry must
 * bring bulb 1 back to 30, leave bulb 2 at 100 and show 30 on light control. A last apply after
 * the gateway drops the desk lamp must open a fresh progress dialog that closes again. menu opens
 * the sliding menu and taps an entry; deskLampLevel reads the row's value from whichever screen is
 * on top.
 */
package com.lge.lightingble;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.util.DialogPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourites: the sliding menu's two entries save the bulbs' state and apply it again, and light control shows it. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        assertEquals(BulbControlFragment.class, host.launchRegistered().getClass());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aSavedFavouriteIsAppliedThroughTheGateway() throws Exception {
        // the gateway reports the desk lamp at 30; that state is saved as the favourite
        host.gateway.pushNotify(GatewayStandIn.REPORT_LEVEL, false, 1, 30);
        // The save must see 30, so the test waits until the local BulbDao record for bulb 1 holds
        // that level.
        host.waitFor(() -> BulbDao.getBulbDao(1).state_level == 30);
        // Holding the current screen lets the wait tell when the favourite-setting screen has
        // replaced it and built its view.
        Fragment before = host.topScreen();
        menu(R.id.sliding_menu_favorite_set_bt);
        host.waitFor(() -> host.topScreen() != before && host.topScreen().getView() != null);
        activity().findViewById(R.id.action_bar_act1_wide_bt).performClick();
        // The completion dialog is matched by its layout id, not just as the latest dialog, and
        // its first button closes it.
        host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPopup && ShadowDialog.getLatestDialog().isShowing()
                && ((DialogPopup) ShadowDialog.getLatestDialog()).getContentViewId() == R.layout.dialog_save_favorite_setting_complete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button1).performClick();

        // Both the gateway's level and its report are set to 90, so the gateway and the app agree
        // before the favourite is applied; the row showing 90 proves the report arrived.
        host.gateway.getBulb(1).level = 90;
        host.gateway.pushNotify(GatewayStandIn.REPORT_LEVEL, false, 1, 90);
        host.waitFor(() -> "90".equals(deskLampLevel()));
        menu(R.id.sliding_menu_favorite_bt);
        host.waitFor(() -> host.gateway.getBulb(1).level == 30);
        // Bulb 2 was never changed in this test, so applying the favourite must leave it at 100.
        assertEquals(100, host.gateway.getBulb(2).level);
        // light control shows the applied level
        host.waitFor(() -> "30".equals(deskLampLevel()));

        // applied again once the gateway no longer has the desk lamp: its refusal takes the progress away
        synchronized (host.gateway) { host.gateway.getBulb(1).joined = false; }
        // The earlier dialog is kept so the check right after the tap proves a new dialog, a
        // ProgressDialog, opened.
        Dialog first = ShadowDialog.getLatestDialog();
        menu(R.id.sliding_menu_favorite_bt);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress != first && progress instanceof ProgressDialog);
        // Passing requires the refusal for the dropped bulb to dismiss the progress dialog.
        host.waitFor(() -> !progress.isShowing());
    }

    private String deskLampLevel() {
        View row = AppHost.bulbRow(host.topScreen().getView(), "Desk lamp");
        // Null while the top screen has no Desk lamp row, so the waits on it keep polling through
        // screen changes.
        return row == null ? null : ((TextView) row.findViewById(R.id.bulb_control_content_bulb_list_dim_value_tv)).getText().toString();
    }

    private void menu(int item) throws Exception {
        // Two host steps after each tap let the menu open and the entry's action start before the
        // caller goes on.
        activity().findViewById(R.id.action_bar_menu_bt).performClick();
        host.steps(2);
        activity().findViewById(item).performClick();
        host.steps(2);
    }

    private Activity activity() {
        return host.topActivity();
    }
}
