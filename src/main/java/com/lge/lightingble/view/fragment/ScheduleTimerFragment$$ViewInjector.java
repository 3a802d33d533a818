/*
 * Binds the timer list and the empty-state layout of ScheduleTimerFragment to views in the
 * inflated layout, and reset sets both fields back to null.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lge.lightingble.R;

public class ScheduleTimerFragment$$ViewInjector<T extends ScheduleTimerFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this field description if the id is absent, so each theme
        // layout the fragment may inflate must contain both ids.
        view = finder.findRequiredView(source, R.id.schedule_timer_list, "field 'mScheduleTimerList'");
        target.mScheduleTimerList = finder.castView(view, R.id.schedule_timer_list, "field 'mScheduleTimerList'");
        view = finder.findRequiredView(source, R.id.schedule_timer_no_data, "field 'mScheduleTimerNoData'");
        target.mScheduleTimerNoData = finder.castView(view, R.id.schedule_timer_no_data, "field 'mScheduleTimerNoData'");
    }

    @Override public void reset(T target) {
        target.mScheduleTimerList = null;
        target.mScheduleTimerNoData = null;
    }
}
