/*
 * Header row of the space section that shows the current space name in a single TextView. Each
 * constructor inflates a theme-dependent layout into this view and caches that TextView.
 * setSpaceName and resetData only change its text; a null or empty name falls back to the
 * undesignated placeholder string.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class RegistrationLightEditSpaceHeader extends LinearLayout {

	private TextView mRegistration_light_edit_space_content_tv = null;

	public RegistrationLightEditSpaceHeader(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditSpaceHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditSpaceHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getSelectedThemeView returns one of the two layout ids. Attaching to this view (true)
		// makes inflate return this view itself, so the lookup below searches this header's own
		// children.
		View v = inflater.inflate(AppApplication.getSelectedThemeView(
				R.layout.layout_registration_light_edit_space_header_layout,
				R.layout.layout_registration_light_edit_space_header_layout_bk), this, true);
		mRegistration_light_edit_space_content_tv = (TextView) v
				.findViewById(R.id.registration_light_edit_space_content_tv);
	}

	public void resetData() {
		mRegistration_light_edit_space_content_tv.setText(R.string.registration_register_space_undesignated);
	}

	public void setSpaceName(String space) {
		// TextUtils.isEmpty treats both null and "" as empty, so either one shows the placeholder
		// instead of a blank header.
		if (TextUtils.isEmpty(space)) {
			space = getResources().getString(R.string.registration_register_space_undesignated);
		}
		mRegistration_light_edit_space_content_tv.setText(space);
	}

}
