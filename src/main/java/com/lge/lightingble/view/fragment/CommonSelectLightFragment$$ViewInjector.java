/*
 * ButterKnife injector that binds the fragment's five view fields from a layout source and wires
 * the all-select checkbox click to OnclickAllBtn. inject looks up each view by id with
 * findRequiredView, which fails with the quoted description when the id is absent, and then casts
 * it to the field's type through castView. reset nulls the same five fields; the fragment calls it
 * from onDestroy.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

import it.sephiroth.android.library.widget.HListView;

public class CommonSelectLightFragment$$ViewInjector<T extends CommonSelectLightFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_select_light_count, "field 'mCommonSelectLightCount'");
    target.mCommonSelectLightCount = finder.castView(view, R.id.common_select_light_count, "field 'mCommonSelectLightCount'");
    view = finder.findRequiredView(source, R.id.commcon_select_light_horizontal_list_header, "field 'mCommonSelectLightHorizontalListHeader'");
    target.mCommonSelectLightHorizontalListHeader = finder.castView(view, R.id.commcon_select_light_horizontal_list_header, "field 'mCommonSelectLightHorizontalListHeader'");
    view = finder.findRequiredView(source, R.id.commcon_select_light_horizontal_list, "field 'mCommconSelectLightHorizontalList'");
    target.mCommconSelectLightHorizontalList = finder.castView(view, R.id.commcon_select_light_horizontal_list, "field 'mCommconSelectLightHorizontalList'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.common_select_light_all_select_check_box, "field 'mCommonSelectLightAllSelect' and method 'OnclickAllBtn'");
    target.mCommonSelectLightAllSelect = finder.castView(view, R.id.common_select_light_all_select_check_box, "field 'mCommonSelectLightAllSelect'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so OnclickAllBtn
    // is not run twice for one quick double tap; the clicked View argument is not used.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.OnclickAllBtn();
        }
      });
    view = finder.findRequiredView(source, R.id.common_select_light_expandable_list, "field 'mCommonSelectLightExpandableList'");
    target.mCommonSelectLightExpandableList = finder.castView(view, R.id.common_select_light_expandable_list, "field 'mCommonSelectLightExpandableList'");
  }

  /**
   * Only the fields are cleared; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.mCommonSelectLightCount = null;
    target.mCommonSelectLightHorizontalListHeader = null;
    target.mCommconSelectLightHorizontalList = null;
    target.mCommonSelectLightAllSelect = null;
    target.mCommonSelectLightExpandableList = null;
  }
}
