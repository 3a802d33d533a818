/*
 * Lets the user add, rename, reorder and delete light groups and drag lights between them, then
 * saves the result through the injected presenter. The working state is mEditDataList: for each
 * group, a Group header at index 0, its Child lights, then a Plus item. Most changes edit that
 * list and then call changeModelToAdapterList, which renumbers positions and flattens the list
 * into adapter rows. initialize must run before data arrives, because the setters refresh its
 * adapter. Dialogs are opened by posting bus events, and their buttons come back through callbacks
 * that branch on the dialog's content layout.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.BulbControlEditModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.presenter.BulbControlGroupEditPresenter;
import com.lge.lightingble.view.component.control.BulbControlGroupEditAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

import javax.inject.Inject;

public class BulbControlGroupEditFragment extends BaseFragment
        implements
            BulbControlGroupEditView,
            BulbControlGroupEditAdapter.OnGroupNameChangedListener,
            FragmentAction,
            DragSortListView.DropListener,
            DragSortListView.RemoveListener,
            BulbControlGroupEditAdapter.OnClickItem {
    public static final String TAG = BulbControlGroupEditFragment.class.getName();

    /**
     * Group mode shows only the group header rows, with editable names; Child mode shows headers,
     * lights and Plus rows.
     */
    public enum EditType {
        Group, Child
    }

    @Inject
    public BulbControlGroupEditPresenter presenter;

    @InjectView(R.id.bulb_control_edit_list)
    public DragSortListView mEditList;
    @InjectView(R.id.bulb_control_edit_no_data)
    public RelativeLayout mNoData;

    private DragSortListView.DragScrollProfile ssProfile;
    private DragSortController mDragSortController;

    private BulbControlGroupEditAdapter mBulbControlGroupEditAdapter;
    /**
     * Starts in Child mode, so the first refresh lists every row.
     */
    private EditType mEditType = EditType.Child;
    private TitleBarHelper mTitleBarHelper = null;
    /**
     * Set by onDialogHandleReference; the button handlers read its content layout id to tell which
     * dialog is open.
     */
    private DialogPopup mDialogPopup = null;
    private EditText mDialogGroupName = null;
    private TextView mDialogDeleteName = null;

    /**
     * One inner list per group, in screen order: header, zero or more lights, then the Plus item,
     * so a group with n lights has n + 2 entries.
     */
    private ArrayList<ArrayList<BulbControlEditModel>> mEditDataList = new ArrayList<ArrayList<BulbControlEditModel>>();
    /**
     * The Plus row tapped last; setAddChild uses its groupPosition to pick the group that receives
     * the selected lights.
     */
    private BulbControlEditModel mPlusBtnModel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppApplication.getSelectedThemeView(
                R.layout.fragment_bulb_control_edit,
                R.layout.fragment_bulb_control_edit_bk),
                container, false);
        ButterKnife.inject(this, view);
        // A new view needs its own drag controller, built by initialize.
        mDragSortController = null;

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.setView(this);
        // A non-null adapter means initialize already ran for this instance, so the new view is
        // wired up again and refilled from mEditDataList.
        if (mBulbControlGroupEditAdapter != null) {
            initialize();
            mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
        }
        // Keeps this instance and its fields across configuration changes, which is what lets the
        // check above find the old adapter.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);
    }

    /*************************/
    /* Action fragmentAction */
    /*************************/

    @Override
    public void onFragmentChanged(Bundle data, boolean isMenuShowing) {
        // Sets up the adapter and list before any data load, so the refresh calls in the setters
        // have an adapter to fill.
        initialize();

        // Key_Type names the screen the user came from: the light selection screen returns lights
        // to add to a group, while the bulb control screen starts a fresh edit.
        if (data.getString("Key_Type") == CommonSelectLightFragment.getFragmentTag()) {
            if (data.getString("Key_Common_Select_Lights") != null) {
                presenter.getBulbLights(data.getString("Key_Common_Select_Lights"));
            }
        }
        else if (data.getString("Key_Type") == BulbControlFragment.TAG) {
            presenter.getBulbControlEdit();
        }
    }

    @Override
    public void onFragmentVisible(boolean onVisible) {
        if (onVisible) {
            // The presenter listens on the bus only while this fragment is visible.
            bus.register(presenter);
        }
        else {
            // Any exception from unregistering, such as for a presenter that is not registered, is
            // ignored.
            try { bus.unregister(presenter); } catch (Exception e) {}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle data) {
    }

    @Override
    public void onFragmentBackPressed() {
        // Back goes through the same confirm dialog as the title bar button, so leaving asks
        // whether to save first.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper helper) {
        mTitleBarHelper = helper;

        helper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        helper.showAction1(TitleBarHelper.Action1.TYPE_ADD);
        helper.showAction2(TitleBarHelper.Action2.TYPE_MOVE);

        helper.setTitle(getString(R.string.bulb_contorl_group_edit_action_bar_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // Its left No button leaves without saving and its right Yes button saves; see the two
        // dialog button handlers.
        bus.post(new DialogPopupEvent(
                "show_dialog_popup",
                R.layout.dialog_bulb_control_group_edit_back,
                "Confirm",
                "No",
                "Yes",
                false,
                false));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {
        // Its Save button is handled in onDialogRightBtnClicked, which checks the name for
        // duplicates before adding the group.
        bus.post(new DialogPopupEvent(
                "show_dialog_popup",
                R.layout.dialog_new_group,
                "New Group",
                "Cancel",
                "Save",
                false,
                false));
    }

    @Override
    public void onTitleBarAction2Clicked() {
        // Switching is refused while any name is empty: leaving Group mode needs every group name
        // filled, and entering it needs every light name filled. The names come from
        // getGroupModelList, which is rebuilt on every loop test.
        if (mEditType == EditType.Group) {
            for (int i = 0 ; i < getGroupModelList().size() ; i++) {
                if (getGroupModelList().get(i).groupName.equals("")) {
                    showGroupNameEmptyErrorPopup();
                    return;
                }
            }

            // Header names can be edited only in Group mode.
            mEditType = EditType.Child;
            mBulbControlGroupEditAdapter.enableGroupNameEditable(false);
        }
        else if (mEditType == EditType.Child) {
            for (int i = 0 ; i < getGroupModelList().size() ; i++) {
                for (int j = 0 ; j < getGroupModelList().get(i).commonSelectLightChildList.size() ; j++) {
                    if (getGroupModelList().get(i).commonSelectLightChildList.get(j).name.equals("")) {
                        showBulbNameEmptyErrorPopup();
                        return;
                    }
                }
            }

            mEditType = EditType.Group;
            mBulbControlGroupEditAdapter.enableGroupNameEditable(true);
        }

        // Rebuilds the rows for the new mode: headers only in Group mode, every row in Child mode.
        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        mDialogPopup = dialog;

        // Uses only if content view id is  R.layout.dialog_new_group
        mDialogGroupName = (EditText)dialog.findViewById(R.id.dialog_edit_text);

        // Uses only if content view id is  R.layout.dialog_bulb_control_group_edit_delete
        mDialogDeleteName = (TextView)dialog.findViewById(R.id.dialog_bulb_control_group_delete_name);
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Left buttons only dismiss, except on the back-confirm dialog, where they also close this
        // screen and drop the edits.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_new_group) {
            mDialogPopup.dismiss();
        }
        else if (mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_group_edit_back) {
            // Do not save
            mDialogPopup.dismiss();
            finish();
        }
        else if (mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_group_edit_delete) {
            mDialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if (mDialogPopup.getContentViewId() == R.layout.dialog_new_group) {
            boolean bFind = false;
            // Matching trims the entered name and ignores case, so " Kitchen" matches an existing
            // "kitchen".
            String name = mDialogGroupName.getText().toString();

            // 다른 그룹에 같은 이름이 있으면 생성 못하도록...
            for (GroupModel group : model.getUserGroupModelList()) {
                if (name.trim().equalsIgnoreCase(group.name)) {
                    bFind = true;
                    break;
                }
            }
            // Groups added or renamed during this edit are checked too, through the header entries
            // in mEditDataList.
            if (!bFind) {
                for (ArrayList<BulbControlEditModel> group : mEditDataList) {
                    if (group.get(0).itemType == BulbControlEditModel.ItemType.Group
                            && name.trim().equalsIgnoreCase(group.get(0).name)) {
                        bFind = true;
                        break;
                    }
                }
            }

            // Dismissed in every case, before either adding the group or showing the fail popup.
            mDialogPopup.dismiss();

            if (!bFind) {
                // An empty entry is dropped silently: no group is added and no popup is shown.
                if (name != null && !"".equals(name)) {
                    addGroup(name);
                }
            }
            else {
                bus.post(new DialogPopupEvent(
                        "show_dialog_popup",
                        R.layout.dialog_new_group_fail,
                        "Confirm",
                        "OK",
                        null,
                        true,
                        false));
            }
        }
        else if (mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_group_edit_back) {
            // Save
            presenter.saveEditLightList(getGroupModelList());
            // Unlike the No button, this path does not call finish itself.
            mDialogPopup.dismiss();
        }
        else if (mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_group_edit_delete) {
            // The row position stored as the tag in OnClickDeleteItem picks the item to delete,
            // and remove takes an adapter row position.
            remove(Integer.valueOf(mDialogDeleteName.getTag().toString()));
            mDialogPopup.dismiss();
        }
    }

    @OnClick(R.id.bulb_control_edit_apply_btn)
    public void onEditApplyBtn() {
        // Saves the same list as the back-dialog Save, without asking first.
        presenter.saveEditLightList(getGroupModelList());
    }

    @Override
    public void drop(int from, int to) {
        // from and to are adapter row positions; each row's model carries the group and child
        // indexes that changeModelToAdapterList last assigned.
        if (from == to) {
            return;
        }

        BulbControlEditModel fromModel = mBulbControlGroupEditAdapter.getItem(from);
        BulbControlEditModel toModel  = mBulbControlGroupEditAdapter.getItem(to);

        int fromGroupPosition = fromModel.groupPosition;
        int fromChildPosition = fromModel.childPosition;

        int toGroupPosition = toModel.groupPosition;
        int toChildPosition = toModel.childPosition;

        // A dragged header moves its whole group list to the target row's group index.
        if (fromModel.itemType == BulbControlEditModel.ItemType.Group) {
            ArrayList<BulbControlEditModel> groupModel = mEditDataList.get(fromGroupPosition);

            mEditDataList.remove(fromGroupPosition);
            mEditDataList.add(toGroupPosition, groupModel);
        }
        else if (fromModel.itemType == BulbControlEditModel.ItemType.Child) {
            BulbControlEditModel tempChild = mEditDataList.get(fromGroupPosition).get(fromChildPosition);

            // A light is not moved into a group that already holds another entry with the same
            // name; the refresh below then puts it back in its old place.
            boolean bAdd = true;
            for (BulbControlEditModel childModel : mEditDataList.get(toGroupPosition)) {
                if (childModel != tempChild && childModel.name.equals(tempChild.name)) {
                    bAdd = false;
                    break;
                }
            }

            if (bAdd) {
                // The light leaves its source group before it is inserted, so when source and
                // target are the same group the later indexes have already shifted down by one.
                mEditDataList.get(fromGroupPosition).remove(fromChildPosition);

                // Example with groups A [H, a1, a2, P] and B [H, b1, P], shown as rows 0 to 6:
                // dropping a1 (row 1) on B's header (row 4) moves down, so a1 becomes B's first
                // light; dropping b1 (row 5) on row 4 moves up onto a header that is not in the
                // first group, so b1 goes in before A's Plus.
                if (toChildPosition == 0) {
                    if (from > to && toGroupPosition != 0) {
                        mEditDataList.get(toGroupPosition - 1).add(mEditDataList.get(toGroupPosition - 1).size() - 1, tempChild);
                    } else {
                        mEditDataList.get(toGroupPosition).add(1, tempChild);
                    }
                }
                else if (toModel.itemType == BulbControlEditModel.ItemType.Plus) {
                    mEditDataList.get(toGroupPosition).add(mEditDataList.get(toGroupPosition).size() - 1, tempChild);
                }
                else {
                    // Moving into a later group places the light after the target light; otherwise
                    // it takes the target's index and pushes the target down.
                    if (fromGroupPosition != toGroupPosition && fromGroupPosition <= toGroupPosition) {
                        mEditDataList.get(toGroupPosition).add(toChildPosition + 1, tempChild);
                    }
                    else {
                        mEditDataList.get(toGroupPosition).add(toChildPosition, tempChild);
                    }
                }

            }
        }

        // The refresh also renumbers positions, so every model matches its new row.
        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void remove(int which) {
        // which is an adapter row; it comes from a row's click-remove button or from the delete
        // dialog.
        BulbControlEditModel childModel = mBulbControlGroupEditAdapter.getItem(which);
        int groupPosition = childModel.groupPosition;
        int childPosition = childModel.childPosition;

        if (childModel.itemType == BulbControlEditModel.ItemType.Group) {
            // In Child mode the group's rows sit in the adapter from row which onward, one per
            // entry; removing them last to first keeps each getItem(which + i) pointing at a row
            // of this group.
            if (mEditType == EditType.Child) {
                for (int i = mEditDataList.get(groupPosition).size() - 1 ; i >= 0 ; i--) {
                    mBulbControlGroupEditAdapter.remove(mBulbControlGroupEditAdapter.getItem(which + i));
                }
            }

            mEditDataList.remove(groupPosition);
        }
        else if (childModel.itemType == BulbControlEditModel.ItemType.Child) {
            mBulbControlGroupEditAdapter.remove(childModel);
            // childPosition comes from the last renumbering, so it matches the model's index in
            // its group list.
            mEditDataList.get(groupPosition).remove(childPosition);
        }

        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void OnClickPlus(BulbControlEditModel itemModel) {
        mPlusBtnModel = itemModel;

        // Joins with commas the childId of every entry in the group, header and Plus included; the
        // result is sent under key_to_checked_lights_id.
        String checkedLightsGroupId = "";
        if (mEditDataList.get(itemModel.groupPosition) != null) {
            for (BulbControlEditModel bulbModel : mEditDataList.get(itemModel.groupPosition)) {
                if (checkedLightsGroupId.equals("")) {
                    checkedLightsGroupId = checkedLightsGroupId + bulbModel.childId;
                }
                else {
                    checkedLightsGroupId = checkedLightsGroupId + "," + bulbModel.childId;
                }
            }
        }

        Bundle bundle = new Bundle();
        // Key_Type carries this fragment's TAG as the caller.
        bundle.putString("Key_Type", TAG);
        bundle.putString("key_to_checked_lights_id", checkedLightsGroupId);
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    @Override
    public void OnClickDeleteItem(int position, String itemName) {
        bus.post(new DialogPopupEvent(
                "show_dialog_popup",
                R.layout.dialog_bulb_control_group_edit_delete,
                "Delete",
                "Cancel",
                "Delete",
                false,
                false));
        // Text and tag are set on the view found by the last onDialogHandleReference; the tag
        // holds the row position that is read back when Delete is pressed.
        mDialogDeleteName.setText("'" + itemName + "'");
        mDialogDeleteName.setTag(position);
    }

    @Override
    public void setBulbControlEdit(ArrayList<CommonLightGroupModel> groupModelList) {
        // A full reload replaces every group.
        if (mEditDataList.size() > 0) {
            mEditDataList.clear();
        }

        // Headers keep the groupIds of the loaded models, which the two name-change callbacks
        // match against.
        setGroupChangeModelList(groupModelList);

        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void setAddChild(ArrayList<CommonLightChildModel> childModelList) {
        // Without a tapped Plus row or a selection there is nothing to add.
        if (mPlusBtnModel == null || childModelList == null) {
            return;
        }

        int groupPsition = mPlusBtnModel.groupPosition;
        // Iterates over a clone, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        ArrayList<BulbControlEditModel> bulbControlEditModelListClone = (ArrayList<BulbControlEditModel>)mEditDataList.get(groupPsition).clone();

        for (BulbControlEditModel model : bulbControlEditModelListClone) {
            if (model.itemType == BulbControlEditModel.ItemType.Child) {
                mEditDataList.get(groupPsition).remove(model);
            }
        }

        // Once the lights are gone only the header and Plus remain; this drops the Plus, because
        // the list appended next ends with a new one.
        mEditDataList.get(groupPsition).remove(mEditDataList.get(groupPsition).size() - 1);

        // The selection replaces the group's lights instead of adding to them, so the duplicate
        // check in setChildChangeModelList only compares against the header.
        mEditDataList.get(groupPsition).addAll(setChildChangeModelList(childModelList, groupPsition));

        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void showGroupNameEmptyErrorPopup() {
        bus.post(new DialogPopupEvent(
                "show_dialog_popup",
                R.layout.dialog_group_name_empty,
                "Confirm",
                "OK",
                null,
                true,
                false));
    }

    @Override
    public void showBulbNameEmptyErrorPopup() {
        bus.post(new DialogPopupEvent(
                "show_dialog_popup",
                R.layout.dialog_bulb_name_empty,
                "Confirm",
                "OK",
                null,
                true,
                false));
    }

    @Override
    public void completeSave() {
        // Called through the view interface once a save is complete, and closes the screen.
        finish();
    }

    /***********************************************/
    /* implements OnGroupNameChangedListener.      */
    /***********************************************/

    @Override
    public void onGroupTitleChangedName(int groupId, String name) {
        for (int i = 0 ; i < mEditDataList.size() ; i++) {
            // Groups are matched by the header's groupId; groups added in this session keep the
            // default id -1 and are left alone, as the adapter already stored the name in the
            // renamed group's own header.
            if (groupId != -1 && mEditDataList.get(i).get(0).groupId == groupId) {
                mEditDataList.get(i).get(0).name = name;
                break;
            }
        }
    }

    @Override
    public void onChildTitleChangedName(int groupId, int childId, String name) {
        // Finds the group by its header's groupId, then the light by childId from index 1,
        // skipping the header; the break ends only the inner loop, so later groups with the same
        // groupId are still searched.
        for (int i = 0 ; i < mEditDataList.size() ; i++) {
            if (mEditDataList.get(i).get(0).groupId == groupId) {
                for (int j = 1 ; j < mEditDataList.get(i).size(); j++) {
                    if (mEditDataList.get(i).get(j).childId == childId) {
                        mEditDataList.get(i).get(j).name = name;
                        break;
                    }
                }
            }
        }
    }

    /****************/
    /* private method */
    /****************/

    private void initialize() {
        // The adapter is built once per instance; with the retained instance it is attached to
        // each new list view, and a controller is built for each new view.
        if (mBulbControlGroupEditAdapter == null) {
            // Created with the current data and mode; later changes reach it through refresh.
            mBulbControlGroupEditAdapter = new BulbControlGroupEditAdapter(getActivity(), 0, changeModelToAdapterList(), mEditType);
            mBulbControlGroupEditAdapter.setOnClickItem(this);
            mBulbControlGroupEditAdapter.setGroupNameChangedListener(this);
        }
        // A retained adapter is attached again only when the new list view has none.
        if (mEditList.getAdapter() == null) {
            mEditList.setAdapter(mBulbControlGroupEditAdapter);
        }

        if (mDragSortController == null) {
            mDragSortController = buildController(mEditList);

            ssProfile = new DragSortListView.DragScrollProfile() {
                @Override
                public float getSpeed(float w, long t) {
                    // Speed depends on w: above 0.8 it is count / 0.001, so 20 rows give 20000;
                    // otherwise it is 10 * w, so 0.5 gives 5.
                    if (w > 0.8f) {
                        // Traverse all views in a millisecond
                        return ((float) mBulbControlGroupEditAdapter.getCount()) / 0.001f;
                    }
                    else {
                        return 10.0f * w;
                    }
                }
            };

            mEditList.setFloatViewManager(mDragSortController);
            mEditList.setOnTouchListener(mDragSortController);
            mEditList.setDragEnabled(true);
            mEditList.setDropListener(this);
            mEditList.setRemoveListener(this);
            mEditList.setDragScrollProfile(ssProfile);
        }
    }

    public DragSortController buildController(DragSortListView dslv) {
        // A drag starts on touch-down on the drag_handle view, and a click on remove_btn removes
        // the row through remove.
        DragSortController controller = new DragSortController(dslv);
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.remove_btn);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);
        controller.setDragInitMode(DragSortController.ON_DOWN);
        controller.setRemoveMode(DragSortController.CLICK_REMOVE);
        // parseColor reads the eight hex digits as alpha, red, green and blue, each aa, so the
        // dragged row's background is partly transparent.
        controller.setBackgroundColor(Color.parseColor("#aaaaaaaa"));

        return controller;
    }

    private void addGroup(String groupName) {
        // A new group holds only a header with the name and a Plus item, so its child count is 0.
        ArrayList<BulbControlEditModel> newGroup = new ArrayList<BulbControlEditModel>();

        for (int i = 0 ; i < 2 ; i++) {
            BulbControlEditModel bulbControlEditModel = new BulbControlEditModel();

            if (i == 0) {
                bulbControlEditModel.itemType = BulbControlEditModel.ItemType.Group;
                bulbControlEditModel.name = groupName;
                bulbControlEditModel.groupPosition = mEditDataList.size();
                bulbControlEditModel.childPosition = i;
            }
            else {
                bulbControlEditModel.itemType = BulbControlEditModel.ItemType.Plus;
                bulbControlEditModel.groupPosition = mEditDataList.size();
                bulbControlEditModel.childPosition = i;
            }

            newGroup.add(bulbControlEditModel);
        }

        // Inserted at the top; the positions set above are out of date until the refresh renumbers
        // every group and makes this one group 0.
        mEditDataList.add(0, newGroup);

        mBulbControlGroupEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    private void setGroupChangeModelList(ArrayList<CommonLightGroupModel> groupModelList) {
    	// Builds one group list for each loaded group, appended after any groups already present.
    	for(int i=0;i<groupModelList.size();i++){
    		ArrayList<BulbControlEditModel> changeModelList = new ArrayList<BulbControlEditModel>();
    		BulbControlEditModel groupModel = new BulbControlEditModel();
    		groupModel.itemType = BulbControlEditModel.ItemType.Group;
    		groupModel.groupId = groupModelList.get(i).groupId;
            groupModel.name = groupModelList.get(i).groupName;
    		changeModelList.add(groupModel);
    		// Passing -1 skips the duplicate check, which applies only when adding into an
    		// existing group.
    		changeModelList.addAll(setChildChangeModelList(groupModelList.get(i).commonSelectLightChildList, -1));
    		mEditDataList.add(changeModelList);
    	}
    }

    private ArrayList<BulbControlEditModel> setChildChangeModelList(ArrayList<CommonLightChildModel> childModelList, int groupPosition) {
    	ArrayList<BulbControlEditModel> changeModelList = new ArrayList<BulbControlEditModel>();

    	// Runs one step past the end, so the last entry made is the Plus item; an empty input
    	// yields just a Plus.
    	for(int j=0;j<=childModelList.size();j++) {
    		BulbControlEditModel childModel = new BulbControlEditModel();

    		if (j == childModelList.size()) {
    			childModel.itemType = BulbControlEditModel.ItemType.Plus;
    		}
    		else {
                // Background by place among n lights: a single light gets single, the first gets
                // top, the last gets bottom and the rest get middle; for example n = 3 gives top,
                // middle, bottom.
                if(childModelList.size() == 1) {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_SINGLE;
                }
                else if(j==0) {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_TOP;
                }
                else if(j==childModelList.size()-1) {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_BOTTOM;
                }
                else {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_MIDDLE;
                }

                childModel.itemType = BulbControlEditModel.ItemType.Child;
                childModel.groupId = (int)childModelList.get(j).gid;
                childModel.childId = (int)childModelList.get(j).id;
                childModel.name = childModelList.get(j).name;
                childModel.color = childModelList.get(j).color;
                childModel.lightType = childModelList.get(j).type;
                childModel.isLightOn = childModelList.get(j).isReachable;
            }

            // A light whose childId already appears in the target group is skipped.
            if (groupPosition >= 0 && childModel.itemType != BulbControlEditModel.ItemType.Plus) {
                boolean isExist = false;
                for (int i = 0 ; i < mEditDataList.get(groupPosition).size() ; i++) {
                    if (mEditDataList.get(groupPosition).get(i).childId == childModel.childId) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    changeModelList.add(childModel);
                }
            }
            else {
                changeModelList.add(childModel);
            }

    	}

    	return changeModelList;
    }

	private ArrayList<BulbControlEditModel> changeModelToAdapterList() {
		ArrayList<BulbControlEditModel> changedList = new ArrayList<BulbControlEditModel>();

		for (int i = 0 ; i < mEditDataList.size() ; i++) {
			ArrayList<BulbControlEditModel> tempList = mEditDataList.get(i);
            // The header's childCount is the number of entries minus the header and the Plus.
            tempList.get(0).childCount = mEditDataList.get(i).size() - 2;

            int count = 1;
            // Group mode emits only each header; Child mode emits every entry.
            if (mEditType == EditType.Child) {
                count = tempList.size();
            }

			for(int j = 0 ; j < count ; j++) {

                // Positions are rewritten on every refresh, so drop, remove and OnClickPlus see
                // current indexes.
                mEditDataList.get(i).get(j).groupPosition = i;
                mEditDataList.get(i).get(j).childPosition = j;

                // Indexes count the header as 0 and the Plus as last: a size of 3 means one light,
                // j == 1 is the first light and j == size - 2 is the last. The header and Plus
                // entries get a background value here as well.
                if(mEditDataList.get(i).size() == 3) {
                    tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_SINGLE;
                }
                else if(j==1) {
                    tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_TOP;
                }
                else if(j==tempList.size()-2) {
                    tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_BOTTOM;
                }
                else {
                    tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_MIDDLE;
                }

                changedList.add(tempList.get(j));
			}

		}


        // With no rows, the no-data view takes the list's place.
        if (changedList.size() > 0 && changedList != null) {
            mEditList.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
        }
        else {
            mEditList.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }


		return changedList;
	}

	private ArrayList<CommonLightGroupModel> getGroupModelList() {
		ArrayList<CommonLightGroupModel> groupModel = new ArrayList<CommonLightGroupModel>();

		// Converts back to the loaded format, leaving out each trailing Plus.
		for(int i = 0 ; i < mEditDataList.size(); i++) {
			CommonLightGroupModel groupModels = new CommonLightGroupModel();
			for(int j = 0 ; j < mEditDataList.get(i).size() - 1; j++) {
				CommonLightChildModel childModel = new CommonLightChildModel();
				if(j==0) {
					// The groupId and each light's gid are set to the group's current index, not
					// to the id it was loaded with.
					groupModels.groupId = i;
					groupModels.groupName = mEditDataList.get(i).get(j).name;
				}
				else {
					childModel.gid = i;
					childModel.id = mEditDataList.get(i).get(j).childId;
                    childModel.name = mEditDataList.get(i).get(j).name;
					groupModels.commonSelectLightChildList.add(childModel);
				}
			}
			groupModel.add(groupModels);
		}
		return groupModel;
	}
}
