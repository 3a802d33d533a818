/*
 * Shows and edits the shake-mode settings: effect, fade-out time, motion sensitivity, brightness
 * and the selected lights. onCreateView builds a local ModeSmartShakeModel from shared preferences
 * and DataManager's modes. The injected presenter keeps the working copy and drives the screen
 * back through updateShakeList and completeSave. Sub-screen results arrive as bundles in
 * onFragmentChanged, tagged by Key_Type. The presenter gets this view in onActivityCreated and is
 * on the bus only while the screen is visible.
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
import com.lge.lightingble.model.ModeSmartShakeModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModeShakePresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModeShakeListAdapter;
import com.lge.lightingble.view.component.mode.ModeShakeListHeader;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Screen for the shake mode: its presenter loads the settings from the gateway's modes, takes edits
 * back from the sub-screens through onFragmentChanged, and writes them out on Save.
 */
public class ModeShakeFragment extends BaseFragment implements ModeShakeView, FragmentAction, ModeShakeListHeader.OnCilckBtns {

    /**
     * The class name serves as the screen tag; onFragmentChanged compares other screens' tags in
     * the same way against Key_Type.
     */
    private static final String TAG = ModeShakeFragment.class.getName();
    public static String getFragmentTag() {
        return TAG;
    }
    /**
     * Bundle keys for the ints the sub-screens return; getInt yields 0 when a key is missing.
     */
    public final static String KEY_EFFECT = "key_effect_power";
    public final static String KEY_EFFECT_FADE_OUT_MIN  = "key_effect_power_fade_out_min";
    public final static String KEY_MODE_SHAKE_SENSITIVE = "key_mode_shake_sensitive";
    public final static String KEY_MODE_SHAKE_BRIGHTNESS = "key_mode_shake_brightness";

    @InjectView(R.id.mode_shake_light_list)
    public ListView mModeShakeLightList;

    @Inject public ModeShakePresenter presenter;

    /**
     * Set in onCreateView from the host activity, which must be a MainActivity or the cast fails.
     */
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;
    Mode mCurrentMode;
    /**
     * Replaced in onCreateView by DataManager's mode map, which getModeShakeModel scans.
     */
    SparseArray<Mode> mModeList = new SparseArray<Mode>();
    /**
     * Filled by getModeShakeModel and read by the no-argument updateShakeList.
     */
    ModeSmartShakeModel modeShakeModel = new ModeSmartShakeModel();
    /**
     * Receives the Bulb of each light in the mode; getModeShakeModel appends to it without
     * clearing it.
     */
    ArrayList<Bulb> mBulbList = new ArrayList<Bulb>();
    String[] setting = new String[2];

    private ModeShakeListAdapter mModeShakeListAdapter = null;
    private ModeShakeListHeader mModeShakeListHeader = null;
    private DialogPopup dialogPopup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // AppApplication's theme setting chooses one of the two layouts.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_shake, R.layout.fragment_mode_shake_bk), container, false);
        // Binds mModeShakeLightList, which initialize needs later.
        ButterKnife.inject(this, view);
        mMainActivity = (MainActivity)getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        // Control must be initialized before getModeShakeModel, which reads the mode's bulbs
        // through it.
        Control.init(mMainActivity, mBLEManager, mDataManager);

        mModeList = mDataManager.getModeSparse();

        // The result stays in modeShakeModel; the return value is not used.
        getModeShakeModel();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.setView(this);
        // Keeps this instance, and with it the injected presenter and the local model, across
        // activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    //-----------
    // base
    //-----------

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // The header and the adapter must exist before any presenter call redraws the list through
        // updateShakeList.
        initialize();

        // The presenter keeps the settings: the stored ones when opened from the mode screen, and
        // each sub-screen's result on the way back.
        if(CommonSelectLightFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
            presenter.saveSelectedLights(bundle.getString("Key_Common_Select_Lights"));
        }else if(ModeShakeEffectFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
            presenter.saveEffect(bundle.getInt(KEY_EFFECT));
            presenter.saveEffectFadeOutTime(bundle.getInt(KEY_EFFECT_FADE_OUT_MIN));
        }else if(ModeShakeSensitiveFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
            presenter.saveMotionSensitive(bundle.getInt(KEY_MODE_SHAKE_SENSITIVE));
        }else if(ModeShakeBrightnessFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
            presenter.saveBrightness(bundle.getInt(KEY_MODE_SHAKE_BRIGHTNESS));
        }else if(ModeFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
            // This case loads the stored values and returns early. Every other case, including a
            // missing or unknown Key_Type, falls through to getShakeList.
            presenter.getShakeListFromDb();
            return;
        }

