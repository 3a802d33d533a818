/*
 * Binds the fragment's two view fields from its layout. inject looks up each view by id in the
 * source and casts it to the field's type; a missing id makes the finder fail with the quoted
 * field description. reset sets both fields back to null so the fragment no longer holds the
 * views.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class SettingUpdateLightsFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.SettingUpdateLightsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_update_lights_latest_version, "field 'mLatestVersion'");
    target.mLatestVersion = finder.castView(view, R.id.setting_update_lights_latest_version, "field 'mLatestVersion'");
    view = finder.findRequiredView(source, R.id.setting_update_lights_latest_version_list, "field 'mUpdateLightsList'");
    target.mUpdateLightsList = finder.castView(view, R.id.setting_update_lights_latest_version_list, "field 'mUpdateLightsList'");
  }

  @Override public void reset(T target) {
    target.mLatestVersion = null;
    target.mUpdateLightsList = null;
  }
}
