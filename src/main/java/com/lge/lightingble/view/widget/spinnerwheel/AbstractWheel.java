/*
 * Shows three rows around the current item and rebuilds them from the adapter each time the item
 * or the data changes. The wheel takes every touch. A drag past the touch slop becomes a scroll
 * that moves the current item one step per full row of travel. A release without a drag maps the
 * touch position to a row and reports that row's item as a click. Item changes go to the changing
 * listeners, drags and animated moves to the scrolling listeners, and taps to the clicking
 * listeners. Subclasses supply the axis through the touch coordinate and the row size.
 */
package com.lge.lightingble.view.widget.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker wheel: shows the current item between its neighbours. Dragging moves the current item
 * one step for each row dragged, and tapping a row reports that item to the click listeners.
 */
public abstract class AbstractWheel extends LinearLayout {

    /**
     * Rows shown: the current item in the middle and one neighbour on each side.
     */
    private static final int VISIBLE_ITEMS = 3;

    private WheelViewAdapter mViewAdapter;
    /**
     * Index of the item in the middle row; setViewAdapter resets it to 0, and the data observer
     * pulls it back inside the items when the count shrinks.
     */
    private int mCurrentItem = 0;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<OnWheelClickedListener>();

    /**
     * Distance the finger must travel from the press before the gesture becomes a drag; a release
     * below it counts as a tap.
     */
    private final int mTouchSlop;
    private float mTouchStart;
    /**
     * Position where the last step was taken; it moves only by whole rows, so travel of less than
     * a row carries over to the next move event.
     */
    private float mLastPosition;
    /**
     * True from the moment the slop is passed until release or cancel; it decides whether a
     * release is a scroll end or a tap.
     */
    private boolean mScrolling = false;

    /**
     * Registered on the adapter by setViewAdapter. When the adapter has no items, the current
     * index is left unchanged and every row is built empty.
     */
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Fewer items than before: the current item moves to the last one.
            if (mViewAdapter.getItemsCount() > 0 && mCurrentItem >= mViewAdapter.getItemsCount()) {
                changeCurrentItem(mViewAdapter.getItemsCount() - 1);
            }
            invalidateItemsLayout(true);
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public AbstractWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Position of the touch along the wheel's axis.
     */
    protected abstract float getMotionPosition(MotionEvent event);

    /**
     * Size of a row along the wheel's axis.
     */
    protected abstract int getItemSize(View item);

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is released first, so its later changes no longer rebuild this wheel.
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        // The index goes back to the first item without telling the changing listeners.
        mCurrentItem = 0;
        invalidateItemsLayout(true);
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item, kept within the items. Animated moves count as a scroll, so the scroll
     * listeners hear of them as of a drag.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, index 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
        if (index == mCurrentItem) {
            return;
        }
        // Start and end are sent around the change with no motion in between, so the scrolling
        // listeners treat the move like a drag.
        if (animated) {
            notifyScrollingListenersAboutStart();
        }
        changeCurrentItem(index);
        if (animated) {
            notifyScrollingListenersAboutEnd();
        }
    }

    /**
     * Rebuilds the rows from the adapter; rows are not cached, so clearCaches changes nothing.
     */
    public void invalidateItemsLayout(boolean clearCaches) {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        // With three rows, i runs from -1 to 1, so the rows hold current-1, current and current+1.
        // At item 0 the top row is an empty row, and only the middle row is built as the center.
        for (int i = -(VISIBLE_ITEMS / 2); i <= VISIBLE_ITEMS / 2; i++) {
            int index = mCurrentItem + i;
            if (index >= 0 && index < count) {
                addView(mViewAdapter.getItem(index, i == 0, this));
            } else {
                addView(mViewAdapter.getEmptyItem(this));
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The rows never take touches for themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the press means no further events of the gesture arrive, so a
        // disabled or empty wheel ignores the whole gesture.
        if (!isEnabled() || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return false;
        }
        float position = getMotionPosition(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStart = position;
                mLastPosition = position;
                mScrolling = false;
                // Stops a scrolling parent, such as a list, from taking the gesture over once the
                // finger moves.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // The slop is measured from the press, not from the last step.
                if (!mScrolling && Math.abs(position - mTouchStart) > mTouchSlop) {
                    mScrolling = true;
                    notifyScrollingListenersAboutStart();
                }
                if (mScrolling) {
                    int itemSize = getRowSize();
                    // Dragging towards the start shows the following items.
                    int steps = (int) ((mLastPosition - position) / itemSize);
                    if (steps != 0) {
                        // With rows of 50 pixels, a last position of 300 and the finger at 180,
                        // steps is (300-180)/50 = 2 by truncation. The last position becomes 200,
                        // and the remaining 20 pixels count toward the next step.
                        mLastPosition -= steps * itemSize;
                        // Steps past either end are clamped, so dragging beyond the last item
                        // keeps it current and tells no listener.
                        int index = Math.max(0, Math.min(mCurrentItem + steps, mViewAdapter.getItemsCount() - 1));
                        if (index != mCurrentItem) {
                            changeCurrentItem(index);
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (mScrolling) {
                    mScrolling = false;
                    notifyScrollingListenersAboutEnd();
                } else {
                    int row = getRowAt(position);
                    // With three rows, row 0 gives current-1, row 1 the current item and row 2
                    // current+1. An empty row beyond either end gives an index out of range and is
                    // not reported.
                    int index = mCurrentItem + row - VISIBLE_ITEMS / 2;
                    if (row >= 0 && index >= 0 && index < mViewAdapter.getItemsCount()) {
                        notifyClickListenersAboutClick(index);
                    }
                }
                break;

            // A cancelled gesture ends a scroll but never counts as a tap.
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mScrolling = false;
                    notifyScrollingListenersAboutEnd();
                }
                break;

            default:
                break;
        }
        // Every event of an accepted gesture is consumed, so its later events keep arriving here.
        return true;
    }

    /**
     * The rows are rebuilt before the listeners run. The live list is walked, so a listener must
     * not add a changing listener from inside onChanged.
     */
    private void changeCurrentItem(int index) {
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidateItemsLayout(false);
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Uses the height of the middle row, or a third of the wheel's size while the rows are not yet
     * measured. It is kept at least 1, so the step division in onTouchEvent never divides by zero.
     */
    private int getRowSize() {
        View center = getChildAt(VISIBLE_ITEMS / 2);
        int size = center != null ? getItemSize(center) : 0;
        if (size <= 0) {
            size = getItemSize(this) / VISIBLE_ITEMS;
        }
        return Math.max(size, 1);
    }

    /**
     * Index of the row under the position, or -1.
     */
    private int getRowAt(float position) {
        // Child tops and lefts are relative to the wheel, like the event coordinates. A touch in
        // the gap that gravity leaves outside every row gives -1.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float start = getOrientation() == VERTICAL ? child.getTop() : child.getLeft();
            if (position >= start && position < start + getItemSize(child)) {
                return i;
            }
        }
        return -1;
    }

    private void notifyScrollingListenersAboutStart() {
        // Walks a copy, so a listener may add listeners while it is being told without disturbing
        // the loop.
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void notifyScrollingListenersAboutEnd() {
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(mScrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    private void notifyClickListenersAboutClick(int item) {
        for (OnWheelClickedListener listener : new ArrayList<OnWheelClickedListener>(mClickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }
}
