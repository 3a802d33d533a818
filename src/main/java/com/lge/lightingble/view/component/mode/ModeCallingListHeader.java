/*
 * Builds the header view for the calling list: a frame animation, a select button and a text
 * showing the selected count. ModeCallingListHeader() must be called first, because
 * setModeCallingSelectCount and startAnimation use the views it looks up. A tap on the select
 * button is forwarded to the OnCilckAllSelect listener, so that listener must be set before the
 * user can tap.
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

public class ModeCallingListHeader {
    private Context mContext = null;
    private ImageView mModeCallingAni;
    private RelativeLayout mModeCallingSelectBtn;
    private TextView mModeCallingSelectCount;
    private OnCilckAllSelect mOnCilckAllSelect = null;

    public ModeCallingListHeader(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnCilckAllSelect(OnCilckAllSelect onCilckAllSelect) {
        mOnCilckAllSelect = onCilckAllSelect;
    }

    /**
     * An ordinary method named like the class, not a constructor. Each call inflates the layout
     * for the current theme and rebinds the fields to the new views.
     */
    public View ModeCallingListHeader() {
        View ContentView = LayoutInflater.from(mContext).inflate(
                AppApplication.getSelectedThemeView(
                        R.layout.layout_mode_calling_header,
                        R.layout.layout_mode_calling_header_bk), null);
        mModeCallingAni = (ImageView) ContentView.findViewById(R.id.mode_calling_ani);
        mModeCallingSelectBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_calling_select_btn);
        mModeCallingSelectCount = (TextView) ContentView.findViewById(R.id.mode_calling_select_count);
        mModeCallingSelectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no null check, so a tap before setOnCilckAllSelect throws
                // NullPointerException.
                mOnCilckAllSelect.onCilckAllSelect();
            }
        });
        return ContentView;
    }

    public void setModeCallingSelectCount(String count) {
        mModeCallingSelectCount.setText(count);
    }

    public void startAnimation() {
        // The background of the animation view must be an AnimationDrawable, otherwise this cast
        // throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) mModeCallingAni.getBackground();
        animationDrawable.start();
    }

    public interface OnCilckAllSelect {
        void onCilckAllSelect();
    }
}
