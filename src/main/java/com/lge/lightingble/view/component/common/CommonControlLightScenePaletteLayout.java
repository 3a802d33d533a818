/*
 * Shows a scene image in a panel and lets the user drag a picker marker over it to sample colors.
 * On the first touch after an image is set, it captures the panel's drawing cache as a bitmap. For
 * each touch it clamps the point, moves the marker and reads that pixel as a "#RRGGBB" string.
 * Each sample, the end of each touch and the close button are reported to the ControlPalette
 * listener, which must be set before the user touches the panel.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lge.lightingble.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonControlLightScenePaletteLayout extends FrameLayout implements OnClickListener, 
																						OnTouchListener{
	private Context mContext = null;
	private View mView = null;
	
	private ImageView mPanel=null;
	private ImageView mPicker=null;
	
	private Button mClose=null;
	
	/**
	 * Snapshot of the panel as drawn. It is null again after close until the next touch captures
	 * the new image.
	 */
	private Bitmap mBitmap=null;
	
	/**
	 * Last sampled color; it is not cleared on close, so it still holds the earlier image's color
	 * afterwards.
	 */
	private String mNowColor=null;
	
	private ControlPalette mControlPalette=null;
	
	private DisplayImageOptions options;
	
	public CommonControlLightScenePaletteLayout(Context context) {
		super(context);

		mContext = context;

		init();
	}
	public CommonControlLightScenePaletteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;

		init();
	}

	public CommonControlLightScenePaletteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;

		init();
	}
	
	public void setControlPalette(ControlPalette controlPalette) {
		mControlPalette=controlPalette;
	}
	
	private void init() {
		
		LayoutInflater inflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mView = inflate.inflate(R.layout.layout_common_lighting_control_scene_palette, this, true);
		
		mPanel=(ImageView)mView.findViewById(R.id.common_lighting_control_panel);
		mPicker=(ImageView)mView.findViewById(R.id.common_lighting_control_picker);
		mClose=(Button)mView.findViewById(R.id.common_lighting_control_close);
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		setOnTouchListener(this);
		mClose.setOnClickListener(this);
	}
	
	/**
	 * Keeps x at least 30 pixels inside the bitmap's left and right edges; for a 400-pixel-wide
	 * bitmap, 10 becomes 30 and 395 becomes 370. checkPositionY applies the same rule to y using
	 * the height.
	 */
	private float checkPositionX(float x) {
		
		if(x<=30) {
			x=30;
		}
		else if(x>=mBitmap.getWidth()-30) {
			x=mBitmap.getWidth()-30;
		}
		
		return x;
	}
	
	private float checkPositionY(float y) {
		if(y<=30) {
			y=30;
		}
		else if(y>=mBitmap.getHeight()-30) {
			y=mBitmap.getHeight()-30;
		}
	
		return y;
	}
	
	private void setPickerPoint(float x, float y) {
		
		if(mPicker.getVisibility()==GONE) {
			mPicker.setVisibility(VISIBLE);
		}
		
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mPicker.getLayoutParams();
		// Margins that center the marker on the touch point.
		params.leftMargin = (int)x-(mPicker.getWidth()/2);
		params.topMargin = (int)y-(mPicker.getHeight()/2);
		
		
		// The marker moves only while it fits entirely inside the panel. Otherwise it stays where
		// it was, but the color at the point is still sampled.
		if(x>mPicker.getWidth()/2 && y>mPicker.getHeight()/2 && x<(this.mPanel.getWidth()-mPicker.getWidth()/2) && y<(this.mPanel.getHeight()-mPicker.getHeight()/2)) {
			mPicker.setLayoutParams(params);
		}
		
		getColor((int)x,(int)y);
	}

	public void setDrawable(String imagePath)
	{
		
		if(imagePath!=null) {
			ImageLoader.getInstance().displayImage("file://"+imagePath, 
					mPanel, options);
		}
		else {
			mPanel.setImageDrawable(mContext.getResources().getDrawable(R.drawable.scene_default_thumb));
		}
			
	}
	
	private void getColor(int x, int y) {
		int pixel = mBitmap.getPixel(x, y);
	    int red = Color.red(pixel);
	    int green = Color.green(pixel);
	    int blue = Color.blue(pixel);
	      
	    // Each channel becomes two uppercase hex digits: red 255, green 128, blue 0 gives
	    // "#FF8000".
	    mNowColor=String.format("#%02X%02X%02X", red,green,blue);
	    
	    mControlPalette.setSelectColor(mNowColor);
	}
	
	public String getColor() {
		return mNowColor;
	}
	
	public void hidePicker() {
		mPicker.setVisibility(GONE);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// The bitmap is captured lazily on the first touch, after the panel has been drawn with
		// the current image.
		if(mBitmap==null) {
			mPanel.setDrawingCacheEnabled(true);
	        mPanel.buildDrawingCache();
	        mBitmap = mPanel.getDrawingCache();
		}
		
		// Down and move sample a color; any other action, such as up or cancel, ends the touch.
		// Returning true consumes the gesture so that move events keep arriving.
		if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE) {
			setPickerPoint(checkPositionX(event.getX()), checkPositionY(event.getY()));
		}
		else {
			mControlPalette.onTouchCancel();
		}
		
		return true;
	}
	
	@Override
	public void onClick(View v) {
		
		if(v==mClose) {
			
			// Dropping the bitmap and disabling the cache makes the next touch capture whatever
			// image is shown next.
			mBitmap=null;
			mPanel.setDrawingCacheEnabled(false);
			mPanel.setImageDrawable(null);
			
			mControlPalette.onClickClose();
		}
	}
	
	
	public interface ControlPalette{
		void setSelectColor(String color);
		void onTouchCancel();
		void onClickClose();
	}
}
