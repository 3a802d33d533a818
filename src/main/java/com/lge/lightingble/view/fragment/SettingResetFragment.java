package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.UserManager;
import com.lge.lightingble.presenter.SettingResetPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.ProgressPopupEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * Settings screen that resets the gateway with its lights, or what the app keeps of it, through the
 * presenter and the use cases. BLE and data managers are taken from the host activity
 * each time the fragment is shown, not injected.
 */
public class SettingResetFragment extends BaseFragment
        implements SettingResetView, FragmentAction {
    private static final String TAG = SettingResetFragment.class.getName();

    MainActivity mMainActivity;
    BLEManager mBLEManager;
    DataManager mDataManager;
    /**
     * Replaced by the data manager's sparse bulb map in onFragmentChanged; empty until then.
     */
    SparseArray<Bulb> mBulbList = new SparseArray<>();

    @InjectView(R.id.setting_reset_lighting_reset_btn)
    Button mLightingResetBtn;

    @InjectView(R.id.setting_reset_setting_initialize_btn)
    Button mSettingInitializeBtn;

    private void initialize()
    {

    }

    public static String getFragmentTag() {
        return TAG;
    }

    @Inject
    SettingResetPresenter presenter;

    // Dialog pop
    private DialogPopup dialogPopup = null;

    /**
     * Called to do initial creation of a fragment. This is called after Activity.onCreate()
     * has finished.
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This will be called between onCreate(Bundle) and onActivityCreated(Bundle).
     * If you return a View from here, you will later be called in onDestroyView() when
     * the view is being released.
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Picks the normal or the "_bk" layout by the current theme, so both layouts must declare
        // the same view ids or injection fails.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_setting_reset, R.layout.fragment_setting_reset_bk), container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy
     * instantiated. It can be used to do final initialization once these pieces are in place,
     * such as retrieving views or restoring state. It is also useful for fragments that use
     * setRetainInstance(boolean) to retain their instance, as this callback tells the fragment
     * when it is fully associated with the new activity instance. This is called after
     * onCreateView(LayoutInflater, ViewGroup, Bundle) and before onViewStateRestored(Bundle).
     *
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is injected before this runs, so setView can use it here; it is not yet
        // available in onCreate.
        presenter.setView(this);
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected button fields once the fragment is destroyed; nothing may touch them
        // afterwards.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // Managers are fetched here, not in onCreate, so they follow the current activity; this
        // assumes the host is always a MainActivity.
        mMainActivity = (MainActivity)getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        // Control is static, so this rebinds it to this activity's managers before any button
        // handler calls into it.
        Control.init(mMainActivity, mBLEManager, mDataManager);
        mBulbList = mDataManager.getBulbSparse();
        initialize();
    }

    @Override
    public void onFragmentUpdate(Bundle args)
    {

    }

    @Override
    public void onFragmentBackPressed()
    {
        finish();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper)
    {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBarHelper.setTitle(getString(R.string.setting_reset_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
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
    public void onFragmentVisible(boolean isVisibleToUser)
    {
        // The presenter receives bus events only while this screen is visible.
        if (isVisibleToUser)
        {
            bus.register(presenter);
        }
        else
        {
            try
            {
                // Unregistering a presenter that was never registered throws; the catch lets a
                // hide without an earlier show pass quietly.
                bus.unregister(presenter);
            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogHandle)
    {
        this.dialogPopup = dialogHandle;
    }

    @Override
    public void onDialogLeftBtnClicked()
    {
        // Relies on onDialogHandleReference having stored the dialog first; a null handle would
        // throw here.
        dialogPopup.dismiss();
    }

    @Override
    public void onDialogRightBtnClicked()
    {
        int id = dialogPopup.getContentViewId();
        // Only the gateway reset dialog acts on the right button; other dialogs are ignored and
        // stay open.
        if (id == R.layout.dialog_reset_gateway_light)
        {
            presenter.resetGateway();
        }
    }

    @OnClick(R.id.setting_reset_setting_initialize_btn)
    public void onSettingInitializeBtn()
    {
        // Clears what the app keeps of the gateway; the presenter reports the end of the reset.
        bus.post(new ProgressPopupEvent("show_progress_dialog", "Please wait for reset..."));
        bus.post(new UseCaseEvent("DO_RESET_GATEWAY_DB_USECASE"));
    }

    @OnClick(R.id.setting_reset_lighting_reset_btn)
    public void onLightingResetBtn()
    {
        // Resetting the gateway resets its lights too; the dialog's right button starts it.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_reset_gateway_light,
                getString(R.string.setting_reset_lighting_reset), "No", "Yes", true, false));
    }
}
