package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.presenter.SettingSkinSettingPresenter;
import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.event.ThemeChangeEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

/**
 * Theme chooser with three checkboxes; the choice is stored and applied only when Save is pressed.
 */
public class SettingSkinSettingFragment extends BaseFragment
        implements SettingSkinSettingView, FragmentAction {
    private static final String TAG = SettingSkinSettingFragment.class.getName();

    BLEManager mBLEManager = null;
    MainActivity mMainActivity = null;

    @InjectView(R.id.setting_skin_white_check_box)
    CheckBox mWhiteCheck;

    @InjectView(R.id.setting_skin_black_check_box)
    CheckBox mBlackCheck;

    @InjectView(R.id.setting_skin_auto_check_box)
    CheckBox mAutoCheck;

    public static String getFragmentTag() {
        return TAG;
    }

    @Inject SettingSkinSettingPresenter presenter;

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
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_setting_skin, R.layout.fragment_setting_skin_bk), container, false);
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
        presenter.setView(this);
        // Retained instance keeps the presenter and fields across configuration change.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the checkbox fields; later clicks must not reach them.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        mMainActivity = (MainActivity)getActivity();
        mBLEManager = mMainActivity.getBLEManager();

        // Must run after the view is injected, since initialize writes to the checkboxes.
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
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper)
    {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_MENU);
        titleBarHelper.setTitle(getString(R.string.setting_skin_setting_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        // Action1 is the Save text button handled in onTitleBarAction1Clicked.
        titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);
    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new TitleBarMenuEvent("show_sliding_menu"));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    /**
     * Saves the selected theme and posts the matching theme change event.
     */
    @Override
    public void onTitleBarAction1Clicked() {
        Bundle result = new Bundle();
        // White wins over black, and if neither is checked "auto" is saved, even when no box is
        // checked at all.
        if (mWhiteCheck.isChecked() == true)
        {
            // The stored string and the event name must agree with what the theme reader expects.
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.APPTEEME, "white");
            result.putInt("KEY_UPDATE_APP_THEME_ID", AppModel.Theme.APP_THEME_WHITE.ordinal());
            bus.post(new ThemeChangeEvent("apply_theme_white"));
        }
        else if (mBlackCheck.isChecked() == true)
        {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.APPTEEME, "black");
            result.putInt("KEY_UPDATE_APP_THEME_ID", AppModel.Theme.APP_THEME_BLACK.ordinal());
            bus.post(new ThemeChangeEvent("apply_theme_black"));
        }
        else
        {
            SharedPreferencesUtil.set(SharedPreferencesUtil.Cmd.APPTEEME, "auto");
            result.putInt("KEY_UPDATE_APP_THEME_ID", AppModel.Theme.APP_THEME_AUTO.ordinal());
            bus.post(new ThemeChangeEvent("apply_theme_auto"));
        }
        // The start applies the theme kept in the database, so the choice is stored there too.
        bus.post(new UseCaseEvent("DO_UPDATE_APP_THEME_USECASE", result));
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogHandle)
    {

    }

    @Override
    public void onDialogLeftBtnClicked()
    {

    }

    @Override
    public void onDialogRightBtnClicked()
    {

    }

    @OnClick(R.id.setting_skin_white_btn)
    public void onWhiteBtn()
    {
        // Clears the other two boxes by hand, since the three checkboxes are not grouped and would
        // not exclude each other on their own.
        mWhiteCheck.setChecked(true);
        mBlackCheck.setChecked(false);
        mAutoCheck.setChecked(false);
    }

    @OnClick(R.id.setting_skin_black_btn)
    public void onBlackBtn()
    {
        mWhiteCheck.setChecked(false);
        mBlackCheck.setChecked(true);
        mAutoCheck.setChecked(false);
    }

    @OnClick(R.id.setting_skin_auto_btn)
    public void onAutoBtn()
    {
        mWhiteCheck.setChecked(false);
        mBlackCheck.setChecked(false);
        mAutoCheck.setChecked(true);
    }

    private void initialize()
    {
        // Only sets the matching box and never clears the others; an unknown theme leaves all
        // three unchecked.
        if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_WHITE) {
            mWhiteCheck.setChecked(true);
        } else if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_BLACK) {
            mBlackCheck.setChecked(true);
        } else if (AppApplication.getAppTheme() == AppModel.Theme.APP_THEME_AUTO) {
            mAutoCheck.setChecked(true);
        }
    }
}
