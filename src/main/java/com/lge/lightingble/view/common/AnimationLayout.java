/*
 * A LinearLayout that plays a CollapseAnimation on itself and forwards the animation events to an
 * optional OnAnimation. It tracks whether an animation is running, and while one is, it ignores
 * both changes of direction and new starts. setAnimationSize must be called first, because the
 * other setters and getters use the animation it creates.
 */
package com.lge.lightingble.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class AnimationLayout extends LinearLayout implements Animation.AnimationListener {
	public static final int ANIMATION_TIME = 300;

	private final String TAG = AnimationLayout.class.getSimpleName();

	private CollapseAnimation mCollapseAnimation = null;
	/**
	 * Set by onAnimationStart and cleared by onAnimationEnd.
	 */
	private boolean isAnimating = false;

	public interface OnAnimation{
		void onAnimationStart(Animation animation);
		void onAnimationEnd(Animation animation);
		void onAnimationRepeat(Animation animation);
	}

	public OnAnimation mOnAnimation = null;

	public AnimationLayout(Context context) {
		super(context);
	}

	public AnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimationLayout(Context context, AttributeSet attrs, int int_style) {
		super(context, attrs, int_style);
	}

	public void setOnAnimation(OnAnimation onAnimation){
		mOnAnimation = onAnimation;
	}

	/**
	 * Each call makes a new animation, so any earlier type, duration or scroll view set on the old
	 * one is lost.
	 */
	public void setAnimationSize(int minSize, int maxSize){
		mCollapseAnimation = new CollapseAnimation(this, minSize, maxSize);
		mCollapseAnimation.setAnimationListener(this);
	}

	public boolean getAnimationType(){
		return mCollapseAnimation.getAnimationType();
	}

	/**
	 * Ignored while running, so the direction cannot change in the middle of an animation.
	 */
	public void setAnimationType(boolean isOpened){
		if(!isAnimating) {
			mCollapseAnimation.setAnimationType(isOpened);
		}
	}

	public void setDuration(int durationTime){
		mCollapseAnimation.setDuration(durationTime);
	}

	public void setScrollView(ScrollView scrollView){
		mCollapseAnimation.setScrollView(scrollView);
	}

	/**
	 * Distinct from View.startAnimation; this does nothing while an animation is running.
	 */
	public void StartAnimation(){
		if(!isAnimating) {
			startAnimation(mCollapseAnimation);
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if(mOnAnimation != null){
			mOnAnimation.onAnimationStart(animation);
		}

		isAnimating = true;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if(mOnAnimation != null){
			mOnAnimation.onAnimationEnd(animation);
		}

		isAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		if(mOnAnimation != null){
			mOnAnimation.onAnimationRepeat(animation);
		}
	}
}
