package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lge.lightingble.R;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;
import com.lge.lightingble.view.component.control.LinearExpandCollapseAnimation;

import java.util.List;

/**
 * Space section of the light edit screen: a tappable header with an arrow and expandable content
 * listing spaces. The arrow's selected state records whether the content is open.
 */
public class RegistrationLightEditSpaceLayout extends LinearLayout implements View.OnClickListener {

	/*
	 * Constructor
	 */

	public RegistrationLightEditSpaceLayout(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditSpaceLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditSpaceLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/*
	 * Member variable
	 */
	// UI
	private RegistrationLightEditSpaceHeader mSpaceHeader = null;
	private ImageView mSpaceHeaderArrowIv = null;
	private RegistrationLightEditSpaceContent mSpaceContent = null;

	// listener
	private UserActionListener mUserActionListener = null;
	private LockStatusListener mLockStatusListener = null;

	/*
	 * In/Out Instance.
	 */

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.layout_registration_light_edit_space_layout, this, true);

		mSpaceHeader = (RegistrationLightEditSpaceHeader) v.findViewById(R.id.registration_light_edit_space_header);
		// The arrow is looked up inside the header, so the header layout must contain this id.
		mSpaceHeaderArrowIv = (ImageView) mSpaceHeader.findViewById(R.id.registration_light_edit_space_arrow_ib);
		mSpaceHeader.setOnClickListener(this);

