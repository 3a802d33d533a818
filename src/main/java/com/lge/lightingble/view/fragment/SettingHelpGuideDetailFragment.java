/*
 * Shows a swipeable pager of help pages for one of four topics in the settings help guide. The
 * topic arrives as a string under Key_Type in the bundle passed to onFragmentChanged, which stores
 * it in mPageType, installs the matching pager adapter and retitles the title bar.
 * onTitleBarSetupUi has to run before onFragmentChanged, because setTitleBar uses the helper it
 * saves. The pager field must already be bound by onCreateView. Back presses and the title bar's
 * previous button both close the fragment through finish.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter;
import com.lge.lightingble.view.component.setting.SettingHelpControlPagerAdapter;
import com.lge.lightingble.view.component.setting.SettingHelpModePagerAdapter;
import com.lge.lightingble.view.component.setting.SettingHelpRegistrationPagerAdapter;
import com.lge.lightingble.view.component.setting.SettingHelpSchedulePagerAdapter;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class SettingHelpGuideDetailFragment extends BaseFragment implements SettingHelpGuideDetailView, FragmentAction {
	private static final String TAG = SettingHelpGuideDetailFragment.class.getName();

	public static String getFragmentTag() {
		return TAG;
	}

    /**
     * Topics the detail screen can show; the sender passes the constant's name, such as Control,
     * and onFragmentChanged matches it through toString.
     */
    public enum PageType {
        Registration,
        Control,
        Schedule,
        Mode,
    }

    /**
     * Filled by the inject adapter; onActivityCreated attaches this fragment to it as its view.
     */
    @Inject	SettingHelpGuideDetailPresenter presenter;
	@InjectView(R.id.help_guide_pager) ViewPager mHelpGuidePager;
	
	/**
	 * Starts as Registration and keeps its last value whenever Key_Type is missing or matches no
	 * topic.
	 */
	PageType mPageType = PageType.Registration;
	/**
	 * Null until onTitleBarSetupUi saves the helper.
	 */
	TitleBarHelper mTitleBarHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate( R.layout.fragment_setting_help_guide_detail, container, false);
		// Binds mHelpGuidePager from the inflated view; initialize relies on it.
		ButterKnife.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.setView( this);
		// A retained instance keeps mPageType across configuration changes.
		setRetainInstance(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the pager reference bound in onCreateView.
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isSlidingMenuShowing) {
		// The bundle must be non-null. Example: Key_Type "Schedule" fails the first two
		// comparisons and sets Schedule. A missing key gives null, which equals no name, so
		// mPageType is left unchanged.
		if (PageType.Registration.toString().equals(bundle.getString("Key_Type"))) {
			mPageType = PageType.Registration;
		} else if (PageType.Control.toString().equals(bundle.getString("Key_Type"))) {
			mPageType = PageType.Control;
		} else if (PageType.Schedule.toString().equals(bundle.getString("Key_Type"))) {
			mPageType = PageType.Schedule;
		} else if (PageType.Mode.toString().equals(bundle.getString("Key_Type"))) {
			mPageType = PageType.Mode;
		}

		// Runs after the topic is chosen so that the adapter matches it.
		initialize();
		// The title bar was set up before the type was known, so its title follows it here.
		setTitleBar();
	}
	
	@Override
	public void onFragmentVisible(boolean isVisible) {
		// The presenter receives bus events only while the fragment is visible.
		if (isVisible) {
			bus.register(presenter);
		} else {
			// Any exception from unregistering is dropped, so hiding the fragment never fails.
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
		// Treated like the previous button, which finishes the fragment.
		onTitleBarMenuClicked();		
	}
	
	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		mTitleBarHelper = titleBarHelper;
		setTitleBar();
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
		
	}

	@Override
	public void onDialogLeftBtnClicked() {
		
	}

	@Override
	public void onDialogRightBtnClicked() {

	}

	/**
	 * Each call builds a fresh adapter for the current topic and replaces the pager's pages, then
	 * sets a listener that only logs the selected index.
	 */
	private void initialize() {
		if ( mPageType == PageType.Registration) {
			SettingHelpRegistrationPagerAdapter imagePagerAdapter = new SettingHelpRegistrationPagerAdapter( getActivity());
			mHelpGuidePager.setAdapter( imagePagerAdapter);
		}
		else if ( mPageType == PageType.Control) {
			SettingHelpControlPagerAdapter imagePagerAdapter = new SettingHelpControlPagerAdapter( getActivity());
			mHelpGuidePager.setAdapter( imagePagerAdapter);
		}
		else if ( mPageType == PageType.Schedule) {
			SettingHelpSchedulePagerAdapter imagePagerAdapter = new SettingHelpSchedulePagerAdapter( getActivity());
			mHelpGuidePager.setAdapter( imagePagerAdapter);			
		}
		else if ( mPageType == PageType.Mode) {
			SettingHelpModePagerAdapter imagePagerAdapter = new SettingHelpModePagerAdapter( getActivity());
			mHelpGuidePager.setAdapter( imagePagerAdapter);				
		}
		
		// Replaces any listener set by an earlier call.
		mHelpGuidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			@Override
			public void onPageSelected(int position) {
				Log.i("", "jdoe - position : " + position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	/**
	 * Every topic shows the previous-button menu with a left-aligned title; only the title string
	 * differs. Needs mTitleBarHelper to be set.
	 */
	private void setTitleBar() {
		if ( mPageType == PageType.Registration) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.setTitle(getString(R.string.setting_help_guide_registration), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
		} else if ( mPageType == PageType.Control) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.setTitle(getString(R.string.setting_help_guide_control), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);			
		} else if ( mPageType == PageType.Schedule) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.setTitle(getString(R.string.setting_help_guide_schedule), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
		} else if ( mPageType == PageType.Mode) {
			mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
			mTitleBarHelper.setTitle(getString(R.string.setting_help_guide_mode), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);			
		}
	}
}
