/*
 * Connects views of the inflated layout to a BulbControlFragment. inject looks up each id in
 * source through the finder, stores five of the views in the fragment's fields, and hooks four of
 * them to the fragment's click handlers through debouncing listeners. reset nulls the same five
 * fields. findRequiredView fails when an id is missing, and its description string names the field
 * or method in that error.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

/**
 * Binds the fragment's view fields and click listeners, and clears the
 * view fields again on reset.
 */
public class BulbControlFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.BulbControlFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the view passed to ButterKnife.inject; target is captured by each listener, so
   * clicks always reach the fragment that was injected.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the tabRoomsRb field and its click handler, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.bulb_control_tab_rooms_rb, "field 'tabRoomsRb' and method 'onBulbControlTabRoomsClicked'");
    target.tabRoomsRb = finder.castView(view, R.id.bulb_control_tab_rooms_rb, "field 'tabRoomsRb'");
    // The debouncing listener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not run the tab handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBulbControlTabRoomsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bulb_control_tab_groups_rb, "field 'tabGroupsRb' and method 'onBulbControlTabGroupsClicked'");
    target.tabGroupsRb = finder.castView(view, R.id.bulb_control_tab_groups_rb, "field 'tabGroupsRb'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBulbControlTabGroupsClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bulb_control_room_content_empty_rl, "field 'contentRoomEmptyView'");
    target.contentRoomEmptyView = finder.castView(view, R.id.bulb_control_room_content_empty_rl, "field 'contentRoomEmptyView'");
    view = finder.findRequiredView(source, R.id.bulb_control_group_content_empty_rl, "field 'contentGroupEmptyView'");
    target.contentGroupEmptyView = finder.castView(view, R.id.bulb_control_group_content_empty_rl, "field 'contentGroupEmptyView'");
    view = finder.findRequiredView(source, R.id.bulb_control_content_inc, "field 'contentListLayout'");
    target.contentListLayout = finder.castView(view, R.id.bulb_control_content_inc, "field 'contentListLayout'");
    // The two registration buttons are only wired to handlers and never stored, so reset has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bulb_control_room_content_registration_bt, "method 'onContentRegistrationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onContentRegistrationClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.bulb_control_group_content_registration_bt, "method 'onNewZoneClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNewZoneClicked();
        }
      });
  }

  /**
   * Runs through ButterKnife.reset in the fragment's onDestroyView; from then until the next
   * inject these five fields are null.
   */
  @Override public void reset(T target) {
    target.tabRoomsRb = null;
    target.tabGroupsRb = null;
    target.contentRoomEmptyView = null;
    target.contentGroupEmptyView = null;
    target.contentListLayout = null;
  }
}
