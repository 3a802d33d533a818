/*
 * Provides a scrollable form for creating or editing a wake-up schedule. It holds a title, a
 * selected-light count, a light-on time picked on AM/PM, hour and minute wheels, a fade-in length
 * in minutes and seven weekday check boxes. The wheels write into the lightOn and fadeInOut
 * fields, and the update methods turn those fields into the text shown on screen; the check boxes
 * restyle their day labels and refresh a summary line. setData fills the form from a stored model,
 * reset returns it to the current clock time, and getWakeUpContents reads the displayed text back
 * into a new model. The isEdit flag records that an input was touched and is cleared only through
 * setIsEdit.
 */
package com.lge.lightingble.view.component.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ScheduleTimerAddWakeUpModel;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.common.AnimationLayout;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.ArrayWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.NumericWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;

import java.util.Calendar;

/**
 * Inflates its own content into itself and acts as the single click listener for the select-light
 * row, the two expandable time rows and all seven day check boxes.
 */
public class ScheduleTimerAddWakeUpLayout extends LinearLayout implements View.OnClickListener {

    private Context mContext = null;
    /**
     * Root returned by the inflater; because the layout is inflated with attachToRoot set to true,
     * this is this layout itself, so lookups through it search the inflated children.
     */
    private View mView = null;

    private ScrollView mWakeUpScrollView = null;

    private EditText mWakeUpEditTitle = null;

    private RelativeLayout mWakeUpSelectLightBtn = null;
    private AnimationLayout mWakeUpLightOnTimeBtn = null;
    private AnimationLayout mWakeUpFadeInBtn = null;

    private TextView mWakeUpSelectCount = null;
    private TextView mWakeUpLightOnTime = null;
    private TextView mWakeUpFadeIn = null;

    private TextView mWakeUpWeekendText = null;
    private TextView mWakeUpMonText = null;
    private TextView mWakeUpTusText = null;
    private TextView mWakeUpWedText = null;
    private TextView mWakeUpThuText = null;
    private TextView mWakeUpFriText = null;
    private TextView mWakeUpSatText = null;
    private TextView mWakeUpSunText = null;

    private CheckBox mWakeUpMon = null;
    private CheckBox mWakeUpTus = null;
    private CheckBox mWakeUpWed = null;
    private CheckBox mWakeUpThu = null;
    private CheckBox mWakeUpFri = null;
    private CheckBox mWakeUpSat = null;
    private CheckBox mWakeUpSun = null;

    /**
     * Callback for the select-light row; onClick calls it without a null check, so it has to be
     * set before that row can be tapped.
     */
    private OnClickSelectLight mOnClickSelectLight = null;

    /**
     * lightOnAmPm is an index into ampm, 0 for AM and 1 for PM, matching Calendar.AM_PM.
     * lightOnHour comes from Calendar.HOUR (0 to 11) or from the hour wheel (1 to 12), and 0 is
     * shown as 12. lightOnMin is 0 to 59, and fadeInOut is the fade-in length in minutes, 0 to 30.
     */
    private int lightOnAmPm;
    private int lightOnHour;
    private int lightOnMin;
    private int fadeInOut;
    /**
     * Labels for the AM/PM wheel and the suffix of the light-on text; setData matches the parsed
     * suffix against this array to recover the index.
     */
    final String ampm[] = {"AM", "PM"};

    // Scrolling flag
    boolean lightOnAmPmWheelScrolled = false;
    /**
     * Each Scrolled flag is true between a wheel's scroll start and finish; each Changed flag is
     * true only while that wheel's finish handler runs its update method.
     */
    boolean lightOnAmPmWheelChanged = false;

    boolean lightOnHourWheelScrolled = false;
    boolean lightOnHourWheelChanged = false;

    boolean lightOnMinWheelScrolled = false;
    boolean lightOnMinWheelChanged = false;

    boolean fadeInOutWheelScrolled = false;
    boolean fadeInOutWheelChanged = false;
    /**
     * Becomes true when the title text changes, a wheel finishes scrolling, the select-light row
     * is tapped or a day is toggled; setData also leaves it true because it goes through
     * controlText.
     */
    private boolean isEdit = false;

    public ScheduleTimerAddWakeUpLayout(Context context) {
        super(context);

        // Save context
        mContext = context;

        initialize();
    }

    public ScheduleTimerAddWakeUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Save context
        mContext = context;

        initialize();
    }

    public ScheduleTimerAddWakeUpLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Save context
        mContext = context;

        initialize();
    }

    /**
     * Lets the owner handle a tap on the select-light row; the count shown for the selection is
     * updated separately through setSelectLightCount.
     */
    public void setOnClickSelectLight(OnClickSelectLight onClickSelectLight) {
        mOnClickSelectLight = onClickSelectLight;
    }

    public interface OnClickSelectLight {
        public void onClickSelectLight();
    }

    /**
     * Builds the form in a fixed order: inflate the themed layout, look up the views, size the
     * expandable rows, attach the listeners, then set the wheels to the current clock time with
     * zero fade-in and write both labels. The views must be found before setAnimationLayout and
     * the wheel setup, which both dereference them.
     */
    private void initialize() {
        // inflate
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // AppApplication.getSelectedThemeView chooses between the two layout resources; whichever
        // is used has to contain every id looked up below, since each cast result is used without
        // a null check.
        mView = layoutInflater.inflate(
                AppApplication.getSelectedThemeView(R.layout.layout_schedule_timer_add_wake_up_page, R.layout.layout_schedule_timer_add_wake_up_page_bk), this,
                true);

        mWakeUpScrollView = (ScrollView) mView.findViewById(R.id.chedule_timer_add_wake_up_scroll);

        mWakeUpEditTitle = (EditText) mView.findViewById(R.id.schedule_timer_add_wake_up_edit_title);

        mWakeUpSelectLightBtn = (RelativeLayout) mView.findViewById(R.id.schedule_timer_add_wake_up_select_light_btn);
        mWakeUpSelectCount = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_select_count);

        mWakeUpLightOnTimeBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_wake_up_light_on_time_btn);
        mWakeUpLightOnTime = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_light_on_time);

        mWakeUpFadeInBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_wake_up_fade_in_btn);
        mWakeUpFadeIn = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_fade_in);

        mWakeUpWeekendText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_weekend);

        mWakeUpMon = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_mon);
        mWakeUpMonText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_mon_text);
        mWakeUpTus = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_tus);
        mWakeUpTusText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_tus_text);
        mWakeUpWed = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_wed);
        mWakeUpWedText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_wed_text);
        mWakeUpThu = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_thu);
        mWakeUpThuText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_thu_text);
        mWakeUpFri = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_fri);
        mWakeUpFriText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_fri_text);
        mWakeUpSat = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_sat);
        mWakeUpSatText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_sat_text);
        mWakeUpSun = (CheckBox) mView.findViewById(R.id.schedule_timer_add_wake_up_sun);
        mWakeUpSunText = (TextView) mView.findViewById(R.id.schedule_timer_add_wake_up_sun_text);

        setAnimationLayout();

        // Any change to the title text, including setText from setData or reset, marks the form as
        // edited.
        mWakeUpEditTitle.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isEdit = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // All these views share onClick, which tells them apart by object identity.
        mWakeUpSelectLightBtn.setOnClickListener(this);

        mWakeUpLightOnTimeBtn.setOnClickListener(this);
        mWakeUpFadeInBtn.setOnClickListener(this);
        mWakeUpMon.setOnClickListener(this);
        mWakeUpTus.setOnClickListener(this);
        mWakeUpWed.setOnClickListener(this);
        mWakeUpThu.setOnClickListener(this);
        mWakeUpFri.setOnClickListener(this);
        mWakeUpSat.setOnClickListener(this);
        mWakeUpSun.setOnClickListener(this);

        // Calendar.HOUR runs 0 to 11, so at 12:30 PM this gives hour 0, minute 30 and AM_PM 1; the
        // hour wheel and the label both show hour 0 as 12.
        Calendar today = Calendar.getInstance();
        lightOnAmPm = today.get(Calendar.AM_PM);
        lightOnHour = today.get(Calendar.HOUR);
        lightOnMin = today.get(Calendar.MINUTE);
        fadeInOut = 0;
        setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);
        setFadeInOutTimeSpinnerWheel(mView, fadeInOut);

        updateLightOnTime();
        updateFadeInOutTime();
    }

    /**
     * Fills the form from a saved schedule. The lightOn string must have the shape
     * updateLightOnTime writes, for example "07:05 PM": replacing the space with a colon gives
     * "07:05:PM", which splits into hour 7, minute 5 and the suffix "PM". A non-numeric hour or
     * minute throws NumberFormatException, and fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setData(ScheduleTimerModel editMode) {
        mWakeUpEditTitle.setText(editMode.scheduleTimerAddWakeUpModel.title);

        // The count comes from the comma-separated selectLights string; the string itself is not
        // kept in this layout.
        setSelectLightCount(editMode.scheduleTimerAddWakeUpModel.selectLights);

        String tempTime[] = editMode.scheduleTimerAddWakeUpModel.lightOn.replace(" ", ":").split(":");
        lightOnHour = Integer.valueOf(tempTime[0]);
        lightOnMin = Integer.valueOf(tempTime[1]);
        // A suffix matching neither entry leaves lightOnAmPm at its previous value.
        for (int i = 0; i < ampm.length; i++) {
            if (tempTime[2].equals(ampm[i])) {
                lightOnAmPm = i;
            }
        }

        setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);

        updateLightOnTime();

        // setChecked does not invoke the click listener, so each day label is styled explicitly
        // below through controlText.
        mWakeUpMon.setChecked(editMode.scheduleTimerAddWakeUpModel.isMon);
        mWakeUpTus.setChecked(editMode.scheduleTimerAddWakeUpModel.isTus);
        mWakeUpWed.setChecked(editMode.scheduleTimerAddWakeUpModel.isWed);
        mWakeUpThu.setChecked(editMode.scheduleTimerAddWakeUpModel.isThu);
        mWakeUpFri.setChecked(editMode.scheduleTimerAddWakeUpModel.isFri);
        mWakeUpSat.setChecked(editMode.scheduleTimerAddWakeUpModel.isSat);
        mWakeUpSun.setChecked(editMode.scheduleTimerAddWakeUpModel.isSun);

        controlText(mWakeUpMonText, editMode.scheduleTimerAddWakeUpModel.isMon);
        controlText(mWakeUpTusText, editMode.scheduleTimerAddWakeUpModel.isTus);
        controlText(mWakeUpWedText, editMode.scheduleTimerAddWakeUpModel.isWed);
        controlText(mWakeUpThuText, editMode.scheduleTimerAddWakeUpModel.isThu);
        controlText(mWakeUpFriText, editMode.scheduleTimerAddWakeUpModel.isFri);
        controlText(mWakeUpSatText, editMode.scheduleTimerAddWakeUpModel.isSat);
        controlText(mWakeUpSunText, editMode.scheduleTimerAddWakeUpModel.isSun);
        setWeekendText();
        // The same value is stored in the field and used as the wheel index; the fade wheel starts
        // at 0, so index and minutes are the same number.
        fadeInOut = Integer.valueOf(editMode.scheduleTimerAddWakeUpModel.fadeIn);
        setFadeInOutTimeSpinnerWheel(mView, Integer.valueOf(editMode.scheduleTimerAddWakeUpModel.fadeIn));

        updateFadeInOutTime();
        mWakeUpFadeIn.setText(editMode.scheduleTimerAddWakeUpModel.fadeIn + " Min");
    }

    /**
     * Clears the edit flag so later changes can be detected; setData sets the flag itself through
     * controlText, so clearing only has an effect when done after it.
     */
    public void setIsEdit() {
        isEdit = false;
    }

    /**
     * Returns the primitive field autoboxed, so the result is never null.
     */
    public Boolean getIsEdit() {
        return isEdit;
    }

    /**
     * Returns the form to an empty title, a count of zero and the current clock time with zero
     * fade-in. The day check boxes and their labels are left as they were.
     */
    public void reset() {
        mWakeUpEditTitle.setText("");
        mWakeUpSelectCount.setText(String.valueOf(0));

        Calendar today = Calendar.getInstance();
        lightOnAmPm = today.get(Calendar.AM_PM);
        lightOnHour = today.get(Calendar.HOUR);
        lightOnMin = today.get(Calendar.MINUTE);
        fadeInOut = 0;

        setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);
        setFadeInOutTimeSpinnerWheel(mView, fadeInOut);

        updateLightOnTime();
        updateFadeInOutTime();
    }

    /**
     * Builds a new model from what is shown on screen rather than from the time fields: lightOn is
     * the label text such as "07:05 PM", and fadeIn is parsed from a label such as "15 Min" after
     * removing " Min", giving 15. selectLights is not set here.
     */
    public ScheduleTimerAddWakeUpModel getWakeUpContents() {
        ScheduleTimerAddWakeUpModel scheduleTimerAddWakeUpModel = new ScheduleTimerAddWakeUpModel();
        scheduleTimerAddWakeUpModel.title = mWakeUpEditTitle.getText().toString();
        scheduleTimerAddWakeUpModel.isMon = mWakeUpMon.isChecked();
        scheduleTimerAddWakeUpModel.isTus = mWakeUpTus.isChecked();
        scheduleTimerAddWakeUpModel.isWed = mWakeUpWed.isChecked();
        scheduleTimerAddWakeUpModel.isThu = mWakeUpThu.isChecked();
        scheduleTimerAddWakeUpModel.isFri = mWakeUpFri.isChecked();
        scheduleTimerAddWakeUpModel.isSat = mWakeUpSat.isChecked();
        scheduleTimerAddWakeUpModel.isSun = mWakeUpSun.isChecked();
        scheduleTimerAddWakeUpModel.lightOn = mWakeUpLightOnTime.getText().toString();
        scheduleTimerAddWakeUpModel.fadeIn = Integer.parseInt(mWakeUpFadeIn.getText().toString().replace(" Min", ""));

        return scheduleTimerAddWakeUpModel;
    }

    /**
     * Both expandable rows get the same collapsed and expanded heights from dimension resources,
     * cast to whole pixels, and the same duration; only the fade-in row is given the scroll view.
     */
    private void setAnimationLayout() {
        mWakeUpLightOnTimeBtn.setAnimationSize((int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int) mContext
                .getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
        mWakeUpLightOnTimeBtn.setDuration(AnimationLayout.ANIMATION_TIME);

        mWakeUpFadeInBtn.setAnimationSize((int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int) mContext
                .getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
        mWakeUpFadeInBtn.setScrollView(mWakeUpScrollView);
        mWakeUpFadeInBtn.setDuration(AnimationLayout.ANIMATION_TIME);

    }

    /**
     * Styles one day label bold white when checked and normal gray when not, marks the form edited
     * and refreshes the summary line, so every day change from a click or from setData passes
     * through here.
     */
    private void controlText(TextView week, boolean ischecked) {
        isEdit = true;
        if (ischecked == true) {
            week.setTypeface(null, Typeface.BOLD);
            week.setTextColor(Color.parseColor("#ffffff"));
        } else {
            week.setTypeface(null, Typeface.NORMAL);
            week.setTextColor(Color.parseColor("#969696"));
        }
        setWeekendText();
    }

    /**
     * Summarizes the checked days: all seven give "Everyday", Monday to Friday alone give "Every
     * Weekday", Saturday and Sunday alone give "Every Weekend", and any other set is listed in
     * Monday-to-Sunday order. For example Mon, Wed and Sat give "Mon, Wed, Sat"; with no day
     * checked the label becomes empty.
     */
    private void setWeekendText() {

        if (mWakeUpMon.isChecked() && mWakeUpTus.isChecked() && mWakeUpWed.isChecked() && mWakeUpThu.isChecked() && mWakeUpFri.isChecked()
                && mWakeUpSat.isChecked() && mWakeUpSun.isChecked()) {
            mWakeUpWeekendText.setText("Everyday");
        } else if (mWakeUpMon.isChecked() && mWakeUpTus.isChecked() && mWakeUpWed.isChecked() && mWakeUpThu.isChecked() && mWakeUpFri.isChecked() && !mWakeUpSat.isChecked() && !mWakeUpSun.isChecked()) {
            mWakeUpWeekendText.setText("Every Weekday");
        } else if (!mWakeUpMon.isChecked() && !mWakeUpTus.isChecked() && !mWakeUpWed.isChecked() && !mWakeUpThu.isChecked() && !mWakeUpFri.isChecked() && mWakeUpSat.isChecked() && mWakeUpSun.isChecked()) {
            mWakeUpWeekendText.setText("Every Weekend");
        } else {
            // Each day is appended with a ", " separator only when the string already holds a day,
            // so the first match starts it without a leading comma.
            String tempWeed = "";
            if (mWakeUpMon.isChecked()) {
                tempWeed = "Mon";
            }
            if (mWakeUpTus.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Tus";
                } else {
                    tempWeed = tempWeed + ", Tus";
                }
            }
            if (mWakeUpWed.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Wed";
                } else {
                    tempWeed = tempWeed + ", Wed";
                }
            }
            if (mWakeUpThu.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Thu";
                } else {
                    tempWeed = tempWeed + ", Thu";
                }
            }
            if (mWakeUpFri.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Fri";
                } else {
                    tempWeed = tempWeed + ", Fri";
                }
            }
            if (mWakeUpSat.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Sat";
                } else {
                    tempWeed = tempWeed + ", Sat";
                }
            }
            if (mWakeUpSun.isChecked()) {
                if ("".equals(tempWeed)) {
                    tempWeed = "Sun";
                } else {
                    tempWeed = tempWeed + ", Sun";
                }
            }

            mWakeUpWeekendText.setText(tempWeed);
        }

    }

    /**
     * Shows how many comma-separated entries the string holds, for example "2,5,9" gives 3. Null
     * or empty gives 0; String.split drops trailing empty parts, so "2,5," gives 2.
     */
    public void setSelectLightCount(String selectLight) {

        if (selectLight != null && selectLight.length() > 0) {
            String[] temp = selectLight.split(",");
            mWakeUpSelectCount.setText(String.valueOf(temp.length));
        } else {
            mWakeUpSelectCount.setText(String.valueOf(0));
        }

    }

    /**
     * Creates AM/PM spinner wheel for lightOn time picker.
     * 
     * @param layout the container view for collecting all other time controls
     * @param ampmIndex the initial AM/PM index
     */
    private void setLightOnTimeAmPmSpinnerWheel(View layout, int ampmIndex) {
        // Each call sets a new adapter on the wheel and adds a scroll listener; initialize,
        // setData and reset all call this, and every listener added writes the same field from the
        // wheel's current item.
        final AbstractWheel ampm = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_ampm);
        ArrayWheelAdapter<String> lightOnAdapter = new ArrayWheelAdapter<String>(mContext, this.ampm);
        lightOnAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        lightOnAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
        lightOnAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
        ampm.setViewAdapter(lightOnAdapter);
        ampm.setCurrentItem(ampmIndex);

        // Only the end of a scroll updates the time, so the label changes once the wheel settles,
        // not during the drag.
        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                lightOnAmPmWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                lightOnAmPmWheelScrolled = false;
                lightOnAmPmWheelChanged = true;
                lightOnAmPm = wheel.getCurrentItem();
                updateLightOnTime();
                lightOnAmPmWheelChanged = false;
                isEdit = true;
            }
        };
        ampm.addScrollingListener(scrollListener);
    }

    /**
     * Creates hour spinner wheel for lightOn time picker.
     * 
     * @param layout the container view for collecting all other time controls
     * @param hour the initial hour
     */
    private void setLightOnTimeHourSpinnerWheel(View layout, int hour) {
        final AbstractWheel hours = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_hour);
        // Items run 1 to 12, so there is no item for hour 0; that case is mapped to 12 just below.
        NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
        hourWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        hourWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
        hourWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
        hours.setViewAdapter(hourWheelAdapter);
        // The hour adapter starts at 1, so the wheel index is the hour minus 1. For example, 7
        // gives index 6. An hour of 0 is shown as 12, so it gives index 11.
        hours.setCurrentItem(hour == 0 ? 11 : hour - 1);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                lightOnHourWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                lightOnHourWheelScrolled = false;
                lightOnHourWheelChanged = true;
                // Index 6 gives hour 7 and index 11 gives 12, so after a scroll lightOnHour is 1
                // to 12 and never 0.
                lightOnHour = wheel.getCurrentItem() + 1;
                updateLightOnTime();
                lightOnHourWheelChanged = false;
                isEdit = true;
            }
        };
        hours.addScrollingListener(scrollListener);
    }

    /**
     * Creates minute spinner wheel for lightOn time picker.
     * 
     * @param layout the container view for collecting all other time controls
     * @param min the initial minute
     */
    private void setLightOnTimeMinSpinnerWheel(View layout, int min) {
        final AbstractWheel mins = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_min);
        // Minutes run 0 to 59 starting at 0, so the wheel index and the minute value are the same
        // number.
        NumericWheelAdapter minWheelAdapter = new NumericWheelAdapter(mContext, 0, 59, "%d");
        minWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        minWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
        minWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
        mins.setViewAdapter(minWheelAdapter);
        mins.setCurrentItem(min);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                lightOnMinWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                lightOnMinWheelScrolled = false;
                lightOnMinWheelChanged = true;
                lightOnMin = wheel.getCurrentItem();
                updateLightOnTime();
                lightOnMinWheelChanged = false;
                isEdit = true;
            }
        };
        mins.addScrollingListener(scrollListener);
    }

    /**
     * Updates lightOn time input with current wheels lightOn values
     */
    private void updateLightOnTime() {
        // Pads hour and minute to two digits and shows hour 0 as 12; for example hour 7, minute 5
        // and index 1 give "07:05 PM". setData parses this exact shape and getWakeUpContents
        // copies it into the model.
        mWakeUpLightOnTime.setText(new StringBuilder().append(String.format("%02d", lightOnHour == 0 ? 12 : lightOnHour)).append(":")
                .append(String.format("%02d", lightOnMin)).append(" ").append(ampm[lightOnAmPm]));
    }

    /**
     * Creates minute spinner wheel for fadeIn/out time picker.
     * 
     * @param layout the container view for collecting all other time controls
     */
    private void setFadeInOutTimeSpinnerWheel(View layout, int fade) {
        final AbstractWheel fadeInOutMins = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_fade_in_out);
        // Fade-in minutes run 0 to 30 starting at 0, so the wheel index equals the minutes stored
        // in fadeInOut.
        NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 0, 30, "%d");
        yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
        yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
        fadeInOutMins.setViewAdapter(yearWheelAdapter);
        fadeInOutMins.setCurrentItem(fade);

        OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                fadeInOutWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                fadeInOutWheelScrolled = false;
                fadeInOutWheelChanged = true;
                fadeInOut = wheel.getCurrentItem();
                updateFadeInOutTime();
                fadeInOutWheelChanged = false;
                isEdit = true;
            }
        };
        fadeInOutMins.addScrollingListener(scrollListener);
    }

    /**
     * Updates time input with current wheels values
     */
    private void updateFadeInOutTime() {
        // getWakeUpContents parses this text back, so the " Min" suffix here must match the one it
        // removes.
        mWakeUpFadeIn.setText(fadeInOut + " Min");
    }

    @Override
    public void onClick(View v) {
        // The select-light row marks the form edited before handing off to the callback.
        if (v == mWakeUpSelectLightBtn) {
            isEdit = true;
            mOnClickSelectLight.onClickSelectLight();
        } else if (v == mWakeUpLightOnTimeBtn) {
            // Flips the row's boolean animation type before starting, so successive taps alternate
            // between the two animation types.
            mWakeUpLightOnTimeBtn.setAnimationType(mWakeUpLightOnTimeBtn.getAnimationType() ? false : true);
            mWakeUpLightOnTimeBtn.StartAnimation();
        } else if (v == mWakeUpFadeInBtn) {
            mWakeUpFadeInBtn.setAnimationType(mWakeUpFadeInBtn.getAnimationType() ? false : true);
            mWakeUpFadeInBtn.StartAnimation();
        } else if (v == mWakeUpMon) {
            controlText(mWakeUpMonText, mWakeUpMon.isChecked());
        } else if (v == mWakeUpTus) {
            controlText(mWakeUpTusText, mWakeUpTus.isChecked());
        } else if (v == mWakeUpWed) {
            controlText(mWakeUpWedText, mWakeUpWed.isChecked());
        } else if (v == mWakeUpThu) {
            controlText(mWakeUpThuText, mWakeUpThu.isChecked());
        } else if (v == mWakeUpFri) {
            controlText(mWakeUpFriText, mWakeUpFri.isChecked());
        } else if (v == mWakeUpSat) {
            controlText(mWakeUpSatText, mWakeUpSat.isChecked());
        } else if (v == mWakeUpSun) {
            controlText(mWakeUpSunText, mWakeUpSun.isChecked());
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the title field, using that field's window
     * token.
     */
    public void hideKeyboardVisibility() {
        InputMethodManager imm;

        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mWakeUpEditTitle.getWindowToken(), 0);

    }
}
