/*
 * Header row of the light-type section that shows the chosen type name in a single TextView. Each
 * constructor inflates one of two layout variants, picked by AppApplication.getSelectedThemeView,
 * into this view and caches that TextView. setLightTypeName and resetData then rewrite its text.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class RegistrationLightEditTypeHeader extends LinearLayout {

	private TextView mRegistration_light_edit_type_title_tv = null;

	public RegistrationLightEditTypeHeader(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditTypeHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditTypeHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(AppApplication.getSelectedThemeView(
				R.layout.layout_registration_light_edit_type_header_layout,
				R.layout.layout_registration_light_edit_type_header_layout_bk), this, true);
		mRegistration_light_edit_type_title_tv = (TextView) v.findViewById(R.id.registration_light_edit_type_content_name_tv);
	}

	/**
	 * The name is shown as given, with no fallback, so a null or empty name leaves the header
	 * blank.
	 */
	public void setLightTypeName(String lightTypeName) {
		mRegistration_light_edit_type_title_tv.setText(lightTypeName);
	}

	public void resetData() {
		// Restores a placeholder string instead of clearing the header to empty text.
		mRegistration_light_edit_type_title_tv.setText(R.string.registration_register_space_undesignated);
	}
	
}
