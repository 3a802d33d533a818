/*
 * Drives the lighting app's mode screens end to end through an AppHost, tapping real views and
 * checking the JSON commands the gateway records. Each test starts on the mode hub and sets up a
 * smart mode (quick control, incoming call, shake or party) or a custom mode through its detail
 * screen. It then switches the mode on or applies it, and triggers it with shadowed telephony,
 * sensor or microphone input. The app works on its own threads, so every interaction is followed
 * by host.step() calls, and the commands helper steps until the expected number of commands
 * arrives. The shared helpers tap, row, drag and pickAllBulbs always look views up in the activity
 * on top at the time.
 */
package com.lge.lightingble;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.view.component.common.CommonControlLightTemperaturePaletteLayout;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.ModeCallingFragment;
import com.lge.lightingble.view.fragment.ModeCustomDetailFragment;
import com.lge.lightingble.view.fragment.ModeFragment;
import com.lge.lightingble.view.fragment.ModePartyFragment;
import com.lge.lightingble.view.fragment.ModeQuickFragment;
import com.lge.lightingble.view.fragment.ModeShakeFragment;
import com.lge.lightingble.view.util.DialogPopup;
import com.lge.lightingble.view.util.ShakeEventListener;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The smart and custom modes, from the sliding menu's Mode entry, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModeJobTest {

    /**
     * Owns the running app and its gateway; a new one is started for every test and stopped after
     * it.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        // The test only goes on if the first screen shown is bulb control, from which the sliding
        // menu's mode button is tapped.
        assertEquals(BulbControlFragment.class, host.launchRegistered().getClass());
        tap(R.id.sliding_menu_smart_lighting_mode_bt);
        // Every test begins here, on the mode hub with its smart tab open.
        assertEquals(ModeFragment.class, host.topScreen().getClass());
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, to stop what start() began.
        host.stop();
    }

    @Test
    public void hubListsTheModesAndRefusesOneWithoutBulbs() throws Exception {
        // Fixes the smart list order the other tests index by: row 0 incoming call, 1 shake, 2
        // party, 3 quick control.
        assertEquals("[Incoming call, Shake, Party, Quick control]", titles(R.id.mode_content_smart).toString());
        // Party's switch is tapped while no bulb has been picked for it, so the app shows the
        // empty-selection dialog instead of switching on.
        tap(row(R.id.mode_content_smart, 2).findViewById(R.id.mode_content_item_switch_btn));
        assertEquals(R.layout.dialog_selected_bulb_empty, dialog().getContentViewId());
        tap(R.id.mode_tab_custom);
        // The three preset custom modes take rows 0 to 2, so a mode the tests add lands at row 3
        // and at model index 3.
        assertEquals("[Movie, Focus, Reading]", titles(R.id.mode_content_custom).toString());
    }

    @Test
    public void quickControlTurnsThePickedBulbsOffWithTheFadeShown() throws Exception {
        // Opens quick control's settings, picks both bulbs, chooses the second type in the type
        // menu, confirms it, ticks the fade check box and saves, which returns to the hub.
        tap(row(R.id.mode_content_smart, 3).findViewById(R.id.mode_content_item));
        assertEquals(ModeQuickFragment.class, host.topScreen().getClass());
        pickAllBulbs(R.id.mode_quick_select_light_btn);
        tap(R.id.mode_quick_type_btn);
        tap(R.id.mode_quick_type_select_menu_second);
        tap(R.id.action_bar_act1_wide_bt);
        tap(R.id.mode_quick_fade_effect_check_box);
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals(ModeFragment.class, host.topScreen().getClass());

        // Applying sends one bright command per bulb; assertBright expects level 0 and the fade
        // 09:59, that is 599 seconds or 5990 tenths.
        tap(row(R.id.mode_content_smart, 3).findViewById(R.id.mode_content_item_apply_btn));
        // the fade time shown, 09:59, untouched
        assertBright(commands("bright", 2), 0, 5990);
    }

    @Test
    public void callingFlashesThePickedBulbsOnARingingCall() throws Exception {
        // Incoming call is set up with both bulbs, saved, then switched on from its row.
        tap(row(R.id.mode_content_smart, 0).findViewById(R.id.mode_content_item));
        assertEquals(ModeCallingFragment.class, host.topScreen().getClass());
        pickAllBulbs(R.id.mode_calling_select_btn);
        tap(R.id.action_bar_act1_wide_bt);
        tap(row(R.id.mode_content_smart, 0).findViewById(R.id.mode_content_item_switch_btn));

        TelephonyManager phone = (TelephonyManager) AppHost.app().getSystemService(Context.TELEPHONY_SERVICE);
        // Moving the shadowed phone to ringing fires the app's call-state listener, which must
        // send one ring command naming bulbs 1 and 2.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0123");
        List<JsonObject> sent = commands("ring", 1);
        assertEquals(1, sent.size());
        assertEquals("[1,2]", sent.get(0).get("ids").toString());

        // switched off, the next call flashes nothing
        tap(row(R.id.mode_content_smart, 0).findViewById(R.id.mode_content_item_switch_btn));
        // The state goes back to idle first, so the following ringing is a fresh change the
        // listener sees. Twenty steps then give any command time to arrive, and the count must
        // stay at one.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0123");
        for (int i = 0; i < 20; i++) host.step();
        assertEquals(1, host.gateway.getCommands("ring").size());
    }

    @Test
    public void shakeFadesThePickedBulbsAsSet() throws Exception {
        // Shake's settings: both bulbs, the second effect, and a fade-out time with the minutes
        // wheel at item 2, saved with two confirmations.
        tap(row(R.id.mode_content_smart, 1).findViewById(R.id.mode_content_item));
        assertEquals(ModeShakeFragment.class, host.topScreen().getClass());
        pickAllBulbs(R.id.mode_shake_select_light_btn);
        tap(R.id.mode_shake_effect_btn);
        tap(R.id.mode_shake_effect_select_menu_second);
        tap(R.id.mode_shake_effect_setting_time_btn);
        scroll(R.id.mode_shake_effect_fade_out_min, 2);
        tap(R.id.action_bar_act1_wide_bt);
        tap(R.id.action_bar_act1_wide_bt);
        // The sensitivity seek bar is set to 20 and the brightness bar to 70 directly, each
        // confirmed, and then the whole mode is saved.
        tap(R.id.mode_shake_sensitive_btn);
        ((SeekBar) host.topActivity().findViewById(R.id.mode_shake_sensition_seekbar)).setProgress(20);
        tap(R.id.action_bar_act1_wide_bt);
        tap(R.id.mode_shake_brightness_btn);
        ((SeekBar) host.topActivity().findViewById(R.id.mode_shake_brightness_seekbar)).setProgress(70);
        tap(R.id.action_bar_act1_wide_bt);
        tap(R.id.action_bar_act1_wide_bt);

        // The accelerometer must be registered before the switch is tapped, because the listener
        // looks it up when it starts.
        Sensor accelerometer = accelerometer();
        tap(row(R.id.mode_content_smart, 1).findViewById(R.id.mode_content_item_switch_btn));
        shake(accelerometer);
        // Both bulbs get level 70, the brightness set above, and a fade of 1200 tenths, 120
        // seconds, matching the minutes wheel turned to item 2.
        assertBright(commands("bright", 2), 70, 1200);
    }

    /**
     * Shared start of the party tests: saves party with both bulbs and makes every later
     * microphone read return full buffers of the constant sample 11000.
     */
    private void pickAllBulbsForPartyAndPlayALoudSound() throws Exception {
        tap(row(R.id.mode_content_smart, 2).findViewById(R.id.mode_content_item));
        assertEquals(ModePartyFragment.class, host.topScreen().getClass());
        pickAllBulbs(R.id.mode_party_select_light_btn);
        tap(R.id.action_bar_act1_wide_bt);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Every requested sample gets the same amplitude and the whole size is reported as
                // read, so each level the app computes is the same.
                Arrays.fill(data, offset, offset + size, (short) 11000);
                return size;
            }
        });
    }

    @Test
    public void partySwitchesThePickedBulbsWithTheSoundLevel() throws Exception {
        // the microphone hears a loud sound, level 89 of 100: the brightness effect dims all the
        // picked bulbs, in pairs of 89 and 100 - 89
        pickAllBulbsForPartyAndPlayALoudSound();
        // Switching party on starts its sound loop; two bright commands, one per bulb, are
        // awaited.
        tap(row(R.id.mode_content_smart, 2).findViewById(R.id.mode_content_item_switch_btn));
        String sent = idLevels(commands("bright", 2)).toString();
        // The order of the pair is not fixed, so either bulb may get 89 and the other 11; idLevels
        // sorts by id before the comparison.
        assertTrue(sent, sent.equals("[1:11, 2:89]") || sent.equals("[1:89, 2:11]"));
    }

    @Test
    public void partyGoesOnAfterALevelTheGatewayRefused() throws Exception {
        pickAllBulbsForPartyAndPlayALoudSound();

        // bulb 1 has left the gateway, which refuses the first levels sent
        GatewayStandIn.Bulb lamp = host.gateway.getBulb(1);
        // joined is changed under the gateway's lock, the same lock the other gateway changes in
        // these tests take.
        synchronized (host.gateway) { lamp.joined = false; }
        tap(row(R.id.mode_content_smart, 2).findViewById(R.id.mode_content_item_switch_btn));
        // Waits until at least one refused bright has been recorded, then runs twenty more steps
        // so the loop meets several refusals before the bulb rejoins.
        host.waitFor(() -> host.gateway.getCommands("bright").size() > 0);
        host.steps(20);
        synchronized (host.gateway) { lamp.joined = true; }

        // back in the gateway, bulb 1 follows the sound again
        int refused = host.gateway.getCommands("bright").size();
        // At least two more bright commands beyond those counted at rejoining show the loop kept
        // sending after the refusals.
        host.waitFor(() -> host.gateway.getCommands("bright").size() >= refused + 2);
    }

    @Test
    public void customModeIsAddedAppliedEditedAndDeleted() throws Exception {
        tap(R.id.mode_tab_custom);
        // action_bar_act1_bt on the custom tab opens a blank detail screen. Saving it at once,
        // with no bulb picked, must raise the no-bulb dialog, whose first button dismisses it.
        tap(R.id.action_bar_act1_bt);
        assertEquals(ModeCustomDetailFragment.class, host.topScreen().getClass());
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals(R.layout.dialog_schedule_timer_no_select_bulb, dialog().getContentViewId());
        tap(dialog().findViewById(R.id.dialog_button1));

        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Evening");
        // After the name, both bulbs are picked; here rows 1 and 2 hold bulbs 1 and 2, and drags
        // to 0.3 and 0.8 of the track set levels 30 and 80, as the apply check below expects.
        pickAllBulbs(R.id.mode_custom_select_light_btn);
        drag((SeekBar) row(R.id.mode_custom_detail_list, 1).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.3f);
        drag((SeekBar) row(R.id.mode_custom_detail_list, 2).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.8f);
        // bulb 2's colour, from the lighting control screen's temperature palette
        tap(row(R.id.mode_custom_detail_list, 2).findViewById(R.id.mode_custom_detail_list_item));
        // Tapping bulb 2's row opens the lighting control screen. A down and up at a quarter of
        // the palette's width and half its height picks a colour, which is sent at once as a color
        // command to bulb 2.
        CommonControlLightTemperaturePaletteLayout palette = (CommonControlLightTemperaturePaletteLayout)
                host.topActivity().findViewById(R.id.common_lighting_control_temperature_palette);
        long t = SystemClock.uptimeMillis();
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, palette.getWidth() / 4f, palette.getHeight() / 2f, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, palette.getWidth() / 4f, palette.getHeight() / 2f, 0));
        assertEquals(2, commands("color", 1).get(0).get("id").getAsInt());
        // The menu button leaves lighting control for the detail screen, and the wide action
        // button saves the mode.
        tap(R.id.action_bar_menu_bt);
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals(ModeFragment.class, host.topScreen().getClass());
        // The model behind the top screen now holds the new mode after the three presets. Its
        // color field joins the bulbs' colours with commas in bulb order, bulb 1's value first,
        // then the palette's colour.
        ModeCustomModel stored = model().getModeCustomModelList().get(3);
        assertEquals("#008299," + palette.getColor(), stored.color);
        View evening = row(R.id.mode_content_custom, 3);
        assertEquals("Evening", ((TextView) evening.findViewById(R.id.mode_content_item_title)).getText().toString());

        // Counts the bright commands already sent, so only the two from this apply are checked.
        int before = host.gateway.getCommands("bright").size();
        tap(evening.findViewById(R.id.mode_content_item_apply_btn));
        List<JsonObject> sent = commands("bright", before + 2).subList(before, before + 2);
        assertEquals("[1:30, 2:80]", idLevels(sent).toString());

        // Editing reopens row 3, renames it and moves bulb 1 to half. Saving keeps the mode in its
        // place, so the list has four titles with Night last.
        tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item));
        assertEquals(ModeCustomDetailFragment.class, host.topScreen().getClass());
        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Night");
        drag((SeekBar) row(R.id.mode_custom_detail_list, 1).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.5f);
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals("[Movie, Focus, Reading, Night]", titles(R.id.mode_content_custom).toString());

        // action_bar_act2_bt opens the delete list. Ticking row 3, pressing delete and confirming
        // with the dialog's second button removes the mode.
        tap(R.id.action_bar_act2_bt);
        tap(row(R.id.mode_custom_delete_list, 3).findViewById(R.id.mode_custom_delete_select_check_box));
        tap(R.id.mode_custom_delete_list_button_delete_btn);
        tap(dialog().findViewById(R.id.dialog_button2));
        assertEquals("[Movie, Focus, Reading]", titles(R.id.mode_custom_delete_list).toString());
    }

    @Test
    public void customModeEditedWithALightAddedLastSendsEachLightItsLevel() throws Exception {
        tap(R.id.mode_tab_custom);
        tap(R.id.action_bar_act1_bt);
        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Evening");
        // Only Ceiling, bulb 2, is picked, so row 1 is that light and gets 80.
        pickBulb(R.id.mode_custom_select_light_btn, "Ceiling");
        drag((SeekBar) row(R.id.mode_custom_detail_list, 1).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.8f);
        tap(R.id.action_bar_act1_wide_bt);
        // the desk lamp joins after the ceiling light, at a level of its own
        tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item));
        pickAllBulbs(R.id.mode_custom_select_light_btn);
        drag((SeekBar) row(R.id.mode_custom_detail_list, 2).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.3f);
        tap(R.id.action_bar_act1_wide_bt);

        // applied twice: after the first the app reads its lights back
        for (int applied = 0; applied < 2; applied++) {
            // before is counted afresh each pass, so each apply must send its own two commands
            // with the same levels.
            int before = host.gateway.getCommands("bright").size();
            tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item_apply_btn));
            assertEquals("[1:30, 2:80]", idLevels(commands("bright", before + 2).subList(before, before + 2)).toString());
        }
    }

    @Test
    public void customModeKeepsEachLightsLevelAfterAnEarlierLightLeaves() throws Exception {
        tap(R.id.mode_tab_custom);
        tap(R.id.action_bar_act1_bt);
        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Evening");
        pickAllBulbs(R.id.mode_custom_select_light_btn);
        drag((SeekBar) row(R.id.mode_custom_detail_list, 1).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.3f);
        drag((SeekBar) row(R.id.mode_custom_detail_list, 2).findViewById(R.id.mode_custom_detail_list_item_seekbar), 0.8f);
        tap(R.id.action_bar_act1_wide_bt);

        // the desk lamp leaves the gateway; light control reads the lights left
        synchronized (host.gateway) { host.gateway.getBulb(1).joined = false; }
        // pushNotify reports bulb 1's removal to the app. Light control is then opened and stepped
        // until its Desk lamp row is gone, so the app's list of lights has been reloaded before
        // the mode is applied.
        host.gateway.pushNotify(GatewayStandIn.REPORT_REMOVE_BULB, false, 1, 1);
        tap(R.id.sliding_menu_smart_lighting_bulb_control_bt);
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.bulbRow(host.topScreen().getView(), "Desk lamp") == null);
        tap(R.id.sliding_menu_smart_lighting_mode_bt);
        tap(R.id.mode_tab_custom);

        // Only bulb 2 is sent a command, at 80, the level set on its row; the removal must not
        // shift bulb 1's 30 onto it.
        int before = host.gateway.getCommands("bright").size();
        tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item_apply_btn));
        assertEquals("[2:80]", idLevels(commands("bright", before + 1).subList(before, before + 1)).toString());
    }

    @Test
    public void customModeRefusesANameAnotherModeHas() throws Exception {
        tap(R.id.mode_tab_custom);
        // The same name is saved twice: the first save returns to the hub, the second stays on the
        // detail screen.
        for (int i = 0; i < 2; i++) {
            tap(R.id.action_bar_act1_bt);
            ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Dinner glow");
            pickAllBulbs(R.id.mode_custom_select_light_btn);
            tap(R.id.action_bar_act1_wide_bt);
        }
        assertEquals(ModeCustomDetailFragment.class, host.topScreen().getClass());
        // The shown texts of the screen, run together, must include the expected message.
        assertTrue(texts(host.topActivity().findViewById(R.id.card_container)).contains("이름 중복"));
        // The menu button backs out without saving. The stored Dinner glow is then opened and
        // renamed to Focus, a preset's name, which is refused in the same way.
        tap(R.id.action_bar_menu_bt);
        tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item));
        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Focus");
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals(ModeCustomDetailFragment.class, host.topScreen().getClass());
        tap(R.id.action_bar_menu_bt);
        // Only the first Dinner glow was stored, and neither refusal changed the list.
        assertEquals("[Movie, Focus, Reading, Dinner glow]", titles(R.id.mode_content_custom).toString());
    }

    @Test
    public void appliedCustomModeResumesTheShakeThatCallingPaused() throws Exception {
        // The sensor comes first, since shake's listener needs it when switched on. Then shake and
        // incoming call are both given both bulbs and switched on, and a custom mode is added and
        // applied.
        Sensor accelerometer = accelerometer();
        tap(row(R.id.mode_content_smart, 1).findViewById(R.id.mode_content_item));
        pickAllBulbs(R.id.mode_shake_select_light_btn);
        tap(R.id.action_bar_act1_wide_bt);
        tap(row(R.id.mode_content_smart, 1).findViewById(R.id.mode_content_item_switch_btn));
        tap(row(R.id.mode_content_smart, 0).findViewById(R.id.mode_content_item));
        pickAllBulbs(R.id.mode_calling_select_btn);
        tap(R.id.action_bar_act1_wide_bt);
        tap(row(R.id.mode_content_smart, 0).findViewById(R.id.mode_content_item_switch_btn));
        tap(R.id.mode_tab_custom);
        tap(R.id.action_bar_act1_bt);
        ((EditText) host.topActivity().findViewById(R.id.mode_custom_mode_name)).setText("Evening");
        pickAllBulbs(R.id.mode_custom_select_light_btn);
        tap(R.id.action_bar_act1_wide_bt);
        tap(row(R.id.mode_content_custom, 3).findViewById(R.id.mode_content_item_apply_btn));
        // The applied custom mode's two bright commands.
        assertEquals(2, commands("bright", 2).size());

        // After the apply, shake must be listening again: the helper waits until the listener is
        // not paused, and the shake adds two more bright commands, four in all.
        shake(accelerometer);
        assertEquals(4, commands("bright", 4).size());
    }

    @Test
    public void customModeMovedUpByADeleteStillApplies() throws Exception {
        tap(R.id.mode_tab_custom);
        // Deletes the first preset, Movie, so Focus moves up to row 0; it is then given both bulbs
        // and saved.
        tap(R.id.action_bar_act2_bt);
        tap(row(R.id.mode_custom_delete_list, 0).findViewById(R.id.mode_custom_delete_select_check_box));
        tap(R.id.mode_custom_delete_list_button_delete_btn);
        tap(dialog().findViewById(R.id.dialog_button2));
        tap(R.id.action_bar_menu_bt);
        tap(row(R.id.mode_content_custom, 0).findViewById(R.id.mode_content_item));
        pickAllBulbs(R.id.mode_custom_select_light_btn);
        tap(R.id.action_bar_act1_wide_bt);
        assertEquals("[Focus, Reading]", titles(R.id.mode_content_custom).toString());

        // Applying the mode now at row 0 must still reach both bulbs.
        tap(row(R.id.mode_content_custom, 0).findViewById(R.id.mode_content_item_apply_btn));
        assertEquals(2, commands("bright", 2).size());
    }

    /** The phone's accelerometer, which the shake listener looks up when it starts. */
    private static Sensor accelerometer() {
        // A shadow sensor of accelerometer type, added to the shadowed sensor manager so the app's
        // lookup finds it; the same object is passed to shake so the events name it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) AppHost.app().getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        return accelerometer;
    }

    /**
     * Ten strong swings to and fro, as a hand shaking the phone, once the app listens: the mode's
     * switch starts its listener and a custom mode's reply resumes it, both through the app's threads.
     */
    private void shake(Sensor accelerometer) throws Exception {
        SensorManager sensors = (SensorManager) AppHost.app().getSystemService(Context.SENSOR_SERVICE);
        // mPaused is a declared field of ShakeEventListener, read through reflection.
        Field paused = ShakeEventListener.class.getDeclaredField("mPaused");
        paused.setAccessible(true);
        // Steps up to 200 times until a listener is registered and the first one is no longer
        // paused; at the limit the loop ends without failing.
        for (int i = 0; i < 200 && (shadowOf(sensors).getListeners().isEmpty() || paused.getBoolean(shadowOf(sensors).getListeners().get(0))); i++) host.step();
        // Ten events on the x axis alternate between +20 and -20, with timestamps 0 to 9.
        for (int i = 0; i < 10; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i).setValues(new float[]{i % 2 == 0 ? 20 : -20, 0, 0}).build());
        }
    }

    /**
     * Reads the model field that BaseFragment declares, from whichever screen is on top, so stored
     * modes can be checked directly.
     */
    private Model model() throws Exception {
        Field field = BaseFragment.class.getDeclaredField("model");
        field.setAccessible(true);
        return (Model) field.get(host.topScreen());
    }

    /**
     * Builds every row from the adapter anew with no recycled view, so rows outside the visible
     * part are read too. The delete list keeps its title under a different view id.
     */
    private List<String> titles(int listId) throws Exception {
        ListView list = (ListView) host.topActivity().findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            titles.add(((TextView) row.findViewById(listId != R.id.mode_custom_delete_list ? R.id.mode_content_item_title : R.id.mode_custom_delete_item_title)).getText().toString());
        }
        return titles;
    }

    /** The texts shown inside the view, run together. */
    private static String texts(View v) {
        // Depth first with no separator: a row showing Ceiling and nothing else yields exactly
        // Ceiling, which pickBulb relies on with equals.
        String texts = v instanceof TextView ? ((TextView) v).getText().toString() : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts += texts(((ViewGroup) v).getChildAt(i));
        return texts;
    }

    /**
     * Turns commands into id:level strings and sorts them, so send order does not matter. For
     * example, 80 to id 2 then 30 to id 1 gives [1:30, 2:80]. The sort is by text, which equals
     * numeric order for single-digit ids.
     */
    private static List<String> idLevels(List<JsonObject> sent) {
        List<String> list = new ArrayList<>();
        for (JsonObject c : sent) list.add(c.get("id") + ":" + c.get("level"));
        Collections.sort(list);
        return list;
    }

    /**
     * Opens the light selector from the given button, ticks select-all and confirms, returning to
     * the calling screen.
     */
    private void pickAllBulbs(int selectButtonId) throws Exception {
        tap(selectButtonId);
        tap(R.id.common_select_light_all_select_check_box);
        tap(R.id.action_bar_act1_wide_bt);
    }

    /** Ticks the light with that name, and only it, on the light selector the button opens. */
    private void pickBulb(int selectButtonId, String name) throws Exception {
        tap(selectButtonId);
        ViewGroup list = (ViewGroup) host.topActivity().findViewById(R.id.common_select_light_expandable_list);
        // Only the children currently laid out in the list are checked, and every row whose whole
        // text equals the name is ticked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).equals(name)) tap(list.getChildAt(i).findViewById(R.id.common_select_light_child_item_check_box));
        }
        tap(R.id.action_bar_act1_wide_bt);
    }

    /** Bulbs 1 and 2 were sent the level, with the fade in tenths of a second. */
    private static void assertBright(List<JsonObject> sent, int level, int trTime) {
        // Exactly two commands, in the order id 1 then id 2, each carrying the level and trTime.
        assertEquals(2, sent.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(i + 1, sent.get(i).get("id").getAsInt());
            assertEquals(level, sent.get(i).get("level").getAsInt());
            assertEquals(trTime, sent.get(i).get("trTime").getAsInt());
        }
    }

    /**
     * Steps up to 200 times until the gateway holds count commands of the type, then returns all
     * of them, possibly more than count. At the limit it returns without failing, and the caller's
     * assertion reports the shortfall.
     */
    private List<JsonObject> commands(String type, int count) throws Exception {
        for (int i = 0; i < 200 && host.gateway.getCommands(type).size() < count; i++) host.step();
        return host.gateway.getCommands(type);
    }

    private DialogPopup dialog() {
        // The most recent dialog, cast to DialogPopup so its content layout id can be compared.
        return (DialogPopup) ShadowDialog.getLatestDialog();
    }

    /** Drags the seek bar's thumb to the fraction of its width and lets go. */
    private void drag(SeekBar bar, float fraction) throws Exception {
        // x is the fraction across the track between the paddings: with a width of 500 and
        // paddings of 20, 0.3 gives 20 + 0.3 × 460 = 158.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, and five steps follow so the change
        // reaches the app.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        for (int i = 0; i < 5; i++) host.step();
    }

    /** Turns a wheel to the item as a drag would. */
    private void scroll(int wheelId, int item) throws Exception {
        ((AbstractWheel) host.topActivity().findViewById(wheelId)).setCurrentItem(item, true);
        // setCurrentItem runs with animation on, then one step lets its listeners run.
        host.step();
    }

    /** The list's row at position, scrolled into view. */
    private View row(int listId, int position) throws Exception {
        ListView list = (ListView) host.topActivity().findViewById(listId);
        // setSelection scrolls the position into view, and up to 100 steps wait for layout. The
        // child index is relative to the first visible row, and the result is null if the row
        // never appears.
        list.setSelection(position);
        for (int i = 0; i < 100 && list.getChildAt(position - list.getFirstVisiblePosition()) == null; i++) host.step();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Looks the view up in the activity on top at the time of the tap.
     */
    private void tap(int id) throws Exception {
        tap(host.topActivity().findViewById(id));
    }

    private void tap(View v) throws Exception {
        // Each click is followed by ten steps, so the app's reactions, screen changes included,
        // run before the next line.
        v.performClick();
        for (int i = 0; i < 10; i++) host.step();
    }
}
