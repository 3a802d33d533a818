/*
 * Binds the help detail layout's pager view to the fragment's mHelpGuidePager field in inject, and
 * clears that field again in reset.
 */
package com.lge.lightingble.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class SettingHelpGuideDetailFragment$$ViewInjector<T extends SettingHelpGuideDetailFragment> implements ButterKnife.Injector<T> {

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;

		// Fails with the quoted field name in its message if the layout lacks this id.
		view = finder.findRequiredView(source, R.id.help_guide_pager, "field 'mHelpGuidePager'");
		target.mHelpGuidePager = finder.<ViewPager> castView(view, R.id.help_guide_pager, "field 'mHelpGuidePager'");

	}

	@Override
	public void reset(T target) {
		target.mHelpGuidePager = null;
	}

}
