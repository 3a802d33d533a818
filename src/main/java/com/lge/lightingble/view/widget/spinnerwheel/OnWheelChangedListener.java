package com.lge.lightingble.view.widget.spinnerwheel;

/**
 * Told each time a wheel's current item changes.
 */
public interface OnWheelChangedListener {
    /**
     * The values are item indexes, and the callback only happens when they differ.
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
