/*
 * Shows a screen with one search button that asks the presenter to start finding lights. Views are
 * bound in onCreateView, the presenter receives this view in onActivityCreated, and visibility
 * changes register or unregister the presenter on the event bus. The title bar helper is only
 * stored in onTitleBarSetupUi, and showTitleBar uses it when the presenter calls back. The
 * presenter can disable or enable the search button, and every onFragmentChanged enables it again.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.presenter.RegistrationLightSearchPresenter;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * This UI lets the user start searching for lights.
 */

public class RegistrationLightSearchFragment extends BaseFragment implements FragmentAction, RegistrationLightSearchView {

    public static final String TAG = RegistrationLightSearchFragment.class.getName();

    @InjectView(R.id.registration_search_light_search_bt) Button searchBt;

    @Inject
    RegistrationLightSearchPresenter presenter;

    private TitleBarHelper titleBarHelper;

    public RegistrationLightSearchFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picks the themed layout. Both variants must contain registration_search_light_search_bt,
        // or view injection throws.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(
                R.layout.fragment_registration_light_search,
                R.layout.fragment_registration_light_search_bk),
                container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
        // Retaining the instance keeps the presenter and titleBarHelper across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.registration_search_light_search_bt)
    public void onSearchBtClicked() {
        // The presenter loads the gateway's groups and bulbs, then navigates to the searching view.
        presenter.moveSearchingLightFragment();
    }

    /**
     * UI life-cycle callbacks.
     */

    @Override
    public void onFragmentChanged(Bundle result, boolean isMenuShowing) {
        initialize();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            bus.register(presenter);
        } else {
            // Exceptions from unregistering are ignored, so hiding without a prior registration
            // does not propagate an error.
            try { bus.unregister(presenter); } catch (Exception e) {}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle result) {}

    @Override
    public void onFragmentBackPressed() {
        // Back stops the presenter's running work before the screen is left.
        presenter.stopAllUseCase();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        // No presenter call follows here. showTitleBar needs this field to be set before it runs.
        this.titleBarHelper = titleBarHelper;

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

    /**
     * The dialog handle is not kept, and this screen posts no dialogs itself.
     */
    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
    }

    @Override
    public void onDialogLeftBtnClicked() {}

    @Override
    public void onDialogRightBtnClicked() {}

    /**
     * Interface implementations and presenter methods.
     */

    @Override
    public void showTitleBar(boolean isGatewayRegistered) {
        // Only the menu depends on the flag; the title is set in both cases.
        if (isGatewayRegistered) titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBarHelper.setTitle(getString(R.string.registration_connect_device_title),
                TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
    }

    @Override
    public void disableSearchBtn() {
        searchBt.setEnabled(false);
    }

    @Override
    public void enableSearchBtn() {
        searchBt.setEnabled(true);
    }

    private void initialize() {
        // Enables the button on every screen change, undoing any disableSearchBtn left from an
        // earlier visit.
        searchBt.setEnabled(true);
    }

}
