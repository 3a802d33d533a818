/*
 * Shows the connected bulbs grouped by firmware version and updates the lights the user selects,
 * one bulb at a time. onFragmentChanged takes the BLE and data managers from MainActivity, builds
 * the list adapter and fills it. The refresh action opens a confirm dialog, and its right button
 * opens a progress dialog and calls updateBulbAll. updateBulbAll creates one UpdateUtil per bulb
 * address and starts only the first. The shared listener then moves through mUpdateUtilList with
 * nextUpdate, using mUpdateCount as the shared cursor, while a handler acts as a timeout that
 * stops the run if progress reports stop.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.presenter.SettingUpdateLightsPresenter;
import com.lge.lightingble.util.Log;
import com.lge.lightingble.util.LogWriter;
import com.lge.lightingble.util.UpdateUtil;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.setting.SettingUpdateLisghtsListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SettingUpdateLightsFragment extends BaseFragment implements SettingUpdateLightsView, FragmentAction {

    final private static String TAG = SettingUpdateLightsFragment.class.getName();
    public static String getFragmentTag() {
        return TAG;
    }

    MainActivity mMainActivity;
    @Inject
    SettingUpdateLightsPresenter presenter;
    @InjectView(R.id.setting_update_lights_latest_version) TextView mLatestVersion;
    @InjectView(R.id.setting_update_lights_latest_version_list) ExpandableListView mUpdateLightsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final android.view.View mainView = inflater.inflate(R.layout.fragment_setting_update_lights, container, false);
        ButterKnife.inject(this, mainView);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The injected presenter exists here, so the view can be handed to it. Retaining the
        // instance keeps the update state when the activity is recreated.
        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the view fields bound in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // initialize must run before setSettingUpdateLights because it creates the adapter that
        // setSettingUpdateLights refreshes. The bulb snapshot is read first because
        // setExpandableDummyData groups it.
        mMainActivity = (MainActivity)getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        mSparseBulbArray = mDataManager.getBulbSparse();
        initialize();
        setSettingUpdateLights("1.4.0", setExpandableDummyData());
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        // The presenter receives bus events only while this fragment is visible. Any exception
        // from unregistering is ignored, so hiding a fragment whose presenter is not registered
        // has no effect.
        if(isVisible) {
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
        finish();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBarHelper.setTitle(getString(R.string.setting_version_info_update_lights_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_REFRESH);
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
        // The dialog appears only when the adapter reports at least one light to update. Its text
        // uses 3 minutes per light and the total time; for example, 4 lights give 3, 4 and 12.
        int cnt = mSettingUpdateLisghtsListAdapter.updateLightsCount();
        if(cnt > 0) {
            int unitTime = 3; // 3min
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_setting_update_lights, "Update lights", "No", "Yes", false, false));
            // mDialogContent is the content view captured in onDialogHandleReference for the
            // dialog just posted.
            mDialogContent.setText(String.format(getResources().getString(R.string.dialog_setting_update_lights_first), unitTime, cnt, (cnt * unitTime)));
        }
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        mDialogPopup = dialog;
        // Each call stores the views of whichever dialog is passed in. Views whose ids are not in
        // that dialog's layout come back null, so the confirm dialog fills mDialogContent and the
        // progress dialog fills the progress fields.
        mDialogContent = (TextView) dialog.findViewById(R.id.dialog_setting_update_lights_content);
        mProgressTitle = (TextView) dialog.findViewById(R.id.dialog_setting_update_title);
        mProgressTime = (TextView) dialog.findViewById(R.id.dialog_setting_update_time);
        mProgressPercent = (TextView) dialog.findViewById(R.id.dialog_setting_update_percent);
        mProgress = (ProgressBar) dialog.findViewById(R.id.dialog_progress_bar);
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Acts only for the confirm dialog, since the progress dialog is posted with no button
        // labels.
        if(mDialogPopup.getContentViewId() == R.layout.dialog_setting_update_lights) {
            mDialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if(mDialogPopup.getContentViewId() == R.layout.dialog_setting_update_lights) {
            mDialogPopup.dismiss();
            // Replaces the confirm dialog with the progress dialog and resets its display to 0%
            // before any bulb starts.
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_setting_update_prograss, "Update", null, null, false, false));
            mProgressTitle.setText(getResources().getString(R.string.dialog_setting_update_title)+ mLastVersion);
            mProgressPercent.setText("0%");
            mProgress.setProgress(0);
            ArrayList<Integer> updateBulbIdList = new ArrayList<Integer>();
            // The adapter returns the selected bulb ids as one comma-separated string. Each id is
            // parsed in order, and that order sets the order of the updates.
            String []updateBulbId = mSettingUpdateLisghtsListAdapter.updateLightsList().split(",");
            for(int i=0; i<updateBulbId.length; i++) {
                updateBulbIdList.add(Integer.valueOf(updateBulbId[i]));
            }
            updateBulbAll(updateBulbIdList);
        }
    }

    @Override
    public void setSettingUpdateLights(String lastversion, ArrayList<CommonLightGroupModel> updateList) {
        this.mLastVersion = lastversion;
        // Stores the version so the progress dialog title can show it later.
        mLatestVersion.setText(getString(R.string.setting_version_info_update_lights_latest_version, mLastVersion));
        mSettingUpdateLisghtsListAdapter.refresh(updateList);
        // Every group is expanded; the group click listener in initialize consumes clicks so
        // groups cannot be collapsed.
        for (int i = 0; i < mSettingUpdateLisghtsListAdapter.getGroupCount(); i++){
            mUpdateLightsList.expandGroup(i);
        }
    }

    @Override
    public void completeUpdate() {
        finish();
    }

    private void initialize() {
        // The adapter starts empty and gets its rows from setSettingUpdateLights.
        mSettingUpdateLisghtsListAdapter = new SettingUpdateLisghtsListAdapter(getActivity(), new ArrayList<CommonLightGroupModel>());
        mUpdateLightsList.setAdapter(mSettingUpdateLisghtsListAdapter);

        mUpdateLightsList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, android.view.View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    /**
     * Groups the connected bulbs by version string in mVersionArray, which is cleared first so
     * earlier calls leave no stale bulbs. It then creates one group model per version, whose child
     * list is built from that same map. For example, two connected bulbs on 1.3 and one
     * disconnected bulb on 1.4 give a single group, "Version 1.3", with two children. HashMap
     * iteration leaves the group order unspecified.
     */
    private ArrayList<CommonLightGroupModel> setExpandableDummyData() {
        ArrayList<CommonLightGroupModel> dummyData = new ArrayList<CommonLightGroupModel>();

        mVersionArray.clear();
        for(int i=0; i<mSparseBulbArray.size(); i++) {
            Bulb bulb = mSparseBulbArray.valueAt(i);
            if(bulb.isConnect()) {
                ArrayList<Bulb> verinfo = mVersionArray.get(bulb.getVersion());
                if(verinfo == null) {
                    verinfo = new ArrayList<Bulb>();
                }
                verinfo.add(bulb);
                mVersionArray.put(bulb.getVersion(), verinfo);
            }
        }

        for(Map.Entry<String, ArrayList<Bulb>> entry : mVersionArray.entrySet()) {
            int gropuId = 0;
            CommonLightGroupModel commonLightGroupModel = new CommonLightGroupModel();
            commonLightGroupModel.groupId = gropuId++;
            commonLightGroupModel.groupName = "light group" + commonLightGroupModel.groupId;
            commonLightGroupModel.groupVersion = "Version " + entry.getKey().toString();
            commonLightGroupModel.commonSelectLightChildList = setDummyData(entry.getKey().toString());
            dummyData.add(commonLightGroupModel);
        }
        return dummyData;
    }

    private ArrayList<CommonLightChildModel> setDummyData(String version) {
        ArrayList<CommonLightChildModel> dummyData = new ArrayList<CommonLightChildModel>();
        // The version comes from the keys of mVersionArray, so the lookup is done after
        // setExpandableDummyData has filled the map.
        ArrayList<Bulb> bulbs = mVersionArray.get(version);
        for(int i=0;i<bulbs.size(); i++) {
            Bulb bulb = bulbs.get(i);
            CommonLightChildModel commonSelectLightModel = new CommonLightChildModel();
            commonSelectLightModel.id = bulb.getId();
            commonSelectLightModel.name = bulb.getName(getActivity());
            commonSelectLightModel.type = CommonLightChildModel.LightType.getType(bulb.getTypeId());
            dummyData.add(commonSelectLightModel);
        }
        return dummyData;
    }

    private void updateBulbAll(ArrayList<Integer> list) {
        // Ids are resolved against the current bulb map to find each bulb's BLE address, keeping
        // the order of the id list.
        SparseArray<Bulb> sparseArray = mDataManager.getBulbSparse();

        String address[] = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            Bulb bulb = sparseArray.get(list.get(i));
            address[i] = bulb.getAddress();
        }

        // 등록되어있는 전구 업데이트
        mBLEManager.stopSearchBulb();
        for(int i=0; i<address.length; i++) {
            // All UpdateUtils share mUpdateListener, which drives the sequence. Only the first is
            // started here; each later one is started from nextUpdate.
            mUpdateUtilList.add(new UpdateUtil(mMainActivity, mBLEManager, address[i], mUpdateListener));
        }
        mUpdateCount = 0;
        mUpdateUtilList.get(0).start();
    }

    public void nextUpdate() {
        // Does nothing once the cursor is past the end, so a late duplicate success or timeout
        // cannot start a bulb twice.
        if(mUpdateUtilList.size() <= mUpdateCount) {
            return;
        }
        mUpdateUtilList.get(mUpdateCount).stop();
        mUpdateCount++;
        Log.d(TAG, "dev.user > nextUpdate() =-> mUpdateUtilList.size() <= mUpdateCount      " + mUpdateUtilList.size() + " : " + mUpdateCount);
        // After the last bulb, -4 goes to the listener, which closes the dialog and clears pending
        // messages. The list is then emptied so a later run starts clean.
        if(mUpdateUtilList.size() <= mUpdateCount){
            // all bulbs handled
            mUpdateListener.update(-4);
            mUpdateUtilList.clear();
        } else {
            mUpdateUtilList.get(mUpdateCount).start();
        }
    }

    public void stopUpdate() {
        // Stops only the bulb under the cursor, because earlier bulbs were already stopped by
        // nextUpdate and later ones never started, then discards the whole queue.
        Log.d(TAG, "stopUpdate " + mUpdateUtilList.size());
        if(mUpdateUtilList != null) {
            if(mUpdateUtilList.size() > mUpdateCount) {
                mUpdateUtilList.get(mUpdateCount).stop();
            }
        }
        if(mUpdateUtilList.size() != 0) {
            mUpdateUtilList.clear();
        }
    }

    /**
     * mUpdateUtilList is the per-bulb update queue and mUpdateCount is the index of the bulb now
     * updating. mVersionArray maps a version string to its connected bulbs.
     */
    BLEManager mBLEManager;
    DataManager mDataManager;
    private ArrayList<UpdateUtil> mUpdateUtilList = new ArrayList<>();
    private int mUpdateCount = 0;
    SparseArray<Bulb> mSparseBulbArray = new SparseArray<Bulb>();
    HashMap<String, ArrayList<Bulb>> mVersionArray = new HashMap<>();
    private SettingUpdateLisghtsListAdapter mSettingUpdateLisghtsListAdapter = null;
    private DialogPopup mDialogPopup = null;
    private String mLastVersion = null;
    private TextView mDialogContent = null;
    private TextView mProgressTitle = null;
    private TextView mProgressTime = null;
    private TextView mProgressPercent = null;
    private ProgressBar mProgress = null;

    /**
     * Takes progress from every UpdateUtil. Values 0 to 100 are progress for the current bulb; -1
     * means failure, -2 success, -3 wait before moving on, and -4 the end of the run.
     */
    private com.lge.lightingble.util.UpdateUtil.UpdateListener mUpdateListener = new UpdateUtil.UpdateListener() {

        // Message codes for mUpdateHandler. UPDATE restarts the timeout, STOP ends the run, and
        // SUCCESS moves to the next bulb.
        private static final int UPDATE = 0;
        private static final int STOP = 1;
        private static final int SUCCESS = 2;
        // Last overall percent shown, so the UI is touched only when the value changes.
        private int realProfress = 0;

        private Handler mUpdateHandler = new Handler() {
            byte[] mValue = null;

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case UPDATE:
                        // Each progress report pushes the STOP timeout 40 seconds out, so the run
                        // stops only after 40 seconds without progress.
                        removeMessages(STOP);
                        sendEmptyMessageDelayed(STOP, 40000);
                        break;
                    case STOP:
                        Log.d(TAG, "dev.user > handleMessage(STOP 업데이) =-> ");
                        mDialogPopup.dismiss();
                        stopUpdate();
                        break;
                    case SUCCESS:
                        Log.d(TAG, "dev.user > handleMessage(NextUpdate 실행) =-> ");
                        nextUpdate();
                        break;
                    default:
                        break;
                }

            }
        };

        @Override
        public void update(int progress) {
            android.util.Log.d(TAG, "dev.user > update(progress) =-> " + progress);
            LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : progress = " + progress);

            // On failure the dialog closes. If the failed bulb is the last one, the run is
            // stopped; otherwise its timeout is cleared and the next bulb starts.
            if (progress == -1) {
                // update failed
                mDialogPopup.dismiss();
                LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 실패");
                if (mUpdateUtilList.size() <= mUpdateCount + 1) {
                    stopUpdate();
                } else {
                    mUpdateHandler.removeMessages(STOP);
                    nextUpdate();
                }
            } else if (progress == -2) {
                // update succeeded
                android.util.Log.d(TAG, "LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 성공");
                // Pending STOP and SUCCESS messages are cleared first so that they cannot advance
                // the cursor a second time.
                mUpdateHandler.removeMessages(STOP);
                mUpdateHandler.removeMessages(SUCCESS);
                nextUpdate();
            } else if (progress == -3) {
                // move on to the next bulb after a delay
                mUpdateHandler.removeMessages(STOP);
                mUpdateHandler.removeMessages(SUCCESS);
                // Replaces any pending timeout with a single SUCCESS that calls nextUpdate after
                // 30 seconds.
                mUpdateHandler.sendEmptyMessageDelayed(SUCCESS, 30000);
            } else if (progress == -4) {
                // all updates finished
                mDialogPopup.dismiss();
                LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 완료");
                mUpdateHandler.removeMessages(SUCCESS);
                mUpdateHandler.removeMessages(STOP);
            } else {
                LogWriter.getInstance().writeLog("LightingService.mUpdateListener.new UpdateListener() {...}.java > update : 진행중");
                mUpdateHandler.sendEmptyMessage(UPDATE);
                // Maps one bulb's percent to an overall percent using integer division. Each bulb
                // gets an equal share and earlier bulbs count as complete. With 3 bulbs, the
                // cursor at 1 and progress 50, the result is 50/3 + (100/3)*1 = 16 + 33 = 49.
                int tempProfress = ( (progress) / mUpdateUtilList.size() ) + ( 100 / mUpdateUtilList.size() ) * mUpdateCount;
                if (realProfress != tempProfress) {
                    realProfress = tempProfress;
                    Log.d(TAG, "update  size:" + mUpdateUtilList.size() + " count:" + mUpdateCount + " real:" + realProfress);
                    LogWriter.getInstance().writeLog("LightingService.java > enclosing_method : update  size:"+mUpdateUtilList.size()+" count:"+mUpdateCount+" real:"+realProfress);
                    // The progress views are changed only inside runOnUiThread so that the change
                    // runs on the UI thread.
                    mMainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mProgressPercent.setText(realProfress + "%");
                            mProgress.setProgress(realProfress);
                        }

                    });
                }
            }
        }
    };

}
