/*
 * Provides the light-name text field and reports edits upward. Pressing done with non-blank text
 * sends the raw text to the CompleteSettingName callback. Any touch-down on the field first tells
 * the OnCancelAddingSpaceListener to abandon a space being added. Neither callback is
 * null-checked, so the owner must set both before the user interacts. The layout is chosen by
 * theme, setFocusable enables or disables the field, and setFilterEnable toggles a byte-length
 * limit.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.view.util.ByteLengthFilter;

public class RegistrationLightEditNameLayout extends LinearLayout {
    private EditText mRegistrationLightEditNameEditText = null;
    private CompleteSettingName mCompleteSettingName = null;
    private OnCancelAddingSpaceListener mOnCancelAddingSpaceListener = null;

    public RegistrationLightEditNameLayout(Context context) {
        super(context);
        init(context);
    }

    public RegistrationLightEditNameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegistrationLightEditNameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCompleteSettingName(CompleteSettingName completeSettingName) {
        mCompleteSettingName = completeSettingName;
    }



    public void setOnCancelAddingSpaceListener(OnCancelAddingSpaceListener onCancelAddingSpaceListener) {
        mOnCancelAddingSpaceListener = onCancelAddingSpaceListener;
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Chooses one of two layouts from the app's theme setting; both must contain the
        // registration_light_edit_name_title_et field for the lookup below to succeed.
        int resId = AppApplication.getSelectedThemeView(
                R.layout.layout_registration_light_edit_name_layout,
                R.layout.layout_registration_light_edit_name_layout_bk);

        View view = layoutInflater
                .inflate(resId, this, true);

        mRegistrationLightEditNameEditText = (EditText) view
                .findViewById(R.id.registration_light_edit_name_title_et);
        mRegistrationLightEditNameEditText
                .setImeOptions(EditorInfo.IME_ACTION_DONE);
        mRegistrationLightEditNameEditText
                .setOnEditorActionListener(new EditText.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView textView,
                                                  int i, KeyEvent keyEvent) {
                        // The untrimmed text is passed on, so " Desk " reaches the callback with
                        // its spaces. Text that trims to empty is dropped with no callback.
                        if (i == EditorInfo.IME_ACTION_DONE) {
                            String editString = mRegistrationLightEditNameEditText
                                    .getText().toString();
                            if (!TextUtils.isEmpty(editString.trim())) {
                                mCompleteSettingName.completeSettingName(editString);
                            }
                        }

                        // Returning false leaves the action unconsumed, so TextView's default done
                        // handling still runs.
                        return false;
                    }
                });

        mRegistrationLightEditNameEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only touch-down triggers the cancel. Returning false lets the EditText still
                // process the touch for focus and cursor placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mOnCancelAddingSpaceListener.onCancelAddingSpaceListener();
                }
                return false;
            }
        });
    }

    public void resetData() {
        mRegistrationLightEditNameEditText.setText("");
    }

    public String getNameData() {
        return mRegistrationLightEditNameEditText.getText().toString();
    }

    public void setLightName(String name) {
        mRegistrationLightEditNameEditText.setText(name);
    }

    /**
     * Enables or disables the inner EditText instead of changing this layout's focusability; a
     * disabled field ignores typing and touches.
     */
    @Override
    public void setFocusable(boolean focusable) {
        mRegistrationLightEditNameEditText.setEnabled(focusable);
    }

    /**
     * setFilters replaces the whole filter list. Enabling installs a single ByteLengthFilter of 16
     * with UTF-8, and disabling passes an empty array, which removes every filter, including any
     * set from XML.
     */
    public void setFilterEnable(boolean isEnable) {
        if (isEnable) {
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new ByteLengthFilter(16, "UTF-8");
            mRegistrationLightEditNameEditText.setFilters(filterArray);
        } else {
            mRegistrationLightEditNameEditText.setFilters(new InputFilter[]{});
        }
    }

    public interface CompleteSettingName {
        void completeSettingName(String name);
    }

    public interface OnCancelAddingSpaceListener {
        void onCancelAddingSpaceListener();
    }
}
