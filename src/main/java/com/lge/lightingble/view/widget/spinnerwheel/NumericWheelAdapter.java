package com.lge.lightingble.view.widget.spinnerwheel;

import android.content.Context;

/**
 * Wheel items for the whole numbers from a minimum to a maximum, written with a format.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Changes the last value, e.g. the number of days of a month; the wheels are redrawn.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        notifyDataChangedEvent();
    }

    @Override
    public int getItemsCount() {
        // Both ends count: a minimum of 1 and a maximum of 31 give 31 items.
        return maxValue - minValue + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        int value = minValue + index;
        // Index 0 is the minimum. With format "%02d", the value 5 is written "05".
        return format != null ? String.format(format, value) : Integer.toString(value);
    }
}
