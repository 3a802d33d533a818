package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lge.lightingble.R;
import com.lge.lightingble.view.common.AnimationLayout;

/**
 * class : RegistrationLightEditTypeLayout description : Device configuration will be able to set the type of device (4 kinds) . Type(device type) inside the
 * View is a registration-divided layout, and defines the layout interaction using the animation.
 */

public class RegistrationLightEditTypeLayout extends LinearLayout implements View.OnClickListener,
		AnimationLayout.OnAnimation {

	/*
	 * Constructor
	 */

	public RegistrationLightEditTypeLayout(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditTypeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditTypeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/*
	 * Member variable
	 */
	// UI
	private RegistrationLightEditTypeHeader mTypeHeader = null;
	private RegistrationLightEditTypeContent mTypeContent = null;
	private ImageView mTypeHeaderArrowIv = null;
	private AnimationLayout mAnimationType = null;

	// listener
	private UserActionListener mUserActionListener = null;
	private LockStatusListener mLockStatusListener = null;

	/*
	 * In/Out Instance.
	 */

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_registration_light_edit_type_layout, this, true);

		mAnimationType = (AnimationLayout) v.findViewById(R.id.animation_type);
		mAnimationType.setOnAnimation(this);
		// These dimensions are the collapsed and expanded heights. The 300 ms duration matches the
		// space section.
		mAnimationType.setAnimationSize(
				(int) getResources().getDimension(R.dimen.registration_light_registration_type_min_height),
				(int) getResources().getDimension(R.dimen.registration_light_registration_type_max_height));
		mAnimationType.setDuration(AnimationLayout.ANIMATION_TIME);

		mTypeHeader = (RegistrationLightEditTypeHeader) v.findViewById(R.id.registration_light_edit_type_header);
		mTypeHeaderArrowIv = (ImageView) mTypeHeader.findViewById(R.id.registration_light_edit_type_arrow_iv);
		mTypeHeader.setOnClickListener(this);

		mTypeContent = (RegistrationLightEditTypeContent) v.findViewById(R.id.registration_light_edit_type_content);
		mTypeContent.setUserActionListener(mRegistrationLightEditTypeContent);
	}
	
	/***set method***/
	/**
	 * set Listener instance 
	 * @param listener
	 */
	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	/**
	 * Layout View within the set instance
	 * @param listener
	 */
	public void setLockStatusListener(LockStatusListener listener) {
		mLockStatusListener = listener;
	}

	/**
	 * Create a header view within the name of the device type device type setting
	 * @param lightTypeName
	 */
	public void setTypeHeaderData(String lightTypeName) {
		mTypeHeader.setLightTypeName(lightTypeName);
	}
	
	/**
	 * reset all data to default
	 */
	public void resetData() {
		mUserActionListener.onCollapse();
		mTypeHeader.resetData();
		mTypeContent.resetData();
	}


	/**********************************************************************************************
	 * UI Interaction
	 **********************************************************************************************/

	@Override
	public void onClick(View v) {
		// A header tap only asks the listener to open or close. The arrow and the animation change
		// later, in setMoreVisibleWithAnimation.
		switch (v.getId()) {
		case R.id.registration_light_edit_type_header:
			if (mUserActionListener != null) {
				boolean extend = !mTypeHeaderArrowIv.isSelected();
				if (extend) {
					mUserActionListener.onExtend();
				} else {
					mUserActionListener.onCollapse();
				}
			}
			break;
		default:
			break;
		}
	}

	/*
	 * Animation
	 */
	/**
	 * Set the status of the advanced portion of the content is output for setting
	 * 
	 * @param state
	 *            more part (true: open, false: closed)
	 * @return true - It is successful when setting as a new, false - it is set to the same state
	 */
	public boolean setMoreVisibleWithAnimation(boolean state) {
		// The animation runs only when the state changes. AnimationLayout takes the opposite flag,
		// so opening passes false.
		if (mTypeHeaderArrowIv.isSelected() != state) {
			mAnimationType.setAnimationType(!state);
			mAnimationType.StartAnimation();
			mTypeHeaderArrowIv.setSelected(state);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		// lock parent scroll.
		if (mLockStatusListener != null) {
			mLockStatusListener.onLock(true);
		}
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// unlock parent scroll.
		if (mLockStatusListener != null) {
			mLockStatusListener.onLock(false);
		}
		// This is called without a null check, so the user action listener must be set before any
		// animation runs.
		mUserActionListener.onTypeAniEnded();
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/*
	 * interface
	 */

	// User action listener
	// Callback content
	private RegistrationLightEditTypeContent.UserActionListener mRegistrationLightEditTypeContent = new RegistrationLightEditTypeContent.UserActionListener() {

		@Override
		public void select(int type, String lightTypeName) {
			if (mUserActionListener != null) {
				mUserActionListener.select(type, lightTypeName);
			}
		}
	};

	public interface UserActionListener {
		/**
		 * User action event. If the user clicks the menu subitems (lightType icon, lightType name)
		 * If user event that has been selected on a particular place (lightType)
		 * 
		 * @param type
		 *        position  (type)
		 * @param lightTypeName
		 *           Select the name of the light types the light type
		 */
		public void select(int type, String lightTypeName);

		/**
		 * Event user opens Lighting Type of the area by tapping the header
		 */
		public void onExtend();

		/**
		 * In relation to the status of failure when the user tapped the header lightType area event.
		 */
		public void onCollapse();

		/**
		 * In relation to the end of the animation states of the user extends when tap the header lightType region.
		 */
		public void onTypeAniEnded();
	}

	public interface LockStatusListener {
		/**
		 * Lock the parent view
		 * @param lock
		 *            true to lock the parent view, otherwise false
		 */
		public void onLock(boolean lock);
	}
}
