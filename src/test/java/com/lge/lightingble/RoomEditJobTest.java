/*
 * Drives the room editor opened by action button 1 on light control. Rooms are added through a
 * name dialog, renamed in place, and reordered and deleted in the DragSortListView; the apply
 * button sends the edit to the gateway as arrange commands. The first test covers a refused
 * duplicate name and a refused empty name. It also checks the order and names shown when the
 * editor is opened again, and that a deleted room's bulb falls to group 0. The second checks that
 * renaming the older of two new rooms keeps both in place. Rows are found by each
 * BulbControlEditModel's name.
 */
package com.lge.lightingble;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lge.lightingble.model.BulbControlEditModel;
import com.lge.lightingble.view.fragment.BulbControlFragment;
import com.lge.lightingble.view.fragment.BulbControlRoomEditFragment;
import com.lge.lightingble.view.util.DialogPopup;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Editing rooms: new, rename, reorder, move a bulb, delete (its bulbs to Not Assigned), and the name dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RoomEditJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        assertEquals(BulbControlFragment.class, host.launchRegistered().getClass());
        // Twenty steps let light control settle before the editor is opened.
        host.steps(20);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void roomsAreEditedOnTheGateway() throws Exception {
        action1();
        host.waitFor(() -> host.topScreen() instanceof BulbControlRoomEditFragment && host.topScreen().getView() != null);
        DragSortListView list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);

        // a name in use is refused with its dialog; a new one is added at the top
        newRoom("kitchen");
        // kitchen is refused while the room is spelled Kitchen, so the check ignores case.
        assertEquals(R.layout.dialog_new_room_fail, dialog().getContentViewId());
        dialog().findViewById(R.id.dialog_button1).performClick();
        newRoom("Study");
        // move the desk lamp into it (onto the next room's header, from below), then Bed Room first
        list.moveItem(index(list, "Desk lamp"), 1);
        list.moveItem(index(list, "Bed Room"), 0);
        host.steps(2);
        title(list, "Living Room").setText("Lounge");
        row(list, "Veranda").findViewById(R.id.remove_defender).performClick();
        host.steps(2);
        // dialog_button2 confirms deleting Veranda.
        dialog().findViewById(R.id.dialog_button2).performClick();

        // an empty name is refused on save
        title(list, "Lounge").setText("");
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        host.waitFor(() -> dialog().isShowing() && dialog().getContentViewId() == R.layout.dialog_room_name_empty);
        dialog().findViewById(R.id.dialog_button1).performClick();
        // Finding the row by "" works only because the model's name follows the title's text.
        title(list, "").setText("Lounge");
        host.steps(1);
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();

        // Bulb 1 reaching gid 5 shows the save reached the gateway; the new Study room gets group
        // id 5.
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && host.gateway.getBulb(1).gid == 5);
        assertArrange(5, "Study");
        assertArrange(1, "Lounge");
        host.waitFor(() -> AppHost.texts(host.topScreen().getView()).containsAll(Arrays.asList("Study", "Not Assigned", "Ceiling")));

        action1();
        host.waitFor(() -> host.topScreen() instanceof BulbControlRoomEditFragment);
        // the edit as saved: order, names, the moved bulb, and no Veranda
        host.steps(5);
        assertEquals(Arrays.asList("#Bed Room", "#Study", "Desk lamp", "#Kitchen", "#Lounge", "#Not Assigned"), rows());

        // a deleted room's light stays on the gateway and shows under Not Assigned
        list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);
        row(list, "Study").findViewById(R.id.remove_defender).performClick();
        host.steps(2);
        dialog().findViewById(R.id.dialog_button2).performClick();
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        // gid 0 is where the desk lamp lands once its room is deleted.
        host.waitFor(() -> host.topScreen() instanceof BulbControlFragment && host.gateway.getBulb(1).gid == 0);
        host.waitFor(() -> AppHost.bulbRow(host.topScreen().getView(), "Desk lamp") != null);
    }

    @Test
    public void renamingTheSecondNewRoomLeavesTheFirst() throws Exception {
        action1();
        host.waitFor(() -> host.topScreen() instanceof BulbControlRoomEditFragment && host.topScreen().getView() != null);
        DragSortListView list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);
        newRoom("Garage");
        newRoom("Loft");
        title(list, "Garage").setText("Carport");
        // Loft, added last, is at index 0 and the renamed Carport stays at 1.
        assertEquals(Arrays.asList(0, 1), Arrays.asList(index(list, "Loft"), index(list, "Carport")));
    }

    private void assertArrange(int gid, String name) {
        // Any arrange command may match, not just the last, as long as it is a group entry with
        // that id and name.
        for (JsonObject c : host.gateway.getCommands("arrange")) {
            if ("true".equals(c.get("group").getAsString()) && c.get("id").getAsInt() == gid
                    && name.equals(c.get("name").getAsString())) {
                return;
            }
        }
        throw new AssertionError("no arrange " + gid + " " + name);
    }

    private void action1() {
        host.topActivity().findViewById(R.id.action_bar_act1_bt).performClick();
    }

    private void newRoom(String name) throws Exception {
        action1();
        host.steps(2);
        ((EditText) dialog().findViewById(R.id.dialog_edit_text)).setText(name);
        dialog().findViewById(R.id.dialog_button2).performClick();
        host.steps(2);
    }

    private static DialogPopup dialog() {
        return (DialogPopup) ShadowDialog.getLatestDialog();
    }

    private static int index(DragSortListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((BulbControlEditModel) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        // -1 when no item has that name.
        return -1;
    }

    private static View row(DragSortListView list, String name) {
        // getChildAt counts from the first visible row, so that position is subtracted; a row
        // scrolled out of view gives null.
        return list.getChildAt(index(list, name) - list.getFirstVisiblePosition());
    }

    private static EditText title(DragSortListView list, String name) {
        return row(list, name).findViewById(R.id.bulb_control_edit_list_group_item_title);
    }

    private List<String> rows() {
        DragSortListView list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View group = row.findViewById(R.id.bulb_control_edit_list_group_item);
            // The header part's visibility decides both which title view is read and whether # is
            // prefixed.
            TextView title = group != null && group.getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.bulb_control_edit_list_group_item_title)
                    : row.findViewById(R.id.common_select_light_child_item_item_title);
            names.add((group != null && group.getVisibility() == View.VISIBLE ? "#" : "") + title.getText());
        }
        return names;
    }
}
