/*
 * Binds the party light list from the layout source into the fragment and clears it on reset;
 * findRequiredView fails when the id is absent, and the quoted field name labels that failure.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModePartyFragment$$ViewInjector<T extends ModePartyFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mode_party_light_list, "field 'mModePartyLightList'");
    target.mModePartyLightList = finder.castView(view, R.id.mode_party_light_list, "field 'mModePartyLightList'");
  }

  @Override public void reset(T target) {
    target.mModePartyLightList = null;
  }
}
