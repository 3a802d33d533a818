/*
 * A custom LinearLayout form for creating or editing a lighting schedule: a title, a count of
 * selected lights, a random-time switch, start and end dates, and light-on and light-off times.
 * Each spinner wheel's scroll-finished listener writes its value into a field, then calls
 * updateStartDate, updateEndDate, updateLightOnTime or updateLightOffTime to clamp the fields and
 * rewrite the matching TextView. updateStartDate always ends by calling updateEndDate, so the end
 * date is pulled up whenever it falls behind the start. getScheduleContents reads the displayed
 * texts back out, and setData parses those same text formats to fill the form. The isEdit flag
 * records user changes, and onClick opens and closes the expandable rows and forwards two taps to
 * the OnClickSelectLight listener.
 */
package com.lge.lightingble.view.component.schedule;

import android.content.Context;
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
import com.lge.lightingble.model.ScheduleTimerAddScheduleModel;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.common.AnimationLayout;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.ArrayWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.NumericWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Acts as the click listener for its own six controls, so onClick tells them apart by reference
 * equality.
 */
public class ScheduleTimerAddScheduleLayout extends LinearLayout implements View.OnClickListener{

	/**
	 * Used for inflation, resources, wheel adapters and the input method service, so every
	 * constructor stores it before initialize runs.
	 */
	private Context mContext = null;
	/**
	 * Inflating with this layout as root and attachToRoot true returns the root, so this is the
	 * layout itself and findViewById searches its inflated children.
	 */
	private View	mView = null;
	
	/**
	 * Handed to the two time rows in onClick so their animation can work with the scrolling page.
	 */
	private ScrollView mScheduleScroll = null;
	private EditText mScheduleEditTitle = null;
	private RelativeLayout mScheduleSelectLightBtn = null;
	private CheckBox mScheduleRandomSwitchBtn = null;
	/**
	 * These four rows expand and collapse the wheel pickers; setAnimationLayout gives them
	 * identical sizes and duration.
	 */
	private AnimationLayout mScheduleStartDateBtn = null;
	private AnimationLayout mScheduleEndDateBtn = null;
	private AnimationLayout mScheduleLightOnTimeBtn = null;
	private AnimationLayout mScheduleLightOffTimeBtn= null;

	/**
	 * The texts of these views are the schedule's stored form: getScheduleContents returns them,
	 * and setData parses the same formats back.
	 */
	private TextView mScheduleStartDate = null;
	private TextView mScheduleStartWeek = null;
	private TextView mScheduleEndDate = null;
	private TextView mScheduleEndWeek = null;
	private TextView mScheduleLightOnTime = null;
	private TextView mScheduleLightOffTime = null;
	
	/**
	 * Shows how many comma-separated light entries setSelectLightCount counted.
	 */
	private TextView mScheduleSelectCount = null;
	
	/**
	 * onClick calls this without a null check, so it must be set before the select-light row or
	 * the random switch can be tapped.
	 */
	private OnClickSelectLight mOnClickSelectLight = null;
	
	/**
	 * onClickSelectLight fires on every tap of the select-light row; onRandumTime fires only when
	 * a tap leaves the random switch checked.
	 */
	public interface OnClickSelectLight
	{
		public void onClickSelectLight();
		public void onRandumTime();
	}
	
	public void setOnClickSelectLight(OnClickSelectLight onClickSelectLight)
	{
		mOnClickSelectLight = onClickSelectLight;
	}
	
