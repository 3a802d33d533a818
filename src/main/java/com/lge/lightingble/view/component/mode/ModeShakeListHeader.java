/*
 * Builds the header shown above the shake-mode light list and forwards taps on its four settings
 * buttons to an OnCilckBtns callback. The method named ModeShakeListHeader inflates one of two
 * themed layouts, looks up the animation image, the buttons and the value texts, and registers
 * this object as their click listener. startAnimation and every setter use those fields, so that
 * method has to run first. The setters only write text, so callers keep the actual effect,
 * brightness, sensitivity and light-count values.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class ModeShakeListHeader implements View.OnClickListener {
    private final String TAG = ModeShakeListHeader.class.getSimpleName();

    private Context mContext = null;

    private ImageView mModeShakeAni = null;

    private RelativeLayout mModeShakeEffectBtn = null;
    private RelativeLayout mModeShakeSensitiveBtn = null;
    private RelativeLayout mModeShakeBrightnessBtn = null;
    private RelativeLayout mModeShakeSelectLightBtn = null;

    private TextView mModeShakeEffectText = null;
    private TextView mModeShakeBrightnessText = null;
    private TextView mModeShakeSensitiveText = null;
    private TextView mModeShakeSelectLightText = null;

    private OnCilckBtns mOnCilckBtns = null;

    public ModeShakeListHeader(Context context) {
        mContext = context;
    }

    /**
     * The callback must be set before any header button is tapped, because onClick calls it
     * without a null check.
     */
    public void setOnCilckAllSelect(OnCilckBtns onCilckBtns) {
        mOnCilckBtns = onCilckBtns;
    }

    /**
     * This is not a constructor. It returns a freshly inflated header on each call and rebinds all
     * fields to that newest view.
     */
    public View ModeShakeListHeader() {
        // AppApplication.getSelectedThemeView picks between the regular header layout and the _bk
        // header layout.
        final View ContentView = LayoutInflater.from(mContext)
                .inflate(AppApplication.getSelectedThemeView(R.layout.layout_mode_shake_header, R.layout.layout_mode_shake_header_bk), null);

        mModeShakeAni = (ImageView) ContentView.findViewById(R.id.mode_shake_ani);
        mModeShakeEffectBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_shake_effect_btn);
        mModeShakeSensitiveBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_shake_sensitive_btn);
        mModeShakeBrightnessBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_shake_brightness_btn);
        mModeShakeSelectLightBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_shake_select_light_btn);

        mModeShakeEffectText = (TextView) ContentView.findViewById(R.id.mode_shake_on_off_text);
        mModeShakeBrightnessText = (TextView) ContentView.findViewById(R.id.mode_shake_brightness_text);
        mModeShakeSensitiveText = (TextView) ContentView.findViewById(R.id.mode_shake_sensitive_text);
        mModeShakeSelectLightText = (TextView) ContentView.findViewById(R.id.mode_shake_select_light_text);

        mModeShakeEffectBtn.setOnClickListener(this);
        mModeShakeSensitiveBtn.setOnClickListener(this);
        mModeShakeBrightnessBtn.setOnClickListener(this);
        mModeShakeSelectLightBtn.setOnClickListener(this);

        return ContentView;
    }

    public void startAnimation() {
        // The background of mode_shake_ani must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) mModeShakeAni.getBackground();
        mAnimationDrawable.start();
    }

    public void setModeShakeEffect(String effect) {
        mModeShakeEffectText.setText(effect);
    }

    public void setModeShakeSelectLightCount(int count) {
        // Numbers are shown as bare decimal digits with no unit or percent sign added, so 75 shows
        // as 75.
        mModeShakeSelectLightText.setText(String.valueOf(count));
    }

    public void setModeShakeBrightnessPercent(int brightnessPercent) {
        mModeShakeBrightnessText.setText(String.valueOf(brightnessPercent));
    }

    public void setModeShakeSensitivePercent(int sensitivePercent) {
        mModeShakeSensitiveText.setText(String.valueOf(sensitivePercent));
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the buttons of the most recently inflated header;
        // taps on any other view are ignored.
        if (v == mModeShakeEffectBtn) {
            mOnCilckBtns.onClickShakeEffectBtn();
        } else if (v == mModeShakeSensitiveBtn) {
            mOnCilckBtns.onClickShakeSensitiveBtn();
        } else if (v == mModeShakeBrightnessBtn) {
            mOnCilckBtns.onClickShakeBrightnessBtn();
        } else if (v == mModeShakeSelectLightBtn) {
            mOnCilckBtns.onClickShakeSelectLightBtn();
        }
    }

    /**
     * Receives one call for each tapped settings button in the header.
     */
    public interface OnCilckBtns {
        public void onClickShakeEffectBtn();

        public void onClickShakeSensitiveBtn();

        public void onClickShakeBrightnessBtn();

        public void onClickShakeSelectLightBtn();
    }
}
