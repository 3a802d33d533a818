/*
 * Looks up the required list view by id, casts it and stores it in the fragment's list field;
 * reset sets that field back to null.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeCustomDetailFragment$$ViewInjector<T extends ModeCustomDetailFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.mode_custom_detail_list, "field 'mModeCustomDetailList'");
    target.mModeCustomDetailList = (ListView) finder.castView(view, R.id.mode_custom_detail_list, "field 'mModeCustomDetailList'");
  }

  @Override public void reset(T target) {
    target.mModeCustomDetailList = null;
  }
}
