/*
 * Drives the gateway search screen. The presenter calls back through the
 * RegistrationSearchingGatewayView methods to toggle the progress bar, the two buttons, the result
 * list and the dialogs, while the fragment passes button clicks and dialog answers to the
 * presenter. When the fragment becomes current, onFragmentChanged builds a fresh list adapter and
 * starts a search, and the presenter is registered on the event bus only while the fragment is
 * visible. onMoveNextPage reads dialogPopup right after posting the show event, so it depends on
 * onDialogHandleReference having already stored that dialog. Confirming a non-empty name stores it
 * in the app model and asks the presenter to move on.
 */
package com.lge.lightingble.view.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.GatewayModel;
import com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter;
import com.lge.lightingble.view.component.registration.GatewaySearchResultListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegistrationSearchingGatewayFragment extends BaseFragment implements FragmentAction, RegistrationSearchingGatewayView,
        AbsListView.OnScrollListener {

    public static final String TAG = RegistrationSearchingGatewayFragment.class.getName();

    /**
     * Filled by the injection adapter; onActivityCreated then gives the presenter this fragment as
     * its view.
     */
    @Inject public RegistrationSearchingGatewayPresenter presenter;

    private TitleBarHelper titleBarHelper;
    private GatewaySearchResultListAdapter gatewayListAdapter;
    /**
     * Stays null until onDialogHandleReference runs, yet both dialog button handlers and
     * onMoveNextPage dereference it.
     */
    private DialogPopup dialogPopup = null;

    @InjectView(R.id.registration_search_result_list_view) public ListView resultListLv;
    @InjectView(R.id.registration_search_loading_tv) public TextView searchLoadinTextTv;
    @InjectView(R.id.registration_search_loading_pb) public ProgressBar searchLoadingPb;
    @InjectView(R.id.registration_search_result_top_gradient_iv) public ImageView resultTopGradientIv;
    @InjectView(R.id.registration_search_result_bottom_gradient_iv) public ImageView resultBottomGradientIv;
    @InjectView(R.id.registration_gateway_search_again_bt) public Button gatewaySearchAgainBt;
    @InjectView(R.id.registration_gateway_search_next_bt) public Button gatewaySearchNextBt;

    /**
     * setSearchMode reacts only to SEARCH_MODE; RESULT_MODE leaves the loading text alone, so
     * setSearchResultCount can replace it with the count.
     */
    private static final int SEARCH_MODE = 0;
    private static final int RESULT_MODE = 1;

    /**
     * onScroll uses this both as the minimum list size and as the rows assumed to fit on screen.
     */
    private static final int LIST_BOTTOM_GRADIENT_MIN_COUNT = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getSelectedThemeView chooses between the two layouts, so both must contain every id the
        // view injector requires, or injection fails.
        View rootView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_registration_searching_gateway,
                R.layout.fragment_registration_searching_gateway_bk), container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter.setView(this);
        // Keeps this fragment instance across configuration changes, so the presenter's view
        // reference stays valid.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Views are released in onDestroy rather than onDestroyView, so the fields stay set while
        // a retained instance is between views.
        ButterKnife.reset(this);
    }

    @OnClick(R.id.registration_gateway_search_again_bt) public void onSearchGatewayAgain() {
        presenter.searchGateway();
    }

    @OnClick(R.id.registration_gateway_search_next_bt) public void onMoveNextPage() {
        // Without Wi-Fi, a dialog is shown instead and no gateway name is offered.
        if (presenter.isConnectedWifi(getActivity()) == false) {
            showDialogWifiIsNotConnected();
        } else {

            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_edit_group, "Selected Gateway", "Cancel", "OK", false, false));

            Resources res = getResources();
            // Assumes a row is selected; the chosen gateway's name becomes the default in the edit
            // dialog.
            String defaultEditGroupName = gatewayListAdapter.getItem(gatewayListAdapter.getSelectedPosition()).name;
            TextView editGroupIntroduceText = (TextView) dialogPopup.findViewById(R.id.dialog_edit_group_text);
            EditText editGroupName = (EditText) dialogPopup.findViewById(R.id.dialog_edit_group_input);

            editGroupIntroduceText.setText(String.format(res.getString(R.string.dialog_edit_group_gateways),
                    defaultEditGroupName));
            // append adds to whatever the field already holds, and the dialog layout decides what
            // that is.
            editGroupName.append(defaultEditGroupName);
        }
    }

    @Override
    public void onFragmentChanged(Bundle data, boolean regain) {

        // The adapter and button states must be reset before searching, because the presenter's
        // callbacks write into that adapter.
        initialize();
        presenter.searchGateway();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible == true) {
            bus.register(presenter);
        } else {
            try {
                // Any exception thrown by unregister is swallowed, so hiding the fragment never
                // fails because of it.
                bus.unregister(presenter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle data) {

    }

    @Override
    public void onFragmentBackPressed() {

        // Leaving by back press stops the presenter's running work.
        presenter.stopAllUseCase();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper helper) {

        titleBarHelper = helper;
        // The helper is stored first, because showTitleBar dereferences titleBarHelper.
        presenter.checkGatewayRegistered();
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
    }

    @Override
    public void onTitleBarAction2Clicked() {
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogPopup) {
        this.dialogPopup = dialogPopup;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Cancelling the name dialog re-enables the next button, which is otherwise left as the
        // dialog found it; other dialogs are not dismissed here.
        if (dialogPopup.getContentViewId() == R.layout.dialog_edit_group) {
            enableNextStepButton();
            dialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {

        if (dialogPopup.getContentViewId() == R.layout.dialog_edit_group) {
            String serialNumber = gatewayListAdapter.getItem(gatewayListAdapter.getSelectedPosition()).serial;
            EditText editGroupName = (EditText) dialogPopup.findViewById(R.id.dialog_edit_group_input);
            String name = editGroupName.getText().toString();

            // An empty name keeps the dialog open and does nothing; a non-empty one is saved to
            // the app model before the step change.
            if (name.equals("") == false) {
                AppModel appModel = model.getAppModel();
                appModel.gatewayName = name;
                presenter.moveNextStep(serialNumber);
                dialogPopup.dismiss();
            }
        }

        // A separate if rather than else: on the not-found dialog, OK restarts the search.
        if (dialogPopup.getContentViewId() == R.layout.dialog_registration_searching_gateway) {
            presenter.searchGateway();
        }
    }

    @Override
    public void showTitleBar(boolean isGatewayRegistered) {

        // The menu appears only when a gateway is already registered; the title is set in both
        // cases.
        if (isGatewayRegistered) {
            titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        }
        titleBarHelper.setTitle(getString(R.string.registration_searching_gateway_title), TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
    }

    @Override
    public void showSearchingGatewayProgress() {

        searchLoadingPb.setVisibility(View.VISIBLE);
        // Switches the label back to the loading text, which replaces any earlier result count.
        setSearchMode(SEARCH_MODE);
    }

    @Override
    public void hideSearchingGatewayProgress() {

        searchLoadingPb.setVisibility(View.GONE);
        setSearchMode(RESULT_MODE);
    }

    @Override
    public void enableSearchAgainButton() {

        gatewaySearchAgainBt.setEnabled(true);
    }

    @Override
    public void disableSearchAgainButton() {

        gatewaySearchAgainBt.setEnabled(false);
    }

    @Override
    public void enableNextStepButton() {

        gatewaySearchNextBt.setEnabled(true);
    }

    @Override
    public void disableNextStepButton() {

        gatewaySearchNextBt.setEnabled(false);
    }

    @Override
    public void updateSearchedGatewayList(ArrayList<GatewayModel> gatewayModels) {

        // The adapter is recreated by each initialize, so this list replaces earlier results.
        gatewayListAdapter.setData(gatewayModels);
        gatewayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateSearchCompleteMessage(int count) {

        // This fills in the label text that hideSearchingGatewayProgress leaves unchanged.
        setSearchResultCount(count);
    }

    @Override
    public void showDialogGatewayNotFounded() {

        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_registration_searching_gateway, "Not find the gateway", "Cancel",
                "OK", true, false));
    }

    @Override
    public void showNextStepFragment() {

        bus.post(new NavigatorEvent("show_registration_insert_setup_code_view"));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int i) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // show the gradients only while more items can be scrolled into view in that direction
        if ((totalItemCount >= LIST_BOTTOM_GRADIENT_MIN_COUNT) && ((firstVisibleItem + LIST_BOTTOM_GRADIENT_MIN_COUNT) < totalItemCount)) {
            resultBottomGradientIv.setVisibility(View.VISIBLE);
        } else {
            resultBottomGradientIv.setVisibility(View.GONE);
        }

        // The top gradient shows once the first row has scrolled off the screen.
        if (firstVisibleItem <= 0) {
            resultTopGradientIv.setVisibility(View.GONE);
        } else {
            resultTopGradientIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDialogWifiIsNotConnected() {

        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_registration_connect_device, null, "OK", null, true, false));
    }

    private void initialize() {

        // A new adapter drops any previous results and selection.
        gatewayListAdapter = new GatewaySearchResultListAdapter(getActivity());

        // Only hides the bar, because RESULT_MODE leaves the label text unchanged; both buttons
        // start disabled until the presenter enables them.
        hideSearchingGatewayProgress();
        disableSearchAgainButton();
        disableNextStepButton();

        resultListLv.setAdapter(gatewayListAdapter);
        // Single choice lets only one gateway row be checked at a time.
        resultListLv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        resultListLv.setOnScrollListener(this);
    }

    private void setSearchResultCount(int count) {

        // getString needs an attached fragment, so a count arriving after detach is ignored.
        if (getActivity() != null) {
            searchLoadinTextTv.setText(getString(R.string.registration_search_result_title, count));
        }
    }

    private void setSearchMode(int mode) {

        if (mode == SEARCH_MODE) {
            searchLoadinTextTv.setText(getString(R.string.registration_search_loading_title));
        }
    }
}
