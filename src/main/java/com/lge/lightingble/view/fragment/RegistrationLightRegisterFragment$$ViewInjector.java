/*
 * Binds the fragment's views from a layout root with ButterKnife. inject looks up each view by id,
 * casts it into the matching field, and hooks the save and cancel buttons to the fragment's click
 * methods. reset clears the fields again.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;
import com.lge.lightingble.view.component.registration.RegistrationLightEditLayout;
import com.lge.lightingble.view.component.registration.RegistrationLightSearchResultLayout;

public class RegistrationLightRegisterFragment$$ViewInjector<T extends RegistrationLightRegisterFragment> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found under source. The quoted text names the
    // field or method for that error.
    view = finder.findRequiredView(source, R.id.registration_light_search_result_layout, "field 'mRegistrationLightSearchResultLayout'");
    target.mRegistrationLightSearchResultLayout = (RegistrationLightSearchResultLayout) finder.castView(view, R.id.registration_light_search_result_layout, "field 'mRegistrationLightSearchResultLayout'");
    view = finder.findRequiredView(source, R.id.registration_light_register_edit_layout, "field 'mRegistrationLightEditLayout'");
    target.mRegistrationLightEditLayout = (RegistrationLightEditLayout) finder.castView(view, R.id.registration_light_register_edit_layout, "field 'mRegistrationLightEditLayout'");
    view = finder.findRequiredView(source, R.id.registration_light_register_save_bt, "field 'mSaveBtn' and method 'registerSaveClicked'");
    target.mSaveBtn = (Button) finder.castView(view, R.id.registration_light_register_save_bt, "field 'mSaveBtn'");
    // DebouncingOnClickListener drops clicks that follow too soon after an accepted one, so a fast
    // double tap calls registerSaveClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.registerSaveClicked();
        }
      });
    // The cancel button is only wired to its method and is kept in no field, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.registration_light_register_cancel_bt, "method 'registerCancelClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.registerCancelClicked();
        }
      });
  }

  /**
   * Only the three view fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mRegistrationLightSearchResultLayout = null;
    target.mRegistrationLightEditLayout = null;
    target.mSaveBtn = null;
  }
}
