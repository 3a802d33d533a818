/*
 * Runs the form for a sleep schedule: a title field, a light-selection button with a count, an
 * expandable light-off picker made of AM/PM, hour and minute wheels, an expandable fade-out
 * minutes wheel, and seven day checkboxes with a summary label. Wheel scrolls and checkbox clicks
 * update the int fields and checkboxes, and the update methods turn those into display text.
 * getSleepContents reads that displayed text back into a ScheduleTimerAddSleepModel, while setData
 * parses a stored model into the same fields and wheels. The isEdit flag is raised by title
 * changes, clicks and finished scrolls, and is cleared only by setIsEdit.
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
import com.lge.lightingble.model.ScheduleTimerAddSleepModel;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.view.common.AnimationLayout;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.ArrayWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.NumericWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;

import java.util.Calendar;

/**
 * Inflates its own content in every constructor and serves as the single click listener for the
 * buttons and day checkboxes, telling them apart by reference in onClick.
 */
public class ScheduleTimerAddSleepLayout extends LinearLayout implements View.OnClickListener {
	private Context mContext = null;
	private View mView = null;

	// content
	private ScrollView mSleepScrollView = null;
	/**
	 * Every text change goes through the watcher that sets isEdit, including setText calls made by
	 * setData and reset.
	 */
	private EditText mSleepEditTitle = null;
	private RelativeLayout mSleepSelectLightBtn = null;
	/**
	 * Each click flips this section's animation type and starts the animation; its sizes and
	 * duration come from setAnimationLayout.
	 */
	private AnimationLayout mSleepLightOffTimeBtn = null;
	private AnimationLayout mSleepFadeOutBtn = null;

	// Animation content
	private TextView mSleepSelectCount = null;
	/**
	 * Holds text such as "09:30 PM"; getSleepContents copies it into the model, so the format
	 * written by updateLightOffTime must stay parseable by setData.
	 */
	private TextView mSleepLightOffTime = null;
	/**
	 * Holds text such as "15 Min"; getSleepContents strips " Min" and parses the rest, so every
	 * writer must keep that exact suffix.
	 */
	private TextView mSleepFadeOut = null;

	// Week day checkbox
	private TextView mSleepWeekend = null;
	private TextView mSleepMonText = null;
	private TextView mSleepTusText = null;
	private TextView mSleepWedText = null;
	private TextView mSleepThuText = null;
	private TextView mSleepFriText = null;
	private TextView mSleepSatText = null;
	private TextView mSleepSunText = null;
	private CheckBox mSleepMon = null;
	private CheckBox mSleepTus = null;
	private CheckBox mSleepWed = null;
	private CheckBox mSleepThu = null;
	private CheckBox mSleepFri = null;
	private CheckBox mSleepSat = null;
	private CheckBox mSleepSun = null;

	// listener
	private OnClickSelectLight mOnClickSelectLight = null;

	/**
	 * The index matches Calendar.AM_PM values (AM is 0, PM is 1), so the calendar value serves
	 * directly as the wheel index and as the lookup into this array.
	 */
	final String ampm[] = { "AM", "PM" };
	boolean lightOffAmPmWheelScrolled = false;
	boolean lightOffAmPmWheelChanged = false;
	boolean lightOffHourWheelScrolled = false;
	boolean lightOffHourWheelChanged = false;
	boolean lightOffMinWheelScrolled = false;
	boolean lightOffMinWheelChanged = false;
	boolean fadeInOutWheelScrolled = false;
	boolean fadeInOutWheelChanged = false;

	/**
	 * 0 for AM, 1 for PM; used as an index into ampm.
	 */
	private int lightOffAmPm;
	/**
	 * Ranges from 0 to 11 when taken from Calendar.HOUR and from 1 to 12 after a wheel scroll; 0
	 * and 12 both display as 12.
	 */
	private int lightOffHour;
	/**
	 * Ranges from 0 to 59 and equals the minute wheel's index.
	 */
	private int lightOffMin;
	/**
	 * Fade-out minutes from 0 to 60, equal to the fade wheel's index.
	 */
	private int fadeInOut;