        presenter.getShakeList();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if(visible){
            // Registers the presenter, not the fragment, so bus events reach it only while the
            // screen is shown.
            bus.register(presenter);
        } else {
            // Any exception from unregister is ignored, for example when the presenter was never
            // registered.
            try {
                bus.unregister(presenter);
            }catch (Exception e){}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {

    }

    @Override
    public void onFragmentBackPressed() {
        // Back press takes the same path as the title bar's back menu: a confirm dialog rather
        // than leaving at once.
        onTitleBarMenuClicked();
    }

    //-----------
    // title bar
    //-----------

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
        titleBarHelper.setTitle(getString(R.string.mode_shake_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // The layout id dialog_mode_back is what the dialog button handlers check before acting.
        bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_mode_back,
                "Confirm",
                "Cancel",
                "Yes",
                false,
                false
        ));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {

        // The screen closes in completeSave, once the settings are stored.
        presenter.saveShakeListToDb();
    }
    @Override
    public void onTitleBarAction2Clicked() {
    }

    //-----------
    // dialog
    //-----------

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        // The button handlers read this reference, so it must be set before either is called.
        dialogPopup = dialog;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // The left button only dismisses, and the screen stays open.
        if(dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            dialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if(dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            // The right button closes the screen without calling the presenter's save.
            dialogPopup.dismiss();
            finish();
        }
    }

    //-----------
    // Click Button in MODE SHAKE
    //-----------

    @Override
    public void onClickShakeEffectBtn(){
        // Each header button hands navigation to the presenter, and the sub-screen's result comes
        // back through onFragmentChanged.
        presenter.showModeShakeEffectFragment();
    }

    @Override
    public void onClickShakeSensitiveBtn(){
        presenter.showModeShakeSensitiveFragment();
    }

    @Override
    public void onClickShakeBrightnessBtn(){
        presenter.showModeShakeBrightnessFragment();
    }

    @Override
    public void onClickShakeSelectLightBtn(){
        presenter.showCommonSelectLightFragment();
    }

    //-----------
    // update
    //-----------

    @Override
    public void updateShakeList(ModeSmartShakeModel modeShakeModel) {
        // Needs the adapter and header that initialize creates. The selected-light count is just
        // the list size, and sensitivity and brightness go to the header's percent setters.
        mModeShakeListAdapter.refresh(modeShakeModel.modeShakeList);
        mModeShakeListHeader.setModeShakeEffect(modeShakeModel.modeShakeEffect.effect);
        int selectCount = modeShakeModel.modeShakeList.size();
        mModeShakeListHeader.setModeShakeSelectLightCount(selectCount);
        mModeShakeListHeader.setModeShakeSensitivePercent(modeShakeModel.modeShakeSensitive);
        mModeShakeListHeader.setModeShakeBrightnessPercent(modeShakeModel.modeShakeBrightness);
    }
    public void updateShakeList(){
        // Same redraw, but from the fragment's own model built in getModeShakeModel rather than
        // from the presenter's argument.
        mModeShakeListAdapter.refresh(modeShakeModel.modeShakeList);
        mModeShakeListHeader.setModeShakeEffect(modeShakeModel.modeShakeEffect.effect);
        int selectCount = modeShakeModel.modeShakeList.size();
        mModeShakeListHeader.setModeShakeSelectLightCount(selectCount);
        mModeShakeListHeader.setModeShakeSensitivePercent(modeShakeModel.modeShakeSensitive);
        mModeShakeListHeader.setModeShakeBrightnessPercent(modeShakeModel.modeShakeBrightness);
    }

    @Override
    public void completeSave(){
        finish();
    }

    //-----------------
    //    자체 함수
    //-----------------

    private void initialize(){
        // onFragmentChanged runs on every return to this screen, so the header is added only once
        // per list view. It is added before setAdapter, as ListView requires on older platforms.
        if(mModeShakeListHeader == null || mModeShakeLightList.getHeaderViewsCount() == 0) {
            // A new header is made when none exists yet or when the list view was re-created
            // without one, as after a fresh onCreateView.
            mModeShakeListHeader = new ModeShakeListHeader(getActivity());
            mModeShakeListHeader.setOnCilckAllSelect(this); // Header 버튼 Click Event Setting
            // The header's view comes from its ModeShakeListHeader method, and its button clicks
            // reach this fragment through OnCilckBtns.
            mModeShakeLightList.addHeaderView(mModeShakeListHeader.ModeShakeListHeader());
            mModeShakeListHeader.startAnimation();
        }

        // Same guard for the adapter, which starts empty and is filled by refresh in
        // updateShakeList.
        if(mModeShakeListAdapter == null || mModeShakeLightList.getAdapter() == null){
            mModeShakeListAdapter = new ModeShakeListAdapter(getActivity(), 0, new ArrayList<CommonLightChildModel>());
            mModeShakeLightList.setAdapter(mModeShakeListAdapter);
        }

    }

    private ModeSmartShakeModel getModeShakeModel() {
        Mode mode = null;
        int i;

        // Takes the first CURTESY mode in map order. If none matches, mode stays null and is still
        // passed to Control.getModeBulbList.
        for(i=0; i<mModeList.size(); i++) {
            Mode m = mModeList.valueAt(i);
            if(m.getModeType() == ModeType.CURTESY) {
                mode = m;
                break;
            }
        }

        mCurrentMode = mode;

        String modeShakeSensitive;

        // Each read below treats the string null as unset, then writes the default back so later
        // reads find it. Example: on first run sensitivity stores and uses 50, brightness 100 and
        // fade-out 5.
        if(!SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_CLIBRATION_VALUE).equals("null")){
            modeShakeSensitive = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_CLIBRATION_VALUE);
        }else{
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_CLIBRATION_VALUE,"50");
            modeShakeSensitive = "50";
        }

        String modeShakeBrightness;

        if(!SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_BRIGHTNESS_VALUE).equals("null")){
            modeShakeBrightness = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_BRIGHTNESS_VALUE);
        }else{
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_BRIGHTNESS_VALUE,"100");
            modeShakeBrightness="100";
        }

        // Only the exact string TRUE selects plain on/off; any other value, including unset,
        // selects on/off with fade-out.
        if(SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_ONOFF_SET).equals("TRUE")){
            modeShakeModel.modeShakeEffect = ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF;
        }else{
            modeShakeModel.modeShakeEffect = ModeSmartShakeModel.ShakeEffect.SHAKE_EFFECT_ON_OFF_WITH_FADE_OUT;
        }

        String modeShakeFadeOutTime;

        if(!SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_ONOFF_TIME).equals("null")){
            modeShakeFadeOutTime = SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_ONOFF_TIME);
        }else{
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.MOTION_DECTECTION_ONOFF_TIME,"5");
            modeShakeFadeOutTime = "5";
        }

        // Integer.valueOf throws NumberFormatException if a stored value is not a decimal integer.
        modeShakeModel.modeShakeEffectFadeOutMin = Integer.valueOf(modeShakeFadeOutTime);
        modeShakeModel.modeShakeSensitive = Integer.valueOf(modeShakeSensitive);
        modeShakeModel.modeShakeBrightness = Integer.valueOf(modeShakeBrightness);

        // Each id is resolved through Control.getBulb and copied into a CommonLightChildModel for
        // the list, and the Bulb itself also goes into mBulbList.
        ArrayList<Integer> bulbIdList = Control.getModeBulbList(mode);
        ArrayList<CommonLightChildModel> childModelList = new ArrayList<CommonLightChildModel>();

        for(i=0; i<bulbIdList.size(); i++) {
            CommonLightChildModel childModel = new CommonLightChildModel();

            Bulb bulb = Control.getBulb(bulbIdList.get(i));

            childModel.id = bulb.getId();
            childModel.name = bulb.getName(getActivity());
            childModel.version = bulb.getVersion();
            childModel.dim = bulb.getLightValue();
            childModel.isReachable = bulb.isConnect();
            childModel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());

            childModelList.add(childModel);
            mBulbList.add(bulb);
        }

        // The model is changed in place and also returned.
        modeShakeModel.modeShakeList = childModelList;

        return modeShakeModel;
    }

}
