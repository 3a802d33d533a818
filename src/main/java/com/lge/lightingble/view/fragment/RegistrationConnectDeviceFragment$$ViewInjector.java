/*
 * Wires the start button of RegistrationConnectDeviceFragment to onConnectDeviceStartClicked
 * through a debouncing listener, so taps that arrive together trigger a single call. reset is
 * empty because no view fields are kept.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class RegistrationConnectDeviceFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_connect_device_start_bt, "method 'onConnectDeviceStartClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onConnectDeviceStartClicked();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
