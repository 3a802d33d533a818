/*
 * Binds the sliding menu layout to a SlidingMenuFragment in one pass: it looks up one text view
 * and thirteen buttons in the inflated source by resource id. It stores the text view in the
 * fragment and gives each button a click listener that calls one fragment handler with no
 * arguments. ButterKnife.inject runs it from the fragment's onCreateView and ButterKnife.reset
 * runs reset from onDestroy. Every id is looked up as required, so the layout chosen for the
 * current theme must hold all of them.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class SlidingMenuFragment$$ViewInjector<T extends SlidingMenuFragment> implements ButterKnife.Injector<T> {
    /**
     * The finder decides how ids are resolved against source, which here is the fragment's root
     * view. The same local view is reused for each lookup, because every listener captures target,
     * not the view.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted description in its message, when the id is
        // absent from the layout, so a missing view shows up at bind time rather than as a later
        // null.
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_user_name_tv, "field 'userNameTv'");
        // castView checks that the found view really is a TextView before it is assigned to the
        // field the fragment uses in updateUserName.
        target.userNameTv = (TextView) finder.castView(view, R.id.sliding_menu_user_name_tv, "field 'userNameTv'");
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_user_sign_bt, "method 'onUserSignClicked'");
        // Each click goes through ButterKnife's DebouncingOnClickListener, so a quick second tap
        // is dropped rather than calling the handler twice; the clicked view p0 is ignored.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onUserSignClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_favorite_bt, "method 'onFavoriteClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onFavoriteClicked();
            }
        });
        // The description string repeats the handler name exactly as the fragment spells it.
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_favorite_set_bt, "method 'onFavpriteSetClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onFavpriteSetClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_smart_lighting_bulb_register_bt, "method 'onSmartLightingBulbRegisterClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onSmartLightingBulbRegisterClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_smart_lighting_bulb_control_bt, "method 'onSmartLightingBulbControlClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onSmartLightingBulbControlClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_smart_lighting_Schedule_timer_bt, "method 'onSmartLightingScheduleClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onSmartLightingScheduleClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_smart_lighting_mode_bt, "method 'onSmartLightingModeClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onSmartLightingModeClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_widget_setting_bt, "method 'onWidgetSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onWidgetSettingClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_vertion_infomation_bt, "method 'onVersionInfomationClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onVersionInfomationClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_reset_bt, "method 'onResetClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onResetClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_help_guide_bt, "method 'onHelpGuideClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onHelpGuideClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_skin_bt, "method 'onSkinSettingClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onSkinSettingClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sliding_menu_gateway_select, "method 'onGatewaySelectClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0) {
                target.onGatewaySelectClicked();
            }
        });
    }

    /**
     * Clears only the text view field; the click listeners stay attached to their views and keep a
     * reference to target.
     */
    @Override public void reset(T target) {
        target.userNameTv = null;
    }
}
