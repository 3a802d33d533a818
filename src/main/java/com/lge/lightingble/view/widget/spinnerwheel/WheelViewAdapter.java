package com.lge.lightingble.view.widget.spinnerwheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a wheel: their count and the row view of each; center marks the current item.
 */
public interface WheelViewAdapter {
    /**
     * With a count of 0 the wheel ignores touches and setCurrentItem.
     */
    int getItemsCount();

    /**
     * index is always within 0 to count-1; center is true only for the current item.
     */
    View getItem(int index, boolean center, ViewGroup parent);

    /**
     * A row with no item, shown above the first and below the last item.
     */
    View getEmptyItem(ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
