/*
 * Binds the fragment's layout views to its fields and wires the three tab views to their click
 * handlers. inject finds each id in source through the Finder, casts the view to the field's type
 * and stores it. The hue, temperature and scene tab views also get a listener that calls onTapHue,
 * onTapTemperature or onTapScene. reset clears the bound fields so the fragment drops its view
 * references.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class CommonLightingControlFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.CommonLightingControlFragment> implements ButterKnife.Injector<T> {
  /**
   * Every lookup uses findRequiredView, so each id must exist in whichever layout the fragment
   * inflated. The description string names the field, and for tabs the method, in the error
   * ButterKnife raises when a view is missing or has the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commcon_lighting_control_horizontal_list, "field 'mHorizontalList'");
    target.mHorizontalList = finder.castView(view, R.id.commcon_lighting_control_horizontal_list, "field 'mHorizontalList'");
    view = finder.findRequiredView(source, R.id.common_lighting_control_room_title, "field 'mRoomTitle'");
    target.mRoomTitle = finder.castView(view, R.id.common_lighting_control_room_title, "field 'mRoomTitle'");
    view = finder.findRequiredView(source, R.id.common_select_light_count, "field 'mHorizontalListCount'");
    target.mHorizontalListCount = finder.castView(view, R.id.common_select_light_count, "field 'mHorizontalListCount'");
    view = finder.findRequiredView(source, R.id.common_lighting_control_tab, "field 'mTabTitle'");
    target.mTabTitle = finder.castView(view, R.id.common_lighting_control_tab, "field 'mTabTitle'");
    view = finder.findRequiredView(source, R.id.common_lighting_control_temperature_title, "field 'mTemperatureTitle'");
    target.mTemperatureTitle = finder.castView(view, R.id.common_lighting_control_temperature_title, "field 'mTemperatureTitle'");
    // Each tab view is stored in a field and also given a click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.common_lighting_control_tab_hue, "field 'mTapHue' and method 'onTapHue'");
    target.mTapHue = finder.castView(view, R.id.common_lighting_control_tab_hue, "field 'mTapHue'");
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a fast double
    // tap on the tab runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapHue();
        }
      });
    view = finder.findRequiredView(source, R.id.common_lighting_control_tab_temperature, "field 'mTapTemperature' and method 'onTapTemperature'");
    target.mTapTemperature = finder.castView(view, R.id.common_lighting_control_tab_temperature, "field 'mTapTemperature'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapTemperature();
        }
      });
    view = finder.findRequiredView(source, R.id.common_lighting_control_tab_scene, "field 'mTapScene' and method 'onTapScene'");
    target.mTapScene = finder.castView(view, R.id.common_lighting_control_tab_scene, "field 'mTapScene'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapScene();
        }
      });
    // The three panel layouts only get fields here; the fragment's setTap shows one of them and
    // hides the other two.
    view = finder.findRequiredView(source, R.id.common_lighting_control_hue_layout, "field 'mCommonLightingControlHue'");
    target.mCommonLightingControlHue = finder.castView(view, R.id.common_lighting_control_hue_layout, "field 'mCommonLightingControlHue'");
    view = finder.findRequiredView(source, R.id.common_lighting_control_temperature_layout, "field 'mCommonLightingControlTemperature'");
    target.mCommonLightingControlTemperature = finder.castView(view, R.id.common_lighting_control_temperature_layout, "field 'mCommonLightingControlTemperature'");
    view = finder.findRequiredView(source, R.id.common_lighting_control_scene_layout, "field 'mCommonLightingControlScene'");
    target.mCommonLightingControlScene = finder.castView(view, R.id.common_lighting_control_scene_layout, "field 'mCommonLightingControlScene'");
  }

  /**
   * Nulls the same eleven fields that inject sets; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.mHorizontalList = null;
    target.mRoomTitle = null;
    target.mHorizontalListCount = null;
    target.mTabTitle = null;
    target.mTemperatureTitle = null;
    target.mTapHue = null;
    target.mTapTemperature = null;
    target.mTapScene = null;
    target.mCommonLightingControlHue = null;
    target.mCommonLightingControlTemperature = null;
    target.mCommonLightingControlScene = null;
  }
}
