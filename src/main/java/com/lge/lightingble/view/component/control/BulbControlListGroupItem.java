/*
 * A row for one group of bulbs. It inflates a themed header with the room name, the light count,
 * the dim value and a power icon, and it holds an embedded seek-bar panel. Every user gesture goes
 * to a UserActionListener, tagged with the row's position. The power icon and the dim area go
 * through onClick, while the seek bar and the minus and plus buttons report their progress
 * directly. The fields isPwr and isOpen are shared by the click handler, setPowerOnOff and the
 * dim-layout setters. Expanding or collapsing runs a slide animation on the panel that holds a
 * lock while it runs. Call setUserActionListener before any power, dim, minus or plus interaction,
 * because those paths call the listener without checking for null.
 */
package com.lge.lightingble.view.component.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class BulbControlListGroupItem extends RelativeLayout implements View.OnClickListener{

	/**
	 * Root of the inflated row; a click on it is reported as onItemClick with the current
	 * position.
	 */
	private RelativeLayout		mBackgroundLayout							= null;

	/**
	 * Index of this row in its list, assigned through setPosition and passed back with every
	 * listener callback, so a recycled row must be given its new position before it is shown.
	 */
	public int					position;

	private RelativeLayout		mBulbControlContentHeaderDimLayout			= null;
	private View				mBulbControlContentHeaderDimSideLine		= null;
	private BulbControlListItemSeekBarLayout	mBulbControlContentHeaderSeekBarLayout		= null;
	private TextView			mBulbControlContentBulbHeaderRoomNameTv		= null;
	private TextView			mBulbControlContentBulbHeaderRoomLightCountTv	= null;
	private TextView			mBulbControlContentBulbHeaderDimValueTv		= null;
	private TextView			mBulbControlContentBulbHeaderDimPercentTv	= null;
	private ImageView			mBulbControlContentBulbHeaderPowerIv		= null;

	private SeekBar				mSeekBar									= null;
	private ImageView			mMinusBtn									= null;
	private ImageView			mPlusBtn									= null;
	
	/**
	 * Duration in milliseconds of the expand and collapse slide.
	 */
	private static final int	ANIMATION_TIME     							= 250;
	
	/**
	 * Mode codes that setPowerOnOff converts its boolean into before calling setPowerMode.
	 */
	private static final int	POWER_OFF										= 0;
	private static final int	POWER_ON										= 1;

	private UserActionListener	mUserActionListener 						= null;
	private LockStatusListener 	mLockStatusListener             			= null;
	private ListView 			mListView									= null;
	private boolean 			reachable       							= true;

	/**
	 * Current power state; the power icon toggles it and setPowerOnOff overwrites it.
	 */
	public boolean 				isPwr										= false;
	/**
	 * Whether the seek-bar panel counts as expanded; both dim-layout setters write it, and the
	 * power and dim-area clicks read it to choose between extend and collapse.
	 */
	public boolean 				isOpen              						= false;
	

	public BulbControlListGroupItem(Context context) {
		super(context);
		init(context);
	}

	public BulbControlListGroupItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BulbControlListGroupItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * The layout is inflated with attachToRoot true, so the returned view is this row and every
	 * findViewById below searches its children.
	 */
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		
		// getSelectedThemeView chooses one of the two layout resources, and both must contain
		// every id looked up below.
		View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_bulb_control_bulb_list_group , R.layout.layout_bulb_control_bulb_list_group_bk), this, true);

		mBackgroundLayout = (RelativeLayout)view.findViewById(R.id.bulb_control_content_bulb_list_root);
		mBackgroundLayout.setOnClickListener(this);

		mBulbControlContentHeaderDimLayout = (RelativeLayout)view.findViewById(R.id.bulb_control_content_header_dim_layout);
		mBulbControlContentHeaderDimLayout.setOnClickListener(this);
		
		mBulbControlContentHeaderDimSideLine = view.findViewById(R.id.bulb_control_content_header_line);
		
		mBulbControlContentBulbHeaderRoomNameTv = (TextView)view.findViewById(R.id.bulb_control_content_header_name_tv);

		mBulbControlContentBulbHeaderRoomLightCountTv = (TextView)view.findViewById(R.id.bulb_control_content_header_light_count_tv);
		
		mBulbControlContentBulbHeaderDimValueTv = (TextView)view.findViewById(R.id.bulb_control_content_header_percent_number_tv);
		
		mBulbControlContentBulbHeaderDimPercentTv = (TextView)view.findViewById(R.id.bulb_control_content_header_percent_icon_tv);

		mBulbControlContentBulbHeaderPowerIv = (ImageView)view.findViewById(R.id.bulb_control_content_header_power_iv);
		mBulbControlContentBulbHeaderPowerIv.setOnClickListener(this);

		mBulbControlContentHeaderSeekBarLayout = (BulbControlListItemSeekBarLayout)view.findViewById(R.id.bulb_control_content_header_seek_bar_layout);

		// The seek bar and its buttons are found inside the embedded panel and wired here, so this
		// row handles their events rather than the panel.
		mSeekBar = (SeekBar)mBulbControlContentHeaderSeekBarLayout.findViewById(R.id.frequency_slider);
		mMinusBtn = (ImageView)mBulbControlContentHeaderSeekBarLayout.findViewById(R.id.bulb_control_content_bulb_list_minus_tv);
		mPlusBtn = (ImageView)mBulbControlContentHeaderSeekBarLayout.findViewById(R.id.bulb_control_content_bulb_list_plus_tv);

		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		mMinusBtn.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Minus passes the row, its position and the progress as it is before any change;
				// the listener works out the new value.
				mUserActionListener.onChangingDimMinusValue(BulbControlListGroupItem.this, position, mSeekBar.getProgress());
				
			}
		});
		
		mPlusBtn.setOnClickListener(new ImageView.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Plus passes only the position and the unchanged progress, unlike minus, which
				// also passes the row.
				mUserActionListener.onChangingDimPlusValue(position, mSeekBar.getProgress());
				
			}
		});
	}
	
	public void setUserActionListener(UserActionListener userActionListener) {

		mUserActionListener =  userActionListener;
	}
	
	public void setLockStatusListener(LockStatusListener lockStatusListener) {
		mLockStatusListener = lockStatusListener;
	}
	
	@Override
	public void onClick(View view) {
		
		// Dispatches on the id of the clicked view; ids that match no case are ignored.
		switch (view.getId()) {
			case R.id.bulb_control_content_bulb_list_root:
				
				if (null != mUserActionListener) {
                    mUserActionListener.onItemClick(position);
                }
				
				break;
			case R.id.bulb_control_content_header_power_iv:
				// Toggles the state and applies it through setPowerOnOff, which also disables or
				// enables the dim controls. An open panel is collapsed, otherwise a redraw is
				// asked for, and only then is the new state reported.
				isPwr = !isPwr;
				setPowerOnOff(isPwr);
				if (isOpen) mUserActionListener.onCollapse(this, position);
				else		mUserActionListener.onRedraw();
				mUserActionListener.onGroupPowerOnOff(position, isPwr);
				break;

			case R.id.bulb_control_content_header_dim_layout:
				// The dim area works as a toggle: when closed it asks the listener to extend, and
				// when open it asks the listener to collapse.
				if (!isOpen) mUserActionListener.onExtend(this, position); else   mUserActionListener.onCollapse(this, position);
				break;
			default:
				break;
		}
		
	}
	
	public void setPosition(int position) {

		this.position = position;
	}

	public void setRoomName(String string) {
		
		if (null != mBulbControlContentBulbHeaderRoomNameTv) {
			mBulbControlContentBulbHeaderRoomNameTv.setText(string);
		}
	}
	
	public void setRoomLightCount(int count) {
		
		if (null != mBulbControlContentBulbHeaderRoomLightCountTv) {
			mBulbControlContentBulbHeaderRoomLightCountTv.setText(String.valueOf(count));
		}
	}
	
	/**
	 * A value of -1 means there is no dim level: the text shows the literal Dim and the percent
	 * sign is hidden, while 40 shows 40 followed by a visible percent sign. Only the value text is
	 * null-checked.
	 */
	public void setDimValue(int value) {
		if (null != mBulbControlContentBulbHeaderDimValueTv) {
			mBulbControlContentBulbHeaderDimValueTv.setText((value == -1)?"Dim":String.valueOf(value));
			
			if (value == -1) {
				mBulbControlContentBulbHeaderDimPercentTv.setVisibility(View.GONE);
			} else {
				mBulbControlContentBulbHeaderDimPercentTv.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/* visibleDimPowerBtn()
	 * controller power.
	 */
	public void visibleDimPowerBtn(boolean isPower, int val, boolean enable){
		// INVISIBLE keeps the icon's space in the layout, so the header does not shift when
		// control is disabled.
		mBulbControlContentBulbHeaderPowerIv.setVisibility((enable)?View.VISIBLE:View.INVISIBLE);
		// When enable is true but isPower is false, only the power icon is changed and the dim
		// views keep whatever visibility they had.
		if (!enable) {
			mBulbControlContentHeaderDimLayout.setVisibility(View.INVISIBLE);
			mBulbControlContentBulbHeaderDimValueTv.setVisibility(View.INVISIBLE);
			mBulbControlContentBulbHeaderDimPercentTv.setVisibility(View.INVISIBLE);
			mBulbControlContentHeaderDimSideLine.setVisibility(View.INVISIBLE);
		} else if (isPower) {
			mBulbControlContentHeaderDimLayout.setVisibility(View.VISIBLE);
			mBulbControlContentHeaderDimSideLine.setVisibility(View.VISIBLE);
			// As in setDimValue, -1 shows the value text without its percent sign.
			if (val == -1) {
				mBulbControlContentBulbHeaderDimValueTv.setVisibility(View.VISIBLE);
				mBulbControlContentBulbHeaderDimPercentTv.setVisibility(View.INVISIBLE);
			} else {
				mBulbControlContentBulbHeaderDimValueTv.setVisibility(View.VISIBLE);
				mBulbControlContentBulbHeaderDimPercentTv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The selected state of the icon mirrors power on; isPwr is then stored and the matching mode
	 * is applied to the dim controls.
	 */
	public void setPowerOnOff(boolean isOn) {
		if (null != mBulbControlContentBulbHeaderPowerIv) {
			mBulbControlContentBulbHeaderPowerIv.setSelected(isOn);
			}
		isPwr = isOn;
		setPowerMode(isOn?POWER_ON:POWER_OFF);
	}

	public void setSeekBarValue(int value) {
		if (null != mSeekBar) {
			mSeekBar.setProgress(value);
		}
	}
	
	/**
	 * Power on shows the dim area and enables the room name, the seek bar and both buttons. Power
	 * off hides the dim area but keeps its space, and it disables the seek bar and buttons while
	 * leaving the room name as it was.
	 */
	private void setPowerMode(int mode) {
		if (mode == POWER_ON) {	
			mBulbControlContentHeaderDimLayout.setVisibility(View.VISIBLE);
			mBulbControlContentBulbHeaderRoomNameTv.setEnabled(true);
			mSeekBar.setEnabled(true);
			mMinusBtn.setEnabled(true);
			mPlusBtn.setEnabled(true);
		} else if (mode == POWER_OFF) {
			mBulbControlContentHeaderDimLayout.setVisibility(View.INVISIBLE);
			mSeekBar.setEnabled(false);
			mPlusBtn.setEnabled(false);
			mMinusBtn.setEnabled(false);
		}
	}
	
	public void setReachable(boolean reachable) {
		this.reachable = reachable;
	}
	
	public void setListView(ListView listView) {
		mListView = listView;
	}
	
	public ImageView getPowerBtn() {
		return mBulbControlContentBulbHeaderPowerIv;
	}
	

	/**
	 * Shows or hides the panel at once, without animation, and records the new state in isOpen.
	 */
	public synchronized void setDimLayoutVisible(boolean visible) {
		isOpen = visible;
		mBulbControlContentHeaderSeekBarLayout.setVisible(visible);
	}
	
	public synchronized void setDimLayoutVisibleWithAnimation(boolean visible) {
		// isOpen is set before the animation starts, so a click during the slide already sees the
		// new state.
		isOpen = visible;
		startSlideAnimation(visible);
	}
	private void startSlideAnimation(boolean isOpen) {
		RelativeExpandCollapseAnimation.AnimationType animationType = null;
		int scrollHeight = 0;
		if (isOpen) {
			animationType = RelativeExpandCollapseAnimation.AnimationType.EXPAND;
		} else {
			animationType = RelativeExpandCollapseAnimation.AnimationType.COLLAPSE;
		}

		// The full measured height of the panel serves both as the slide distance and as extra
		// scroll when expanding.
		int heightToScroll = mBulbControlContentHeaderSeekBarLayout.getComputeHeight();
		// Scroll the list so the expanded item stays visible, but never past the list top
		if (isOpen && mListView != null && getBottom() >= mListView.getBottom()) {
			// Example: with the row bottom at 900, the list bottom at 800 and a panel height of
			// 150, the scroll is 250. If the row top is only 180 below the list top, the next step
			// caps the scroll at 180.
			scrollHeight = getBottom() - mListView.getBottom() + heightToScroll;
			int topToBottom = getTop() - mListView.getTop();
			scrollHeight = (scrollHeight <= topToBottom) ? scrollHeight : topToBottom;
		}

		// The animation receives the panel, its height, the direction and the scroll amount to
		// apply while it slides.
		RelativeExpandCollapseAnimation animation = new RelativeExpandCollapseAnimation(mBulbControlContentHeaderSeekBarLayout, heightToScroll, animationType, scrollHeight);
		animation.setDuration(ANIMATION_TIME);

		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Reports a lock while the slide runs; the end handler releases it and asks for a
				// redraw, calling the user listener without a null check.
				if (null != mLockStatusListener) {
					mLockStatusListener.onLock(true);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (null != mLockStatusListener) {
					mLockStatusListener.onLock(false);
				}
				mUserActionListener.onRedraw();
			}
		});
		
		mBulbControlContentHeaderSeekBarLayout.startAnimation(animation);
	}

	/**
	 * User drags update the header text at once and stream onChangingDimValue. Programmatic
	 * setProgress calls, where fromUser is false, report nothing, and releasing the thumb sends
	 * the final value with the row.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			if (null != mUserActionListener) {
				mUserActionListener.onChangedCompleteDimValue(BulbControlListGroupItem.this, position, seekBar.getProgress());
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			if (fromUser) {
				
				setDimValue(progress);

				if (null != mUserActionListener) {
					mUserActionListener.onChangingDimValue(position, progress);
				}
			}
		}
	};

	/**
	 * Receives true when a slide starts and false when it ends.
	 */
	public interface LockStatusListener {
		public void onLock(boolean isLock);
	}
    /**
     * Callbacks through which the row hands every gesture to its owner; every method except
     * onItemClick and onRedraw carries the row's position, and some also pass the row itself.
     */
    public interface UserActionListener {

        public void onGroupReachablePopup();

        public void onGroupPowerOnOff(int position, boolean setPowerOn);

        public void onItemClick(int position);

        public void onChangingDimPlusValue(int position, int progress);
        
        public void onChangingDimMinusValue(BulbControlListGroupItem bulbControlListGroupItem, int position, int progress);

        public void onChangedCompleteDimValue(BulbControlListGroupItem bulbControlListGroupItem, int position, int progress);

        public void onChangingDimValue(int position, int progress);

        public void onExtend(BulbControlListGroupItem bulbControlListGroupItem, int position);

        public void onCollapse(BulbControlListGroupItem bulbControlListGroupItem, int position);

        public void onRedraw();

    }
}
