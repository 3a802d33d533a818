/*
 * Screen for picking schedule, wake-up and sleep timers and deleting them. Dagger injects the
 * presenter, and onCreateView inflates the layout for the current theme and binds the views.
 * onActivityCreated gives the presenter this view, and onFragmentChanged loads the mode data from
 * MainActivity, installs an empty adapter and asks the presenter for the list, which arrives
 * through setScheduleTimerList. The adapter reports check changes to OnClickDeleteItemCheck. The
 * delete button opens a confirmation dialog, and its right button passes the checked rows to the
 * presenter and closes the screen.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ScheduleTimerDeletePresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.schedule.ScheduleTimerDeleteListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleTimerDeleteFragment extends BaseFragment implements ScheduleTimerDeleteView, FragmentAction,
		ScheduleTimerDeleteListAdapter.OnClickDeleteItem {

	@Inject public ScheduleTimerDeletePresenter presenter;

	@InjectView(R.id.schedule_timer_delete_all_select_check_box) CheckBox mScheduleTimerDeleteAllSelect;
	@InjectView(R.id.schedule_timer_delete_select_count) TextView mScheduleTimerDeleteSelectCount;
	@InjectView(R.id.schedule_timer_delete_list) ListView mScheduleTimerDeleteList;
	@InjectView(R.id.schedule_timer_delete_list_button_cancel_btn) Button mScheduleTimerDeleteCancelBtn;
	@InjectView(R.id.schedule_timer_delete_list_button_delete_btn) Button mScheduleTimerDeleteBtn;

	private static final String TAG = ScheduleTimerDeleteFragment.class.getName();

	private ScheduleTimerDeleteListAdapter mScheduleTimerDeleteListAdapter = null;
	private DialogPopup mDialogPopup = null;

    /**
     * Starts empty, so getScheduleTimerModelList yields no rows until onFragmentChanged replaces
     * it with the data manager's mode map.
     */
    SparseArray<Mode> mModeList = new SparseArray<Mode>();
    MainActivity mMainActivity;
    BLEManager mBLEManager;
    DataManager mDataManager;

	private TextView mDialogDeleteName = null;

	public static String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The theme selects which of the two layouts is inflated; both must contain every id the
		// view injector looks up.
		View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_schedule_timer_delete, R.layout.fragment_schedule_timer_delete_bk), container, false);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		presenter.setView(this);
        // Keeps this instance, presenter and adapter included, across activity re-creation.
        setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the bound view fields once the fragment is destroyed.
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // The host must be a MainActivity, because the BLE and data managers are taken from it.
        mMainActivity = (MainActivity)getActivity();
        mBLEManager =mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        mModeList = mDataManager.getModeSparse();

		// The empty adapter goes in before the request, so the list and its click callbacks work
		// even before the data arrives.
		initialize();
		presenter.getScheduleTimerList();
	}

	@Override
	public void onFragmentVisible(boolean visible) {
		if(visible) {
			// The presenter receives bus events only while the screen is visible.
			bus.register(presenter);
		} else {
			// Any exception thrown by unregister is discarded, so hiding the screen never crashes
			// here.
			try { bus.unregister(presenter); }
			catch (Exception e) { }
		}
	}

	@Override
	public void onFragmentUpdate(Bundle bundle) {

	}

	@Override
	public void onFragmentBackPressed() {
		onTitleBarMenuClicked();
	}

	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.setTitle(getString(R.string.schedule_timer_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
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
	public void onDialogHandleReference(DialogPopup dialog) {
		mDialogPopup = dialog;
		mDialogDeleteName = (TextView)dialog.findViewById(R.id.dialog_schedule_timer_delete_name);
	}

	/**
	 * Only the delete-confirmation dialog is handled; a click from any other dialog layout does
	 * nothing.
	 */
	@Override
	public void onDialogLeftBtnClicked() {
		switch (mDialogPopup.getContentViewId()) {
			case R.layout.dialog_schedule_timer_delete:
				mDialogPopup.dismiss();
				break;
		}
	}

	/**
	 * Deletes the timers of the checked rows, then closes the dialog and the screen.
	 */
	@Override
	public void onDialogRightBtnClicked() {
		switch (mDialogPopup.getContentViewId()) {
			case R.layout.dialog_schedule_timer_delete:
				// The checked rows are read here, before the dialog is dismissed and the fragment
				// finishes.
				presenter.deleteScheduleTimer(mScheduleTimerDeleteListAdapter.getTrueList());

				mDialogPopup.dismiss();
				finish();
				break;
		}
	}

	/**
	 * Called by the adapter after a row's check changes; the flag sets the select-all box, and the
	 * count is recounted from the adapter's checked list.
	 */
	@Override
	public void OnClickDeleteItemCheck(boolean isAllItemSelect) {
		mScheduleTimerDeleteAllSelect.setChecked(isAllItemSelect);
        mScheduleTimerDeleteSelectCount.setText(String.valueOf(mScheduleTimerDeleteListAdapter.getTrueList().size()));
	}

	@Override
	public void completeSave() {
		finish();
	}

	@Override
	public void setScheduleTimerList(ArrayList<ScheduleTimerModel> scheduleTimerList) {
		// Replaces the placeholder adapter from initialize with one holding the presenter's rows;
		// the count starts at whatever the new adapter reports as checked.
		mScheduleTimerDeleteListAdapter = new ScheduleTimerDeleteListAdapter(getActivity(), 0, scheduleTimerList);
		mScheduleTimerDeleteListAdapter.setOnClickDeleteItem(ScheduleTimerDeleteFragment.this);
		mScheduleTimerDeleteList.setAdapter(mScheduleTimerDeleteListAdapter);
		mScheduleTimerDeleteSelectCount.setText(String.valueOf(mScheduleTimerDeleteListAdapter.getTrueList().size()));
	}

	/**
	 * Builds the same rows from the local mode map rather than from the presenter, so it shows
	 * data only after onFragmentChanged has filled mModeList.
	 */
	public void setScheduleTimerList() {
		ArrayList<ScheduleTimerModel> scheduleTimerList = getScheduleTimerModelList();
		mScheduleTimerDeleteListAdapter = new ScheduleTimerDeleteListAdapter(getActivity(), 0, scheduleTimerList);
		mScheduleTimerDeleteListAdapter.setOnClickDeleteItem(ScheduleTimerDeleteFragment.this);
		mScheduleTimerDeleteList.setAdapter(mScheduleTimerDeleteListAdapter);
		mScheduleTimerDeleteSelectCount.setText(String.valueOf(mScheduleTimerDeleteListAdapter.getTrueList().size()));
	}

	@OnClick(R.id.schedule_timer_delete_all_select_check_box)
	public void onClickAllCheck() {
		// By the time the click arrives the checkbox has already toggled, so isChecked is the new
		// state to apply to every row.
		mScheduleTimerDeleteListAdapter.setAllChecked(mScheduleTimerDeleteAllSelect.isChecked());
		mScheduleTimerDeleteSelectCount.setText(String.valueOf(mScheduleTimerDeleteListAdapter.getTrueList().size()));
	}

	@OnClick(R.id.schedule_timer_delete_list_button_cancel_btn)
	public void onClickCancelBtn() {
		finish();
	}

	@OnClick(R.id.schedule_timer_delete_list_button_delete_btn)
	public void onClickDeleteBtn() {
		// Builds a comma-separated quoted list of the checked titles, e.g. titles A and B give
		// "'A', 'B'"; no checked rows leave it empty.
		String deleteName = "";
		ArrayList<ScheduleTimerModel> arr = mScheduleTimerDeleteListAdapter.getTrueList();
		for(int i = 0 ; i < arr.size() ; i++) {
			if(!"".equals(deleteName) && deleteName != null) {
				deleteName = deleteName + ", " +  "'" + arr.get(i).title + "'";
			} else {
				deleteName = "'" + arr.get(i).title + "'";
			}
		}

		bus.post(new DialogPopupEvent(
				"show_dialog_popup",
				R.layout.dialog_schedule_timer_delete,
				"Delete", "Cancel", "Delete",
				false, false
		));

		// mDialogDeleteName comes from onDialogHandleReference, which receives the dialog this
		// event displays.
		mDialogDeleteName.setText(deleteName);
	}

	private void initialize() {
		mScheduleTimerDeleteListAdapter = new ScheduleTimerDeleteListAdapter(getActivity(), 0, new ArrayList<ScheduleTimerModel>());
		mScheduleTimerDeleteListAdapter.setOnClickDeleteItem(ScheduleTimerDeleteFragment.this);
		mScheduleTimerDeleteList.setAdapter(mScheduleTimerDeleteListAdapter);
	}

	/**
	 * Converts each GET_UP, SCHEDULE or SLEEP mode into a row with its id, name, formatted time,
	 * bulb count and icon; modes of other types are skipped.
	 */
	private ArrayList<ScheduleTimerModel> getScheduleTimerModelList() {
		ArrayList<ScheduleTimerModel> modelList = new ArrayList<ScheduleTimerModel>();
		for(int i = 0 ; i < mModeList.size() ; i++) {
			ScheduleTimerModel model = new ScheduleTimerModel();
			Mode mode = mModeList.valueAt(i);
			if(mode.getModeType() == ModeType.GET_UP || mode.getModeType() == ModeType.SCHEDULE || mode.getModeType() == ModeType.SLEEP) {
				ArrayList<Integer> bulbIdList = Control.getModeBulbList(mode);
				model.id = mode.getId();
				model.title = mode.getModeName();
				model.time = settingParser(mode.getSetting());
				model.count = bulbIdList.size();
				if(mode.getModeType() == ModeType.SCHEDULE) {
					model.type = ScheduleTimerModel.IconType.Schedule;
					model.iconName = "Schedule";
				} else if(mode.getModeType() == ModeType.GET_UP) {
					model.type = ScheduleTimerModel.IconType.Wake_Up;
					model.iconName = "Wake Up";
				} else {
					model.type = ScheduleTimerModel.IconType.Sleep;
					model.iconName = "Sleep";
				}
				modelList.add(model);
			}
		}
		return modelList;
	}

	// Turns a '^'-separated mode setting into display text (minutes, a single time, or a time range)
	private String settingParser(String setting) {
		// The number of '^' parts picks the format: one part is a duration in minutes, three give
		// a single time, and any other count is read as a start and end time.
		String[] timeArray = setting.split("\\^");
		String times = "";
		if(timeArray.length == 1) {
			// "30" becomes "30 Min".
			times = timeArray[0] + " Min";
		} else if(timeArray.length == 3) {
			// Only the first two parts are shown; "13^30^x" gives 1:30PM and "7^05^x" gives
			// 7:05AM.
			int hour = Integer.valueOf(timeArray[0]);
			if(hour >= 12) {
				hour = hour - 12;
				times = hour + ":" + timeArray[1] + "PM";
			} else {
				times = hour + ":" + timeArray[1] + "AM";
			}
		} else {
			// Parts 0 and 1 are the start and parts 2 and 3 the end, so "22^00^6^30" gives
			// "10:00PM ~ 6:30AM".
			int sHour = Integer.valueOf(timeArray[0]);
			int eHour = Integer.valueOf(timeArray[2]);

			// Each hour is judged by itself, so the four branches cover every mix of AM and PM
			// across the range.
			if(sHour >= 12 && eHour >= 12) {
				sHour = sHour - 12;
				eHour = eHour - 12;
				times = sHour + ":" + timeArray[1] + "PM ~ " + eHour + ":" + timeArray[3] + "PM";
			} else if(sHour >= 12 && eHour < 12) {
				sHour = sHour - 12;
				times = sHour + ":" + timeArray[1] + "PM ~ " + eHour + ":" + timeArray[3] + "AM";
			} else if(sHour < 12 && eHour >= 12) {
				eHour = eHour - 12;
				times = sHour + ":" + timeArray[1] + "AM ~ " + eHour + ":" + timeArray[3] + "PM";
			} else {
				times = sHour + ":" + timeArray[1] + "AM ~ " + eHour + ":" + timeArray[3] + "AM";
			}
		}
		return times;
	}
}
