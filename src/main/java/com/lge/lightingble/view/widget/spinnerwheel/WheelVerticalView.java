/*
 * Binds the wheel to the vertical axis: touches are measured by their y coordinate and rows by
 * their height, with the rows laid out top to bottom.
 */
package com.lge.lightingble.view.widget.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Wheel whose items are stacked and dragged up and down.
 */
public class WheelVerticalView extends AbstractWheel {

    public WheelVerticalView(Context context) {
        super(context);
        init();
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Centering keeps the three rows in the middle of a taller wheel; the space above and
        // below then lies outside every row when taps are mapped.
        setGravity(Gravity.CENTER);
    }

    @Override
    protected float getMotionPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected int getItemSize(View item) {
        return item.getHeight();
    }
}
