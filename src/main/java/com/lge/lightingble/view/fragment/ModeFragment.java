/*
 * Shows lighting modes on two tabs, smart and custom, each backed by its own list view. The
 * presenter decides which tab's data to load and calls back setSmartModeList or setCustomModeList,
 * which toggle list visibility and rebuild that list's adapter. mNowPage remembers the active tab
 * and drives both setTitleBar and the presenter request made by initialize. onFragmentChanged must
 * run before the parameterless list builders because they read mDataManager and Control, and
 * onTitleBarSetupUi must run before any tab click because setTitleBar uses mTitleBarHelper. List
 * clicks navigate through NavigatorEvent on the bus, and custom apply actions go through a popup
 * that the dialog button handlers resolve by its content layout.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.ModeSmartModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModePresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModeCustomListAdapter;
import com.lge.lightingble.view.component.mode.ModeSmartListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One instance acts as the presenter's view, the host's fragment and title bar callback target,
 * and the click listener of both list adapters.
 */
public class ModeFragment extends BaseFragment implements ModeView, FragmentAction,
        ModeSmartListAdapter.OnClickSmartItem, ModeCustomListAdapter.OnclickCustomItem {

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------
    private static final String TAG = ModeFragment.class.getName();


    // -------------------------------------------------------------------------
    // Injection
    // -------------------------------------------------------------------------
    @Inject public ModePresenter presenter;


    // -------------------------------------------------------------------------
    // Variable
    // -------------------------------------------------------------------------
    @InjectView(R.id.mode_tab_smart)
    RadioButton mModeTapSmart;
    @InjectView(R.id.mode_tab_custom)
    RadioButton mModeTapCustom;
    @InjectView(R.id.mode_content_smart)
    ListView mModeContentSmartList;
    @InjectView(R.id.mode_content_custom)
    ListView mModeContentCustomList;

    /**
     * Host activity cached in onFragmentChanged; it supplies the BLE and data managers below.
     */
    MainActivity mMainActivity;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;
    /**
     * Replaced wholesale by each list builder with the data manager's sparse array, so this
     * initial empty array only matters before the first build.
     */
    SparseArray<Mode> mModeList = new SparseArray<Mode>();
    /**
     * Set only when the smart tab is built from the data manager.
     */
    ArrayList<ModeSmartModel> mSmartModeList;
    /**
     * The custom row whose apply button was last clicked; onDialogLeftBtnClicked clears its apply
     * flag when the apply-confirmation popup is open.
     */
    ModeCustomModel mModeCustomModel;

    private TitleBarHelper mTitleBarHelper = null;
    /**
     * Because the instance is retained, the chosen tab survives activity recreation.
     */
    private enum nowPage {
        Smart_Mode, Custom_Mode
    }
    /**
     * Starts on the smart tab, so the first initialize asks the presenter for smart modes.
     */
    private nowPage mNowPage = nowPage.Smart_Mode;
    private ModeSmartListAdapter mModeSmartListAdapter = null;
    private ModeCustomListAdapter mModeCustomListAdapter = null;
    /**
     * Supplied by onDialogHandleReference; both dialog button handlers dereference it, so that
     * call must come first.
     */
    private DialogPopup mDialogPopup = null;
    /**
     * Title inside the switching-failure popup; its tag carries the list position of the custom
     * row concerned.
     */
    private TextView mSwitchingFalseTitle= null;

    public static String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks one of two layouts by the selected theme; both must hold the four ids bound by
        // ButterKnife.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode, R.layout.fragment_mode_bk), container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
        // Retaining keeps mNowPage and the cached managers across activity recreation, while the
        // views are rebuilt in onCreateView.
        setRetainInstance(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    // -------------------------------------------------------------------------
    // Fragment Action.
    // -------------------------------------------------------------------------

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // The managers are fetched fresh on each fragment change and handed to Control, which the
        // list builders use to count bulbs per mode.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        Control.init(mMainActivity, mBLEManager, mDataManager);

        // Runs after the managers are set, so the list builders have mDataManager and Control
        // ready.
        initialize();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        // Registration follows visibility, so the presenter gets bus events only while this
        // fragment is shown.
        if (visible) {
            // register EventBus
            bus.register(presenter);
        } else {
            // unregister EventBus
            bus.unregister(presenter);
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {
    }

    @Override
    public void onFragmentBackPressed() {
        finish();
    }


    // -------------------------------------------------------------------------
    // TitleBar Action.
    // -------------------------------------------------------------------------
    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        // Must be stored before any tab click, because setTitleBar dereferences mTitleBarHelper
        // without a null check.
        mTitleBarHelper = titleBarHelper;
        setTitleBar();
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
        // custom mode add 화면
        final Bundle bundle = new Bundle();
        // Sends this fragment's manager tag as the caller key, whereas item clicks send the
        // class-name TAG.
        bundle.putString("Key_Type", getTag());
        // Opens the detail screen in add mode, as opposed to the edit mode used by
        // onClickCustomItem.
        bundle.putString("Key_Mode_Custom_Page_Type", ModeCustomDetailFragment.nowPage.Custom_Add.toString());
        bus.post(new NavigatorEvent("show_mode_custom_detail_view", bundle));
    }

    @Override
    public void onTitleBarAction2Clicked() {
        // custom mode del 화면
        bus.post(new NavigatorEvent("show_mode_custom_delete_view"));
    }

    // -------------------------------------------------------------------------
    // Dialog Action.
    // -------------------------------------------------------------------------
    @Override
    public void onDialogHandleReference(DialogPopup _modal) {
        // Called with the popup being shown, so the button handlers can tell which dialog is open
        // from its content layout.
        mDialogPopup = _modal;
        mSwitchingFalseTitle = (TextView) _modal.findViewById(R.id.custom_switching_false_title);
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // On the switching-failure popup, the left button only clears the row's apply flag, saves
        // it and closes the popup.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_custom_mode_switching_false) {
            // The position is read back from the tag as text; a tag of 3 selects the fourth
            // adapter item, and a non-numeric tag throws NumberFormatException.
            int pos = Integer.valueOf(mSwitchingFalseTitle.getTag().toString());
            ModeCustomModel modeCustomModel = mModeCustomListAdapter.getItem(pos);
            modeCustomModel.applyBtn = false;
            mModeCustomListAdapter.notifyDataSetChanged();
            presenter.saveCustomApplyBtn(modeCustomModel);
            mDialogPopup.dismiss();
        } else if (mDialogPopup.getContentViewId() == R.layout.dialog_custom_apply_click) {
            mModeCustomModel.applyBtn = false;
            mModeCustomListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        // Same as the left button except that switchingItem runs on the row first.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_custom_mode_switching_false) {
            int pos = Integer.valueOf(mSwitchingFalseTitle.getTag().toString());
            mModeCustomListAdapter.switchingItem(pos);
            ModeCustomModel modeCustomModel = mModeCustomListAdapter.getItem(pos);
            modeCustomModel.applyBtn = false;
            mModeCustomListAdapter.notifyDataSetChanged();
            presenter.saveCustomApplyBtn(modeCustomModel);
            mDialogPopup.dismiss();
        } else if (mDialogPopup.getContentViewId() == R.layout.dialog_custom_apply_click) {
        }
    }

    // -------------------------------------------------------------------------
    // Smart ListView's Item Action.
    // -------------------------------------------------------------------------
    @Override
    public void onClickSmartItem(ModeSmartModel.Mode mode) {
        Bundle bundle = new Bundle();
        // Item clicks pass TAG, the class name, as the caller key.
        bundle.putString("Key_Type", TAG);

        // Enum constants are compared by identity; a mode matching none of the four posts nothing.
        if (ModeSmartModel.Mode.MODE_SMART_CALLING == mode) {
            bus.post(new NavigatorEvent("show_mode_calling_view", bundle));
        } else if (ModeSmartModel.Mode.MODE_SMART_SHAKE == mode) {
            bus.post(new NavigatorEvent("show_mode_shake_view", bundle));
        } else if (ModeSmartModel.Mode.MODE_SMART_PARTY == mode) {
            bus.post(new NavigatorEvent("show_mode_party_view", bundle));
        } else if (ModeSmartModel.Mode.MODE_SMART_QUICK_CONTROL == mode) {
            bus.post(new NavigatorEvent("show_mode_quick_view", bundle));
        }
    }

    @Override
    public void onClickSmartItemSwitchBtn(ModeSmartModel modeSmartModel) {
        // A mode with no bulbs can't be switched: the empty-bulb popup is posted and the switch
        // flag is forced off instead of calling the presenter.
        if (modeSmartModel.count == 0) {
            // "Please select bulbs" popup
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_selected_bulb_empty, "Confirm", "OK", null, true, false));
            modeSmartModel.switchBtn = false;
        } else {
            presenter.smartSwitchingBtn(modeSmartModel);
        }
    }

    @Override
    public void onClickSmartItemApplyBtn(ModeSmartModel modeSmartModel) {
        presenter.smartApplyingBtn(modeSmartModel);
    }

    // -------------------------------------------------------------------------
    // Custom ListView's Item Action.
    // -------------------------------------------------------------------------
    @Override
    public void onClickCustomItem(ModeCustomModel modeCustomModel, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("Key_Type", TAG);
        bundle.putString("Key_Mode_Custom_Page_Type", ModeCustomDetailFragment.nowPage.Custom_Edit.toString());
        // Names the mode by its data id, which model.pos holds, not by its list position.
        bundle.putInt("Key_Mode_Custom_Select_Id", modeCustomModel.pos);
        bus.post(new NavigatorEvent("show_mode_custom_detail_view", bundle));
    }

    @Override
    public void onClickCustomApplyBtn(int position) {
        // Kept for onDialogLeftBtnClicked, which clears this row's flag when the apply popup's
        // left button is pressed.
        mModeCustomModel = mModeCustomListAdapter.getItem(position);
        if (mModeCustomModel.count == 0) {
            // "Please select bulbs" popup
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_selected_bulb_empty, "Confirm", "OK", null, true, false));
            mModeCustomModel.applyBtn = false;
        } else {
            // The popup is only posted; the save below runs at once, before any button press,
            // whenever the row's apply flag is already true.
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_custom_apply_click, "Confirm", "OK", null, true, false));

            // Same position as above, so this is the row already held in mModeCustomModel.
            ModeCustomModel modeCustomModel = mModeCustomListAdapter.getItem(position);
            if (modeCustomModel.applyBtn) {
                if(mModeCustomListAdapter != null) {
                    presenter.saveCustomApplyBtn(modeCustomModel);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Presenter CallBack.
    // -------------------------------------------------------------------------
    @Override
    public void setSmartModeList(ArrayList<ModeSmartModel> smartModeList) {
        // mode List smart model UI 구성
        mModeContentCustomList.setVisibility(View.GONE);
        // The smart list becomes visible even when the incoming list is null or empty; then the
        // previous adapter, if any, stays attached.
        mModeContentSmartList.setVisibility(View.VISIBLE);

        if (smartModeList != null && smartModeList.size() > 0) {
            // Each call builds a fresh adapter with this fragment as its click listener.
            mModeSmartListAdapter = new ModeSmartListAdapter(getActivity(), 0, smartModeList);
            mModeSmartListAdapter.setOnClickListener(this);
            mModeContentSmartList.setAdapter(mModeSmartListAdapter);
        }
    }

    /**
     * Builds the smart rows from the data manager instead of the presenter and keeps them in
     * mSmartModeList; needs onFragmentChanged to have set mDataManager.
     */
    public void setSmartModeList() {
        mModeContentCustomList.setVisibility(View.GONE);
        mModeContentSmartList.setVisibility(View.VISIBLE);

        mSmartModeList = getModeSmartModelList();

        if (mSmartModeList != null && mSmartModeList.size() > 0) {
            mModeSmartListAdapter = new ModeSmartListAdapter(getActivity(), 0, mSmartModeList);
            mModeSmartListAdapter.setOnClickListener(this);
            mModeContentSmartList.setAdapter(mModeSmartListAdapter);
        }
    }

    @Override
    public void setCustomModeList(ArrayList<ModeCustomModel> customModeList) {
        // mode List custom model UI 구성
        mModeContentSmartList.setVisibility(View.GONE);
        mModeContentCustomList.setVisibility(View.VISIBLE);

        // As with the smart list, a null or empty list leaves the old adapter in place.
        if (customModeList != null && customModeList.size() > 0) {
            mModeCustomListAdapter = new ModeCustomListAdapter(getActivity(), 0, customModeList);
            mModeCustomListAdapter.setOnclickCustomItem(this);
            mModeContentCustomList.setAdapter(mModeCustomListAdapter);
        }
    }

    /**
     * Unlike the presenter callback, this attaches an adapter even for an empty list, since size()
     * >= 0 holds for any non-null list.
     */
    public void setCustomModeList() {
        mModeContentCustomList.setVisibility(View.VISIBLE);
        mModeContentSmartList.setVisibility(View.GONE);

        ArrayList<ModeCustomModel> customModeList = getModeCustomModelList();

        if (customModeList != null && customModeList.size() >= 0) {
            mModeCustomListAdapter = new ModeCustomListAdapter(getActivity(), 0, customModeList);
            mModeCustomListAdapter.setOnclickCustomItem(this);
            mModeContentCustomList.setAdapter(mModeCustomListAdapter);
        }
    }

    // -------------------------------------------------------------------------
    // Event Listeners.
    // -------------------------------------------------------------------------
    @OnClick(R.id.mode_tab_smart)
    public void selectSamrtMode() {
        // The tab is stored first so setTitleBar styles the right tab, then the presenter loads
        // that tab's data.
        mNowPage = nowPage.Smart_Mode;
        setTitleBar();
        presenter.selectSamrtMode();
    }

    @OnClick(R.id.mode_tab_custom)
    public void selectCustomMode() {
        // Custom counterpart of selectSamrtMode; setTitleBar will also show the add and delete
        // actions.
        mNowPage = nowPage.Custom_Mode;
        setTitleBar();
        presenter.selectCustomMode();
    }

    // -------------------------------------------------------------------------
    // Methods.
    // -------------------------------------------------------------------------

    private void initialize() {
        // Requests data for the tab held in mNowPage, so a retained instance reopens on the last
        // chosen tab.
        if (nowPage.Smart_Mode == mNowPage) {
            presenter.selectSamrtMode();
        } else if (nowPage.Custom_Mode == mNowPage) {
            presenter.selectCustomMode();
        }
    }

    private void setTitleBar() {
        if (nowPage.Smart_Mode == mNowPage) {
            // Smart tab: menu and title only, with the smart tab bold; the two tabs' text colors
            // depend on the theme and swap in the custom branch.
            mModeTapSmart.setChecked(true);

            // Resetting first removes the add and delete actions left from the custom tab.
            mTitleBarHelper.resetAllUi();
            mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
            mTitleBarHelper.setTitle(getString(R.string.mode_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);

            mModeTapSmart.setTypeface(null , Typeface.BOLD);
            mModeTapCustom.setTypeface(null , Typeface.NORMAL);

            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mModeTapSmart.setTextColor(0xFF698291);
                mModeTapCustom.setTextColor(0xFFFFFFFF);
            } else {
                mModeTapSmart.setTextColor(Color.parseColor("#ffffff"));
                mModeTapCustom.setTextColor(Color.parseColor("#c8c8c8"));
            }
        } else if (nowPage.Custom_Mode == mNowPage) {
            // The custom tab also shows the add and delete actions, which lead to
            // onTitleBarAction1Clicked and onTitleBarAction2Clicked.
            mModeTapCustom.setChecked(true);

            mTitleBarHelper.resetAllUi();
            mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
            mTitleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_ADD);
            mTitleBarHelper.showAction2(TitleBarHelper.Action2.TYPE_DEL);
            mTitleBarHelper.setTitle(getString(R.string.mode_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);

            mModeTapSmart.setTypeface(null , Typeface.NORMAL);
            mModeTapCustom.setTypeface(null , Typeface.BOLD);

            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mModeTapSmart.setTextColor(0xFFFFFFFF);
                mModeTapCustom.setTextColor(0xFF698291);
            } else {
                mModeTapSmart.setTextColor(Color.parseColor("#c8c8c8"));
                mModeTapCustom.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * NOTIFICATION becomes calling, CURTESY becomes shake, and PLAY and CANDLE both become party;
     * other types are skipped, and quick control is never produced here.
     */
    private ArrayList<ModeSmartModel> getModeSmartModelList() {
        ArrayList<ModeSmartModel> modeSmartModelList = new ArrayList<ModeSmartModel>();
        // Also refreshes mModeList.
        mModeList = mDataManager.getModeSparse();

        for (int i = 0; i < mModeList.size(); i++) {
            ModeSmartModel model = new ModeSmartModel();

            Mode m = mModeList.valueAt(i);

            if (m.getModeType() == ModeType.NOTIFICATION) {
                model.mode = ModeSmartModel.Mode.MODE_SMART_CALLING;
            } else if(m.getModeType() == ModeType.CURTESY) {
                model.mode = ModeSmartModel.Mode.MODE_SMART_SHAKE;
            } else {
                // Two stored types map to the party row, so a store holding both PLAY and CANDLE
                // yields two party rows.
                if ((m.getModeType() == ModeType.PLAY || m.getModeType() == ModeType.CANDLE)) {
                    model.mode = ModeSmartModel.Mode.MODE_SMART_PARTY;
                } else {
                    continue;
                }
            }
            // 스마트 모드의 bulb 수량 매칭.
            model.id = m.getId();
            // Looked up by id through Control, which needs Control.init; a count of 0 later blocks
            // switching in onClickSmartItemSwitchBtn.
            model.count = Control.getModeBulbList(m.getId()).size();

            // 스마트 모드의 on/off 상태 매칭.
            model.switchBtn = m.getIsStatus();

            modeSmartModelList.add(model);
        }

        return modeSmartModelList;
    }

    /**
     * Keeps only MOVIE, READING and CUSTOM modes, in sparse-array key order, marking MOVIE and
     * READING specially and CUSTOM as normal.
     */
    private ArrayList<ModeCustomModel> getModeCustomModelList() {
        mModeList = mDataManager.getModeSparse();
        ArrayList<ModeCustomModel> modeCustomModelList = new ArrayList<ModeCustomModel>();
        ArrayList<Integer> bulbIdList = new ArrayList<Integer>();

        int j = 0;
        for (int i = 0; i < mModeList.size(); i++) {
            Mode mode = mModeList.valueAt(i);
            if (mode.getModeType() == ModeType.MOVIE || mode.getModeType() == ModeType.READING || mode.getModeType() == ModeType.CUSTOM) {
                // Here the bulb list is looked up by the Mode object, unlike the id lookup in the
                // smart builder.
                bulbIdList = Control.getModeBulbList(mode);

                ModeCustomModel model = new ModeCustomModel();

                if (mode.getModeType() == ModeType.MOVIE) {
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_MOVIE;
                } else if (mode.getModeType() == ModeType.READING) {
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_READING;
                } else {
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL;
                }

                model.name = mode.getModeName();
                // pos holds the mode's data id, not its row index; onClickCustomItem sends it as
                // the selected id.
                model.pos  = mode.getId();
                j++;
                // A count of 0 makes onClickCustomApplyBtn show the empty-bulb popup instead of
                // applying.
                model.count = bulbIdList.size();
                // Every rebuilt row starts with its apply flag off, whatever was stored before.
                model.applyBtn = false;
                model.dim = mode.getSetting();

                modeCustomModelList.add(model);
            }
        }

        return modeCustomModelList;
    }
}
