/*
 * A list row for one gateway: a LinearLayout that inflates a theme-specific layout into itself,
 * holding an address text and a radio button. Each constructor calls init, so the row works
 * whether built in code or from XML. The setters do nothing if the inflated layout lacked the
 * matching view.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class RegistrationGatewaySearchResultListItem extends LinearLayout {

	TextView addressTextView = null;
	RadioButton addressRadioButton = null;
	
	public RegistrationGatewaySearchResultListItem(Context context) {
		super(context);
		init(context);
	}
	
	public RegistrationGatewaySearchResultListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public RegistrationGatewaySearchResultListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// getSelectedThemeView picks between the normal and the _bk layout; attaching to this adds
		// the layout as a child of this LinearLayout.
		View layout = layoutInflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_registration_gateway_search_result_list_item, R.layout.layout_registration_gateway_search_result_list_item_bk), this, true);
		addressTextView = (TextView)layout.findViewById(R.id.gateway_search_result_address_tv);
		addressRadioButton = (RadioButton)layout.findViewById(R.id.gateway_search_result_address_rb);
	}
	
	public void setAddress(String address) {
		if(addressTextView != null){
			addressTextView.setText(address);
		}
	}
	public void setRadioCheck(boolean isCheck){
		if(addressRadioButton != null){
			addressRadioButton.setChecked(isCheck);
		}
	}
	public void setTextColor(int color) {
		if(addressTextView != null){
			addressTextView.setTextColor(color);
		}
	}
}
