/*
 * Runs the party mode screen, a ListView of the lights taking part plus a header for the effect
 * and light selection. onCreateView inflates the layout and binds the list, onActivityCreated
 * hands the view to the presenter, and onFragmentChanged gets the activity's managers, builds the
 * header and adapter, then has the presenter load the lights either from the light selector's
 * result or from storage. The presenter answers through updatePartyList and, after a Save,
 * completeSave, which closes the screen. Back and the prev button both go through a confirm
 * dialog, and the presenter is on the bus only while the screen is visible.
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
import com.lge.lightingble.model.ModeSmartPartyModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ModePartyPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.component.mode.ModePartyListAdapter;
import com.lge.lightingble.view.component.mode.ModePartyListHeader;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ModePartyFragment extends BaseFragment implements ModePartyView, FragmentAction, ModePartyListHeader.OnClickBtn {

	/**
	 * Other screens pass this tag as "Key_Type", and onFragmentChanged compares it to pick how the
	 * lights are loaded.
	 */
	private static final String TAG = ModePartyFragment.class.getName();
	MainActivity mMainActivity = null;
	BLEManager mBLEManager = null;
	DataManager mDataManager = null;
	/**
	 * SparseArray keeps its keys sorted, so valueAt in getModeSmartPartyModel walks the modes in
	 * ascending key order.
	 */
	SparseArray<Mode> mModeList = new SparseArray<Mode>();
	/**
	 * Bulbs of the stored mode, kept in step with modeSmartPartyModel.partyList.
	 */
	ArrayList<Bulb> mBulbList =new ArrayList<Bulb>();
	
	/**
	 * First PLAY or CANDLE mode found in mModeList; null if none exists.
	 */
	Mode mCurrentMode;
	
	/*******************************************************************************
	 * 화면 관련 처리 객체 정의
	 *******************************************************************************/
	private ModePartyListHeader mModePartyListHeader = null;
	private ModePartyListAdapter mModePartyListAdapter = null;
	
	
	/**
	 * Set by getModeSmartPartyModel and read by the no-argument updatePartyList.
	 */
	ModeSmartPartyModel modeSmartPartyModel;
	
	/**
	 * Each constant carries a display label in effect.
	 */
	private enum PartyEffect{
		PARTY_EFFECT_BRIGHTNESS	("Brightness"), 
		SHAKE_EFFECT_ON_OFF		("On/Off"), 
		SHAKE_EFFECT_RGB		("RGB");
		
		private String effect;
		
		PartyEffect(String effect) {
	        this.effect = effect;
	    }
	}

	/**
	 * Filled by the Dagger adapter before onActivityCreated calls setView on it.
	 */
	@Inject
	public ModePartyPresenter presenter;

	@InjectView(R.id.mode_party_light_list)
	public ListView mModePartyLightList;
    
    /**
     * Handed in by onDialogHandleReference; both dialog button handlers read its content view id,
     * so it must be set before a button is clicked.
     */
    private DialogPopup dialogPopup = null;
    
    
	public static String getFragmentTag() {
		return TAG;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout id is the one AppApplication.getSelectedThemeView returns from the
		// two party layouts.
		View view = (View) inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_party,
				R.layout.fragment_mode_party_bk), container, false);
		// Binds mModePartyLightList, which initialize needs for its header and adapter.
		ButterKnife.inject(this, view);
		// A new list view needs its own header and adapter.
		mModePartyListHeader = null;
		mModePartyListAdapter = null;
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.setView(this);
		// Retaining the instance keeps the fragment's fields; the header and adapter are rebuilt
		// for each new view, and initialize() does not add a second list header.
		setRetainInstance(true);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets mModePartyLightList back to null through the view injector's reset.
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
		// The host must be a MainActivity, or this cast throws ClassCastException.
		mMainActivity = (MainActivity) getActivity();
		mBLEManager = mMainActivity.getBLEManager();
		mDataManager = mMainActivity.getDataManager();
		
		// Control gets the activity and managers before any lookup through it, such as
		// getModeBulbList and getBulb.
		Control.init(mMainActivity, mBLEManager, mDataManager);

		// The header and adapter must exist before the presenter calls updatePartyList.
		initialize();

		// Returning from the light selector replaces the lights with the user's choice; the screen
		// opened from the mode screen shows the stored ones.
		if (CommonSelectLightFragment.getFragmentTag().equals(bundle.getString("Key_Type"))) {
			// The selected lights are stored first so the following getPartyList sees them; a
			// "Key_Type" that matches neither tag loads nothing and the list keeps its old rows.
			presenter.saveSelectedLights(bundle.getString("Key_Common_Select_Lights"));
			presenter.getPartyList();
		} else if (ModeFragment.getFragmentTag().equals(bundle.getString("Key_Type"))) {
			presenter.getPartyListFromDb();
		}
	}
	
	@Override
	public void onFragmentVisible(boolean isVisible) {
		// Fragment가 사용자에게 보여지면 bus를 등록하고 사용자에게 보이지 않아지면 bus 등록을 해지한다.
		if (isVisible) {
			// Events reach the presenter only while this screen is shown.
			bus.register(presenter);
		} else {
			// Any exception from unregister is ignored, so hiding the screen cannot fail here.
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
		// Back does not leave at once; it shows the same confirm dialog as the prev button.
		onTitleBarMenuClicked();
	}
	
/*******************************************************************************
 * TitleBarHelper 관련 처리
 *******************************************************************************/
    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
    	titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
		titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
		titleBarHelper.setTitle(getString(R.string.mode_party_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

	@Override
	public void onTitleBarMenuClicked() {
		// The dialog's answer comes back through onDialogLeftBtnClicked and
		// onDialogRightBtnClicked, which match it by the dialog_mode_back layout id.
		bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_mode_back,
				"Confirm", "Cancel",
				"Yes", false, false));
	}
	
	@Override
	public void onTitleBarMenuSlidingEnded() {
	}

	@Override
	public void onTitleBarAction1Clicked() {
		// The screen closes in completeSave, once the lights and effect are stored.
		presenter.savePartyListToDb();
	}

	@Override
	public void onTitleBarAction2Clicked() {
	}
    
    
    
/*******************************************************************************
 * DialogPopup 관련 처리
 *******************************************************************************/
	@Override
	public void onDialogHandleReference(DialogPopup dialog) {
        this.dialogPopup = dialog;
    }
	
	@Override
    public void onDialogLeftBtnClicked() {
        // Only the back-confirm dialog is handled; the left button just closes it and the user
        // stays on the screen.
        if (dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            dialogPopup.dismiss();
        }
    }
	
    @Override
    public void onDialogRightBtnClicked() {
        if (dialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
        	// Closes the dialog first, then the screen, without calling the presenter's save.
        	dialogPopup.dismiss();
        	finish();
        }
        
    }
	
/*******************************************************************************
 * ModePartyListHeader listener 관련 처리
 *******************************************************************************/
    @Override
    public void selectEffect(ModeSmartPartyModel.PartyType effectType) {
    	// The effect travels as its ordinal, so reordering the PartyType constants changes the
    	// value the presenter stores.
    	presenter.saveEffect(effectType.ordinal());
    }

	@Override
	public void onClickSelectBtn() {
		// When the selector returns, onFragmentChanged receives its tag as "Key_Type" and the
		// chosen lights.
		presenter.showCommonSelectLightFragment();
	}
	
    
/*******************************************************************************
 * 화면 Update 관련 처리
 *******************************************************************************/
	@Override
	public void updatePartyList(ModeSmartPartyModel modeSmartPartyModel) {
		// Needs initialize to have run; for a list of three lights the adapter shows three rows
		// and the header count reads 3.
		mModePartyListAdapter.refresh(modeSmartPartyModel.partyList);
		mModePartyListHeader.setModePartyEffrctType(modeSmartPartyModel.effect);
		mModePartyListHeader.setModePartySelectLightCount(modeSmartPartyModel.partyList.size());
	}
	
	/**
	 * Same refresh as above, but from the modeSmartPartyModel field built by
	 * getModeSmartPartyModel.
	 */
	public void updatePartyList() {
		mModePartyListAdapter.refresh(modeSmartPartyModel.partyList);
		mModePartyListHeader.setModePartyEffrctType(modeSmartPartyModel.effect);
		mModePartyListHeader.setModePartySelectLightCount(modeSmartPartyModel.partyList.size());
		
		mModePartyListHeader.getModePartyEffectTypeOrdinal();
	}
	
	@Override
	public void completeSave() {
		// Called by the presenter once savePartyListToDb has finished.
		finish();
	}
	
/*******************************************************************************
 * Module private 함수 define
 *******************************************************************************/
	private void initialize() {
		// Header and adapter are created once per list view; the null checks stop a second header
		// being added on each fragment change.
		if (mModePartyListHeader == null) {
			mModePartyListHeader = new ModePartyListHeader(getActivity());
			mModePartyListHeader.setOnClickBtn(this);
			// Added before setAdapter below, since ListView on older Android versions rejects a
			// header added after an adapter is set.
			mModePartyLightList.addHeaderView(mModePartyListHeader.ModePartyListHeader());
			mModePartyListHeader.startAnimation();
		}
		
		if (mModePartyListAdapter == null) {
			// Starts empty; rows arrive only through refresh in updatePartyList.
			mModePartyListAdapter = new ModePartyListAdapter(getActivity(), 0, new ArrayList<CommonLightChildModel>());
			mModePartyLightList.setAdapter(mModePartyListAdapter);
		}
	}
	
	/**
	 * Builds the model from the stored mode, and also sets mCurrentMode and appends to mBulbList.
	 */
	private ModeSmartPartyModel getModeSmartPartyModel() {
		modeSmartPartyModel = new ModeSmartPartyModel();
		
		Mode targetMode = null;

		// Takes the first PLAY or CANDLE mode by key: with CANDLE at key 2 and PLAY at key 5, the
		// CANDLE mode wins; with neither, targetMode stays null for getModeBulbList.
		for (int i = 0; i < mModeList.size(); i++) {
			Mode mode = mModeList.valueAt(i);
			if (mode.getModeType() == ModeType.PLAY || mode.getModeType() == ModeType.CANDLE){
				targetMode = mode;
				break;
			}
		}

		mCurrentMode = targetMode;
		ArrayList<Integer> bulbIdList = Control.getModeBulbList(targetMode);

		ArrayList<CommonLightChildModel> childModelList = new ArrayList<CommonLightChildModel>();

		
		// Each bulb id yields one row and one Bulb in mBulbList, added in the same order, so index
		// i in the rows matches the bulb appended in that pass.
		for (int i = 0; i < bulbIdList.size(); i++) {
			CommonLightChildModel childModel = new CommonLightChildModel();
			Bulb bulb = Control.getBulb(bulbIdList.get(i));
			{
				childModel.id = bulb.getId();
				childModel.name = bulb.getName(getActivity());
				childModel.version = bulb.getVersion();
				childModel.dim = bulb.getLightValue();
				childModel.isReachable = bulb.isConnect();
				childModel.type = CommonLightChildModel.LightType.getType(bulb
						.getTypeId());
				childModelList.add(childModel);
				mBulbList.add(bulb);
			}
		}
		
		// Only the exact stored string "TRUE" selects OnOff; any other value gives Brightness.
		if (SharedPreferencesUtil.get(SharedPreferencesUtil.Cmd.PARTY_EFFECT_ONOFF_SET).equals("TRUE")) {
			modeSmartPartyModel.effect = ModeSmartPartyModel.PartyType.OnOff;
		} else {
			modeSmartPartyModel.effect = ModeSmartPartyModel.PartyType.Brightness;
		}
		
		modeSmartPartyModel.partyList = childModelList;

		return modeSmartPartyModel;
	}

	
}
