package com.lge.lightingble.app.base;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.view.util.ToastPopup;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public abstract class BaseActivity extends FragmentActivity {

	@Inject
	protected Bus bus;
	@Inject
	protected Model model;

	protected ToastPopup toast;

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
}
