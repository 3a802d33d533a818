package com.lge.lightingble.app.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.Model;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base of the app's services: injects the shared bus and model and keeps the service registered
 * on the bus while it lives, so its @Subscribe methods receive events.
 */
public abstract class BaseService extends Service {

	@Inject
	protected Bus bus;
	@Inject
	protected Model model;

	@Override
	public void onCreate() {
		super.onCreate();
		((AppApplication) getApplication()).inject(this);
		// Registration comes after injection, since bus is null until inject has run.
		bus.register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops events reaching a destroyed service and drops the bus's reference to
		// it.
		bus.unregister(this);
	}

	/**
	 * Services are started, not bound, unless a subclass says otherwise.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
