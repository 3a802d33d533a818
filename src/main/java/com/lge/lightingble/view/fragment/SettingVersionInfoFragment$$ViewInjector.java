/*
 * Butter Knife injector that binds the version-info fragment's layout views to its fields and
 * wires its three buttons. inject looks up each view in source by resource id, casts it to the
 * field's type and stores it on the target. The quoted description names the field, and the
 * handler method where there is one, for the error raised when a required view is absent. reset
 * clears the same ten fields, and the fragment calls it from onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class SettingVersionInfoFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.SettingVersionInfoFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null, so every id here must exist in
        // whichever layout the fragment inflates.
        view = finder.findRequiredView(source, R.id.setting_version_info_application_version, "field 'mApplicationVersion'");
        target.mApplicationVersion = finder.castView(view, R.id.setting_version_info_application_version, "field 'mApplicationVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_light_version, "field 'mLightVersion'");
        target.mLightVersion = finder.castView(view, R.id.setting_version_info_light_version, "field 'mLightVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_gateway_version, "field 'mGatewayVersion'");
        target.mGatewayVersion = finder.castView(view, R.id.setting_version_info_gateway_version, "field 'mGatewayVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_light_latest_version_count, "field 'mLightLatestVersionCount'");
        target.mLightLatestVersionCount = finder.castView(view, R.id.setting_version_info_light_latest_version_count, "field 'mLightLatestVersionCount'");
        view = finder.findRequiredView(source, R.id.setting_version_info_application_latest_version, "field 'mApplicationLatestVersion'");
        target.mApplicationLatestVersion = finder.castView(view, R.id.setting_version_info_application_latest_version, "field 'mApplicationLatestVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_light_latest_version, "field 'mLightLatestVersion'");
        target.mLightLatestVersion = finder.castView(view, R.id.setting_version_info_light_latest_version, "field 'mLightLatestVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_gateway_latest_version, "field 'mGatewayLatestVersion'");
        target.mGatewayLatestVersion = finder.castView(view, R.id.setting_version_info_gateway_latest_version, "field 'mGatewayLatestVersion'");
        view = finder.findRequiredView(source, R.id.setting_version_info_application_btn, "field 'mApplicationBtn' and method 'onAppBtn'");
        target.mApplicationBtn = finder.castView(view, R.id.setting_version_info_application_btn, "field 'mApplicationBtn'");
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // calls onAppBtn once; the anonymous listener captures target, which is why the parameter
        // is final.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onAppBtn();
                }
            });
        // The light button follows the same pattern and forwards to onLightBtn, which asks the
        // presenter to update the lights.
        view = finder.findRequiredView(source, R.id.setting_version_info_light_btn, "field 'mLightBtn' and method 'onLightBtn'");
        target.mLightBtn = finder.castView(view, R.id.setting_version_info_light_btn, "field 'mLightBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLightBtn();
                }
            });
        // The gateway button likewise forwards to onGatewayBtn, which starts the presenter's
        // gateway update.
        view = finder.findRequiredView(source, R.id.setting_version_info_gateway_btn, "field 'mGatewayBtn' and method 'onGatewayBtn'");
        target.mGatewayBtn = finder.castView(view, R.id.setting_version_info_gateway_btn, "field 'mGatewayBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onGatewayBtn();
                }
            });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views and keep a
     * reference to the target until the views themselves are released.
     */
    @Override public void reset(T target) {
        target.mApplicationVersion = null;
        target.mLightVersion = null;
        target.mGatewayVersion = null;
        target.mLightLatestVersionCount = null;
        target.mApplicationLatestVersion = null;
        target.mLightLatestVersion = null;
        target.mGatewayLatestVersion = null;
        target.mApplicationBtn = null;
        target.mLightBtn = null;
        target.mGatewayBtn = null;
    }
}
