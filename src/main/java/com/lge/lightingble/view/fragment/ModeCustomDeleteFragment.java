/*
 * Shows the modes that can be deleted as a checkable list, and deletes the checked ones after a
 * confirmation dialog. onFragmentChanged takes the BLE and data managers from MainActivity,
 * initialises Control and asks the presenter for the list, which comes back through
 * setCustomDeleteList. The presenter gets this view in onActivityCreated and is registered on the
 * bus only while the fragment is visible. Check changes flow from the adapter through OnCheckItem
 * to the all-select box and the count label. The delete button posts a confirmation dialog; its
 * Yes button hands the adapter's checked items to the presenter, and completeSave closes the
 * screen.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModeCustomDeletePresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModeCustomDeleteListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ModeCustomDeleteFragment extends BaseFragment implements ModeCustomDeleteView, FragmentAction, ModeCustomDeleteListAdapter.OnCheckItem {

    private static final String TAG = ModeCustomDeleteFragment.class.getName();
    public static String getFragmentTag() { return TAG; }


    @Inject
    public ModeCustomDeletePresenter presenter;

    @InjectView(R.id.mode_custom_delete_all_select_check_box)
    CheckBox mModeDeleteAllSelectCheck;

    @InjectView(R.id.mode_custom_delete_select_count)
    TextView mModeDeleteAllSelectCount;

    @InjectView(R.id.mode_custom_delete_list)
    ListView mModeDeleteList;

    /**
     * Starts empty and is replaced by the data manager's mode array in onFragmentChanged, so
     * getModeCustomModelList returns an empty list if it is called before then.
     */
    SparseArray<Mode> mModeList = new SparseArray<>();
    BLEManager mBLEManager;
    DataManager mDataManager;
    MainActivity mMainActivity;

    private ModeCustomDeleteListAdapter mModeCustomDeleteListAdapter = null;

    private DialogPopup mDialogPopup = null;
    private TextView dialogContent = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getSelectedThemeView is given both the normal layout and the _bk layout and returns the
        // one to inflate. Both layouts need every id the view injector requires, or
        // ButterKnife.inject fails.
        View view = inflater.inflate(
                AppApplication.getSelectedThemeView(R.layout.fragment_mode_custom_delete,
                        R.layout.fragment_mode_custom_delete_bk),
                container,
                false
        );

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter needs this view before onFragmentChanged asks for the list, so it can call
        // back into setCustomDeleteList and completeSave.
        presenter.setView(this);

        // Keeps this instance, with its adapter, across activity recreation.
        setRetainInstance(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    private void initialize() {

    }

    @Override
    public void onFragmentChanged(Bundle arguments, boolean isHideCurrentFragment) {
        // The cast assumes MainActivity is the host. Control.init must run before
        // getModeCustomModelList, which calls Control.getModeBulbList.
        mMainActivity = (MainActivity) getActivity();

        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        mModeList = mDataManager.getModeSparse();
        Control.init(mMainActivity, mBLEManager, mDataManager);

        initialize();
        presenter.getCustomDeleteList();
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        // Registering only while visible keeps a hidden fragment's presenter from handling bus
        // events. Any exception from unregister is swallowed, so hiding always completes.
        if( isVisible ) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {

    }

    @Override
    public void onFragmentBackPressed() {

    }

    @Override
    public void onTitleBarSetupUi(final TitleBarHelper titleBar) {

        titleBar.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBar.setTitle(getString(R.string.mode_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        finish();
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {

    }

    @Override
    public void onTitleBarAction2Clicked() {

    }


    @Override
    public void onDialogHandleReference(DialogPopup popup) {
        mDialogPopup = popup;
        dialogContent = (TextView)popup.findViewById(R.id.dialog_custom_delete_content);
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Only the confirmation dialog's layout is acted on here, so the buttons of the error
        // dialog posted by OnShowCanNotDeleteItem fall through.
        if(mDialogPopup.getContentViewId() == R.layout.dialog_custom_mode_delete) {
            mDialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if(mDialogPopup.getContentViewId() == R.layout.dialog_custom_mode_delete) {
            // The presenter deletes the checked modes and shows what is left; the screen closes
            // when none is left.
            presenter.deleteDataList(mModeCustomDeleteListAdapter.getCheckItemList());
            mDialogPopup.dismiss();
        }
    }

    @Override
    public void OnCheckItem(boolean isAllCheck) {
        // Adapter callback. The label shows the size of the checked list, so three checked rows
        // show "3".
        mModeDeleteAllSelectCheck.setChecked(isAllCheck);
        mModeDeleteAllSelectCount.setText(String.valueOf(mModeCustomDeleteListAdapter.getCheckItemList().size()));
    }

    @Override
    public void OnShowCanNotDeleteItem() {
        bus.post(
                new DialogPopupEvent("show_dialog_popup", R.layout.dialog_delete_error, "Confirm", "OK", null, true, false)
        );
    }

    //ModeCustomDeleteView
    @Override
    public void completeSave() {
        finish();
    }

    @Override
    public void setCustomDeleteList(ArrayList<ModeCustomModel> list) {
        // The check state lives in the adapter, so each new adapter replaces the old selection,
        // and the label is reset from its checked count.
        mModeCustomDeleteListAdapter = new ModeCustomDeleteListAdapter(getActivity(),0,list);
        mModeCustomDeleteListAdapter.setOnCheckItem(this);
        mModeDeleteList.setAdapter(mModeCustomDeleteListAdapter);
        mModeDeleteAllSelectCount.setText(String.valueOf(mModeCustomDeleteListAdapter.getCheckItemList().size()));
    }

    /**
     * Builds the list locally from mModeList instead of through the presenter. It needs
     * onFragmentChanged to have loaded mModeList and run Control.init.
     */
    public void setCustomDeleteList() {
        ArrayList<ModeCustomModel> list = getModeCustomModelList();
        mModeCustomDeleteListAdapter = new ModeCustomDeleteListAdapter(getActivity(),0,list);
        mModeCustomDeleteListAdapter.setOnCheckItem(this);
        mModeDeleteList.setAdapter(mModeCustomDeleteListAdapter);
        mModeDeleteAllSelectCount.setText(String.valueOf(mModeCustomDeleteListAdapter.getCheckItemList().size()));
    }

    @OnClick(R.id.mode_custom_delete_all_select_check_box)
    public void onClickAllCheck() {
        // The check box has already toggled when the click arrives, so its new state goes to the
        // adapter's AllCheck before the label is refreshed.
        mModeCustomDeleteListAdapter.AllCheck(mModeDeleteAllSelectCheck.isChecked());
        mModeDeleteAllSelectCount.setText(String.valueOf(mModeCustomDeleteListAdapter.getCheckItemList().size()));
    }

    @OnClick(R.id.mode_custom_delete_list_button_cancel_btn)
    public void onClickCancleBtn() {
        finish();
    }

    @OnClick(R.id.mode_custom_delete_list_button_delete_btn)
    public void onClickDeleteBtn() {
        bus.post(
                new DialogPopupEvent("show_dialog_popup", R.layout.dialog_custom_mode_delete
                        , "Confirm", "No", "Yes", false, false)
        );
        // dialogContent is the dialog text view captured in onDialogHandleReference, so it must be
        // set by this point. The message is the checked count followed by the dialog_custom_delete
        // string: two checked rows give "2" plus that text.
        dialogContent.setText(mModeCustomDeleteListAdapter.getCheckItemList().size() + getResources().getString(R.string.dialog_custom_delete));
    }


    /**
     * Keeps only MOVIE, READING and CUSTOM modes, and maps CUSTOM to MODE_CUSTOM_NORMAL. pos is
     * the index in the sparse array, not its key: for entries typed CUSTOM, another type, then
     * MOVIE, the models get pos 0 and 2. count is the number of bulbs Control.getModeBulbList
     * returns for the mode.
     */
    private ArrayList<ModeCustomModel> getModeCustomModelList() {
        ArrayList<ModeCustomModel> rlist = new ArrayList<>();
        ArrayList<Mode> Modelist = new ArrayList<>();
        for (int i = 0; i < mModeList.size(); i++) {
            Mode m = mModeList.valueAt(i);
            if (m.getModeType() == ModeType.MOVIE || m.getModeType() == ModeType.READING || m.getModeType() == ModeType.CUSTOM) {
                ArrayList<Integer> BulbList = Control.getModeBulbList(m);
                ModeCustomModel model = new ModeCustomModel();
                if (m.getModeType() == ModeType.MOVIE)
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_MOVIE;
                else if (m.getModeType() == ModeType.READING)
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_READING;
                else
                    model.mode = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL;
                model.name = m.getModeName();
                model.pos = i;
                model.count = BulbList.size();
                model.applyBtn = false;
                rlist.add(model);
            }
        }
        return rlist;
    }

}
