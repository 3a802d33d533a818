/*
 * Shows the registered bulbs, grouped by the sorted room entries, in an expandable list and turns
 * user actions on that list into presenter calls. onFragmentChanged loads data through the
 * activity's DataManager and BLEManager and wires the list callbacks in initialize. It then
 * configures the title bar for normal or favourite mode and rebuilds the row models with
 * getLightGroupList before asking the presenter to reload from the database.
 * bulbControlGroupModelList is the shared row state: it is rebuilt from mSortedBulbList, adjusted
 * by the dim callbacks and pushed to contentListLayout by updateContentGroupList. The presenter
 * receives this fragment in onActivityCreated and is registered on the event bus only while the
 * fragment is visible.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.BulbControlChildModel;
import com.lge.lightingble.model.BulbControlGroupModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.model.data.SortedBulb;
import com.lge.lightingble.model.data.UserManager;
import com.lge.lightingble.presenter.BulbControlPresenter;
import com.lge.lightingble.presenter.BulbControlPresenterImpl;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.util.Log;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.control.BulbControlExpandableListAdapter;
import com.lge.lightingble.view.component.control.BulbControlListLayout;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as the presenter's view and also as the list layout's all-lights callback, which
 * updateContentGroupList registers.
 */
public class BulbControlFragment extends BaseFragment implements BulbControlView, FragmentAction, BulbControlListLayout.SetLightsButton {

    /**
     * The class name serves as the log tag and as the KEY_FROM_FRAGMENT value sent to the common
     * lighting control screen.
     */
    public static final String TAG = BulbControlFragment.class.getName();

    /**
     * Bundle string key read in onFragmentChanged; only the value
     * VALUE_BULB_CONTROL_FAVORITE_APPLY under it triggers presenter.applyFavoriteSetting.
     */
    public static final String KEY_BULB_CONTROL_FAVORITE = "KEY_BULB_CONTROL_FAVORITE";
    /**
     * Bundle boolean key; true gives ScreenType.FAVORITE, while false or a missing key, which
     * Bundle.getBoolean reads as false, gives NORMAL.
     */
    public static final String KEY_BULB_CONTROL_FAVORITE_SETTING = "KEY_BULB_CONTROL_FAVORITE_SETTING";
    public static final String VALUE_BULB_CONTROL_FAVORITE_SETTING = "VALUE_BULB_CONTROL_FAVORITE_SETTING";
    public static final String VALUE_BULB_CONTROL_FAVORITE_APPLY = "VALUE_BULB_CONTROL_FAVORITE_APPLY";

    /**
     * Local page choice read only by getLightGroupList; the presenter and list layout use
     * BulbControlPresenterImpl.PageType instead.
     */
    public enum PageType {
        Rooms, Groups
    }

    /**
     * Filled by the generated inject adapter, which assigns it directly, so the field must stay
     * non-private.
     */
    @Inject
    BulbControlPresenter presenter;

    @InjectView(R.id.bulb_control_tab_rooms_rb)
    RadioButton tabRoomsRb;

    @InjectView(R.id.bulb_control_tab_groups_rb)
    RadioButton tabGroupsRb;

    @InjectView(R.id.bulb_control_room_content_empty_rl)
    RelativeLayout contentRoomEmptyView;

    @InjectView(R.id.bulb_control_group_content_empty_rl)
    RelativeLayout contentGroupEmptyView;

    /**
     * Renders the row models and also supplies the popup view holding the all-lights power button
     * used in initialize.
     */
    @InjectView(R.id.bulb_control_content_inc)
    BulbControlListLayout contentListLayout;

