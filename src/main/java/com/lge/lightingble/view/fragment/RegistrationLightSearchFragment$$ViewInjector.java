/*
 * Binds the light-search screen's single button. It finds the button by id, stores it in the
 * fragment's searchBt field and routes debounced clicks to onSearchBtClicked. A missing id in the
 * inflated layout makes findRequiredView throw.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class RegistrationLightSearchFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.RegistrationLightSearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_search_light_search_bt, "field 'searchBt' and method 'onSearchBtClicked'");
    target.searchBt = (Button) finder.castView(view, R.id.registration_search_light_search_bt, "field 'searchBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onSearchBtClicked();
        }
      });
  }

  /**
   * Nulls the only bound field.
   */
  @Override public void reset(T target) {
    target.searchBt = null;
  }
}
