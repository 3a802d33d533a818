/*
 * Exercises the group editor reached from the bulb control screen's Groups page: adding groups,
 * putting the desk lamp in one, renaming groups and lights, dragging a light between groups,
 * deleting groups and saving or leaving. Each test starts on the main screen of a registered
 * gateway, then works through clicks, dialog buttons and waits on the host until the expected
 * screen and texts show. newGroup and newGroupWithDeskLamp build groups through the title bar, the
 * name dialog and the light picker; textView and shown find the first visible view with a given
 * text or id.
 */
package com.lge.lightingble;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lge.lightingble.model.BulbControlEditModel;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlGroupEditFragment;
import com.lge.lightingble.view.fragment.CommonSelectLightFragment;
import com.lge.lightingble.view.util.DialogPopup;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.gateway.GatewayStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing user groups: new, pick bulbs, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class GroupEditJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        assertEquals(BulbControlFragment.class, host.launchRegistered().getClass());
        // Twenty steps let the main screen finish loading before the tabs are used.
        host.steps(20);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aUserGroupIsMadeRenamedAndDeleted() throws Exception {
        // the Groups page, empty; Edit opens the group editor
        screen().findViewById(R.id.bulb_control_tab_groups_rb).performClick();
        host.steps(2);
        // The page starts with no groups, shown as this message.
        assertTrue(AppHost.texts(screen()).contains("No groups yet."));
        editAndWait();

        // a new group, with the desk lamp picked for it
        newGroupWithDeskLamp("Reading");

        // renamed, then saved: the Groups page shows it with its bulb
        ((EditText) textView(screen(), "Reading")).setText("Study");
        screen().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.texts(screen()).contains("Study"));
        // The count "1" is the one bulb in the new group.
        assertTrue(AppHost.texts(screen()).contains("1"));

        // deleted
        editAndWait();
        // Clicks the first visible remove control, the only group's, and the dialog that follows
        // confirms it.
        shown(screen(), R.id.remove_defender).performClick();
        host.steps(2);
        dialog().findViewById(R.id.dialog_button2).performClick();
        host.steps(2);
        screen().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.texts(screen()).contains("No groups yet."));
    }

    @Test
    public void twoNewGroupsOneEmptyAndARenamedLightAreSaved() throws Exception {
        screen().findViewById(R.id.bulb_control_tab_groups_rb).performClick();
        host.steps(2);
        editAndWait();
        newGroupWithDeskLamp("Evening");
        newGroup("Late");

        // renaming the second new group leaves the first (on top) alone
        ((EditText) textView(screen(), "Evening")).setText("Dinner");
        ListView list = screen().findViewById(R.id.bulb_control_edit_list);
        // A new group is added on top, so Late, made second, is item 0.
        assertEquals("Late", ((BulbControlEditModel) list.getAdapter().getItem(0)).name);

        // a save the gateway refuses (the renamed lamp has left it) takes its progress away
        ((EditText) textView(screen(), "Desk lamp")).setText("Hall spot");
        GatewayStandIn.Bulb lamp = host.gateway.getBulb(1);
        // The gateway's state is changed under its lock, since the gateway's code reads it outside
        // the test thread.
        synchronized (host.gateway) { lamp.joined = false; }
        screen().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        // Waits for the progress dialog to close after the refusal; the editor must still be on
        // top, with nothing saved.
        host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(host.topScreen() instanceof BulbControlGroupEditFragment);

        // saved with the empty group; the lamp, renamed, stays in its room
        synchronized (host.gateway) { lamp.joined = true; }
        screen().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.texts(screen()).contains("Hall spot"));
        // gid 0 means the renamed lamp is in no user group, though it was put in the group renamed
        // Dinner.
        assertEquals(0, host.gateway.getBulb(1).gid);
    }

    @Test
    public void leavingWithBackAsksWhetherToSaveAndYesSaves() throws Exception {
        screen().findViewById(R.id.bulb_control_tab_groups_rb).performClick();
        host.steps(2);
        editAndWait();
        newGroupWithDeskLamp("Reading");

        // the title bar's left button is the Back image, with no word of its own over it
        Button back = host.topActivity().findViewById(R.id.action_bar_menu_bt);
        // The button's text is empty; only its background drawable marks it as Back.
        assertEquals("", back.getText().toString());
        assertEquals(R.drawable.common_menu_icon_prev_n, shadowOf(back.getBackground().getCurrent()).getCreatedFromResId());

        // it asks whether to save; Yes saves the new group and leaves
        back.performClick();
        host.steps(2);
        // Back with unsaved changes opens a dialog whose content asks about saving.
        assertTrue(AppHost.texts(dialog().findViewById(R.id.dialog_content)).contains("Save your changes before leaving?"));
        dialog().findViewById(R.id.dialog_button2).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.texts(screen()).contains("Reading"));
    }

    @Test
    public void aLightDraggedOntoTheAddRowOfALaterGroupIsSavedInIt() throws Exception {
        screen().findViewById(R.id.bulb_control_tab_groups_rb).performClick();
        host.steps(2);
        editAndWait();
        newGroup("Late");
        newGroupWithDeskLamp("Evening");

        // rows: Evening, Desk lamp, add, Late, add; the lamp is dragged onto Late's add row
        DragSortListView list = screen().findViewById(R.id.bulb_control_edit_list);
        // Moves the lamp from row 1 to row 4; the list then has it at row 3 with Late's add row
        // still after it, so the lamp belongs to Late.
        list.moveItem(1, 4);
        host.steps(2);
        assertEquals("Desk lamp", ((BulbControlEditModel) list.getAdapter().getItem(3)).name);
        assertEquals(BulbControlEditModel.ItemType.Plus, ((BulbControlEditModel) list.getAdapter().getItem(4)).itemType);

        screen().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && AppHost.texts(screen()).contains("Late"));
        assertTrue(AppHost.texts(screen()).contains("Desk lamp"));
    }

    private void newGroup(String name) throws Exception {
        // The title bar's first button opens the dialog for a new group's name; its second button
        // confirms it.
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
        host.steps(2);
        ((EditText) dialog().findViewById(R.id.dialog_edit_text)).setText(name);
        dialog().findViewById(R.id.dialog_button2).performClick();
        host.steps(2);
    }

    private void newGroupWithDeskLamp(String name) throws Exception {
        newGroup(name);
        // Uses the first visible add row, which belongs to the newest group since new groups go on
        // top.
        shown(screen(), R.id.bulb_control_edit_list_item_plus).performClick();
        host.waitFor(() -> host.topScreen() instanceof CommonSelectLightFragment && screen() != null);
        host.steps(2);
        // The lamp's check box sits in the same parent as its name text.
        View deskLamp = (View) textView(screen(), "Desk lamp").getParent();
        deskLamp.findViewById(R.id.common_select_light_child_item_check_box).performClick();
        // The wide title bar button confirms the picked lights and returns to the editor, which
        // then lists the lamp.
        host.topActivity().findViewById(R.id.action_bar_act1_wide_bt).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlGroupEditFragment && textView(screen(), "Desk lamp") != null);
    }

    private void editAndWait() throws Exception {
        // On the main screen the title bar's first button opens the group editor.
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
        host.waitFor(() -> host.topScreen() instanceof BulbControlGroupEditFragment && screen() != null);
        host.steps(2);
    }

    private View screen() {
        return host.topScreen().getView();
    }

    /**
     * Searches depth first and returns the first shown TextView whose text equals text exactly, or
     * null if there is none.
     */
    private static TextView textView(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view with this id that shows. */
    private static View shown(View v, int id) {
        // A matching view is returned before its children are searched, so an outer view with the
        // id wins over an inner one.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static DialogPopup dialog() {
        // Assumes the latest dialog is a DialogPopup; the cast fails for any other dialog type.
        return (DialogPopup) ShadowDialog.getLatestDialog();
    }
}
