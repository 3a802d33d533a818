/*
 * Binds the searching-light fragment's view fields to views found by id in an inflated layout, and
 * wires its two buttons to fragment methods. ButterKnife.inject in the fragment's onCreateView
 * runs inject with the root view as source. ButterKnife.reset in onDestroy runs reset. Inject must
 * come first, because every fragment method that touches a view field needs that field set.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class RegistrationSearchingLightFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so both
    // themed layouts must contain each id bound here.
    view = finder.findRequiredView(source, R.id.registration_searching_light_label_layout, "field 'lightSearchingProgressRl'");
    // castView casts to the type of the assigned field, so a view of another class under this id
    // fails here rather than later.
    target.lightSearchingProgressRl = finder.castView(view, R.id.registration_searching_light_label_layout, "field 'lightSearchingProgressRl'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_loading_tv, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.registration_searching_light_loading_tv, "field 'progressText'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_first_iv, "field 'lightFirstIv'");
    target.lightFirstIv = finder.castView(view, R.id.registration_searching_light_first_iv, "field 'lightFirstIv'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_second_iv, "field 'lightSecondIv'");
    target.lightSecondIv = finder.castView(view, R.id.registration_searching_light_second_iv, "field 'lightSecondIv'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_third_iv, "field 'lightThirdIv'");
    target.lightThirdIv = finder.castView(view, R.id.registration_searching_light_third_iv, "field 'lightThirdIv'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_more_tv, "field 'lightMoreCountTv'");
    target.lightMoreCountTv = finder.castView(view, R.id.registration_searching_light_more_tv, "field 'lightMoreCountTv'");
    view = finder.findRequiredView(source, R.id.registration_searching_light_result_count_tv, "field 'lightResultCountTv'");
    target.lightResultCountTv = finder.castView(view, R.id.registration_searching_light_result_count_tv, "field 'lightResultCountTv'");
    // One lookup serves both the field and the click handler, which is why the message names both.
    view = finder.findRequiredView(source, R.id.registration_gateway_searching_light_stop_bt, "field 'searchingActionBt' and method 'onSearchActionClicked'");
    target.searchingActionBt = finder.castView(view, R.id.registration_gateway_searching_light_stop_bt, "field 'searchingActionBt'");
    // The debouncing listener drops a click that follows another too closely, so a double tap
    // cannot stop and then restart the search in one go.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchActionClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.registration_gateway_searching_light_registration_bt, "field 'registrationBt' and method 'onMoveRegistrationLightView'");
    target.registrationBt = finder.castView(view, R.id.registration_gateway_searching_light_registration_bt, "field 'registrationBt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMoveRegistrationLightView();
        }
      });
  }

  /**
   * Nulls every field that inject set, dropping the fragment's references to the views; the click
   * listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.lightSearchingProgressRl = null;
    target.progressText = null;
    target.lightFirstIv = null;
    target.lightSecondIv = null;
    target.lightThirdIv = null;
    target.lightMoreCountTv = null;
    target.lightResultCountTv = null;
    target.searchingActionBt = null;
    target.registrationBt = null;
  }
}
