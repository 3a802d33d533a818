/*
 * Builds one bulb row of an expandable list and links the user's taps and drags to a
 * UserActionListener. It inflates a layout picked by the app theme and shows the bulb's icon
 * colour, name, dim value and power state. Every event it reports carries the row's groupPosition
 * and childPosition. Two flags hold the row's state: isPwr, for power, and isOpen, for whether the
 * seek-bar area is expanded. The caller sets the positions, the listeners and the ListView, and
 * then pushes state in through the setters. Expanding or collapsing animates the seek-bar layout,
 * reports a lock while the animation runs and asks for a redraw when it ends.
 */
package com.lge.lightingble.view.component.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.view.component.control.RelativeExpandCollapseAnimation.AnimationType;

public class BulbControlListChildItem extends RelativeLayout implements View.OnClickListener {

	private static final String TAG = BulbControlListChildItem.class.getName();
	
	/**
	 * Each callback takes the positions as they stand when the event fires, so they are only right
	 * if the setters were called for the current bind.
	 */
	public interface UserActionListener {
		public void onItemClick(int groupPosition, int childPosition) ;
		public void onExtend(BulbControlListChildItem item, int groupPosition, int childPosition) ;
		public void onCollapse(BulbControlListChildItem item, int groupPosition, int childPosition) ;
		public void onChangingDimValue(int groupPosition, int childPosition , int dimValue);
		public void onChangingDimPlusValue(BulbControlListChildItem item, int groupPosition, int childPosition, int value);
		public void onChangingDimMinusValue(BulbControlListChildItem item, int groupPosition, int childPosition, int value);
		public void onChangedCompleteDimValue(BulbControlListChildItem item, int groupPosition, int childPosition, int dimValue);
		public void onLightPowerOnOff(BulbControlListChildItem item, int groupPosition, int childPosition, boolean isLightOn);
		public void onRedraw();
	}
	
	/**
	 * onLock(true) is sent when the expand/collapse animation starts, and onLock(false) when it
	 * ends.
	 */
	public interface LockStatusListener {
		public void onLock(boolean isLock);
	}
	
	/**
	 * These int codes are read only by setPowerMode; setPowerOnOff maps its boolean onto them.
	 */
	private static final int POWER_OFF			= 0;
	private static final int POWER_ON			= 1;
	
	/**
	 * The duration is in milliseconds and is passed to Animation.setDuration for both expanding
	 * and collapsing.
	 */
	private static final int ANIMATION_TIME = 250;
	
	public int childPosition;
	public int groupPosition;
	Bulb mBulb;
	
	private RelativeLayout mBackgroundLayout = null;
	private RelativeLayout mBulbControlContentDimLayout = null;
	private ImageView mBulbControlContentBulbLightImageIv = null;
	private TextView mBulbControlContentBulbLightNameTv = null;
	private TextView mBulbControlContentBulbListDimValueTv;
	private ImageView mBulbControlContentBulbLightPowerIv = null;
	private BulbControlListItemSeekBarLayout mBulbControlContentSeekBarLayout = null;
	private SeekBar mSeekBar = null;
	private UserActionListener mUserActionListener = null;
	private LockStatusListener mLockStatusListener = null;
	private ListView mListView = null;
	/**
	 * The local power flag is flipped by the power button and set by setPowerMode, so it follows
	 * the last tap or the last state pushed in from outside.
	 */
	public boolean isPwr = false;
	
	public  BulbControlListChildItem(Context context) {
		super(context);
		init(context);
	}
	
