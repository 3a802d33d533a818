/*
 * Settings fragment that shows the app, light and gateway versions, enables the update button for
 * each one that is behind, and drives the firmware upgrade progress dialog. The injected presenter
 * gets this fragment as its view in onActivityCreated, receives bus events only while the fragment
 * is visible, and reports back through the SettingVersionInfoView callbacks. onFragmentChanged
 * loads the activity's managers and bulb list before asking the presenter for versions.
 * onDialogHandleReference must run before the progress callbacks, because they write to the dialog
 * views it caches.
 */
package com.lge.lightingble.view.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.VersionInfoModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.presenter.SettingVersionInfoPresenter;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * Settings screen that shows application, light and gateway versions and the firmware upgrade
 * progress dialog; the presenter checks the versions each time the fragment is shown.
 */
public class SettingVersionInfoFragment extends BaseFragment implements SettingVersionInfoView, FragmentAction {
    private static final String TAG = SettingVersionInfoFragment.class.getName();

    public static String getFragmentTag() {
        return TAG;
    }

    @Inject
    SettingVersionInfoPresenter presenter;

    @InjectView(R.id.setting_version_info_application_version)
    TextView mApplicationVersion;
    @InjectView(R.id.setting_version_info_light_version)
    TextView mLightVersion;
    @InjectView(R.id.setting_version_info_gateway_version)
    TextView mGatewayVersion;

    @InjectView(R.id.setting_version_info_light_latest_version_count)
    TextView mLightLatestVersionCount;

    @InjectView(R.id.setting_version_info_application_latest_version)
    TextView mApplicationLatestVersion;
    @InjectView(R.id.setting_version_info_light_latest_version)
    TextView mLightLatestVersion;
    @InjectView(R.id.setting_version_info_gateway_latest_version)
    TextView mGatewayLatestVersion;

    @InjectView(R.id.setting_version_info_application_btn)
    TextView mApplicationBtn;
    @InjectView(R.id.setting_version_info_light_btn)
    TextView mLightBtn;
    @InjectView(R.id.setting_version_info_gateway_btn)
    TextView mGatewayBtn;

    /**
     * Set by getVersionInfo: true when the bulb list it scanned was empty.
     */
    boolean isEmptyBulbList;

    MainActivity mMainActivity = null;
    DataManager mDataManager = null;
    BLEManager mBLEManager = null;
    /**
     * Starts empty and is replaced by the data manager's list in onFragmentChanged.
     */
    SparseArray<Bulb> mBulbSparseList = new SparseArray<>();

    private DialogPopup mDialogPopup = null;
    String mCurrentVersion;
    String storeVersion;

    /**
     * Dialog views cached by onDialogHandleReference; they stay null until a dialog is handed
     * over.
     */
    private TextView mProgressTitle = null;
    private TextView mProgressTime = null;
    private TextView mProgressPercent = null;
    private ProgressBar mProgress = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // The layout resource depends on the selected theme, so both layouts must carry every id
        // the view injector requires.
        view = inflater.inflate(
                AppApplication.getSelectedThemeView(
                        R.layout.fragment_setting_version_info,
                        R.layout.fragment_setting_version_info_bk
                ), container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter is linked only after onCreateView has bound the widgets, so its callbacks
        // can write to them; setRetainInstance keeps this fragment object, and with it the
        // injected presenter, across activity recreation.
        presenter.setView(this);
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle argument, boolean isReload) {
        // The cast requires the host activity to be MainActivity; the managers and bulb list are
        // fetched again each time the fragment is switched to, so they match the activity's
        // current data.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        mBulbSparseList = mDataManager.getBulbSparse();

        initialize();
        // The presenter checks the gateway's and the lights' versions and then shows them.
        presenter.getSettingVersionInfoPresenter();

        return;
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        // While the fragment is visible the presenter receives bus events; when it is hidden the
        // presenter is unregistered, and any exception from that call is swallowed so hiding never
        // throws.
        if (isVisible == true) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle argument) {
    }

