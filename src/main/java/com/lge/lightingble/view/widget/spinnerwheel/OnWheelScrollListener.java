package com.lge.lightingble.view.widget.spinnerwheel;

/**
 * Told when the user starts and stops dragging a wheel.
 */
public interface OnWheelScrollListener {
    /**
     * Also called around setCurrentItem(index, true), when no drag is under way.
     */
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
