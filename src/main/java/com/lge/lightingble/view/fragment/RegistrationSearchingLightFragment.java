/*
 * Runs the screen that searches for lights around a registered bridge, shows how many were found,
 * and lets the user stop, restart or go on to register them. The presenter drives the search and
 * calls back through the view methods to update the progress, count and buttons. The fragment owns
 * a 15-second timeout posted to mMainHandler. onFragmentChanged must come after onActivityCreated,
 * since it uses the linked presenter and the views; it resets the screen, starts a search and arms
 * the timeout. searchActionMode, shared by the click handler and the timeout, decides whether a
 * press or a timeout stops the search or restarts it.
 */
package com.lge.lightingble.view.fragment;

import android.content.ContentResolver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.presenter.RegistrationSearchingLightPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * 등록한 브릿지 주변에 있는 전구를 찾는 화면<br>
 * Layout : {@link BaseFragment} fragment_registration_searching_light.xml
 */
public class RegistrationSearchingLightFragment extends BaseFragment implements FragmentAction, RegistrationSearchingLightView {

	public static final String TAG = RegistrationSearchingLightFragment.class.getName();

    /**
     * The what-code of the timeout message; the handler acts only on this code.
     */
    private static final int SEARCH_STOP = 1;

    /**
     * STOP means a search is under way and the action button stops it; SEARCH_AGAIN means the
     * search has stopped and the button starts a new one.
     */
    private enum SEARCH_ACTION_MODE {STOP, SEARCH_AGAIN};

    /**
     * Set by the members injector, which also runs BaseFragment's member injection.
     */
    @Inject RegistrationSearchingLightPresenter presenter;

    /** 전구 검색 표시 Layout */
    @InjectView(R.id.registration_searching_light_label_layout) RelativeLayout lightSearchingProgressRl;

    /** Progress Bar text */
    @InjectView(R.id.registration_searching_light_loading_tv) TextView progressText;

    /** 검색 전구 이미지 1 */
    @InjectView(R.id.registration_searching_light_first_iv) ImageView lightFirstIv;

    /** 검색 전구 이미지 2 */
    @InjectView(R.id.registration_searching_light_second_iv) ImageView lightSecondIv;

    /** 검색 전구 이미지 3 */
    @InjectView(R.id.registration_searching_light_third_iv) ImageView lightThirdIv;

    /** 전동 갯수 3 이상 표시 text */
    @InjectView(R.id.registration_searching_light_more_tv) TextView lightMoreCountTv;

    /** 검색 전구 갯수 표시 */
    @InjectView(R.id.registration_searching_light_result_count_tv) TextView lightResultCountTv;

    /** 전구 재검색 버튼 */
    @InjectView(R.id.registration_gateway_searching_light_stop_bt) Button searchingActionBt;

    /** 전구 등록 화면 이동 버튼 */
    @InjectView(R.id.registration_gateway_searching_light_registration_bt) Button registrationBt;

    /** 전구 재검색 버튼 변경 값 */
    private SEARCH_ACTION_MODE searchActionMode;

    private TitleBarHelper titleBarHelper;

    /**
     * These four are fetched from the host MainActivity in onFragmentChanged and stay null until
     * it runs.
     */
    private BLEManager mBLEManager = null;
    MainActivity mMainActivity = null;
    DataManager mDataManager = null;
    private ContentResolver mResolver = null;

