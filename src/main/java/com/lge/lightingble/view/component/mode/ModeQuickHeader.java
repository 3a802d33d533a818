/*
 * Builds the header view of the quick light on/off screen: an animated image, a type button, a
 * select-light button, a fade-effect check box and a time section with minute and second wheels.
 * ModeQuickHeader() inflates the view and must run before the other public methods. setNowPage()
 * then switches the texts and the animation between the LightOn and LightOff pages. The wheels
 * write into lightOnMin and lightOnSecond, and updateLightOnTime() formats them as "mm:ss", shows
 * the result and passes it to the OnclickQuickList callback. The time section is enabled only
 * while the fade check box is checked.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.view.common.AnimationLayout;
import com.lge.lightingble.view.fragment.ModeQuickFragment;
import com.lge.lightingble.view.widget.spinnerwheel.AbstractWheel;
import com.lge.lightingble.view.widget.spinnerwheel.NumericWheelAdapter;
import com.lge.lightingble.view.widget.spinnerwheel.OnWheelScrollListener;
import com.lge.lightingble.view.widget.spinnerwheel.WheelVerticalView;

import java.util.Calendar;

public class ModeQuickHeader {
    @SuppressWarnings("unused")
    private final String TAG = ModeQuickHeader.class.getSimpleName();

    private Context mContext = null;
    private ImageView mModeQuickAni = null;
    private TextView mModeQuickInfo = null;
    private RelativeLayout mModeQuickTypeBtn = null;
    private RelativeLayout mModeQuickSelectLightBtn = null;
    private TextView mModeQuickType = null;
    private TextView mModeQuickSelectLightCount = null;
    private AnimationLayout mModeQuickLightOnTimeBtn = null;
    private TextView mModeQuickLightOnTimeText = null;
    private CheckBox mModeQuickFadeEffectCheckBox = null;
    private TextView mModeQuickFadeEffectInfo = null;
    private TextView mModeQuickFadeEffectInfoDetail = null;

    private OnclickQuickList mOnclickQuickList = null;
    private ModeQuickFragment.nowPage mNowPage = null;

    private WheelVerticalView mLightOnTimeHour;
    private WheelVerticalView mLightOnTimeMin;
    private WheelVerticalView mLightOnTimeSecond;

    boolean lightOnMinWheelScrolled = false;
    boolean lightOnMinWheelChanged = false;

    boolean lightOnSecondWheelScrolled = false;
    boolean lightOnSecondWheelChanged = false;

    /**
     * Minutes stay within the minute wheel's 0–9 range and seconds within the second wheel's 0–59
     * range. These two fields are the only source for the time text.
     */
    private int lightOnMin;
    private int lightOnSecond;

    public ModeQuickHeader(Context context) {
        mContext = context;
    }

    public void setOnclickLightOnList(OnclickQuickList onclickLightOnList) {
        mOnclickQuickList = onclickLightOnList;
    }

    /**
     * Inflates one of two layouts chosen by AppApplication's theme, binds every child view, sets
     * up the wheels and attaches the listeners. Each call rebinds the fields to a newly inflated
     * view.
     */
    public View ModeQuickHeader() {
    	View ContentView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_mode_quick_header, R.layout.layout_mode_quick_header_bk), null);

        mModeQuickAni = (ImageView) ContentView.findViewById(R.id.mode_quick_ani);
        mModeQuickInfo = (TextView) ContentView.findViewById(R.id.mode_quick_info);
        mModeQuickTypeBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_quick_type_btn);
        mModeQuickType = (TextView) ContentView.findViewById(R.id.mode_quick_type_text);
        mModeQuickSelectLightBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_quick_select_light_btn);
        mModeQuickSelectLightCount = (TextView) ContentView.findViewById(R.id.mode_quick_select_light_text);

        mModeQuickLightOnTimeBtn = (AnimationLayout) ContentView.findViewById(R.id.mode_quick_light_on_time_layout);
        mModeQuickLightOnTimeText = (TextView) ContentView.findViewById(R.id.mode_quick_light_on_time);
        mModeQuickFadeEffectCheckBox = (CheckBox) ContentView.findViewById(R.id.mode_quick_fade_effect_check_box);
        mModeQuickFadeEffectInfo = (TextView) ContentView.findViewById(R.id.mode_quick_light_on_time_tv);
        mModeQuickFadeEffectInfoDetail = (TextView) ContentView.findViewById(R.id.mode_quick_light_on_fade_effect_info_tv);
        
        mLightOnTimeSecond = (WheelVerticalView) ContentView.findViewById(R.id.mode_quick_light_on_time_second);
        mLightOnTimeHour = (WheelVerticalView) ContentView.findViewById(R.id.mode_quick_light_on_time_hour);
        mLightOnTimeMin = (WheelVerticalView) ContentView.findViewById(R.id.mode_quick_light_on_time_min);

        mModeQuickLightOnTimeBtn
                .setAnimationSize(
                		(int) mContext.getResources().getDimension(R.dimen.mode_quick_light_on_btn_min_height),
                        (int) mContext.getResources().getDimension(R.dimen.mode_quick_light_on_btn_max_height));
        mModeQuickLightOnTimeBtn.setDuration(AnimationLayout.ANIMATION_TIME);

        // Must follow the findViewById calls, because it gives the wheels their adapters and may
        // write the time text. It fills in the defaults of 9 minutes and 59 seconds. The result
        // reaches setLightTime() only if a callback was set before this method ran.
        setNowTime();

        mModeQuickLightOnTimeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click flips the boolean animation type and then starts the animation, so
                // successive clicks alternate between the two types.
                mModeQuickLightOnTimeBtn.setAnimationType(!mModeQuickLightOnTimeBtn.getAnimationType());
                mModeQuickLightOnTimeBtn.StartAnimation();
            }
        });

        mModeQuickTypeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The type and select-light buttons do nothing when no callback is set.
                if (mOnclickQuickList != null) {
                    mOnclickQuickList.onClickTypeBtn();
                }
            }
        });

        mModeQuickSelectLightBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mOnclickQuickList != null) {
                    mOnclickQuickList.onClickSelectLightBtn();
                }
            }
        });

        mModeQuickFadeEffectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	// Unlike the buttons, this call has no null check. A callback must be set before
            	// the box changes state, and that includes changes made through
            	// setModeQuickFadeEffectCheckBox().
            	mOnclickQuickList.onClickFadeEffectCheckBtn(isChecked);
                if (isChecked) {
                    mModeQuickLightOnTimeBtn.setEnabled(true);
                } else {
                    mModeQuickLightOnTimeBtn.setEnabled(false);
                    // When the box is unchecked, a section whose animation type is false is
                    // switched to true and animated. Unchecking therefore always leaves the
                    // section in the true state, and a section already in that state is not
                    // animated again.
                    if (!mModeQuickLightOnTimeBtn.getAnimationType()) {
                    	mModeQuickLightOnTimeBtn.setAnimationType(true);
                        mModeQuickLightOnTimeBtn.StartAnimation();
                    }
                }
            }
        });
        // The time section stays disabled until the check box is checked.
        mModeQuickLightOnTimeBtn.setEnabled(false);


        return ContentView;
    }

    /**
     * The page value is stored, and the info, type and time texts are set along with the image
     * background that startAnimation() later starts. A value other than LightOn or LightOff,
     * including null, leaves the view unchanged.
     */
    public void setNowPage(ModeQuickFragment.nowPage nowPage) {
        mNowPage = nowPage;
        if (mNowPage == ModeQuickFragment.nowPage.LightOn) {
            mModeQuickAni.setBackgroundResource(R.drawable.ani_quick_on);
            mModeQuickInfo.setText(R.string.mode_quick_on_info);
            mModeQuickType.setText(R.string.mode_quick_type_light_on);
            mModeQuickFadeEffectInfo.setText(R.string.mode_quick_light_on_time);
            mModeQuickFadeEffectInfoDetail.setText(R.string.mode_quick_light_on_fade_effect_info);
        } else if (mNowPage == ModeQuickFragment.nowPage.LightOff) {
        	mModeQuickInfo.setText(R.string.mode_quick_off_info);
            mModeQuickAni.setBackgroundResource(R.drawable.ani_quick_off);
            mModeQuickType.setText(R.string.mode_quick_type_light_off);
            mModeQuickFadeEffectInfo.setText(R.string.mode_quick_light_off_time);
            mModeQuickFadeEffectInfoDetail.setText(R.string.mode_quick_light_off_fade_effect_info);
        }
    }

    /**
     * The minute wheel offers 0 to 9 and starts at 0, so an item index equals the minute value.
     * For example, lightOnMin 9 selects the last item. Each call installs a fresh adapter and adds
     * a scroll listener.
     */
    private void setLightOnTimeMin() {
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(mContext, 0, 9, "%d");
        numericWheelAdapter2.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        numericWheelAdapter2.setItemTextResource(R.id.schedule_timer_animation_content_text);
        numericWheelAdapter2.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);

        mLightOnTimeMin.setViewAdapter(numericWheelAdapter2);
        mLightOnTimeMin.setCurrentItem(lightOnMin);
        OnWheelScrollListener wheelLightOnTimeMinListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                lightOnMinWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                lightOnMinWheelScrolled = false;
                lightOnMinWheelChanged = true;

                // When scrolling ends, the index is stored as minutes, and the text and callback
                // are refreshed with the current seconds.
                lightOnMin = wheel.getCurrentItem();
                updateLightOnTime();

                lightOnMinWheelChanged = false;
            }
        };

        mLightOnTimeMin.addScrollingListener(wheelLightOnTimeMinListener);
    }

    private void setLightOnTimeSecond() {
        // The second wheel offers 0 to 59 and starts at 0, so an index equals the second value.
        // For example, lightOnSecond 59 selects the last item.
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(mContext, 0, 59, "%d");
        numericWheelAdapter3.setItemResource(R.layout.layout_schedule_timer_animation_content_wheel);
        numericWheelAdapter3.setItemTextResource(R.id.schedule_timer_animation_content_text);
        numericWheelAdapter3.setItemCenterTextResource(R.id.schedule_timer_animation_content_center_text);

        mLightOnTimeSecond.setViewAdapter(numericWheelAdapter3);
        mLightOnTimeSecond.setCurrentItem(lightOnSecond);
        OnWheelScrollListener wheelLightOnTimeSecondListener = new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                lightOnSecondWheelScrolled = true;
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                lightOnSecondWheelScrolled = false;
                lightOnSecondWheelChanged = true;

                // When scrolling ends, the index is stored as seconds, and the text and callback
                // are refreshed with the current minutes.
                lightOnSecond = wheel.getCurrentItem();
                updateLightOnTime();
                lightOnSecondWheelChanged = false;
            }
        };

        mLightOnTimeSecond.addScrollingListener(wheelLightOnTimeSecondListener);
    }

    private void updateLightOnTime() {
        // Each part is padded to two digits. For example, 5 minutes and 7 seconds become "05:07",
        // and the defaults of 9 and 59 become "09:59".
        mModeQuickLightOnTimeText.setText(String.format("%02d", lightOnMin) + ":" + String.format("%02d", lightOnSecond));
        // The text is always updated; the callback receives it only if one has been set.
        if (mModeQuickLightOnTimeText != null && mOnclickQuickList != null) {
            mOnclickQuickList.setLightTime(mModeQuickLightOnTimeText.getText().toString());
        }
    }
    
    private void setNowTime() {
        @SuppressWarnings("unused")
		Calendar calendar = Calendar.getInstance();
        lightOnMin = 9;
        lightOnSecond = 59;
        setLightOnTimeMin();
        setLightOnTimeSecond();
        // The time text is filled in only when the layout leaves it empty, so any text it already
        // holds is kept.
        if (mModeQuickLightOnTimeText != null && "".equals(mModeQuickLightOnTimeText.getText().toString())) {
            updateLightOnTime();
        }
    }
    
    /**
     * The select-light count is shown as a plain decimal number.
     */
    public void setModeQuickSelectLightCount(int selectLightCount) {
        mModeQuickSelectLightCount.setText(String.valueOf(selectLightCount));
    }

    /**
     * Expects the "mm:ss" form that updateLightOnTime() produces. A time updates only the fields,
     * the wheels and the text, and setLightTime() is not called back; without one, the time shown
     * is handed to setLightTime(). Minutes above 9 fall outside the minute wheel's range.
     */
    public void setModeQuickLightTime(String lightTime) {
        // For example, "03:25" sets the minutes to 3 and the seconds to 25. A string with no colon
        // makes tempTime[1] throw ArrayIndexOutOfBoundsException, and a part that is not a number
        // makes Integer.valueOf throw NumberFormatException.
        if (lightTime != null && !"".equals(lightTime)) {
            String[] tempTime = lightTime.split(":");
            lightOnMin = Integer.valueOf(tempTime[0]);
            lightOnSecond = Integer.valueOf(tempTime[1]);
            setLightOnTimeMin();
            setLightOnTimeSecond();
            // The given string is shown as it is, not reformatted. For example, "3:5" shows as
            // "3:5" while the wheels sit at 3 and 5.
            mModeQuickLightOnTimeText.setText(lightTime);
        } else {
            updateLightOnTime();
        }
    }

    /**
     * setChecked() fires the check box listener when the state actually changes. That listener
     * enables or disables the time section and calls onClickFadeEffectCheckBtn() on the callback.
     */
    public void setModeQuickFadeEffectCheckBox(boolean isChecked) {
        mModeQuickFadeEffectCheckBox.setChecked(isChecked);
    }

    /**
     * The background set by setNowPage() or by the layout must be an AnimationDrawable; otherwise
     * this cast throws ClassCastException.
     */
    public void startAnimation() {
        AnimationDrawable rocketAnimation = (AnimationDrawable) mModeQuickAni.getBackground();
        rocketAnimation.start();
    }

    /**
     * Implemented by the owner of the header. setLightTime() receives the "mm:ss" string built by
     * updateLightOnTime().
     */
    public interface OnclickQuickList {
        void onClickFadeEffectCheckBtn(boolean isChecked);

        void onClickTypeBtn();

        void onClickSelectLightBtn();

        void setLightTime(String string);
    }
}
