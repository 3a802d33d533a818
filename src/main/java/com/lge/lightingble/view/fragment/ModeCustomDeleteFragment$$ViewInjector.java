/*
 * Connects the delete screen's layout to ModeCustomDeleteFragment. inject looks up each view by id
 * in source, stores the check box, count label and list in the target's fields, and attaches
 * debouncing click listeners that forward to the target's methods. reset clears only the three
 * stored fields and leaves the listeners on the views.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class ModeCustomDeleteFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.ModeCustomDeleteFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The all-select check box is both stored and clickable, so one lookup serves the field and
    // the onClickAllCheck listener. findRequiredView fails with the quoted description if the id
    // is missing from the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.mode_custom_delete_all_select_check_box, "field 'mModeDeleteAllSelectCheck' and method 'onClickAllCheck'");
    target.mModeDeleteAllSelectCheck = finder.castView(view, R.id.mode_custom_delete_all_select_check_box, "field 'mModeDeleteAllSelectCheck'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickAllCheck();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mode_custom_delete_select_count, "field 'mModeDeleteAllSelectCount'");
    target.mModeDeleteAllSelectCount = finder.castView(view, R.id.mode_custom_delete_select_count, "field 'mModeDeleteAllSelectCount'");
    view = (View) finder.findRequiredView(source, R.id.mode_custom_delete_list, "field 'mModeDeleteList'");
    target.mModeDeleteList = finder.castView(view, R.id.mode_custom_delete_list, "field 'mModeDeleteList'");
    // The cancel and delete buttons have no field; they are looked up only to attach their
    // listeners.
    view = (View) finder.findRequiredView(source, R.id.mode_custom_delete_list_button_cancel_btn, "method 'onClickCancleBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCancleBtn();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.mode_custom_delete_list_button_delete_btn, "method 'onClickDeleteBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickDeleteBtn();
        }
      });
  }

  @Override
  public void reset(T target) {
    target.mModeDeleteAllSelectCheck = null;
    target.mModeDeleteAllSelectCount = null;
    target.mModeDeleteList = null;
  }
}