	public  BulbControlListChildItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public  BulbControlListChildItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init(context);
	}
	
	/**
	 * Every view found here is used without a null check, so both theme layouts must contain all
	 * of these ids.
	 */
	private void init(Context context) {
		
		LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		
		View view = layoutInflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_bulb_control_bulb_list_child, 
											R.layout.layout_bulb_control_bulb_list_child_bk), this, true);
		
		mBackgroundLayout = (RelativeLayout) view.findViewById(R.id.bulb_control_content_bulb_list_root);
		// A tap on the row root becomes onItemClick.
		mBackgroundLayout.setOnClickListener(this);
		
		
		mBulbControlContentDimLayout = (RelativeLayout) view.findViewById(R.id.bulb_control_content_dim_layout);
		// A tap on the dim area asks for expand or collapse, depending on isOpen.
		mBulbControlContentDimLayout.setOnClickListener(this);
		
		
		mBulbControlContentBulbLightImageIv = (ImageView) view.findViewById(R.id.bulb_control_content_bulb_list_icon_01_iv);

		mBulbControlContentBulbLightNameTv = (TextView) view.findViewById(R.id.bulb_control_content_bulb_list_name_01_tv);

		mBulbControlContentBulbListDimValueTv = (TextView) view.findViewById(R.id.bulb_control_content_bulb_list_dim_value_tv);

		mBulbControlContentBulbLightPowerIv = (ImageView) view.findViewById(R.id.bulb_control_content_bulb_list_power_iv);
		mBulbControlContentBulbLightPowerIv.setOnClickListener(this);

		mBulbControlContentSeekBarLayout = (BulbControlListItemSeekBarLayout) view.findViewById(R.id.bulb_control_content_bulb_list_content_seek_bar_layout);
		mSeekBar = (SeekBar) mBulbControlContentSeekBarLayout.findViewById(R.id.frequency_slider);
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		// The null initialisers of these fields lower in the class run right after super() and
		// before init, so the values assigned here are kept.
		mMinusBtn = (ImageView) mBulbControlContentSeekBarLayout.findViewById(R.id.bulb_control_content_bulb_list_minus_tv); 
		mPlusBtn = (ImageView) mBulbControlContentSeekBarLayout.findViewById(R.id.bulb_control_content_bulb_list_plus_tv); 
		
		mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
		
		// The minus and plus buttons send the current progress, not a new value; the listener
		// works out the step and applies it.
		mMinusBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mUserActionListener.onChangingDimMinusValue(BulbControlListChildItem.this, groupPosition, childPosition, mSeekBar.getProgress());			
			}
		});
		
		mPlusBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mUserActionListener.onChangingDimPlusValue(BulbControlListChildItem.this, groupPosition, childPosition, mSeekBar.getProgress());
			}
		});
		
		
		
		
	}
	
	public void setUserActionListener(UserActionListener userActionListener) {
		mUserActionListener = userActionListener;
	}

	public void setLockStatusListener(LockStatusListener lockStatusListener) {
		mLockStatusListener = lockStatusListener;
	}
	
	public void setBackgroundImage(int rscId) {
		mBackgroundLayout.setBackgroundResource(rscId);
	}
	
	/**
	 * New layout params replace the old ones on every call: side margins always, and a bottom
	 * margin only for the last row, with the top margin at 0.
	 */
	public void setBottomMargin(boolean isLast) {
		if(isLast) {
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.bulb_control_bulb_list_margin_left), 0, getResources().getDimensionPixelOffset(R.dimen.bulb_control_bulb_list_margin_right), getResources().getDimensionPixelOffset(R.dimen.bulb_control_bulb_list_margin_bottom));
			mBackgroundLayout.setLayoutParams(layoutParams);
		} else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.bulb_control_bulb_list_margin_left), 0, getResources().getDimensionPixelOffset(R.dimen.bulb_control_bulb_list_margin_right), 0);
			mBackgroundLayout.setLayoutParams(layoutParams);
		}
	}
	
	@Override
	public void onClick(View view) {
		
		switch(view.getId()) {
		case R.id.bulb_control_content_bulb_list_root:
			if(mUserActionListener != null) {
				mUserActionListener.onItemClick(groupPosition, childPosition);
			}
			
			break;
			
		case R.id.bulb_control_content_dim_layout:
			if(mUserActionListener != null) {
				// This method never changes isOpen; it changes only through setDimLayoutVisible or
				// setDimLayoutVisibleWithAnimation.
				if (!isOpen) {
					mUserActionListener.onExtend(this,groupPosition, childPosition);
				} else{
					mUserActionListener.onCollapse(this,groupPosition, childPosition);
				}
			}
			
			break;
		case R.id.bulb_control_content_bulb_list_power_iv:
			if(mUserActionListener != null) {
				// An open row asks to collapse before the power toggle; a closed row asks only for
				// a redraw.
				if (isOpen)
					mUserActionListener.onCollapse(this, groupPosition, childPosition);
				else 
					mUserActionListener.onRedraw();
				// The flag flips before it is reported, so a row with isPwr false sends true.
				isPwr = !isPwr;
				mUserActionListener.onLightPowerOnOff(this, groupPosition, childPosition,isPwr);
			}
			break;
		}
		
	}
	
	/**
	 * Set group position
	 * @param groupPosition Group position
	 */
	public void setGroupPosition(int groupPosition) {
		this.groupPosition = groupPosition;
	}
	
	/**
	 * Set child position
	 * @param childPosition Child position
	 */
	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}
	
	/**
	 * Set light type
	 * @param res Image resource of the light type
	 */
	public void setLightType(int res) {
		
		mBulbControlContentBulbLightImageIv.setImageResource(res);
		
	}
	
	/**
	 * The icon background must be a GradientDrawable. A null colour or opaque black (0xff000000)
	 * is replaced by one fixed default colour. A bad colour string or another drawable type
	 * throws, the exception is swallowed here, and the colour stays as it was.
	 */
	public void setLightColor(String color) {
		try {
			
			GradientDrawable gradientDrawable = (GradientDrawable) mBulbControlContentBulbLightImageIv.getBackground();
			if (color != null) {
				if (Color.parseColor(color) == 0xff000000) {
					gradientDrawable.setColor(Color.parseColor("#ffc0cfd6"));
				} else {
					gradientDrawable.setColor(Color.parseColor(color));
				}
			} else {
				gradientDrawable.setColor(Color.parseColor("#ffc0cfd6"));
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Set name
	 * @param lightName Bulb name
	 */
	public void setLightName(String lightName) {
		if(mBulbControlContentBulbLightNameTv != null) {
			mBulbControlContentBulbLightNameTv.setText(lightName);
		}
	}
	
	/**
	 * Set Dim value	
	 * @param dimValue The value of dim
	 */
	public void setDimValue(int dimValue) {
		
		if(mBulbControlContentBulbListDimValueTv != null) {
			mBulbControlContentBulbListDimValueTv.setText(String.valueOf(dimValue));
		}
	}
	
	/**
	 * Set light on off 
	 * @param isPowerOn Light on or off
	 */
	public void setPowerOnOff(boolean isPowerOn) {
		
		// The power button's selected state shows on/off; setPowerMode then sets the dim area and
		// the enabled states.
		if(mBulbControlContentBulbLightPowerIv != null) {
			mBulbControlContentBulbLightPowerIv.setSelected(isPowerOn);
		}
		
		setPowerMode(isPowerOn ? POWER_ON : POWER_OFF);
	}
	
	/**
	 * Set light reachable 
	 * @param isReachable Whether the light is reachable
	 */
	public void setReachable(boolean isReachable) {
		
		// An unreachable row greys out and hides its dim area. A reachable row only re-enables the
		// dim layout, and setPowerOnOff(true) makes it visible again. Call this after
		// setPowerOnOff so that the unreachable look is the one that stays.
		if (!isReachable) {
			mBulbControlContentBulbLightPowerIv.setSelected(isReachable);
			mBulbControlContentDimLayout.setVisibility(View.GONE);
			mBulbControlContentBulbLightNameTv.setEnabled(false);
			mBulbControlContentBulbLightImageIv.setEnabled(false);
			mBulbControlContentBulbLightImageIv.setSelected(false);
			mSeekBar.setEnabled(false);
		}
		mBulbControlContentDimLayout.setEnabled(isReachable);
	}
	
	/**
	 * Set seek bar value
	 * @param value Value of the seek bar
	 */
	public void setSeekBarValue(int value) {
		
		if(mSeekBar != null) {
			mSeekBar.setProgress(value);
		}
	}
	
	
	/**
	 * Codes other than POWER_ON and POWER_OFF are ignored. In both branches the icon stays
	 * selected; only its enabled state differs.
	 */
	private void setPowerMode(int isPowerOn) {
		
		if (isPowerOn == POWER_ON) {
			mBulbControlContentDimLayout.setVisibility(View.VISIBLE);
			mBulbControlContentBulbLightNameTv.setEnabled(true);
			mBulbControlContentBulbLightImageIv.setEnabled(true);
			mBulbControlContentBulbLightImageIv.setSelected(true);
			mSeekBar.setEnabled(true);
			isPwr = true;
		} else if (isPowerOn == POWER_OFF) {
			mBulbControlContentDimLayout.setVisibility(View.GONE);
			mBulbControlContentBulbLightNameTv.setEnabled(false);
			mBulbControlContentBulbLightImageIv.setEnabled(false);
			mBulbControlContentBulbLightImageIv.setSelected(true);
			mSeekBar.setEnabled(false);
			// This checks the dim layout's selected state, not isOpen, to decide whether a
			// collapse is needed before power-off.
			boolean isExpandedView = mBulbControlContentDimLayout.isSelected();
			if (isExpandedView) {
				
				mUserActionListener.onCollapse(this, groupPosition, childPosition);
			}
			isPwr = false;
		}
	}
	
	
	/**
	 * onProgressChanged acts only on user drags, so setSeekBarValue moves the bar without updating
	 * the text or notifying anyone. The final value is sent once, in onStopTrackingTouch.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if(mUserActionListener != null) {
				mUserActionListener.onChangedCompleteDimValue(BulbControlListChildItem.this, groupPosition, childPosition, seekBar.getProgress());
			}
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			
			if(fromUser) {
				
				setDimValue(progress);
				
				if(mUserActionListener != null) {
					mUserActionListener.onChangingDimValue(groupPosition, childPosition, progress);
				}
			}
		}
	};
	
    /**
     * This holds the requested expanded state, set by the two setDimLayoutVisible methods and read
     * by onClick to pick expand or collapse.
     */
    public boolean isOpen = false;
    private ImageView mMinusBtn = null;
	private ImageView mPlusBtn = null;

	/**
	 * Set ListView information
	 * @param listView List view holding this item
	 */
	public void setListView(ListView listView) {
		// The ListView is only used to work out a scroll offset on expand; with none set, no
		// scroll is applied.
		mListView = listView;
	}
	
	/**
	 * Set dim layout visible
	 * @param isVisible Visible / Gone 
	 */
	public void setDimLayoutVisible(boolean isVisible) {
		// This shows or hides the seek-bar layout at once, with no animation.
		isOpen = isVisible;
		mBulbControlContentSeekBarLayout.setVisible(isVisible);
	}
	
	/**
	 * Set dim layout visible with animation
	 * @param isVisible Visible / Gone
	 */
	public void setDimLayoutVisibleWithAnimation(boolean isVisible) {
		isOpen = isVisible;
		startSlideAnimation(isVisible);
	}
	
	/**
	 * On expand, if the row's bottom plus the extra height H reaches the list bottom, the offset
	 * is bottom + 2H - listBottom, capped at the row's distance from the list top. Example: a row
	 * from 800 to 900, a list from 0 to 1000 and H 150 give 900 + 150 - 1000 + 150 = 200, which is
	 * under the cap of 800. Collapse always uses offset 0.
	 */
	private void startSlideAnimation(boolean isVisible) {
		
		AnimationType animationType = isVisible ? AnimationType.EXPAND : AnimationType.COLLAPSE;
		int listViewScrollOffset = 0;
		int moreHeight = mBulbControlContentSeekBarLayout.getComputeHeight();
		
		if(isVisible && mListView != null) {
			if(getBottom()+moreHeight >= mListView.getBottom()) {
				listViewScrollOffset = getBottom()+moreHeight-mListView.getBottom()+moreHeight;
				int offset = getTop()-mListView.getTop();
				listViewScrollOffset = listViewScrollOffset > offset ? offset : listViewScrollOffset;
			}
		}
		
		final RelativeExpandCollapseAnimation animation = new RelativeExpandCollapseAnimation(mBulbControlContentSeekBarLayout, moreHeight, animationType, listViewScrollOffset);
		animation.setDuration(ANIMATION_TIME);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// Animation started, report locked state
				if(mLockStatusListener != null) {
					mLockStatusListener.onLock(true);
				}
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Animation ended, report unlocked state
				if(mLockStatusListener != null) {
					mLockStatusListener.onLock(false);
				}
				
				
				// The redraw comes after the unlock, so the list rebinds with the new isOpen state
				// once input is allowed again.
				mUserActionListener.onRedraw();
			}
		});
		
		mBulbControlContentSeekBarLayout.startAnimation(animation);
	}
	
	/**
	 * This exposes the same seek-bar handler, so outside code can route events through the row's
	 * own logic.
	 */
	public SeekBar.OnSeekBarChangeListener getChildListener() {
		
		return mSeekBarChangeListener;
	}
	
	public ImageView getPowerBtn() {
		
		return mBulbControlContentBulbLightPowerIv;
	}
}