    @Override
    public void onFragmentBackPressed() {
        finish();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBar.setTitle(getString(R.string.setting_version_info_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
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
    }

    @Override
    public void onTitleBarAction2Clicked() {
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        // Keeps the dialog and looks up its title, time, percent and progress-bar views, which the
        // progress and text callbacks below write to; findViewById leaves a field null if the
        // dialog lacks that id.
        mDialogPopup = dialog;
        mProgressTitle = (TextView) dialog.findViewById(R.id.dialog_setting_update_title);
        mProgressTime = (TextView) dialog.findViewById(R.id.dialog_setting_update_time);
        mProgressPercent = (TextView) dialog.findViewById(R.id.dialog_setting_update_percent);
        mProgress = (ProgressBar) dialog.findViewById(R.id.dialog_progress_bar);
    }

    @Override
    public void onDialogLeftBtnClicked() {
    }

    @Override
    public void onDialogRightBtnClicked() {
    }

    @OnClick(R.id.setting_version_info_application_btn)
    public void onAppBtn() {
    }

    @OnClick(R.id.setting_version_info_light_btn)
    public void onLightBtn() {
        presenter.updateLight();
    }

    @OnClick(R.id.setting_version_info_gateway_btn)
    public void onGatewayBtn() {
        presenter.updateGateway();
    }

    @Override
    public void setSettingVersionInfoView(VersionInfoModel versionInfoModel) {
        // Each current-version label is its resource prefix followed by the raw version string;
        // the latest-version labels show the target version as given.
        mApplicationVersion.setText(getResources().getString(R.string.setting_version_info_application_version) + versionInfoModel.appVersion);
        mApplicationLatestVersion.setText(versionInfoModel.appUpdatedVersion);

        mLightVersion.setText(getResources().getString(R.string.setting_version_info_light_version) + versionInfoModel.lightVersion);
        mLightLatestVersion.setText(versionInfoModel.lightUpdatedVersion);
        mLightLatestVersionCount.setText(String.valueOf(versionInfoModel.lightVersionCount));

        mGatewayVersion.setText(getResources().getString(R.string.setting_version_info_geteway_version) + versionInfoModel.gatewayVersion);
        mGatewayLatestVersion.setText(versionInfoModel.gatewayUpdatedVersion);

        // An up-to-date item has its button disabled and its latest-version label replaced by the
        // latest-version text; an outdated one gets its current label recoloured and its button
        // enabled. For example, appVersion "1.0.2" against appUpdatedVersion "1.0.3" leaves the
        // button enabled and the label showing "1.0.3". App and gateway versions are compared as
        // exact strings, so "1.0" and "1.0.0" count as different.
        if (versionInfoModel.appVersion.equals(versionInfoModel.appUpdatedVersion)) {
            mApplicationBtn.setEnabled(false);
            mApplicationLatestVersion.setText(getResources().getString(R.string.setting_version_info_latest_version_text));
        } else {
            mApplicationVersion.setTextColor(Color.parseColor("#31a8c3"));
            mApplicationBtn.setEnabled(true);
        }
        // Lights are judged by the count of outdated bulbs rather than by comparing strings: 0
        // disables the button, and any other value, such as 2, enables it.
        if (versionInfoModel.lightVersionCount == 0) {
            mLightBtn.setEnabled(false);
            mLightLatestVersion.setText(getResources().getString(R.string.setting_version_info_latest_version_text));
        } else {
            mLightVersion.setTextColor(Color.parseColor("#31a8c3"));
            mLightBtn.setEnabled(true);
        }
        if (versionInfoModel.gatewayVersion.equals(versionInfoModel.gatewayUpdatedVersion)) {
            mGatewayBtn.setEnabled(false);
            mGatewayLatestVersion.setText(getResources().getString(R.string.setting_version_info_latest_version_text));
        } else {
            mGatewayVersion.setTextColor(Color.parseColor("#31a8c3"));
            mGatewayBtn.setEnabled(true);
        }
    }

    @Override
    public void updateFirmwareUpgradeProgress(int percent) {
        // percent goes straight to the bar and the label, so 40 shows "40%"; how full the bar
        // looks depends on the maximum set for it in the dialog layout.
        mProgressPercent.setText(percent + "%");
        mProgress.setProgress(percent);
    }

    @Override
    public void updateFirmwareUpgradeFinish() {
        mDialogPopup.dismiss();
    }

    @Override
    public void updateLightDialogPopupText() {
        // The title reuses the text currently in the light latest-version label, which
        // setSettingVersionInfoView filled; the time line is hidden.
        mProgressTitle.setText(getResources().getString(R.string.dialog_setting_update_title) + mLightLatestVersion.getText().toString());
        mProgressTime.setVisibility(View.GONE);
    }

    @Override
    public void updateGateawyDialogPopupText() {
        mProgressTitle.setText(getResources().getString(R.string.dialog_setting_update_title) + mGatewayLatestVersion.getText().toString());
        mProgressTime.setVisibility(View.GONE);
    }

    private void initialize(){
    }

    /**
     * Builds a VersionInfoModel from package data and the bulbs. The app version is the package
     * versionName, used for both app fields; the target light firmware is the manifest meta-data
     * value "version_bulb"; and both gateway fields are fixed to "0.0.0", so they always compare
     * as equal. If the package lookup throws, the three version strings stay empty.
     */
    private VersionInfoModel getVersionInfo() {
        String packageVersion = "";
        String selfVersion = "";
        String matchVersion = "";
        int count = 0;

        isEmptyBulbList = false;

        PackageInfo packageInfo;
        ApplicationInfo info;
        try {
            packageInfo = mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), PackageManager.GET_META_DATA);
            packageVersion = packageInfo.versionName;
            mCurrentVersion = packageVersion;

            // the firmware version bundled for the bulbs is kept in the manifest meta-data
            info = mMainActivity.getPackageManager().getApplicationInfo(mMainActivity.getPackageName(), PackageManager.GET_META_DATA);
            matchVersion = (String) info.metaData.get("version_bulb");
            selfVersion = matchVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        VersionInfoModel versionInfoModel = new VersionInfoModel();
        versionInfoModel.appVersion = packageVersion;
        versionInfoModel.appUpdatedVersion = packageVersion;

        for (int i = 0; i < mBulbSparseList.size(); i++) {
            Bulb bulb = mBulbSparseList.valueAt(i);

            // Asks the bulb's controller for its version before reading it back from the bulb
            // object.
            mBLEManager.getBulbController(bulb).getBulbVersion();
            // selfVersion is overwritten for every bulb, including bulbs skipped below, so the
            // light version reported is the last bulb's; with no bulbs it stays the meta-data
            // value.
            selfVersion = bulb.getVersion();

            // "0.0.0" bulbs are left out of the count; any other bulb counts when checkVersion
            // finds it older than the bundled version, so "1.0.4" against "1.1.0" adds one.
            if (bulb.getVersion().equals("0.0.0")) {
                continue;
            } else if (checkVersion(bulb.getVersion(), matchVersion)) {
                count++;
            }
        }

        if (mBulbSparseList.size() == 0) {
            isEmptyBulbList = true;
        }

        versionInfoModel.lightVersion = selfVersion;
        versionInfoModel.lightUpdatedVersion = matchVersion;
        versionInfoModel.lightVersionCount = count;

        versionInfoModel.gatewayVersion = "0.0.0";
        versionInfoModel.gatewayUpdatedVersion = "0.0.0";

        return versionInfoModel;
    }

    /**
     * Returns true only when useVersion is strictly lower than updateVersion, comparing the first
     * three dot-separated numbers from left to right. For example, "1.2.9" vs "1.3.0" first
     * differs at the second number, 2 < 3, so the result is true. Equal versions, strings with
     * fewer than three parts, and non-numeric parts all yield false, the last two because the
     * exception is swallowed; parts after the third are ignored.
     */
    private boolean checkVersion(String useVersion, String updateVersion) {
        boolean ret = false;
        String[] firstVersion = useVersion.split("\\.");
        String[] secondVersion = updateVersion.split("\\.");

        try {
            int[] one = new int[3];
            int[] two = new int[3];
            for (int i = 0; i < 3; i++) {
                one[i] = Integer.parseInt(firstVersion[i]);
                two[i] = Integer.parseInt(secondVersion[i]);
            }
            // compare major, minor and patch numbers in order
            for (int i = 0; i < 3; i++) {
                if (one[i] != two[i]) {
                    ret = one[i] < two[i];
                    break;
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    public void showCommonSelectLightFragment(){
        // Requests navigation by posting a NavigatorEvent on the bus; whichever component handles
        // that event performs the switch.
        bus.post(new NavigatorEvent("show_setting_update_lights"));
    }
}
