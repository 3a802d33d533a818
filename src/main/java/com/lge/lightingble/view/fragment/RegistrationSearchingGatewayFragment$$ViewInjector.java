/*
 * Binds the fragment's seven view fields to views looked up by id in the inflated layout, and
 * connects the two buttons' clicks to the fragment's handler methods. findRequiredView fails when
 * an id is absent, and castView checks the view's type; the quoted string names the field, or the
 * field and method, in the resulting error. The fragment calls inject through ButterKnife.inject
 * in onCreateView and calls reset through ButterKnife.reset in onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class RegistrationSearchingGatewayFragment$$ViewInjector<T extends RegistrationSearchingGatewayFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each found view is cast and stored before the next
        // lookup overwrites it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.registration_search_result_list_view, "field 'resultListLv'");
        target.resultListLv = (ListView) finder.castView(view, R.id.registration_search_result_list_view, "field 'resultListLv'");
        view = (View) finder.findRequiredView(source, R.id.registration_search_loading_tv, "field 'searchLoadinTextTv'");
        target.searchLoadinTextTv = (TextView) finder.castView(view, R.id.registration_search_loading_tv, "field 'searchLoadinTextTv'");
        view = (View) finder.findRequiredView(source, R.id.registration_search_loading_pb, "field 'searchLoadingPb'");
        target.searchLoadingPb = (ProgressBar) finder.castView(view, R.id.registration_search_loading_pb, "field 'searchLoadingPb'");
        view = (View) finder.findRequiredView(source, R.id.registration_search_result_top_gradient_iv, "field 'resultTopGradientIv'");
        target.resultTopGradientIv = (ImageView) finder.castView(view, R.id.registration_search_result_top_gradient_iv, "field 'resultTopGradientIv'");
        view = (View) finder.findRequiredView(source, R.id.registration_search_result_bottom_gradient_iv, "field 'resultBottomGradientIv'");
        target.resultBottomGradientIv = (ImageView) finder.castView(view, R.id.registration_search_result_bottom_gradient_iv,
                "field 'resultBottomGradientIv'");
        // The description names both the field and the method, because this single view supplies
        // the button field and also receives the click listener.
        view = (View) finder.findRequiredView(source, R.id.registration_gateway_search_again_bt,
                "field 'gatewaySearchAgainBt' and method 'onSearchGatewayAgain'");
        target.gatewaySearchAgainBt = (Button) finder.castView(view, R.id.registration_gateway_search_again_bt, "field 'gatewaySearchAgainBt'");
        // The debouncing listener ignores a second click that arrives before the first has been
        // handled, so a quick double tap starts only one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as final, so the listener keeps calling the instance that was
                // injected here until the view itself is released.
                target.onSearchGatewayAgain();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.registration_gateway_search_next_bt,
                "field 'gatewaySearchNextBt' and method 'onMoveNextPage'");
        target.gatewaySearchNextBt = (Button) finder.castView(view, R.id.registration_gateway_search_next_bt, "field 'gatewaySearchNextBt'");
        // The same debouncing applies here, so a double tap cannot open the name dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoveNextPage();
            }
        });
    }

    /**
     * Only the fields are nulled; the click listeners stay on the views themselves, which keep
     * their reference to the fragment.
     */
    @Override
    public void reset(T target) {
        target.resultListLv = null;
        target.searchLoadinTextTv = null;
        target.searchLoadingPb = null;
        target.resultTopGradientIv = null;
        target.resultBottomGradientIv = null;
        target.gatewaySearchAgainBt = null;
        target.gatewaySearchNextBt = null;
    }
}
