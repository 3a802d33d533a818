package com.lge.lightingble;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing rooms: new, rename, reorder, move a bulb, delete, and the name dialogs. */
@RunWith(RobolectricTestRunner.class)
public class RoomEditJobTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        host.start();
        host.rememberRegisteredGateway();
        host.launch();
        assertEquals(BulbControlFragment.class, host.runUntilMainScreen(60000).getClass());
        steps(20);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void roomsAreEditedOnTheGateway() throws Exception {
        action1();
        waitFor(() -> host.topScreen() instanceof BulbControlRoomEditFragment && host.topScreen().getView() != null);
        DragSortListView list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);

        // a name in use is refused with its dialog; a new one is added at the top
        newRoom("kitchen");
        assertEquals(R.layout.dialog_new_room_fail, dialog().getContentViewId());
        dialog().findViewById(R.id.dialog_button1).performClick();
        newRoom("Study");
        // move the desk lamp into it (onto the next room's header, from below), then Bed Room first
        list.moveItem(index(list, "Desk lamp"), 1);
        list.moveItem(index(list, "Bed Room"), 0);
        steps(2);
        title(list, "Living Room").setText("Lounge");
        row(list, "Veranda").findViewById(R.id.remove_defender).performClick();
        steps(2);
        dialog().findViewById(R.id.dialog_button2).performClick();

        // an empty name is refused on save
        title(list, "Lounge").setText("");
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();
        waitFor(() -> dialog().isShowing() && dialog().getContentViewId() == R.layout.dialog_room_name_empty);
        dialog().findViewById(R.id.dialog_button1).performClick();
        title(list, "").setText("Lounge");
        steps(1);
        host.topScreen().getView().findViewById(R.id.bulb_control_edit_apply_btn).performClick();

        waitFor(() -> host.topScreen() instanceof BulbControlFragment && host.gateway.getBulb(1).gid == 5);
        assertArrange(5, "Study");
        assertArrange(1, "Lounge");
        waitFor(() -> texts(host.topScreen().getView()).containsAll(Arrays.asList("Study", "Not Assigned", "Ceiling")));

        action1();
        waitFor(() -> host.topScreen() instanceof BulbControlRoomEditFragment);
        // the edit as saved: order, names, the moved bulb, and no Veranda
        steps(5);
        assertEquals(Arrays.asList("#Bed Room", "#Study", "Desk lamp", "#Kitchen", "#Lounge", "#Not Assigned"), rows());
    }

    private void assertArrange(int gid, String name) {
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
        steps(2);
        ((EditText) dialog().findViewById(R.id.dialog_edit_text)).setText(name);
        dialog().findViewById(R.id.dialog_button2).performClick();
        steps(2);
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
        return -1;
    }

    private static View row(DragSortListView list, String name) {
        return list.getChildAt(index(list, name) - list.getFirstVisiblePosition());
    }

    private static EditText title(DragSortListView list, String name) {
        return row(list, name).findViewById(R.id.bulb_control_edit_list_group_item_title);
    }

    private static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v instanceof TextView && v.isShown()) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return texts;
    }

    private List<String> rows() {
        DragSortListView list = host.topScreen().getView().findViewById(R.id.bulb_control_edit_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View group = row.findViewById(R.id.bulb_control_edit_list_group_item);
            TextView title = group != null && group.getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.bulb_control_edit_list_group_item_title)
                    : row.findViewById(R.id.common_select_light_child_item_item_title);
            names.add((group != null && group.getVisibility() == View.VISIBLE ? "#" : "") + title.getText());
        }
        return names;
    }

    private void steps(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            host.step();
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            host.step();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