    /**
     * Set in onFragmentChanged from the sliding menu's favourite keys and read by the title bar:
     * FAVORITE shows Save, which saves the bulbs' state as the favourite.
     */
    private ScreenType screenType;
    /**
     * Kept from onTitleBarSetupUi; onFragmentChanged resets and reconfigures it, so that call must
     * come first.
     */
    private TitleBarHelper titleBarHelper;
    /**
     * These three come from the hosting MainActivity in onFragmentChanged, and initialize and both
     * row builders need them set before they run.
     */
    MainActivity mMainActivity;
    DataManager mDataManager = null;
    BLEManager mBLEManager = null;
    /**
     * Refilled on each onFragmentChanged with every bulb of mBulbSparse after Control.getBulbInfo.
     */
    private ArrayList<Bulb> mBulbList = new ArrayList<>();
    /**
     * Replaced by the DataManager's map in onFragmentChanged; its size decides the rooms empty
     * view, and its bulbs form the reconnect list of the power button.
     */
    private SparseArray<Bulb> mBulbSparse = new SparseArray<Bulb>();
    private SparseArray<Room> mRoomSparse = new SparseArray<Room>();
    /**
     * One entry per room with its lights; both row builders walk it in order, so the group order
     * on screen follows it.
     */
    private ArrayList<SortedBulb> mSortedBulbList = new ArrayList<>();
    ArrayList<Bulb> mRspBulbList = new ArrayList<Bulb>();
    /**
     * Row models shared with contentListLayout; getLightGroupList and getLightGroupListTest
     * rebuild them, and the dim callbacks edit them in place.
     */
    ArrayList<BulbControlGroupModel> bulbControlGroupModelList = new ArrayList<>();

    /**
     * Chooses which branch of getLightGroupList shows the rows; starts on Rooms.
     */
    private PageType mPageType = PageType.Rooms;

