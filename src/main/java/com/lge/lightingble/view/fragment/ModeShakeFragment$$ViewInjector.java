/*
 * Butter Knife injector that binds and clears the fragment's light list view.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ModeShakeFragment$$ViewInjector<T extends ModeShakeFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error that findRequiredView raises when the id is
        // absent.
        view = finder.findRequiredView(source, R.id.mode_shake_light_list, "field 'mModeShakeLightList'");
        target.mModeShakeLightList = finder.castView(view, R.id.mode_shake_light_list, "field 'mModeShakeLightList'");
    }

    @Override
    public void reset(T target) {
        // ModeShakeFragment reaches this through ButterKnife.reset in onDestroy.
        target.mModeShakeLightList = null;
    }
}
