/*
 * An ImageView that keeps the normal measurement for its width, then reports that width for its
 * height as well, whatever height spec the parent passes.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Square image cell of the scene and gallery grids: its height follows its measured width.
 */
public class CommonControlLightSceneGridItemLayout extends ImageView {

    public CommonControlLightSceneGridItemLayout(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is inflated from a layout file.
     */
    public CommonControlLightSceneGridItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonControlLightSceneGridItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This only works after super.onMeasure has set the measured width. For example, a
        // 120-pixel-wide column gives a 120x120 cell.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
