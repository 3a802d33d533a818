/*
 * Shows the schedule, wake-up and sleep timers and turns taps on the list and title bar into
 * presenter calls or bus events. After inflation binds the two views, onActivityCreated links the
 * presenter to this fragment. onFragmentChanged then takes the BLE and data managers from
 * MainActivity, installs an empty adapter and asks the presenter for the list, which is shown
 * through setScheduleTimerList. The presenter stays on the bus only while the fragment is fully
 * shown. mModeList is filled by the no-argument setScheduleTimerList and is read by
 * goScheduleDetail to find a timer's bulbs.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ScheduleTimerPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.schedule.ScheduleTimerListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleTimerFragment extends BaseFragment implements ScheduleTimerView, FragmentAction, ScheduleTimerListAdapter.OnCilckScheduleItem {
    /**
     * Bundle key under which goScheduleDetail passes the chosen timer's id.
     */
    public static final String SCHEDULE_TIMER_ID = "Schedule_Timer_Id";
    /**
     * Bundle key for the chosen timer's bulb ids, joined with commas.
     */
    public static final String SCHEDULE_SELECTED_LIGHTS = "schedule_selected_lights";

    @Inject
    public ScheduleTimerPresenter presenter;

    /**
     * Fully qualified class name; getFragmentTag returns it and goScheduleDetail sends it as the
     * Key_Type value.
     */
    private static final String TAG = ScheduleTimerFragment.class.getName();
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;
    /**
     * Modes from the DataManager; stays empty until the no-argument setScheduleTimerList runs, and
     * getSelectedLights searches it by mode id.
     */
    SparseArray<Mode> mModeList = new SparseArray<>();

    private DialogPopup mDialogPopup = null;
    private ScheduleTimerListAdapter mScheduleTimerListAdapter = null;

    @InjectView(R.id.schedule_timer_list)
    ListView mScheduleTimerList;

    @InjectView(R.id.schedule_timer_no_data)
    RelativeLayout mScheduleTimerNoData;

    public static String getFragmentTag(){
        return TAG;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks one of two layouts according to the selected theme; both need the two view ids
        // that are injected next.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout
                .fragment_schedule_timer, R.layout.fragment_schedule_timer_bk), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter must already be injected here, because it is used without a null check.
        presenter.setView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isReturnFragment) {
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        mMainActivity = (MainActivity) getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        // Control gets the activity and both managers before any later Control.getModeBulbList
        // call uses them.
        Control.init(mMainActivity, mBLEManager, mDataManager);


        // initialize must run before the list request so that an adapter exists;
        // onTitleBarAction1Clicked reads that adapter without a null check.
        initialize();

        presenter.getScheduleTimerList();
    }

    @Override
    public void onFragmentVisible(boolean isAnimationEnd) {
        // The presenter is registered when the entry animation has ended and unregistered
        // otherwise, so it gets bus events only while the fragment is fully shown.
        if(isAnimationEnd)
            bus.register(presenter);
        else
            bus.unregister(presenter);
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
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBarHelper.setTitle(getString(R.string.schedule_timer_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_ADD);
        titleBarHelper.showAction2(TitleBarHelper.Action2.TYPE_DEL);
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
        // Limits the list to ten timers. At ten or more items the add screen is not opened and
        // only a toast is shown.
        if(mScheduleTimerListAdapter.getCount() >= 10) {
            Toast.makeText(getActivity(), "max items count is 10 can you delete than create", Toast.LENGTH_LONG).show();
        }
        else
            bus.post(new NavigatorEvent("show_schedule_timer_add_view"));
    }

    @Override
    public void onTitleBarAction2Clicked() {
        bus.post(new NavigatorEvent("show_schedule_timer_delete_view"));
     }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        mDialogPopup = dialog;
    }

    @Override
    public void onDialogLeftBtnClicked() {

    }

    @Override
    public void onDialogRightBtnClicked() {
        // Only the mode-switching-failed dialog is dismissed here; the right button does nothing
        // for any other dialog layout.
        switch (mDialogPopup.getContentViewId()) {
            case R.layout.dialog_custom_mode_switching_false:
                mDialogPopup.dismiss();
                break;
        }
    }

    @Override
    public void onClickItem(ScheduleTimerModel scheduleTimerModel) {

        presenter.goScheduleDetail(scheduleTimerModel);
    }

    @Override
    public void onClickScheduleApplyBtn(ScheduleTimerModel scheduleTimerModel) {

        // count is the timer's number of bulbs. With zero bulbs a warning dialog is shown and the
        // switch flag is set back to false, and nothing is saved.
        if(scheduleTimerModel.count != 0) {
            bus.post(new DialogPopupEvent(
                    "show_dialog_popup",
                    R.layout.dialog_sleep_apply_clikc,
                    "Confirm", "OK", null, true, false));

            // The state is saved right after the confirmation dialog is posted, without waiting
            // for the user to press OK.
            presenter.saveSwitchBtnState(scheduleTimerModel);
        }
        else{

            bus.post(new DialogPopupEvent(
                    "show_dialog_popup",
                    R.layout.dialog_selected_bulb_empty,
                    "Confirm", "OK", null, true, false));
            scheduleTimerModel.switchBtn = false;
        }
    }

    @Override
    public void onCilckScheduleSwitchBtn(ScheduleTimerModel scheduleTimerModel) {


        // Same flow as the apply button but without the confirmation dialog.
        if(scheduleTimerModel.count != 0) {
            presenter.saveSwitchBtnState(scheduleTimerModel);
        }
        else {
            bus.post(new DialogPopupEvent(
                    "show_dialog_popup",
                    R.layout.dialog_selected_bulb_empty,
                    "Confirm", "OK", null, true, false));
            scheduleTimerModel.switchBtn = false;
        }
    }

    @Override
    public void setScheduleTimerList(ArrayList<ScheduleTimerModel> scheduleTimerList) {
        // For a null or empty list only the no-data layout is shown and the previous adapter stays
        // in place. Otherwise a new adapter replaces the old one, with this fragment as its click
        // listener.
        if(scheduleTimerList != null && scheduleTimerList.size() > 0) {
            mScheduleTimerList.setVisibility(View.VISIBLE);
            mScheduleTimerNoData.setVisibility(View.GONE);

            mScheduleTimerListAdapter = new ScheduleTimerListAdapter(getActivity(), 0, scheduleTimerList);
            mScheduleTimerListAdapter.setOnCilckScheduleItem(this);
            mScheduleTimerList.setAdapter(mScheduleTimerListAdapter);
        }else{
            mScheduleTimerList.setVisibility(View.GONE);
            mScheduleTimerNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 알람 / 취침 /기상 설정 적용여부
     */
    public void setScheduleTimerList() {
        // Builds the list straight from the DataManager modes and also refreshes mModeList, which
        // getSelectedLights uses later.
        mModeList = mDataManager.getModeSparse();
        Mode mMode = null;
        ArrayList<Integer> bulbId = null;
        ScheduleTimerModel scheduleTimerModel = null;
        ArrayList<ScheduleTimerModel> scheduleTimerList = new ArrayList<ScheduleTimerModel>();

        for (int i = 0; i < mModeList.size(); i++) {
            mMode = mModeList.valueAt(i);
            // Only GET_UP, SCHEDULE and SLEEP modes become list items; modes of any other type are
            // skipped.
            if(mMode.getModeType() == ModeType.GET_UP || mMode.getModeType() == ModeType.SCHEDULE || mMode.getModeType() == ModeType.SLEEP) {
                bulbId = Control.getModeBulbList(mMode);
                scheduleTimerModel = new ScheduleTimerModel();
                scheduleTimerModel.id = mMode.getId();
                scheduleTimerModel.title = mMode.getModeName();
                // settingParser turns the stored setting into display text; for example, a setting
                // of "30" becomes "30 Min".
                scheduleTimerModel.time = settingParser(mMode.getSetting());
                // The bulb count decides whether the apply and switch handlers save the timer; a
                // zero count is refused.
                scheduleTimerModel.count = bulbId.size();
                scheduleTimerModel.switchBtn = mMode.getIsStatus();

                if (mMode.getModeType() == ModeType.SCHEDULE) {
                    scheduleTimerModel.type = ScheduleTimerModel.IconType.Schedule;
                    scheduleTimerModel.iconName = "Schedule";
                } else if(mMode.getModeType() == ModeType.GET_UP){
                    scheduleTimerModel.type = ScheduleTimerModel.IconType.Wake_Up;
                    scheduleTimerModel.iconName = "Wake Up";
                } else {
                    scheduleTimerModel.type = ScheduleTimerModel.IconType.Sleep;
                    scheduleTimerModel.iconName = "Sleep";
                }

                scheduleTimerList.add(scheduleTimerModel);
            }
        }


        // Uses the same visibility and adapter swap as setScheduleTimerList(ArrayList).
        if(scheduleTimerList != null && scheduleTimerList.size() > 0) {
            mScheduleTimerList.setVisibility(View.VISIBLE);
            mScheduleTimerNoData.setVisibility(View.GONE);

            mScheduleTimerListAdapter = new ScheduleTimerListAdapter(getActivity(), 0, scheduleTimerList);
            mScheduleTimerListAdapter.setOnCilckScheduleItem(this);
            mScheduleTimerList.setAdapter(mScheduleTimerListAdapter);
        }else{
            mScheduleTimerList.setVisibility(View.GONE);
            mScheduleTimerNoData.setVisibility(View.VISIBLE);
        }
    }

    private void initialize() {

        // Starts with an empty adapter and the no-data view, so the screen has a working adapter
        // and an empty state until the list arrives.
        mScheduleTimerListAdapter = new ScheduleTimerListAdapter(getActivity(), 0, new ArrayList<ScheduleTimerModel>());
        mScheduleTimerListAdapter.setOnCilckScheduleItem(this);
        mScheduleTimerList.setAdapter(mScheduleTimerListAdapter);

        mScheduleTimerList.setVisibility(View.GONE);
        mScheduleTimerNoData.setVisibility(View.VISIBLE);

    }

    public void goScheduleDetail(ScheduleTimerModel scheduleTimerModel) {
        ModeType mModeType;
        if(scheduleTimerModel.type == ScheduleTimerModel.IconType.Schedule) {
            mModeType = ModeType.SCHEDULE;

        } else if(scheduleTimerModel.type == ScheduleTimerModel.IconType.Wake_Up) {
            mModeType = ModeType.GET_UP;
        } else {
            mModeType = ModeType.SLEEP;
        }

        Bundle bundle = new Bundle();
        // Tells the target screen which fragment opened it.
        bundle.putString("Key_Type", getFragmentTag());
        bundle.putInt(SCHEDULE_TIMER_ID, scheduleTimerModel.id);

        String mIds = "";

        if(scheduleTimerModel.type == ScheduleTimerModel.IconType.Schedule) {
            mIds = getSelectedLights(scheduleTimerModel);
        } else if(scheduleTimerModel.type == ScheduleTimerModel.IconType.Wake_Up) {
            mIds = getSelectedLights(scheduleTimerModel);
        } else if(scheduleTimerModel.type == ScheduleTimerModel.IconType.Sleep) {
            mIds = getSelectedLights(scheduleTimerModel);
        }

        // The ids stay empty if the timer's icon type is none of the three handled types.
        bundle.putString(SCHEDULE_SELECTED_LIGHTS, mIds);

        // Opens the add view with the existing timer's id and bulb ids in the bundle.
        bus.post(new NavigatorEvent("show_schedule_timer_add_view", bundle));
    }

    private String getSelectedLights(ScheduleTimerModel scheduleTimerModel) {
        String mIds = "";
        Mode mMode = null;
        Mode mTmpMode = null;

        // Linear search by id. If no mode matches, mMode stays null and is passed to
        // Control.getModeBulbList as it is.
        for (int i = 0; i < mModeList.size(); i++) {
            mTmpMode = mModeList.valueAt(i);
            if (scheduleTimerModel.id == mTmpMode.getId()) {
                mMode = mTmpMode;
                break;
            }
        }

        ArrayList<Integer> bulbIdList = new ArrayList<Integer>();
        bulbIdList = Control.getModeBulbList(mMode);
        // Joins the ids with commas and no trailing comma; for example, bulbs 3, 5 and 7 give
        // "3,5,7", and an empty list gives an empty string.
        for (int j = 0; j < bulbIdList.size(); j++) {
            if (j == bulbIdList.size() - 1) {
                mIds += String.valueOf(bulbIdList.get(j));
            }
            else{
                mIds += String.valueOf(bulbIdList.get(j)) + ",";
            }
        }

        return mIds;
    }

    private String settingParser(String setting) {
        String mTime = "";
        // Fields are separated by '^'. One field is read as minutes, three fields as an hour and
        // minute, and any other count as start hour, start minute, end hour and end minute.
        String[] mTimeArray = setting.split("\\^");

        if(mTimeArray.length == 1) {
            mTime = mTimeArray[0] + " Min";
        } else if(mTimeArray.length == 3) {
            // Converts a 24-hour hour to 12-hour form: 0 becomes 12 AM, 1 to 11 stay AM, 12 is 12
            // PM, and 13 to 23 drop twelve and become PM. For example, "18^30^x" gives "6:30PM".
            // Minutes are copied exactly as written.
            if (Integer.valueOf(mTimeArray[0]) == 0) {
                mTime = String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[1] + "AM";
            } else if(Integer.valueOf(mTimeArray[0]) > 12) {
                int time = Integer.valueOf(mTimeArray[0]) - 12;
                mTime = time + ":" + mTimeArray[1] + "PM";
            } else if(Integer.valueOf(mTimeArray[0]) == 12) {
                mTime = String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[1] + "PM";
            } else {
                mTime = mTimeArray[0] + ":" + mTimeArray[1] + "AM";
            }
        } else {
            if (Integer.valueOf(mTimeArray[0]) == 0) {
                mTime = String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[1] + "AM";
            } else if(Integer.valueOf(mTimeArray[0]) > 12) {
                int time = Integer.valueOf(mTimeArray[0]) - 12;
                mTime = time + ":" + mTimeArray[1] + "PM";
            } else if(Integer.valueOf(mTimeArray[0]) == 12) {
                mTime = String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[1] + "PM";
            } else {
                mTime = mTimeArray[0] + ":" + mTimeArray[1] + "AM";
            }

            // The end time follows the same hour rules and is added after " ~ "; for example,
            // "22^00^6^30" gives "10:00PM ~ 6:30AM".
            if (Integer.valueOf(mTimeArray[2]) == 0) {
                mTime += " ~ " + String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[3] + "AM";
            } else if(Integer.valueOf(mTimeArray[2]) > 12) {
                int time = Integer.valueOf(mTimeArray[2]) - 12;
                mTime += " ~ " + time + ":" + mTimeArray[3] + "PM";
            } else if(Integer.valueOf(mTimeArray[2]) == 12) {
                mTime += " ~ " + String.valueOf(Integer.valueOf(12)) + ":" + mTimeArray[3] + "PM";
            } else {
                mTime += " ~ " + mTimeArray[2] + ":" + mTimeArray[3] + "AM";
            }
        }

        return mTime;
    }
}