	/**
	 * All three constructors store the context first, because initialize reads mContext to get the
	 * inflater.
	 */
	public ScheduleTimerAddScheduleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initialize();
	}

	public ScheduleTimerAddScheduleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		initialize();
	}
	
	public ScheduleTimerAddScheduleLayout(Context context) {
		super(context);
		mContext = context;
		initialize();
	}
	
	/**
	 * Order matters here: views are looked up before setAnimationLayout and listeners use them,
	 * and all wheels are built before the update calls, because updateStartDate moves the day
	 * wheel and then calls updateEndDate, which moves the end wheels.
	 */
	private void initialize()
	{
		LayoutInflater mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // AppApplication.getSelectedThemeView picks one of the two layout resources, so both must
        // contain every id looked up below.
        mView = mInflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_schedule_timer_add_schedule_page,R.layout.layout_schedule_timer_add_schedule_page_bk), ScheduleTimerAddScheduleLayout.this, true);
        
        mScheduleScroll = (ScrollView) mView.findViewById(R.id.schedule_timer_add_schedule_scroll);
        mScheduleEditTitle = (EditText) mView.findViewById(R.id.schedule_timer_add_schedule_edit_title);
        mScheduleSelectLightBtn = (RelativeLayout) mView.findViewById(R.id.schedule_timer_add_schedule_select_light_btn);
        mScheduleSelectCount = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_select_count);
        mScheduleStartDateBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_schedule_start_date_btn);
        mScheduleStartDate = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_start_date);
        mScheduleStartWeek = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_start_week);
        mScheduleEndDateBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_schedule_end_date_btn);
        mScheduleEndDate = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_end_date);
        mScheduleEndWeek = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_end_week);
        mScheduleRandomSwitchBtn = (CheckBox) mView.findViewById(R.id.schedule_timer_add_schedule_random_switch_btn);
        mScheduleLightOnTimeBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_schedule_light_on_time_btn);
        mScheduleLightOnTime = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_light_on_time);
        mScheduleLightOffTimeBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_schedule_light_off_time_btn);
        mScheduleLightOffTime = (TextView) mView.findViewById(R.id.schedule_timer_add_schedule_light_off_time);
    
        // Needs the four AnimationLayout rows found above.
        setAnimationLayout();
        
        // Any change to the title marks the form as edited. setText from setData or reset can also
        // fire this, so isEdit may be true after those calls until setIsEdit clears it.
        mScheduleEditTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isEdit = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
        
        // The same handler serves all six controls; see onClick.
        mScheduleSelectLightBtn.setOnClickListener(this);
        mScheduleStartDateBtn.setOnClickListener(this);
        mScheduleEndDateBtn.setOnClickListener(this);
        mScheduleRandomSwitchBtn.setOnClickListener(this);
        mScheduleLightOnTimeBtn.setOnClickListener(this);
        mScheduleLightOffTimeBtn.setOnClickListener(this);
        
        // Today's date becomes both the default start date and the lower bound that
        // updateStartDate enforces while the start wheels are turned.
        Calendar calendar = Calendar.getInstance();
        todayDateYear = startDateYear = calendar.get(Calendar.YEAR);
        todayDateMonth = startDateMonth = calendar.get(Calendar.MONTH) + 1;
        todayDateDay = startDateDay = calendar.get(Calendar.DATE);
        
        // HOUR is the 12-hour field 0 to 11 and AM_PM is 0 or 1, matching the ampm array; hour 0
        // is shown as 12 by the wheel setup and the formatters.
        lightOnAmPm = calendar.get(Calendar.AM_PM);
        lightOnHour = calendar.get(Calendar.HOUR);
        lightOnMin = calendar.get(Calendar.MINUTE);
        // The light-off default is one hour later; adding to HOUR_OF_DAY rolls over into the next
        // day or month when needed.
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        lightOffAmPm = calendar.get(Calendar.AM_PM);
        lightOffHour = calendar.get(Calendar.HOUR);
        lightOffMin = calendar.get(Calendar.MINUTE);
        
        // The default end date is one day after the light-off instant, not after today. At 23:30
        // on Jan 31, off becomes 00:30 Feb 1, and the end date becomes Feb 2.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        endDateYear = calendar.get(Calendar.YEAR);
        endDateMonth = calendar.get(Calendar.MONTH) + 1;
        endDateDay = calendar.get(Calendar.DATE);
        
        // Spinner wheel start date
        setStartDateYearSpinnerWheel(mView, startDateYear);
        // Month wheel items are 0-based, so the 1-based month is converted inside the setter.
        setStartDateMonthSpinnerWheel(mView, startDateMonth);
        // The day limit is the length of the start month. Scrolling year or
        // month later resets the limit with setMaxValue.
        setStartDateDaySpinnerWheel(mView, startDateDay, new GregorianCalendar(startDateYear, startDateMonth - 1, 1).getActualMaximum(Calendar.DATE));
        
        // Spinner wheel end date
        setEndDateYearSpinnerWheel(mView, endDateYear);
        // Built after the start wheels but before any update call, since updateEndDate needs
        // endYearWheel, endMonthWheel and endDayWheel.
        setEndDateMonthSpinnerWheel(mView, endDateMonth);
        // calendar now holds the end date, so this is the length of the end month, for example 29
        // for February 2024.
        setEndDateDaySpinnerWheel(mView, endDateDay, calendar.getActualMaximum(calendar.DATE));
        
        // Spinner wheel light on time 
        setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);
        
        // Spinner wheel light off time
        setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
        setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
        setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
        
        // updateStartDate already calls updateEndDate, so the second call only repeats the same
        // clamping and text update.
        updateStartDate();
        updateEndDate();
        updateLightOnTime();
        updateLightOffTime();
	}
	
	/**
	 * Restores a schedule whose strings come from getScheduleContents. The year wheels are not
	 * rebuilt here, so their first item is still the year captured by initialize or reset, which
	 * is todayDateYear.
	 */
	public void setData(ScheduleTimerModel editMode)
	{
		mScheduleEditTitle.setText(editMode.scheduleTimerAddScheduleModel.title);
		// The model holds selected lights as a comma-separated string, and only their count is
		// shown.
		setSelectLightCount(editMode.scheduleTimerAddScheduleModel.selectLights);
		mScheduleRandomSwitchBtn.setChecked(editMode.scheduleTimerAddScheduleModel.randomTime);
		
		// The stored dates have the form "yyyy.MM.dd". The year wheels count from today's year.
		Calendar calendar = getCalendar(editMode.scheduleTimerAddScheduleModel.startDays);
		startDateYear = calendar.get(Calendar.YEAR);
		startDateMonth = calendar.get(Calendar.MONTH) + 1;
		startDateDay = calendar.get(Calendar.DATE);
		// Year wheel item i shows todayDateYear + i, so a stored 2026 with today 2024 selects item
		// 2.
		startYearWheel.setCurrentItem(startDateYear - todayDateYear);
		// The month and day wheels are rebuilt with the stored values. The day wheel's limit comes
		// from the parsed start date's month length.
		setStartDateMonthSpinnerWheel(mView, startDateMonth);
		setStartDateDaySpinnerWheel(mView, startDateDay, calendar.getActualMaximum(calendar.DATE));
		calendar = getCalendar(editMode.scheduleTimerAddScheduleModel.endDays);
		endDateYear = calendar.get(Calendar.YEAR);
		endDateMonth = calendar.get(Calendar.MONTH) + 1;
		endDateDay = calendar.get(Calendar.DATE);
		endYearWheel.setCurrentItem(endDateYear - todayDateYear);
		setEndDateMonthSpinnerWheel(mView, endDateMonth);
		setEndDateDaySpinnerWheel(mView, endDateDay, calendar.getActualMaximum(calendar.DATE));
		// The wheel-changed flags are all false here, so the today clamp in updateStartDate is
		// skipped and a stored past start is kept. Its nested updateEndDate still raises an end
		// date that is behind the start.
		updateStartDate();
		
		// The text has the form "hh:mm AM". Replacing the space gives "hh:mm:AM", which splits
		// into hour, minute and suffix. For example "07:05 PM" gives 7, 5 and index 1.
		String[] tempTime = editMode.scheduleTimerAddScheduleModel.lightOn.replace(" ", ":").split(":");
		lightOnHour = Integer.valueOf(tempTime[0]);
		lightOnMin = Integer.valueOf(tempTime[1]);
		// If the suffix matches neither entry, lightOnAmPm keeps whatever value it had before.
		for(int i = 0; i < ampm.length; i++){
			if(tempTime[2].equals(ampm[i])){
				lightOnAmPm = i;
			}
		}
		setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        // A stored "12" selects wheel item 11 and is later printed as 12 again.
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);
        updateLightOnTime();
        
        // Parsed the same way as the light-on text above.
        tempTime = editMode.scheduleTimerAddScheduleModel.lightOff.replace(" ", ":").split(":");
        lightOffHour = Integer.valueOf(tempTime[0]);
		lightOffMin = Integer.valueOf(tempTime[1]);
		for(int i = 0; i < ampm.length; i++){
			if(tempTime[2].equals(ampm[i])){
				lightOffAmPm = i;
			}
		}
        setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
        setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
        setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
        updateLightOffTime();
	}

	/**
	 * Set true by title edits, by every finished wheel scroll, and by select-light or
	 * random-switch taps; only setIsEdit sets it back to false.
	 */
	private boolean isEdit = false;
	/**
	 * Clears the edited flag, so callers can take a baseline after setData or reset.
	 */
	public void setIsEdit(){
		isEdit = false;
	}
	public Boolean getIsEdit(){
		return isEdit;
	}
	
	/**
	 * Restores the same defaults as initialize, from a fresh reading of the clock, so the today
	 * bound and the year-wheel base move to the current date. The random switch is left as it is.
	 */
	public void reset(){
		mScheduleEditTitle.setText("");
		
		// Shows zero selected lights without going through setSelectLightCount.
		mScheduleSelectCount.setText(String.valueOf(0));
		
		Calendar calendar = Calendar.getInstance();
		todayDateYear = startDateYear = calendar.get(Calendar.YEAR);
        todayDateMonth = startDateMonth = calendar.get(Calendar.MONTH) + 1;
        todayDateDay = startDateDay = calendar.get(Calendar.DATE);
        
        lightOnAmPm = calendar.get(Calendar.AM_PM);
        lightOnHour = calendar.get(Calendar.HOUR);
        lightOnMin = calendar.get(Calendar.MINUTE);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        lightOffAmPm = calendar.get(Calendar.AM_PM);
        lightOffHour = calendar.get(Calendar.HOUR);
        lightOffMin = calendar.get(Calendar.MINUTE);
        
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        endDateYear = calendar.get(Calendar.YEAR);
        endDateMonth = calendar.get(Calendar.MONTH) + 1;
        endDateDay = calendar.get(Calendar.DATE);
        
        // Spinner wheel start date
        setStartDateYearSpinnerWheel(mView, startDateYear);
        setStartDateMonthSpinnerWheel(mView, startDateMonth);
        setStartDateDaySpinnerWheel(mView, startDateDay, new GregorianCalendar(startDateYear, startDateMonth - 1, 1).getActualMaximum(Calendar.DATE));
        
        // Spinner wheel end date
        setEndDateYearSpinnerWheel(mView, endDateYear);
        setEndDateMonthSpinnerWheel(mView, endDateMonth);
        setEndDateDaySpinnerWheel(mView, endDateDay, calendar.getActualMaximum(calendar.DATE));
        
        // Spinner wheel light on time 
        setLightOnTimeAmPmSpinnerWheel(mView, lightOnAmPm);
        setLightOnTimeHourSpinnerWheel(mView, lightOnHour);
        setLightOnTimeMinSpinnerWheel(mView, lightOnMin);
        
        // Spinner wheel light off time
        setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
        setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
        setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
        
        updateStartDate();
        updateEndDate();
        updateLightOnTime();
        updateLightOffTime();
	}
	
	/**
	 * Turns a "yyyy.M.d" or "yyyy.MM.dd" string into a Calendar at midnight in the default time
	 * zone. Month and day below 10 get a leading zero, so "2024.3.7" becomes "2024/03/07" before
	 * parsing.
	 */
	private Calendar getCalendar(String date){
	    SimpleDateFormat form = new SimpleDateFormat("yyyy/MM/dd");
	    Date d = null;
	    Calendar cal = Calendar.getInstance();
	    // The dot is escaped because split takes a regex. Fewer than three parts or a non-numeric
	    // month or day throws before parsing is tried.
	    String[] tempDate = date.split("\\."); 
	    if(Integer.valueOf(tempDate[1]) < 10){
	    	tempDate[1] = "0" + tempDate[1];
	    }
	    if(Integer.valueOf(tempDate[2]) < 10){
	    	tempDate[2] = "0" + tempDate[2];
	    }
	    date = tempDate[0] + "/" + tempDate[1] + "/" + tempDate[2];
	    // On a ParseException only the stack trace is printed, and d stays null when it reaches
	    // setTime.
	    try {
	        d = form.parse(date);
	    } catch (ParseException e) {
	        e.printStackTrace();
	    }
	    cal.setTime(d);
	    return cal;
	}
	
	/**
	 * Reads the shown texts rather than the int fields, so dates come out as "yyyy.MM.dd" and
	 * times as "hh:mm AM", the formats setData expects.
	 */
	public ScheduleTimerAddScheduleModel getScheduleContents(){
		ScheduleTimerAddScheduleModel scheduleTimerAddScheduleModel = new ScheduleTimerAddScheduleModel();
		
		scheduleTimerAddScheduleModel.title = mScheduleEditTitle.getText().toString();
		scheduleTimerAddScheduleModel.startDays = mScheduleStartDate.getText().toString();
		scheduleTimerAddScheduleModel.endDays = mScheduleEndDate.getText().toString();
		scheduleTimerAddScheduleModel.randomTime = mScheduleRandomSwitchBtn.isChecked();
		scheduleTimerAddScheduleModel.lightOn = mScheduleLightOnTime.getText().toString();
		scheduleTimerAddScheduleModel.lightOff = mScheduleLightOffTime.getText().toString();
		return scheduleTimerAddScheduleModel;		
	} 
	
	/**
	 * Counts the entries separated by commas. "1,2,3" shows 3; null or empty shows 0. Because
	 * split drops trailing empty strings, "1,2," shows 2.
	 */
	public void setSelectLightCount(String selectLight)
	{
		if(selectLight != null && selectLight.length() > 0)
		{
			String[] temp = selectLight.split(",");
			mScheduleSelectCount.setText(String.valueOf(temp.length));			
		}
		else
		{
			mScheduleSelectCount.setText(String.valueOf(0));
		}
	}
	

	
	
	/**
	 * The four rows share min and max heights from dimension resources, cast from float pixels to
	 * int, and the shared AnimationLayout.ANIMATION_TIME.
	 */
	private void setAnimationLayout(){
		mScheduleStartDateBtn.setAnimationSize((int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mScheduleStartDateBtn.setDuration(AnimationLayout.ANIMATION_TIME);
		
		mScheduleEndDateBtn.setAnimationSize((int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mScheduleEndDateBtn.setDuration(AnimationLayout.ANIMATION_TIME);
	
		mScheduleLightOnTimeBtn.setAnimationSize((int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mScheduleLightOnTimeBtn.setDuration(AnimationLayout.ANIMATION_TIME);
		
		mScheduleLightOffTimeBtn.setAnimationSize((int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height), (int)mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mScheduleLightOffTimeBtn.setDuration(AnimationLayout.ANIMATION_TIME);
	}
	
	/**
	 * The date wheels are kept as fields because updateStartDate and updateEndDate move them to
	 * keep the dates valid.
	 */
	private AbstractWheel startYearWheel;
	private AbstractWheel startMonthWheel;
	private AbstractWheel startDayWheel;
	private AbstractWheel endYearWheel;
	private AbstractWheel endMonthWheel;
	private AbstractWheel endDayWheel;
	/**
	 * The day adapters are kept so the year and month listeners can change how many days the day
	 * wheel offers.
	 */
	private NumericWheelAdapter startDayWheelAdapter;
	private NumericWheelAdapter endDayWheelAdapter;
	/**
	 * The wheel covers year to 999 - (year % 1000) + year, for example 2024 to 2999, which is 976
	 * items. Item i is year + i, so the captured year is the base for every index the listener
	 * reads.
	 */
	private void setStartDateYearSpinnerWheel(final View layout, final int year){
		startYearWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_start_date_year);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, year, 999 - (year % 1000) + year, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		startYearWheel.setViewAdapter(yearWheelAdapter);
		startYearWheel.setCurrentItem(0);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				startDateYearWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				// The changed flag is raised only around updateStartDate, so the today clamp
				// applies to wheel turns and not to setData or reset.
				startDateYearWheelScrolled = false;
				startDateYearWheelChanged = true;
				startDateYear = year + wheel.getCurrentItem();
				Calendar calendar = updateStartDate();
				startDateYearWheelChanged = false;
				isEdit = true;
				
				// Runs after updateStartDate has already clamped the day. For example, going from
				// March 31 to February 2024 moves the day to 29 before the wheel is limited to 29
				// days.
				startDayWheelAdapter.setMaxValue(calendar.getActualMaximum(calendar.DATE));
			}
		};
		startYearWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Items 1 to 12, with item index equal to month minus 1.
	 */
	private void setStartDateMonthSpinnerWheel(final View layout, final int month){
		startMonthWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_start_date_month);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		startMonthWheel.setViewAdapter(yearWheelAdapter);
		startMonthWheel.setCurrentItem(month - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				startDateMonthWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				startDateMonthWheelScrolled = false;
				startDateMonthWheelChanged = true;
				// The month chosen on the wheel can still be raised to today's month inside
				// updateStartDate.
				startDateMonth = wheel.getCurrentItem() + 1;
				Calendar calendar = updateStartDate();
				startDateMonthWheelChanged = false;
				isEdit = true;
				startDayWheelAdapter.setMaxValue(calendar.getActualMaximum(calendar.DATE));
			}
		};
		startMonthWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * lastDay sets the initial wheel length; later changes come through setMaxValue on
	 * startDayWheelAdapter.
	 */
	private void setStartDateDaySpinnerWheel(final View layout, final int day, final int lastDay){
		startDayWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_start_date_day);
		startDayWheelAdapter = new NumericWheelAdapter(mContext, 1, lastDay, "%d");
		startDayWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		startDayWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		startDayWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		startDayWheel.setViewAdapter(startDayWheelAdapter);
		startDayWheel.setCurrentItem(day - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				startDateDayWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				startDateDayWheelScrolled = false;
				startDateDayWheelChanged = true;
				// Day items are 0-based, so item 0 means the 1st.
				startDateDay = wheel.getCurrentItem() + 1;
				updateStartDate();
				startDateDayWheelChanged = false;
				isEdit = true;
			}
		};
		startDayWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Makes the start fields valid for the chosen month, applies the today bound while a start
	 * wheel is being changed, shows the date and weekday, and then lets updateEndDate follow. It
	 * returns the calendar set to the final start date.
	 */
	private Calendar updateStartDate(){
		Calendar calendar = Calendar.getInstance();
		// Year and month are set with day 1, so the length check below uses startDateMonth.
		calendar.set(startDateYear, startDateMonth - 1, 1);
		// The wheel position is read before the day is clamped, so a wheel left past the new last
		// day can be moved back.
		int currentIndex = startDayWheel.getCurrentItem() + 1;
		
		// For example, February 2023 with day 31 brings the day down to 28.
		if(calendar.getActualMaximum(calendar.DATE) < startDateDay){
			startDateDay = calendar.getActualMaximum(calendar.DATE);
		}
		
		if(currentIndex > startDateDay){
			startDayWheel.setCurrentItem(startDateDay - 1);
		}
		
		// In the current year, a month or day a start wheel was turned to before today is raised to
		// today; the stored dates setData restores stay as they are. Later years are left alone.
		if(startDateYear == todayDateYear && (startDateYearWheelChanged || startDateMonthWheelChanged || startDateDayWheelChanged)){
			if(todayDateMonth > startDateMonth){
				startDateMonth = todayDateMonth;
				startMonthWheel.setCurrentItem(startDateMonth - 1);
				// The month length is checked again after the month is raised, so a day such as 31
				// still fits.
				calendar.set(Calendar.MONTH, startDateMonth - 1);
				if(calendar.getActualMaximum(calendar.DATE) < startDateDay){
					startDateDay = calendar.getActualMaximum(calendar.DATE);
					startDayWheel.setCurrentItem(startDateDay - 1);
				}
			}
			if(todayDateMonth == startDateMonth){
				if(todayDateDay > startDateDay){
					startDateDay = todayDateDay;
					startDayWheel.setCurrentItem(startDateDay - 1);
				}
			}	
		}
		
		// The final month and day are applied so DAY_OF_WEEK below reflects the shown date.
		calendar.set(Calendar.MONTH, startDateMonth - 1);
		calendar.set(Calendar.DATE, startDateDay);
		
		// Zero-padded, for example "2024.05.20"; getCalendar accepts this form.
		mScheduleStartDate.setText(String.format("%04d.%02d.%02d", startDateYear, startDateMonth, startDateDay));
		
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of the table is an
		// unused placeholder.
		int tempWeek = calendar.get(Calendar.DAY_OF_WEEK);
		String[] weekDay = {"", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		startDateWeek = weekDay[tempWeek];
		mScheduleStartWeek.setText(" (" + startDateWeek + ")");
		
		// Every change to the start date reaches the end date through this call.
		updateEndDate();
		return calendar;
	}
	
	/**
	 * Same year range and index base as the start year wheel. Since both wheels start at today's
	 * year, updateEndDate can use startDateYear - todayDateYear as an end-wheel index.
	 */
	private void setEndDateYearSpinnerWheel(final View layout, final int year){
		endYearWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_end_date_year);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, year, 999 - (year % 1000) + year, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		endYearWheel.setViewAdapter(yearWheelAdapter);
		endYearWheel.setCurrentItem(0);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				endDateYearWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				endDateYearWheelScrolled = false;
				endDateYearWheelChanged = true;
				endDateYear = year + wheel.getCurrentItem();
				// Only the end date is recomputed here; the start date is not touched by end-wheel
				// changes.
				Calendar calendar = updateEndDate();
				endDateYearWheelChanged = false;
				isEdit = true;
				// Limits the end day wheel to the length of the end month after updateEndDate has
				// clamped the day.
				endDayWheelAdapter.setMaxValue(calendar.getActualMaximum(calendar.DATE));
			}
		};
		endYearWheel.addScrollingListener(scrollListener);
	}
	
	private void setEndDateMonthSpinnerWheel(final View layout, final int month){
		endMonthWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_end_date_month);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		endMonthWheel.setViewAdapter(yearWheelAdapter);
		endMonthWheel.setCurrentItem(month - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				endDateMonthWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				endDateMonthWheelScrolled = false;
				endDateMonthWheelChanged = true;
				endDateMonth = wheel.getCurrentItem() + 1;
				Calendar calendar = updateEndDate();
				endDateMonthWheelChanged = false;
				isEdit = true;
				endDayWheelAdapter.setMaxValue(calendar.getActualMaximum(calendar.DATE));
			}
		};
		endMonthWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Built like the start day wheel, with its own adapter kept for setMaxValue.
	 */
	private void setEndDateDaySpinnerWheel(final View layout, final int day, final int lastDay){
		endDayWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_end_date_day);
		endDayWheelAdapter = new NumericWheelAdapter(mContext, 1, lastDay, "%d");
		endDayWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		endDayWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		endDayWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		endDayWheel.setViewAdapter(endDayWheelAdapter);
		endDayWheel.setCurrentItem(day - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				endDateDayWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				endDateDayWheelScrolled = false;
				endDateDayWheelChanged = true;
				endDateDay = wheel.getCurrentItem() + 1;
				updateEndDate();
				endDateDayWheelChanged = false;
				isEdit = true;
			}
		};
		endDayWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Compares year, month and day one at a time. Start 2024.06.15 with end 2024.06.10 gives end
	 * 2024.06.15. Start 2024.07.01 with end 2024.06.30 gives 2024.07.30. Start 2025.01.10 with end
	 * 2024.12.31 gives 2025.12.31. An end date equal to the start is allowed.
	 */
	private Calendar updateEndDate(){
		Calendar calendar = Calendar.getInstance();
		// The year is always copied from the start when the start year is equal or later. Months
		// and days are only raised inside this branch.
		if(startDateYear >= endDateYear){
			int tempYear = startDateYear - todayDateYear;
			endDateYear = startDateYear;
			endYearWheel.setCurrentItem(tempYear);
			if(startDateMonth >= endDateMonth){
				endDateMonth = startDateMonth;
				endMonthWheel.setCurrentItem(endDateMonth - 1);
				if(startDateDay > endDateDay){
					endDateDay = startDateDay;
					endDayWheel.setCurrentItem(endDateDay - 1);
				}
			}
		}
		// Year and month are set with day 1 before getActualMaximum so the clamp uses the real
		// length of the end month.
		calendar.set(endDateYear, endDateMonth - 1, 1);
		// Read before the clamp, as in updateStartDate, so a wheel past the new last day can be
		// moved back.
		int currentIndex = endDayWheel.getCurrentItem() + 1;
		// For example, an end day of 31 in April becomes 30.
		if(calendar.getActualMaximum(calendar.DATE) < endDateDay){
			endDateDay = calendar.getActualMaximum(calendar.DATE);
		}
		// The day must be set before DAY_OF_WEEK is read, or the weekday would be that of the 1st.
		calendar.set(Calendar.DATE, endDateDay);
		if(currentIndex > endDateDay){
			endDayWheel.setCurrentItem(endDateDay - 1);
		}
		
		// Same "yyyy.MM.dd" form as the start date, which getScheduleContents passes on unchanged.
		mScheduleEndDate.setText(String.format("%04d.%02d.%02d", endDateYear, endDateMonth, endDateDay));
		
		int tempWeek = calendar.get(Calendar.DAY_OF_WEEK);
		String[] weekDay = {"", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
		endDateWeek = weekDay[tempWeek];
		mScheduleEndWeek.setText(" (" + endDateWeek + ")");
		
		return calendar;
	} 
	
	/**
	 * Item 0 is AM and item 1 is PM, matching Calendar.AM_PM, so the index is used directly as the
	 * value.
	 */
	private void setLightOnTimeAmPmSpinnerWheel(final View layout, final int ampmIndex){
		AbstractWheel ampmWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_ampm);
		ArrayWheelAdapter<String> ampmWheelAdapter = new ArrayWheelAdapter<String>(mContext, ampm);
		ampmWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		ampmWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		ampmWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		ampmWheel.setViewAdapter(ampmWheelAdapter);
		ampmWheel.setCurrentItem(ampmIndex);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOnAmPmWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOnAmPmWheelScrolled = false;
				lightOnAmPmWheelChanged = true;
				lightOnAmPm = wheel.getCurrentItem();
				updateLightOnTime();
				lightOnAmPmWheelChanged = false;
				isEdit = true;
			}
		};
		ampmWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Items show 1 to 12. A start value of 0, from Calendar.HOUR at twelve o'clock, selects item
	 * 11, and the listener stores item + 1, so a scrolled hour is never 0.
	 */
	private void setLightOnTimeHourSpinnerWheel(final View layout, final int hour)
	{
		AbstractWheel hourWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_hour);
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
		hourWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		hourWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		hourWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		hourWheel.setViewAdapter(hourWheelAdapter);
		hourWheel.setCurrentItem((hour == 0 ? 12 : hour) - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOnHourWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOnHourWheelScrolled = false;
				lightOnHourWheelChanged = true;
				lightOnHour= wheel.getCurrentItem() + 1;
				updateLightOnTime();
				lightOnHourWheelChanged = false;
				isEdit = true;
			}
		};
		hourWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Items 0 to 59, so the item index is the minute itself.
	 */
	private void setLightOnTimeMinSpinnerWheel(final View layout, final int min)
	{
		AbstractWheel minWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_on_min);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 0, 59, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		minWheel.setViewAdapter(yearWheelAdapter);
		minWheel.setCurrentItem(min);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOnMinWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOnMinWheelScrolled = false;
				lightOnMinWheelChanged = true;
				lightOnMin = wheel.getCurrentItem();
				updateLightOnTime();
				lightOnMinWheelChanged = false;
				isEdit = true;
			}
		};
		minWheel.addScrollingListener(scrollListener);
	}
	

	/**
	 * Each Scrolled flag is true between the start and end of a drag. Each Changed flag is true
	 * only while its listener calls its update method, and updateStartDate reads the three start
	 * ones.
	 */
	boolean startDateYearWheelScrolled = false;
	boolean startDateYearWheelChanged = false;
	boolean startDateMonthWheelScrolled = false;
	boolean startDateMonthWheelChanged = false;
	boolean startDateDayWheelScrolled = false;
	boolean startDateDayWheelChanged = false;
	boolean endDateYearWheelScrolled = false;
	boolean endDateYearWheelChanged = false;
	boolean endDateMonthWheelScrolled = false;
	boolean endDateMonthWheelChanged = false;
	boolean endDateDayWheelScrolled = false;
	boolean endDateDayWheelChanged = false;
	
	/**
	 * Snapshot of the date taken by initialize or reset. It is the first item of both year wheels
	 * and the lower bound for the start date.
	 */
	private int todayDateYear;
	private int todayDateMonth;
	private int todayDateDay;
	private String startDateWeek;
	private int startDateYear;
	private int startDateMonth;
	private int startDateDay;
	private String endDateWeek;
	private int endDateYear;
	private int endDateMonth;
	private int endDateDay;
	
	/**
	 * Shared by the AM/PM wheels, the time formatters and the suffix matching in setData, so its
	 * order must stay in step with Calendar.AM_PM.
	 */
	final String[] ampm = { "AM", "PM" };
	boolean lightOnAmPmWheelScrolled = false;
	boolean lightOnAmPmWheelChanged = false;
	boolean lightOnHourWheelScrolled = false;
	boolean lightOnHourWheelChanged = false;
	boolean lightOnMinWheelScrolled = false;
	boolean lightOnMinWheelChanged = false;
	boolean lightOffAmPmWheelScrolled = false;
	boolean lightOffAmPmWheelChanged = false;
	boolean lightOffHourWheelScrolled = false;
	boolean lightOffHourWheelChanged = false;
	boolean lightOffMinWheelScrolled = false;
	boolean lightOffMinWheelChanged = false;
	private int lightOnAmPm;
	private int lightOnHour;
	private int lightOnMin;
	
	/**
	 * Produces "hh:mm AM"; for example hour 0, minute 5 and AM give "12:05 AM". setData splits
	 * this form back into its parts.
	 */
	private void updateLightOnTime(){
		mScheduleLightOnTime.setText(	String.format("%02d", (lightOnHour == 0 ? 12 : lightOnHour)) + ":" +
										String.format("%02d", lightOnMin) + " " +
										ampm[lightOnAmPm]);
	}
	
	/**
	 * Mirrors the light-on AM/PM wheel for the light-off time.
	 */
	private void setLightOffTimeAmPmSpinnerWheel(final View layout, final int ampmIndex){
		AbstractWheel ampmWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_ampm);
		ArrayWheelAdapter<String> ampmWheelAdapter = new ArrayWheelAdapter<String>(mContext, ampm);
		ampmWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		ampmWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		ampmWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		ampmWheel.setViewAdapter(ampmWheelAdapter);
		ampmWheel.setCurrentItem(ampmIndex);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffAmPmWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOffAmPmWheelScrolled = false;
				lightOffAmPmWheelChanged = true;
				lightOffAmPm = wheel.getCurrentItem();
				updateLightOffTime();
				lightOffAmPmWheelChanged = false;
				isEdit = true;
			}
		};
		ampmWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Mirrors the light-on hour wheel, including the 0 to 12 mapping.
	 */
	private void setLightOffTimeHourSpinnerWheel(final View layout, final int hour)
	{
		AbstractWheel hourWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_hour);
		NumericWheelAdapter hourWheelAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
		hourWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		hourWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		hourWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		hourWheel.setViewAdapter(hourWheelAdapter);
		hourWheel.setCurrentItem((hour == 0 ? 12 : hour) - 1);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffHourWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOffHourWheelScrolled = false;
				lightOffHourWheelChanged = true;
				lightOffHour = wheel.getCurrentItem() + 1;
				updateLightOffTime();
				lightOffHourWheelChanged = false;
				isEdit = true;
			}
		};
		hourWheel.addScrollingListener(scrollListener);
	}
	
	/**
	 * Mirrors the light-on minute wheel.
	 */
	private void setLightOffTimeMinSpinnerWheel(final View layout, final int min)
	{
		AbstractWheel minWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_min);
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 0, 59, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		minWheel.setViewAdapter(yearWheelAdapter);
		minWheel.setCurrentItem(min);
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffMinWheelScrolled = true;
			}
			
			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOffMinWheelScrolled = false;
				lightOffMinWheelChanged = true;
				lightOffMin = wheel.getCurrentItem();
				updateLightOffTime();
				lightOffMinWheelChanged = false;
				isEdit = true;
			}
		};
		minWheel.addScrollingListener(scrollListener);
	}

	
	
	private int lightOffAmPm;
	private int lightOffHour;
	private int lightOffMin;
	
	/**
	 * Same "hh:mm AM" format as the light-on text.
	 */
	private void updateLightOffTime(){
		mScheduleLightOffTime.setText(	String.format("%02d", (lightOffHour == 0 ? 12 : lightOffHour)) + ":" +
										String.format("%02d", lightOffMin) + " " +
										ampm[lightOffAmPm]);
	}
	
	/**
	 * A CheckBox has already toggled when this runs, so isChecked is the new state, and
	 * onRandumTime fires only when the switch is turned on. Each row tap flips the row's boolean
	 * animation type before starting the animation, so repeated taps alternate between its two
	 * states.
	 */
	@Override
	public void onClick(View v) {
		if(v == mScheduleSelectLightBtn){
			isEdit = true;
			mOnClickSelectLight.onClickSelectLight();
		}else if(v == mScheduleRandomSwitchBtn){
			isEdit = true;
			if(mScheduleRandomSwitchBtn.isChecked()){
				mOnClickSelectLight.onRandumTime();
			}
		}else if(v == mScheduleStartDateBtn){
			mScheduleStartDateBtn.setAnimationType(!mScheduleStartDateBtn.getAnimationType());
			mScheduleStartDateBtn.StartAnimation();
		}else if(v == mScheduleEndDateBtn){
			mScheduleEndDateBtn.setAnimationType(!mScheduleEndDateBtn.getAnimationType());
			mScheduleEndDateBtn.StartAnimation();
		}else if(v == mScheduleLightOnTimeBtn){
			mScheduleLightOnTimeBtn.setAnimationType(!mScheduleLightOnTimeBtn.getAnimationType());
			// Only the time rows receive the scroll view; the date rows animate without it.
			mScheduleLightOnTimeBtn.setScrollView(mScheduleScroll);
			mScheduleLightOnTimeBtn.StartAnimation();
		}else if(v == mScheduleLightOffTimeBtn){
			mScheduleLightOffTimeBtn.setAnimationType(!mScheduleLightOffTimeBtn.getAnimationType());
			mScheduleLightOffTimeBtn.setScrollView(mScheduleScroll);
			mScheduleLightOffTimeBtn.StartAnimation();
		}	
	}
	
	/**
	 * setChecked does not invoke the OnClickListener, so unchecking here neither calls
	 * onRandumTime nor sets isEdit.
	 */
	public void setUnCheckSwitchBtn(){
		mScheduleRandomSwitchBtn.setChecked(false);
	}
	
	/**
	 * Uses the title field's window token, the only text input on the form, to close the soft
	 * keyboard.
	 */
	public void hideKeyboardVisibility() {
		InputMethodManager inputMethodManager = (InputMethodManager)  mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mScheduleEditTitle.getWindowToken(), 0);
	}
	 
	
	
	
}