    /**
     * Set from the list layout's popup in initialize; until then it is null, and
     * getLightGroupList's NullPointerException catch absorbs that.
     */
    private RelativeLayout allLightsPower;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getSelectedThemeView picks one of the two layouts by the current theme, so both must
        // contain every id the view injector requires.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_bulb_control,
                R.layout.fragment_bulb_control_bk), container, false);
        // Binds the @InjectView fields and @OnClick handlers through the generated view injector.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on the presenter can call back into the show and update methods below.
        presenter.setView(this);
        // Keeps this instance, and with it the bulb lists and row models, across activity
        // recreation; the view is still inflated and bound again in onCreateView.
        setRetainInstance(true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, which is why the show methods check for null before
        // touching any view.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.bulb_control_room_content_registration_bt)
    public void onContentRegistrationClicked() {
        // Navigation goes out as a named bus event instead of a direct fragment change here.
        bus.post(new NavigatorEvent("show_registration_searching_light_view"));
    }

    @OnClick(R.id.bulb_control_group_content_registration_bt)
    public void onNewZoneClicked() {
    }

    @OnClick(R.id.bulb_control_tab_rooms_rb)
    public void onBulbControlTabRoomsClicked() {
        // The presenter shows the gateway's rooms before the tabs are restyled.
        presenter.savePageType(BulbControlPresenterImpl.PageType.Rooms);
        presenter.getLightGroupList();
        // Bold marks the selected tab; with the white theme the Rooms text becomes 0xff698291 and
        // Groups white, and with any other theme the two colours swap.
        tabRoomsRb.setTypeface(null, Typeface.BOLD);
        tabGroupsRb.setTypeface(null, Typeface.NORMAL);
        if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
            tabRoomsRb.setTextColor(0xff698291);
            tabGroupsRb.setTextColor(0xffffffff);
        } else {
            tabRoomsRb.setTextColor(0xffffffff);
            tabGroupsRb.setTextColor(0xff698291);
        }
    }

    @OnClick(R.id.bulb_control_tab_groups_rb)
    public void onBulbControlTabGroupsClicked() {
        // The user groups; the title bar's Edit then opens the group editor.
        presenter.savePageType(BulbControlPresenterImpl.PageType.Groups);
        presenter.getLightGroupList();
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean justBecauseBackstackChanged) {
        // The cast requires the host to be a MainActivity. Control.init and readDB must run before
        // the sparse arrays are read, and initialize needs all three managers assigned.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        Control.init(mMainActivity, mBLEManager, mDataManager);
        mDataManager.readDB();

        mBulbSparse = mDataManager.getBulbSparse();
        mRoomSparse = mDataManager.getRoomSparse();
        mSortedBulbList = mDataManager.getSortedBulbList();
        // Cleared first so that repeated onFragmentChanged calls do not collect the same bulbs
        // twice.
        mBulbList.clear();

        for (int i = 0; i < mBulbSparse.size(); i++) {
            Bulb addBulb = mBulbSparse.valueAt(i);
            Control.getBulbInfo(addBulb);
            mBulbList.add(addBulb);
        }

        // Runs on every onFragmentChanged and installs the list callbacks and the power button
        // listener again, bound to the current managers.
        initialize();

        // Example: a bundle with the favourite setting key true gives FAVORITE, so after the reset
        // below Action1 shows the Save text; without the key the Edit action is shown.
        screenType = bundle.getBoolean(KEY_BULB_CONTROL_FAVORITE_SETTING)
                ? ScreenType.FAVORITE : ScreenType.NORMAL;
        // The title bar was set up before this call, so it is set up again for the screen type.
        titleBarHelper.resetAllUi();
        onTitleBarSetupUi(titleBarHelper);
        // The constant comes first in equals, so a bundle without this string yields false instead
        // of throwing.
        if (VALUE_BULB_CONTROL_FAVORITE_APPLY.equals(bundle.getString(KEY_BULB_CONTROL_FAVORITE))) {
            presenter.applyFavoriteSetting();
        }

        HashMap<String, Object> options = new HashMap();
        // The new bulbs are merged only when Key_Type holds the registration fragment's TAG.
        if (RegistrationLightRegisterFragment.TAG.equals(bundle.getString("Key_Type"))) {
            Bulb addBulb = null;
            ArrayList<Bulb> newBulb = UserManager.getInstance().getBulbList();
            // copy the state of the freshly registered bulbs onto the stored ones
            for (int i = 0; i < newBulb.size(); i++) {
                Bulb bulb = newBulb.get(i);
                // Each bulb in UserManager's list is expected to exist already in the DataManager
                // under its address, since the result is used directly.
                addBulb = mDataManager.getBulb(bulb.getAddress());
                addBulb.setLightValue(bulb.getLightValue());
                addBulb.setVersion(bulb.getVersion());
                addBulb.setConnect(bulb.isConnect());
            }
            // Read again after the merge and before getLightGroupList builds rows from it.
            mSortedBulbList = mDataManager.getSortedBulbList();
        }

        // Rows are first built locally from mSortedBulbList; the presenter then gets the page type
        // taken from whichever tab is checked.
        getLightGroupList();
        // The gateway's rooms or user groups, as the tab shows: the presenter's chain ends in its
        // getLightGroupList.
        presenter.savePageType(tabGroupsRb.isChecked()
                ? BulbControlPresenterImpl.PageType.Groups : BulbControlPresenterImpl.PageType.Rooms);
        presenter.getLightGroupListFromDb();
    }

    @Override
    public void onFragmentVisible(boolean isResumed) {
        // Registering on show and unregistering on hide means the presenter receives bus events
        // only while this fragment is visible; any exception from unregister is dropped, so hiding
        // never fails because of it.
        if (isResumed) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {

    }

    @Override
    public void onFragmentBackPressed() {
        finish();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        // Stored so that onFragmentChanged can reset and redo the bar later.
        this.titleBarHelper = titleBarHelper;
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        // While screenType is still null, before the first onFragmentChanged, the non-NORMAL
        // branch runs and shows the Save text.
        if (screenType == ScreenType.NORMAL) {
            titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_EDIT);
        } else {
            titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
            titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
        }
        titleBarHelper.setTitle(getString(R.string.bulb_contorl_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new TitleBarMenuEvent("show_sliding_menu"));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {
        // Mirrors onTitleBarSetupUi: NORMAL goes to presenter.moveBulbControlEdit, and any other
        // value, null included, goes to saveFavoriteSetting.
        if (screenType == ScreenType.NORMAL) {
            presenter.moveBulbControlEdit();
        } else {
            presenter.saveFavoriteSetting();
        }
    }

    @Override
    public void onTitleBarAction2Clicked() {
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogPopup) {

    }

    @Override
    public void onDialogLeftBtnClicked() {

    }

    @Override
    public void onDialogRightBtnClicked() {

    }

    /**
     * Only the rooms placeholder stays visible, and the Groups tab is disabled while there is
     * nothing to list.
     */
    @Override
    public void showContentRoomEmptyView() {
        if (contentRoomEmptyView != null && contentListLayout != null) {
            contentRoomEmptyView.setVisibility(View.VISIBLE);
            contentGroupEmptyView.setVisibility(View.GONE);
            contentListLayout.setVisibility(View.GONE);
            tabGroupsRb.setEnabled(false);
        }
    }

    /**
     * Same switch for the groups placeholder; the Groups tab is disabled here too.
     */
    @Override
    public void showContentGroupEmptyView() {
        if (contentGroupEmptyView != null && contentListLayout != null) {
            contentRoomEmptyView.setVisibility(View.GONE);
            contentGroupEmptyView.setVisibility(View.VISIBLE);
            contentListLayout.setVisibility(View.GONE);
            tabGroupsRb.setEnabled(false);
        }
    }

    /**
     * Shows the list in Rooms mode and enables the Groups tab again.
     */
    @Override
    public void showContentGroupView() {
        if (contentRoomEmptyView != null && contentListLayout != null) {
            contentRoomEmptyView.setVisibility(View.GONE);
            contentGroupEmptyView.setVisibility(View.GONE);
            contentListLayout.setVisibility(View.VISIBLE);
            contentListLayout.setPageType(BulbControlPresenterImpl.PageType.Rooms);
            tabGroupsRb.setEnabled(true);
        }
    }

    /**
     * Like showContentGroupView but puts the list in Groups mode.
     */
    @Override
    public void showContentUserGroupView() {
        if (contentGroupEmptyView != null && contentListLayout != null) {
            contentRoomEmptyView.setVisibility(View.GONE);
            contentGroupEmptyView.setVisibility(View.GONE);
            contentListLayout.setVisibility(View.VISIBLE);
            contentListLayout.setPageType(BulbControlPresenterImpl.PageType.Groups);
            tabGroupsRb.setEnabled(true);
        }
    }

    @Override
    public void updateContentGroupList(List<BulbControlGroupModel> bulbControlModelList) {
        // The presenter hands the gateway's rows (rooms or user groups); the list callbacks adjust
        // them in this list.
        if (bulbControlModelList != bulbControlGroupModelList) {
            // Copying runs only for a different list; when the caller passes
            // bulbControlGroupModelList itself, clear would empty the source before addAll, so
            // that case is skipped.
            bulbControlGroupModelList.clear();
            bulbControlGroupModelList.addAll(bulbControlModelList);
        }
        if (contentListLayout != null) {
            // The cast requires an ArrayList. The layout receives the caller's list, not the copy,
            // and setAllLightsButton registers this fragment as its all-lights callback.
            contentListLayout.setAllBulbDetailList((ArrayList<BulbControlGroupModel>) bulbControlModelList, model);
            contentListLayout.setAllLightsButton(this);
        }
    }

    @Override
    public void updateContentUserGroupList(List<BulbControlGroupModel> userBulbControlModelList) {
        // Shown like the rooms, so the list callbacks adjust these rows on the Groups page.
        updateContentGroupList(userBulbControlModelList);
    }

    @Override
    public void showAllLightsButton() {

    }

    @Override
    public void hideAllLigthsButton() {

    }

    /**
     * The button is selected when at least one bulb in the list is on; for example, all bulbs off
     * leaves it unselected. Both contentListLayout and allLightsPower must be non-null here.
     */
    @Override
    public void updateAllBulbOnOff() {
        if (contentListLayout.isAllBulbOff()) {
            allLightsPower.setSelected(false);
        } else {
            allLightsPower.setSelected(true);
        }
    }

    /**
     * Builds rows like getLightGroupList, but bulbs returned by Control.getBulbListCurtesyModeOn
     * first get value as their user light value and then show the inverse of their current power
     * state.
     */
    @Override
    public void getLightGroupListTest(int direction, int value) {
        ArrayList<Integer> idList = Control.getBulbListCurtesyModeOn();
        for (int i = 0; i < idList.size(); i++) {
            Bulb bulb = Control.getBulb(idList.get(i));
            bulb.setUserLightValue(value);
        }

        bulbControlGroupModelList.clear();
        for (int i = 0; i < mSortedBulbList.size(); i++) {
            SortedBulb sortedBulb = mSortedBulbList.get(i);
            BulbControlGroupModel bulbControlGroupModel = new BulbControlGroupModel();
            ArrayList<BulbControlChildModel> childListList = new ArrayList<>();
            for (int j = 0; j < sortedBulb.getLightList().size(); j++) {
                Bulb bulb = sortedBulb.getLightList().get(j);
                BulbControlChildModel bulbControlChildModel = new BulbControlChildModel();
                mBLEManager.getBulbController(bulb).getBulb();

                bulbControlChildModel.id = bulb.getId();
                bulbControlChildModel.lampName = bulb.getName(getActivity());
                bulbControlChildModel.reachable = bulb.isConnect();
                bulbControlChildModel.type = BulbControlChildModel.LightType.getType(bulb.getTypeId());

                // bulbs in courtesy mode show the toggled state
                boolean isTrue = false;
                for (int pos = 0; pos < idList.size(); pos++) {
                    if (idList.get(pos) == bulb.getId()) {
                        isTrue = true;
                        // Example with value 60: a listed bulb at light value 0 appears on at 60,
                        // and one at 45 appears off at 0.
                        if (bulb.getLightValue() != 0) {
                            bulbControlChildModel.dimValue = 0;
                            bulbControlChildModel.isPowerOn = false;
                        } else {
                            bulbControlChildModel.dimValue = value;
                            bulbControlChildModel.isPowerOn = true;
                        }
                    }
                }
                // Bulbs not in the list show their user light value and count as on only for a
                // light value above 0.
                if (!isTrue) {
                    bulbControlChildModel.dimValue = bulb.getUserLightValue();
                    if (bulb.getLightValue() > 0) {
                        bulbControlChildModel.isPowerOn = true;
                    } else {
                        bulbControlChildModel.isPowerOn = false;
                    }
                }

                childListList.add(bulbControlChildModel);
            }
            bulbControlGroupModel.setChildList(childListList);

            bulbControlGroupModel.id = sortedBulb.getRoomInfo().getId();
            bulbControlGroupModel.roomName = sortedBulb.getRoomInfo().getName(getActivity());
            bulbControlGroupModelList.add(bulbControlGroupModel);
        }

        // Shows the list in Rooms mode, pushes the rebuilt rows and then refreshes the power
        // button.
        showContentGroupView();
        updateContentGroupList(bulbControlGroupModelList);
        updateAllBulbOnOff();

    }

    private void initialize() {
        // These callbacks send the rows' ids and values through the presenter and keep the row
        // models in bulbControlGroupModelList in step with them.
        contentListLayout.setBulbListUserAction(new BulbControlExpandableListAdapter.BulbListUserAction() {
            @Override
            public void onItemClicked(BulbControlPresenterImpl.PageType pageType, long groupId, long childId) {
                // Opens the common lighting control screen for the tapped group and child ids;
                // KEY_USER_GROUP is true only on the Groups page.
                Bundle bundle = new Bundle();
                bundle.putString(CommonLightingControlFragment.KEY_FROM_FRAGMENT, TAG);
                bundle.putBoolean(CommonLightingControlFragment.KEY_USER_GROUP,
                        pageType == BulbControlPresenterImpl.PageType.Groups);
                bundle.putLong(CommonLightingControlFragment.KEY_BULB_GROUP_ID, groupId);
                bundle.putLong(CommonLightingControlFragment.KEY_BULB_CHILD_ID, childId);
                bus.post(new NavigatorEvent("show_common_lighting_control_view", bundle));
            }

            @Override
            public void onChangedCompleteDimValueGroup(long groupId, int value) {
                // true marks groupId as a group id; the child callbacks pass the child id with
                // false.
                presenter.controlBulbLevel(groupId, true, value);

                // Example: a group set to 0 has every child's model dimValue set to 100, while any
                // other value leaves the models unchanged before the redraw.
                for (int i = 0; i < bulbControlGroupModelList.size(); i++) {
                    BulbControlGroupModel bulbControlGroupModel = bulbControlGroupModelList.get(i);
                    if (bulbControlGroupModel.id == groupId) {
                        for (int j = 0; j < bulbControlGroupModelList.get(i).getChildList().size(); j++) {
                            if (value == 0)
                                bulbControlGroupModelList.get(i).getChildList().get(j).dimValue = 100;
                        }
                    }
                }
                updateContentGroupList(bulbControlGroupModelList);
            }

            @Override
            public void onPowerOnOffGroup(long groupId, boolean power) {
                // Power changes go only to the presenter; the row models are not touched here.
                presenter.controlBulbPower(groupId, true, power);
            }

            @Override
            public void onChangedCompleteDimValueChild(long groupId, long childId, int value) {
                presenter.controlBulbLevel(childId, false, value);

                // As for groups, but only the matching child's dimValue is set to 100, and only
                // when value is 0.
                for (int i = 0; i < bulbControlGroupModelList.size(); i++) {
                    BulbControlGroupModel bulbControlGroupModel = bulbControlGroupModelList.get(i);
                    if (bulbControlGroupModel.id == groupId) {
                        for (int j = 0; j < bulbControlGroupModelList.get(i).getChildList().size(); j++) {
                            if (bulbControlGroupModelList.get(i).getChildList().get(j).id == childId) {
                                if (value == 0)
                                    bulbControlGroupModelList.get(i).getChildList().get(j).dimValue = 100;
                            }
                        }
                    }
                }
                updateContentGroupList(bulbControlGroupModelList);
            }

            @Override
            public void onPowerOnOffChild(long groupId, long childId, boolean power) {
                presenter.controlBulbPower(childId, false, power);
            }

            @Override
            public void onShowDisabledBulbMessage(BulbControlChildModel bulbControlChildModel) {
                // The gateway reported the light unreachable; the row's model names it.
                bus.post(new ToastPopupEvent(ToastPopupEvent.SHOW_TOAST_POPUP, bulbControlChildModel.lampName + " is unreachable."));
            }

            @Override
            public void onShowOnlyDimmableBulbMessage() {

            }

            @Override
            public void onChangedDimValuePlusGroup(long groupId, int value) {
                // Example: value 40 sends 41; at 100 nothing is sent or redrawn, so the level is
                // never raised past 100.
                if (value != 100) {
                    presenter.controlBulbLevel(groupId, true, value + 1);

                    updateContentGroupList(bulbControlGroupModelList);
                }
            }

            @Override
            public void onChangedDimValueMinusGroup(long groupId, int value) {
                // Example: value 1 sends 0 and then sets every child's model dimValue in that
                // group to 100; value 30 sends 29 and leaves the models unchanged.
                presenter.controlBulbLevel(groupId, true, value - 1);

                for (int i = 0; i < bulbControlGroupModelList.size(); i++) {
                    BulbControlGroupModel bulbControlGroupModel = bulbControlGroupModelList.get(i);
                    if (bulbControlGroupModel.id == groupId) {
                        for (int j = 0; j < bulbControlGroupModelList.get(i).getChildList().size(); j++) {
                            if (value - 1 == 0)
                                bulbControlGroupModelList.get(i).getChildList().get(j).dimValue = 100;
                        }
                    }
                }
                updateContentGroupList(bulbControlGroupModelList);
            }

            @Override
            public void onChangedDimValuePlusChild(long groupId, long childId, int value) {
                // Same cap as for groups: a child at 100 gets no call and no redraw.
                if (value != 100) {
                    presenter.controlBulbLevel(childId, false, value + 1);

                    updateContentGroupList(bulbControlGroupModelList);
                }
            }

            @Override
            public void onChangedDimValueMinusChild(long groupId, long childId, int value) {
                // Only the matching child is reset to 100, and only when the new level value - 1
                // is 0.
                presenter.controlBulbLevel(childId, false, value - 1);

                for (int i = 0; i < bulbControlGroupModelList.size(); i++) {
                    BulbControlGroupModel bulbControlGroupModel = bulbControlGroupModelList.get(i);
                    if (bulbControlGroupModel.id == groupId) {
                        for (int j = 0; j < bulbControlGroupModelList.get(i).getChildList().size(); j++) {
                            if (bulbControlGroupModelList.get(i).getChildList().get(j).id == childId && value - 1 == 0)
                                bulbControlGroupModelList.get(i).getChildList().get(j).dimValue = 100;
                        }
                    }
                }
                updateContentGroupList(bulbControlGroupModelList);
            }
        }, mMainActivity, mBLEManager, mDataManager);

        // The popup must be created here before getPoppyView can return it.
        contentListLayout.setPoppyView(getActivity());
        allLightsPower = (RelativeLayout) contentListLayout.getPoppyView();
        allLightsPower.findViewById(R.id.bulb_control_popup_bottom_power_bt).setOnClickListener((v) -> {
            // When every bulb is unreachable, the button asks Control to connect all bulbs in
            // mBulbSparse instead of switching power.
            if (contentListLayout.isAllBulbUnreachable()) {
                ArrayList<Bulb> bulbs = new ArrayList<>();
                for (int i = 0; i < mBulbSparse.size(); i++) {
                    bulbs.add(mBulbSparse.valueAt(i));
                }
                Control.connectBulb(bulbs);
            } else {
                // Example: with all bulbs off this is true, so the presenter gets power on with id
                // -1 and the group flag, the list shows them on, and updateAllBulbOnOff then
                // selects the button.
                boolean isAllBulbOff = contentListLayout.isAllBulbOff();
                presenter.controlBulbPower(-1, true, isAllBulbOff);

                Log.d(TAG, "jdoe// device : " + Build.MODEL);
                contentListLayout.setAllBulbPowerOnOff(isAllBulbOff);

                updateAllBulbOnOff();
            }
        });
    }

    @Override
    public void getLightGroupList() {
        // Each sorted entry becomes one group with the room's id and name, and each of its lights
        // one child with its user light value as the dim level, marked on when its light value is
        // above 0.
        bulbControlGroupModelList.clear();
        for (int i = 0; i < mSortedBulbList.size(); i++) {
            SortedBulb sortedBulb = mSortedBulbList.get(i);
            BulbControlGroupModel bulbControlGroupModel = new BulbControlGroupModel();
            ArrayList<BulbControlChildModel> childListList = new ArrayList<>();
            for (int j = 0; j < sortedBulb.getLightList().size(); j++) {
                Bulb bulb = sortedBulb.getLightList().get(j);
                BulbControlChildModel bulbControlChildModel = new BulbControlChildModel();
                mBLEManager.getBulbController(bulb).getBulb();

                bulbControlChildModel.id = bulb.getId();
                bulbControlChildModel.lampName = bulb.getName(getActivity());
                bulbControlChildModel.reachable = bulb.isConnect();
                bulbControlChildModel.type = BulbControlChildModel.LightType.getType(bulb.getTypeId());
                bulbControlChildModel.dimValue = bulb.getUserLightValue();
                if (bulb.getLightValue() > 0) {
                    bulbControlChildModel.isPowerOn = true;
                } else {
                    bulbControlChildModel.isPowerOn = false;
                }
                childListList.add(bulbControlChildModel);
            }
            bulbControlGroupModel.setChildList(childListList);

            bulbControlGroupModel.id = sortedBulb.getRoomInfo().getId();
            bulbControlGroupModel.roomName = sortedBulb.getRoomInfo().getName(getActivity());
            bulbControlGroupModelList.add(bulbControlGroupModel);
        }

        // On Rooms the empty view depends on there being no bulbs at all; on Groups it depends on
        // no rows being built. Both empty cases return before the power button refresh.
        if (mPageType == PageType.Rooms) {
            if (mBulbSparse.size() == 0) {
                showContentRoomEmptyView();
                return;
            } else {
                showContentGroupView();
                updateContentGroupList(bulbControlGroupModelList);
            }
        } else {
            if (bulbControlGroupModelList.size() == 0) {
                showContentGroupEmptyView();
                return;
            } else {
                showContentUserGroupView();
                updateContentUserGroupList(bulbControlGroupModelList);
            }
        }
        // Catches the NullPointerException raised when allLightsPower is not yet set by initialize
        // or when contentListLayout was nulled after onDestroyView.
        try {
            updateAllBulbOnOff();
        } catch (NullPointerException ignore) {
        }
    }

    /**
     * Only onFragmentChanged assigns it, and only onTitleBarSetupUi and onTitleBarAction1Clicked
     * compare against it.
     */
    private enum ScreenType {
        NORMAL, FAVORITE
    }
}
