/*
 * Wires the four topic buttons of the help guide layout to the fragment's matching handler
 * methods. Each button id must exist in the inflated layout, or inject fails and names the missing
 * method. reset has nothing to clear, since no view is stored in a field of the target.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class SettingHelpGuideFragment$$ViewInjector<T extends SettingHelpGuideFragment> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;

		view = finder.findRequiredView(source, R.id.setting_help_guide_registration_btn, "method 'onRegistrationBtn'");
		// The debouncing listener ignores clicks that arrive before the previous click's re-enable
		// has run, which guards against double taps.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onRegistrationBtn();
			}

		});

		view = finder.findRequiredView(source, R.id.setting_help_guide_control_btn, "method 'onControlBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onControlBtn();
			}

		});

		view = finder.findRequiredView(source, R.id.setting_help_guide_schedule_btn, "method 'onScheduleBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onScheduleBtn();
			}

		});

		view = finder.findRequiredView(source, R.id.setting_help_guide_mode_btn, "method 'onModeBtn'");
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onModeBtn();
			}

		});

	}

	@Override
	public void reset(T target) {

	}

}
