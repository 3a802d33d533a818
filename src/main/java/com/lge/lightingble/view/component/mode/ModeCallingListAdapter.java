/*
 * Shows a list of lights as rows, each with a type icon, a name and a rounded background that
 * depends on the row's position. Callers push data through refresh, which replaces the adapter's
 * own list and redraws. getCount and getView read only that list. The ArrayAdapter's internal list
 * is never filled, so both methods must keep using mCommonLightChildModel.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;
import java.util.List;

public class ModeCallingListAdapter extends ArrayAdapter<CommonLightChildModel> {
    private final String TAG = ModeCallingListAdapter.class.getSimpleName();
    private Context mContext = null;
    /**
     * Backing list for every row. It stays the same object for the adapter's lifetime; refresh
     * only clears and refills it.
     */
    private ArrayList<CommonLightChildModel> mCommonLightChildModel = new ArrayList<>();
    private ViewHolder mViewHolder = null;

    public ModeCallingListAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
    }
    
    /**
     * Returns the live backing list, not a copy, so changes a caller makes to it show up on the
     * next redraw.
     */
    public ArrayList<CommonLightChildModel> getCallingList() {
        return mCommonLightChildModel;
    }
    
    public void refresh(List<CommonLightChildModel> modeCallingListModelList) {
        mCommonLightChildModel.clear();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        mCommonLightChildModel.addAll((ArrayList<CommonLightChildModel>) modeCallingListModelList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCommonLightChildModel.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row only when no recycled view is given; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_mode_calling_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.mode_calling_light_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_calling_light_list_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_calling_light_list_item_title);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        if (mViewHolder != null) {
            CommonLightChildModel item = mCommonLightChildModel.get(position);
            // Picks the background so the rows form one rounded box: with 3 rows, position 0 gets
            // the top shape, 1 the middle and 2 the bottom; a single row gets the fully rounded
            // shape.
            if (getCount() == 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
            } else if (position == 0) {
                /* 4가지 배경이미지 변경 */
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
            } else if (position == mCommonLightChildModel.size() - 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
            } else {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
            }
            mViewHolder.icon.setImageResource(item.type.getIconResource());
            // Enabled and selected both follow isReachable, so the icon's state-dependent drawable
            // reflects whether the light is reachable.
            mViewHolder.icon.setEnabled(item.isReachable);
            mViewHolder.icon.setSelected(item.isReachable);
            // The background is set on every bind, so a recycled row never keeps a background from
            // an earlier item.
            mViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
            mViewHolder.title.setText(item.name);
        }
        return convertView;
    }
    
    public class ViewHolder {
        LinearLayout item;
        ImageView icon;
        TextView title;
    }
}
