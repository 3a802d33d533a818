/*
 * A tab item view with left and right division lines, restyled by tab state and the current theme.
 * setBg picks which division line shows, if any, and the item background from the bgType and
 * whether the white theme is current. setTextStyle sets the title weight and a color chosen in the
 * same way.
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

public class CommonTabItemLayout extends LinearLayout {
	
	/**
	 * Package-private, so other classes in this package can reach the inflated views directly.
	 */
	RelativeLayout mItem = null;
	TextView mTitle = null;
	View mLeftDivisionLine = null;
	View mRightDivisionLine = null;
	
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
	
	public CommonTabItemLayout(Context context){
		super(context);
		initialize(context);
	}

	public CommonTabItemLayout(Context context, AttributeSet attrs){
		super(context, attrs);
		initialize(context);
	}

	public CommonTabItemLayout(Context context, AttributeSet attrs, int int_style){
		super(context, attrs, int_style);
		initialize(context);
	}
	
	/**
	 * Inflates into this view with attachToRoot true; the four ids must exist in the layout.
	 */
	private void initialize(Context context){
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		View view = inflater.inflate(R.layout.layout_common_tap_item, this, true);		
		
		mItem = (RelativeLayout)view.findViewById(R.id.commcon_tap_item);
		mTitle = (TextView)view.findViewById(R.id.commcon_tap_item_title);
		mLeftDivisionLine = view.findViewById(R.id.commcon_tap_item_left_division_line);
		mRightDivisionLine = view.findViewById(R.id.commcon_tap_item_right_division_line);
	}
	
	/**
	 * Select and the two shadow types hide both lines, Left_Line shows only the left line, and
	 * Right_Line shows only the right one; a null type changes nothing.
	 */
	public void setBg(bgType type){
		if(bgType.Select == type){
			mLeftDivisionLine.setVisibility(View.GONE);
			mRightDivisionLine.setVisibility(View.GONE);

			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				// Eight-digit strings are ARGB, so "#fff7f7f7" is fully opaque and "#9933363a"
				// below has 0x99 alpha.
				mItem.setBackgroundColor(Color.parseColor("#fff7f7f7"));
			}else{
				mItem.setBackgroundColor(Color.parseColor("#4b4e52"));
			}
		}else if(bgType.left_Shadow == type){
			mLeftDivisionLine.setVisibility(View.GONE);
			mRightDivisionLine.setVisibility(View.GONE);

			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mItem.setBackgroundResource(R.drawable.wh_tab_right_n);
			}else{
				mItem.setBackgroundResource(R.drawable.bk_tab_right_n);
			}
		}else if(bgType.Right_Shadow == type){
			mLeftDivisionLine.setVisibility(View.GONE);
			mRightDivisionLine.setVisibility(View.GONE);

			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mItem.setBackgroundResource(R.drawable.wh_tab_left_n);
			}else{
				mItem.setBackgroundResource(R.drawable.bk_tab_left_n);
			}
		}else if(bgType.Left_Line == type){
			mLeftDivisionLine.setVisibility(View.VISIBLE);
			mRightDivisionLine.setVisibility(View.GONE);

			// In the white theme the line colors are not set here, so the lines keep the color
			// from the layout or from an earlier dark-theme call.
			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mItem.setBackgroundColor(Color.parseColor("#c0cfd6"));
			}else{
				// Both line colors are set even though only one line is visible, so switching to
				// Right_Line later finds the other line already colored.
				mLeftDivisionLine.setBackgroundColor(Color.parseColor("#222222"));
				mRightDivisionLine.setBackgroundColor(Color.parseColor("#222222"));

				mItem.setBackgroundColor(Color.parseColor("#9933363a"));
			}
		}else if(bgType.Right_Line == type){
			mLeftDivisionLine.setVisibility(View.GONE);
			mRightDivisionLine.setVisibility(View.VISIBLE);

			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mItem.setBackgroundColor(Color.parseColor("#c0cfd6"));
			}else{
				mLeftDivisionLine.setBackgroundColor(Color.parseColor("#222222"));
				mRightDivisionLine.setBackgroundColor(Color.parseColor("#222222"));

				mItem.setBackgroundColor(Color.parseColor("#9933363a"));
			}
		}
	}

	/**
	 * Both states choose their color by theme; an unmatched or null style leaves the title as it
	 * is.
	 */
	public void setTextStyle(TextStyle textType){
		if(TextStyle.Select == textType){
			mTitle.setTypeface(null, Typeface.BOLD);
			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mTitle.setTextColor(Color.parseColor("#ff698291"));
			}else{
				mTitle.setTextColor(Color.parseColor("#ffffff"));
			}
		}else if(TextStyle.Un_Select == textType){
			mTitle.setTypeface(null, Typeface.NORMAL);
			if(AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				// In the white theme unselected text is opaque white.
				mTitle.setTextColor(Color.parseColor("#ffffffff"));
			}else{
				mTitle.setTextColor(Color.parseColor("#c8c8c8"));
			}
		}
	}

	public void setTitle(String title){
		mTitle.setText(title);
	}
}
