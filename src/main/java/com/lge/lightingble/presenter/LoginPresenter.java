/*
 * Declares the actions a login view can trigger: signing in by three routes, creating an LG id,
 * and recovering an LG id or password.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.LoginView;

/**
 * Presenter for Login
 */
public interface LoginPresenter extends Presenter<LoginView>{
    void LoginGoogle();

    void LoginFacebook();

    void LoginLG(String id, String pw, boolean checkLoginInfoSave, boolean checkAutoLoginByInfo);

    void CreateLGId();

    void FindLGId();

    void FindLGPassword();
}
