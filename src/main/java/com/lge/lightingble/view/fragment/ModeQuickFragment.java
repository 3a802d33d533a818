/*
 * Shows and edits a quick-control mode: a list of lights under a header that holds the on/off
 * page, the fade-effect flag, the light time and the selected-light count. onFragmentChanged
 * builds the header and adapter once per view and then routes on the bundle's Key_Type, passing
 * results from the type screen or the light-select screen to the presenter, or loading from the
 * database on entry from ModeFragment. The header and adapter are filled by updateQuickControlist.
 * Save first asks for the selected-light count, and checkLightSelectCount then warns on zero or
 * saves. completeSave closes the screen. Back shows a confirmation dialog whose two buttons either
 * leave without saving or save.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.presenter.ModeQuickPresenter;
import com.lge.lightingble.view.component.mode.ModeQuickHeader;
import com.lge.lightingble.view.component.mode.ModeQuickListAdapter;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ModeQuickFragment extends BaseFragment implements ModeQuickView, FragmentAction {
    private static final String TAG = ModeQuickFragment.class.getName();
    public static String getFragmentTag() {
        return TAG;
    }

    /**
     * The page shown by the header. updateQuickControlist picks it by index, so 0 is LightOn and 1
     * is LightOff.
     */
    public enum nowPage {
        LightOn,
        LightOff
    }

    /**
     * Stays LightOn until a model arrives.
     */
    private ModeQuickFragment.nowPage mNowPage = ModeQuickFragment.nowPage.LightOn;

    @Inject
    public ModeQuickPresenter presenter;
    @InjectView(R.id.mode_quick_light_content) public ListView mModeContentLight;

    /**
     * Both are null until initialize runs and again after onDestroyView. A null header tells
     * initialize to build a fresh header and adapter for the current list view.
     */
    private ModeQuickHeader mModeQuickLightHeader = null;
    private ModeQuickListAdapter mModeQuickLightListAdapter = null;

    /**
     * Set by onDialogHandleReference. The dialog button handlers compare its content layout to
     * tell which dialog was clicked.
     */
    private DialogPopup mDialogPopup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One of two layouts is chosen by AppApplication.getSelectedThemeView. Both must contain
        // mode_quick_light_content, which ButterKnife.inject requires.
        View rootView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_mode_quick, R.layout.fragment_mode_quick_bk), container, false);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter gets this view only once the activity exists. setRetainInstance keeps this
        // fragment instance, and so the presenter it holds, across activity recreation.
        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next view gets its own header and adapter. The old ones belong to
        // the destroyed ListView, and initialize builds new ones only when the header is null.
        mModeQuickLightHeader = null;
        mModeQuickLightListAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // Runs before the routing below, so that the header and adapter exist before any list
        // update reaches updateQuickControlist.
        initialize();

        // bundle must not be null. A missing Key_Type gives null, which matches no tag, so only
        // getQuickControlList below runs. The light-select and type branches also fall through to
        // that call; only the ModeFragment branch returns early.
        if (CommonSelectLightFragment.getFragmentTag().equals(bundle.getString("Key_Type")) ) {
            presenter.saveLightSelectedLights(bundle.getString("Key_Common_Select_Lights"));
        } else if (ModeQuickTypeFragment.getFragmentTag().equals(bundle.getString("Key_Type")) ) {
            // The int is the QuickType ordinal that ModeQuickTypeFragment.setResult writes under
            // KEY_QUICK_TYPE.
            presenter.getQuickControlList(bundle.getInt(ModeQuickTypeFragment.KEY_QUICK_TYPE));
        } else if (ModeFragment.getFragmentTag().equals(bundle.getString("Key_Type")) ) {
            presenter.getQuickControlListFromDb();
            return;
        }
        presenter.getQuickControlList();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            // The presenter receives bus events only while this fragment is visible.
            bus.register(presenter);
        } else {
            try {
                // Any exception from unregister is dropped, so hiding the fragment is never
                // interrupted by the bus.
                bus.unregister(presenter);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onFragmentUpdate(Bundle data) {
    }

    @Override
    public void onFragmentBackPressed() {
        // Back behaves like the title-bar back button: it asks for confirmation instead of leaving
        // at once.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBar.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBar.showAction1Text(TitleBarHelper.Action1Text.Save);
        titleBar.setTitle(getString(R.string.mode_quick_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // The confirmation dialog uses dialog_mode_back, and its two buttons are handled in
        // onDialogLeftBtnClicked and onDialogRightBtnClicked.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_mode_back, "Confirm", "Cancel", "Yes", false, false));

    }

    @Override
    public void onTitleBarMenuSlidingEnded() {
    }

    @Override
    public void onTitleBarAction1Clicked() {
        // Saving waits for the count: checkLightSelectCount decides whether to warn or to save.
        presenter.getLightSelectCount();
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogfragment) {
        mDialogPopup = dialogfragment;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // Only the dialog_mode_back dialog reacts here, and its left button leaves without saving.
        // Clicks in other dialogs, such as the no-light warning, are ignored.
        if (mDialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            mDialogPopup.dismiss();
            finish();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        if (mDialogPopup.getContentViewId() == R.layout.dialog_mode_back) {
            mDialogPopup.dismiss();
            // The right button saves. The screen is closed later in completeSave, not here.
            presenter.saveQuickControlListToDb();
        }
    }

    @Override
    public void updateQuickControlist(ModeSmartQuickModel model) {

        // modeQuickType indexes the two-value enum, so it must be 0 or 1. A value of 1 selects
        // LightOff, and any other value throws ArrayIndexOutOfBoundsException.
        mNowPage = ModeQuickFragment.nowPage.values()[model.modeQuickType];
        mModeQuickLightHeader.setNowPage(mNowPage);
        mModeQuickLightHeader.startAnimation();
        mModeQuickLightListAdapter.refresh(model.modeQuickList);

        mModeQuickLightHeader.setModeQuickFadeEffectCheckBox(model.modeQuickFadeEffect);
        // The count shown is the list size, so a model with 3 lights shows 3.
        mModeQuickLightHeader.setModeQuickSelectLightCount(model.modeQuickList.size());
        mModeQuickLightHeader.setModeQuickLightTime(model.modeQuickLightOnOffTime);
    }

    @Override
    public void checkLightSelectCount(int selectLightCount) {
        if (selectLightCount == 0) {
            // With zero selected lights nothing is saved, and a warning dialog is shown instead.
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_mode_quick_control_not_select, "Confirm", "OK", null, true, false));
        } else {
            presenter.saveQuickControlListToDb();
        }
    }

    @Override
    public void completeSave() {
        finish();
    }

    private void initialize() {
        // Runs only once per view. Later onFragmentChanged calls on the same view do not add a
        // second header to the ListView.
        if (mModeQuickLightHeader == null) {
            mModeQuickLightHeader = new ModeQuickHeader(getActivity());

            // The header is added before the adapter is set, which is the order ListView expects
            // for header views.
            mModeContentLight.addHeaderView(mModeQuickLightHeader.ModeQuickHeader());
            // A fresh header starts on LightOn with no light time until updateQuickControlist
            // fills it.
            mModeQuickLightHeader.setNowPage(ModeQuickFragment.nowPage.LightOn);
            mModeQuickLightHeader.setModeQuickLightTime(null);

            mModeQuickLightListAdapter = new ModeQuickListAdapter(getActivity(), 0, new ArrayList<>());
            mModeContentLight.setAdapter(mModeQuickLightListAdapter);

            // Header actions are only forwarded to the presenter. This fragment keeps no copy of
            // the fade flag or the light time.
            mModeQuickLightHeader.setOnclickLightOnList(new ModeQuickHeader.OnclickQuickList() {
                @Override
                public void onClickTypeBtn() {
                    presenter.showModeQuickTypeFragment();
                }
                @Override
                public void onClickSelectLightBtn() {
                    presenter.showCommonSelectLightFragment();
                }
                @Override
                public void onClickFadeEffectCheckBtn(boolean checked) {
                    presenter.saveLightFadeEffect(checked);
                }
                @Override
                public void setLightTime(String lightTime){
                    presenter.saveLightTime(lightTime);
                }
            });
        }
    }
}
