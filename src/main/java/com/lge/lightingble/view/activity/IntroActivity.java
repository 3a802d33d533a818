/*
 * Launch screen. On create it starts ControlService, builds the title bar, dialog and fragment
 * helpers, shows SplashFragment, and registers itself with LmcManager. LmcManager then follows the
 * activity through resume, pause and activity results. Bus events drive navigation and popups.
 * FragmentHelper reports stack changes back through onFragmentStackChanged and onFragmentHidden,
 * where the title bar is set up and onFragmentVisible(true) and onFragmentVisible(false) are kept
 * paired through visibleFragment. Title bar and dialog clicks are forwarded to the active
 * fragment.
 */
package com.lge.lightingble.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseActivity;
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.ToastPopupEvent;
import com.lge.lightingble.view.fragment.GatewaySelectFragment;
import com.lge.lightingble.view.fragment.SplashFragment;
import com.lge.lightingble.view.fragment.helper.DialogPopupHelper;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.FragmentHelper;
import com.lge.lightingble.view.fragment.helper.FragmentStack;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.service.ControlService;
import com.lge.lightingble.view.util.DialogPopup;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Launcher screen: starts ControlService and the LMC connection, shows the splash screen while the
 * start-up chain runs, and the gateway selection when the chain asks for it. It hands over to
 * MainActivity on SHOW_MAIN_ACTIVITY.
 */
public class IntroActivity extends BaseActivity implements FragmentStack.Callback, TitleBarHelper.Callback,
        DialogPopupHelper.Callback {

    public static final String TAG = IntroActivity.class.getName();

    @Inject
    LmcManager lmcManager;

    private FragmentHelper fragmentHelper;
    private TitleBarHelper titleBarHelper;

    /**
     * The fragment whose onFragmentVisible(true) ran last, so visibility calls stay paired.
     */
    private FragmentAction visibleFragment;

    /**
     * A top fragment whose view did not exist yet when it was shown; set up in onPostResume.
     */
    private Fragment pendingTop;
    private Bundle pendingArgs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // ControlService runs every use case the start-up chain posts.
        startService(new Intent(this, ControlService.class).setAction("ACTION_START_CONTROL_SERVICE"));

        // progressBar and dialogPopupHelper are inherited from BaseActivity. They are set here so
        // that showProgressPopup, showDialogPopup and hideProgress have them.
        progressBar = findViewById(R.id.progress_bar);
        titleBarHelper = new TitleBarHelper(findViewById(android.R.id.content), this);
        dialogPopupHelper = new DialogPopupHelper(this);
        fragmentHelper = new FragmentHelper(this, R.id.fragment_container, this);
        // The splash screen is the first fragment; SHOW_GATEWAY_SELECT_VIEW later replaces it.
        fragmentHelper.replaceFragment(SplashFragment.class, SplashFragment.TAG, null);

        // LmcManager receives this activity before create, and it later gets this activity's
        // results through onActivityResult.
        lmcManager.setActivity(this);
        lmcManager.create(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        lmcManager.resume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // pendingTop is cleared before the call, so that onFragmentStackChanged can store the
        // fragment again if its view is still missing.
        if (pendingTop != null) {
            Fragment top = pendingTop;
            pendingTop = null;
            onFragmentStackChanged(top, pendingArgs, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lmcManager.pause();
    }

    @Override
    protected void onDestroy() {
        // The progress popup and the fragment stack are torn down before super.onDestroy.
        hideProgress();
        fragmentHelper.destoryFragmentStack();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 is the LMC sign-in and request 1 the sign-out.
        lmcManager.activityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onNavigatorEvent(NavigatorEvent event) {
        // Events that arrive after finish() are ignored, so a second SHOW_MAIN_ACTIVITY cannot
        // start MainActivity twice.
        if (isFinishing()) {
            return;
        }
        switch (event.getType()) {
            case NavigatorEvent.SHOW_MAIN_ACTIVITY:
                Intent intent = new Intent(this, MainActivity.class);
                if (event.getBundle() != null) {
                    intent.putExtras(event.getBundle());
                }
                // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is brought to
                // the front instead of creating a second one. finish() then removes this screen
                // from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            case NavigatorEvent.FINISH_INTRO_ACTIVITY:
                finish();
                break;
            case NavigatorEvent.SHOW_GATEWAY_SELECT_VIEW:
                // The gateway selection replaces the splash screen instead of being pushed over
                // it.
                fragmentHelper.replaceFragment(GatewaySelectFragment.class, GatewaySelectFragment.TAG,
                        event.getBundle());
                break;
        }
    }

    @Subscribe
    public void onDialogPopupEvent(DialogPopupEvent event) {
        showDialogPopup(event, this);
    }

    @Subscribe
    public void onProgressPopupEvent(ProgressPopupEvent event) {
        showProgressPopup(event);
    }

    @Subscribe
    public void onToastPopupEvent(ToastPopupEvent event) {
        showToastPopup(event);
    }

    /**
     * Sets up the title bar and hands the bundle to the new top fragment, once its view exists.
     */
    @Override
    public void onFragmentStackChanged(Fragment top, Bundle args, boolean popped) {
        // The fragment was shown before its view was made, so setup waits for onPostResume.
        if (top.getView() == null) {
            pendingTop = top;
            pendingArgs = args;
            return;
        }
        // Every fragment on the stack must implement FragmentAction; any other fragment throws
        // ClassCastException here. The title bar is reset before the fragment sets it up, so
        // nothing from the previous screen remains. The fragment always receives a non-null
        // bundle.
        FragmentAction action = (FragmentAction) top;
        titleBarHelper.resetAllUi();
        action.onTitleBarSetupUi(titleBarHelper);
        action.onFragmentChanged(args != null ? args : new Bundle(), popped);
        visibleFragment = action;
        action.onFragmentVisible(true);
    }

    @Override
    public void onFragmentHidden(Fragment fragment) {
        // A hidden fragment is dropped from the pending slot, so onPostResume does not set up a
        // fragment that is no longer on top.
        if (fragment == pendingTop) {
            pendingTop = null;
        }
        // Only the fragment marked visible gets onFragmentVisible(false). A fragment that was
        // still pending, and so never got true, receives no unpaired false.
        if (fragment == visibleFragment) {
            visibleFragment = null;
            ((FragmentAction) fragment).onFragmentVisible(false);
        }
    }

    @Override
    public void onTitleBarMenuClicked() {
        // There is no null check, so a click with an empty stack throws NullPointerException.
        fragmentHelper.getActiveFragment().onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarAction1Clicked() {
        fragmentHelper.getActiveFragment().onTitleBarAction1Clicked();
    }

    @Override
    public void onTitleBarAction2Clicked() {
        fragmentHelper.getActiveFragment().onTitleBarAction2Clicked();
    }

    @Override
    public void onDialogHandleReference(DialogPopup popup, boolean isSlidingMenu, boolean isUseCasePopup) {
        // Both flags are ignored here, and every dialog event goes to the active fragment.
        fragmentHelper.getActiveFragment().onDialogHandleReference(popup);
    }

    @Override
    public void onDialogLeftBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup) {
        fragmentHelper.getActiveFragment().onDialogLeftBtnClicked();
    }

    @Override
    public void onDialogRightBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup) {
        fragmentHelper.getActiveFragment().onDialogRightBtnClicked();
    }
}
