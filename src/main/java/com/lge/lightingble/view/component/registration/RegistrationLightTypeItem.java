/*
 * A selectable tile that shows a light type as an image and a name. The constructors inflate one
 * fixed layout, with no theme choice. setSelect switches the border container between a border
 * drawable and a flat background colour, and sets the same selected state on the image and the
 * name.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;

public class RegistrationLightTypeItem extends LinearLayout {

    private LinearLayout mBackgroundBorder = null;
    private ImageView mContentImage = null;
    private TextView mLightName = null;

    public RegistrationLightTypeItem(Context context) {
        super(context);
        init(context);
    }

    public RegistrationLightTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegistrationLightTypeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_registration_light_edit_type_content_item, this, true);
        // Although the id ends in _iv, the view is cast to a LinearLayout, whose background serves
        // as the tile's border.
        mBackgroundBorder = (LinearLayout) view.findViewById(R.id.light_type_border_iv);
        mContentImage = (ImageView) view.findViewById(R.id.light_type_content_iv);
        mLightName = (TextView) view.findViewById(R.id.light_type_name_tv);
    }

    public void setLightImage(int light_type_item_iv_id) {
        mContentImage.setImageResource(light_type_item_iv_id);
    }

    public void setLightName(String light_type_item_tv) {
        mLightName.setText(light_type_item_tv);
    }

    public String getLightName() {
        // Returns an empty string instead of failing if the name view was not found in the layout.
        String result = "";
        if (mLightName != null) {
            result = mLightName.getText().toString();
        }
        return result;
    }

    public void setSelect(boolean selected) {
        if (selected == true) {
            mBackgroundBorder.setBackgroundResource(R.drawable.registration_light_type_border);
        } else {
            // Passing resource id 0 removes the border drawable before the flat colour is applied.
            mBackgroundBorder.setBackgroundResource(0);
            mBackgroundBorder.setBackgroundColor(Color.parseColor("#f0f3f4"));
        }
        // Setting the selected state on the image and the name keeps them in step with the border.
        mContentImage.setSelected(selected);
        mLightName.setSelected(selected);
    }

}
