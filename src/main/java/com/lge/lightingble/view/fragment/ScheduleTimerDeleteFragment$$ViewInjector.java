/*
 * Binds the fragment's five layout views to its fields and wires three of them to its click
 * handlers. inject runs against the inflated view and reset clears the same fields. Each lookup
 * names its field, and its method where one exists, so a missing or wrongly typed view fails with
 * a message saying which binding broke.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class ScheduleTimerDeleteFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at once if the id is absent, instead of leaving the field null
        // for later code to trip on.
        view = finder.findRequiredView(source, R.id.schedule_timer_delete_all_select_check_box, "field 'mScheduleTimerDeleteAllSelect' and method 'onClickAllCheck'");
        target.mScheduleTimerDeleteAllSelect = (CheckBox) finder.castView(view, R.id.schedule_timer_delete_all_select_check_box, "field 'mScheduleTimerDeleteAllSelect'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap calls onClickAllCheck only once.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClickAllCheck(
                );
              }
            });
        // The count label and the list have no click handler, so only their fields are bound.
        view = finder.findRequiredView(source, R.id.schedule_timer_delete_select_count, "field 'mScheduleTimerDeleteSelectCount'");
        target.mScheduleTimerDeleteSelectCount = (TextView) finder.castView(view, R.id.schedule_timer_delete_select_count, "field 'mScheduleTimerDeleteSelectCount'");
        view = finder.findRequiredView(source, R.id.schedule_timer_delete_list, "field 'mScheduleTimerDeleteList'");
        target.mScheduleTimerDeleteList = (ListView) finder.castView(view, R.id.schedule_timer_delete_list, "field 'mScheduleTimerDeleteList'");
        view = finder.findRequiredView(source, R.id.schedule_timer_delete_list_button_cancel_btn, "field 'mScheduleTimerDeleteCancelBtn' and method 'onClickCancelBtn'");
        target.mScheduleTimerDeleteCancelBtn = (Button) finder.castView(view, R.id.schedule_timer_delete_list_button_cancel_btn, "field 'mScheduleTimerDeleteCancelBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClickCancelBtn(
                );
              }
            });
        // The delete button is wired last; onClickDeleteBtn assumes the adapter it reads has
        // already been set by the fragment.
        view = finder.findRequiredView(source, R.id.schedule_timer_delete_list_button_delete_btn, "field 'mScheduleTimerDeleteBtn' and method 'onClickDeleteBtn'");
        target.mScheduleTimerDeleteBtn = (Button) finder.castView(view, R.id.schedule_timer_delete_list_button_delete_btn, "field 'mScheduleTimerDeleteBtn'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override public void doClick(
                  android.view.View p0
              ) {
                target.onClickDeleteBtn(
                );
              }
            });
      }

  /**
   * Nulls every field that inject set, so the fragment stops holding views after they are torn
   * down.
   */
  @Override public void reset(T target) {
    target.mScheduleTimerDeleteAllSelect = null;
    target.mScheduleTimerDeleteSelectCount = null;
    target.mScheduleTimerDeleteList = null;
    target.mScheduleTimerDeleteCancelBtn = null;
    target.mScheduleTimerDeleteBtn = null;
  }
}
