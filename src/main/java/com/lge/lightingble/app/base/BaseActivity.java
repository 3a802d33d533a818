/*
 * Base class for activities that takes the shared Bus and Model by injection, subscribes itself to
 * the bus for its lifetime, and shows the dialog, progress and toast popups that events ask for.
 * onCreate injects fields before registering so the bus is set, binds views with ButterKnife, and
 * builds the toast last. Subclasses must set dialogPopupHelper and progressBar before the matching
 * events arrive.
 */
package com.lge.lightingble.app.base;

import android.app.ProgressDialog;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before bus.register below; until injection runs, bus is null.
		injectDependencies();
		injectViews();
		
		bus.register(this);

		toast = new ToastPopup(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so a destroyed activity gets no more events.
		bus.unregister(this);
	}

	private void injectDependencies() {
		AppApplication application = (AppApplication) getApplication();
		application.inject(this);
	}

	private void injectViews() {
		ButterKnife.inject(this);
	}

	/**
	 * Returns a copy of the bundle left on the application and clears it, so each bundle is read
	 * once; null when none is waiting.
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
		// A finishing activity shows nothing; the same check guards the other popup methods.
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
				// Dismisses any open dialog first so a second show event does not leave the
				// earlier one on screen.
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
		// Only the SHOW_TOAST_POPUP type is shown, unless the debug flag turns on toasts of every
		// type.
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
