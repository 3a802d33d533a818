/*
 * A tab item view that inflates its own layout and restyles it by tab state. setBg passes a pair
 * of drawables for each bgType to AppApplication.getSelectedThemeView, which returns the one to
 * use. setTextStyle makes a selected title bold in a fixed color, and an unselected title normal
 * weight in a color that depends on whether the white theme is current.
 */
package com.lge.lightingble.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;

public class CommonLightingControlTabItemLayout extends LinearLayout {
	
	private RelativeLayout mItem = null;
	private TextView mTitle = null;	
	
	public enum bgType{
		Select,
		left_Shadow,
		Right_Shadow,		
		Left_Line,
		Right_Line,
	}
	
	public enum TextStyle{
		Select,
		Un_Select,
	}
	
	public CommonLightingControlTabItemLayout(Context context){
		super(context);
		initialize(context);
	}

	public CommonLightingControlTabItemLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		initialize(context);
	}

	public CommonLightingControlTabItemLayout(Context context, AttributeSet attrs, int int_style){
		super(context, attrs, int_style);
		initialize(context);
	}
	
	/**
	 * Inflating with attachToRoot true places the layout inside this view; both ids must exist in
	 * that layout, or the fields stay null.
	 */
	private void initialize(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		View view = inflater.inflate(R.layout.layout_common_lighting_control_tab_item, this, true);		
		
		mItem = (RelativeLayout)view.findViewById(R.id.commcon_lighting_control_tab_item);
		mTitle = (TextView)view.findViewById(R.id.commcon_lighting_control_tab_item_title);
	}
	
	/**
	 * Left_Line and Right_Line use the same drawable pair; a null or unmatched type leaves the
	 * background as it is.
	 */
	public void setBg(bgType type){

		if(bgType.Select == type){
			mItem.setBackgroundResource(AppApplication.getSelectedThemeView(R.drawable.bg_tab_s, R.drawable.bg_tab_s_bk));
		}else if(bgType.left_Shadow == type){			
			mItem.setBackgroundResource(AppApplication.getSelectedThemeView(R.drawable.bg_tab_n1, R.drawable.bg_tab_n1_bk));
		}else if(bgType.Right_Shadow == type){
			mItem.setBackgroundResource(AppApplication.getSelectedThemeView(R.drawable.bg_tab_n3, R.drawable.bg_tab_n3_bk));
		}else if(bgType.Left_Line == type){
			mItem.setBackgroundResource(AppApplication.getSelectedThemeView(R.drawable.bg_tab_n2, R.drawable.bg_tab_n2_bk));
		}else if(bgType.Right_Line == type){
			mItem.setBackgroundResource(AppApplication.getSelectedThemeView(R.drawable.bg_tab_n2, R.drawable.bg_tab_n2_bk));
		}
		
	}

	public void setTextStyle(TextStyle textType){
		if(TextStyle.Select == textType){
			mTitle.setTypeface(null, Typeface.BOLD);
			// The selected color is the same in every theme.
			mTitle.setTextColor(Color.parseColor("#0bcec8"));
		}else if(TextStyle.Un_Select == textType){
			mTitle.setTypeface(null, Typeface.NORMAL);
			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				// The eight-digit form is ARGB, so the 0x7f alpha draws this color at about half
				// opacity.
				mTitle.setTextColor(Color.parseColor("#7f4b4e52"));
			}else{
				mTitle.setTextColor(Color.parseColor("#b4b4b4"));
			}
		}
	}

	public void setTitle(String title){
		mTitle.setText(title);
	}
}
