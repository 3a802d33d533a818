/*
 * Shows a screen where the user types a gateway setup code and hands it to the presenter for
 * checking. Views are bound in onCreateView, and the presenter receives this view in
 * onActivityCreated. The host then drives the screen through the FragmentAction callbacks.
 * onTitleBarSetupUi asks the presenter whether a gateway is registered, onFragmentChanged resets
 * the input, and visibility changes register or unregister the presenter on the event bus. The
 * presenter answers through the RegistrationInsertSetupCodeView methods, which toggle the next
 * button and post dialog events. The dialog handle arrives separately through
 * onDialogHandleReference and is needed to dismiss the checking dialog.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * This UI let user insert setup code associated with gateway to provide authentication of gateway.
 * It initiates check gateway registered when Fragment enters onTitleBarSetupUi().
 */

public class RegistrationInsertSetupCodeFragment extends BaseFragment implements FragmentAction, RegistrationInsertSetupCodeView, TextWatcher {

    public static final String TAG = RegistrationInsertSetupCodeFragment.class.getName();

    @InjectView(R.id.registration_input_code_content_code_et) EditText mSetupCodeEt;
    @InjectView(R.id.registration_input_code_next_bt) Button mNextBtn;

    @Inject RegistrationInsertSetupCodePresenter presenter;

    private TitleBarHelper titleBarHelper;
    /**
     * Set only by onDialogHandleReference, and read by dismissDialogCheckingSetupCode.
     */
    private DialogPopup dialogPopup;

    public RegistrationInsertSetupCodeFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getSelectedThemeView chooses between the two layouts by theme. Both must hold the ids
        // the view injector requires, or injection throws.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(
                R.layout.fragment_registration_insert_setup_code,
                R.layout.fragment_registration_insert_setup_code_bk),
                container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
        // Retaining the instance keeps the presenter, titleBarHelper and dialogPopup across
        // configuration changes instead of recreating the fragment.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnCheckedChanged(R.id.registration_input_code_show_cb)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked removes the transformation so the code shows in plain text, and unchecked masks
        // it again. Both branches then put the cursor after the last character, for example at
        // index 6 for a six-character code.
        if (isChecked) {
            mSetupCodeEt.setTransformationMethod(null);
            mSetupCodeEt.setSelection(mSetupCodeEt.getText().length());
        } else {
            mSetupCodeEt.setTransformationMethod(new PasswordTransformationMethod());
            mSetupCodeEt.setSelection(mSetupCodeEt.getText().length());
        }
    }

    @OnClick(R.id.registration_input_code_next_bt)
    public void codeNextBtClicked() {
        // The text is sent as typed. onTextChanged enables the button only for non-empty text, so
        // a click normally sends at least one character.
        presenter.moveNextStep(mSetupCodeEt.getText().toString());
    }

    /**
     * UI life-cycle callbacks.
     */
    @Override
    public void onFragmentChanged(Bundle result, boolean isMenuShowing) {
        // Runs on every screen change, so returning to this screen clears any previously typed
        // code.
        initialize();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            // While registered, the presenter receives bus events; this happens only while the
            // screen is visible.
            bus.register(presenter);
        } else {
            // Any exception from unregistering is ignored. Hiding the screen without an earlier
            // registration therefore does not propagate an error.
            try { bus.unregister(presenter); } catch (Exception e) {}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle result) {}

    @Override
    public void onFragmentBackPressed() {
        // Leaving by back stops the presenter's running work before the screen goes away.
        presenter.stopAllUseCase();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        this.titleBarHelper = titleBarHelper;
        // The helper is stored before the check because the presenter's reply, showTitleBar, uses
        // it.
        presenter.checkGatewayRegistered();
    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new TitleBarMenuEvent("show_sliding_menu"));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {}

    @Override
    public void onTitleBarAction1Clicked() {}

    @Override
    public void onTitleBarAction2Clicked() {}

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        dialogPopup = dialog;
    }

    @Override
    public void onDialogLeftBtnClicked() {}

    @Override
    public void onDialogRightBtnClicked() {}

    /**
     * RegistrationInsertSetupCodeView interface methods.
     */

    @Override
    public void showTitleBar(boolean isGatewayRegistered) {
        // The isGatewayRegistered flag is not read here, so the menu is shown in both cases.
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBarHelper.setTitle(getString(R.string.registration_insert_setup_code_title),
                TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
    }

    @Override
    public void disableNextBtn() {
        mNextBtn.setEnabled(false);
    }

    @Override
    public void enableNextBtn() {
        mNextBtn.setEnabled(true);
    }

    @Override
    public void showDialogCheckingSetupCode() {
        // No button labels are passed, unlike showSetupCodeError, which passes "OK". This dialog
        // is closed through dismissDialogCheckingSetupCode.
        bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_checking_setup_code,
                "Checking Setup Code",
                null,
                null,
                false,
                false));
    }

    @Override
    public void dismissDialogCheckingSetupCode() {
        // Needs onDialogHandleReference to have stored the dialog first, because dialogPopup is
        // null until then.
        dialogPopup.dismiss();
    }

    @Override
    public void showSetupCodeError() {
        bus.post(new DialogPopupEvent("show_dialog_popup",
                R.layout.dialog_checking_setup_code_error,
                null,
                "OK",
                null,
                true,
                false));
    }

    /**
     * TextWatcher to setup code EditText.
     */

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the button matched to the field's emptiness: typing "a" enables it, and deleting
        // back to "" disables it.
        if(s.length() > 0)
            mNextBtn.setEnabled(true);
        else
            mNextBtn.setEnabled(false);
    }

    public void afterTextChanged(Editable s) {}

    private void initialize() {
        mNextBtn.setEnabled(false);
        mSetupCodeEt.setText("");
        // setText("") runs before the watcher is added, so the clear does not trigger
        // onTextChanged. The button stays disabled as set above.
        mSetupCodeEt.addTextChangedListener(this);
    }

}
