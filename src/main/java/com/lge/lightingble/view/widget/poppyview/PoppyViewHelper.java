package com.lge.lightingble.view.widget.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Puts a bar over the bottom of a list that slides away while the list scrolls down and comes
 * back when it scrolls up.
 */
public class PoppyViewHelper {

    private static final int SCROLL_TO_TOP = -1;
    private static final int SCROLL_TO_BOTTOM = 1;
    private static final int ANIMATION_DURATION = 300;

    private final Activity mActivity;
    private final LayoutInflater mLayoutInflater;
    private View mPoppyView;
    /**
     * 0 matches neither direction, so the first scroll in either direction always animates the
     * bar.
     */
    private int mScrollDirection = 0;

    public PoppyViewHelper(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Inflates the bar, lays it over the bottom of the list found by id in the activity, and
     * hides or shows it as the list scrolls; the given listener still receives every scroll
     * event.
     */
    public View createPoppyViewOnListView(int listViewId, int poppyViewResId, final AbsListView.OnScrollListener onScrollListener) {
        final AbsListView listView = (AbsListView) mActivity.findViewById(listViewId);
        // Inflated with no parent; its layout params come from the frame it is added to below.
        mPoppyView = mLayoutInflater.inflate(poppyViewResId, null);

        // The list is moved into a frame in its own place, and the bar is added over it.
        ViewGroup parent = (ViewGroup) listView.getParent();
        // The index and the list's own layout params are read before removal, so the frame takes
        // the list's exact slot and size in the parent.
        int index = parent.indexOfChild(listView);
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        parent.removeView(listView);
        FrameLayout frame = new FrameLayout(mActivity);
        frame.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after the list so it is drawn on top of it, pinned to the frame's bottom edge.
        frame.addView(mPoppyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        parent.addView(frame, index, params);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstVisibleItem = 0;
            private int mLastTop = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                // Moving down means a later first item, or the same first item shifted up. The
                // same item at the same top counts as neither direction.
                if (firstVisibleItem > mLastFirstVisibleItem || (firstVisibleItem == mLastFirstVisibleItem && top < mLastTop)) {
                    onScrollPositionChanged(SCROLL_TO_BOTTOM);
                } else if (firstVisibleItem < mLastFirstVisibleItem || top > mLastTop) {
                    onScrollPositionChanged(SCROLL_TO_TOP);
                }
                // Saved on every event, so each event is compared with the one just before it.
                mLastFirstVisibleItem = firstVisibleItem;
                mLastTop = top;
            }
        });
        return mPoppyView;
    }

    public View getPoppyView() {
        return mPoppyView;
    }

    private void onScrollPositionChanged(int newScrollDirection) {
        if (newScrollDirection == mScrollDirection) {
            return;
        }
        // Hiding pushes the bar down by its own height, past the frame's bottom edge; 0 puts it
        // back in place.
        int translationY = newScrollDirection == SCROLL_TO_BOTTOM ? mPoppyView.getHeight() : 0;
        // A new translationY animation takes over from a running one, so a quick reversal turns
        // the bar around partway.
        mPoppyView.animate().setDuration(ANIMATION_DURATION).translationY(translationY);
        mScrollDirection = newScrollDirection;
    }
}
