/*
 * Binds the fragment's tab bar, its three tab items and its three page layouts to fields from an
 * inflated view. It also wires each tab item's click to the matching onTap handler. Every lookup
 * is required, so a layout that lacks one of these ids makes inject() fail rather than leave a
 * field null. reset() nulls the same seven fields and is reached through ButterKnife.reset, which
 * the fragment calls from onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class ScheduleTimerAddFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ScheduleTimerAddFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.schedule_timer_tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.schedule_timer_tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.schedule_timer_tab_schedule, "field 'mTabSchedule' and method 'onTapSchedule'");
    target.mTabSchedule = finder.castView(view, R.id.schedule_timer_tab_schedule, "field 'mTabSchedule'");
    // The handler reads target, which is why it is final. DebouncingOnClickListener drops a click
    // that follows another too quickly, so a double tap runs onTapSchedule once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapSchedule();
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_timer_tab_wake_up, "field 'mTabWakeUp' and method 'onTapWakeUp'");
    target.mTabWakeUp = finder.castView(view, R.id.schedule_timer_tab_wake_up, "field 'mTabWakeUp'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapWakeUp();
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_timer_tab_sleep, "field 'mTabSleep' and method 'onTapSleep'");
    target.mTabSleep = finder.castView(view, R.id.schedule_timer_tab_sleep, "field 'mTabSleep'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onTapSleep();
        }
      });
    view = finder.findRequiredView(source, R.id.schedule_timer_add_schedule_page, "field 'mAddSchedulePage'");
    target.mAddSchedulePage = finder.castView(view, R.id.schedule_timer_add_schedule_page, "field 'mAddSchedulePage'");
    view = finder.findRequiredView(source, R.id.schedule_timer_add_wake_up_page, "field 'mAddWakeUpPage'");
    target.mAddWakeUpPage = finder.castView(view, R.id.schedule_timer_add_wake_up_page, "field 'mAddWakeUpPage'");
    view = finder.findRequiredView(source, R.id.schedule_timer_add_sleep_page, "field 'mAddSleepPage'");
    target.mAddSleepPage = finder.castView(view, R.id.schedule_timer_add_sleep_page, "field 'mAddSleepPage'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject() stay attached to the views
   */
  @Override public void reset(T target) {
    target.mTab = null;
    target.mTabSchedule = null;
    target.mTabWakeUp = null;
    target.mTabSleep = null;
    target.mAddSchedulePage = null;
    target.mAddWakeUpPage = null;
    target.mAddSleepPage = null;
  }
}
