package com.lge.lightingble.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.view.event.BackPressedEvent;
import com.squareup.otto.Bus;

import javax.inject.Inject;

/**
 * Base of every screen fragment: injects the shared bus and model, and closes the fragment by
 * handing an optional result back to the fragment below it.
 */
public abstract class BaseFragment extends Fragment {

	@Inject
	protected Bus bus;
	@Inject
	protected Model model;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must be done before a subclass's onCreate goes on, since some use bus at once.
		((AppApplication) getActivity().getApplication()).inject(this);
	}

	/**
	 * Closes this fragment without a result.
	 */
	public void finish() {
		finish(null);
	}

	/**
	 * Stores the result for the fragment below and asks the activity to pop the stack; the
	 * activity reads the result back with BaseActivity.getBundle().
	 */
	public void finish(Bundle result) {
		((AppApplication) getActivity().getApplication()).setFragmentReturnBundle(result);
		// The result is stored before posting, because Otto delivers the event during this call
		// and the activity may read the result at once.
		bus.post(new BackPressedEvent(BackPressedEvent.SHOW_BACK_STACK_FRAGMENT));
	}
}
