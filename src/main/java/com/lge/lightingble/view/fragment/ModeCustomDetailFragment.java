/*
 * Lets the user build or edit a custom lighting mode: a header holds the mode name and a count of
 * picked lights, and the list below shows one row per bulb with its dim level. On each showing,
 * onFragmentChanged pulls the mode and bulb tables from the host activity, sets up the header and
 * adapter once, and reads Key_Type to tell a fresh add or edit apart from a return from the light
 * picker or the lighting control screen. The rows live in modeCustomDetailModel, and mCurrentMode
 * together with mNowPage decides whether dims come from a stored mode setting or start at zero.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.ModeCustomDetailModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModeCustomDetailPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModeCustomDetailListAdapter;
import com.lge.lightingble.view.component.mode.ModeCustomDetailListHeader;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class ModeCustomDetailFragment extends BaseFragment
        implements ModeCustomDetailView, FragmentAction, ModeCustomDetailListHeader.OnClickCustomDetailItem, ModeCustomDetailListAdapter.OnClickCustomDetailItem {

    /**
     * Bundle key whose value is a nowPage name, Custom_Add or Custom_Edit, telling
     * onFragmentChanged which way to open.
     */
    public static final String KEY_MODE_CUSTOM_PAGE_TYPE = "Key_Mode_Custom_Page_Type";
    public static final String KEY_MODE_CUSTOM_DETAIL_ID_LIST = "key_mode_custom_detail_id_list";
    public static final String KEY_MODE_CUSTOM_SELECT_ID = "Key_Mode_Custom_Select_Id";

    public static final String KEY_MODE_CUSTOM_DETAIL_TYPE = "key_mode_custom_detail_type";
    /**
     * Its string is the key onFragmentChanged reads the chosen colour under when the lighting
     * control screen returns.
     */
    public static final String KEY_MODE_CUSTOM_DETAIL_COLOR = "key_mode_custom_detail_temperature";
    public static final String VALUE_MODE_CUSTOM_DETAIL_TYPE_COLOR = "value_mode_custom_detail_type_temperature";

    private static final String TAG = ModeCustomDetailFragment.class.getName();

    String changeName;

    /**
     * The stored mode being edited, or null for a new one; getCommonSelectLightCustomModelList
     * takes row dims from its setting when it is set.
     */
    Mode mCurrentMode;

    public static String getFragmentTag() {
        return TAG;
    }

    @InjectView(R.id.mode_custom_detail_list)
    public ListView mModeCustomDetailList;
    String mModeName;
    @Inject
    public ModeCustomDetailPresenter presenter;
    /**
     * The mode being edited: name, custom mode kind, position and rows. updateCustomList replaces
     * it with the model passed in.
     */
    ModeCustomDetailModel modeCustomDetailModel = new ModeCustomDetailModel();
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;
    /**
     * Mode table from the data manager, refreshed on each onFragmentChanged; getCustomListFromDb
     * looks modes up in it by key.
     */
    SparseArray<Mode> mModeList = new SparseArray<>();
    /**
     * Bulb table from the data manager; it is empty until onFragmentChanged runs, so rows built
     * before then come out empty.
     */
    SparseArray<Bulb> mSparseBulb = new SparseArray<>();
    ModeCustomModel mModeCustomModel = new ModeCustomModel();
    ArrayList<Bulb> mBulbList = new ArrayList<>();
    SparseArray<Integer> mDimValueList = new SparseArray<>();

    /**
     * After getCustomListFromDb this is the same object as modeCustomDetailModel, not a copy.
     */
    ModeCustomDetailModel mCurrentDetailModel = new ModeCustomDetailModel();

    /**
     * Add unless the bundle names Custom_Edit; on Add every row built by
     * getCommonSelectLightCustomModelList starts at dim 0.
     */
    private nowPage mNowPage = nowPage.Custom_Add;
    private int mCustomId = 0;

    private ModeCustomDetailListHeader mModeCustomDetailListHeader = null;
    private ModeCustomDetailListAdapter mModeCustomDetailListAdapter = null;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        // AppApplication picks one of the two layouts by the selected theme.
        View localView = paramLayoutInflater.inflate (
                AppApplication.getSelectedThemeView(R.layout.fragment_mode_custom_detail, R.layout.fragment_mode_custom_detail_bk),
                paramViewGroup,
                false);
        ButterKnife.inject(this, localView);
        return localView;
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        presenter.setView(this);
        // Keeps this instance and its fields across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged (Bundle paramBundle, boolean paramBoolean) {
        // The host must be MainActivity, or the cast throws; Control is set up with its BLE and
        // data managers before any presenter call below.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        Control.init(mMainActivity, mBLEManager, mDataManager);

        mModeList = mDataManager.getModeSparse();
        mSparseBulb = mDataManager.getBulbSparse();

        initialize();
        // Key_Type names the screen that sent this bundle: the lighting control screen, the light
        // picker, or anything else, which means a fresh open as add or edit. paramBundle must not
        // be null.
        if ( CommonLightingControlFragment.getFragmentTag().equals(paramBundle.getString("Key_Type")) ) {
            // The colour chosen for the bulbs on the lighting control screen.
            presenter.saveCustomLightColor(paramBundle.getStringArrayList("key_mode_custom_detail_id_list"),
                    paramBundle.getString("key_mode_custom_detail_temperature"));
            presenter.getCustomList();
        } else if ( !CommonSelectLightFragment.getFragmentTag().equals(paramBundle.getString("Key_Type")) ) {
            // Compares the bundle string to the enum constant's name; if the page type matches
            // neither name, nothing is loaded and the previous state stays.
            if ( nowPage.Custom_Edit.toString().equals(paramBundle.getString(KEY_MODE_CUSTOM_PAGE_TYPE)) ) {
                mCustomId = paramBundle.getInt(KEY_MODE_CUSTOM_SELECT_ID);
                mNowPage = nowPage.Custom_Edit;
                // mCustomId is used as a key into mModeList.
                presenter.getCustomListFromDb(mCustomId);
            } else if ( nowPage.Custom_Add.toString().equals( paramBundle.getString(KEY_MODE_CUSTOM_PAGE_TYPE) ) ) {
                mNowPage = nowPage.Custom_Add;
                presenter.getCustomListNew();
            }
        } else {
            presenter.saveSelectedLights(paramBundle.getString("Key_Common_Select_Lights"));
            presenter.getCustomList();
        }
    }

    @Override
    public void onFragmentVisible(boolean paramBoolean) {
        if (paramBoolean)
            bus.register(presenter);
        else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle paramBundle) {}

    @Override
    public void onFragmentBackPressed() {
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper paramTitleBarHelper) {
        paramTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        paramTitleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        paramTitleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
        paramTitleBarHelper.setTitle(getString(R.string.mode_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        finish();
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {}

    @Override
    public void onTitleBarAction1Clicked() {

        // No bulb picked: the dialog, and nothing is stored. Otherwise the presenter stores the
        // mode and the screen closes in completeSave.
        if (modeCustomDetailModel.customDetailList.size() <= 0) {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_no_select_bulb,
                    null, "OK", null, true, false));
            return;
        }
        presenter.saveCustomListToDb();

        // Reached only when a save was requested; the empty case returns above.
        mModeCustomDetailListHeader.hideKeyboardVisibility();

    }

    @Override
    public void onTitleBarAction2Clicked() {}

    @Override
    public void onDialogHandleReference(DialogPopup paramDialogPopup) {}

    @Override
    public void onDialogLeftBtnClicked() {}

    @Override
    public void onDialogRightBtnClicked() {}

    @Override
    public void onClickDetailItem(CommonLightChildModel commonLightChildModel) {
        // The lighting control screen in its custom mode (group -1) chooses this bulb's colour.
        Bundle bundle = new Bundle();
        bundle.putString(CommonLightingControlFragment.KEY_FROM_FRAGMENT, TAG);
        bundle.putLong(CommonLightingControlFragment.KEY_BULB_GROUP_ID, -1);
        bundle.putLong(CommonLightingControlFragment.KEY_BULB_CHILD_ID, commonLightChildModel.id);
        bus.post(new NavigatorEvent("show_common_lighting_control_view", bundle));
    }

    @Override
    public void onChangingDim(int dim, int pos) {}

    @Override
    public void onFinishChanging(int dim, int pos) {
        // Only the final dim of a drag is saved; onChangingDim ignores the values in between.
        presenter.saveCustomLightDim(dim, pos);
    }

    @Override
    public void onClickSelectLightBtn() {
        mModeCustomDetailListHeader.hideKeyboardVisibility();
        // Copies the typed name into the model before the picker opens, so the model holds it
        // while the picker is shown.
        modeCustomDetailModel.name = mModeCustomDetailListHeader.getModeCustomModeName();
        presenter.showCommonSelectLightFragment();
    }

    @Override
    public void onTextChangedModeName(String name) {
        modeCustomDetailModel.name = name;
        changeName = name;
    }

    @Override
    public void updateCustomList(ModeCustomDetailModel paramModeCustomDetailModel) {
        // The presenter's model: the name typed and the lights picked go into it.
        modeCustomDetailModel = paramModeCustomDetailModel;

        // Reading and movie modes, or any kind other than normal, have setEnableNameEditText
        // called on the header.
        if (paramModeCustomDetailModel.mode != ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal()) {
            mModeCustomDetailListHeader.setEnableNameEditText();
        }
        mModeCustomDetailListHeader.setModeCustomModeName(paramModeCustomDetailModel.name);
        mModeCustomDetailListHeader.setModeCustomSelectLightCount(paramModeCustomDetailModel.customDetailList.size());
        mModeCustomDetailListAdapter.refresh(paramModeCustomDetailModel.customDetailList);
    }

    @Override
    public void completeSave() {
        finish();
    }

    private void initialize() {
        // onFragmentChanged runs on every showing, so the header is added only once; it goes in
        // before setAdapter, which older Android versions require.
        if ( mModeCustomDetailList.getHeaderViewsCount() == 0 ) {
            mModeCustomDetailListHeader = new ModeCustomDetailListHeader(getActivity());
            mModeCustomDetailListHeader.setOnClickCustomDetailItem(this);
            mModeCustomDetailList.addHeaderView(mModeCustomDetailListHeader.ModeCustomDetailListHeader());
        }
        // A new adapter with an empty list is set when there is none yet or the list has lost it;
        // rows arrive later through updateCustomList.
        if ( mModeCustomDetailListAdapter == null || mModeCustomDetailList.getAdapter() == null ) {
            mModeCustomDetailListAdapter = new ModeCustomDetailListAdapter(getActivity(), 0, new ArrayList<CommonLightChildModel>());
            mModeCustomDetailListAdapter.setOnClickCustomDetailItem(this);
            mModeCustomDetailList.setAdapter(mModeCustomDetailListAdapter);
        }
    }

    /**
     * Merges the picker's comma list of ids into the rows so that kept bulbs keep their dims. With
     * no rows yet, the list is built whole by getCommonSelectLightCustomModelList. Example: rows 3
     * (dim 40) and 5 (dim 70) with idList "5,8" drop 3, keep 5 at 70 and append 8 at 0, giving
     * rows 5 then 8. An empty idList clears every row.
     */
    public void saveSelectedLights(String idList) {
        if (modeCustomDetailModel.customDetailList.size() == 0) {
            modeCustomDetailModel.customDetailList = getCommonSelectLightCustomModelList(idList);
        } else {

            // Removal walks a clone so the live list can shrink without a
            // ConcurrentModificationException.
            ArrayList<CommonLightChildModel>  copyList = (ArrayList<CommonLightChildModel>) modeCustomDetailModel.customDetailList.clone();

            String addIdList = "";

            String[] idArray = idList.split(",");
            for (CommonLightChildModel commonLightChildModel : copyList) {
                // Ids are compared as strings, so the row id's decimal form must match the
                // picker's text exactly.
                if ( ! Arrays.asList(idArray).contains(String.valueOf(commonLightChildModel.id)) ) {
                    modeCustomDetailModel.customDetailList.remove(commonLightChildModel);
                }
            }
            for (String selectedId : idArray) {
                boolean bFind = false;
                for (CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList) {
                    if ( commonLightChildModel.id == Long.parseLong(selectedId) ) {
                        bFind = true;
                        break;
                    }
                }
                if ( !bFind ) {
                    if ( addIdList.equals("") )
                        addIdList = addIdList + selectedId;
                    else
                        addIdList = addIdList + "," + selectedId;
                }
            }
            ArrayList<CommonLightChildModel> addList = new ArrayList<>();
            String[] newIdArray = addIdList.split(",");
            // Splitting an empty string yields one empty element, so this skips the add when
            // nothing is new.
            if ( ! newIdArray[0].equals("") ) {
                for ( int i = 0 ; i < newIdArray.length ; i ++ ) {
                    CommonLightChildModel childModel = new CommonLightChildModel();
                    Bulb bulb = Control.getBulb(Integer.valueOf(newIdArray[i]));
                    childModel.name = bulb.getName(getActivity());
                    childModel.isReachable = bulb.isConnect();
                    // Bulbs added here start at dim 0 whatever page is open.
                    childModel.dim = 0;
                    childModel.id = bulb.getId();
                    childModel.gid = bulb.getRoomId();
                    childModel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());
                    childModel.version = bulb.getVersion();
                    addList.add(childModel);
                }
            }
            // New rows go after the kept ones, in picker order.
            modeCustomDetailModel.customDetailList.addAll(addList);

            // Both tables are rebuilt from the merged rows, with ids cast from long to int as
            // keys.
            mDimValueList.clear();
            mBulbList.clear();
            for ( int i = 0 ; i < modeCustomDetailModel.customDetailList.size() ; i++ ) {
                mDimValueList.put((int)modeCustomDetailModel.customDetailList.get(i).id, modeCustomDetailModel.customDetailList.get(i).dim);
                mBulbList.add(Control.getBulb((int)modeCustomDetailModel.customDetailList.get(i).id));
            }
        }


    }

    /**
     * Loads a stored mode for editing: position is a key of mModeList, not an index, and must be
     * present, since a null mode would throw on getModeType. Its bulb ids become a comma list,
     * e.g. [2, 7] gives "2,7", from which the rows are built, and the result is shown through
     * updateCustomList.
     */
    public void getCustomListFromDb(int position) {

        Mode mode = mModeList.get(position);
        // Set before the rows are built, since getCommonSelectLightCustomModelList reads dims from
        // this mode's setting.
        mCurrentMode = mode;
        ArrayList<Bulb> list = new ArrayList<>();
        ArrayList<Integer> bulbIdList = Control.getModeBulbList(position);
        String idList = "";
        for ( int i = 0 ; i < bulbIdList.size() ; i++ ) {
            if ( i == 0 )
                idList = idList + String.valueOf(bulbIdList.get(i));
            else
                idList = idList + "," + String.valueOf(bulbIdList.get(i));
        }
        if ( mode.getModeType().ordinal() == ModeType.READING.ordinal() )
            modeCustomDetailModel.mode = ModeCustomModel.Mode.MODE_CUSTOM_READING.ordinal();
        else if ( mode.getModeType().ordinal() == ModeType.MOVIE.ordinal() )
            modeCustomDetailModel.mode = ModeCustomModel.Mode.MODE_CUSTOM_MOVIE.ordinal();
        else
            modeCustomDetailModel.mode = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal();
        modeCustomDetailModel.pos = position;
        modeCustomDetailModel.name = mode.getModeName();
        modeCustomDetailModel.customDetailList = getCommonSelectLightCustomModelList(idList);

        mCurrentDetailModel = modeCustomDetailModel;

        updateCustomList(modeCustomDetailModel);
    }

    /**
     * Resets the model for a new mode: no stored mode, so dims start at 0, no rows, kind normal,
     * empty name, and pos set to the mode count, e.g. 3 stored modes give pos 3. Unlike the edit
     * path, it calls no update of the header or list.
     */
    public void getCustomListNew() {
        mCurrentMode = null;
        modeCustomDetailModel.customDetailList = new ArrayList<>();
        mBulbList.clear();
        mDimValueList.clear();
        modeCustomDetailModel.mode = ModeCustomModel.Mode.MODE_CUSTOM_NORMAL.ordinal();
        modeCustomDetailModel.pos = getModeCustomModelList().size();
        modeCustomDetailModel.name = "";
        mModeName = "";
    }

    private ArrayList<ModeCustomModel> getModeCustomModelList() {
        ArrayList<ModeCustomModel> modeCustomModelList = new ArrayList<>();
        for(int i = 0; i < mModeList.size(); i++ ) {
            ModeCustomModel model = new ModeCustomModel();
            Mode mode = mModeList.valueAt(i);
            ArrayList<Integer> bulbIdList = Control.getModeBulbList(mode);
            model.count = bulbIdList.size();
            model.name = mode.getModeName();
            modeCustomModelList.add(model);
        }
        return modeCustomModelList;
    }

    /**
     * Joins the row ids into a comma list, e.g. rows 4 and 9 give "4,9", and asks for the light
     * picker with that list under key_to_checked_lights_id.
     */
    public void showCommonSelectLightFragment() {
        String idList = "";
        for(CommonLightChildModel commonLightChildModel : modeCustomDetailModel.customDetailList)
        {
            if(idList.equals("")) {
                idList += commonLightChildModel.id;
            }
            else {
                idList += "," + commonLightChildModel.id;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("key_to_checked_lights_id", idList);
        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    /**
     * Page kinds; their names are the values compared with KEY_MODE_CUSTOM_PAGE_TYPE in
     * onFragmentChanged.
     */
    public enum nowPage {
        Custom_Add,
        Custom_Edit
    }

    /**
     * Turns a comma list of ids into rows. Order follows the input list, as the stored setting
     * does; unknown ids are skipped. Also replaces mBulbList and fills mDimValueList.
     */
    public ArrayList<CommonLightChildModel> getCommonSelectLightCustomModelList(String idList) {
        String[] choice = idList.split(",");
        ArrayList<Bulb> list = new ArrayList<>();
        for ( int j = 0 ; j < choice.length ; j++ ) {
            // Scans every bulb for each id and compares by decimal string, so a repeated id gives
            // a repeated row.
            for ( int i = 0 ; i < mSparseBulb.size() ; i++ ) {
                Bulb bulb = mSparseBulb.valueAt(i);
                if ( choice[j].equals(""+bulb.getId()) )
                    list.add(bulb);
            }
        }

        // One dim string per found bulb; with no stored mode all are "0".
        String[] currentDim = new String[list.size()];

        if ( mCurrentMode == null ) {
            for ( int i = 0 ; i < list.size() ; i++ )
                currentDim[i] = "0";
        }
        else {
            // A setting with one value applies to every row, e.g. "60" for three bulbs gives 60,
            // 60, 60; otherwise the setting's values are taken in row order, so "10,20,30" gives
            // the first row 10.
            if ( mCurrentMode.getSetting().split(",").length == 1 ) {
                String[] temp = mCurrentMode.getSetting().split(",");
                for ( int i = 0 ; i < list.size() ; i++ )
                    currentDim[i] = temp[0];
            } else
                currentDim = mCurrentMode.getSetting().split(",");
        }

        ArrayList<CommonLightChildModel> commonLightChildModelList = new ArrayList<>();
        int index = 0;
        for ( Bulb bulb : list ) {
            CommonLightChildModel commonLightChildModel = new CommonLightChildModel();
            commonLightChildModel.name = bulb.getName(getActivity());
            commonLightChildModel.id = bulb.getId();
            commonLightChildModel.isReachable = bulb.isConnect();
            // On an add page every row starts at 0 even when a stored mode supplied dims; on an
            // edit page the setting needs an entry for each row, and an empty entry, as in
            // "10,,30", gives 0.
            if ( mNowPage == nowPage.Custom_Add ) {
                commonLightChildModel.dim = 0;
            } else {
                if ( !currentDim[index].equals("") )
                    commonLightChildModel.dim = Integer.valueOf(currentDim[index]);
                else
                    commonLightChildModel.dim = 0;
            }
            // Adds to mDimValueList without clearing it, so entries from earlier calls stay unless
            // the caller cleared them.
            mDimValueList.put(bulb.getId(), commonLightChildModel.dim);

            commonLightChildModel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());
            commonLightChildModelList.add(commonLightChildModel);
            index++;
        }
        mBulbList = list;
        return commonLightChildModelList;
    }

}
