/*
 * Lets the user pick one of two quick types, light on or light off, shown as a pair of radio-style
 * boxes. On entry from ModeQuickFragment, the bundle's type index goes to the presenter, and then
 * getQuickTypeData is requested; setTypeView marks the matching box. Tapping a row marks its box
 * and passes the type to the presenter. Apply hands control to the presenter, and setResult
 * returns the type's ordinal under KEY_QUICK_TYPE together with this fragment's tag. Back closes
 * the screen without a result.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.presenter.ModeQuickTypePresenter;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import javax.inject.Inject;

public class ModeQuickTypeFragment extends BaseFragment implements ModeQuickTypeView, FragmentAction {
    private static final String TAG = ModeQuickTypeFragment.class.getName();
    public static String getFragmentTag() {
        return TAG;
    }

    @Inject
    public ModeQuickTypePresenter presenter;

    /**
     * Bundle key for the QuickType ordinal. setResult writes it, and
     * ModeQuickFragment.onFragmentChanged reads it.
     */
    public static final String KEY_QUICK_TYPE = "KEY_QUICK_TYPE";

    @InjectView(R.id.mode_quick_type_select_menu_first_box) ImageView mModeQuickTypeFirstBox;
    @InjectView(R.id.mode_quick_type_select_menu_second_box) ImageView mModeQuickTypeSecondBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_quick_type, R.layout.fragment_mode_quick_type_bk), container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.setView(this);
        // setRetainInstance keeps this fragment instance, and its presenter, across activity
        // recreation.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        initialize();
        // The index is set first, so it is in place when getQuickTypeData runs. Bundles from other
        // screens skip this step.
        if( ModeQuickFragment.getFragmentTag().equals(bundle.getString("Key_Type")) ) {
            presenter.setQuickTypeIndex(bundle.getInt(KEY_QUICK_TYPE));
        }

        presenter.getQuickTypeData();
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
    public void onFragmentUpdate(Bundle data) {
    }

    @Override
    public void onFragmentBackPressed() {
        // Back goes through the title-bar handler and therefore leaves without a result bundle.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBar.setTitle(getString(R.string.mode_quick_type) , TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
        titleBar.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBar.showAction1Text(TitleBarHelper.Action1Text.Apply);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // Unlike setResult, no bundle is passed to finish.
        finish();
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {
    }

    @Override
    public void onTitleBarAction1Clicked() {
        // Apply hands the decision to the presenter. setResult is the view method that returns a
        // type to the previous screen.
        presenter.getResult();
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogfragment) {

    }

    @Override
    public void onDialogLeftBtnClicked() {
    }

    @Override
    public void onDialogRightBtnClicked() {
    }

    @Override
    public void setTypeView(ModeSmartQuickModel.QuickType type) {
        // Any other value, including null, leaves both boxes unchanged.
        if (type == ModeSmartQuickModel.QuickType.LIGHT_ON) {
            selectTypeLightOn();
        } else if (type == ModeSmartQuickModel.QuickType.LIGHT_OFF) {
            selectTypeLightOff();
        }
    }

    @Override
    public void setResult(ModeSmartQuickModel.QuickType type) {
        Bundle bundle = new Bundle();
        // Key_Type names this fragment so the receiver can tell which screen produced the bundle;
        // ModeQuickFragment compares it with getFragmentTag().
        bundle.putString("Key_Type", ModeQuickTypeFragment.getFragmentTag());
        // Only the ordinal is passed, so the declaration order of QuickType is what the reader of
        // KEY_QUICK_TYPE relies on.
        bundle.putInt(KEY_QUICK_TYPE, type.ordinal());
        finish(bundle);
    }

    private void initialize() {

    }

    @OnClick(R.id.mode_quick_type_select_menu_first)
    public void OnclickFirstBtn() {
        // The boxes change at once and the choice goes to the presenter. Nothing is returned to
        // the previous screen until setResult.
        selectTypeLightOn();
        presenter.setType(ModeSmartQuickModel.QuickType.LIGHT_ON);
    }

    @OnClick(R.id.mode_quick_type_select_menu_second)
    public void OnclickSecondBtn() {
        selectTypeLightOff();
        presenter.setType(ModeSmartQuickModel.QuickType.LIGHT_OFF);
    }

    public void selectTypeLightOn() {
        // Exactly one box gets the selected drawable btn_radio_s and the other gets btn_radio_n,
        // so the pair acts as a radio group.
        mModeQuickTypeFirstBox.setBackgroundResource(R.drawable.btn_radio_s);
        mModeQuickTypeSecondBox.setBackgroundResource(R.drawable.btn_radio_n);
    }

    public void selectTypeLightOff() {
        mModeQuickTypeFirstBox.setBackgroundResource(R.drawable.btn_radio_n);
        mModeQuickTypeSecondBox.setBackgroundResource(R.drawable.btn_radio_s);
    }
}
