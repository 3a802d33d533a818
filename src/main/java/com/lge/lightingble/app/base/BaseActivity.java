package com.lge.lightingble.app.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.env.BuildConfig;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.helper.DialogPopupHelper;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.FragmentHelper;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.ToastPopup;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseActivity extends FragmentActivity {

	@Inject
	protected Bus bus;
	@Inject
	protected Model model;

	protected ToastPopup toast;

	/**
	 * Set up by the activity once its content view is set; the popup events below use them.
	 */
	protected DialogPopupHelper dialogPopupHelper;
	protected ProgressDialog progressDialog;
	protected View progressBar;
	protected FragmentHelper fragmentHelper;
	protected TitleBarHelper titleBarHelper;

	/**
	 * The fragment whose onFragmentVisible(true) ran last, so visibility calls stay paired.
	 */
	private FragmentAction visibleFragment;

	/**
	 * A top fragment whose view did not exist yet when it was shown; set up in onPostResume.
	 */
	private Fragment pendingTop;
	private Bundle pendingArgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before bus.register, since bus stays null until AppApplication.inject
		// fills it.
		injectDependencies();
		injectViews();
		
		bus.register(this);

		toast = new ToastPopup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so a destroyed activity no longer receives bus
		// events.
		bus.unregister(this);
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		if (pendingTop != null) {
			Fragment top = pendingTop;
			pendingTop = null;
			onFragmentStackChanged(top, pendingArgs, false);
		}
	}

	/**
	 * Sets up the title bar and hands the bundle to the new top fragment, once its view exists.
	 * The activities' FragmentStack.Callback.
	 */
	public void onFragmentStackChanged(Fragment top, Bundle args, boolean popped) {
		if (top.getView() == null) {
			pendingTop = top;
			pendingArgs = args;
			return;
		}
		FragmentAction action = (FragmentAction) top;
		titleBarHelper.resetAllUi();
		action.onTitleBarSetupUi(titleBarHelper);
		action.onFragmentChanged(args != null ? args : new Bundle(), popped);
		visibleFragment = action;
		action.onFragmentVisible(true);
	}

	public void onFragmentHidden(Fragment fragment) {
		if (fragment == pendingTop) {
			pendingTop = null;
		}
		if (fragment == visibleFragment) {
			visibleFragment = null;
			((FragmentAction) fragment).onFragmentVisible(false);
		}
	}

	/**
	 * The activities' TitleBarHelper.Callback: the title bar's buttons go to the screen on top.
	 */
	public void onTitleBarMenuClicked() {
		fragmentHelper.getActiveFragment().onTitleBarMenuClicked();
	}

	public void onTitleBarAction1Clicked() {
		fragmentHelper.getActiveFragment().onTitleBarAction1Clicked();
	}

	public void onTitleBarAction2Clicked() {
		fragmentHelper.getActiveFragment().onTitleBarAction2Clicked();
	}

	private void injectDependencies() {
		AppApplication application = (AppApplication) getApplication();
		application.inject(this);
	}

	private void injectViews() {
		ButterKnife.inject(this);
	}

	/**
	 * Hands back a copy of the shared return bundle and clears it, so it is delivered once; null
	 * when none was set.
	 */
	protected Bundle getBundle() {
		AppApplication app = (AppApplication) getApplication();
		Bundle bundle = app.getFragmentReturnBundle();
		Bundle retBundle = null;
		if (bundle != null) {
			retBundle = new Bundle();
			retBundle.putAll(bundle);
			app.setFragmentReturnBundle(null);
		}
		return retBundle;
	}

	/**
	 * The popup events are shown by the activity on top. Otto finds @Subscribe methods only on the
	 * registered class itself, so each activity subscribes and hands the event on to these.
	 */
	protected void showDialogPopup(DialogPopupEvent event, DialogPopupHelper.Callback callback) {
		if (isFinishing()) {
			return;
		}
		dialogPopupHelper.show(event.getDialogType(), event.getContentLayout(), event.getTitle(),
				event.getLeftBtnName(), event.getRightBtnName(), event.getAutoDismiss(),
				event.getCancelable(), callback);
	}

	protected void showProgressPopup(ProgressPopupEvent event) {
		if (isFinishing()) {
			return;
		}
		switch (event.getType()) {
			case ProgressPopupEvent.SHOW_PROGRESS_DIALOG:
				hideProgress();
				progressDialog = ProgressDialog.show(this, null, event.getMessage(), true, false);
				break;
			case ProgressPopupEvent.HIDE_PROGRESS_DIALOG:
				hideProgress();
				break;
			case ProgressPopupEvent.SHOW_PROGRESS_BAR:
				progressBar.setVisibility(View.VISIBLE);
				break;
			case ProgressPopupEvent.HIDE_PROGRESS_BAR:
				progressBar.setVisibility(View.GONE);
				break;
		}
	}

	protected void showToastPopup(ToastPopupEvent event) {
		if (isFinishing()) {
			return;
		}
		if (ToastPopupEvent.SHOW_TOAST_POPUP.equals(event.getType()) || BuildConfig.SHOW_DEBUG_TOAST) {
			toast.show(event.getMessage());
		}
	}

	protected void hideProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
