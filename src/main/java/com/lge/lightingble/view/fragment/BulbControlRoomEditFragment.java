/*
 * Lets the user reorganise rooms and their bulbs in a drag-and-drop list: reorder rooms, move
 * bulbs between rooms, and add, rename or delete rooms before applying the result. Room data
 * arrives from the presenter as CommonLightGroupModel lists. setGroupChangeModelList turns them
 * into mEditDataList, with one inner list per room: the header row first, then the bulb rows.
 * Every edit changes mEditDataList and then rebuilds the flat adapter list through
 * changeModelToAdapterList, which also renumbers each row's positions. On apply, getGroupModelList
 * turns mEditDataList back into group models for the presenter. onFragmentChanged has to run
 * first, because it fetches the managers and creates the adapter that every later refresh uses.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.BulbControlEditModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.GroupModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.model.data.SortedBulb;
import com.lge.lightingble.presenter.BulbControlRoomEditPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.control.BulbControlRoomEditAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;
import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * The fragment is the list's drop and remove listener and the adapter's delete and rename
 * listener, so every edit arrives through the callbacks below.
 */
public class BulbControlRoomEditFragment extends BaseFragment implements  BulbControlRoomEditView ,
											  FragmentAction,
                                              DragSortListView.DropListener,
                                              DragSortListView.RemoveListener, BulbControlRoomEditAdapter.OnClickIndelibleId, BulbControlRoomEditAdapter.OnRoomNameChangedListener {

    public static final String TAG = BulbControlRoomEditFragment.class.getName();
    @Inject public BulbControlRoomEditPresenter presenter;

    // Butterknife android injection
    @InjectView(R.id.bulb_control_edit_list) public DragSortListView mEditList;

    private DragSortController mDragSortController = null;
    private BulbControlRoomEditAdapter mBulbControlRoomEditAdapter;
    private DragSortListView.DragScrollProfile ssProfile = null;
    /**
     * The activity and both managers are filled in by onFragmentChanged and stay null until then.
     */
    MainActivity mMainActivity;

    DataManager mDataManager = null;
    BLEManager mBLEManager = null;

    ArrayList<SortedBulb> mSortedBulbList = new ArrayList<SortedBulb>();
    /**
     * Bulbs and rooms known to DataManager when the screen opened; saveEditLightList compares the
     * edited lists against these to decide what to delete.
     */
    SparseArray<Bulb> mBulbList = new SparseArray<Bulb>();
	SparseArray<Room> mRoomList = new SparseArray<Room>();
	ArrayList<CommonLightGroupModel> mCommonLightGroupList = new ArrayList<CommonLightGroupModel>();

    /**
     * Group id of the room that collects unassigned bulbs; remove moves a deleted room's bulbs
     * into the room with this id.
     */
    private final int NOT_UNSIGNED_ID = 0;
    private final int INDELIBLE_ID = 4;



    /**
     * Child shows every room header and bulb row. Group shows only room headers and switches
     * room-name editing on in the adapter. The second title-bar action toggles between them.
     */
    public static enum EditType {
        Group,
        Child
    }

    private EditType mEditType = EditType.Child;

    private TitleBarHelper mTitleBarHelper = null;

    private DialogPopup mDialogPopup = null;
    private EditText mDialogGroupName = null;
    private TextView mDialogDeleteName = null;
    /**
     * Index 0 of each inner list is the room header (itemType Group) and later indices are its
     * bulbs. Many methods read get(0) of each inner list, so an inner list must never be empty.
     */
    private ArrayList<ArrayList<BulbControlEditModel>> mEditDataList = new ArrayList<ArrayList<BulbControlEditModel>>();

    /**
     * setAddChild reads this to find the room that receives new bulbs, and does nothing while it
     * is null.
     */
    private BulbControlEditModel mPlusBtnModel = null;

    /**
     * Set by saveEditLightList when it stops on an empty name.
     */
    boolean isNotFinish = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_bulb_control_edit, R.layout.fragment_bulb_control_edit_bk), container, false);
        // Binds mEditList and the apply button's click handler through the view injector.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the presenter this view so it can call back the BulbControlRoomEditView methods
        // below.
        presenter.setView(this);
        // Keeps this instance, and with it mEditDataList and any unsaved edits, when the activity
        // is re-created.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view injector's reset clears mEditList.
        ButterKnife.reset(this);
    }
    
    @OnClick(R.id.bulb_control_edit_apply_btn) public void onEditApplyBtn() {
        
        // A pair of equal room names counts twice, once as (i, j) and once as (j, i), so a single
        // duplicate pair gives check 2 and trips check > 1. For example, the names Bed, Bed and
        // Hall give check 2. The comparison is exact and case-sensitive.
        int check = 0;
        for(int i=0; i < mEditDataList.size(); i++) {
            for(int j=0; j < mEditDataList.size(); j++) {
                if(i != j) {
                    if(mEditDataList.get(i).get(0).name.equals(mEditDataList.get(j).get(0).name)) {
                        check++;
                    }
                }
            }
        }
        if(check > 1) {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_room_name_dup, "Confirm", "OK", null, true, false));
        } else {
            // The presenter checks the names, sends the edit to the gateway and, once the gateway's
            // lists are read back, closes the screen through completeSave.
            presenter.saveEditLightList(getGroupModelList());
        }
        
    }

    @Override
    public void onFragmentChanged(Bundle data, boolean hasAnimation) {
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();

        // Control receives the managers here, before any save can reach it.
        Control.init(mMainActivity, mBLEManager, mDataManager);

        // These snapshots are what saveEditLightList later compares against.
        mSortedBulbList = mDataManager.getSortedBulbList();
        mRoomList = mDataManager.getRoomSparse();
        mBulbList = mDataManager.getBulbSparse();

        // initialize must come first, because setBulbControlEdit refreshes the adapter that
        // initialize creates.
        initialize();
        // The gateway's rooms and bulbs, through the presenter's setBulbControlEdit(list).
        presenter.getBulbControlEdit();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        // The presenter listens on the bus only while the screen is visible; any exception thrown
        // by unregistering is swallowed.
        if(visible) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onFragmentUpdate(Bundle data) {

    }

    @Override
    public void onFragmentBackPressed() {
        // Back goes through the same confirmation dialog as the title-bar back button, so leaving
        // always asks first.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {

        mTitleBarHelper = titleBar;
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBar.showAction1(TitleBarHelper.Action1.TYPE_ADD);
        titleBar.showAction2(TitleBarHelper.Action2.TYPE_MOVE);
        titleBar.setTitle(getString(R.string.bulb_contorl_rooms_edit_action_bar_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // The right button of this dialog finishes the fragment in onDialogRightBtnClicked, and
        // the left button only dismisses it.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_bulb_control_room_edit_back, "Confirm", "No", "Yes", false, false));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {
        // onDialogRightBtnClicked reads the typed name from mDialogGroupName and adds the room.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_new_room, "New Room", "Cancel", "Save", false, false));
    }

    @Override
    public void onTitleBarAction2Clicked() {
        
        // Leaving Group mode checks every room name for blank and duplicate values before
        // switching to Child. Leaving Child mode checks every row name, header included, for
        // blanks. Any failure shows a popup and keeps the current mode.
        if(mEditType == EditType.Group) {
            int check = 0;
            for(int i=0; i < mEditDataList.size(); i++) {
                if(mEditDataList.get(i).get(0).name.trim().equals("")) {
                    showRoomNameEmptyErrorPopup();
                    return;
                }
                for(int j=0; j < mEditDataList.size(); j++) {
                    if(i != j) {
                        if(mEditDataList.get(i).get(0).name.equals(mEditDataList.get(j).get(0).name)) {
                            check++;
                        }
                    }
                }
            }
            // Uses the same pair counting as onEditApplyBtn, so a single duplicate pair is enough.
            if(check > 1) {
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_room_name_dup, "Confirm", "OK", null, true, false));
                return;
            } else {
                mEditType = EditType.Child;
                mBulbControlRoomEditAdapter.enableRoomNameEditable(false);
            }
        } else if(mEditType == EditType.Child) {
            for(int i=0; i < mEditDataList.size(); i++) {
                for(int j=0; j < mEditDataList.get(i).size(); j++) {
                    if(mEditDataList.get(i).get(j).name.trim().equals("")) {
                        showBulbNameEmptyErrorPopup();
                        return;
                    }
                }
            }
            mEditType = EditType.Group;
            mBulbControlRoomEditAdapter.enableRoomNameEditable(true);
        }
        // Rebuilding the rows with the new mode shows either all rows or only the room headers.
        mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogPopup) {
        // Keeps the dialog and its name views for the button handlers below, which tell dialogs
        // apart by their content layout id.
        mDialogPopup = dialogPopup;
        mDialogGroupName = (EditText) dialogPopup.findViewById(R.id.dialog_edit_text);
        mDialogDeleteName = (TextView) dialogPopup.findViewById(R.id.dialog_bulb_control_room_delete_name);
        
    }
    
    @Override
    public void onDialogLeftBtnClicked() {
        // For each known dialog the left button only dismisses it; other layouts are ignored.
        if(mDialogPopup.getContentViewId() == R.layout.dialog_new_room) { // New Room(그룹 추가) Cancel
            mDialogPopup.dismiss();
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_room_edit_back) { // EXIT Cancel
            mDialogPopup.dismiss();
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_room_edit_delete) { // Delete Cancel
            mDialogPopup.dismiss();
        }
    }
    
    @Override
    public void onDialogRightBtnClicked() {
        if(mDialogPopup.getContentViewId() == R.layout.dialog_new_room) { // New Room(그룹 추가)
            // A new name clashes when its trimmed form equals an existing room header's name,
            // ignoring case; the loop stops at the first match.
            String name = mDialogGroupName.getText().toString();
            boolean bFind = false;
            for(ArrayList<BulbControlEditModel> groupList : mEditDataList) {
                if(bFind) {
                    break;
                }
                if (groupList.get(0).itemType == BulbControlEditModel.ItemType.Group) {
                    if(name.trim().equalsIgnoreCase(groupList.get(0).name)) {
                        bFind = true;
                    }
                }
            }
            // The dialog closes before the name is checked, so a blank name adds nothing and a
            // clash opens the failure popup.
            mDialogPopup.dismiss();
            if(!bFind) {
                name = name.trim();
                if (name == null || "".equals(name)) {
                    return;
                }
                addGroup(name);
            } else {
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_new_room_fail, "Confirm", "OK", null, true, false));
            }
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_room_edit_back) { // EXIT
            mDialogPopup.dismiss();
            finish();
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_bulb_control_room_edit_delete) { // Delete
            // The tag holds the adapter position that onClickIndelibleId stored; it is read back
            // through toString and passed to remove.
            remove(Integer.valueOf(mDialogDeleteName.getTag().toString()));
            mDialogPopup.dismiss();
        }
    }

    
    
    // **************** Drag & Drop, Remove Start ****************
    @Override
    public void drop(int from, int to) {
        // from and to are flat adapter positions. The rows at those positions carry room and row
        // indexes into mEditDataList, kept current by the last changeModelToAdapterList.
        if (from != to) {

            BulbControlEditModel fromItem = mBulbControlRoomEditAdapter.getItem(from);
            BulbControlEditModel toItem = mBulbControlRoomEditAdapter.getItem(to);

            int fromGroup = fromItem.groupPosition;
            int fromChild = fromItem.childPosition;
            int toGroup = toItem.groupPosition;
            int toChild = toItem.childPosition;

            //그룹순서 바꾸기
            if(fromItem.itemType == BulbControlEditModel.ItemType.Group) {

                // Moving a room carries its whole inner list. In Group mode the flat rows are only
                // headers, so toGroup is the slot the room is dropped into.
                ArrayList<BulbControlEditModel> tempGroup = mEditDataList.get(fromGroup);
                mEditDataList.remove(fromGroup);
                mEditDataList.add(toGroup, tempGroup);

            } else if(fromItem.itemType == BulbControlEditModel.ItemType.Child) {

                BulbControlEditModel tempItem = mEditDataList.get(fromGroup).get(fromChild);
                boolean bFind = false;
                // A bulb dropped at position 0, above the first room header, is left where it was,
                // so each bulb stays under some room.
                if (to == 0) {
                    bFind = true;
                }
                if (!bFind) {

                    // The bulb is removed before it is inserted. Within one room with from < to,
                    // the removal shifts later rows up, so index toChild lands just after the
                    // target: in [H, A, B, C], moving A (child 1) onto C (child 3) gives [H, B, C,
                    // A]. The target room is not shifted across rooms, so toChild + 1 is used
                    // there.
                    mEditDataList.get(fromGroup).remove(fromChild);
                    if(from < to) {
                        // from < to
                        if(fromGroup == toGroup) {
                            mEditDataList.get(toGroup).add(toChild, tempItem);
                        } else {
                            mEditDataList.get(toGroup).add(toChild+1, tempItem);
                        }
                    } else {
                        // A bulb moved upward onto a room header (toChild 0) is appended to the
                        // end of the room above it. toGroup is at least 1 here because position 0
                        // was excluded.
                        if (toChild == 0) {
                            if(toItem.itemType == BulbControlEditModel.ItemType.Group)
                            mEditDataList.get(toGroup-1).add(mEditDataList.get(toGroup-1).size(), tempItem);
                        } else {
                            mEditDataList.get(toGroup).add(toChild, tempItem);
                        }

                    }
                }
            }
            // The refresh renumbers every row, so the next drop reads correct indexes.
            mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
        }
    }

    @Override
    public void remove(int which) {
        // which is a flat adapter position, coming from the row's remove button or from the delete
        // dialog.
        BulbControlEditModel item = mBulbControlRoomEditAdapter.getItem(which);
        int whichGroup = item.groupPosition;
        int whichChild = item.childPosition;

        if(item.itemType == BulbControlEditModel.ItemType.Group) { //그룹 remove 시 아래 자식들도 삭제
            // In Child mode, the room's header and bulb rows occupy positions which to which +
            // size - 1 in the adapter. They are removed from the last one down so that positions
            // still to be read stay valid.
            if(mEditType == EditType.Child) {
                for (int i = mEditDataList.get(whichGroup).size() - 1; i >= 0; i--) {
                    mBulbControlRoomEditAdapter.remove(mBulbControlRoomEditAdapter.getItem(which + i));
                }
            }
            // The room's lights stay on the gateway: they move to Not Assigned (groupId 0).
            for(ArrayList<BulbControlEditModel> groupList : mEditDataList) {
                if(groupList.get(0).groupId == NOT_UNSIGNED_ID) {
                    // The bulb rows (everything after the header) are copied across before the
                    // room's list is removed below.
                    groupList.addAll(mEditDataList.get(whichGroup).subList(1, mEditDataList.get(whichGroup).size()));
                }
            }
            mEditDataList.remove(whichGroup);
        } else if(item.itemType == BulbControlEditModel.ItemType.Child) {
            // A bulb row leaves both the adapter and mEditDataList and is not placed in any other
            // room.
            mBulbControlRoomEditAdapter.remove(item);
            mEditDataList.get(whichGroup).remove(whichChild);
        }
        mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }
    // **************** Drag & Drop, Remove End   ****************


    // **************** Event Start ****************
    @Override
    public void onClickIndelibleId(int which, String name) {
        // Shows the delete confirmation and then fills its name label. The adapter position goes
        // into the label's tag for onDialogRightBtnClicked.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_bulb_control_room_edit_delete, "Delete", "Cancel", "Delete", false, false));
        mDialogDeleteName.setText("'" + name + "'");
        mDialogDeleteName.setTag(which);
    }

    @Override
    public void onGroupTitleChangedName(int groupId, String name) {
        for(int i=0; i < mEditDataList.size(); i++) {
            // Rooms are matched by groupId. Rooms added in this screen all have groupId -1 and are
            // left alone: the adapter already stored the name in the renamed room's own row.
            if(groupId != -1 && mEditDataList.get(i).get(0).groupId == groupId) {
                mEditDataList.get(i).get(0).name = name;
                break;
            }
        }
    }

    @Override
    public void onChildTitleChangedName(int groupId, int childId, String name) {
        // Finds the room by groupId, then the bulb by childId from index 1 on, which skips the
        // header. break ends only the inner search, so the remaining rooms are still scanned.
        for(int i=0; i < mEditDataList.size(); i++) {
            if(mEditDataList.get(i).get(0).groupId == groupId) {
                for(int j=1; j < mEditDataList.get(i).size(); j++) {
                    if(mEditDataList.get(i).get(j).childId == childId) {
                        mEditDataList.get(i).get(j).name = name;
                        break;
                    }
                }
            }
        }
    }

    // **************** Event End ****************


    @Override
    public void setBulbControlEdit(ArrayList<CommonLightGroupModel> commonLightGroupModels) {
        // Replaces all current edits with the given lists and redraws them.
        if(mEditDataList.size() > 0) {
            mEditDataList.clear();
        }
        setGroupChangeModelList(commonLightGroupModels);
        mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    /**
     * Does the same rebuild, but builds the lists from DataManager through getGroupList instead of
     * taking presenter data.
     */
    public void setBulbControlEdit() {
        ArrayList<CommonLightGroupModel> commonLightGroupModels = getGroupList();
        if(mEditDataList.size() > 0) {
            mEditDataList.clear();
        }
        setGroupChangeModelList(commonLightGroupModels);
        mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }



    @Override
    public void setAddChild(ArrayList<CommonLightChildModel> commonLightChildModels) {
        // Drops the last row of the room at mPlusBtnModel's position and appends the converted
        // bulbs in its place.
        if(mPlusBtnModel != null && commonLightChildModels != null) {
            int groupPosition = mPlusBtnModel.groupPosition;
            mEditDataList.get(groupPosition).remove(mEditDataList.get(groupPosition).size()-1);
            mEditDataList.get(groupPosition).addAll(setChildChangeModelList(commonLightChildModels));
            mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
        }
    }


    @Override
    public void showRoomNameEmptyErrorPopup() {
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_room_name_empty, "Confirm", "OK", null, true, false));
    }
    
    @Override
    public void showBulbNameEmptyErrorPopup() {
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_bulb_name_empty, "Confirm", "OK", null, true, false));
    }

    @Override
    public void completeSave(){
        finish();
    }



    // **************** Init Start ****************

    private void initialize() {
        // The adapter starts from the current mEditDataList, which may still be empty, and is
        // refilled when setBulbControlEdit arrives.
        mBulbControlRoomEditAdapter = new BulbControlRoomEditAdapter(getActivity(), 0, changeModelToAdapterList(), mEditType);
        mBulbControlRoomEditAdapter.setOnClickIndelibleId(this);
        mBulbControlRoomEditAdapter.setRoomNameChangedListener(this);
        mEditList.setAdapter(mBulbControlRoomEditAdapter);
        mDragSortController = buildController(mEditList);

        ssProfile = new DragSortListView.DragScrollProfile() {
            @Override
            public float getSpeed(float w, long t) {
                // Below 0.8 the speed is 10 times w, so w 0.5 gives 5. Above 0.8 it is the row
                // count divided by 0.001, so 20 rows give 20000.
                if (w > 0.8f) {
                    // Traverse all views in a millisecond
                    return ((float) mBulbControlRoomEditAdapter.getCount()) / 0.001f;
                } else {
                    return 10.0f * w;
                }
            }
        };

        // The controller serves both as the float-view manager and as the touch listener, which
        // ties drags to the handle set in buildController.
        mEditList.setFloatViewManager(mDragSortController);
        mEditList.setOnTouchListener(mDragSortController);
        mEditList.setDragEnabled(true);
        mEditList.setDropListener(this);
        mEditList.setRemoveListener(this);
        mEditList.setDragScrollProfile(ssProfile);

    }

    public DragSortController buildController(DragSortListView dslv) {
        DragSortController controller = new DragSortController(dslv);
        // Drags start from a row's drag_handle view. Clicks on its remove_btn view remove the row
        // through remove().
        controller.setDragHandleId(R.id.drag_handle);
        controller.setClickRemoveId(R.id.remove_btn);
        controller.setRemoveEnabled(true);
        controller.setSortEnabled(true);
        controller.setDragInitMode(0);
        controller.setRemoveMode(0);
        controller.setBackgroundColor(Color.parseColor("#aaaaaaaa"));
        return controller;
    }
    
    

    // **************** Add group list Start ****************

    private void addGroup(String name) {

        ArrayList<BulbControlEditModel> newGroup = new ArrayList<BulbControlEditModel>();

        BulbControlEditModel bulbControlEditModel = new BulbControlEditModel();
        bulbControlEditModel.itemType = BulbControlEditModel.ItemType.Group;
        bulbControlEditModel.name = name;
        // changeModelToAdapterList overwrites this groupPosition, because the room is inserted at
        // the front and every row is renumbered.
        bulbControlEditModel.groupPosition = mEditDataList.size();
        // -1 marks a room the gateway does not have yet. getGroupModelList assigns it a real id,
        // and onGroupTitleChangedName skips it.
        bulbControlEditModel.groupId = -1;
        bulbControlEditModel.childPosition = 0;
        bulbControlEditModel.childCount = 0;
        newGroup.add(bulbControlEditModel);

        mEditDataList.add(0,newGroup);

        mBulbControlRoomEditAdapter.refresh(changeModelToAdapterList(), mEditType);
    }

    // **************** Add group list End ****************

    
    // **************** Add group List(CommonLightGroupModel ->ArrayList<BulbControlEditModel>) Start ****************
    
    private void setGroupChangeModelList(ArrayList<CommonLightGroupModel> commonLightGroupModels) {
        // Each incoming group becomes one inner list, header first, in the incoming order. This
        // method appends, so callers clear mEditDataList beforehand.
        for(int i=0 ; i < commonLightGroupModels.size() ; i++) {
            ArrayList<BulbControlEditModel> groupModelList = new ArrayList<BulbControlEditModel>();
            BulbControlEditModel groupModel = new BulbControlEditModel();
            groupModel.itemType = BulbControlEditModel.ItemType.Group;
            groupModel.groupId = commonLightGroupModels.get(i).groupId;
            groupModel.name = commonLightGroupModels.get(i).groupName;
            groupModel.childCount = commonLightGroupModels.get(i).commonSelectLightChildList.size();
            groupModelList.add(groupModel);
            groupModelList.addAll(setChildChangeModelList(commonLightGroupModels.get(i).commonSelectLightChildList));
            mEditDataList.add(groupModelList);
        }
    }

    private ArrayList<BulbControlEditModel> setChildChangeModelList(ArrayList<CommonLightChildModel> commonLightChildModels) {
        ArrayList<BulbControlEditModel> childModelList = new ArrayList<BulbControlEditModel>();
        for(int j=0; j < commonLightChildModels.size(); j++ ) {
            BulbControlEditModel childModel = new BulbControlEditModel();
            // The background depends on the position in the child list: one child gets SINGLE,
            // otherwise the rows get TOP, then MIDDLE, with BOTTOM last. changeModelToAdapterList
            // recomputes these types.
            if(commonLightChildModels.size() == 1) {
                childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_SINGLE;
            } else {
                if(j == 0) {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_TOP;
                } else if(j == commonLightChildModels.size() - 1) {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_BOTTOM;
                } else {
                    childModel.childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_MIDDLE;
                }
            }
            childModel.itemType = BulbControlEditModel.ItemType.Child;

            // gid and id are narrowed to int by cast.
            childModel.groupId = (int)commonLightChildModels.get(j).gid;

            childModel.childId = (int) commonLightChildModels.get(j).id;
            childModel.name = commonLightChildModels.get(j).name;
            childModel.color = commonLightChildModels.get(j).color;
            childModel.lightType = commonLightChildModels.get(j).type;
            childModel.isLightOn = commonLightChildModels.get(j).isReachable;
            childModelList.add(childModel);
        }
        return childModelList;
        
    }
    // **************** Add group List(CommonLightGroupModel ->ArrayList<BulbControlEditModel>) End ****************
    


    // **************** Adapter List(ArrayList<ArrayList<BulbControlEditModel>>   ->ArrayList<BulbControlEditModel>) Start ****************
    private ArrayList<BulbControlEditModel> changeModelToAdapterList() {
        
        ArrayList<BulbControlEditModel> adapterList = new ArrayList<BulbControlEditModel>();
        
        // Example in Child mode: [[H0, A, B], [H1]] flattens to [H0, A, B, H1] with positions
        // (0,0), (0,1), (0,2) and (1,0).
        for(int i=0; i < mEditDataList.size(); i++) {
            ArrayList<BulbControlEditModel> tempList = mEditDataList.get(i);
            // childCount is recomputed on every rebuild, so it always matches the current bulb
            // rows.
            tempList.get(0).childCount = mEditDataList.get(i).size() - 1;
            int count = 1;
            // In Group mode only index 0, the header, is emitted.
            if(mEditType == EditType.Child) {
                count = tempList.size();
            }


            for(int j=0; j < count; j++) {
                mEditDataList.get(i).get(j).groupPosition = i;
                mEditDataList.get(i).get(j).childPosition = j;
                // With the header at index 0, size 2 means exactly one bulb and j 1 is the first
                // bulb. Header rows also pass through these branches.
                if(mEditDataList.get(i).size() == 2) {
                    tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_SINGLE;
                } else {
                    if(j == 1) {
                        tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_TOP;
                    } else if(j == tempList.size() - 1) {
                        tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_BOTTOM;
                    } else {
                        tempList.get(j).childBgType = BulbControlEditModel.ChildBgType.COMMON_BG_MIDDLE;
                    }
                }
                adapterList.add(tempList.get(j));
            }

        }
        return adapterList;
    }

    // **************** Adapter List(ArrayList<ArrayList<BulbControlEditModel>> -> ArrayList<BulbControlEditModel>) End ****************

    
    // **************** Group/Child Data Send Start ****************
    
    private ArrayList<CommonLightGroupModel> getGroupList() {
        mCommonLightGroupList = new ArrayList<CommonLightGroupModel>();

        // Builds one group per room in DataManager, taking its bulbs from getRoomBulbList by room
        // id. A room with no entry gets an empty bulb list.
        for(int i=0 ; i < mDataManager.getRoomSparse().size(); i++) {
            CommonLightGroupModel groupModel = new CommonLightGroupModel();
            ArrayList<CommonLightChildModel> commonSelectLightChildList = new ArrayList<CommonLightChildModel>();

            if(mDataManager.getRoomBulbList().get(mDataManager.getRoomSparse().valueAt(i).getId()) != null) {
                ArrayList<Bulb> bulbList = mDataManager.getRoomBulbList().get(mDataManager.getRoomSparse().valueAt(i).getId());
                for(int j=0 ; j < bulbList.size(); j++) {
                    CommonLightChildModel childModel = new CommonLightChildModel();
                    childModel.id = bulbList.get(j).getId();
                    childModel.name = bulbList.get(j).getName(getActivity());
                    childModel.dim = bulbList.get(j).getLightValue();
                    childModel.isReachable = bulbList.get(j).isConnect();
                    childModel.version = bulbList.get(j).getVersion();
                    childModel.type = CommonLightChildModel.LightType.getType(bulbList.get(j).getTypeId());

                    commonSelectLightChildList.add(childModel);
                }
            }
            groupModel.addCommonSelectLightChildList(commonSelectLightChildList);
            groupModel.mLocation = mDataManager.getRoomSparse().valueAt(i).getLocation();
            groupModel.groupId = mDataManager.getRoomSparse().valueAt(i).getId();
            groupModel.groupName = mDataManager.getRoomSparse().valueAt(i).getName(getActivity());
            mCommonLightGroupList.add(groupModel);
        }

        // Rooms are ordered by mLocation ascending. Collections.sort is stable, so rooms with
        // equal locations keep the room map's order.
        Collections.sort(mCommonLightGroupList, new Comparator<CommonLightGroupModel>() {
            @Override
            public int compare(CommonLightGroupModel groupA, CommonLightGroupModel groupB) {
                int location1 = groupA.mLocation;
                int location2 = groupB.mLocation;

                if(location1 < location2)
                    return -1;
                else if(location1 > location2)
                    return 1;
                else
                    return 0;
            }
        });
        return mCommonLightGroupList;
    }

    public  void saveEditLightList(ArrayList<CommonLightGroupModel> mainGroupList) {
        ArrayList<String> tempId1 = new ArrayList<String>();
        ArrayList<String> tempName1 = new ArrayList<String>();
        ArrayList<String> tempId2 = new ArrayList<String>();
        ArrayList<String> tempName2 = new ArrayList<String>();
        ArrayList<Integer> bulbId = new ArrayList<Integer>();
        ArrayList<Integer> emptyBulbIdList = new ArrayList<Integer>();
        // Every name is validated first. A blank room or bulb name shows a popup, sets isNotFinish
        // and returns before any change reaches Control.
        for(int i = 0; i < mainGroupList.size(); i++){
            int id = mainGroupList.get(i).groupId;
            String name = mainGroupList.get(i).groupName;
            if(mainGroupList.get(i).groupName.trim().equals("")) {
                showRoomNameEmptyErrorPopup();
                isNotFinish = true;
                return;
            }
            String childIds = "";
            String childNames = "";
            for(int j = 0; j < mainGroupList.get(i).commonSelectLightChildList.size(); j++){
                if(mainGroupList.get(i).commonSelectLightChildList.get(j).name.trim().equals("")) {
                    showBulbNameEmptyErrorPopup();
                    isNotFinish = true;
                    return;
                }
                CommonLightChildModel data = mainGroupList.get(i).commonSelectLightChildList.get(j);
                bulbId.add((int)data.id);
                // A room's bulb ids and names are joined with commas: bulbs 3 'A' and 7 'B' give
                // '3,7' and 'A,B'. updateRoom splits them again.
                childIds += data.id;
                childNames += data.name;
                if(j != mainGroupList.get(i).commonSelectLightChildList.size()-1){
                    childIds += ",";
                    childNames += ",";
                }
            }
            tempId1.add(String.valueOf(id));
            tempName1.add(name);
            tempId2.add(childIds);
            tempName2.add(childNames);
            
        }
        
        ArrayList<Integer> bulbDbId = new ArrayList<Integer>();
        ArrayList<Integer> roomDbId = new ArrayList<Integer>();
        for(int i=0; i<mBulbList.size(); i++) {
            bulbDbId.add(mBulbList.valueAt(i).getId());
        }
        for(int i=0; i<mRoomList.size(); i++) {
            roomDbId.add(mRoomList.valueAt(i).getId());
        }

        // Bulbs known when the screen opened that appear in no room of the edited list are deleted
        // first.
        for(int i=0; i<bulbDbId.size(); i++) {
            if(!bulbId.contains(bulbDbId.get(i))) {
                Control.deleteBulb(Control.getBulb(bulbDbId.get(i)));
            }
        }

        // Remaining rooms are then updated, and any room whose id is no longer listed is deleted.
        updateRoom(tempId1, tempName1, tempId2, tempName2);
        
        for(int i=0; i<roomDbId.size(); i++) {
            if(!tempId1.contains(String.valueOf(roomDbId.get(i)))) {
                Control.deleteRoom(Control.getRoom(roomDbId.get(i)));
            }
        }

        isNotFinish = false;
    }
    
    private ArrayList<CommonLightGroupModel> getGroupModelList() {
        ArrayList<CommonLightGroupModel> groupModelList = new ArrayList<CommonLightGroupModel>();
        // Example: gateway group ids 0, 2 and 5 give newRoomId 6, so two new rooms get 6 and 7.
        // With no groups at all, numbering starts at 1.
        int newRoomId = 1;
        for (GroupModel group : model.getGroupModelList()) {
            newRoomId = Math.max(newRoomId, group.id + 1);
        }
        for(int i=0; i < mEditDataList.size(); i++) {
            int roomId = mEditDataList.get(i).get(0).groupId;
            // A new room takes the next group id the gateway does not use yet.
            if (roomId == -1) {
                roomId = newRoomId++;
            }

            CommonLightGroupModel groupModel = new CommonLightGroupModel();
            for(int j=0; j < mEditDataList.get(i).size(); j++) {
                CommonLightChildModel childModel = new CommonLightChildModel();
                // Index 0 supplies the room id and name. Each later index becomes a bulb
                // reassigned to that room's id.
                if(j == 0) {
                    groupModel.groupId = roomId;
                    groupModel.groupName = mEditDataList.get(i).get(j).name;
                } else {

                    childModel.gid = roomId;
                    childModel.id = mEditDataList.get(i).get(j).childId;
                    childModel.name = mEditDataList.get(i).get(j).name;
                    groupModel.commonSelectLightChildList.add(childModel);
                }
            }
            groupModelList.add(groupModel);
        }
        return groupModelList;
    }

    private void updateRoom(ArrayList<String> tempId1 , ArrayList<String> tempName1,ArrayList<String> tempId2, ArrayList<String> tempName2) {
        // Index i refers to the same room in all four lists. i is also the position the room is
        // moved to, so the saved order follows the list order.
        for(int i = 0; i < tempId1.size(); i++){

            String id = tempId1.get(i);
            Room room = Control.getRoom(Integer.valueOf(id));
            String childId = tempId2.get(i);
            String childName =tempName2.get(i);
            // An empty id string means the room has no bulbs. Otherwise each bulb is assigned to
            // this room at position j under its edited name.
            if(!childId.equals("")) {
                String[] nameArr = childName.split(",");
                String[] idArr = childId.split(",");

                for(int j = 0; j < idArr.length; j++){
                    Control.updateBulb(Integer.valueOf(idArr[j]), room.getId(), j, nameArr[j]);
                }
            }
            Control.changeRoomName(room, tempName1.get(i));
            Control.moveRoom(room.getId(), i);
        }
    }



    // **************** Group/Child Data Send End ****************


}
