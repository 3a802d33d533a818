/*
 * Screen for creating or editing one lighting timer of one of three kinds: schedule, wake-up or
 * sleep, each on its own tab page. onFragmentChanged wires the managers, redraws the tabs, then
 * reads the incoming bundle: either bulb ids returning from the light picker, or a timer id to
 * edit that is handed to the presenter. setEditMode fills one page from a stored timer and locks
 * the other tabs. Tab changes go through the to* pending flags that setTab consumes, with a
 * confirm dialog first when the current page has edits. Save validates the current page, passes
 * its model to the presenter, and completeSave closes the screen.
 */
package com.lge.lightingble.view.fragment;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.ScheduleTimerAddScheduleModel;
import com.lge.lightingble.model.ScheduleTimerAddSleepModel;
import com.lge.lightingble.model.ScheduleTimerAddWakeUpModel;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.Mode;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.presenter.ScheduleTimerAddPresenter;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;
import com.lge.lightingble.view.common.CommonTabItemLayout;
import com.lge.lightingble.view.component.schedule.ScheduleTimerAddScheduleLayout;
import com.lge.lightingble.view.component.schedule.ScheduleTimerAddSleepLayout;
import com.lge.lightingble.view.component.schedule.ScheduleTimerAddWakeUpLayout;
import com.lge.lightingble.view.event.DialogPopupEvent;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;

import java.util.ArrayList;

import javax.inject.Inject;

