/*
 * Binds the setup-code screen's views to the fragment. It finds the code EditText and the next
 * Button by id, casts them into the fragment's fields, and wires the button click and the
 * show-checkbox toggle to fragment methods. findRequiredView throws when an id is missing from the
 * inflated layout, so every layout used by the screen must contain all three ids. reset clears
 * only the two view fields.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class RegistrationInsertSetupCodeFragment$$ViewInjector<T extends com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.registration_input_code_content_code_et, "field 'mSetupCodeEt'");
    target.mSetupCodeEt = (EditText) finder.castView(view, R.id.registration_input_code_content_code_et, "field 'mSetupCodeEt'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled. A fast double tap therefore calls codeNextBtClicked once.
    view = finder.findRequiredView(source, R.id.registration_input_code_next_bt, "field 'mNextBtn' and method 'codeNextBtClicked'");
    target.mNextBtn = (Button) finder.castView(view, R.id.registration_input_code_next_bt, "field 'mNextBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.codeNextBtClicked();
        }
      });
    // The checkbox gets a listener but no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.registration_input_code_show_cb, "method 'onCheckedChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheckedChanged(p0, p1);
        }
      });
  }

  @Override public void reset(T target) {
    target.mSetupCodeEt = null;
    target.mNextBtn = null;
  }
}
