/*
 * Binds the fragment's layout views to its public fields and hooks its two buttons to click
 * handlers. inject looks up each id in source through the finder, casts the view to the field's
 * type and stores it. The delete and connect buttons also get listeners that call
 * onGatewaySelectDelete and onGatewaySelectConnect on the target. reset sets every bound field
 * back to null, so the fragment drops its view references when it is reset in onDestroy. Every
 * lookup is required, so a layout that lacks any of these ids fails here rather than leaving a
 * null field.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

/**
 * Helper that does view injection for GatewaySelectFragment by using butterknife.
 */
public class GatewaySelectFragment$$ViewInjector<T extends GatewaySelectFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field pairs a required lookup with a checked cast; the string argument only names the
    // field, and the method if one is bound, in the error raised when the view is missing or has
    // another type.
    view = (View) finder.findRequiredView(source, R.id.gateway_select_header, "field 'gatewaySelectHeader'");
    target.gatewaySelectHeader = (RelativeLayout) finder.castView(view, R.id.gateway_select_header, "field 'gatewaySelectHeader'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_result_list_view, "field 'resultListLv'");
    target.resultListLv = (ListView) finder.castView(view, R.id.gateway_select_result_list_view, "field 'resultListLv'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_loading_tv, "field 'searchLoadinTextTv'");
    target.searchLoadinTextTv = (TextView) finder.castView(view, R.id.gateway_select_loading_tv, "field 'searchLoadinTextTv'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_loading_pb, "field 'searchLoadingPb'");
    target.searchLoadingPb = (ProgressBar) finder.castView(view, R.id.gateway_select_loading_pb, "field 'searchLoadingPb'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_result_top_gradient_iv, "field 'resultTopGradientIv'");
    target.resultTopGradientIv = (ImageView) finder.castView(view, R.id.gateway_select_result_top_gradient_iv, "field 'resultTopGradientIv'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_result_bottom_gradient_iv, "field 'resultBottomGradientIv'");
    target.resultBottomGradientIv = (ImageView) finder.castView(view, R.id.gateway_select_result_bottom_gradient_iv, "field 'resultBottomGradientIv'");
    view = (View) finder.findRequiredView(source, R.id.gateway_select_delete_bt, "field 'gatewaySelectDeleteBt' and method 'onGatewaySelectDelete'");
    target.gatewaySelectDeleteBt = (Button) finder.castView(view, R.id.gateway_select_delete_bt, "field 'gatewaySelectDeleteBt'");
    // The debouncing listener ignores clicks that come in while a click is already being handled,
    // so a quick double tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGatewaySelectDelete();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.gateway_select_connect_bt, "field 'gatewaySelectConnectBt' and method 'onGatewaySelectConnect'");
    target.gatewaySelectConnectBt = (Button) finder.castView(view, R.id.gateway_select_connect_bt, "field 'gatewaySelectConnectBt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onGatewaySelectConnect();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay on the button views.
   */
  @Override public void reset(T target) {
    target.gatewaySelectHeader = null;
    target.resultListLv = null;
    target.searchLoadinTextTv = null;
    target.searchLoadingPb = null;
    target.resultTopGradientIv = null;
    target.resultBottomGradientIv = null;
    target.gatewaySelectDeleteBt = null;
    target.gatewaySelectConnectBt = null;
  }
}
