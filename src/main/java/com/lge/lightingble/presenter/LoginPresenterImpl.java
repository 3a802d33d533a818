/*
 * Presenter for the login screen that keeps the LoginView passed to setView and answers the view's
 * login, account-lookup and account-creation calls; LoginLG writes the entered id and both
 * checkbox flags to the debug log.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.util.Log;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.view.fragment.LoginView;

public class LoginPresenterImpl extends BasePresenter implements LoginPresenter {
    private static final String TAG = LoginPresenterImpl.class.getName();

    private LoginView view;

    public LoginPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(LoginView view) {
        this.view = view;
    }

    @Override
    public void LoginLG(String id, String password, boolean remember, boolean stay) {
        // The password argument is not concatenated into the message, so the log shows only a
        // fixed mask in its place.
        Log.d(TAG, "bkvins - id : " + id + ", password : ****, remember : " + remember + ", stay : " + stay);

    }

    @Override
    public void LoginGoogle() {

    }

    @Override
    public void LoginFacebook() {

    }

    @Override
    public void FindLGId() {

    }

    @Override
    public void FindLGPassword() {

    }

    @Override
    public void CreateLGId() {

    }
}
