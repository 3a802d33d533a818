/*
 * Shows the help guide's topic list with one button per topic, using the layout variant for the
 * current theme. Each button handler puts its PageType name under Key_Type in a Bundle and posts a
 * NavigatorEvent asking for the detail screen, which reads that key in its onFragmentChanged. The
 * presenter is registered on the bus only while the fragment is visible. The title bar's menu
 * button posts a request to open the sliding menu, while back presses finish the fragment.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SettingHelpGuidePresenter;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class SettingHelpGuideFragment extends BaseFragment implements SettingHelpGuideView, FragmentAction {
	private static final String TAG = SettingHelpGuideFragment.class.getName();

	public static String getFragmentTag() {
		return TAG;
	}	
	
	@Inject	SettingHelpGuidePresenter presenter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Whichever layout the theme selects must contain all four button ids, since the view
		// injector requires each one.
		View view = inflater.inflate( AppApplication.getSelectedThemeView(R.layout.fragment_setting_help_guide, R.layout.fragment_setting_help_guide_bk), container, false);
		ButterKnife.inject(this, view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.setView( this);
		// Retains this fragment instance across configuration changes.
		setRetainInstance(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isSlidingMenuShowing) {
		initialize();
	}
	
	@Override
	public void onFragmentVisible(boolean isVisible) {
		if (isVisible) {
			bus.register(presenter);
		} else {
			// Any exception from unregistering is ignored.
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
		// The menu icon here leads to onTitleBarMenuClicked and the sliding menu, unlike the
		// detail screen's previous button, which finishes.
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
		titleBarHelper.setTitle(getString(R.string.setting_help_guide_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
	}
	
	@Override
	public void onTitleBarMenuClicked() {
		// Posts a request to show the sliding menu rather than acting on it directly.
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
		
	}

	@Override
	public void onDialogLeftBtnClicked() {
		
	}

	@Override
	public void onDialogRightBtnClicked() {

	}

	private void initialize() {


	}
	
	@OnClick(R.id.setting_help_guide_registration_btn)
	public void onRegistrationBtn() {
		Bundle data = new Bundle();
		// toString gives the constant's name, here Registration, which the detail fragment
		// compares against its PageType names to pick the topic.
		data.putString("Key_Type", SettingHelpGuideDetailFragment.PageType.Registration.toString());
		// The event name selects the detail screen, and the detail fragment reads Key_Type from
		// the bundle it receives in onFragmentChanged.
		bus.post(new NavigatorEvent("show_setting_help_guide_detail", data));
	}
	
	@OnClick(R.id.setting_help_guide_control_btn)
	public void onControlBtn() {
		Bundle data = new Bundle();
		data.putString("Key_Type", SettingHelpGuideDetailFragment.PageType.Control.toString());
		// Same flow as onRegistrationBtn, with Control as the topic.
		bus.post(new NavigatorEvent("show_setting_help_guide_detail", data));
	}
	
	@OnClick(R.id.setting_help_guide_schedule_btn)
	public void onScheduleBtn() {
		Bundle data = new Bundle();
		data.putString("Key_Type", SettingHelpGuideDetailFragment.PageType.Schedule.toString());
		// Same flow as onRegistrationBtn, with Schedule as the topic.
		bus.post(new NavigatorEvent("show_setting_help_guide_detail", data));
	}
	
	@OnClick(R.id.setting_help_guide_mode_btn)
	public void onModeBtn() {
		Bundle data = new Bundle();
		data.putString("Key_Type", SettingHelpGuideDetailFragment.PageType.Mode.toString());
		// Same flow as onRegistrationBtn, with Mode as the topic.
		bus.post(new NavigatorEvent("show_setting_help_guide_detail", data));
	}
}
