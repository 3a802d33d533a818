/*
 * A fragment screen that sets the colour of a group of selected lights through three tabbed panels
 * (hue, temperature, scene) and hands data work to CommonLightingControlPresenter. onCreateView
 * inflates a layout chosen by theme and binds the views, onActivityCreated makes this fragment the
 * presenter's view, and onFragmentChanged resets the tabs and asks the presenter for either
 * gallery image paths or the group's stored colours. The presenter answers through
 * updateCommonLightingControlView, which builds the horizontal light-list adapter that most later
 * callbacks read from. Dialogs are requested by posting DialogPopupEvent on the bus, and their
 * button presses come back here and are routed by the dialog's content layout id. mNowPage and
 * mNowMode are state shared between setTap, the tab handlers and the presenter.
 */
package com.lge.lightingble.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightControlModel;
import com.lge.lightingble.presenter.CommonLightingControlPresenter;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.common.CommonLightingControlTabItemLayout;
import com.lge.lightingble.view.component.common.CommonControlLightHorizontalListAdapter;
import com.lge.lightingble.view.component.common.CommonControlLightHueLayout;
import com.lge.lightingble.view.component.common.CommonControlLightSceneLayout;
import com.lge.lightingble.view.component.common.CommonControlLightTemperatureLayout;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommonLightingControlFragment extends BaseFragment implements CommonLightingControlView
        , FragmentAction
        , CommonControlLightHorizontalListAdapter.OnClickItem
        , CommonControlLightHueLayout.ChangeValue
        , CommonControlLightTemperatureLayout.ChangeValue
        , CommonControlLightSceneLayout.ChangeValue
        , View.OnClickListener
{
    /**
     * The full class name serves as the fragment tag and as the "Key_Type" value in the result
     * bundle sent back to ModeCustomDetailFragment.
     */
    private static final String TAG = CommonLightingControlFragment.class.getName();
    public static String getFragmentTag()
    {
        return TAG;
    }

    /**
     * Bundle keys read by onFragmentChanged and onFragmentUpdate.
     */
    public static final String KEY_APPLY_RIGHT_NOW = "key_apply_right_now";
    public static final String KEY_FROM_FRAGMENT = "key_from_fragment";
    public static final String KEY_USER_GROUP = "key_user_group";
    public static final String KEY_BULB_GROUP_ID = "key_bulb_group_id";
    public static final String KEY_BULB_CHILD_ID = "key_bulb_child_id";
    public static final String KEY_TAKE_PICTURE = "key_take_picture";
    public static final String KEY_GALLERY_LIST = "key_gallery_list";
    /**
     * Replaced on every onFragmentChanged; in Custom mode it decides whether a back press returns
     * a result bundle.
     */
    private String fromFragment;
    private long groupId;

    /**
     * Set in onDialogHandleReference; the dialog button and click handlers dereference it, so a
     * dialog reference must be delivered before they run.
     */
    private DialogPopup mDialogPopup;
    private LinearLayout mDialogPopupGallery;
    private LinearLayout mDialogPopupTakePhoto;
    public enum NowPage { Hue, Temperature, Scene }
    public enum NowMode { Control, Custom }

    /**
     * Starts at Hue. Because setRetainInstance(true) keeps this instance across activity
     * recreation, initialize can reselect the last tab from this value.
     */
    private NowPage mNowPage = NowPage.Hue;
    /**
     * Changed only through updateCommonLightingControlMode. Control makes back close the screen,
     * and Custom makes back return the selection.
     */
    private NowMode mNowMode = NowMode.Control;

    @Inject
    public CommonLightingControlPresenter presenter;

    @InjectView(R.id.commcon_lighting_control_horizontal_list)
    HListView mHorizontalList;
    /**
     * Stays null until updateCommonLightingControlView runs. onTouchCancel,
     * saveCommonLightingControlSetting, the tab handlers and Custom-mode back all use it without a
     * null check, so the presenter must deliver data first; only setTap checks for null.
     */
    private CommonControlLightHorizontalListAdapter mCommonControlLightHorizontalListAdapter = null;

    @InjectView(R.id.common_lighting_control_room_title)
    TextView mRoomTitle;
    @InjectView(R.id.common_select_light_count)
    TextView mHorizontalListCount;

    @InjectView(R.id.common_lighting_control_tab)
    RelativeLayout mTabTitle;
    @InjectView(R.id.common_lighting_control_temperature_title)
    RelativeLayout mTemperatureTitle;

    @InjectView(R.id.common_lighting_control_tab_hue)
    CommonLightingControlTabItemLayout mTapHue;
    @InjectView(R.id.common_lighting_control_tab_temperature)
    CommonLightingControlTabItemLayout mTapTemperature;
    @InjectView(R.id.common_lighting_control_tab_scene)
    CommonLightingControlTabItemLayout mTapScene;

    @InjectView(R.id.common_lighting_control_hue_layout)
    CommonControlLightHueLayout mCommonLightingControlHue;
    @InjectView(R.id.common_lighting_control_temperature_layout)
    CommonControlLightTemperatureLayout mCommonLightingControlTemperature;
    @InjectView(R.id.common_lighting_control_scene_layout)
    CommonControlLightSceneLayout mCommonLightingControlScene;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Both the normal and the _bk layout ids are passed, and AppApplication returns the one to
        // inflate for the current theme. attachToRoot is false because the fragment system adds
        // the view to the container.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_common_lighting_control, R.layout.fragment_common_lighting_control_bk), container, false);
        // Binding has to happen here, before initialize in onFragmentChanged touches the tab and
        // panel fields.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the presenter's view once the activity exists. Retaining the
        // instance keeps mNowPage and mNowMode when the activity is recreated.
        presenter.setView(this);
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Nulls the eleven view fields bound in onCreateView.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle bundle, boolean bIsMenuShowing)
    {
        // initialize runs before the presenter is asked for data, so tab titles, the selected tab
        // and panel listeners are in place when updateCommonLightingControlView arrives.
        initialize();
        // 호출된 프래그먼트 이름을 fromFragment 에 담는다.
        fromFragment = bundle.getString(KEY_FROM_FRAGMENT);

        // A "Key_Type" equal to the gallery fragment's tag means the screen is being re-entered
        // with picked image paths. Any other value means a fresh open for a group. Missing values
        // fall back to Bundle defaults: false for KEY_USER_GROUP and 0 for both ids.
        if(TextUtils.equals(bundle.getString("Key_Type"), CommonGalleryFragment.getFragmentTag())) {
            presenter.getSaveImagePath(bundle.getStringArrayList(KEY_GALLERY_LIST));
        } else {
            presenter.getLightingControlColorListFromDb(bundle.getBoolean(KEY_USER_GROUP), bundle.getLong(KEY_BULB_GROUP_ID), bundle.getLong(KEY_BULB_CHILD_ID));

        }
    }

    @Override
    public void onFragmentVisible(boolean bIsVisible)
    {
        // The presenter is on the bus only while the screen is visible, so bus events reach it
        // only then. Any exception from unregister, such as for a presenter that was never
        // registered, is ignored.
        if(bIsVisible) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch(Exception e) {
            }
        }
    }

    @Override
    public void onFragmentUpdate(Bundle bundle)
    {
        // Only updates tagged with MainActivity's tag are handled. The parcelable under
        // KEY_TAKE_PICTURE is cast to CommonGalleryModel and passed to the presenter.
        if(TextUtils.equals(bundle.getString("Key_Type"), MainActivity.getActivityTag())) {
            presenter.setPicture((CommonGalleryModel) bundle.getParcelable(KEY_TAKE_PICTURE));
        }
    }

    @Override
    public void onFragmentBackPressed()
    {
        // Back behaves exactly like pressing the title bar's previous button.
        onTitleBarMenuClicked();
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper)
    {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBarHelper.setTitle(getString(R.string.common_lighting_control), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked()
    {
        // In Control mode the screen just closes. In Custom mode it closes with a result only when
        // it was opened from ModeCustomDetailFragment; the checked light ids and the selected
        // colour are sent, with the detail type always set to the temperature value whichever tab
        // is showing.
        if(mNowMode == NowMode.Control) {
            finish();
        } else if(mNowMode == NowMode.Custom) {
            String color = mCommonControlLightHorizontalListAdapter.getSelectColor();
            ArrayList<String> idList = mCommonControlLightHorizontalListAdapter.getTrueIdList();
            // When fromFragment is null or names another fragment, a Custom-mode back press does
            // nothing and the screen stays open.
            if(fromFragment != null) {
                if(fromFragment.equals(ModeCustomDetailFragment.getFragmentTag())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("Key_Type", this.getFragmentTag());    // Fragment 태그 설정.
                    bundle.putStringArrayList("key_mode_custom_detail_id_list", idList);
                    bundle.putString("key_mode_custom_detail_type", "value_mode_custom_detail_type_temperature");
                    bundle.putString("key_mode_custom_detail_temperature", color);
                    finish(bundle);
                }
            }
        }

    }

    @Override
    public void onTitleBarMenuSlidingEnded()
    {

    }

    @Override
    public void onTitleBarAction1Clicked()
    {

    }

    @Override
    public void onTitleBarAction2Clicked()
    {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialogPopup)
    {
        // Click listeners are attached only when both the gallery and take-photo buttons are found
        // in the dialog's content. A dialog missing either button gets no click handling from this
        // fragment.
        mDialogPopup = dialogPopup;
        mDialogPopupGallery = (LinearLayout) mDialogPopup.getContentView(R.id.dialog_gallery_btn);
        mDialogPopupTakePhoto = (LinearLayout) mDialogPopup.getContentView(R.id.dialog_take_photo_btn);
        if(mDialogPopupGallery != null && mDialogPopupTakePhoto != null) {
            mDialogPopupGallery.setOnClickListener(this);
            mDialogPopupTakePhoto.setOnClickListener(this);
        }
    }

    @Override
    public void onDialogLeftBtnClicked()
    {

        // The layout id tells which dialog is showing. On the general alert, the left ("No")
        // button only dismisses it. On the hue-tab alert, Cancel reselects Temperature, the tab
        // that was active when the alert was raised.
        if(mDialogPopup.getContentViewId() == R.layout.dialog_common_lighting_control_alert) {
            mDialogPopup.dismiss();
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_common_control_alert_tab_hue) {
            setTap(false, true, false);
        }
    }

    @Override
    public void onDialogRightBtnClicked()
    {
        // The right button on the general alert ("Yes") opens the add-image dialog. On the hue-tab
        // or scene-tab confirmation, OK performs the tab switch that onTapHue or onTapScene held
        // back.
        if(mDialogPopup.getContentViewId() == R.layout.dialog_common_lighting_control_alert) {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_common_add_image, "Add image" , null, null, false, false));
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_common_control_alert_tab_hue) {
            setTap(true , false, false);
        } else if(mDialogPopup.getContentViewId() == R.layout.dialog_common_control_alert_tab_scene) {
            setTap(false, false, true);
        }
    }

    @Override
    public void onClickItem(CommonLightChildModel commonLightChildModel)
    {

    }

    @Override
    public void setSelectColor(String color)
    {
        // While the user drags a picker, only the adapter's selected colour changes; the presenter
        // is not called until onTouchCancel.
        mCommonControlLightHorizontalListAdapter.setSelectedChangeColor(color);
    }

    @Override
    public void setPresetPlus(String color)
    {
        // The preset is stored for the tab that is showing, and then the colour is applied to the
        // lights through onTouchCancel.
        presenter.addPreset(color, mNowPage);
        onTouchCancel();
    }

    @Override
    public void onTouchCancel()
    {
        // Sends the checked lights and the adapter's current colour to the presenter.
        presenter.setLightingColor(mCommonControlLightHorizontalListAdapter.getTrueList(), mCommonControlLightHorizontalListAdapter.getSelectColor());
    }

    @Override
    public void onClickAddImage(boolean isPopup)
    {
        // With isPopup true, a Yes/No alert appears first, and its Yes leads to the add-image
        // dialog through onDialogRightBtnClicked. With false, the add-image dialog opens straight
        // away.
        if(isPopup) {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_common_lighting_control_alert, "Alert" , "No", "Yes", false, false));
        } else {
            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_common_add_image, "Add image" , null, null, false, false));
        }
    }

    @Override
    public void saveCommonLightingControlSetting()
    {
       // The colour is read once and becomes the recent colour of the visible panel only. That
       // happens before saveLightingControlColorList, so the saved lists already contain the new
       // recent colour; the bulb colour, picture paths and model are then saved for the checked
       // ids.
       String color = mCommonControlLightHorizontalListAdapter.getSelectColor();
        if(mNowPage == NowPage.Hue) {
            mCommonLightingControlHue.setHueRecentColor(mCommonControlLightHorizontalListAdapter.getSelectColor());
        } else if(mNowPage == NowPage.Temperature) {
            mCommonLightingControlTemperature.setTemperatureRecentColor(mCommonControlLightHorizontalListAdapter.getSelectColor());
        } else if(mNowPage == NowPage.Scene) {
            mCommonLightingControlScene.setSceneRecentColor(mCommonControlLightHorizontalListAdapter.getSelectColor());
        }

        ArrayList<String> idList = mCommonControlLightHorizontalListAdapter.getTrueIdList();
        presenter.saveLightingControlBulbColor(idList, color);
        presenter.saveLightingControlColorList(mCommonLightingControlHue.getHueRecentColor(), mCommonLightingControlHue.getHuePresetColor(),
                                                mCommonLightingControlTemperature.getTemperatureRecentColor(), mCommonLightingControlTemperature.getTemperaturePresetColor(),
                                                mCommonLightingControlScene.getSceneRecentColor(), mCommonLightingControlScene.getScenePresetColor());
        presenter.saveLightingPicturePathList(mCommonLightingControlScene.getSceneImagePath());
        presenter.saveLightingControlModelToDb(idList);

    }

    @Override
    public void completeSave()
    {

    }

    @Override
    public void updateCommonLightingControlTab(boolean hue, boolean temperature, boolean scene)
    {
        setTap(hue, temperature, scene);
    }

    @Override
    public void updateCommonLightingControlView(int childId, CommonLightControlModel commonLightControlModel)
    {
        // Shows the tab bar and hides the title row used only for temperature.
        mTabTitle.setVisibility(View.VISIBLE);
        mTemperatureTitle.setVisibility(View.GONE);

        // A new adapter replaces any previous one on every call, so earlier selection state in the
        // list is dropped.
        mCommonControlLightHorizontalListAdapter = new CommonControlLightHorizontalListAdapter(this.getActivity(), childId, commonLightControlModel.commonSelectLightChildList);
        mCommonControlLightHorizontalListAdapter.setOnClickItem(this);
        mHorizontalList.setAdapter(mCommonControlLightHorizontalListAdapter);

        mCommonLightingControlHue.setHueRecentColor(commonLightControlModel.hue.recent);
        mCommonLightingControlHue.setHuePresetColor(commonLightControlModel.hue.preset);
        mCommonLightingControlTemperature.setTemperatureRecentColor(commonLightControlModel.temperature.recent);
        mCommonLightingControlTemperature.setTemperaturePresetColor(commonLightControlModel.temperature.preset);
        mCommonLightingControlScene.setSceneImageList(commonLightControlModel.scene.images);
        mCommonLightingControlScene.setSceneRecentColor(commonLightControlModel.scene.recent);
        mCommonLightingControlScene.setScenePresetColor(commonLightControlModel.scene.preset);

        mRoomTitle.setText(commonLightControlModel.groupName);
        // The counter shows how many lights the adapter reports as selected.
        mHorizontalListCount.setText(String.valueOf(mCommonControlLightHorizontalListAdapter.getTrueCount()));

        // The tab chosen in initialize was applied while the adapter was still null, so setTap
        // skipped the adapter; the current page is pushed to the new adapter here.
        mCommonControlLightHorizontalListAdapter.setNowPage(mNowPage);
    }

    @Override
    public void updateCommonLightingControlMode(NowMode mode)
    {
        mNowMode = mode;
    }

    @OnClick(R.id.common_lighting_control_tab_hue)
    public void onTapHue()
    {
        // Leaving Temperature for Hue needs confirmation when any selected light has isCctLight
        // set. Example: in Control mode with one such light, the Cancel/OK dialog is posted and
        // the method returns; OK then calls setTap(true, false, false). The Custom-mode dialog's
        // layout id matches no branch in the dialog button handlers, so the tab stays on
        // Temperature.
        if(mNowPage == NowPage.Temperature) {
            if(mNowMode == NowMode.Control) {
                ArrayList<CommonLightChildModel> childList = mCommonControlLightHorizontalListAdapter.getTrueList();
                for(CommonLightChildModel commonLightChildModel : childList) {
                    if(commonLightChildModel.isCctLight) {

                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_common_control_alert_tab_hue, "Confirm" , "Cancel", "OK", true, false));

                        return;
                    }
                }
                setTap(true, false, false);
            } else {
                ArrayList<CommonLightChildModel> childList = mCommonControlLightHorizontalListAdapter.getTrueList();
                for(CommonLightChildModel commonLightChildModel : childList) {
                    if(commonLightChildModel.isCctLight) {
                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_custom_mode_alert_tab_hue, "Confirm" , "OK", null, true, false));
                        return;
                    }
                }
                setTap(true, false, false);
            }

        } else {
            // From Hue or Scene the switch to Hue happens directly, without checking the lights.
            setTap(true, false, false);
        }
    }

    @OnClick(R.id.common_lighting_control_tab_temperature)
    public void onTapTemperature()
    {
        // Temperature can always be selected without checking the lights.
        setTap(false, true, false);
    }

    @OnClick(R.id.common_lighting_control_tab_scene)
    public void onTapScene()
    {
        // Mirrors onTapHue: leaving Temperature for Scene while a selected light has isCctLight
        // set posts a confirmation, and in Control mode its OK is handled by
        // onDialogRightBtnClicked.
        if(mNowPage == NowPage.Temperature) {
            if(mNowMode == NowMode.Control) {
                ArrayList<CommonLightChildModel> childList = mCommonControlLightHorizontalListAdapter.getTrueList();
                for(CommonLightChildModel commonLightChildModel : childList) {
                    if(commonLightChildModel.isCctLight) {

                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_common_control_alert_tab_scene, "Confirm" , "Cancel", "OK", true, false));
                        return;
                    }
                }
                setTap(false, false, true);
            } else {
                ArrayList<CommonLightChildModel> childList = mCommonControlLightHorizontalListAdapter.getTrueList();
                for(CommonLightChildModel commonLightChildModel : childList) {
                    if(commonLightChildModel.isCctLight) {
                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_custom_mode_alert_tab_scene, "Confirm" , "OK", null, true, false));
                        return;
                    }
                }
                setTap(false, false, true);
            }

        } else {
            setTap(false, false, true);
        }
    }

    @Override
    public void onClick(View view)
    {
        // The clicked view is matched by identity against the two dialog buttons. Take-photo
        // launches the camera intent with request code 0, and gallery is handed to the presenter.
        if(view == mDialogPopupTakePhoto) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, 0);
        } else if(view == mDialogPopupGallery) {
            presenter.goGalleryAlbumFragment();
        }

        // The dialog is dismissed after every click, including clicks that match neither button.
        mDialogPopup.dismiss();

    }

    private void initialize()
    {
        // Titles are set on every entry, and the tab that matches mNowPage is reselected, so a
        // retained fragment reopens on its last tab.
        mTapHue.setTitle(getResources().getString(R.string.common_tap_item_title_hue));
        mTapTemperature.setTitle(getResources().getString(R.string.common_tap_item_title_temperature));
        mTapScene.setTitle(getResources().getString(R.string.common_tap_item_title_scene));

        if(mNowPage == NowPage.Hue) {
            setTap(true, false, false);
        } else if(mNowPage == NowPage.Temperature) {
            setTap(false, true, false);
        } else if(mNowPage == NowPage.Scene) {
            setTap(false, false, true);
        }
        // The dimension is converted to int by truncation before it is used as the list's divider
        // width.
        mHorizontalList.setDividerWidth((int)getActivity().getResources().getDimension(R.dimen.common_select_light_horizontal_list_item_margin));

        // Each panel reports colour changes, presets and touch release back to this fragment.
        mCommonLightingControlHue.setChangeValue(this);
        mCommonLightingControlTemperature.setChangeValue(this);
        mCommonLightingControlScene.setChangeValue(this);

    }

    /**
     * Only the first true flag counts, in the order hue, temperature, scene; for example
     * setTap(true, true, false) selects Hue. If all three flags are false, the page and tab
     * visuals stay as they are, but the pickers are still hidden.
     */
    public void setTap(boolean hue, boolean temperature, boolean scene) {
        if(hue) {
            mNowPage = NowPage.Hue;
            mCommonLightingControlHue.setVisibility(View.VISIBLE);
            mCommonLightingControlTemperature.setVisibility(View.GONE);
            mCommonLightingControlScene.setVisibility(View.GONE);

            // Neighbour backgrounds depend on the selected tab. For example, Temperature gets
            // left_Shadow while Hue is selected and Right_Shadow while Scene is selected.
            mTapHue.setBg(CommonLightingControlTabItemLayout.bgType.Select);
            mTapTemperature.setBg(CommonLightingControlTabItemLayout.bgType.left_Shadow);
            mTapScene.setBg(CommonLightingControlTabItemLayout.bgType.Left_Line);

            mTapHue.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Select);
            mTapTemperature.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
            mTapScene.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
        } else if(temperature) {
            mNowPage = NowPage.Temperature;
            mCommonLightingControlHue.setVisibility(View.GONE);
            mCommonLightingControlTemperature.setVisibility(View.VISIBLE);
            mCommonLightingControlScene.setVisibility(View.GONE);

            mTapHue.setBg(CommonLightingControlTabItemLayout.bgType.Right_Line);
            mTapTemperature.setBg(CommonLightingControlTabItemLayout.bgType.Select);
            mTapScene.setBg(CommonLightingControlTabItemLayout.bgType.left_Shadow);

            mTapHue.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
            mTapTemperature.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Select);
            mTapScene.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
        } else if(scene) {
            mNowPage = NowPage.Scene;
            mCommonLightingControlHue.setVisibility(View.GONE);
            mCommonLightingControlTemperature.setVisibility(View.GONE);
            mCommonLightingControlScene.setVisibility(View.VISIBLE);

            mTapHue.setBg(CommonLightingControlTabItemLayout.bgType.Right_Line);
            mTapTemperature.setBg(CommonLightingControlTabItemLayout.bgType.Right_Shadow);
            mTapScene.setBg(CommonLightingControlTabItemLayout.bgType.Select);

            mTapHue.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
            mTapTemperature.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Un_Select);
            mTapScene.setTextStyle(CommonLightingControlTabItemLayout.TextStyle.Select);
        }

        // The adapter is null until the first updateCommonLightingControlView, which pushes the
        // page itself.
        if(mCommonControlLightHorizontalListAdapter != null && mNowPage != null) {
            mCommonControlLightHorizontalListAdapter.setNowPage(mNowPage);
        }

        // The pickers on all three panels are hidden on every tab change, including the panel that
        // stays visible.
        mCommonLightingControlHue.hidePicker();
        mCommonLightingControlTemperature.hidePicker();
        mCommonLightingControlScene.hidePicker();
    }
}
