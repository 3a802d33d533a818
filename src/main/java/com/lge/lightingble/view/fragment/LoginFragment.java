/*
 * Login screen fragment: onCreateView inflates the layout and binds its views through ButterKnife,
 * onActivityCreated underlines the three text actions, and the click handlers forward the user's
 * input to the injected LoginPresenter. The presenter field is filled by the Dagger members
 * injector. That injection must run before any click arrives, because each handler calls the
 * presenter without a null check. The instance is retained across configuration changes, so its
 * fields outlive a recreated view and are rebound by the next onCreateView.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.LoginPresenter;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements LoginView {
    /*****************************************************
     *
     * Field
     *
     ****************************************************/
    private static final String TAG = LoginFragment.class.getName();

    /**
     * Assigned directly by the generated Dagger adapter, so this field cannot be made private.
     */
    @Inject public LoginPresenter presenter ;

    /**
     * Assigned directly by the generated view injector and set back to null by its reset, so these
     * fields must stay non-private. They are null before onCreateView and after onDestroy.
     */
    @InjectView(R.id.login_id)                      public EditText mLoginId;
    @InjectView(R.id.login_password)                public EditText mLoginPassword;
    @InjectView(R.id.login_sign_in_btn)             public Button mLoginSignInBtn;
    @InjectView(R.id.login_remember_id_check)       public CheckBox mLoginRememberId;
    @InjectView(R.id.login_stay_signed_check)       public CheckBox mLoginStaySigned;
    @InjectView(R.id.login_find_account_id)         public TextView mLoginFindAccountId;
    @InjectView(R.id.login_find_account_password)   public TextView mLoginFindAccountPassword;
    @InjectView(R.id.login_create_account)          public TextView mLoginCreateAccount;
    @InjectView(R.id.login_google_btn)              public Button mLoginGoogleBtn;
    @InjectView(R.id.login_facebook_btn)            public Button mLoginFacebookBtn;


    /*****************************************************
     *
     * LifeCycle(onCreate -> onCreateView -> onActivityCreated)
     *
     ****************************************************/
    // [ ------------ LifeCycle START -------------------- ] //
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this instance across configuration changes. On rotation, onCreate and onDestroy
        // are skipped, while onCreateView runs again and re-injects the views.
        setRetainInstance(true);

        initialize();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the view fields through the generated reset; after this, any handler or initialize
        // call would hit null fields.
        ButterKnife.reset(this);
    }
    // [ ------------ LifeCycle END ---------------------- ] //

    /*****************************************************
     *
     * User defined method
     *
     ****************************************************/
    // [ ------------ On Click START --------------------- ] //
    @OnClick(R.id.login_sign_in_btn)
    public void onLoginLG() {
        // Reads both text fields and both checkboxes at the moment of the click. An empty field is
        // passed as an empty string, and no validation happens here.
        presenter.LoginLG(mLoginId.getText().toString(), mLoginPassword.getText().toString(),
                mLoginRememberId.isChecked(), mLoginStaySigned.isChecked());
    }

    @OnClick(R.id.login_find_account_id)
    public void onFindLGId() {
        presenter.FindLGId();
    }

    @OnClick(R.id.login_find_account_password)
    public void onFindLGPassword() {
        presenter.FindLGPassword();
    }

    @OnClick(R.id.login_create_account)
    public void onCreateLGId() {
        presenter.CreateLGId();
    }

    @OnClick(R.id.login_google_btn)
    public void onLoginGoogle() {
        presenter.LoginGoogle();
    }

    @OnClick(R.id.login_facebook_btn)
    public void onLoginFacebook() {
        presenter.LoginFacebook();
    }
    // [ ------------ On Click END ----------------------- ] //

    // [ ------------ User Interface START ---------------- ] //
    private void initialize() {
        // Runs after onCreateView has bound these fields; the flag value replaces the paint's
        // whole existing flag set.
        mLoginFindAccountId.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoginFindAccountPassword.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        mLoginCreateAccount.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    // [ ------------ User Interface END ------------------ ] //

}