		mSpaceContent = (RegistrationLightEditSpaceContent) v
				.findViewById(R.id.registration_light_edit_space_content);
		// Events from the content are forwarded to this layout's listener through the adapter
		// below.
		mSpaceContent.setUserActionListener(mRegistrationLightEditSpaceContentListener);
	}

	/**
	 * Set listener instance
	 * 
	 * @param listener
	 */
	public void setUserActionListener(UserActionListener listener) {
		mUserActionListener = listener;
	}

	public void setLockStatusListener(LockStatusListener listener) {
		mLockStatusListener = listener;
	}

	/**
	 * reset all data to default
	 */
	public void resetData() {
		mUserActionListener.onCollapse();
		mSpaceHeader.resetData();
		mSpaceContent.resetData();
	}

	/**
	 * Set name when switching to the device setting, or group set on the header setting the name
	 * 
	 * @param spaceName
	 */
	public void setHeaderData(String spaceName) {
		mSpaceHeader.setSpaceName(spaceName);
	}

	/**
	 * set group item to content
	 * 
	 * @param items
	 */
	public void setContentData(List<RegistrationLightRegisterSpaceModel> items) {
		mSpaceContent.setData(items);
	}

	/**
	 * Select first item.
	 */
	public void selectFirstItem() {
		mSpaceContent.selectFirstItem();
	}

	/**
	 * Set scrollview for scrollTo method
	 * 
	 * @param sv
	 */
	public void setScrollView(ScrollView sv) {
		mSpaceContent.setScrollView(sv);
	}

	/**
	 * 
	 * @see RegistrationLightEditSpaceContent#cancelAddingSpace()
	 */
	public void cancelAddingSpace() {
		mSpaceContent.cancelAddingSpace();
	}

	/**********************************************************************************************
	 * UI Interaction
	 **********************************************************************************************/

	@Override
	public void onClick(View v) {
		// A header tap only asks the listener to open or close. The arrow and the animation change
		// later, in setMoreVisibleWithAnimation.
		switch (v.getId()) {
		case R.id.registration_light_edit_space_header:
			if (mUserActionListener != null) {
				// Any space being added is cancelled before the section opens or closes.
				mSpaceContent.cancelAddingSpace();
				// The arrow's selected state is read as "open", so an unselected arrow means the
				// tap should expand.
				boolean extend = !mSpaceHeaderArrowIv.isSelected();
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
		// The animation runs only when the state actually changes. Repeated calls with the same
		// state return false and do nothing.
		if (mSpaceHeaderArrowIv.isSelected() != state) {
			startSlideAnimation(state);
			// The arrow is updated after the animation starts, so it stays the single source of
			// the open/closed state.
			mSpaceHeaderArrowIv.setSelected(state);
			return true;
		} else {
			return false;
		}
	}

	/** Start slide animation for show more layout */
	private void startSlideAnimation(final boolean isOpen) {
		// create the animation
		LinearExpandCollapseAnimation.AnimationType type = isOpen ? LinearExpandCollapseAnimation.AnimationType.EXPAND
				: LinearExpandCollapseAnimation.AnimationType.COLLAPSE;
		// This height is used both as the animation's expand target and in the scroll amount.
		int moreHeight = mSpaceContent.getComputeHeight();
		int scroll = 0;
		if (isOpen && this != null) {
			// Initialize the range of the available scroll.
			if (this.getBottom() >= getBottom()) {
				// Scroll y = difference of the bottoms + the height of the opened content
				scroll = this.getBottom() - getBottom() + moreHeight;
				// limited to the difference of the tops
				scroll = scroll > (getTop() - getTop()) ? (getTop() - getTop()) : scroll;
			}
		}
		LinearExpandCollapseAnimation animation = new LinearExpandCollapseAnimation(mSpaceContent, moreHeight, type,
				scroll);

		// The duration is 300 ms, the same as the type section's animation.
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// lock parent scroll.
				if (mLockStatusListener != null) {
					mLockStatusListener.onLock(true);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// unlock parent scroll.
				if (mLockStatusListener != null) {
					mLockStatusListener.onLock(false);
				}
				// This is called without a null check, so the user action listener must be set
				// before any animation runs.
				mUserActionListener.onSpaceAniEnded();
			}
		});
		mSpaceContent.startAnimation(animation);
	}

	// User action listener
	// Callback content
	private RegistrationLightEditSpaceContent.UserActionListener mRegistrationLightEditSpaceContentListener = new RegistrationLightEditSpaceContent.UserActionListener() {

		@Override
		public void select(int pos, String groupName) {
			if (mUserActionListener != null) {
				mUserActionListener.select(pos, groupName);
			}
		}

		@Override
		public void makeItem() {
			if (mUserActionListener != null) {
				mUserActionListener.makeItem();
			}
		}

		@Override
		public void setMakeItemName(String groupName) {
			if (mUserActionListener != null) {
				mUserActionListener.setMakeItemName(groupName);
			}
		}

		@Override
		public void cancelItem(boolean reload) {
			if (mUserActionListener != null) {
				mUserActionListener.cancelItem(reload);
			}
		}
	};

	public interface UserActionListener {
		/**
		 * User action event. The user selects a specific space
		 * 
		 * @param pos
		 *            position of the selected space
		 * @param spaceName
		 *            name of the selected space
		 */
		public void select(int pos, String spaceName);

		/**
		 * User action event. Clicking the Make button of the space
		 */
		public void makeItem();

		/**
		 * User action event. Name entered by the user for the space to add
		 * 
		 * @param spaceName
		 *            Name input by the user
		 */
		public void setMakeItemName(String spaceName);

		/**
		 * User action event. Cancel adding a space
		 * 
		 * @param reload
		 */
		public void cancelItem(boolean reload);

		/**
		 * Event of the user tapping on the header of the group area
		 */
		public void onExtend();

		/**
		 * Tap the Space area header and to react in the state of the union to the user.
		 */
		public void onCollapse();

		/**
		 * Tap the Space area header and to react in the state of the extension completion accompanying animation event for the user.
		 */
		public void onSpaceAniEnded();

	}

	/**
	 * Lets the host lock and unlock its scrolling while the section animates.
	 */
	public interface LockStatusListener {
		/**
		 * Lock the parent view
		 * 
		 * @param lock
		 *            true to lock the parent view, otherwise false
		 */
		public void onLock(boolean lock);
	}
}
