/*
 * Combines a touch hue palette with two tabs, Recent and Preset, each showing a horizontal list of
 * color swatches. Colors picked on the palette and swatch taps are forwarded to the ChangeValue
 * listener, so setChangeValue must be called before the user interacts. The plus button adds the
 * palette's current color to the front of the presets and reports it. Callers load and read both
 * swatch lists through the setHue and getHue methods.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class CommonControlLightHueLayout extends LinearLayout implements View.OnClickListener, CommonControlLightHuePaletteLayout.SelectColor, CommonControlLightPaletteHorizontalAdapter.OnClickPaletteItem {

	/**
	 * setSelectColor receives "#RRGGBB" strings from the palette or a swatch, onTouchCancel marks
	 * the end of a palette touch, and setPresetPlus receives the color just added to the presets.
	 */
	public interface ChangeValue {
		public void onTouchCancel();
		public void setSelectColor(String colorString);
		public void setPresetPlus(String colorString);
	}
	
	private Context mContext = null;
	private View mView = null;
	private CommonControlLightPaletteHorizontalAdapter mRecentAdapter = null;
	private CommonControlLightPaletteHorizontalAdapter mPresetAdapter = null;
	
	private CommonControlLightHuePaletteLayout mPanel = null;
	private LinearLayout mRecentBtn = null;
	private LinearLayout mPresetBtn = null;
	private TextView mRecentBtnText = null;
	private TextView mPresetBtnText = null;
	private ChangeValue mChangeValue = null;
	
	private HListView mRecentList = null;
	private LinearLayout mPresetLayout = null;
	private Button mPresetPlusBtn = null;
	private HListView mPresetList = null;

	/**
	 * Every constructor runs initialize, so the view is fully built whether it is created in code
	 * or inflated from XML.
	 */
	public CommonControlLightHueLayout(Context context) {
		super(context);
		mContext = context;
		initialize();
	}

	public CommonControlLightHueLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initialize();
	}

	public CommonControlLightHueLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initialize();
	}

	public void setChangeValue(ChangeValue changeValue) {
		mChangeValue = changeValue;
	}
	
	private void initialize() {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the theme-chosen layout is added under this LinearLayout,
		// and inflate returns this view as the root.
		mView = inflater.inflate(AppApplication
				.getSelectedThemeView(R.layout.layout_common_lighting_control_hue, R.layout.layout_common_lighting_control_hue_bk), this, true);
		
		mPanel = (CommonControlLightHuePaletteLayout)mView.findViewById(R.id.common_lighting_control_hue_palette);
		mRecentBtn = (LinearLayout)mView.findViewById(R.id.common_lighting_control_hue_recent_btn);
		mPresetBtn = (LinearLayout)mView.findViewById(R.id.common_lighting_control_hue_preset_btn);
		mRecentBtnText = (TextView)mView.findViewById(R.id.common_lighting_control_hue_recent_btn_text);
		mPresetBtnText = (TextView)mView.findViewById(R.id.common_lighting_control_hue_preset_btn_text);
		mRecentList = (HListView)mView.findViewById(R.id.common_lighting_control_hue_recent_list);
		mPresetLayout = (LinearLayout)mView.findViewById(R.id.common_lighting_control_hue_preset);
		mPresetPlusBtn = (Button)mView.findViewById(R.id.common_lighting_control_hue_preset_plus_btn);
		mPresetList = (HListView)mView.findViewById(R.id.common_lighting_control_hue_preset_list);
		
		// Registers this view, so palette touches arrive at setSelectColor and onTouchCancel
		// below.
		mPanel.setSelectColor(this);
		mRecentList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));
		mPresetList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));
		
		// Both adapters start empty, but their getCount is fixed, so every slot is drawn as a
		// placeholder until colors are loaded.
		mRecentAdapter = new CommonControlLightPaletteHorizontalAdapter(mContext, CommonControlLightPaletteHorizontalAdapter.AdapterType.Recent, new ArrayList<String>());
		mRecentAdapter.setOnClickPaletteItem(this);
		mRecentList.setAdapter(mRecentAdapter);
		
		mPresetAdapter = new CommonControlLightPaletteHorizontalAdapter(mContext, CommonControlLightPaletteHorizontalAdapter.AdapterType.Preset, new ArrayList<String>());
		mPresetAdapter.setOnClickPaletteItem(this);
		mPresetList.setAdapter(mPresetAdapter);
				
		mRecentBtn.setOnClickListener(this);
		mPresetBtn.setOnClickListener(this);
		mPresetPlusBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Tab switch: the chosen tab gets the theme's selected background, bold text and the
		// accent color, while the other tab is dimmed. Only one of the recent list and the preset
		// area stays visible.
		if (view == mRecentBtn) {
			if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_s);
				mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
			} else {
				mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_bk_s);
				mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
			}
			mRecentBtnText.setTypeface(null, Typeface.BOLD);
			mRecentBtnText.setTextColor(Color.parseColor("#0bcec8"));
			mPresetBtnText.setTypeface(null, Typeface.NORMAL);
			mPresetBtnText.setTextColor(Color.parseColor("#7f787878"));
			
			mRecentList.setVisibility(View.VISIBLE);
			mPresetLayout.setVisibility(View.GONE);
		} else if (view == mPresetBtn) {
			if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
				mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_s);
			} else {
				mRecentBtn.setBackgroundResource(R.drawable.bg_sub_tab_n);
				mPresetBtn.setBackgroundResource(R.drawable.bg_sub_tab_bk_s);
			}
			mRecentBtnText.setTypeface(null, Typeface.NORMAL);
			mRecentBtnText.setTextColor(Color.parseColor("#7f787878"));
			mPresetBtnText.setTypeface(null, Typeface.BOLD);
			mPresetBtnText.setTextColor(Color.parseColor("#0bcec8"));
			
			mRecentList.setVisibility(View.GONE);
			mPresetLayout.setVisibility(View.VISIBLE);
			
		} else if (view == mPresetPlusBtn) {
			// This is null until the palette has been touched, in which case nothing is added.
			String nowColor = mPanel.getColor();
			if (nowColor != null) {
				// Moves the color to the front of the presets and drops any earlier copy of it.
				mPresetAdapter.setColor(nowColor);
				mChangeValue.setPresetPlus(nowColor);
			}
		}
	}
	
	/**
	 * Pushes one color to the front of the recent list; a null color is ignored.
	 */
	public void setHueRecentColor(String color) {
		if (color != null) {
			mRecentAdapter.setColor(color);
		}
	}
	
	/**
	 * Replaces the whole recent list with colorList.
	 */
	public void setHueRecentColor(ArrayList<String> colorList) {
		if (mRecentAdapter != null) {
			mRecentAdapter.refresh(colorList);
		}
	}
	
	public void setHuePresetColor(ArrayList<String> colorList) {
		if (mPresetAdapter != null) {
			mPresetAdapter.refresh(colorList);
		}
	}
	
	/**
	 * Returns the adapter's own list rather than a copy, so a caller that edits it changes what
	 * the adapter holds.
	 */
	public ArrayList<String> getHueRecentColor() {
		return mRecentAdapter.getColorList();
	}
	
	public ArrayList<String> getHuePresetColor() {
		return mPresetAdapter.getColorList();
	}

	@Override
	public void setSelectColor(String colorString) {
		mChangeValue.setSelectColor(colorString);
	}

	@Override
	public void onTouchCancel() {
		mChangeValue.onTouchCancel();
	}

	/**
	 * Tapping a swatch reports its color and then an end of touch, like a finished palette drag.
	 * It also hides the picker, because the chosen color no longer sits at a palette position.
	 */
	@Override
	public void setCilckItemColor(String colorString) {
		mChangeValue.setSelectColor(colorString);
		mChangeValue.onTouchCancel();
		hidePicker();
	}
	
	public void hidePicker() {
		mPanel.hidePicker();
	}
}
