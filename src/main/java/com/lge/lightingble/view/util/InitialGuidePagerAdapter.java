/*
 * Supplies guide pages to a ViewPager by inflating one of five fixed layouts per position and
 * adding it to the container. The inflated View itself is returned as the page key, so
 * isViewFromObject is an identity test and destroyItem removes that same view.
 */
package com.lge.lightingble.view.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lightingble.R;

public class InitialGuidePagerAdapter extends PagerAdapter{

	private Context mContext = null;
	private int mCount = 0;

	public InitialGuidePagerAdapter(Context context, int pageSize) {
		mContext = context;
		mCount = pageSize;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View select = null;

		// Only positions 0 to 4 have a layout, so the page size given to the constructor must not
		// exceed 5.
		switch (position) {
		case 0:
			select = LayoutInflater.from(mContext).inflate(R.layout.dialog_initial_guide_first, null);
			break;
		case 1:
			select = LayoutInflater.from(mContext).inflate(R.layout.dialog_initial_guide_second, null);
			break;
		case 2:
			select = LayoutInflater.from(mContext).inflate(R.layout.dialog_initial_guide_third, null);
			break;
		case 3:
			select = LayoutInflater.from(mContext).inflate(R.layout.dialog_initial_guide_fourth, null);
			break;
		case 4:
			select = LayoutInflater.from(mContext).inflate(R.layout.dialog_initial_guide_fifth, null);
			break;
		}

		// The page is inflated without a parent, so it must be added to the pager here.
		container.addView(select);

		return select;
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
