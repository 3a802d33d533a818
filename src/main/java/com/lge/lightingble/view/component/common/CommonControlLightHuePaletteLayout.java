/*
 * Turns an image panel into a color picker. On the first touch it snapshots the panel into a
 * bitmap. For each down or move event it clamps the point, centers the picker marker on it and
 * reads that pixel as "#RRGGBB", which it passes to the SelectColor listener. Any other action,
 * such as up or cancel, calls onTouchCancel instead. The listener must be set before the first
 * touch, and getColor returns the last color read.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lge.lightingble.R;

public class CommonControlLightHuePaletteLayout extends FrameLayout implements View.OnTouchListener {

	public interface SelectColor {
		public void setSelectColor(String color);
		public void onTouchCancel();
	}
	
	private Context mContext = null;
	private View mView = null;
	private ImageView mPanel = null;
	private ImageView mPicker = null;
	
	private Bitmap mBitmap = null;
	private String mNowColor = null;
	
	private SelectColor mSelectColor = null;

	public CommonControlLightHuePaletteLayout(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CommonControlLightHuePaletteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public CommonControlLightHuePaletteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}
	
	public void setSelectColor(SelectColor selectColor) {
		mSelectColor = selectColor;
	}

	private void init() {

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.layout_common_lighting_control_hue_palette, this, true);
		mPanel = (ImageView) mView.findViewById(R.id.common_lighting_control_panel);
		mPicker = (ImageView) mView.findViewById(R.id.common_lighting_control_picker);
		
		this.setOnTouchListener(this);
	}

	/**
	 * Keeps x at least 30 px from both bitmap edges. With a width of 600, x = 590 becomes 570 and
	 * x = 10 becomes 30.
	 */
	private float checkPositionX(float posX) {
		if (posX <= 30) {
			posX = 30;
		} else if (posX >= mBitmap.getWidth() - 30) {
			posX = mBitmap.getWidth() - 30;
		}
		
		return posX;
	}
	
	/**
	 * Applies the same 30 px clamp to y, using the bitmap height.
	 */
	private float checkPositionY(float posY) {
		if (posY <= 30) {
			posY = 30;
		} else if (posY >= mBitmap.getHeight() - 30) {
			posY = mBitmap.getHeight() - 30;
		}
		
		return posY;
	}
	
	private void setPickerPoint(float posX, float posY) {
		if (mPicker.getVisibility() == View.GONE) {
			mPicker.setVisibility(View.VISIBLE);
		}
		
		FrameLayout.LayoutParams layoutParams = (LayoutParams)mPicker.getLayoutParams();
		// The margins center the picker on the point. For a 40x40 picker at (200, 150), they are
		// 180 and 130.
		layoutParams.leftMargin = (int)posX - mPicker.getWidth()/2;
		layoutParams.topMargin = (int)posY - mPicker.getHeight()/2;
		
		// move the picker only while it stays fully inside the panel
		if (posX > (mPicker.getWidth()/2) && posY > (mPicker.getHeight()/2) && posX < mPanel.getWidth()-(mPicker.getWidth()/2) && posY < mPanel.getHeight()-(mPicker.getHeight()/2)) {
			mPicker.setLayoutParams(layoutParams);
		}
		
		// The color is read even when the bounds check above leaves the picker where it was.
		getColor((int)posX, (int)posY);
	}
	
	private void getColor(int posX, int posY) {
		int mClickColor = mBitmap.getPixel(posX, posY);
		// Channels are written in red, green, blue order, e.g. pixel R=0x10 G=0x20 B=0x30 gives
		// "#102030".
		mNowColor = String.format("#%02X%02X%02X", Color.red(mClickColor),Color.green(mClickColor),Color.blue(mClickColor));
		mSelectColor.setSelectColor(mNowColor);
	}

	public String getColor() {
		return mNowColor;
	}
	
	public void hidePicker() {
		mPicker.setVisibility(View.GONE);
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// The panel is snapshotted once, on the first touch, and every later lookup reads that
		// same bitmap.
		if (mBitmap == null) {
			mPanel.buildDrawingCache();
			mBitmap = mPanel.getDrawingCache();
			
			// copy the cached palette unflipped
			Matrix mtx = new Matrix();
			mtx.setScale(1, 1);
			// A scale of 1 keeps the image as shown, so getPixel(x) returns the color under the
			// picker.
			mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mtx, false);
		}

		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			float cX = checkPositionX(event.getX());
			float cY = checkPositionY(event.getY());
			
			setPickerPoint(cX, cY);
		} else {
			mSelectColor.onTouchCancel();
		}
		
		// Returning true consumes the gesture, so move and up events keep arriving at this
		// listener.
		return true;
	}
}
