/*
 * Runs the registration and gateway-selection flows through taps on the app's screens, with
 * host.gateway answering as the gateway and host.cloud as the account server. registerGateway goes
 * from the connect screen to light search. On the way it searches for the gateway, names it and
 * enters a wrong setup code, then the right one. It then checks the gateway's commands and the
 * saved GatewayDao, and registerLights builds on it. The other tests seed GatewayDao rows, launch,
 * and choose or delete gateways from the start-up list or the sliding menu. The helpers wait by
 * stepping the host and fail after 30 seconds.
 */
package com.lge.lightingble;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment;
import com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment;
import com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment;
import com.lge.lightingble.view.fragment.RegistrationLightSearchFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment;
import com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment;
import com.lge.lightingble.view.util.DialogPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import standin.cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The registration jobs run from the launcher against the gateway stand-in (and the cloud
 * stand-in), through the screens a user taps: register a gateway, register lights, choose a
 * gateway at the start and from the sliding menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        // Each message the cloud relays for a gateway is handed to host.gateway.relay with its id
        // and key, and the gateway's reply is returned to the cloud.
        host.cloud.setGatewayLink(new CloudStandIn.GatewayLink() {
            public String relay(String id, String key, String message) throws IOException {
                return host.gateway.relay(id, key, message);
            }
        });
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void registerGateway() throws Exception {
        host.launch();
        // With nothing registered, the launch must land on the connect-device screen.
        assertTrue(host.runUntilMainScreen(60000) instanceof RegistrationConnectDeviceFragment);

        click(R.id.registration_connect_device_start_bt);
        final View next = screenUntil(RegistrationSearchingGatewayFragment.class).getView()
                .findViewById(R.id.registration_gateway_search_next_bt);
        // Next is tapped only once enabled, as it becomes after the search finds the gateway.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return next.isEnabled();
            }
        });
        click(next, R.id.registration_gateway_search_next_bt);
        DialogPopup nameDialog = (DialogPopup) ShadowDialog.getLatestDialog();
        EditText name = (EditText) nameDialog.findViewById(R.id.dialog_edit_group_input);
        // The name dialog starts with the gateway's current name; it is replaced by Home, which
        // later must reach both the DAO and the gateway.
        assertEquals(host.gateway.name, name.getText().toString());
        name.setText("Home");
        nameDialog.findViewById(R.id.dialog_button2).performClick();

        View setup = screenUntil(RegistrationInsertSetupCodeFragment.class).getView();
        ((EditText) setup.findViewById(R.id.registration_input_code_content_code_et)).setText("0000");
        click(setup, R.id.registration_input_code_next_bt);
        confirm(R.layout.dialog_checking_setup_code_error, R.id.dialog_button1);

        host.gateway.setAnnounce(true, AppHost.PHONE_IP); // as a gateway back from its reboot does
        ((EditText) setup.findViewById(R.id.registration_input_code_content_code_et)).setText(host.gateway.setupCode);
        click(setup, R.id.registration_input_code_next_bt);
        click(screenUntil(RegistrationLightSearchFragment.class).getView(), R.id.registration_search_light_search_bt);
        screenUntil(RegistrationSearchingLightFragment.class);

        List<JsonObject> codes = host.gateway.getCommands("setupcode");
        assertEquals(2, codes.size());
        // Index 1 is the second try, which must carry the gateway's real code; index 0 is the
        // refused 0000.
        assertEquals(host.gateway.setupCode, codes.get(1).get("setupcode").getAsString());
        GatewayDao dao = GatewayDao.getGatewayDao(host.gateway.serial);
        assertTrue(dao.registered);
        // registered with the cloud too, under the name typed
        assertEquals(cloudGateway().lmcId, dao.lmcid);
        assertEquals("Home", dao.name);
        assertEquals("Home", host.gateway.name);
    }

    @Test
    public void registerLights() throws Exception {
        // the gateway's two lights are in the living room; two more wait in pairing
        host.gateway.getBulb(1).gid = 1;
        host.gateway.getBulb(2).gid = 1;
        // Two more bulbs are added so the light search later reports 2 found.
        host.gateway.addBulb(3, "Light 3", 0, false);
        host.gateway.addBulb(4, "Light 4", 0, false);
        registerGateway(); // as a new user: the gateway registered in this run, its Search tapped

        final View searching = screenUntil(RegistrationSearchingLightFragment.class).getView();
        host.waitFor(() -> "2 light(s) found".equals(text(searching, R.id.registration_searching_light_result_count_tv)));
        // The search is stopped, then the registration button is tapped only once it is enabled.
        click(searching, R.id.registration_gateway_searching_light_stop_bt);
        host.waitFor(() -> searching.findViewById(R.id.registration_gateway_searching_light_registration_bt).isEnabled());
        click(searching, R.id.registration_gateway_searching_light_registration_bt);

        // each light gets a name and a room: the grid lists + AREA, then Kitchen (4) .. Living Room (1)
        final View register = screenUntil(RegistrationLightRegisterFragment.class).getView();
        // Traced against the grid: with 2 left the first listed light becomes Desk at position 1,
        // Kitchen (gid 4); with 1 left the next becomes Hall at position 4, Living Room (gid 1).
        registerFirstLight(register, 2, "Desk", 1);
        registerFirstLight(register, 1, "Hall", 4);

        View control = screenUntil(BulbControlFragment.class).getView();
        host.waitFor(() -> AppHost.bulbRow(control, "Desk") != null && AppHost.bulbRow(control, "Hall") != null);
        // Which of bulbs 3 and 4 is listed first is not assumed: desk is the one named Desk and 7
        // - desk the other, so 3 gives 4 and 4 gives 3.
        int desk = "Desk".equals(host.gateway.getBulb(3).name) ? 3 : 4;
        assertEquals("Desk", host.gateway.getBulb(desk).name);
        assertEquals(4, host.gateway.getBulb(desk).gid);
        assertEquals("Hall", host.gateway.getBulb(7 - desk).name);
        assertEquals(1, host.gateway.getBulb(7 - desk).gid);
    }

    @Test
    public void leaveLightSearchFromTheMenu() throws Exception {
        assertTrue(host.launchRegistered() instanceof BulbControlFragment);
        click(R.id.action_bar_menu_bt);
        click(R.id.sliding_menu_smart_lighting_bulb_register_bt);
        screenUntil(RegistrationSearchingLightFragment.class);
        // Opening light registration must send a search of 300 tenths, 30 seconds; leaving must
        // send one of 0.
        host.waitFor(() -> searched(300));

        // leaving ends the search as its Stop button does, and light control lists the lights
        click(R.id.action_bar_menu_bt);
        click(R.id.sliding_menu_smart_lighting_bulb_control_bt);
        host.waitFor(() -> searched(0));
        View control = screenUntil(BulbControlFragment.class).getView();
        host.waitFor(() -> AppHost.bulbRow(control, "Desk lamp") != null);
    }

    @Test
    public void chooseGatewayAtTheStart() throws Exception {
        // a gateway registered before, not the one in use
        host.rememberRegisteredGateway();
        GatewayDao dao = GatewayDao.getGatewayDao(host.gateway.serial);
        // The saved gateway is marked not selected, so the start shows the gateway select list,
        // where listedGateway expects it.
        dao.selected = false;
        dao.save();
        host.launch();

        click(listedGateway(), R.id.gateway_select_connect_bt);
        assertTrue(host.runUntilMainScreen(60000) instanceof BulbControlFragment);
        // Tapping connect must make this gateway the selected DAO row.
        assertTrue(GatewayDao.getSelectedGatewayDao().serial.equals(host.gateway.serial));
    }

    @Test
    public void removeAGatewayNotInUseFromTheMenu() throws Exception {
        // a second gateway registered before, unknown to the cloud by now, is the one in reach
        GatewayDao other = new GatewayDao();
        other.serial = "SN0002";
        // SN0002 gets an lmcid the cloud does not know.
        other.lmcid = "LMC-GONE";
        other.registered = true;
        other.save();
        assertTrue(host.launchRegistered() instanceof BulbControlFragment);
        // The gateway now answers as SN0002, so that row is the one listed in reach while SN0001
        // stays in use.
        host.gateway.serial = other.serial;

        click(R.id.action_bar_menu_bt);
        click(R.id.sliding_menu_gateway_select);
        click(listedGateway(), R.id.gateway_select_delete_bt);
        // The second button confirms unregistering; the completion dialog follows and its first
        // button closes it.
        confirm(R.layout.dialog_unregister_gateway, R.id.dialog_button2);
        confirm(R.layout.dialog_unregister_server_complete, R.id.dialog_button1);
        assertEquals("SN0001", GatewayDao.getGatewayDaoList().get(0).serial);
        assertEquals(1, GatewayDao.getGatewayDaoList().size());
        // the gateway in use keeps its lights
        assertEquals(2, BulbDao.getBulbDaoList().size());
    }

    @Test
    public void removeAGatewayFromTheStartUpList() throws Exception {
        // two registered before, none in use: the one in reach is known to the cloud, the other not
        host.rememberRegisteredGateway();
        GatewayDao dao = GatewayDao.getGatewayDao(host.gateway.serial);
        dao.selected = false;
        // Adding the gateway to the account and giving it the cloud key and lmcid lets the delete
        // unregister it there, checked by cloudGateway returning null.
        dao.lmcid = host.cloud.addDevice(AppHost.USER, host.gateway.deviceId, 3, host.gateway.model, host.gateway.serial);
        dao.save();
        host.gateway.setCloudSession(cloudGateway().key, dao.lmcid);
        GatewayDao other = new GatewayDao();
        other.serial = "SN0002";
        other.registered = true;
        other.save();
        host.launch();

        final View select = listedGateway();
        click(select, R.id.gateway_select_delete_bt);
        confirm(R.layout.dialog_unregister_gateway, R.id.dialog_button2);
        confirm(R.layout.dialog_unregister_server_complete, R.id.dialog_button1);
        // The list then finds none in reach, yet SN0002, never in reach, remains as the only DAO
        // row.
        assertEquals("0 gateway(s) found", text(select, R.id.gateway_select_loading_tv));
        assertNull(cloudGateway());
        assertEquals("SN0002", GatewayDao.getGatewayDaoList().get(0).serial);
        assertEquals(1, GatewayDao.getGatewayDaoList().size());
    }

    @Test
    public void chooseAndRemoveGatewayFromTheMenu() throws Exception {
        // the gateway in use, registered here and to the account before
        host.rememberRegisteredGateway();
        GatewayDao dao = GatewayDao.getGatewayDao(host.gateway.serial);
        dao.lmcid = host.cloud.addDevice(AppHost.USER, host.gateway.deviceId, 3, host.gateway.model, host.gateway.serial);
        dao.save();
        host.launch();
        assertTrue(host.runUntilMainScreen(60000) instanceof BulbControlFragment);

        click(R.id.action_bar_menu_bt);
        click(R.id.sliding_menu_gateway_select);
        click(listedGateway(), R.id.gateway_select_connect_bt);
        confirm(R.layout.dialog_gateway_select_complete, R.id.dialog_button1);
        screenUntil(BulbControlFragment.class);
        assertEquals(2, host.gateway.getCommands("gwinfo").size()); // one request a search

        click(R.id.action_bar_menu_bt);
        click(R.id.sliding_menu_gateway_select);
        final View select = listedGateway();
        click(select, R.id.gateway_select_delete_bt);
        confirm(R.layout.dialog_unregister_gateway, R.id.dialog_button2);
        confirm(R.layout.dialog_unregister_server_complete, R.id.dialog_button1);
        // Here the deleted gateway is the one in use and the only row, so the list ends empty and
        // no DAO row remains.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "0 gateway(s) found".equals(text(select, R.id.gateway_select_loading_tv));
            }
        });
        assertNull(cloudGateway());
        assertEquals(0, GatewayDao.getGatewayDaoList().size());
    }

    /** The account's device at the cloud that is the stand-in gateway, or null. */
    private CloudStandIn.Device cloudGateway() {
        for (CloudStandIn.Device device : host.cloud.getDevices(AppHost.USER)) {
            // Matched by nickName equal to the gateway's serial.
            if (host.gateway.serial.equals(device.nickName)) {
                return device;
            }
        }
        return null;
    }

    /** Whether the gateway was sent a light search of that time, in tenths of a second (0 ends one). */
    private boolean searched(int time) {
        // new JsonPrimitive equals a null cmd as false, so time is read only from search commands.
        return host.gateway.getCommands().stream().anyMatch(c -> new JsonPrimitive("search").equals(c.get("cmd")) && c.get("time").getAsInt() == time);
    }

    /** Waits for the gateway select screen to list the stand-in, and taps it. */
    private View listedGateway() throws Exception {
        final View select = screenUntil(GatewaySelectFragment.class).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "1 gateway(s) found".equals(text(select, R.id.gateway_select_loading_tv));
            }
        });
        // Advances the main looper 100 ms before reading the list's first row, then one step lets
        // the selection apply before the caller taps a button on it.
        idle(100);
        ((ListView) select.findViewById(R.id.gateway_select_result_list_view)).getChildAt(0).performClick();
        host.step();
        return select;
    }

    /** Waits for the dialog with that content and taps one of its buttons. */
    private void confirm(final int content, int button) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // The content id is checked as well, so an older dialog still latest does not end
                // the wait.
                return d instanceof DialogPopup && d.isShowing() && ((DialogPopup) d).getContentViewId() == content;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        // One step after the tap lets the dialog's action run before the next wait.
        host.step();
    }

    /** Once the list shows that many left, picks the first light listed, a space of the grid and a type, names it and saves. */
    private void registerFirstLight(View register, int left, String name, int space) throws Exception {
        host.waitFor(() -> (left + " light(s) left to register").equals(text(register, R.id.registration_light_register_remaining_tv)));
        ((ViewGroup) ((ViewGroup) register.findViewById(R.id.horizontal_light_search_result_list_view)).getChildAt(0)).getChildAt(0).performClick();
        click(register, R.id.registration_light_edit_space_header);
        // Each idle gives the space grid a second of looper time to open or close before the next
        // tap.
        idle(1000);
        ((GridView) register.findViewById(R.id.registration_light_edit_space_grid_view)).getChildAt(space).performClick();
        idle(1000);
        click(register, R.id.registration_light_edit_type_ceiling_lamp_layout);
        ((EditText) register.findViewById(R.id.registration_light_edit_name_title_et)).setText(name);
        click(register, R.id.registration_light_register_save_bt);
    }

    private static void idle(long ms) {
        // Runs what the main looper has queued for that many milliseconds of its clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void click(int id) throws Exception {
        // Searching the top activity's decor view finds action-bar and sliding-menu buttons
        // whatever screen is shown.
        click(host.topActivity().getWindow().getDecorView(), id);
    }

    /** A tap; the next one counts only after the main thread ran (ButterKnife's debounce). */
    private void click(View root, int id) throws Exception {
        root.findViewById(id).performClick();
        host.step();
    }

    private Fragment screenUntil(final Class<? extends Fragment> screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Fragment f = host.topScreen();
                // A view is required too, so callers may read getView() right away.
                return screen.isInstance(f) && f.getView() != null;
            }
        });
        return host.topScreen();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30 s limit is wall-clock time; host.step runs between checks, and a condition that
        // never holds fails with "timed out" instead of hanging.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            host.step();
        }
    }
}
