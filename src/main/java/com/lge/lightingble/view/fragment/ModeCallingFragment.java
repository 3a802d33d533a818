/*
 * Shows the lights assigned to the calling-notification mode, lets the user open a light selector,
 * and saves the result. onFragmentChanged takes the BLE and data managers from the host
 * MainActivity, builds the list header and adapter, then asks the injected presenter to load
 * lights, either from the selection handed back by the selector or from storage. The presenter
 * answers through updateCallingList and completeSave. It is registered on the event bus only while
 * the fragment is visible. Leaving without saving goes through a confirm dialog, whose buttons are
 * recognised by the dialog's layout id.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModeCallingPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModeCallingListAdapter;
import com.lge.lightingble.view.component.mode.ModeCallingListHeader;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ModeCallingFragment extends BaseFragment implements ModeCallingView, FragmentAction,
        ModeCallingListHeader.OnCilckAllSelect {
    private final static String TAG = ModeCallingFragment.class.getName();

    /**
     * These three stay null until onFragmentChanged sets them from the host activity.
     */
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;

    /**
     * Read through valueAt by the list builders below, so rows follow the SparseArray's ascending
     * key order.
     */
    SparseArray<Bulb> mSparseBulbList = new SparseArray<Bulb>();
    SparseArray<Mode> mModeList = new SparseArray<Mode>();
    /**
     * mBulbList and modeCallingList are kept index-aligned: both are cleared and refilled
     * together.
     */
    ArrayList<Bulb> mBulbList = new ArrayList<Bulb>();

    /**
     * getChildModelList appends one row here per bulb of the mode, in step with mBulbList, without
     * clearing first; the no-argument updateCallingList and showCommonSelectLightFragment read it.
     */
    ArrayList<CommonLightChildModel> modeCallingList = new ArrayList<CommonLightChildModel>();

    /**
     * Set by getChildModelList to the first NOTIFICATION mode, or null if none exists.
     */
    Mode mCurrentMode;

    /**
     * The fully qualified class name, so the tag differs for each fragment class.
     */
    public static String getFragmentTag() {
        return TAG;
    }

    /**
     * Set by the generated view injector during onCreateView and nulled again by ButterKnife.reset
     * in onDestroy.
     */
    @InjectView(R.id.mode_calling_light_list)
    ListView mModeCallingLightList;

    private ModeCallingListAdapter mModeCallingListAdapter = null;
    /**
     * Header and adapter are created lazily in initialize and survive on the retained instance;
     * dialogPopup comes from onDialogHandleReference and must be set before either dialog button
     * callback runs, since both dereference it.
     */
    private ModeCallingListHeader mModeCallingListHeader = null;
    private DialogPopup dialogPopup = null;

    /**
     * Filled by the Dagger inject adapter; it must be present before onActivityCreated hands it
     * this view.
     */
    @Inject
    ModeCallingPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Picks one of two layouts by the selected theme; both must contain
        // mode_calling_light_list, because the injector requires that view.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_calling, R.layout.fragment_mode_calling_bk), container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Retaining the instance keeps the header, adapter and lists across activity recreation,
        // which is why initialize checks before creating them.
        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released only at onDestroy, so between a view teardown and this point the
        // field still points at the old ListView.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // The cast throws if the host is not a MainActivity; Control.init runs before the
        // presenter calls and before getChildModelList's Control lookups.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        Control.init(mMainActivity, mBLEManager, mDataManager);

        // The header and adapter must exist before the presenter calls updateCallingList.
        initialize();

        // Returning from the light selector replaces the lights with the user's choice; the screen
        // opened from the mode screen shows the stored ones.
        if (CommonSelectLightFragment.getFragmentTag().equals(bundle.getString("Key_Type"))) {
            // The selection is saved before getCallingList so the reloaded list reflects it; a
            // Key_Type matching neither tag loads nothing and leaves the list as it was.
            presenter.saveSelectedLights(bundle.getString("Key_Common_Select_Lights"));
            presenter.getCallingList();
        } else if (ModeFragment.getFragmentTag().equals(bundle.getString("Key_Type"))) {
            presenter.getCallingListFromDb();
        }
    }

    @Override
    public void onFragmentVisible(boolean bShow) {
        // Bus events reach the presenter only while the screen is shown; any exception thrown by
        // unregister is swallowed here.
        if (bShow) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception ee) {
                // do nothing
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {

    }

    @Override
    public void onFragmentBackPressed() {
        // Back takes the same path as the title bar's previous button, asking for confirmation
        // instead of leaving at once.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBar.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBar.showAction1Text(TitleBarHelper.Action1Text.Save);
        titleBar.setTitle(getString(R.string.mode_calling_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // The popup built from this request comes back through onDialogHandleReference; its layout
        // id dialog_mode_back is what the two button handlers test.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_mode_back, "Confirm", "Cancel", "Yes", false, false));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {
        // The screen closes in completeSave, once the lights are stored.
        presenter.saveCallingListToDb();
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup popup) {
        dialogPopup = popup;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Only the back-confirm dialog is handled; the left button of any other popup does nothing
        // here.
        if (dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            // CANCEL
            dialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if (dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            // YES
            dialogPopup.dismiss();
            // Closes the screen without calling the presenter's save, so unsaved changes are
            // dropped.
            finish();
        }
    }

    @Override
    public void onCilckAllSelect() {
        // Routed through the presenter rather than through this class's own
        // showCommonSelectLightFragment.
        presenter.showCommonSelectLightFragment();
    }

    @Override
    public void updateCallingList(ArrayList<CommonLightChildModel> modeCallingList) {
        // The header count is the list size as text, so three lights show "3".
        mModeCallingListHeader.setModeCallingSelectCount(String.valueOf(modeCallingList.size()));
        mModeCallingListAdapter.refresh(modeCallingList);
    }

    @Override
    public void completeSave() {
        // No confirm dialog here, unlike the back path, because the presenter reports that the
        // lights are already stored.
        finish();
    }

    public void updateCallingList() {
        // Same display steps as the presenter callback, but shows the fragment's own
        // modeCallingList that getChildModelList fills.
        mModeCallingListHeader.setModeCallingSelectCount(String.valueOf(modeCallingList.size()));
        mModeCallingListAdapter.refresh(modeCallingList);
    }

    private void initialize() {
        // The checks stop a second header or adapter from being added to the ListView when the
        // screen is shown again on the retained instance, while a recreated ListView gets them anew.
        if (mModeCallingListHeader == null || mModeCallingLightList.getAdapter() == null) {
            // addHeaderView runs before setAdapter below, since ListView before API level 19
            // rejects headers added after an adapter is set.
            mModeCallingListHeader = new ModeCallingListHeader(getActivity());
            mModeCallingListHeader.setOnCilckAllSelect(this);
            mModeCallingLightList.addHeaderView(mModeCallingListHeader.ModeCallingListHeader());
            mModeCallingListHeader.startAnimation();
        }

        if (mModeCallingListAdapter == null) {
            mModeCallingListAdapter = new ModeCallingListAdapter(getActivity(),
                    0);
        }

        // A ListView rebuilt after view recreation has no adapter, so the kept adapter is attached
        // again.
        if (mModeCallingLightList.getAdapter() == null) {
            mModeCallingLightList.setAdapter(mModeCallingListAdapter);
        }
    }

    /**
     * Turns every bulb in mSparseBulbList into a row model, including room id, dim level and
     * reachability; an empty map gives an empty list.
     */
    private ArrayList<CommonLightChildModel> getComonLightChildModelList() {
        ArrayList<CommonLightChildModel> commonLightChildModelList = new ArrayList<CommonLightChildModel>();
        for (int i = 0; i < mSparseBulbList.size(); i++) {
            CommonLightChildModel commonLightChildmodel = new CommonLightChildModel();
            Bulb bulb = mSparseBulbList.valueAt(i);
            commonLightChildmodel.gid = bulb.getRoomId();
            commonLightChildmodel.id = bulb.getId();
            commonLightChildmodel.name = bulb.getName(getActivity());
            commonLightChildmodel.dim = bulb.getLightValue();
            commonLightChildmodel.isReachable = bulb.isConnect();
            commonLightChildmodel.type = CommonLightChildModel.LightType.getType(bulb
                    .getTypeId());
            commonLightChildModelList.add(commonLightChildmodel);
        }

        return commonLightChildModelList;
    }

    /**
     * Keeps only bulbs whose id appears in idList as decimal text: with ids {"2","5"} and bulbs 1,
     * 2 and 3, only bulb 2 is returned. A null idList gives an empty list. Order follows
     * mSparseBulbList, not idList, and a duplicated id still adds its bulb once.
     */
    private ArrayList<CommonLightChildModel> getComonLightChildModelList(String[] idList) {
        ArrayList<CommonLightChildModel> commonLightChildModelList;

        if (idList == null) {
            commonLightChildModelList = new ArrayList<>();
        } else {
            commonLightChildModelList = new ArrayList<>();
            for (int i = 0; i < mSparseBulbList.size(); i++) {
                boolean isChecked = false;
                CommonLightChildModel commonLightChildmodel = new CommonLightChildModel();
                Bulb bulb = mSparseBulbList.valueAt(i);
                // The scan does not stop at the first match; it only sets the flag.
                for (int j = 0; j < idList.length; j++) {
                    if (idList[j].equals("" + bulb.getId())) {
                        isChecked = true;
                    }
                }
                commonLightChildmodel.gid = bulb.getRoomId();
                commonLightChildmodel.id = bulb.getId();
                commonLightChildmodel.name = bulb.getName(getActivity());
                commonLightChildmodel.dim = bulb.getLightValue();
                commonLightChildmodel.isReachable = bulb.isConnect();
                commonLightChildmodel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());
                if (isChecked) commonLightChildModelList.add(commonLightChildmodel);
            }
        }

        return commonLightChildModelList;
    }

    /**
     * Joins the row ids with commas, so ids 4, 7 and 9 give "4,7,9" and an empty list gives an
     * empty string, then posts a navigation request carrying them as the lights to pre-check.
     */
    public void showCommonSelectLightFragment() {
        String checkedLights = "";
        for (CommonLightChildModel commonLightChildModel : modeCallingList) {
            if (checkedLights.equals("")) {
                checkedLights += commonLightChildModel.id;
            } else {
                checkedLights += "," + commonLightChildModel.id;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", checkedLights);
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    /**
     * Takes the first NOTIFICATION mode in key order, or null if none is found. For each bulb id
     * Control returns, it appends a row and the Bulb itself, so index i in modeCallingList and
     * mBulbList names the same bulb. Unlike the builders above, it sets version and leaves gid
     * unset.
     */
    private ArrayList<CommonLightChildModel> getChildModelList() {
        Mode mode = null;
        for (int i = 0; i < mModeList.size(); i++) {
            Mode m = mModeList.valueAt(i);
            if (m.getModeType() == ModeType.NOTIFICATION) {
                mode = m;
                break;
            }
        }
        mCurrentMode = mode;
        ArrayList<Integer> bulbIdList = Control.getModeBulbList(mode);
        for (int i = 0; i < bulbIdList.size(); i++) {
            Bulb bulb = Control.getBulb(bulbIdList.get(i));
            CommonLightChildModel childModel = new CommonLightChildModel();
            childModel.id = bulb.getId();
            childModel.name = bulb.getName(getActivity());
            childModel.version = bulb.getVersion();
            childModel.dim = bulb.getLightValue();
            childModel.isReachable = bulb.isConnect();
            childModel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());
            modeCallingList.add(childModel);
            mBulbList.add(bulb);
        }

        return modeCallingList;
    }
}
