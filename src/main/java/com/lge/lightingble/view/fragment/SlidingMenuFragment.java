/*
 * The sliding side menu screen: it shows a user name and turns each menu button into a presenter
 * call. Sign-out works as a sequence of steps. The user button posts a bus event to show the
 * sign-out dialog, and the dialog's right button dismisses it, sets signOut and asks for the menu
 * to hide. When the menu's slide ends, presenter.doSignOut runs. The presenter receives this
 * fragment in onActivityCreated and writes back through updateUserName.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.SlidingMenuPresenter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class SlidingMenuFragment extends BaseFragment implements FragmentAction, SlidingMenuView {
	private final static String TAG = SlidingMenuFragment.class.getName();
	
	/**
	 * Filled by the view injector during onCreateView and set back to null in onDestroy.
	 */
	@InjectView(R.id.sliding_menu_user_name_tv)
	TextView userNameTv;
	
	/**
	 * Filled by the injection adapter's injectMembers; every button handler and the sign-out step
	 * depend on it.
	 */
	@Inject SlidingMenuPresenter presenter;
	
	/**
	 * Null until onDialogHandleReference runs; both dialog button handlers read it without a null
	 * check.
	 */
	private DialogPopup mDialogPopup = null;
		
	/**
	 * Set only by the sign-out dialog's right button and consumed once in
	 * onTitleBarMenuSlidingEnded.
	 */
	private boolean signOut;
	
	public static SlidingMenuFragment newInstance() {
		return new SlidingMenuFragment();
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);   
    }

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both the normal and the _bk layout ids are passed, and AppApplication picks which one to
        // inflate for the selected theme; both must hold every id the view injector requires.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(
				R.layout.fragment_sliding_menu, R.layout.fragment_sliding_menu_bk), container, false);
        ButterKnife.inject(this, view);
        return view;
    }
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// After this call the presenter can reach the fragment, for example to call
		// updateUserName.
		presenter.setView(this);
        // A retained instance survives configuration changes, so signOut, mDialogPopup and
        // presenter stay with the same object.
        setRetainInstance(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulls userNameTv, so a later updateUserName call would have no text view to write to.
		ButterKnife.reset(this);
	}

	@Override
	public void onFragmentChanged(Bundle bundle, boolean isReset) {
	}
	
	@Override
	public void onFragmentVisible(boolean isFirstVisible) {
	}
	
	@Override
	public void onFragmentUpdate(Bundle bundle) {
	}
	
	@Override
	public void onFragmentBackPressed() {
	}

	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBar) {
	}
	
	@Override
	public void onTitleBarMenuClicked() {		
	}

	@Override
	public void onTitleBarMenuSlidingEnded() {
		// Signing out waits until the close animation ends; the flag is cleared so later slide
		// ends do not sign out again.
		if(signOut) {
			signOut = false;
			presenter.doSignOut();
		}
	}
	
	@Override
	public void onTitleBarAction1Clicked() {}

	@Override
	public void onTitleBarAction2Clicked() {}

	// Keeps the shown dialog so the button callbacks can check and dismiss it.
	@Override
	public void onDialogHandleReference(DialogPopup popup) {
		mDialogPopup = popup;
    }
	
	@Override
	public void onDialogLeftBtnClicked() {
		// Other dialogs that reach this fragment are left open; only the sign-out layout is
		// dismissed here.
		if(mDialogPopup.getContentViewId() == R.layout.dialog_sliding_menu_sign_out) {
			mDialogPopup.dismiss();
		} 
	}

	@Override
	public void onDialogRightBtnClicked() {
		if(mDialogPopup.getContentViewId() == R.layout.dialog_sliding_menu_sign_out) {
			mDialogPopup.dismiss();
			signOut = true;
			// Hiding the menu leads on to onTitleBarMenuSlidingEnded, where the sign-out actually
			// happens.
			bus.post(new TitleBarMenuEvent("hide_sliding_menu"));
		} 
	}
	
	@OnClick(R.id.sliding_menu_user_sign_bt)
	public void onUserSignClicked() {
		// Asks for the sign-out dialog through the bus with its texts and two false flags; the
		// shown dialog comes back through onDialogHandleReference.
		bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_sliding_menu_sign_out,
				"Sign out", "No", "Yes", false, false));
	}
	
	/**
	 * This and each later click handler forward to a single presenter show method; the fragment
	 * itself opens no screen.
	 */
	@OnClick(R.id.sliding_menu_favorite_bt)
	public void onFavoriteClicked() {
		presenter.showFavoriteView();
	}	
	
	@OnClick(R.id.sliding_menu_favorite_set_bt)
	public void onFavpriteSetClicked() {
		presenter.showFavoriteSettingView();
	}
	
	@OnClick(R.id.sliding_menu_smart_lighting_bulb_register_bt)
	public void onSmartLightingBulbRegisterClicked() {
		presenter.showBulbRegisterView();
	}
	
	@OnClick(R.id.sliding_menu_smart_lighting_bulb_control_bt)
	public void onSmartLightingBulbControlClicked() {
		presenter.showBulbControlView();
	}
	
	@OnClick(R.id.sliding_menu_smart_lighting_Schedule_timer_bt)
	public void onSmartLightingScheduleClicked() {
		presenter.showScheduleTimerView();
	}
	
	@OnClick(R.id.sliding_menu_smart_lighting_mode_bt)
	public void onSmartLightingModeClicked() {
		presenter.showModeView();
	}
	
	@OnClick(R.id.sliding_menu_widget_setting_bt)
	public void onWidgetSettingClicked() {
		presenter.showWidgetSettingView();
	}
	
	@OnClick(R.id.sliding_menu_vertion_infomation_bt)
	public void onVersionInfomationClicked() {
		presenter.showVersionInfomationView();
	}
	
	@OnClick(R.id.sliding_menu_reset_bt)
	public void onResetClicked() {
		presenter.showResetView();
	}
	
	@OnClick(R.id.sliding_menu_help_guide_bt)
	public void onHelpGuideClicked() {
		presenter.showHelpGuideView();
	}
	
	@OnClick(R.id.sliding_menu_skin_bt)
	public void onSkinSettingClicked() {
		presenter.showSkinSettingView();
	}
	
	@OnClick(R.id.sliding_menu_gateway_select)
	public void onGatewaySelectClicked() {
		presenter.showGatewaySelectView();
	}
	
	@Override
	public void updateUserName(String userName) {
		// The presenter calls this; it depends on the view having been bound and not yet reset.
		userNameTv.setText(userName);
	}
}
