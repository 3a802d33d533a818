/*
 * Runs the gateway selection screen: it inflates a themed layout, lets the presenter search for
 * gateways, shows the results in a single-choice list and passes connect, delete and row choices
 * back to the presenter. onFragmentChanged sets up the list and picks menu or intro mode from the
 * bundle, and onFragmentVisible ties the presenter's bus registration to visibility. The presenter
 * drives buttons, progress, title and list through the GatewaySelectView methods. Dialog buttons
 * are told apart by the content layout id of the popup handed in through onDialogHandleReference,
 * and scroll callbacks toggle gradients at the list's top and bottom.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.presenter.GatewaySelectPresenter;
import com.lge.lightingble.view.component.registration.GatewaySelectResultListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Screen listing found gateways with connect and delete actions; mode decides whether the header
 * shows.
 */
public class GatewaySelectFragment extends BaseFragment implements FragmentAction, GatewaySelectView,
        AbsListView.OnScrollListener, GatewaySelectResultListAdapter.OnItemClickListener {

    /**
     * Bundle key under which the splash path passes its already found gateways as a parcelable
     * list.
     */
    public final static String KEY_SELECTED_GATEWAY_LIST = "KEY_SELECTED_GATEWAY_LIST";

    public static final String TAG = GatewaySelectFragment.class.getName();

    private static final int LIST_BOTTOM_GRADIENT_MIN_COUNT = 5;

    /**
     * Values held in mode; intro mode shows the header and hands connect results over as described
     * in onGatewaySelectConnect.
     */
    public static final int INTRO_MODE = 0;
    public static final int MENU_MODE = 1;

    @InjectView(R.id.gateway_select_header)
    public RelativeLayout gatewaySelectHeader;

    @InjectView(R.id.gateway_select_result_list_view)
    public ListView resultListLv;

    @InjectView(R.id.gateway_select_loading_tv)
    public TextView searchLoadinTextTv;

    @InjectView(R.id.gateway_select_loading_pb)
    public ProgressBar searchLoadingPb;

    @InjectView(R.id.gateway_select_result_top_gradient_iv)
    public ImageView resultTopGradientIv;

    @InjectView(R.id.gateway_select_result_bottom_gradient_iv)
    public ImageView resultBottomGradientIv;

    @InjectView(R.id.gateway_select_delete_bt)
    public Button gatewaySelectDeleteBt;

    @InjectView(R.id.gateway_select_connect_bt)
    public Button gatewaySelectConnectBt;

    /**
     * Set by the injection adapter before use; onActivityCreated and every handler below depend on
     * it being present.
     */
    @Inject
    public GatewaySelectPresenter presenter;

    private GatewaySelectResultListAdapter gatewayListAdapter;
    private TitleBarHelper titleBarHelper;

    /**
     * Assigned only in onFragmentChanged; until then it keeps the int default 0, which equals
     * INTRO_MODE.
     */
    private int mode;

    /**
     * Last popup handed in by onDialogHandleReference; both dialog button handlers read its
     * content view id, so a popup must be handed in before any dialog button is clicked.
     */
    private DialogPopup mDialogPopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The app's selected theme picks between two layouts, and both must contain every id the
        // view injector requires.
        View mRootView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.gateway_select,
                R.layout.gateway_select_bk), container, false);
        // The view fields bound here are used by initialize in onFragmentChanged, so the view must
        // exist before that callback runs.
        ButterKnife.inject(this, mRootView);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setRetainInstance keeps this fragment instance, and so its presenter and mode, across
        // configuration changes.
        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @OnClick(R.id.gateway_select_delete_bt)
    public void onGatewaySelectDelete() {
        // Only shows the unregister confirmation; the gateway is deleted in
        // onDialogRightBtnClicked once that dialog's right button is pressed.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_unregister_gateway,
                "Confirm", "Cancel", "Ok", true, false));
    }

    @OnClick(R.id.gateway_select_connect_bt)
    public void onGatewaySelectConnect() {
        // In intro mode the splash presenter runs the connect chain: this one leaves the bus first,
        // so the chain's results are not handled twice.
        if (mode == INTRO_MODE) {
            onFragmentVisible(false);
        }
        presenter.connectGateway();
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // Pending jobs from a previous screen are cancelled first, and initialize installs a fresh
        // adapter, so no earlier result list carries over into the new search.
        bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
        initialize();
        // No bundle, or one without Key_Type, means the screen was opened from the menu; otherwise
        // it came from the intro flow.
        if (bundle == null || bundle.getString("Key_Type") == null) {
            mode = MENU_MODE;
            presenter.searchGateway(mode);
            gatewaySelectHeader.setVisibility(View.GONE);
        } else {
            mode = INTRO_MODE;
            presenter.searchGateway(mode);
            gatewaySelectHeader.setVisibility(View.VISIBLE);
            // A bundle from SplashFragment also carries the gateways it already found; they are
            // given to the presenter after the search has been started.
            if (bundle.getString("Key_Type") != null && bundle.getString("Key_Type").equals(SplashFragment.TAG)) {
                @SuppressWarnings("unchecked")
                ArrayList<GatewayModel> gatewayList = bundle
                        .getParcelableArrayList(GatewaySelectFragment.KEY_SELECTED_GATEWAY_LIST);
                presenter.setGatewayList(gatewayList);
            }
        }
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        // Bus registration is tied to visibility in both modes, so a gateway's removal from the
        // start-up list reaches the presenter too.
        if (isVisible) {
            bus.register(presenter);
        } else {
            // Hiding clears the spinner so a search left unfinished does not show as running when
            // the screen returns.
            hideSearchingGatewayProgress();
            // The screen's LAN search stops with it, so its end is not taken for a later one's.
            presenter.stopAllUseCase();
            // Unregistering is wrapped so a failure, such as a second hide after
            // onGatewaySelectConnect already left the bus in intro mode, cannot stop the screen
            // from hiding.
            try {
                bus.unregister(presenter);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {
    }

    @Override
    public void onFragmentBackPressed() {
        finish();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBarHelper = titleBar;
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBar.setTitle(getString(R.string.gateway_select), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new TitleBarMenuEvent("show_sliding_menu"));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {
        // do nothing
    }

    @Override
    public void onTitleBarAction2Clicked() {
        // do nothing
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogPopup) {
        mDialogPopup = dialogPopup;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // The completion dialog's left button cancels pending jobs, switches to the white theme
        // and opens the main activity on the bulb control screen; the fail dialog's left button
        // does nothing here.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_gateway_select_complete) {
            bus.post(new UseCaseEvent("DO_CANCEL_ALL_JOB_EXECUTOR_USECASE"));
            AppApplication.setAppTheme(AppModel.Theme.APP_THEME_WHITE);
            Bundle bundle = new Bundle();
            bundle.putString("key_start_fragment", "value_start_fragment_bulb_control");
            bus.post(new NavigatorEvent("SHOW_MAIN_ACTIVITY", bundle));
        } else if (mDialogPopup.getContentViewId() == R.layout.dialog_gateway_select_fail) {

        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        // Only the unregister dialog's right button reaches the presenter, which performs the
        // deletion; right buttons of other dialogs are ignored.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_unregister_gateway) {
            presenter.deleteGateway();
        }
    }

    @Override
    public void showTitleBar(boolean isConnectedGateway) {
        // The menu is shown only for a connected gateway, while the centred searching title always
        // replaces the left-aligned one set in onTitleBarSetupUi, which must have run first so
        // titleBarHelper is set.
        if (isConnectedGateway) {
            titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        }
        titleBarHelper.setTitle(getString(R.string.registration_searching_gateway_title),
                TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
    }

    @Override
    public void showSearchingGatewayProgress() {
        searchLoadingPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchingGatewayProgress() {
        searchLoadingPb.setVisibility(View.GONE);
    }

    @Override
    public void showSearchingGatewayText() {
        searchLoadinTextTv.setText(getString(R.string.registration_search_loading_title));
    }

    @Override
    public void enableConnectButton() {
        gatewaySelectConnectBt.setEnabled(true);
    }

    @Override
    public void disableConnectButton() {
        gatewaySelectConnectBt.setEnabled(false);
    }

    @Override
    public void enableDeleteButton() {
        gatewaySelectDeleteBt.setEnabled(true);
    }

    @Override
    public void disableDeleteButton() {
        gatewaySelectDeleteBt.setEnabled(false);
    }

    @Override
    public void enableNextStepButton() {

    }

    @Override
    public void disableNextStepButton() {

    }

    @Override
    public void updateSearchedGatewayList(ArrayList<GatewayModel> gatewayList) {
        // The adapter is created in initialize, so list updates are valid only after
        // onFragmentChanged has run.
        gatewayListAdapter.setData(gatewayList);
        gatewayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSearchCompleteMessage(int totalCount) {
        setSearchResultCount(totalCount);
        // With zero results both actions are disabled; a positive count leaves the buttons as the
        // presenter last set them.
        if (totalCount == 0) {
            gatewaySelectDeleteBt.setEnabled(false);
            gatewaySelectConnectBt.setEnabled(false);
        }
    }

    @Override
    public void showDialogGatewayNotFounded() {

    }

    @Override
    public void showNextStepFragment() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The bottom gradient shows only while more than five rows remain below the first visible
        // one: with 12 rows and the first visible at 6, 6 + 5 = 11 < 12 shows it, while at 7 the
        // sum reaches 12 and hides it; lists under five rows never show it.
        if (totalItemCount < LIST_BOTTOM_GRADIENT_MIN_COUNT
                || (firstVisibleItem + LIST_BOTTOM_GRADIENT_MIN_COUNT) >= totalItemCount) {
            resultBottomGradientIv.setVisibility(View.GONE);
        } else {
            resultBottomGradientIv.setVisibility(View.VISIBLE);
        }

        // The top gradient shows once the first row has scrolled out of view.
        if (firstVisibleItem <= 0) {
            resultTopGradientIv.setVisibility(View.GONE);
        } else {
            resultTopGradientIv.setVisibility(View.VISIBLE);
        }
    }

    private void initialize() {
        gatewayListAdapter = new GatewaySelectResultListAdapter(getActivity());
        hideSearchingGatewayProgress();
        resultListLv.setAdapter(gatewayListAdapter);
        // Single choice keeps at most one row checked, matching the one position the presenter
        // tracks.
        resultListLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        resultListLv.setOnScrollListener(this);
        gatewayListAdapter.setOnItemClickListener(this);
    }

    private void setSearchResultCount(int count) {
        // getString needs an attached activity, so the count text is skipped when the fragment is
        // detached.
        if (getActivity() != null) {
            searchLoadinTextTv.setText(getString(R.string.gateway_select_search_result_title, count));
        }
    }

    @Override
    public void onItemClickListener(int position) {
        // The position is passed on unchanged; the presenter uses it as the gateway that later
        // connect or delete actions apply to.
        presenter.setSelectGatewayPos(position);
    }
}
