/*
 * An Animation that moves a view's layout height between a minimum and a maximum. When isOpened is
 * true the height shrinks from max to min; when false it grows from min to max and scrolls any
 * attached ScrollView to the bottom on each frame. Example: min 100, max 300, interpolatedTime 0.5
 * gives 300 - 200*0.5 = 200 either way.
 */
package com.lge.lightingble.view.common;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ScrollView;

public class CollapseAnimation extends Animation {
	
	protected final String TAG = CollapseAnimation.class.getSimpleName();
	private View mView;
	private int mMaxHeight;
	private int mMinHeight;
	private ScrollView mScrollView = null;
	/**
	 * Defaults to true, so an animation that is never configured runs the shrinking path.
	 */
	private boolean isOpened = true;

	/**
	 * Initialize the animation  
	 * @param view The layout we want to animate
	 * @param fromHeight The height of the layout when collapsed
	 * @param targetHeight The height of the layout when expanded
	 */
	public CollapseAnimation(View view, int fromHeight,int targetHeight) {
		mView = view;
		mMaxHeight = targetHeight;
		mMinHeight = fromHeight;
	}

	public boolean getAnimationType(){
		return isOpened;
	}

	public void setAnimationType(boolean isOpened){
		this.isOpened = isOpened;
	}

	public void setScrollView(ScrollView scrollView){
		mScrollView = scrollView;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		
		if(isOpened){
			int newHeight = (int) (mMaxHeight - ((mMaxHeight - mMinHeight) * interpolatedTime));
			
			// Heights below the minimum are never applied.
			if(mMinHeight <= newHeight){
				mView.getLayoutParams().height = newHeight;
			}
		}else{
			int newHeight = (int) (mMinHeight + ((mMaxHeight - mMinHeight) * interpolatedTime));

			if(mMaxHeight >= newHeight) {
				mView.getLayoutParams().height = newHeight;

				if(mScrollView != null){
					mScrollView.fullScroll(View.FOCUS_DOWN);
				}
			}
			
		}
		
		// Needed so that the changed LayoutParams height actually takes effect on every frame.
		mView.requestLayout();
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {		
		super.initialize(width, height, parentWidth, parentHeight);
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