	/**
	 * Read through getIsEdit; set by the title watcher, light-button clicks, controlText and
	 * finished wheel scrolls.
	 */
	private boolean isEdit = false;

	/**
	 * All three constructors store the context before initialize, which needs it for inflation and
	 * resource lookups.
	 */
	public ScheduleTimerAddSleepLayout(Context context) {
		super(context);
		this.mContext = context;
		initialize();
	}

	public ScheduleTimerAddSleepLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initialize();
	}

	public ScheduleTimerAddSleepLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initialize();
	}

	/**
	 * onClick calls this listener without a null check when the select-light button is clicked, so
	 * it must be set before that click.
	 */
	public void setOnClickSelectLight(OnClickSelectLight onClickSelectLight) {
		mOnClickSelectLight = onClickSelectLight;
	}

	/**
	 * Finds the views, wires the listeners, then seeds the time wheels with the current clock time
	 * and the fade wheel with 0 before drawing both summaries.
	 */
	private void initialize() {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Picks one of two layouts by theme; with attachToRoot true, inflate returns this layout
		// itself, so mView lookups search the newly added children.
		mView = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_schedule_timer_add_sleep_page,
				R.layout.layout_schedule_timer_add_sleep_page_bk), ScheduleTimerAddSleepLayout.this, true);

		mSleepScrollView = (ScrollView) mView.findViewById(R.id.schedule_timer_add_sleep_scroll);
		mSleepEditTitle = (EditText) mView.findViewById(R.id.schedule_timer_add_sleep_edit_title);
		mSleepSelectLightBtn = (RelativeLayout) mView.findViewById(R.id.schedule_timer_add_sleep_select_light_btn);
		mSleepSelectCount = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_select_count);

		mSleepLightOffTimeBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_sleep_light_off_time_btn);
		mSleepLightOffTime = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_light_off_time);

		mSleepFadeOutBtn = (AnimationLayout) mView.findViewById(R.id.schedule_timer_add_sleep_fade_out_btn);
		mSleepFadeOut = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_fade_out);

		mSleepWeekend = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_weedend);
		mSleepMon = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_mon);
		mSleepMonText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_mon_text);
		mSleepTus = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_tus);
		mSleepTusText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_tus_text);
		mSleepWed = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_wed);
		mSleepWedText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_wed_text);
		mSleepThu = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_thu);
		mSleepThuText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_thu_text);
		mSleepFri = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_fri);
		mSleepFriText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_fri_text);
		mSleepSat = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_sat);
		mSleepSatText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_sat_text);
		mSleepSun = (CheckBox) mView.findViewById(R.id.schedule_timer_add_sleep_sun);
		mSleepSunText = (TextView) mView.findViewById(R.id.schedule_timer_add_sleep_sun_text);

		// Must run after the AnimationLayout fields are found, since it configures them.
		setAnimationLayout();

		mSleepEditTitle.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isEdit = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		mSleepSelectLightBtn.setOnClickListener(this);
		mSleepLightOffTimeBtn.setOnClickListener(this);
		mSleepFadeOutBtn.setOnClickListener(this);
		mSleepMon.setOnClickListener(this);
		mSleepTus.setOnClickListener(this);
		mSleepWed.setOnClickListener(this);
		mSleepThu.setOnClickListener(this);
		mSleepFri.setOnClickListener(this);
		mSleepSat.setOnClickListener(this);
		mSleepSun.setOnClickListener(this);

		// Example: at 21:07 the calendar gives AM_PM 1, HOUR 9 and MINUTE 7, so the summary reads
		// "09:07 PM".
		Calendar today = Calendar.getInstance();
		// light off
		lightOffAmPm = today.get(Calendar.AM_PM);
		lightOffHour = today.get(Calendar.HOUR);
		lightOffMin = today.get(Calendar.MINUTE);
		// fade in
		fadeInOut = 0;

		// init
		setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
		setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
		setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
		setFadeInOutTimeSpinnerWheel(mView, fadeInOut);

		// The wheel setup does not write the summary texts, so they are drawn here from the
		// fields.
		updateLightOffTime();
		updateFadeInOutTime();
	}

	/**
	 * Loads a stored model into the form. The seven controlText calls set isEdit, so the form
	 * always ends up marked edited; setIsEdit clears the flag.
	 */
	public void setData(ScheduleTimerModel editMode) {
		mSleepEditTitle.setText(editMode.scheduleTimerAddSleepModel.title);
		// selectLights is a comma-separated string; only its entry count is shown.
		setSelectLightCount(editMode.scheduleTimerAddSleepModel.selectLights);
		mSleepMon.setChecked(editMode.scheduleTimerAddSleepModel.isMon);
		mSleepTus.setChecked(editMode.scheduleTimerAddSleepModel.isTus);
		mSleepWed.setChecked(editMode.scheduleTimerAddSleepModel.isWed);
		mSleepThu.setChecked(editMode.scheduleTimerAddSleepModel.isThu);
		mSleepFri.setChecked(editMode.scheduleTimerAddSleepModel.isFri);
		mSleepSat.setChecked(editMode.scheduleTimerAddSleepModel.isSat);
		mSleepSun.setChecked(editMode.scheduleTimerAddSleepModel.isSun);
		controlText(mSleepMonText, editMode.scheduleTimerAddSleepModel.isMon);
		controlText(mSleepTusText, editMode.scheduleTimerAddSleepModel.isTus);
		controlText(mSleepWedText, editMode.scheduleTimerAddSleepModel.isWed);
		controlText(mSleepThuText, editMode.scheduleTimerAddSleepModel.isThu);
		controlText(mSleepFriText, editMode.scheduleTimerAddSleepModel.isFri);
		controlText(mSleepSatText, editMode.scheduleTimerAddSleepModel.isSat);
		controlText(mSleepSunText, editMode.scheduleTimerAddSleepModel.isSun);
		setWeekendText();
		// Expects "hh:mm AM" or "hh:mm PM". For example "09:30 PM" becomes "09:30:PM" and splits
		// into ["09","30","PM"], giving hour 9, minute 30 and AM/PM index 1. Fewer than three
		// parts throws ArrayIndexOutOfBoundsException, and a non-numeric hour or minute throws
		// NumberFormatException.
		String tempTime[] = editMode.scheduleTimerAddSleepModel.lightOff.replace(" ", ":").split(":");
		lightOffHour = Integer.valueOf(tempTime[0]);
		lightOffMin = Integer.valueOf(tempTime[1]);
		// If the third part matches neither entry, lightOffAmPm keeps its previous value.
		for (int i = 0; i < ampm.length; i++) {
			if (tempTime[2].equals(ampm[i])) {
				lightOffAmPm = i;
			}
		}
		// The wheels are repositioned from the parsed fields; a parsed hour of 12 selects the last
		// hour item, index 11.
		setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
		setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
		setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
		updateLightOffTime();
		// The stored value must lie in 0 to 60 to match a fade wheel item.
		fadeInOut = Integer.valueOf(editMode.scheduleTimerAddSleepModel.fadeOut);
		setFadeInOutTimeSpinnerWheel(mView, Integer.valueOf(editMode.scheduleTimerAddSleepModel.fadeOut));
		updateFadeInOutTime();
		mSleepFadeOut.setText(editMode.scheduleTimerAddSleepModel.fadeOut + " Min");
	}

	/**
	 * Clears the edit flag; despite its name it never sets the flag to true.
	 */
	public void setIsEdit() {
		isEdit = false;
	}

	public Boolean getIsEdit() {
		return isEdit;
	}

	/**
	 * Restores the title, light count, light-off time and fade to the same defaults that
	 * initialize uses; the day checkboxes and their labels are not touched.
	 */
	public void reset() {
		// Clearing the title also goes through the text watcher.
		mSleepEditTitle.setText("");
		mSleepSelectCount.setText(String.valueOf(0));

		Calendar today = Calendar.getInstance();
		// light off
		lightOffAmPm = today.get(Calendar.AM_PM);
		lightOffHour = today.get(Calendar.HOUR);
		lightOffMin = today.get(Calendar.MINUTE);
		// fade in
		fadeInOut = 0;

		// init
		setLightOffTimeAmPmSpinnerWheel(mView, lightOffAmPm);
		setLightOffTimeHourSpinnerWheel(mView, lightOffHour);
		setLightOffTimeMinSpinnerWheel(mView, lightOffMin);
		setFadeInOutTimeSpinnerWheel(mView, fadeInOut);

		updateLightOffTime();
		updateFadeInOutTime();
	}

	/**
	 * Builds a new model from the displayed texts rather than the int fields; selectLights is not
	 * filled here. Example: "07:05 AM" and "15 Min" produce lightOff "07:05 AM" and fadeOut 15.
	 */
	public ScheduleTimerAddSleepModel getSleepContents() {
		ScheduleTimerAddSleepModel scheduleTimerAddSleepModel = new ScheduleTimerAddSleepModel();
		scheduleTimerAddSleepModel.title = mSleepEditTitle.getText().toString();
		scheduleTimerAddSleepModel.isMon = mSleepMon.isChecked();
		scheduleTimerAddSleepModel.isTus = mSleepTus.isChecked();
		scheduleTimerAddSleepModel.isWed = mSleepWed.isChecked();
		scheduleTimerAddSleepModel.isThu = mSleepThu.isChecked();
		scheduleTimerAddSleepModel.isFri = mSleepFri.isChecked();
		scheduleTimerAddSleepModel.isSat = mSleepSat.isChecked();
		scheduleTimerAddSleepModel.isSun = mSleepSun.isChecked();
		scheduleTimerAddSleepModel.lightOff = mSleepLightOffTime.getText().toString();
		// Throws NumberFormatException if the fade text lacks the exact " Min" suffix.
		scheduleTimerAddSleepModel.fadeOut = Integer.parseInt(mSleepFadeOut.getText().toString().replace(" Min", ""));

		return scheduleTimerAddSleepModel;
	}

	/**
	 * Both expandable sections get the same minimum and maximum heights from dimension resources
	 * and the shared animation time; only the fade-out section is given the scroll view.
	 */
	private void setAnimationLayout() {
		mSleepLightOffTimeBtn.setAnimationSize(
				(int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height),
				(int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mSleepLightOffTimeBtn.setDuration(AnimationLayout.ANIMATION_TIME);

		mSleepFadeOutBtn.setAnimationSize(
				(int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_min_height),
				(int) mContext.getResources().getDimension(R.dimen.schedule_timer_add_page_content_max_height));
		mSleepFadeOutBtn.setScrollView(mSleepScrollView);
		mSleepFadeOutBtn.setDuration(AnimationLayout.ANIMATION_TIME);
	}

	/**
	 * Shows a checked day in bold white and an unchecked one in normal grey, then refreshes the
	 * summary label.
	 */
	private void controlText(TextView week, boolean ischecked) {
		// 값이 바뀌면 무조건 true
		isEdit = true;
		if (ischecked)
		{
			week.setTypeface(null, Typeface.BOLD);
			week.setTextColor(Color.parseColor("#ffffff"));
		} else {
			week.setTypeface(null, Typeface.NORMAL);
			week.setTextColor(Color.parseColor("#969696"));
		}
		setWeekendText();
	}

	/**
	 * The checks run in order: all seven days give "Everyday", exactly Monday to Friday gives
	 * "Every Weekday", and exactly Saturday and Sunday gives "Every Weekend"; any other mix lists
	 * the checked days from Monday to Sunday.
	 */
	private void setWeekendText() {
		if (mSleepMon.isChecked() && mSleepTus.isChecked() && mSleepWed.isChecked() && mSleepThu.isChecked()
				&& mSleepFri.isChecked() && mSleepSat.isChecked() && mSleepSun.isChecked()) {
			mSleepWeekend.setText("Everyday");
		} else if (mSleepMon.isChecked() && mSleepTus.isChecked() && mSleepWed.isChecked() && mSleepThu.isChecked()
				&& mSleepFri.isChecked() && !mSleepSat.isChecked() && !mSleepSun.isChecked()) {
			mSleepWeekend.setText("Every Weekday");
		} else if (!mSleepMon.isChecked() && !mSleepTus.isChecked() && !mSleepWed.isChecked() && !mSleepThu.isChecked()
				&& !mSleepFri.isChecked() && mSleepSat.isChecked() && mSleepSun.isChecked()) {
			mSleepWeekend.setText("Every Weekend");
		} else {
			// Each day adds ", " before its name only when the string is already non-empty.
			// Example: Mon, Wed and Sun checked give "Mon, Wed, Sun"; nothing checked leaves the
			// label empty.
			String tempWeed = "";
			if (mSleepMon.isChecked())
				tempWeed = "Mon";
			if (mSleepTus.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Tus";
				else
					tempWeed = tempWeed + ", Tus";
			}
			if (mSleepWed.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Wed";
				else
					tempWeed = tempWeed + ", Wed";
			}
			if (mSleepThu.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Thu";
				else
					tempWeed = tempWeed + ", Thu";
			}
			if (mSleepFri.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Fri";
				else
					tempWeed = tempWeed + ", Fri";
			}
			if (mSleepSat.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Sat";
				else
					tempWeed = tempWeed + ", Sat";
			}
			if (mSleepSun.isChecked()) {
				if ("".equals(tempWeed))
					tempWeed = "Sun";
				else
					tempWeed = tempWeed + ", Sun";
			}
			mSleepWeekend.setText(tempWeed);
		}
	}

	/**
	 * Counts comma-separated entries, so "3,7,9" shows 3, and null or empty shows 0. String.split
	 * drops trailing empty parts, so "3,7," shows 2.
	 */
	public void setSelectLightCount(String selectLight) {
		if (selectLight != null && selectLight.length() > 0) {
			String temp[] = selectLight.split(",");
			mSleepSelectCount.setText(String.valueOf(temp.length));
		} else {
			mSleepSelectCount.setText(String.valueOf(0));
		}
	}

	/**
	 * Sets up the light off AM/PM wheel.
	 *
	 * @param layout
	 */
	private void setLightOffTimeAmPmSpinnerWheel(View layout, int ampmIndex) {
		// am/pm
		AbstractWheel ampm = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_ampm);
		// The local wheel variable named ampm hides the field, so this.ampm is needed to reach the
		// label array.
		ArrayWheelAdapter<String> ampmAdapter = new ArrayWheelAdapter<String>(mContext, this.ampm);
		ampmAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		ampmAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		ampmAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		ampm.setViewAdapter(ampmAdapter);
		// ampmIndex must be 0 or 1.
		ampm.setCurrentItem(ampmIndex);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffAmPmWheelScrolled = true;
			}

			// The field, the summary and isEdit change only when a scroll finishes, not while it
			// runs.
			public void onScrollingFinished(AbstractWheel wheel) {
				lightOffAmPmWheelScrolled = false;
				lightOffAmPmWheelChanged = true;
				lightOffAmPm = wheel.getCurrentItem();
				updateLightOffTime();
				lightOffAmPmWheelChanged = false;
				isEdit = true;
			}
		};
		ampm.addScrollingListener(scrollListener);
	}

	/**
	 * Sets up the light off hour wheel.
	 *
	 * @param layout
	 */
	private void setLightOffTimeHourSpinnerWheel(View layout, int hour) {
		// hour
		AbstractWheel hourWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_hour);
		// The items run from 1 to 12, so the item index is the hour minus 1.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(mContext, 1, 12, "%d");
		hourAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		hourAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		hourAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		hourWheel.setViewAdapter(hourAdapter);
		// hour 0 is shown as 12
		hourWheel.setCurrentItem((hour == 0 ? 12 : hour) - 1);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffHourWheelScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel) {
				lightOffHourWheelScrolled = false;
				lightOffHourWheelChanged = true;
				// Stores 1 to 12 and never 0; updateLightOffTime renders both 0 and 12 as "12".
				lightOffHour = wheel.getCurrentItem() + 1;
				updateLightOffTime();
				lightOffHourWheelChanged = false;
				isEdit = true;
			}
		};
		hourWheel.addScrollingListener(scrollListener);
	}

	/**
	 * Sets up the light off minute wheel.
	 *
	 * @param layout
	 */
	private void setLightOffTimeMinSpinnerWheel(View layout, int min) {
		AbstractWheel minWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_light_off_min);
		// The items run from 0 to 59, so the index equals the minute.
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 0, 59, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		minWheel.setViewAdapter(yearWheelAdapter);
		minWheel.setCurrentItem(min);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				lightOffMinWheelScrolled = true;
			}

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

	/**
	 * Example: hour 0, minute 5 and AM/PM 0 give "12:05 AM"; hour 9, minute 30 and AM/PM 1 give
	 * "09:30 PM". setData later splits this zero-padded form.
	 */
	private void updateLightOffTime() {
		mSleepLightOffTime.setText(new StringBuilder()
				.append(String.format("%02d", ((lightOffHour == 0) ? 12 : lightOffHour)))
				.append(":").append(String.format("%02d", lightOffMin)).append(" ").append(ampm[lightOffAmPm])
				.toString());
	}

	/**
	 * Sets up the fade out time wheel.
	 *
	 * @param layout
	 */
	private void setFadeInOutTimeSpinnerWheel(View layout, int fade) {
		AbstractWheel fadeWheel = (AbstractWheel) layout.findViewById(R.id.schedule_timer_add_page_content_fade_in_out);
		// 61 items, 0 to 60, so the index equals the fade length in minutes.
		NumericWheelAdapter yearWheelAdapter = new NumericWheelAdapter(mContext, 0, 60, "%d");
		yearWheelAdapter.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
		yearWheelAdapter.setItemTextResource(R.id.schedule_timer_animation_content_text);
		yearWheelAdapter.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);
		fadeWheel.setViewAdapter(yearWheelAdapter);
		fadeWheel.setCurrentItem(fade);

		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				fadeInOutWheelScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel) {
				fadeInOutWheelScrolled = false;
				fadeInOutWheelChanged = true;
				// The index is stored directly as minutes.
				fadeInOut = wheel.getCurrentItem();
				updateFadeInOutTime();
				fadeInOutWheelChanged = false;
				isEdit = true;
			}
		};
		fadeWheel.addScrollingListener(scrollListener);
	}

	/**
	 * getSleepContents parses the " Min" suffix back out.
	 */
	private void updateFadeInOutTime() {
		mSleepFadeOut.setText(fadeInOut + " Min");
	}

	@Override
	public void onClick(View v) {
		// The form is marked edited before control passes to the host's listener.
		if (v == mSleepSelectLightBtn) {
			isEdit = true;
			mOnClickSelectLight.onClickSelectLight();
		} else if (v == mSleepLightOffTimeBtn) {
			// The boolean type flips on every click, so consecutive clicks alternate between the
			// two animation types.
			mSleepLightOffTimeBtn.setAnimationType(!mSleepLightOffTimeBtn.getAnimationType());
			mSleepLightOffTimeBtn.StartAnimation();
		} else if (v == mSleepFadeOutBtn) {
			mSleepFadeOutBtn.setAnimationType(!mSleepFadeOutBtn.getAnimationType());
			mSleepFadeOutBtn.StartAnimation();
		} else if (v == mSleepMon) {
			// A CheckBox toggles its checked state before onClick runs, so isChecked here already
			// holds the new state.
			controlText(mSleepMonText, mSleepMon.isChecked());
		} else if (v == mSleepTus) {
			controlText(mSleepTusText, mSleepTus.isChecked());
		} else if (v == mSleepWed) {
			controlText(mSleepWedText, mSleepWed.isChecked());
		} else if (v == mSleepThu) {
			controlText(mSleepThuText, mSleepThu.isChecked());
		} else if (v == mSleepFri) {
			controlText(mSleepFriText, mSleepFri.isChecked());
		} else if (v == mSleepSat) {
			controlText(mSleepSatText, mSleepSat.isChecked());
		} else if (v == mSleepSun) {
			controlText(mSleepSunText, mSleepSun.isChecked());
		}
	}

	/**
	 * Select Light Listener
	 */
	public interface OnClickSelectLight {
		/**
		 * Called from onClick with no arguments; this layout passes no selection data through it.
		 */
		public void onClickSelectLight();
	}

	/**
	 * Hides the soft keyboard using the title field's window token, with no flags.
	 */
	public void hideKeyboardVisibility() {
		InputMethodManager immhide = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		immhide.hideSoftInputFromWindow(mSleepEditTitle.getWindowToken(), 0);
	}
}
