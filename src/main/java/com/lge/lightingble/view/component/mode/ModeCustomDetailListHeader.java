/*
 * Builds the header for editing a custom mode: an editable mode name and a button with the number
 * of selected lights. ModeCustomDetailListHeader() must run first, because every other method uses
 * the views it looks up. Name edits and button taps are forwarded to OnClickCustomDetailItem, so
 * that listener must be set before text changes or taps happen. This includes
 * setModeCustomModeName, because setText also triggers the text watcher.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class ModeCustomDetailListHeader {
    private Context mContext = null;
    private OnClickCustomDetailItem mOnClickCustomDetailItem = null;
    private EditText mModeCustomModeName = null;
    private RelativeLayout mModeCustomSelectLightBtn = null;
    private TextView mModeCustomSelectLightCount = null;

    public ModeCustomDetailListHeader(Context context) {
        this.mContext = context;
    }

    public void setOnClickCustomDetailItem(OnClickCustomDetailItem onClickCustomDetailItem) {
        this.mOnClickCustomDetailItem = onClickCustomDetailItem;
    }

    @SuppressWarnings("deprecation")
    public View ModeCustomDetailListHeader() {
        View ContentView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_mode_custom_detail_header,R.layout.layout_mode_custom_detail_header_bk), null);
        mModeCustomModeName = (EditText) ContentView.findViewById(R.id.mode_custom_mode_name);
        mModeCustomSelectLightBtn = (RelativeLayout) ContentView.findViewById(R.id.mode_custom_select_light_btn);
        mModeCustomSelectLightCount = (TextView) ContentView.findViewById(R.id.mode_custom_select_light_text);
        mModeCustomSelectLightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 mOnClickCustomDetailItem.onClickSelectLightBtn();
            }
        });
        mModeCustomModeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the text, including setText calls, and passes the whole
                // current text.
                mOnClickCustomDetailItem.onTextChangedModeName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return ContentView;
    }

    public void setModeCustomModeName(String customName) {
        mModeCustomModeName.setText(customName);
    }

    /**
     * Shows the count as plain decimal text.
     */
    public void setModeCustomSelectLightCount(int modeCustomSelectLightCount) {
        mModeCustomSelectLightCount.setText(String.valueOf(modeCustomSelectLightCount));
    }
    
    public String getModeCustomModeName(){
        return mModeCustomModeName.getText().toString();
    }
    
    /**
     * Hides the soft keyboard for the window that holds the name field.
     */
    public void hideKeyboardVisibility() {
        InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.hideSoftInputFromWindow(mModeCustomModeName.getWindowToken(), 0);
    }
    
    /**
     * Turns the name field off so it cannot be edited; nothing in this class turns it back on.
     */
    public void setEnableNameEditText() {
        mModeCustomModeName.setEnabled(false);
    }

    public interface OnClickCustomDetailItem {
        void onClickSelectLightBtn();
        void onTextChangedModeName(String name);
    }
}
