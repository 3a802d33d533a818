/*
 * Shows the first step of device registration: a start button and a title bar whose look depends
 * on whether a gateway is already registered. During title bar setup, the fragment keeps the
 * helper and asks the presenter to check registration, and showTitleBar builds the bar from the
 * answer. Tapping start asks the presenter to check Wi-Fi. The view methods it can answer with are
 * showNextStepFragment, which dismisses any held popup and posts a navigation event, and
 * showDialogWifiIsNotConnected, which posts a dialog event. The presenter is on the bus only while
 * the screen is visible.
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
import com.lge.lightingble.presenter.RegistrationConnectDevicePresenter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * @Class Name : RegistrationConnectDeviceFragment
 *
 */
public class RegistrationConnectDeviceFragment extends BaseFragment implements FragmentAction, RegistrationConnectDeviceView {
	public static final String TAG = RegistrationConnectDeviceFragment.class.getName();

	/**
	 * Set by onDialogHandleReference so that showNextStepFragment can dismiss the popup; it stays
	 * null until a dialog is handed over.
	 */
	private DialogPopup dialogPopup;
	/**
	 * Set in onTitleBarSetupUi. showTitleBar uses it, so that method only works after setup has
	 * run.
	 */
	private TitleBarHelper titleBarHelper;

	@Inject public RegistrationConnectDevicePresenter presenter;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_registration_connect_device, R.layout.fragment_registration_connect_device_bk), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.setView(this);
		setRetainInstance(true);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}

	@OnClick(R.id.registration_connect_device_start_bt) public void onConnectDeviceStartClicked() {
		presenter.checkWifiIsConnectedInGateway();
	}

	@Override public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
		initialize();
	}

	/** FragmentAction :: onFragmentVisible */
	@Override public void onFragmentVisible(boolean visible) {
		if (visible) {
			bus.register(presenter);
		} else {
			// As in the shake screen, unregistering a presenter that was never registered is
			// caught here.
			try {
				bus.unregister(presenter);
			} catch (IllegalArgumentException e) {
				// not registered
			}
		}
	}

	@Override public void onFragmentUpdate(Bundle bundle) {
	}

	@Override public void onFragmentBackPressed() {
		// Back closes this step, unlike the menu button, which posts a sliding-menu event instead.
		finish();
	}

	@Override public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		this.titleBarHelper = titleBarHelper;
		// The helper is stored before the check because the answer is applied through
		// showTitleBar, which reads this field.
		presenter.checkGatewayRegistered();
	}

	@Override public void onTitleBarMenuClicked() {
		// Posts to the bus rather than acting here, so whichever subscriber handles this event
		// opens the sliding menu.
		bus.post(new TitleBarMenuEvent("show_sliding_menu"));
	}

	@Override public void onTitleBarMenuSlidingEnded() {

	}

	@Override public void onTitleBarAction1Clicked() {
	}

	@Override public void onTitleBarAction2Clicked() {
	}

	/** FragmentAction :: onDialogHandleReference (DialogPopup) */
	@Override public void onDialogHandleReference(DialogPopup dialogPopup) {
		this.dialogPopup = dialogPopup;
	}

	@Override public void onDialogLeftBtnClicked() {
	}

	@Override public void onDialogRightBtnClicked() {
	}

	/** init */
	private void initialize() {
	}

	private void dialogPopupDismiss() {
		if (dialogPopup != null) {
			dialogPopup.dismiss();
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	// RegistrationConnectDeviceView
	/////////////////////////////////////////////////////////////////////////////////

	@Override public void showTitleBar(boolean gatewayRegistered) {
		// The menu button is shown only when a gateway is already registered; otherwise the bar
		// holds just the centered title.
		if (gatewayRegistered) {
			titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
		}

		titleBarHelper.setTitle(getString(R.string.registration_connect_device_title), TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
	}

	@Override public void showNextStepFragment() {
		// Dismisses a popup that was handed over and is still open before navigating away.
		dialogPopupDismiss();
		bus.post(new NavigatorEvent("show_registration_searching_gateway_view"));
	}

	@Override public void showDialogWifiIsNotConnected() {
		// Requests the Wi-Fi popup over the bus with its layout and the text OK; it returns at
		// once and does not wait for the user.
		bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_registration_connect_device, null, "OK", null, true, false));
	}
}
