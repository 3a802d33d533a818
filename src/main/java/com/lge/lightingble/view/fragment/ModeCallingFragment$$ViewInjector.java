/*
 * Binds the fragment's light list from the inflated layout into its field through ButterKnife,
 * failing if the view is absent, and nulls that field on reset so the fragment stops holding the
 * view.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeCallingFragment$$ViewInjector<T extends ModeCallingFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_calling_light_list, "field 'mModeCallingLightList'");
    target.mModeCallingLightList = finder.castView(view, R.id.mode_calling_light_list, "field 'mModeCallingLightList'");
  }

  @Override public void reset(T target) {
    target.mModeCallingLightList = null;
  }
}