public class ScheduleTimerAddFragment extends BaseFragment implements ScheduleTimerAddView, FragmentAction,
        ScheduleTimerAddScheduleLayout.OnClickSelectLight, ScheduleTimerAddWakeUpLayout.OnClickSelectLight,
        ScheduleTimerAddSleepLayout.OnClickSelectLight {

    /**
     * Serves both as the fragment tag and as the Key_Type value this screen sends to the light
     * picker
     */
    private static final String TAG = ScheduleTimerAddFragment.class.getName();

    /**
     * Sent as before_fragment to the light picker to name the page being edited
     */
    public static final String SCHEDULE_TIMER_SCHEDULE = "Schedule";
    public static final String SCHEDULE_TIMER_WAKEUP = "Wakeup";
    public static final String SCHEDULE_TIMER_SLEEP = "sleep";

    /**
     * Sent as before_fragment_type to the light picker to match mEditType
     */
    public static final String TYPE_ADD = "add";
    public static final String TYPE_EDIT ="edit";

    public static String getFragmentTag() {
        return TAG;
    }

    /**
     * Filled by member injection. onActivityCreated then hands this fragment to it as its view,
     * and onFragmentVisible registers it on the bus.
     */
    @Inject public ScheduleTimerAddPresenter presenter;

    @InjectView(R.id.schedule_timer_tab) LinearLayout mTab;
    @InjectView(R.id.schedule_timer_tab_schedule) CommonTabItemLayout mTabSchedule;
    @InjectView(R.id.schedule_timer_tab_wake_up) CommonTabItemLayout mTabWakeUp;
    @InjectView(R.id.schedule_timer_tab_sleep) CommonTabItemLayout mTabSleep;

    @InjectView(R.id.schedule_timer_add_schedule_page) ScheduleTimerAddScheduleLayout mAddSchedulePage;
    @InjectView(R.id.schedule_timer_add_wake_up_page) ScheduleTimerAddWakeUpLayout mAddWakeUpPage;
    @InjectView(R.id.schedule_timer_add_sleep_page) ScheduleTimerAddSleepLayout mAddSleepPage;

    /**
     * Taken from MainActivity on each onFragmentChanged and null before the first call. Methods
     * that use mDataManager, such as setEditMode(int), need that call to have happened.
     */
    MainActivity mMainActivity = null;
    BLEManager mBLEManager = null;
    DataManager mDataManager = null;

    /**
     * Replaced by setEditMode(int) with the DataManager's modes. The get*Model helpers search it
     * again by id, so they depend on that refresh.
     */
    SparseArray<Mode> mModeList = new SparseArray<Mode>();

    /**
     * Tab page on show. It persists between onFragmentChanged calls, and initialize() redraws
     * whichever page it names.
     */
    public enum NowPage {
        Schedule,
        WakeUp,
        Sleep
    }

    /**
     * Starts as Add, and only setEditMode changes it, always to Edit. It chooses the Save path and
     * the before_fragment_type sent to the picker.
     */
    public enum EditType {
        Add,
        Edit
    }

    private NowPage mNowPage = NowPage.Schedule;
    private EditType mEditType= EditType.Add;

    /**
     * Last dialog handed over by onDialogHandleReference. The button handlers read its content
     * view id, so they need that call to have come first.
     */
    private DialogPopup mDialogPopup = null;

    /**
     * Holds -1 until onFragmentChanged reads Schedule_Timer_Id. The Save action takes the edit
     * path only when this is 0 or more.
     */
    private int mEditItemId = -1;

    /**
     * Comma-separated bulb ids chosen on each page, e.g. "3,5,8", with "" meaning none. Each page
     * keeps its own string, and a confirmed tab switch clears all three.
     */
    private String mScheduleSelectLight = "";
    private String mWakeUpSelectLight ="";
    private String mSleepSelectLight = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Picks one of two layouts by theme. Both must hold every view id the view injector
        // requires.
        int layout = AppApplication.getSelectedThemeView(R.layout.fragment_schedule_timer_add,
                                                      R.layout.fragment_schedule_timer_add_bk);
        View v = inflater.inflate(layout, container, false);
        ButterKnife.inject(this, v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Registers this fragment as the presenter's view before any presenter call made from
        // onFragmentChanged
        presenter.setView(this);
        // Keeps this instance across configuration changes, so mNowPage, mEditType and the three
        // selections survive a rotation
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields, which must not be used after this
        ButterKnife.reset(this);
    }

    // Pending tab switch requests, consumed by setTab()
    private boolean toSchedule = false;
    private boolean toWakeUp = false;
    private boolean toSleep = false;

    @Override
    public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
        // The cast assumes the host is MainActivity. The managers are fetched again each time the
        // fragment is shown.
        mMainActivity = (MainActivity)getActivity();

        mBLEManager = mMainActivity.getBLEManager();
        mDataManager = mMainActivity.getDataManager();
        // Reloads stored data and initialises Control with these managers before initialize() and
        // any Control.getBulb lookup
        mDataManager.readDB();
        Control.init( mMainActivity, mBLEManager, mDataManager );

        // Because mNowPage keeps the value from earlier calls, a return from the light picker
        // redraws the tab the user left
        initialize();

        // Returning from the light picker: the chosen ids go to whichever page is current, and
        // that page's count label is refreshed from them
        if(CommonSelectLightFragment.getFragmentTag()  == bundle.getString("Key_Type")) {
            if ( mNowPage == NowPage.Schedule ) {
                mScheduleSelectLight = bundle.getString("Key_Common_Select_Lights");
                mAddSchedulePage.setSelectLightCount( mScheduleSelectLight );
            }   else if ( mNowPage == NowPage.WakeUp ) {
                mWakeUpSelectLight = bundle.getString("Key_Common_Select_Lights");
                mAddWakeUpPage.setSelectLightCount( mWakeUpSelectLight );
            }   else if ( mNowPage == NowPage.Sleep ) {
                mSleepSelectLight = bundle.getString("Key_Common_Select_Lights");
                mAddSleepPage.setSelectLightCount( mSleepSelectLight );
            }
        } else if(ScheduleTimerFragment.getFragmentTag() == bundle.getString("Key_Type")) {
            if ( mNowPage == NowPage.Schedule ) {
                mScheduleSelectLight = bundle.getString("schedule_selected_lights");
                mAddSchedulePage.setSelectLightCount( mScheduleSelectLight );
            }   else if ( mNowPage == NowPage.WakeUp ) {
                mWakeUpSelectLight = bundle.getString("schedule_selected_lights");
                mAddWakeUpPage.setSelectLightCount( mWakeUpSelectLight );
            }   else if ( mNowPage == NowPage.Sleep ) {
                mSleepSelectLight = bundle.getString("schedule_selected_lights");
                mAddSleepPage.setSelectLightCount( mSleepSelectLight );
            }

            // Bundle.getInt returns 0 when the key is absent
            mEditItemId = bundle.getInt("Schedule_Timer_Id");
            presenter.getScheduleTimerEdit(mEditItemId);

            // If no timer has this id, setEditMode has already failed on a null model, so this
            // line runs only when a timer was found.
            if (mEditType == EditType.Edit) {
                // In Edit mode the whole tab bar is hidden, so the user cannot change the timer's
                // kind
                mTab.setVisibility(View.GONE);
            }   else {
                mTab.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        if (visible) {
            // The presenter receives bus events only while the screen is visible
            bus.register(presenter);
        }
        else {
            try {
                // Any exception from unregister is caught and ignored, so it does not propagate
                // out of this callback
                bus.unregister(presenter);
            }
            catch(Exception e) {}
        }

    }

    @Override
    public void onFragmentUpdate(Bundle bundle) {

    }

    @Override
    public void onFragmentBackPressed() {
        // Back asks for confirmation. The right button of this dialog layout finishes the screen
        // in onDialogRightBtnClicked.
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_add_back,"Confirm", "No", "Yes", false, false));

    }

    @Override
    public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
        titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
        titleBarHelper.setTitle(getString(R.string.schedule_timer_title), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);

        // Action1 is the Save text button, which is handled by onTitleBarAction1Clicked
        titleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_WIDE_TEXT);
        titleBarHelper.showAction1Text(TitleBarHelper.Action1Text.Save);

    }

    @Override
    public void onTitleBarMenuClicked() {
        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_add_back,"Confirm", "No", "Yes", false, false));
    }

    @Override
    public void onTitleBarMenuSlidingEnded() {

    }

    @Override
    public void onTitleBarAction1Clicked() {

        // The keyboard is hidden on all three pages before any page's contents are read
        mAddSchedulePage.hideKeyboardVisibility();
        mAddWakeUpPage.hideKeyboardVisibility();
        mAddSleepPage.hideKeyboardVisibility();

        // A save runs in three steps: validate the title, build the bulb list and the "^"-joined
        // setting string, then hand the page's contents to the presenter to save. Validation
        // failures post a dialog and leave the screen open.
        if ( mEditItemId >= 0 && mEditType == EditType.Edit ) {
            // Reached only with an id of 0 or more in Edit mode. Edit mode with a negative id
            // matches neither path, so Save then does nothing.
            if(mNowPage == NowPage.Schedule){
                ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel = mAddSchedulePage.getScheduleContents();
                // The model takes the selection stored in this fragment, not one read from the
                // layout
                scheduleTimerAddScheduleModel.selectLights = mScheduleSelectLight ;

                // An empty title is rejected with this dialog, and nothing is sent to the
                // presenter
                if ( scheduleTimerAddScheduleModel.title.equals("")) {
                    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                }   else {
                    String[] ids = mScheduleSelectLight.split( "," );
                    ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

                    // "".split(",") yields {""}, so an empty selection is detected through ids[0].
                    // Editing leaves zero bulbs to the presenter's check, while adding rejects it below.
                    if ( !ids[0].equals( "" ) ) {
                        for (int i = 0; i < ids.length; i++) {
                            // Integer.valueOf throws NumberFormatException if an id is not numeric
                            Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                            bulbList.add(bulb);
                        }
                    }   else {
                        bulbList.clear();
                    }

                    // Converts the page's 12-hour on and off strings into 24-hour hour and minute
                    // parts for the setting string
                    String[] timeOnparser = getTimeParser(scheduleTimerAddScheduleModel.lightOn);
                    String[] timeOffparser = getTimeParser(scheduleTimerAddScheduleModel.lightOff);

                    // Random is written as 1 when the switch is on and 0 otherwise
                    int random = scheduleTimerAddScheduleModel.randomTime==true? 1:0;

                    // The layout is onHour^onMin^offHour^offMin^random. For example, on at 7:30 PM
                    // and off at 10:00 PM with random gives "19^30^22^00^1".
                    // getScheduleTimerAddScheduleModel reads the same layout back.
                    String setting = timeOnparser[0] + "^" + timeOnparser[1]+"^"
                            + timeOffparser[0] + "^" + timeOffparser[1]+"^" + random;

                    if ( random == 1 ) {
                        // With random on, the times must pass checkRandomModeTimeValidate. On
                        // failure the switch is turned off and the method returns before the
                        // presenter is called, so the user can save again with random off or with
                        // other times.
                        if ( !checkRandomModeTimeValidate(setting)) {
                            bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_random_time, null, "OK", null, true, false));
                            mAddSchedulePage.setUnCheckSwitchBtn();
                            return;
                        }
                    }

                    presenter.editSchedule(mEditItemId, scheduleTimerAddScheduleModel);
                }
            } else if ( mNowPage == NowPage.WakeUp ) {
                ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel  = mAddWakeUpPage.getWakeUpContents();
                scheduleTimerAddWakeUpModel.selectLights = mWakeUpSelectLight;

                if ( scheduleTimerAddWakeUpModel.title.equals("")) {
                    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                }   else {
                    String[] ids = mWakeUpSelectLight.split( "," );
                    ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

                    if ( !ids[0].equals( "" ) ) {
                        for (int i = 0; i < ids.length; i++) {
                            Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                            bulbList.add(bulb);
                        }
                    }   else {
                        bulbList.clear();
                    }

                    // A wake-up timer has only an on time; its fade length comes from the page in
                    // minutes
                    String[] timeparser = getTimeParser(scheduleTimerAddWakeUpModel.lightOn);

                    // The layout is hour^minute^fadeSeconds, so 6:45 AM with a 10-minute fade
                    // gives "06^45^600". getScheduleTimerAddWakeUpModel divides the last field by
                    // 60.
                    String setting = timeparser[0] +"^"+ timeparser[1]+"^" + scheduleTimerAddWakeUpModel.fadeIn*60;

                    presenter.editWakeUp(mEditItemId, scheduleTimerAddWakeUpModel);
                }
            }   else if ( mNowPage == NowPage.Sleep ) {
                ScheduleTimerAddSleepModel scheduleTimerAddSleepModel = mAddSleepPage.getSleepContents();
                scheduleTimerAddSleepModel.selectLights = mSleepSelectLight;

                if ( scheduleTimerAddSleepModel.title.equals("")) {
                    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                }   else {
                    String[] ids = mSleepSelectLight.split( "," );
                    ArrayList<Bulb> bulbList = new ArrayList<Bulb>();

                    if ( !ids[0].equals( "" ) ) {
                        for (int i = 0; i < ids.length; i++) {
                            Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                            bulbList.add(bulb);
                        }
                    }   else {
                        bulbList.clear();
                    }

                    // A sleep timer has no time fields here; the page model with its stored
                    // selection goes to the presenter
                    presenter.editSleep(mEditItemId, scheduleTimerAddSleepModel);
                }
            }
        }   else if ( mEditType == EditType.Add ) {
                // The add path repeats the title check, but also refuses an empty selection with
                // the no-bulb dialog before any id is parsed
                if ( mNowPage == NowPage.Schedule ) {
                    ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel = mAddSchedulePage.getScheduleContents();
                    scheduleTimerAddScheduleModel.selectLights = mScheduleSelectLight ;

                    if ( scheduleTimerAddScheduleModel.title.equals("")) {
                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                    }   else{
                        String[] ids = mScheduleSelectLight.split( "," );

                        // Checking the whole string catches an empty selection before split's
                        // single "" element reaches Integer.valueOf
                        if (mScheduleSelectLight.equals("")) {
                            bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_schedule_timer_no_select_bulb, null, "OK", null, true, false));
                        }   else {
                            ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
                            for (int i = 0; i < ids.length; i++) {
                                Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                                bulbList.add(bulb);
                            }

                            String[] timeOnparser = getTimeParser(scheduleTimerAddScheduleModel.lightOn);
                            String[] timeOffparser = getTimeParser(scheduleTimerAddScheduleModel.lightOff);

                            // Same layout as the edit path, e.g. on at 6:00 AM and off at 9:30 AM
                            // with random gives "06^00^09^30^1"
                            int random = scheduleTimerAddScheduleModel.randomTime==true? 1:0;
                            String title = scheduleTimerAddScheduleModel.title;
                            String setting = timeOnparser[0] + "^" + timeOnparser[1] + "^" + timeOffparser[0] + "^" + timeOffparser[1]+"^" + random;

                            if ( random == 1 ) {
                                if ( !checkRandomModeTimeValidate(setting)) {
                                    bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_random_time, null, "OK", null, true, false));
                                    mAddSchedulePage.setUnCheckSwitchBtn();
                                    return;
                                }
                            }

                            // The new timer's id is assigned by the presenter, not here.
                            presenter.saveSchedule(scheduleTimerAddScheduleModel);
                        }
                    }
                } else if ( mNowPage == NowPage.WakeUp ) {
                    ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel  = mAddWakeUpPage.getWakeUpContents();
                    scheduleTimerAddWakeUpModel.selectLights = mWakeUpSelectLight;

                    if ( scheduleTimerAddWakeUpModel.title.equals("")) {
                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                    }   else{
                        // Same order as the schedule page: title, then selection, then build the
                        // model for saveWakeUp
                        String[] ids = mWakeUpSelectLight.split( "," );

                        if (mWakeUpSelectLight.equals("")) {
                            bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_schedule_timer_no_select_bulb, null, "OK", null, true, false));
                        }   else {
                            ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
                            for (int i = 0; i < ids.length; i++) {
                                Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                                bulbList.add(bulb);
                            }

                            String[] timeparser = getTimeParser(scheduleTimerAddWakeUpModel.lightOn);

                            String setting = timeparser[0] +"^"+ timeparser[1]+"^" + scheduleTimerAddWakeUpModel.fadeIn*60;
                            presenter.saveWakeUp(scheduleTimerAddWakeUpModel);
                        }
                    }
                }   else if ( mNowPage == NowPage.Sleep ) {
                    ScheduleTimerAddSleepModel scheduleTimerAddSleepModel = mAddSleepPage.getSleepContents();
                    scheduleTimerAddSleepModel.selectLights = mSleepSelectLight;

                    if ( scheduleTimerAddSleepModel.title.equals("")) {
                        bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_already_same_name, null, "OK", null, true, false));
                    }   else{
                        // Sleep needs only a title and at least one bulb before saveSleep is
                        // called
                        String[] ids = mSleepSelectLight.split( "," );

                        if (mSleepSelectLight.equals("")) {
                            bus.post(new DialogPopupEvent("show_dialog_popup",R.layout.dialog_schedule_timer_no_select_bulb, null, "OK", null, true, false));
                        }   else {
                            ArrayList<Bulb> bulbList = new ArrayList<Bulb>();
                            for (int i = 0; i < ids.length; i++) {
                                Bulb bulb = Control.getBulb(Integer.valueOf(ids[i]));
                                bulbList.add(bulb);
                            }

                            presenter.saveSleep(scheduleTimerAddSleepModel);
                        }
                    }
                }
            }
    }

    @Override
    public void onTitleBarAction2Clicked() {

    }

    @Override
    public void onDialogHandleReference(DialogPopup dialog) {
        mDialogPopup = dialog;
    }

    @Override
    public void onDialogLeftBtnClicked() {
        // The left button only dismisses the dialog. A pending tab flag set by an onTap handler
        // stays set until the next setTab().
        if (mDialogPopup.getContentViewId() == R.layout.dialog_schedule_timer_add_back) {
            mDialogPopup.dismiss();
        }  else if (mDialogPopup.getContentViewId() == R.layout.dialog_schedule_timer_tab) {
            mDialogPopup.dismiss();
        }
    }

    @Override
    public void onDialogRightBtnClicked() {
        // The right button of the back dialog leaves the screen without saving
        if (mDialogPopup.getContentViewId() == R.layout.dialog_schedule_timer_add_back) {
            mDialogPopup.dismiss();
            finish();
        } else if (mDialogPopup.getContentViewId() == R.layout.dialog_schedule_timer_tab) {
            mDialogPopup.dismiss();

            // Switches to the tab whose flag the onTap handler left set, then resets all three
            // pages and selections, so a confirmed switch discards the unsaved timer
            setTab();

            mAddSchedulePage.reset();
            mAddWakeUpPage.reset();
            mAddSleepPage.reset();

            mScheduleSelectLight = "";
            mWakeUpSelectLight="";
            mSleepSelectLight = "";

            // setIsEdit is called on every page, as the onTap handlers do for the page they leave
            // when it has no edits
            mAddSchedulePage.setIsEdit();
            mAddWakeUpPage.setIsEdit();
            mAddSleepPage.setIsEdit();
        }
    }

    @Override
    public void onClickSelectLight() {

        mAddSchedulePage.hideKeyboardVisibility();
        mAddWakeUpPage.hideKeyboardVisibility();
        mAddSleepPage.hideKeyboardVisibility();

        // Sends the current page's selection so the picker can start with it. onFragmentChanged
        // handles a bundle whose Key_Type is CommonSelectLightFragment's tag by storing
        // Key_Common_Select_Lights for the current page.
        String selectedLights = "";
        String nowPage = "";
        if ( mNowPage == NowPage.Schedule ) {
            selectedLights = mScheduleSelectLight;
            nowPage = SCHEDULE_TIMER_SCHEDULE;
        }   else if ( mNowPage == NowPage.WakeUp ) {
            selectedLights = mWakeUpSelectLight;
            nowPage = SCHEDULE_TIMER_WAKEUP;
        }   else if ( mNowPage == NowPage.Sleep ) {
            selectedLights = mSleepSelectLight;
            nowPage = SCHEDULE_TIMER_SLEEP;
        }

        String nowType = "";
        if (mEditType == EditType.Edit ) {
            nowType = TYPE_EDIT;
        }   else {
            nowType = TYPE_ADD;
        }

        Bundle bundle = new Bundle();

        // The type and page tell the picker which screen state to come back to
        bundle.putString("before_fragment_type", nowType );
        bundle.putString("Key_Type", ScheduleTimerAddFragment.getFragmentTag());
        bundle.putString("before_fragment",nowPage);
        // This is -1 while adding
        bundle.putInt("before_fragment_id",mEditItemId);
        bundle.putString("key_to_checked_lights_id", selectedLights);

        bus.post(new NavigatorEvent("show_common_select_light_view", bundle));
    }

    @Override
    public void onRandumTime() {

    }

    @Override
    public void completeSave() {
        finish();
    }

    @Override
    public void setEditMode(ScheduleTimerModel editMode) {

        // Edit mode locks the tab bar to the timer's own kind: only its tab stays enabled, and its
        // pending flag makes setTab show it. The sub-model for that kind must be set, e.g.
        // scheduleTimerAddScheduleModel for Schedule.
        mEditType = EditType.Edit;

        if (editMode.type == ScheduleTimerModel.IconType.Schedule) {
            mNowPage = NowPage.Schedule;
            setTapEnabled(true,false,false);
            toSchedule = true;
            mScheduleSelectLight = editMode.scheduleTimerAddScheduleModel.selectLights;
            mAddSchedulePage.setData(editMode);
        } else if (editMode.type == ScheduleTimerModel.IconType.Wake_Up) {
            mNowPage = NowPage.WakeUp;
            setTapEnabled(false,true,false);
            toWakeUp = true;
            mWakeUpSelectLight = editMode.scheduleTimerAddWakeUpModel.selectLights;
            mAddWakeUpPage.setData(editMode);
        } else if (editMode.type == ScheduleTimerModel.IconType.Sleep) {
            mNowPage = NowPage.Sleep;
            setTapEnabled( false, false, true );
            toSleep = true;
            mSleepSelectLight = editMode.scheduleTimerAddSleepModel.selectLights;
            mAddSleepPage.setData(editMode);
        }

        setTab();

    }

    /**
     * Builds the edit model from the stored Mode with this id instead of receiving one, so the id
     * must belong to a mode in DataManager. SCHEDULE maps to Schedule, GET_UP to Wake_Up and any
     * other type to Sleep. The page setup then matches setEditMode(ScheduleTimerModel).
     */
    public void setEditMode( int id ) {
        Mode mode = null;

        // Refreshes mModeList, which the get*Model helpers below search again
        mModeList = mDataManager.getModeSparse();
        for ( int i = 0 ; i < mModeList.size() ; i++ ) {
            Mode m = mModeList.valueAt( i );
            if ( id == m.getId() ) {
                mode = m;
                break;
            }
        }

        ArrayList<Integer> bulbIdList = new ArrayList<Integer>();
        bulbIdList = Control.getModeBulbList(mode);

        ScheduleTimerModel editMode = new ScheduleTimerModel();
        editMode.id = mode.getId();
        // count is the number of bulbs this mode controls
        editMode.count = bulbIdList.size();
        editMode.title = mode.getModeName();

        if(mode.getModeType() == ModeType.SCHEDULE){
            editMode.type = ScheduleTimerModel.IconType.Schedule;
            editMode.iconName = "Schedule";
        }   else if (mode.getModeType() == ModeType.GET_UP){
            editMode.type = ScheduleTimerModel.IconType.Wake_Up;
            editMode.iconName = "Wake_Up";
        }   else{
            editMode.type = ScheduleTimerModel.IconType.Sleep;
            editMode.iconName = "Sleep";
        }


        // Set before the page is filled, so a later Save takes the edit path
        mEditType = EditType.Edit;

        if (editMode.type == ScheduleTimerModel.IconType.Schedule) {
            // Each kind's helper decodes the mode's setting string into that page's model, and the
            // selection is copied from it
            ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel = getScheduleTimerAddScheduleModel(mode);
            editMode.scheduleTimerAddScheduleModel = scheduleTimerAddScheduleModel;

            mNowPage = NowPage.Schedule;
            setTapEnabled(true,false,false);
            toSchedule = true;
            mScheduleSelectLight = editMode.scheduleTimerAddScheduleModel.selectLights;
            mAddSchedulePage.setData(editMode);
        } else if (editMode.type == ScheduleTimerModel.IconType.Wake_Up) {
            ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel = getScheduleTimerAddWakeUpModel(mode);
            editMode.scheduleTimerAddWakeUpModel = scheduleTimerAddWakeUpModel;

            mNowPage = NowPage.WakeUp;
            setTapEnabled(false,true,false);
            toWakeUp = true;
            mWakeUpSelectLight = editMode.scheduleTimerAddWakeUpModel.selectLights;
            mAddWakeUpPage.setData(editMode);
        } else if (editMode.type == ScheduleTimerModel.IconType.Sleep) {
            ScheduleTimerAddSleepModel scheduleTimerAddSleepModel = getScheduleTimerAddSleepModel(mode);
            editMode.scheduleTimerAddSleepModel = scheduleTimerAddSleepModel;

            mNowPage = NowPage.Sleep;
            setTapEnabled( false, false, true );
            toSleep = true;
            mSleepSelectLight = editMode.scheduleTimerAddSleepModel.selectLights;
            mAddSleepPage.setData(editMode);
        }

        setTab();

    }

    @OnClick(R.id.schedule_timer_tab_schedule)
    public void onTapSchedule() {

        // The flag is set only when leaving another page. If the current page has edits, the flag
        // stays set while the confirm dialog waits, and the right button in
        // onDialogRightBtnClicked applies it.
        toSchedule = ( mNowPage != NowPage.Schedule );

        // Without edits the switch happens at once, and the page being left gets setIsEdit.
        // Tapping the page already shown does nothing.
        if ( mNowPage == NowPage.WakeUp ) {
            if (mAddWakeUpPage.getIsEdit() == true ){
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab,"Confirm", "No", "Yes", false, false));
            }   else {
                setTab();
                mAddWakeUpPage.setIsEdit();
            }
        }   else if ( mNowPage == NowPage.Sleep ) {
            if (mAddSleepPage.getIsEdit() == true ){
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab,"Confirm", "No", "Yes", false, false));
            }   else {
                setTab();
                mAddSleepPage.setIsEdit();
            }
        }

    }

    @OnClick(R.id.schedule_timer_tab_wake_up)
    public void onTapWakeUp() {
        // Same pattern as onTapSchedule, with the Schedule and Sleep pages as the ones that may be
        // left
        toWakeUp = ( mNowPage != NowPage.WakeUp );
        if ( mNowPage == NowPage.Schedule ) {
            if (mAddSchedulePage.getIsEdit()) {
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab,"Confirm", "No", "Yes", false, false));
            }   else {
                setTab();
                mAddSchedulePage.setIsEdit();
            }
        }   else if ( mNowPage == NowPage.Sleep ) {
            if (mAddSleepPage.getIsEdit()){
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab,"Confirm", "No", "Yes", false, false));
            }   else {
                setTab();
                mAddSleepPage.setIsEdit();
            }
        }
    }

    @OnClick(R.id.schedule_timer_tab_sleep)
    public void onTapSleep() {
        // Unlike the other two handlers, this sets its flag even when Sleep is already showing. No
        // branch runs then, and the flag waits for the next setTab().
        toSleep = true;
        if ( mNowPage == NowPage.Schedule ) {
            if ( mAddSchedulePage.getIsEdit() ) {
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab, "Confirm", "No", "Yes", false, false));
            } else {
                setTab();
                mAddSchedulePage.setIsEdit();
            }
        } else if ( mNowPage == NowPage.WakeUp ) {
            if ( mAddWakeUpPage.getIsEdit() ) {
                bus.post(new DialogPopupEvent("show_dialog_popup", R.layout.dialog_schedule_timer_tab, "Confirm", "No", "Yes", false, false ) );
            } else {
                setTab();
                mAddWakeUpPage.setIsEdit();
            }
        }
    }

    /**
     * Applies the first set flag in the order Schedule, WakeUp, Sleep. It shows that page, hides
     * the other two and restyles all three tab items; with no flag set, only the clearing runs.
     * All flags are then cleared, so each request is used once.
     */
    public void setTab() {
        if ( toSchedule ) {
            mNowPage = NowPage.Schedule;

            mAddSchedulePage.setVisibility( View.VISIBLE );
            mAddWakeUpPage.setVisibility( View.GONE );
            mAddSleepPage.setVisibility( View.GONE );

            // Each unselected item's background depends on where it sits next to the selected one,
            // e.g. with Schedule selected, WakeUp gets left_Shadow and Sleep gets Left_Line
            mTabSchedule.setBg( CommonTabItemLayout.bgType.Select );
            mTabWakeUp.setBg( CommonTabItemLayout.bgType.left_Shadow );
            mTabSleep.setBg( CommonTabItemLayout.bgType.Left_Line );

            mTabSchedule.setTextStyle( CommonTabItemLayout.TextStyle.Select );
            mTabWakeUp.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
            mTabSleep.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
        }   else if ( toWakeUp ) {
            mNowPage = NowPage.WakeUp;
            mAddSchedulePage.setVisibility( View.GONE );
            mAddWakeUpPage.setVisibility( View.VISIBLE );
            mAddSleepPage.setVisibility( View.GONE );

            mTabSchedule.setBg( CommonTabItemLayout.bgType.Right_Line );
            mTabWakeUp.setBg( CommonTabItemLayout.bgType.Select );
            mTabSleep.setBg( CommonTabItemLayout.bgType.left_Shadow );

            mTabSchedule.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
            mTabWakeUp.setTextStyle( CommonTabItemLayout.TextStyle.Select );
            mTabSleep.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
        }   else if ( toSleep ) {
            mNowPage = NowPage.Sleep;
            mAddSchedulePage.setVisibility( View.GONE );
            mAddWakeUpPage.setVisibility( View.GONE );
            mAddSleepPage.setVisibility( View.VISIBLE );

            mTabSchedule.setBg( CommonTabItemLayout.bgType.Right_Line );
            mTabWakeUp.setBg( CommonTabItemLayout.bgType.Right_Shadow );
            mTabSleep.setBg( CommonTabItemLayout.bgType.Select );

            mTabSchedule.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
            mTabWakeUp.setTextStyle( CommonTabItemLayout.TextStyle.Un_Select );
            mTabSleep.setTextStyle( CommonTabItemLayout.TextStyle.Select );
        }

        toSchedule = false;
        toWakeUp = false;
        toSleep = false;
    }

    /**
     * Enables exactly the given tab items. setEditMode uses it to leave only the edited timer's
     * kind selectable.
     */
    public void setTapEnabled( boolean schedule, boolean wakeup, boolean sleep ) {
        mTabSchedule.setEnabled( schedule );
        mTabWakeUp.setEnabled( wakeup );
        mTabSleep.setEnabled(sleep);
    }

    /**
     * Redraws the tab bar for mNowPage by turning it into the matching pending flag for setTab. It
     * then links each page's select-light click to this fragment and refreshes its count from the
     * stored selection.
     */
    private void initialize() {
        mTabSchedule.setTitle(getResources().getString(R.string.common_tap_item_title_schedule));
        mTabWakeUp.setTitle(getResources().getString(R.string.common_tap_item_title_wake_up));
        mTabSleep.setTitle(getResources().getString(R.string.common_tap_item_title_sleep));

        if (mNowPage == NowPage.Schedule) {
            toSchedule = true;
        }   else if (mNowPage == NowPage.WakeUp){
            toWakeUp = true;
        }   else if (mNowPage == NowPage.Sleep) {
            toSleep = true;
        }

        setTab();

        mAddSchedulePage.setOnClickSelectLight(this);
        mAddSchedulePage.setSelectLightCount(mScheduleSelectLight);

        mAddWakeUpPage.setOnClickSelectLight(this);
        mAddWakeUpPage.setSelectLightCount(mWakeUpSelectLight);

        mAddSleepPage.setOnClickSelectLight(this);
        mAddSleepPage.setSelectLightCount(mSleepSelectLight);
    }

    // Converts a 12-hour time string into 24-hour { hour, minute }
    private String[] getTimeParser(String time) {

        // Reads fixed positions, so the input needs at least 8 characters: hour from chars 0-1,
        // minute from 3-4 and AM/PM from 6-7. For example, "07 30 PM" gives {"19","30"}, "12 05
        // AM" gives {"00","05"}, and other AM hours keep their text.
        String hour = time.substring( 0, 2 );
        String minute = time.substring( 3, 5 );
        String ampm = time.substring( 6, 8 );

        if ( ampm.equals( "PM" ) ) {
            if ( !hour.equals( "12" ) ) {
                int iHour = Integer.valueOf( hour );
                hour = String.valueOf( iHour + 12 );
            }   else {
                hour = "12";
            }
        }

        if ( ampm.equals( "AM" ) ) {
            if ( hour.equals( "12" ) ) {
                hour = "00";
            }
        }

        String[] times = { hour, minute };

        return times;
    }

    /**
     * Turns the first two "^" fields back into 12-hour text. For example, "19^30" gives "7 30 PM",
     * "0^05" gives "12 05 AM" and "12^00" gives "12 00 PM". AM hours 1-11 keep their stored text,
     * e.g. "09 15 AM".
     */
    private String timeParser( String setting ) {
        String[] temp = setting.split( "\\^" );

        String time = "";

        if ( Integer.valueOf( temp[0] ) == 0 ) {
            time = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " AM";
        }   else if ( Integer.valueOf( temp[0] ) > 12 ) {
            time = Integer.valueOf( temp[0] ) - 12 + " " + temp[1] + " PM";
        }   else if ( Integer.valueOf( temp[0] ) == 12 ) {
            time = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " PM";
        }   else {
            time = temp[0] + " " + temp[1] + " AM";
        }

        return time;
    }

    /**
     * Reverses the save layout onHour^onMin^offHour^offMin^random into page values with the same
     * hour rules as timeParser. For example, "19^30^22^00^1" gives on "7 30 PM", off "10 00 PM"
     * and random true.
     */
    private ScheduleTimerAddScheduleModel getScheduleTimerAddScheduleModel( Mode mode ) {
        String[] temp = mode.getSetting().split( "\\^" );

        String timeOff = "";

        if ( Integer.valueOf( temp[2] ) == 0 ) {
            timeOff = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[3] + " AM";
        } else if ( Integer.valueOf( temp[2] ) > 12 ) {
            timeOff = Integer.valueOf( temp[2] ) - 12 + " " + temp[3] + " PM";
        } else if ( Integer.valueOf( temp[2] ) == 12 ) {
            timeOff = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[3] + " PM";
        } else {
            timeOff = temp[2] + " " + temp[3] + " AM";
        }

        String timeOn = "";

        if ( Integer.valueOf( temp[0] ) == 0 ) {
            timeOn = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " AM";
        } else if ( Integer.valueOf( temp[0] ) > 12 ) {
            timeOn = Integer.valueOf( temp[0] ) - 12 + " " + temp[1] + " PM";
        } else if ( Integer.valueOf( temp[0] ) == 12 ) {
            timeOn = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " PM";
        }   else {
            timeOn = temp[0] + " " + temp[1] + " AM";
        }

        // Only "1" counts as random; any other value means off
        boolean randomTime =  temp[4].equals( "1" ) ? true : false;

        // Swaps in the mModeList entry with the same id if there is one; otherwise the passed mode
        // is kept
        for ( int i = 0 ; i < mModeList.size() ; i++ ) {
            Mode m = mModeList.valueAt( i );
            if ( mode.getId() == m.getId() ) {
                mode = m;
                break;
            }
        }

        ArrayList<Integer>  bulbIdList = new ArrayList<Integer>();
        bulbIdList = Control.getModeBulbList( mode );

        String ids = "";

        // Joins bulb ids with commas and no trailing comma, e.g. [3,5,8] gives "3,5,8" and an
        // empty list gives "", matching the format the Save action splits
        for ( int i = 0 ; i < bulbIdList.size() ; i++ ) {
            if( i == bulbIdList.size() -1 ) {
                ids += String.valueOf( bulbIdList.get( i ) );
            }   else {
                ids += String.valueOf(bulbIdList.get(i)) + ",";
            }
        }

        ScheduleTimerAddScheduleModel model = new ScheduleTimerAddScheduleModel();

        model.id = mode.getId();
        model.randomTime = randomTime;
        model.lightOn = timeOn;
        model.lightOff = timeOff;
        model.title = mode.getModeName();
        model.selectLights = ids;

        return model;
    }

    /**
     * Decodes the wake-up layout hour^minute^fadeSeconds, with the hour shown as in timeParser
     */
    private ScheduleTimerAddWakeUpModel getScheduleTimerAddWakeUpModel( Mode mode ) {
        String[] temp = mode.getSetting().split( "\\^" );

        String timeOn = "";

        if ( Integer.valueOf( temp[0] ) == 0 ) {
            timeOn = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " AM";
        } else if ( Integer.valueOf( temp[0] ) > 12 ) {
            timeOn = Integer.valueOf( temp[0] ) - 12 + " " + temp[1] + " PM";
        } else if ( Integer.valueOf( temp[0] ) == 12 ) {
            timeOn = String.valueOf( Integer.valueOf( 12 ) ) +  " " + temp[1] + " PM";
        }   else {
            timeOn = temp[0] + " " + temp[1] + " AM";
        }

        // Integer division turns stored seconds into whole minutes, e.g. 600 gives 10 and 90 gives
        // 1
        int fadeIn = Integer.valueOf(temp[2]) /60;

        for ( int i = 0 ; i < mModeList.size() ; i++ ) {
            Mode m = mModeList.valueAt( i );
            if ( mode.getId() == m.getId() ) {
                mode = m;
                break;
            }
        }

        ArrayList<Integer>  bulbIdList = new ArrayList<Integer>();
        bulbIdList = Control.getModeBulbList( mode );

        String ids = "";

        for ( int i = 0 ; i < bulbIdList.size() ; i++ ) {
            if( i == bulbIdList.size() -1 ) {
                ids += String.valueOf( bulbIdList.get( i ) );
            }   else {
                ids += String.valueOf(bulbIdList.get(i)) + ",";
            }
        }

        ScheduleTimerAddWakeUpModel model = new ScheduleTimerAddWakeUpModel();

        model.id = mode.getId();
        model.lightOn = timeOn;
        model.title = mode.getModeName();
        model.selectLights = ids;
        model.fadeIn = fadeIn;

        return model;
    }

    private ScheduleTimerAddSleepModel getScheduleTimerAddSleepModel( Mode mode ) {
        String setting = mode.getSetting();

        // The sleep setting is one integer with no "^" fields; Integer.valueOf throws
        // NumberFormatException if it holds anything else
        int fadeOut = Integer.valueOf(setting);

        for ( int i = 0 ; i < mModeList.size() ; i++ ) {
            Mode m = mModeList.valueAt( i );
            if ( mode.getId() == m.getId() ) {
                mode = m;
                break;
            }
        }

        ArrayList<Integer>  bulbIdList = new ArrayList<Integer>();
        bulbIdList = Control.getModeBulbList( mode );

        String ids = "";

        for ( int i = 0 ; i < bulbIdList.size() ; i++ ) {
            if( i == bulbIdList.size() -1 ) {
                ids += String.valueOf( bulbIdList.get( i ) );
            }   else {
                ids += String.valueOf(bulbIdList.get(i)) + ",";
            }
        }

        ScheduleTimerAddSleepModel model = new ScheduleTimerAddSleepModel();

        model.id = mode.getId();
        model.title = mode.getModeName();
        model.selectLights = ids;
        model.fadeOut = fadeOut;

        return model;
    }

    // Random mode needs the on and off times to be at least two hours apart
    private boolean checkRandomModeTimeValidate(String setting) {
        boolean isValidateData = true;

        // Only hours count toward the gap, and minutes decide the case of exactly two hours. For
        // example, 07:30 to 09:15 gives |7-9| = 2 with 15 < 30, so it fails, while 07:30 to 09:45
        // passes. A null setting counts as valid.
        if (setting != null) {
            String[] scheduleSetting = setting.split("\\^");

            int sHour = Integer.valueOf(scheduleSetting[0]);
            int sMin = Integer.valueOf(scheduleSetting[1]);
            int eHour = Integer.valueOf(scheduleSetting[2]);
            int eMin = Integer.valueOf(scheduleSetting[3]);

            if (Math.abs(sHour - eHour) < 2) {
                isValidateData = false;
            }

            if (Math.abs(sHour - eHour) == 2) {
                if (eMin < sMin) {
                    isValidateData = false;
                }
            }
        }

        return isValidateData;
    }
}
