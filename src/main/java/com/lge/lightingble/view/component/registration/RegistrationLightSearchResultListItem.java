/*
 * A single row of the search result list: a themed layout holding a light name and a check image,
 * which a caller fills through three setters.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;

public class RegistrationLightSearchResultListItem extends LinearLayout {

    private TextView mLightItemResultTextView = null;
    private ImageView mLightItemCheckImageView = null;

    public RegistrationLightSearchResultListItem(Context context) {
        super(context);
        init(context);
    }

    public RegistrationLightSearchResultListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegistrationLightSearchResultListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getSelectedThemeView chooses which of the two row layouts to inflate. Attaching to this
        // view makes the name and check views its children.
        View view = inflater.inflate(AppApplication.getSelectedThemeView(R.layout.layout_registration_light_search_result_list_item, R.layout.layout_registration_light_search_result_list_item_bk), this, true);
        mLightItemResultTextView = (TextView) view.findViewById(R.id.light_item_result_tv);
        mLightItemCheckImageView = (ImageView) view.findViewById(R.id.light_item_check_iv);

    }

    public void setLightName(String light_name) {
        mLightItemResultTextView.setText(light_name);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, so a row can hide the
     * check image entirely.
     */
    public void setCheckVisibility(int visibility) {
        mLightItemCheckImageView.setVisibility(visibility);
    }

    public void setCheck(boolean isCheck) {
        // Changes only the image's selected state, not its drawable, so how a checked row looks
        // comes from the image set in the layout.
        mLightItemCheckImageView.setSelected(isCheck);
    }

}