    /** Dialog */
    private DialogPopup mDialogPopup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	// The theme picks one of two layouts; both must carry every id the view injector requires.
    	View root = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_registration_searching_light,
    			R.layout.fragment_registration_searching_light_bk), container, false);
    	ButterKnife.inject(this, root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	// Links the presenter to this view before any search starts, so its callbacks reach the
    	// methods below.
    	presenter.setView(this);
    	// Keeps this instance, and with it the handler and any pending timeout, across
    	// configuration changes instead of recreating it.
    	setRetainInstance(true);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Fragment#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the view fields; any view callback from the presenter after this point would throw
        // NullPointerException.
        ButterKnife.reset(this);
    }

    /**
     * 전구 재검색 버튼 클릭 이벤트
     */
    @OnClick(R.id.registration_gateway_searching_light_stop_bt)
    public void onSearchActionClicked() {
        // Example: during a search the button reads Stop. Pressing it stops the search and
        // relabels the button Search Again. A second press starts a new search with a fresh
        // 15-second timeout.
        if (searchActionMode == SEARCH_ACTION_MODE.STOP){
            // The presenter re-enables the buttons once the lights found are stored; the mode keeps
            // the timeout from stopping the search a second time meanwhile.
            presenter.searchLightStop();
            changeSearchActionSearchAgainMode();
        } else if (searchActionMode == SEARCH_ACTION_MODE.SEARCH_AGAIN) {
            presenter.searchLight();
            // Removing any pending timeout first keeps only one armed, counted from this latest
            // start; otherwise an older timeout could fire against the new search.
            if (mMainHandler.hasMessages(SEARCH_STOP)) {
                mMainHandler.removeMessages(SEARCH_STOP);
            }
            mMainHandler.sendEmptyMessageDelayed(SEARCH_STOP, 15000L);
        }
    }

    /**
     * 전구 등록 화면 이동 버튼 클릭 이벤트
     */
    @OnClick(R.id.registration_gateway_searching_light_registration_bt)
    public void onMoveRegistrationLightView() {
        // Navigation is left to whoever handles the NavigatorEvent on the bus. The button stays
        // disabled from initialize until enableRegistrationButton is called.
        bus.post(new NavigatorEvent("show_registration_register_light_view"));
    }

	@Override
	public void onFragmentChanged(Bundle bundle, final boolean isMenuShowing) {
        // Assumes the host activity is MainActivity, and the cast fails for any other host.
        // Control is then initialised with the activity and its managers before the search starts.
        mMainActivity = (MainActivity)getActivity();
	    mBLEManager = mMainActivity.getBLEManager();
	    mDataManager = mMainActivity.getDataManager();
	    mResolver = mMainActivity.getContentResolver();
        Control.init(mMainActivity, mBLEManager, mDataManager);

	    // Resets the screen to a running-search state: progress layout hidden, button in Stop
	    // mode, registration disabled.
	    initialize();
	    // The gateway searches; the lights that join it are counted and then added to the database.
	    presenter.resetSearchCount();
	    presenter.searchLight();
	    if (mMainHandler.hasMessages(SEARCH_STOP)) {
	        mMainHandler.removeMessages(SEARCH_STOP);
	    }
	    mMainHandler.sendEmptyMessageDelayed(SEARCH_STOP, 15000L);
	}

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            // The presenter receives bus events only while the screen is visible.
            bus.register(presenter);
        } else {
            // Any exception from unregistering is swallowed, so hiding always goes on to cancel
            // the timer and stop the search.
            try {
            	bus.unregister(presenter);
            } catch (Exception e) {}
            if (mMainHandler.hasMessages(SEARCH_STOP)) {
                mMainHandler.removeMessages(SEARCH_STOP);
            }
            // Runs the timeout logic at once on this thread instead of waiting. If the mode is
            // still STOP, the search is stopped and the button flips to Search Again; otherwise
            // nothing happens.
            mMainHandler.handleMessage(mMainHandler.obtainMessage(SEARCH_STOP));
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {
        // not use

    }

    @Override
    public void onFragmentBackPressed() {
        // not use
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBarHelper = titleBar;
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBar.setTitle(getString(R.string.registration_searching_light_title), TitleBarHelper.Gravity.TITLE_ALIGN_CENTER);
    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new TitleBarMenuEvent("show_sliding_menu"));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {
        // Not use
    }

    @Override
    public void onTitleBarAction1Clicked() {
        // Not use
    }

    @Override
    public void onTitleBarAction2Clicked() {
        // Not use
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        // The handle stored here is what both dialog button callbacks dismiss; they throw if it
        // was never set.
        mDialogPopup = dialog;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        mDialogPopup.dismiss();
    }

    @Override
    public void onDialogRightBtnClicked() {
        mDialogPopup.dismiss();
    }

    @Override
    public void showSearchingLightProgress() {
        showProgressbar();
    }

    @Override
    public void changeProgressBarTextSearch() {
        progressText.setText(R.string.registration_searching_light_search);
    }

    @Override
    public void changeProgressBarTextNetworkSetupUp() {
        progressText.setText(R.string.registration_searching_light_network_setup_up);
    }

    @Override
    public void hideSearchingLightProgress() {
        hideProgressbar();
    }

    @Override
    public void updateSearchedLightContent(int count) {
        // Example: a count of 5 sets the label, shows all three images and sets the more text to
        // +2. A count of 2 makes only the first two images visible in this call. A count of 0
        // hides all images, and a negative count only updates the label.
        lightResultCountTv.setText(getString(R.string.registration_searching_light_result_count_content, count));
        if (count == 0) {
            hideSearchedLightImage();
        } else {
            if (count > 0) {
                lightFirstIv.setVisibility(View.VISIBLE);
            }
            if (count > 1) {
                lightSecondIv.setVisibility(View.VISIBLE);
            }
            if (count > 2) {
                lightThirdIv.setVisibility(View.VISIBLE);
            }
            if (count > 3) {
                lightMoreCountTv.setVisibility(View.VISIBLE);
                lightMoreCountTv.setText("+"+(count - 3));
            }
        }
    }

    @Override
    public void changeSearchActionStopMode() {
        searchActionMode = SEARCH_ACTION_MODE.STOP;
        searchingActionBt.setText("Stop");
    }

    @Override
    public void changeSearchActionSearchAgainMode() {
        searchActionMode = SEARCH_ACTION_MODE.SEARCH_AGAIN;
        searchingActionBt.setText("Search Again");
    }

    @Override
    public void enableSearchAgainButton() {
        searchingActionBt.setEnabled(true);
    }

    @Override
    public void disableSearchAgainButton() {
        searchingActionBt.setEnabled(false);
    }

    @Override
    public void enableRegistrationButton() {
        registrationBt.setEnabled(true);
    }

    @Override
    public void disableRegistrationButton() {
        registrationBt.setEnabled(false);
    }

    @Override
    public void updateBulb(Bulb bulb) {

    }

    @Override
    public void showDialogLishgtCountError() {
        // Asks, through the bus, for the count-error dialog with its title and Cancel/Ok labels.
        // The two dialog button callbacks only dismiss it.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_searching_light_count_error, "Not find the lights", "Cancel", "Ok", false, false));
    }

    /**
     * 초기화
     */
    private void initialize() {
        searchActionMode = SEARCH_ACTION_MODE.STOP;
        hideProgressbar();
        changeSearchActionStopMode();
        // Registration stays off until enableRegistrationButton is called.
        disableRegistrationButton();
    }

    /**
     * 검색 전구 이미지 감추기
     */
    private void hideSearchedLightImage() {
        lightFirstIv.setVisibility(View.GONE);
        lightSecondIv.setVisibility(View.GONE);
        lightThirdIv.setVisibility(View.GONE);
        lightMoreCountTv.setVisibility(View.GONE);
    }

    /**
     * 전구 검색 표시 Layout Show
     */
    private void showProgressbar(){
        lightSearchingProgressRl.setVisibility(View.VISIBLE);
    }

    /**
     * 전구 검색 표시 Layout Hide
     */
    private void hideProgressbar(){
        // INVISIBLE keeps the layout's space reserved, so the rest of the screen does not shift
        // when it reappears.
        lightSearchingProgressRl.setVisibility(View.INVISIBLE);
    }

    /**
     * Created with the looper of the thread that constructs the fragment, so timeouts are handled
     * on that thread.
     */
    Handler mMainHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
                case SEARCH_STOP:
                    // A timeout that arrives after the user has already stopped finds SEARCH_AGAIN
                    // mode and does nothing.
                    if (searchActionMode == SEARCH_ACTION_MODE.STOP){
                        presenter.searchLightStop();
                        changeSearchActionSearchAgainMode();
                    }
                    break;
			}
		}
    };

    private void sendData(Bulb bulb){
    }

    private void connectBulb(Bulb bulb){
    	Control.connectBulb(bulb);
    }

	class BulbDummy {
		public Bulb bulb = null;
		public int selectPosition = -1;
		public Room room = null;
		public BulbDummy(Bulb b){
			bulb = b;
		}
	}
}
