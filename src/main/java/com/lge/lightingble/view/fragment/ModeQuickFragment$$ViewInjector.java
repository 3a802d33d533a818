/*
 * Binds the list view in ModeQuickFragment's layout to mModeContentLight, and sets it back to null
 * on reset.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeQuickFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeQuickFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the inflated layout has no
    // view with this id.
    view = finder.findRequiredView(source, R.id.mode_quick_light_content, "field 'mModeContentLight'");
    target.mModeContentLight = (ListView) finder.castView(view, R.id.mode_quick_light_content, "field 'mModeContentLight'");
  }

  @Override public void reset(T target) {
    target.mModeContentLight = null;
  }
}
