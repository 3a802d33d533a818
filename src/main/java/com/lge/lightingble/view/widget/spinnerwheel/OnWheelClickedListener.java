package com.lge.lightingble.view.widget.spinnerwheel;

/**
 * Told when the user taps an item of a wheel without dragging it.
 */
public interface OnWheelClickedListener {
    /**
     * The index may belong to a row next to the current item; tapping it does not change the
     * current item.
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
