/*
 * Screen for picking lights grouped by room, used either to return a comma-separated id list to
 * the caller or to confirm a lighting reset. onFragmentChanged reads the caller's bundle to choose
 * General or Reset mode, and in General mode asks the presenter for the list, which comes back
 * through setAllBulbList and builds the expandable list adapter. The horizontal strip and the
 * count label mirror the adapter's checked items (getTrueList) and are rebuilt by
 * setHorizontalList. The title action collects the checked ids: General mode returns them at once,
 * while Reset mode first shows a confirmation dialog whose right button returns them.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.SortedBulb;
import com.lge.lightingble.presenter.CommonSelectLightPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.common.CommonSelectLightExpandableListAdapter;
import com.lge.lightingble.view.component.common.CommonSelectLightHorizontalListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

public class CommonSelectLightFragment extends BaseFragment implements
		CommonSelectLightView, FragmentAction,
		CommonSelectLightHorizontalListAdapter.OnClickItem,
		CommonSelectLightExpandableListAdapter.OnclickItem {

	private static final String TAG = CommonSelectLightFragment.class.getName();
	public static String getFragmentTag() {
		return TAG;
	}

	 /**
	  * Bundle keys for the caller's schedule mode name, mode id, mode type and pre-checked light
	  * ids; onFragmentChanged reads the first three by their literal string values.
	  */
	 public static final String BEFORE_FRAGMENT = "before_fragment";
	 public static final String BEFORE_FRAGMENT_ID = "before_fragment_id";
	 public static final String KEY_TO_CHECKED_LIGHTS_ID =
	 "key_to_checked_lights_id";
	 public static final String BEFORE_FRAGMENT_TYPE = "before_fragment_type";

	MainActivity mMainActivity = null;
	BLEManager mBLEManager = null;
	DataManager mDataManager = null;
	/**
	 * Rooms with their bulbs, taken from DataManager in onCreateView; getCommonLightGroupModelList
	 * turns this list into adapter models.
	 */
	ArrayList<SortedBulb> mSortedBulbList = new ArrayList<SortedBulb>();

	@Inject
	public CommonSelectLightPresenter presenter;
	@InjectView(R.id.commcon_select_light_horizontal_list)
	HListView mCommconSelectLightHorizontalList;
	@InjectView(R.id.common_select_light_count)
	TextView mCommonSelectLightCount;
	@InjectView(R.id.commcon_select_light_horizontal_list_header)
	LinearLayout mCommonSelectLightHorizontalListHeader;
	@InjectView(R.id.common_select_light_all_select_check_box)
	CheckBox mCommonSelectLightAllSelect;
	@InjectView(R.id.common_select_light_expandable_list)
	ExpandableListView mCommonSelectLightExpandableList;
	ModeCustomModel mModeCustomModel;

	/**
	 * Schedule context from the caller; it is set only when Key_Type names
	 * ScheduleTimerAddFragment, and both OnclickAllBtn and the expandable adapter read it.
	 */
	String scheduleModeName = "";
	String scheduleType = "";

	int modeId;

	/**
	 * General returns the chosen ids directly; Reset confirms through a dialog first. The mode is
	 * reassigned on every onFragmentChanged and read by the title bar and dialog handlers.
	 */
	private enum SelectType {
		General, Reset
	};

	private SelectType mSelectType = SelectType.General;
	private TitleBarHelper mTitleBarHelper = null;
	private DialogPopup dialogPopup = null;
	private TextView dialogContent = null;

	private CommonSelectLightExpandableListAdapter mCommonSelectLightExpandableListAdapter = null;
	/**
	 * mCheckedIds is the incoming comma-separated id list; mSelectIds is the outgoing one, rebuilt
	 * on each title action click and reused by the Reset dialog's right button.
	 */
	private String mCheckedIds = null;
	private String mSelectIds = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is picked from two variants according to the app's selected theme.
		View v = inflater
				.inflate(
						AppApplication
								.getSelectedThemeView(
										R.layout.fragment_common_select_light,
										R.layout.fragment_common_select_light_bk),
						container, false);
		mMainActivity = (MainActivity) getActivity();
		mBLEManager = mMainActivity.getBLEManager();
		mDataManager = mMainActivity.getDataManager();
		Control.init(mMainActivity, mBLEManager, mDataManager);

		mSortedBulbList = mDataManager.getSortedBulbList();

		// Binds the @InjectView fields and the checkbox click; they stay null until this runs, so
		// every UI method depends on onCreateView having run.
		ButterKnife.inject(this, v);

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hands this fragment to the presenter as its view, so the fragment can receive the list
		// and the all-check updates.
		presenter.setView(this);
		setRetainInstance(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the injected view fields, as in the view injector's reset, when the fragment is
		// destroyed.
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isPrev) {
		initialize();
		if (bundle.getString("Key_Type") == ScheduleTimerAddFragment
				.getFragmentTag()) {
			scheduleModeName = bundle.getString("before_fragment");
			scheduleType = bundle.getString("before_fragment_type");
			modeId = bundle.getInt("before_fragment_id");
		}

		// Group editing hides the horizontal strip and its header; any other caller shows them
		// again, because the retained fragment may still have them hidden from an earlier visit.
		if (bundle.getString("Key_Type") == BulbControlGroupEditFragment.TAG) {
			mCommonSelectLightHorizontalListHeader.setVisibility(View.GONE);
			mCommconSelectLightHorizontalList.setVisibility(View.GONE);
		} else {
			mCommonSelectLightHorizontalListHeader.setVisibility(View.VISIBLE);
			mCommconSelectLightHorizontalList.setVisibility(View.VISIBLE);
		}

		// Reset mode leaves mCheckedIds and the list untouched; only General mode loads the bulb
		// list with the caller's pre-checked ids.
		if (bundle.getString("Key_Type") == SettingResetFragment
				.getFragmentTag()) {
			mSelectType = SelectType.Reset;

		} else {
			mSelectType = SelectType.General;
			mCheckedIds = bundle.getString(KEY_TO_CHECKED_LIGHTS_ID);
			presenter.getAllBulbList(mCheckedIds);

		}
	};

	@Override
	public void onFragmentVisible(boolean isPrev) {
		if (isPrev == true) {
			// true registers the presenter on the event bus; false unregisters it and ignores any
			// exception from unregister.
			bus.register(presenter);
		} else {
			try {
				bus.unregister(presenter);
			} catch (Exception e) {

			}
		}
	};

	@Override
	public void onFragmentUpdate(Bundle bundle) {

	};

	@Override
	public void onFragmentBackPressed() {
		// Back behaves like the title-bar menu button, asking for confirmation instead of leaving
		// at once.
		onTitleBarMenuClicked();
	};

	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		mTitleBarHelper = titleBarHelper;
		setTitleBar();
	};

	@Override
	public void onTitleBarMenuClicked() {
		// Shows the back-confirmation dialog; the dialog handlers recognise it by this layout id.
		bus.post(new DialogPopupEvent("show_dialog_popup",
				R.layout.dialog_common_select_light_back, "Confirm", "Cancel",
				"Yes", false, false));
	};

	@Override
	public void onTitleBarMenuSlidingEnded() {
	};

	@SuppressWarnings("static-access")
	@Override
	public void onTitleBarAction1Clicked() {
		// Joins the checked ids with commas and no spaces: ids 3, 7 and 12 give "3,7,12", and no
		// checked lights give an empty string.
		ArrayList<CommonLightChildModel> commonSelectLightList = mCommonSelectLightExpandableListAdapter
				.getTrueList();
		mSelectIds = "";
		for (int i = 0; i < commonSelectLightList.size(); i++) {
			if (mSelectIds.equals("")) {
				mSelectIds = String.valueOf(commonSelectLightList.get(i).id);
			} else {
				mSelectIds = mSelectIds + "," + commonSelectLightList.get(i).id;
			}
		}

		if (mSelectType == SelectType.General) {

			Bundle bundle = new Bundle();
			bundle.putString("Key_Type", getFragmentTag());
			bundle.putString("Key_Common_Select_Lights", mSelectIds);
			finish(bundle);

		} else if (mSelectType == SelectType.Reset) {
			// Reset mode does not return anything here; the dialog's right button returns the ids.
			bus.post(new DialogPopupEvent("show_dialog_popup",
					R.layout.dialog_reset_lighting_reset, getResources()
							.getString(R.string.setting_reset_lighting_reset),
					"Cancel", "Ok", true, false));
			// dialogContent is set in onDialogHandleReference, so this text needs that dialog to
			// have been handed back by the time post returns. The text is the checked count
			// followed by the popup string, for example "2" plus that string when two lights are
			// checked.
			dialogContent
					.setText(commonSelectLightList.size()
							+ getResources()
									.getString(
											R.string.setting_reset_lighting_reset_popup));
		}
	};

	@Override
	public void onTitleBarAction2Clicked() {

	};

	@Override
	public void onDialogHandleReference(DialogPopup dialog) {
		dialogPopup = dialog;
		dialogContent = (TextView) dialog
				.findViewById(R.id.dialog_lighting_reset_content);
	}

	@Override
	public void onDialogLeftBtnClicked() {
		// In General mode only the back-confirmation dialog is dismissed; in Reset mode any dialog
		// is dismissed.
		if (mSelectType == SelectType.General) {
			if (dialogPopup.getContentViewId() == R.layout.dialog_common_select_light_back) {
				dialogPopup.dismiss();
			}
		} else if (mSelectType == SelectType.Reset) {
			dialogPopup.dismiss();
		}
	}

	@Override
	public void onDialogRightBtnClicked() {
		if (mSelectType == SelectType.General) {
			if (dialogPopup.getContentViewId() == R.layout.dialog_common_select_light_back) {
				dialogPopup.dismiss();
				finish();
			}
		} else if (mSelectType == SelectType.Reset) {
			// The dialog is dismissed first and the layout id then decides: the back dialog just
			// closes the screen, and the reset dialog returns the ids built by the last title
			// action click.
			dialogPopup.dismiss();
			if (dialogPopup.getContentViewId() == R.layout.dialog_common_select_light_back) {
				finish();
				return;
			}

			Bundle bundle = new Bundle();
			bundle.putString("Key_Type", getFragmentTag());
			bundle.putString("Key_Common_Select_Lights", mSelectIds);
			finish(bundle);
		}
	}

	@Override
	public void onCilckHorizontalItem(CommonLightChildModel commonLightChildModel) {

	}

	@Override
	public void refreshHorizontalList() {
		setHorizontalList();
	}

	@Override
	public void allCheckController(boolean isCheck) {
		mCommonSelectLightAllSelect.setChecked(isCheck);
	}

	@Override
	public void onItemClick(CommonLightChildModel commonLightChildModel,
			boolean isEnable) {

	}

	@Override
	public void onGroupItemClick(int gid, boolean isCheck, boolean isEnable) {

	}

	@Override
	public void enableToastShow(boolean isGroup) {
		// Picks one of two fixed toast messages according to isGroup.
		if (isGroup) {
			Toast.makeText(
					mMainActivity,
					"스케줄에 이미 등록된 조명이 있습니다. 이미 스케줄에 등록된 조명을 해제하고 재설정하세요",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mMainActivity,
					"해당 조명은 이미 스케줄에 등록되어 있습니다. 다른 조명으로 스케줄 설정하세요",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void setAllBulbList(ArrayList<CommonLightGroupModel> allBulbList) {
		// The adapter gets the schedule context along with the managers. Every group is then
		// expanded, the checkbox state is synced, and the strip and count are rebuilt from the
		// checked items.
		mCommonSelectLightExpandableListAdapter = new CommonSelectLightExpandableListAdapter(
				getActivity(), allBulbList, mBLEManager, mDataManager,
				scheduleModeName, scheduleType, modeId);
		mCommonSelectLightExpandableListAdapter.setOnclickItem(this);
		mCommonSelectLightExpandableList
				.setAdapter(mCommonSelectLightExpandableListAdapter);
		for (int i = 0; i < mCommonSelectLightExpandableListAdapter
				.getGroupCount(); i++)
			mCommonSelectLightExpandableList.expandGroup(i);
		mCommonSelectLightExpandableListAdapter.updateCheckBoxSelectedItem();
		setHorizontalList();
	}

	@Override
	public void updateLightAllSelectChecked() {
		mCommonSelectLightAllSelect.setChecked(true);
	}

	@Override
	public void updateLightAllSelectUnchecked() {
		mCommonSelectLightAllSelect.setChecked(false);
	}

	/**
	 * Sets the strip's item spacing from a dimension resource; getDimension returns a float, which
	 * is truncated to whole pixels.
	 */
	private void initialize() {
		mCommconSelectLightHorizontalList
				.setDividerWidth((int) getActivity()
						.getResources()
						.getDimension(
								R.dimen.common_select_light_horizontal_list_item_margin));
	}

	/**
	 * Each call builds a new adapter from the current checked list, so the strip and the count
	 * show exactly that list; three checked lights give the count "3" and three items.
	 * setAllBulbList must have created the expandable adapter first.
	 */
	private void setHorizontalList() {
		CommonSelectLightHorizontalListAdapter mHorizontalListAdapter = new CommonSelectLightHorizontalListAdapter(
				getActivity(), 0,
				mCommonSelectLightExpandableListAdapter.getTrueList());
		mHorizontalListAdapter.setOnClickItem(this);
		mCommonSelectLightCount
				.setText(String
						.valueOf(mCommonSelectLightExpandableListAdapter
								.getTrueList().size()));
		mCommconSelectLightHorizontalList.setAdapter(mHorizontalListAdapter);
	}

	@OnClick(R.id.common_select_light_all_select_check_box)
	public void OnclickAllBtn() {
		// Outside the "Schedule" and "Wakeup" modes, the box's new state is applied to every item.
		if (scheduleModeName != "Schedule" && scheduleModeName != "Wakeup")
			mCommonSelectLightExpandableListAdapter
					.setAllCheck(mCommonSelectLightAllSelect.isChecked());

		else {
			boolean mSetting = false;

			// In those two modes, if any group has isSchedule set, the click is undone by flipping
			// the box back and a toast is shown; the items do not change.
			for (int i = 0; i < mCommonSelectLightExpandableListAdapter
					.getGroupCount(); i++) {

				if (mCommonSelectLightExpandableListAdapter.getGroup(i).isSchedule == true) {
					mSetting = true;
				}
			}

			if (mSetting == false) {
				mCommonSelectLightAllSelect.setEnabled(true);
				mCommonSelectLightExpandableListAdapter
						.setAllCheck(mCommonSelectLightAllSelect.isChecked());
			} else {
				mCommonSelectLightAllSelect.setEnabled(true);
				mCommonSelectLightAllSelect.setChecked(mCommonSelectLightAllSelect.isChecked() ? false : true);
				Toast.makeText(
						mMainActivity,
						"스케줄에 이미 등록된 조명이 있습니다. 이미 스케줄에 등록된 조명을 해제하고 재설정하세요",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reset shows the reset action and title; General shows a wide Apply text action. It reads
	 * mSelectType as it stands when the title bar is set up.
	 */
	private void setTitleBar() {
		if (mSelectType == SelectType.General) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
			mTitleBarHelper
					.showAction1Text(TitleBarHelper.Action1Text.Apply);
			mTitleBarHelper.setTitle(getString(R.string.common_select_light),
					TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
		} else if (mSelectType == SelectType.Reset) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_RESET);
			mTitleBarHelper.setTitle(
					getString(R.string.setting_reset_lighting_reset),
					TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
		}
	}

	/**
	 * Marks each child whose id is in the comma-separated list after spaces are removed, so "1, 4"
	 * marks ids 1 and 4. A null or empty list marks nothing, and the models then go to
	 * setAllBulbList.
	 */
	public void getAllBulbList(String checkedIds) {
		ArrayList<CommonLightGroupModel> arr = getCommonLightGroupModelList();
		if (checkedIds != null && !checkedIds.equals("")) {
			String[] checkedIdList = checkedIds.trim().replace(" ", "")
					.split(",");
			for (CommonLightGroupModel data : arr) {
				for (CommonLightChildModel data2 : data.commonSelectLightChildList) {
					if (Arrays.asList(checkedIdList).contains(
							String.valueOf(data2.id))) {
						data2.isCheck = true;
					}
				}
			}
		}
		setAllBulbList(arr);
	}

	/**
	 * Builds one group per room in mSortedBulbList, in that order, with one child per bulb copying
	 * its id, room id, name, light value, connection state and type; every group starts unchecked.
	 */
	private ArrayList<CommonLightGroupModel> getCommonLightGroupModelList() {
		ArrayList<CommonLightGroupModel> commonLightGroupModelList = new ArrayList<CommonLightGroupModel>();
		for (int i = 0; i < mSortedBulbList.size(); i++) {
			ArrayList<Bulb> bulbList = mSortedBulbList.get(i).getLightList();
			ArrayList<CommonLightChildModel> commonLightChildModelList = new ArrayList<CommonLightChildModel>();
			CommonLightGroupModel commonLightGropuModel = new CommonLightGroupModel();
			for (int j = 0; j < bulbList.size(); j++) {
				Bulb b = bulbList.get(j);
				CommonLightChildModel commonLightChildModel = new CommonLightChildModel();
				commonLightChildModel.id = b.getId();
				commonLightChildModel.gid = b.getRoomId();
				commonLightChildModel.name = b.getName(getActivity());
				commonLightChildModel.dim = b.getLightValue();
				commonLightChildModel.isReachable = b.isConnect();
				commonLightChildModel.type = CommonLightChildModel.LightType
						.getType(b.getTypeId());
				commonLightChildModelList.add(commonLightChildModel);
			}
			commonLightGropuModel.groupId = mSortedBulbList.get(i)
					.getRoomInfo().getId();
			commonLightGropuModel.groupName = mSortedBulbList.get(i)
					.getRoomInfo().getName(getActivity());
			commonLightGropuModel.isCheck = false;
			commonLightGropuModel
					.addCommonSelectLightChildList(commonLightChildModelList);
			commonLightGroupModelList.add(commonLightGropuModel);
		}
		return commonLightGroupModelList;
	}
}
