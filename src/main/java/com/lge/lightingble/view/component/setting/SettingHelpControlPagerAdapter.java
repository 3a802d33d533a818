/*
 * Supplies the three pages of the control help guide to a ViewPager, each inflated from whichever
 * of a plain and a _bk layout AppApplication.getSelectedThemeView returns. instantiateItem adds
 * the page view to the container and returns that view as the page key, which isViewFromObject
 * matches by identity and destroyItem removes.
 */
package com.lge.lightingble.view.component.setting;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class SettingHelpControlPagerAdapter extends PagerAdapter {

    /**
     * Page count; instantiateItem has a layout only for positions 0 to 2, so raising this needs a
     * matching case.
     */
    private final int   CONTROL_GUIDE_COUNT = 3;
    private Context     mContext            = null;

    public SettingHelpControlPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return CONTROL_GUIDE_COUNT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned from instantiateItem is the page view itself, so a reference comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layout = null;

        // Inflating with a null parent drops the root's layout_ attributes, and the container
        // supplies default layout params on addView.
        switch (position) {
            case 0:
                layout = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_help_guide_control_first,
                                                               R.layout.layout_help_guide_control_first_bk), null);
                break;
            case 1:
                layout = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_help_guide_control_second,
                                                               R.layout.layout_help_guide_control_second_bk), null);
                break;
            case 2:
                layout = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_help_guide_control_third,
                                                               R.layout.layout_help_guide_control_third_bk), null);
                break;
            default:
                break;
        }

        container.addView(layout);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem once the pager drops a page outside the range it
        // keeps.
        container.removeView((View) object);
    }
}
