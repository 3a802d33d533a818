/*
 * Hosts the scene lighting control. It has a grid of scene images, a palette panel for sampling
 * colors from a chosen image, and two tabbed horizontal lists of recent and preset colors. It
 * registers itself with the grid adapter, the palette and both color adapters, and passes their
 * events on to the ChangeValue set by the owner. Tapping an image swaps the grid for the palette.
 * Touching the palette reports sampled colors, and closing the palette brings the grid back. The
 * owner fills and reads the three lists through the setScene and getScene methods.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.view.component.common.CommonControlLightPaletteHorizontalAdapter.AdapterType;
import com.lge.lightingble.view.component.common.CommonControlLightPaletteHorizontalAdapter.OnClickPaletteItem;
import com.lge.lightingble.view.component.common.CommonControlLightSceneListAdapter.OnClickBitmap;
import com.lge.lightingble.view.component.common.CommonControlLightScenePaletteLayout.ControlPalette;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

public class CommonControlLightSceneLayout extends LinearLayout implements OnClickListener,ControlPalette,
																				OnClickBitmap, 
																				OnClickPaletteItem {
	
	private Context mContext = null;
	private View mView = null;
	
	private CommonControlLightSceneListAdapter mImageAdapter=null;
	private CommonControlLightPaletteHorizontalAdapter mRecentAdapter = null;
	private CommonControlLightPaletteHorizontalAdapter mPresetAdapter=null;
	
	private RelativeLayout mImages=null;
	private GridView mImageList=null;
	private Button mImageAddBtn=null;
	
	private CommonControlLightScenePaletteLayout mPanel=null;
	
	private LinearLayout mRecentBtn=null;
	private LinearLayout mPresetBtn=null;
	
	private TextView mRecentBtnText=null;
	private TextView mPresetBtnText=null;
	
	/**
	 * Receives every user-facing event; setChangeValue must be called before any click, touch or
	 * palette callback arrives, because each of them dereferences this field without a check.
	 */
	private ChangeValue mChangeValue=null;
	
	private HListView mRecentList=null;
	private LinearLayout mPresetLayout=null;
	private Button mPresetPlusBtn=null;
	private HListView mPresetList=null;
	
	/**
	 * Thumbnail load options. Resetting the view before loading keeps a recycled grid cell from
	 * briefly showing an earlier image. RGB_565 stores two bytes per pixel instead of four, at the
	 * cost of alpha.
	 */
	private DisplayImageOptions options;
	
	public CommonControlLightSceneLayout(Context context) {
		super(context);

		mContext = context;

		init();
	}
	public CommonControlLightSceneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		init();
	}

	public CommonControlLightSceneLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		init();
	}
	
	public void setChangeValue(ChangeValue changeValue) {
		mChangeValue=changeValue;
	}
	
	/**
	 * Each of the three constructors ends here, so all views and adapters are bound before a
	 * constructor returns. The adapters start with empty lists, and the image grid still shows its
	 * fixed set of slots.
	 */
	private void init() {
		
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mView = inflate.inflate(AppApplication.getSelectedThemeView(R.layout.layout_common_lighting_control_scene, R.layout.layout_common_lighting_control_scene_bk), this, true);
		
		mImages=(RelativeLayout)mView.findViewById(R.id.common_lighting_control_scene_images);
		
		mImageList=(GridView)mView.findViewById(R.id.common_lighting_control_scene_image_list);
		mImageAddBtn=(Button)mView.findViewById(R.id.common_lighting_control_scene_image_add_btn);
		
		mPanel=(CommonControlLightScenePaletteLayout) mView.findViewById(R.id.common_lighting_control_scene_palette);
		
		mRecentBtn=(LinearLayout)mView.findViewById(R.id.common_lighting_control_scene_recent_btn);
		mPresetBtn=(LinearLayout)mView.findViewById(R.id.common_lighting_control_scene_preset_btn);
		
		mRecentBtnText=(TextView)mView.findViewById(R.id.common_lighting_control_scene_recent_btn_text);
		mPresetBtnText=(TextView)mView.findViewById(R.id.common_lighting_control_scene_preset_btn_text);
		
		mRecentList=(HListView)mView.findViewById(R.id.common_lighting_control_scene_recent_list);
		mPresetLayout=(LinearLayout)mView.findViewById(R.id.common_lighting_control_scene_preset);
		mPresetPlusBtn=(Button)mView.findViewById(R.id.common_lighting_control_scene_preset_plus_btn);
		mPresetList=(HListView)mView.findViewById(R.id.common_lighting_control_scene_preset_list);
		
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// Sends the palette's sampled colors, touch ends and close events back to this class.
		mPanel.setControlPalette(this);
		
		// Both color lists use the same gap between items, taken from a dimension resource and
		// truncated to whole pixels.
		mRecentList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));
		mPresetList.setDividerWidth((int)getResources().getDimension(R.dimen.common_lighting_control_palette_margin));
		
		mImageAdapter=new CommonControlLightSceneListAdapter(mContext,new ArrayList<String>(),options);
		mImageAdapter.setOnClickBitmap(this);
		mImageList.setAdapter(mImageAdapter);
		
		mRecentAdapter=new CommonControlLightPaletteHorizontalAdapter(mContext,AdapterType.Recent,new ArrayList<String>());
		mRecentAdapter.setOnClickPaletteItem(this);
		mRecentList.setAdapter(mRecentAdapter);
		
		mPresetAdapter=new CommonControlLightPaletteHorizontalAdapter(mContext,AdapterType.Preset,new ArrayList<String>());
		mPresetAdapter.setOnClickPaletteItem(this);
		mPresetList.setAdapter(mPresetAdapter);
		
		mImageAddBtn.setOnClickListener(this);
		mRecentBtn.setOnClickListener(this);
		mPresetBtn.setOnClickListener(this);
		mPresetPlusBtn.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		// Tells the owner whether every grid slot already holds an image, so it can decide how to
		// handle adding one more.
		if(v==mImageAddBtn) {
			mChangeValue.onClickAddImage(mImageAdapter.getFullImages());
		}
		else if(v==mRecentBtn) {
			
			// Recent tab selected: its tab and text are highlighted, the preset tab is dimmed, and
			// the recent list replaces the preset layout. Only the selected background depends on
			// the theme; the unselected background is the same in both themes.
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
		}
		else if(v==mPresetBtn) {
			
			// Mirror of the recent branch, with the roles of the two tabs swapped.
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
		}
		else if(v==mPresetPlusBtn) {
			// The palette's last sampled color. It stays null until the palette has been touched
			// at least once, and in that case the tap does nothing.
			String nowColor=mPanel.getColor();
			
			if(nowColor!=null) {
				// Adds the color to the local preset list first, then hands it to the owner so it
				// can be kept.
				mPresetAdapter.setColor(nowColor);
				mChangeValue.setPresetPlus(nowColor);
			}
		}
		
	}
	
	/**
	 * Passes one color to the recent adapter and ignores null; the overload taking a list
	 * refreshes the adapter with a whole list instead.
	 */
	public void setSceneRecentColor(String color) {
		
		if(color!=null) {
			mRecentAdapter.setColor(color);
		}
	}
	
	public void setSceneImageList(ArrayList<String> images) {
		if(mImageAdapter!=null) mImageAdapter.refresh(images);
	}
	
	public void setSceneRecentColor(ArrayList<String> colors) {
		if(mRecentAdapter!=null) mRecentAdapter.refresh(colors);
	}
	
	public void setScenePresetColor(ArrayList<String> colors) {
		if(mPresetAdapter!=null) mPresetAdapter.refresh(colors);
	}
	
	public ArrayList<String> getSceneRecentColor() {
		return mRecentAdapter.getColorList();
	}
	
	public ArrayList<String> getScenePresetColor() {
		return mPresetAdapter.getColorList();
	}
	
	public ArrayList<String> getSceneImagePath() {
		return mImageAdapter.getImageList();
	}

	@Override
	public void setSelectColor(String color) {
		mChangeValue.setSelectColor(color);
	}

	@Override
	public void onTouchCancel() {
		mChangeValue.onTouchCancel();
	}

	/**
	 * A tapped recent or preset swatch is applied at once. The owner gets the color followed by a
	 * touch end, the same sequence a finished palette drag produces. The picker marker is hidden
	 * because the color no longer comes from a point on the image.
	 */
	@Override
	public void setCilckItemColor(String color) {
		mChangeValue.setSelectColor(color);
		mChangeValue.onTouchCancel();
		hidePicker();
	}
	
	public void hidePicker() {
		mPanel.hidePicker();
	}
	
	/**
	 * Callbacks the owner implements. setSelectColor can arrive many times during one palette
	 * drag, and onTouchCancel marks the end of each touch.
	 */
	public interface ChangeValue{
		void setSelectColor(String color);
		void onTouchCancel();
		void setPresetPlus(String color);
		void onClickAddImage(boolean full);
	}

	/**
	 * Called by the palette after its close button has cleared the image; the grid is shown again
	 * in its place.
	 */
	@Override
	public void onClickClose() {
		mImages.setVisibility(VISIBLE);
		mPanel.setVisibility(GONE);
	}

	/**
	 * Called by the grid adapter when a slot is tapped. imagePath is null when slot 0 of an empty
	 * grid is tapped, and the palette then shows its default thumbnail.
	 */
	@Override
	public void setBackground(String imagePath) {
		
		mPanel.setDrawable(imagePath);
		
		mImages.setVisibility(GONE);
		mPanel.setVisibility(VISIBLE);
	}

	
}
