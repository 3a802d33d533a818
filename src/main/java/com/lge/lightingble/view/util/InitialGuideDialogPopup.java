/*
 * A fullscreen guide dialog that cannot be cancelled. It pages through five screens supplied by
 * InitialGuidePagerAdapter and shows five indicator check boxes that follow the current page.
 * Tapping close passes the state of the "not show" check box to the OnCloseInitialGuide callback
 * and then dismisses, so the callback must be set before the user can close.
 */
package com.lge.lightingble.view.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.lge.lightingble.R;

public class InitialGuideDialogPopup extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private String TAG = InitialGuideDialogPopup.class.getSimpleName();

	/**
	 * Sizes mIndicator and bounds the loop in onPageSelected, while the adapter below is built
	 * with a literal 5, so the two must change together.
	 */
	private final int REGISTRATION_GUIDE_COUNT = 5;

	private Context mContext = null;
	private ViewPager mInitialGuide = null;
	private Button mCloseBtn = null;
	private CheckBox mNotShowCheck = null;
	private CheckBox mIndicator[] = new CheckBox[REGISTRATION_GUIDE_COUNT];
	private OnCloseInitialGuide mOnCloseInitialGuide = null;

	public InitialGuideDialogPopup(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mContext = context;

		setContentView(R.layout.dialog_initial_guide);

		mInitialGuide = (ViewPager) findViewById(R.id.initial_guide_pager);
		mCloseBtn = (Button) findViewById(R.id.initial_guide_close_btn);
		mNotShowCheck = (CheckBox) findViewById(R.id.initial_guide_not_show_check_box);
		mIndicator[0] = (CheckBox) findViewById(R.id.initial_guide_indicator_first);
		mIndicator[1] = (CheckBox) findViewById(R.id.initial_guide_indicator_second);
		mIndicator[2] = (CheckBox) findViewById(R.id.initial_guide_indicator_third);
		mIndicator[3] = (CheckBox) findViewById(R.id.initial_guide_indicator_fourth);
		mIndicator[4] = (CheckBox) findViewById(R.id.initial_guide_indicator_fifth);

		InitialGuidePagerAdapter initialGuidePagerAdapter = new InitialGuidePagerAdapter(mContext, 5);
		mInitialGuide.setAdapter(initialGuidePagerAdapter);

		mCloseBtn.setOnClickListener(this);
		mInitialGuide.setOnPageChangeListener(this);

		// The back key cannot dismiss the dialog, which leaves the close button as the way out.
		setCancelable(false);
	}

	public interface OnCloseInitialGuide {
		public void onCloseInitialGuide(boolean checked);
	}

	public void setOnCloseInitialGuide (OnCloseInitialGuide onCloseInitialGuide) {
		mOnCloseInitialGuide = onCloseInitialGuide;
	}

	@Override
	public void onClick(View v) {
		if (v == mCloseBtn) {
			// The callback runs before dismiss, with true when the user ticked the check box.
			mOnCloseInitialGuide.onCloseInitialGuide(mNotShowCheck.isChecked());
			dismiss();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Exactly one indicator ends up checked: for position 2, indicators 0, 1, 3 and 4 are
		// cleared and 2 is set.
		for(int ind=0; ind<REGISTRATION_GUIDE_COUNT; ind++ ){	
			if (position == ind) {
				mIndicator[ind].setChecked(true);
			} else {
				mIndicator[ind].setChecked(false);				
			}
		}
	}
}
