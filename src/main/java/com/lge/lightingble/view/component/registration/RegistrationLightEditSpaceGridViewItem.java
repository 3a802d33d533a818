/*
 * Renders one cell of the space grid: a border image, a plus icon, a name label and an
 * EditTextBackEvent for typing a new space name. Setters let the adapter switch the cell between
 * label and edit modes. When done is pressed in the edit field, non-blank text goes to
 * onMakeItemText and blank text goes to onCancelAddingSpace, each only if a listener is set.
 * setSelect swaps the border between a highlight drawable and a flat background colour.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.view.widget.edittextbackevent.EditTextBackEvent;

public class RegistrationLightEditSpaceGridViewItem extends LinearLayout {
	private ImageView mRegistration_light_edit_space_grid_view_item_plus_iv = null;
	private TextView mRegistration_light_edit_space_grid_view_item_name_tv = null;
	private EditTextBackEvent mRegistration_light_edit_space_grid_view_item_name_et = null;
	private UserActionListener listener;
	private ImageView mBackgroundBorder = null;

	public RegistrationLightEditSpaceGridViewItem(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditSpaceGridViewItem(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditSpaceGridViewItem(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setUserActionListener(UserActionListener listener) {
		this.listener = listener;
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.layout_registration_light_edit_space_content_item,
				this, true);

        mBackgroundBorder = (ImageView) view.findViewById(R.id.registration_light_edit_space_grid_view_item_border_iv);

        mRegistration_light_edit_space_grid_view_item_plus_iv = (ImageView) view
				.findViewById(R.id.registration_light_edit_space_grid_view_item_plus_iv);
		mRegistration_light_edit_space_grid_view_item_name_tv = (TextView) view
				.findViewById(R.id.registration_light_edit_space_grid_view_item_name_tv);
		mRegistration_light_edit_space_grid_view_item_name_et = (EditTextBackEvent) view
				.findViewById(R.id.registration_light_edit_space_grid_view_item_name_et);

		mRegistration_light_edit_space_grid_view_item_name_et
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView textView,
							int i, KeyEvent keyEvent) {
						// Uses the same trim test as the name editor: " " counts as blank and
						// cancels, while " Hall " is passed on untrimmed.
						if (i == EditorInfo.IME_ACTION_DONE) {
                            String editString = mRegistration_light_edit_space_grid_view_item_name_et
                                    .getText().toString();
                            if (!TextUtils.isEmpty(editString.trim())) {
								if (listener != null) {
									listener.onMakeItemText(editString);
								}
							} else if (listener != null) {
                                listener.onCancelAddingSpace();
                            }
						}
						// Returning false leaves the action unconsumed, so default done handling
						// still runs.
						return false;
					}
				});
	}

	/**
	 * Returns the live edit field, so callers change its state directly rather than through this
	 * item.
	 */
	public EditTextBackEvent getSpaceNameEditText() {
		return mRegistration_light_edit_space_grid_view_item_name_et;
	}

	public void setImageVisibility(int visibility) {
		mRegistration_light_edit_space_grid_view_item_plus_iv
				.setVisibility(visibility);
	}

	public void setSpaceName(String name) {
		mRegistration_light_edit_space_grid_view_item_name_tv.setText(name);
	}

	public void setVisibilitySpaceName(int visibility) {
		mRegistration_light_edit_space_grid_view_item_name_tv
				.setVisibility(visibility);
	}

	public void setVisibilitySpaceNameEditText(int visibility) {
		mRegistration_light_edit_space_grid_view_item_name_et
				.setVisibility(visibility);
	}

    /**
     * Selection sets only the image source. A background colour applied by an earlier deselect
     * stays underneath the border, and image resource 0 clears the border image.
     */
    public void setSelect(boolean isSelected) {
        if (isSelected) {
            mBackgroundBorder.setImageResource(R.drawable.registration_light_type_border);
        } else {
            mBackgroundBorder.setImageResource(0);
            mBackgroundBorder.setBackgroundColor(Color.parseColor("#f0f3f4"));
        }

    }

	public interface UserActionListener {
		void onMakeItemText(String makeName);
        void onCancelAddingSpace();
	}
}
