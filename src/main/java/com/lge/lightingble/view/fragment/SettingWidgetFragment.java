/*
 * Fragment with three tabbed panels, one per widget size (2x1, 4x1, 4x2), where the user picks
 * room groups and then applies or cancels through SettingWidgetPresenter. Dagger fills presenter,
 * ButterKnife fills the views in onCreateView, onActivityCreated hands this view to the presenter,
 * and onFragmentChanged loads MainActivity's data, sets up the tabs and asks the presenter for the
 * current settings. The setSettingWidget methods of SettingWidgetView fill the panels and pick a
 * tab. mNowPage is shared state: setTap writes it, and onApply and onCancel read it to choose
 * which presenter method to call.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Room;
import com.lge.lightingble.model.data.SortedBulb;
import com.lge.lightingble.presenter.SettingWidgetPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.common.CommonTabItemLayout;
import com.lge.lightingble.view.component.setting.SettingWidget2x1;
import com.lge.lightingble.view.component.setting.SettingWidget4x1;
import com.lge.lightingble.view.component.setting.SettingWidget4x2;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.TitleBarMenuEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class SettingWidgetFragment extends BaseFragment implements SettingWidgetView, FragmentAction, SettingWidget2x1.SettingWiget, SettingWidget4x1.SettingWiget, SettingWidget4x2.SettingWiget {
    /**
     * Names the active size tab; setTap keeps mNowPage in step with the panel that is visible.
     */
    public enum NowPage {
        Size_2x1,
        Size_4x1,
        Size_4x2,
    }

    public static final String TAG = SettingWidgetFragment.class.getName();

    public static String getFragmentTag() { return TAG; }

    @Inject
    SettingWidgetPresenter presenter;

    @InjectView(R.id.setting_widget_2x1_tab)
    CommonTabItemLayout mTap2x1;
    @InjectView(R.id.setting_widget_4x1_tab)
    CommonTabItemLayout mTap4x1;
    @InjectView(R.id.setting_widget_4x2_tab)
    CommonTabItemLayout mTap4x2;

    @InjectView(R.id.setting_widget_2x1_layout)
    SettingWidget2x1 mSettingWidget2x1;
    @InjectView(R.id.setting_widget_4x1_layout)
    SettingWidget4x1 mSettingWidget4x1;
    @InjectView(R.id.setting_widget_4x2_layout)
    SettingWidget4x2 mSettingWidget4x2;

    @InjectView(R.id.setting_widget_calcel)
    Button mCancelBtn;
    @InjectView(R.id.setting_widget_apply)
    Button mApplyBtn;

    /**
     * Set from the host activity in onFragmentChanged and null before that, so the list builders,
     * which read mDataManager and the lists below, must not run earlier.
     */
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;

    /**
     * Both start empty and are replaced by DataManager's collections in onFragmentChanged.
     */
    SparseArray<Room> mRoomList = new SparseArray<>();
    ArrayList<SortedBulb> mSortedBulbList = new ArrayList<>();

    /**
     * Starts on 2x1; because the instance is retained, the value survives a rebuilt view and
     * initialize reapplies it.
     */
    private NowPage mNowPage = NowPage.Size_2x1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout resource is chosen by the app's current theme; ButterKnife must inject here
        // before any method touches the view fields.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.fragment_setting_widget, R.layout.fragment_setting_widget_bk), container, false);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // presenter has been injected by now, so the view can be attached; setRetainInstance keeps
        // this instance, with mNowPage and the loaded lists, across configuration changes.
        presenter.setView(this);

        this.setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears every view field through the generated injector, so no UI method may run on this
        // instance afterwards.
        ButterKnife.reset(this);
    }

    @Override
    public void onFragmentChanged(Bundle args, boolean isReload) {
        // The cast throws if the host is not MainActivity. The data fields are filled before
        // initialize and the presenter call because the list builders read them.
        mMainActivity = (MainActivity)getActivity();
        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();

        mRoomList = mDataManager.getRoomSparse();
        mSortedBulbList = mDataManager.getSortedBulbList();

        initialize();
        // Always reopens on the 2x1 tab, whatever tab was last active. The rooms are the
        // gateway's, from the presenter.
        presenter.getSettingWidget();
    }

    @Override
    public void onFragmentUpdate(Bundle args) {
    }

    @Override
    public void onFragmentBackPressed() {
        finish();
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {
        // The presenter receives bus events only while the fragment is visible; any exception from
        // unregister is caught and ignored.
        if(isVisible) {
            bus.register(presenter);
        } else {
            try {
                bus.unregister(presenter);
            } catch (Exception e) {}
        }
    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBar) {
        titleBar.showMenu(TitleBarHelper.Menu.TYPE_MENU);

        String title = getString(R.string.setting_widget_title);
        titleBar.setTitle(title, TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
    }

    @Override
    public void onTitleBarMenuClicked() {
        // Posts a request on the bus to open the sliding menu; the fragment does not open it
        // itself.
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
    public void onDialogHandleReference(DialogPopup dialog) {
    }

    @Override
    public void onDialogLeftBtnClicked() {
    }

    @Override
    public void onDialogRightBtnClicked() {
    }

    /**
     * Cancel is enabled in both branches and only apply follows the flag, e.g. enabled=false gives
     * setBtn(true, false).
     */
    @Override
    public void setEnabledBtn(boolean enabled) {
        if (enabled) {
            setBtn(true,true);
        } else {
            setBtn(true,false);
        }
    }

    /**
     * Loads all three panels and then runs the tab handler for type, which shows that panel and
     * enables apply from its current selection. A null type sets mNowPage to null and picks no
     * tab, so onApply and onCancel then do nothing.
     */
    @Override
    public void setSettingWidget(NowPage type, ArrayList<CommonLightGroupModel> WidgetList2x1, ArrayList<CommonLightGroupModel> WidgetList4x1, ArrayList<CommonLightGroupModel> WidgetList4x2) {
        mSettingWidget2x1.setGroupList(WidgetList2x1);
        mSettingWidget4x1.setGroupList(WidgetList4x1);
        mSettingWidget4x2.setGroupList(WidgetList4x2);

        mNowPage = type;
        if (mNowPage == NowPage.Size_2x1) {
            onTap2x1();
        } else if (mNowPage == NowPage.Size_4x1) {
            onTap4x1();
        } else if (mNowPage == NowPage.Size_4x2) {
            onTap4x2();
        }
    }

    /**
     * Replaces only the list for the given size and switches to that tab; the other two panels
     * keep their previous lists.
     */
    @Override
    public void setSettingWidget(NowPage type, ArrayList<CommonLightGroupModel> widgetList){
        mNowPage = type;
        if (mNowPage == NowPage.Size_2x1) {
            mSettingWidget2x1.setGroupList(widgetList);
            onTap2x1();
        } else if (mNowPage == NowPage.Size_4x1) {
            mSettingWidget4x1.setGroupList(widgetList);
            onTap4x1();
        } else if (mNowPage == NowPage.Size_4x2) {
            mSettingWidget4x2.setGroupList(widgetList);
            onTap4x2();
        }
    }

    @OnClick(R.id.setting_widget_2x1_tab)
    public void onTap2x1() {
        // Apply is enabled only when the 2x1 panel has a selected group; the button state is set
        // before the tab switch.
        CommonLightGroupModel data = mSettingWidget2x1.getSelectData();

        setEnabledBtn(data != null);
        setTap(true, false, false);
    }

    @OnClick(R.id.setting_widget_4x1_tab)
    public void onTap4x1() {
        ArrayList<CommonLightGroupModel> data = mSettingWidget4x1.getSelectData();

        // The 4x1 panel returns a list, so apply needs at least one selected group; an empty list
        // disables it.
        setEnabledBtn(data.size() != 0);
        setTap(false,true, false);
    }

    @OnClick(R.id.setting_widget_4x2_tab)
    public void onTap4x2() {
        ArrayList<CommonLightGroupModel> data = mSettingWidget4x2.getSelectRoomData();
        CommonLightGroupModel data2 = mSettingWidget4x2.getSelectDimData();

        // Apply needs both at least one selected room and a selected dim group, e.g. two rooms
        // chosen with no dim group leaves apply disabled.
        setEnabledBtn(data.size() != 0 && data2 != null);
        setTap(false, false,true);
    }

    @OnClick(R.id.setting_widget_calcel)
    public void onCancel() {
        // The cancel that runs depends on the tab stored by the last setTap, not on which panel
        // changed last.
        if (mNowPage == NowPage.Size_2x1) {
            presenter.cancelWidget2x1Setting();
        } else if (mNowPage == NowPage.Size_4x1) {
            presenter.cancelWidget4x1Setting();
        } else if (mNowPage == NowPage.Size_4x2) {
            presenter.cancelWidget4x2Setting();
        }
    }

    @OnClick(R.id.setting_widget_apply)
    public void onApply() {
        // The presenter stores the rooms chosen on the current tab; the widgets are redrawn once
        // the rooms are read again, and a dialog tells the user.
        if (mNowPage == NowPage.Size_2x1) {
            // The null check matches the rule onTap2x1 uses to enable apply, so nothing is sent
            // without a selection.
            CommonLightGroupModel data = mSettingWidget2x1.getSelectData();

            if(data != null) {
                presenter.saveWidget2x1Setting(data);
            }
        } else if (mNowPage == NowPage.Size_4x1) {
            // Only null is rejected here; an empty list still reaches the presenter, while
            // onTap4x1 disables apply for an empty list.
            ArrayList<CommonLightGroupModel> data = mSettingWidget4x1.getSelectData();

            if(data != null) {
                presenter.saveWidget4x1Setting(data);
            }
        } else if (mNowPage == NowPage.Size_4x2) {
            // Both the room list and the dim group must be present; if either is null nothing is
            // saved.
            ArrayList<CommonLightGroupModel> data = mSettingWidget4x2.getSelectRoomData();
            CommonLightGroupModel data2 = mSettingWidget4x2.getSelectDimData();

            if(data != null && data2 != null) {
                presenter.saveWidget4x2Setting(data, data2);
            }
        }
    }

    /**
     * Tab titles come from string resources. The tab matching the stored mNowPage is selected, so
     * a retained fragment shows its last tab until a setSettingWidget call changes it. Each panel
     * then gets this fragment as its SettingWiget callback.
     */
    private void initialize() {
        mTap2x1.setTitle(getResources().getString(R.string.setting_widget_size_2x1));
        mTap4x1.setTitle(getResources().getString(R.string.setting_widget_size_4x1));
        mTap4x2.setTitle(getResources().getString(R.string.setting_widget_size_4x2));

        if (mNowPage == NowPage.Size_2x1) {
            setTap(true, false, false);
        } else if (mNowPage == NowPage.Size_4x1) {
            setTap(false,true, false);
        } else if (mNowPage == NowPage.Size_4x2) {
            setTap(false, false,true);
        }

        mSettingWidget2x1.setSettingWiget(this);
        mSettingWidget4x1.setSettingWiget(this);
        mSettingWidget4x2.setSettingWiget(this);
    }

    /**
     * The first true flag wins and later flags are ignored, so setTap(true, true, false) selects
     * 2x1; all false changes nothing, mNowPage included. The chosen tab sets mNowPage and shows
     * only its panel. The tab next to it gets a shadow and the far tab a line, each on the side
     * facing the selection.
     */
    public void setTap(boolean w2x1, boolean w4x1, boolean w4x2) {
        if (w2x1) {
            mNowPage = NowPage.Size_2x1;
            mSettingWidget2x1.setVisibility(View.VISIBLE);
            mSettingWidget4x1.setVisibility(View.GONE);
            mSettingWidget4x2.setVisibility(View.GONE);
            mTap2x1.setBg(CommonTabItemLayout.bgType.Select);
            mTap4x1.setBg(CommonTabItemLayout.bgType.left_Shadow);
            mTap4x2.setBg(CommonTabItemLayout.bgType.Left_Line);
            mTap2x1.setTextStyle(CommonTabItemLayout.TextStyle.Select);
            mTap4x1.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
            mTap4x2.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
        } else if (w4x1) {
            mNowPage = NowPage.Size_4x1;
            mSettingWidget2x1.setVisibility(View.GONE);
            mSettingWidget4x1.setVisibility(View.VISIBLE);
            mSettingWidget4x2.setVisibility(View.GONE);
            mTap2x1.setBg(CommonTabItemLayout.bgType.Right_Line);
            mTap4x1.setBg(CommonTabItemLayout.bgType.Select);
            mTap4x2.setBg(CommonTabItemLayout.bgType.left_Shadow);
            mTap2x1.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
            mTap4x1.setTextStyle(CommonTabItemLayout.TextStyle.Select);
            mTap4x2.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
        } else if (w4x2) {
            mNowPage = NowPage.Size_4x2;
            mSettingWidget2x1.setVisibility(View.GONE);
            mSettingWidget4x1.setVisibility(View.GONE);
            mSettingWidget4x2.setVisibility(View.VISIBLE);
            mTap2x1.setBg(CommonTabItemLayout.bgType.Right_Line);
            mTap4x1.setBg(CommonTabItemLayout.bgType.Right_Shadow);
            mTap4x2.setBg(CommonTabItemLayout.bgType.Select);
            mTap2x1.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
            mTap4x1.setTextStyle(CommonTabItemLayout.TextStyle.Un_Select);
            mTap4x2.setTextStyle(CommonTabItemLayout.TextStyle.Select);
        }
    }

    /**
     * Text colour and weight follow the enabled state and the theme: an enabled cancel and both
     * disabled buttons use a white-theme or other-theme colour, while an enabled apply is bold and
     * uses one colour in every theme.
     */
    public void setBtn(boolean cancelEnabled, boolean applyEnabled) {
        mCancelBtn.setEnabled(cancelEnabled);
        mApplyBtn.setEnabled(applyEnabled);

        if (cancelEnabled) {
            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mCancelBtn.setTextColor(Color.parseColor("#5a5a5a"));
            } else {
                mCancelBtn.setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mCancelBtn.setTextColor(Color.parseColor("#969696"));
            } else {
                mCancelBtn.setTextColor(Color.parseColor("#b7b8b9"));
            }
        }

        if (applyEnabled) {
            mApplyBtn.setTypeface(null, Typeface.BOLD);
            mApplyBtn.setTextColor(Color.parseColor("#0bcec8"));
        } else {
            mApplyBtn.setTypeface(null, Typeface.NORMAL);
            if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
                mApplyBtn.setTextColor(Color.parseColor("#969696"));
            } else {
                mApplyBtn.setTextColor(Color.parseColor("#b7b8b9"));
            }
        }
    }

    /**
     * Builds the three lists in order and shows the 2x1 tab; because getWidget4x1List reloads
     * mSortedBulbList, the 4x2 list is built from the reloaded data.
     */
    private void getSettingWidget(){
        ArrayList<CommonLightGroupModel> widgetList2x1 = getWidget2x1List();
        ArrayList<CommonLightGroupModel> widgetList4x1 = getWidget4x1List();
        ArrayList<CommonLightGroupModel> widgetList4x2 = getWidget4x2List();

        setSettingWidget(NowPage.Size_2x1, widgetList2x1, widgetList4x1, widgetList4x2);
    }

    /**
     * Each SortedBulb becomes one group whose isWidget comes from the room's 2x1 flag, with one
     * child per bulb. For example, two rooms holding three and zero bulbs give two groups with
     * three and zero children. An empty mSortedBulbList gives an empty list.
     */
    private ArrayList<CommonLightGroupModel> getWidget2x1List(){
        ArrayList<CommonLightGroupModel> widgetList = new ArrayList<>();

        for (int i = 0; i < mSortedBulbList.size(); i++){
            SortedBulb sortedBulb = mSortedBulbList.get(i);

            CommonLightGroupModel model = new CommonLightGroupModel();
            model.groupId = sortedBulb.getRoomInfo().getId();
            model.groupName = sortedBulb.getRoomInfo().getName(getActivity());
            model.isWidget = sortedBulb.getRoomInfo().isWidget2x1();
            model.isWidgetDim = sortedBulb.getRoomInfo().isWidgetDim();

            ArrayList<Bulb> bulbList = sortedBulb.getLightList();
            ArrayList<CommonLightChildModel> modelList = new ArrayList<>();
            for (int j = 0; j < bulbList.size(); j++){
                Bulb bulb = bulbList.get(j);

                CommonLightChildModel model2 = new CommonLightChildModel();
                model2.id = bulb.getId();
                model2.name = bulb.getName(getActivity());
                model2.version = bulb.getVersion();
                model2.dim = bulb.getLightValue();
                model2.isReachable = bulb.isConnect();

                modelList.add(model2);
            }
            model.commonSelectLightChildList = modelList;

            widgetList.add(model);
        }

        return widgetList;
    }

    private ArrayList<CommonLightGroupModel> getWidget4x1List(){
        // Reloads the field from DataManager before building, and the field keeps the new list for
        // later readers; apart from that, this matches the 2x1 builder except that it reads the
        // 4x1 flag.
        mSortedBulbList = mDataManager.getSortedBulbList();

        ArrayList<CommonLightGroupModel> widgetList = new ArrayList<>();

        for (int i = 0; i < mSortedBulbList.size(); i++){
            SortedBulb sortedBulb = mSortedBulbList.get(i);

            CommonLightGroupModel model = new CommonLightGroupModel();
            model.groupId = sortedBulb.getRoomInfo().getId();
            model.groupName = sortedBulb.getRoomInfo().getName(getActivity());
            model.isWidget = sortedBulb.getRoomInfo().isWidget4x1();
            model.isWidgetDim = sortedBulb.getRoomInfo().isWidgetDim();

            ArrayList<Bulb> bulbList = sortedBulb.getLightList();
            ArrayList<CommonLightChildModel> modelList = new ArrayList<>();
            for (int j = 0; j < bulbList.size(); j++){
                Bulb bulb = bulbList.get(j);

                CommonLightChildModel model2 = new CommonLightChildModel();
                model2.id = bulb.getId();
                model2.name = bulb.getName(getActivity());
                model2.version = bulb.getVersion();
                model2.dim = bulb.getLightValue();
                model2.isReachable = bulb.isConnect();

                modelList.add(model2);
            }
            model.commonSelectLightChildList = modelList;

            widgetList.add(model);
        }

        return widgetList;
    }

    /**
     * Same mapping with isWidget taken from the room's 4x2 flag; it uses mSortedBulbList as it
     * stands and does not reload it.
     */
    private ArrayList<CommonLightGroupModel> getWidget4x2List(){
        ArrayList<CommonLightGroupModel> widgetList = new ArrayList<>();

        for (int i = 0; i < mSortedBulbList.size(); i++){
            SortedBulb sortedBulb = mSortedBulbList.get(i);

            CommonLightGroupModel model = new CommonLightGroupModel();
            model.groupId = sortedBulb.getRoomInfo().getId();
            model.groupName = sortedBulb.getRoomInfo().getName(getActivity());
            model.isWidget = sortedBulb.getRoomInfo().isWidget4x2();
            model.isWidgetDim = sortedBulb.getRoomInfo().isWidgetDim();

            ArrayList<Bulb> bulbList = sortedBulb.getLightList();
            ArrayList<CommonLightChildModel> modelList = new ArrayList<>();
            for (int j = 0; j < bulbList.size(); j++){
                Bulb bulb = bulbList.get(j);

                CommonLightChildModel model2 = new CommonLightChildModel();
                model2.id = bulb.getId();
                model2.name = bulb.getName(getActivity());
                model2.version = bulb.getVersion();
                model2.dim = bulb.getLightValue();
                model2.isReachable = bulb.isConnect();

                modelList.add(model2);
            }
            model.commonSelectLightChildList = modelList;

            widgetList.add(model);
        }

        return widgetList;
    }
}
