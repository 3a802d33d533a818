/*
 * Binds the login layout's views to the fragment's fields and routes their clicks to its handler
 * methods. inject runs when the fragment calls ButterKnife.inject with its inflated view, and
 * reset clears the fields again. Each view is looked up by id in source, cast to the field's type
 * and assigned to target. Six of them also get a click listener that calls the matching method on
 * target. The two text fields and two checkboxes get no listener, so their state is only read when
 * a handler runs.
 */
package com.lge.lightingble.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lge.lightingble.R;

public class LoginFragment$$ViewInjector<T extends LoginFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from source. A
    // layout without any of these ids therefore stops injection at that point instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.login_id, "field 'mLoginId'");
    target.mLoginId = finder.castView(view, R.id.login_id, "field 'mLoginId'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
    target.mLoginPassword = finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
    view = finder.findRequiredView(source, R.id.login_sign_in_btn, "field 'mLoginSignInBtn' and method 'onLoginLG'");
    target.mLoginSignInBtn = finder.castView(view, R.id.login_sign_in_btn, "field 'mLoginSignInBtn'");
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // finished its frame, so a rapid second tap on Sign in is normally ignored rather than sending
    // a second login request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginLG();
      }
    });
    view = finder.findRequiredView(source, R.id.login_remember_id_check, "field 'mLoginRememberId'");
    target.mLoginRememberId = finder.castView(view, R.id.login_remember_id_check, "field 'mLoginRememberId'");
    view = finder.findRequiredView(source, R.id.login_stay_signed_check, "field 'mLoginStaySigned'");
    target.mLoginStaySigned = finder.castView(view, R.id.login_stay_signed_check, "field 'mLoginStaySigned'");
    view = finder.findRequiredView(source, R.id.login_find_account_id, "field 'mLoginFindAccountId' and method 'onFindLGId'");
    target.mLoginFindAccountId = finder.castView(view, R.id.login_find_account_id, "field 'mLoginFindAccountId'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFindLGId();
      }
    });
    view = finder.findRequiredView(source, R.id.login_find_account_password, "field 'mLoginFindAccountPassword' and method 'onFindLGPassword'");
    target.mLoginFindAccountPassword = finder.castView(view, R.id.login_find_account_password, "field 'mLoginFindAccountPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onFindLGPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.login_create_account, "field 'mLoginCreateAccount' and method 'onCreateLGId'");
    target.mLoginCreateAccount = finder.castView(view, R.id.login_create_account, "field 'mLoginCreateAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onCreateLGId();
      }
    });
    view = finder.findRequiredView(source, R.id.login_google_btn, "field 'mLoginGoogleBtn' and method 'onLoginGoogle'");
    target.mLoginGoogleBtn = finder.castView(view, R.id.login_google_btn, "field 'mLoginGoogleBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginGoogle();
      }
    });
    view = finder.findRequiredView(source, R.id.login_facebook_btn, "field 'mLoginFacebookBtn' and method 'onLoginFacebook'");
    target.mLoginFacebookBtn = finder.castView(view, R.id.login_facebook_btn, "field 'mLoginFacebookBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginFacebook();
      }
    });
  }

  /**
   * Clears only the field references; the listeners set in inject stay on the views. The
   * fragment's onDestroy calls this through ButterKnife.reset.
   */
  @Override public void reset(T target) {
    target.mLoginId = null;
    target.mLoginPassword = null;
    target.mLoginSignInBtn = null;
    target.mLoginRememberId = null;
    target.mLoginStaySigned = null;
    target.mLoginFindAccountId = null;
    target.mLoginFindAccountPassword = null;
    target.mLoginCreateAccount = null;
    target.mLoginGoogleBtn = null;
    target.mLoginFacebookBtn = null;
  }
}
