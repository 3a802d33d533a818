/*
 * A collapsible panel holding a seek bar with minus and plus buttons, embedded in each group row.
 * It hides itself by pairing GONE with a negative bottom margin equal to its own height and shows
 * itself by resetting that margin to 0. getComputeHeight measures its natural height against the
 * parent's width, and the group row also uses that figure as its slide distance. The panel must be
 * attached to a parent and carry RelativeLayout.LayoutParams before setVisible or getComputeHeight
 * is called.
 */
package com.lge.lightingble.view.component.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.lge.lightingble.R;

/*
 BulbControlExpandableListAdapter SeekBar
 */
public class BulbControlListItemSeekBarLayout extends RelativeLayout {
    private RelativeLayout								mBulbControlContentHeaderDimLayout			= null;
    private SeekBar										mSeekBar									= null;
    private ImageView									mMinusBtn									= null;
    private ImageView									mPlusBtn									= null;

    public BulbControlListItemSeekBarLayout(Context context) {
        super(context);
        init(context);
    }

    public BulbControlListItemSeekBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulbControlListItemSeekBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.layout_bulb_control_bulb_light_seek_bar, this, true);

        mSeekBar = (SeekBar)view.findViewById(R.id.frequency_slider);

        mMinusBtn = (ImageView)view.findViewById(R.id.bulb_control_content_bulb_list_minus_tv);

        mPlusBtn = (ImageView)view.findViewById(R.id.bulb_control_content_bulb_list_plus_tv);

    }

    public void setSeekBarValue(int value) {
        mSeekBar.setProgress(value);
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Hiding sets the bottom margin to minus the full height, so a 120-pixel panel gets -120;
     * showing returns the margin to 0 before making the panel visible.
     */
    public void setVisible(boolean isVisible) {
        if (isVisible) {
            setBottomMargin(0);
            setVisibility(View.VISIBLE);
        } else {
            setBottomMargin(-getComputeHeight());
            setVisibility(View.GONE);
        }
    }

    /**
     * Measures at the parent's exact width with an unspecified height, so the result is the full
     * content height whether the panel is currently visible, gone or mid-slide.
     */
    public int getComputeHeight() {
        View parent = (View)getParent();
        int widthSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        this.measure(widthSpec, heightSpec);
        return this.getMeasuredHeight();
    }

    private void setBottomMargin(int bottomMarginPixel) {
        // The cast requires a RelativeLayout parent; passing the params back through
        // setLayoutParams makes the margin change take effect.
        RelativeLayout.LayoutParams layoutParam = (LayoutParams)getLayoutParams();
        layoutParam.bottomMargin = bottomMarginPixel;
        setLayoutParams(layoutParam);
    }
}
