/*
 * Renders a list of CommonLightChildModel lights as rows showing an icon and a name. Each row gets
 * a background chosen so that all the rows together form one rounded box. The adapter holds the
 * same list it hands to ArrayAdapter, so refresh edits that list in place, and getCount, getView
 * and the superclass all see the new rows after notifyDataSetChanged. Each inflated row keeps a
 * ViewHolder in its tag, so recycled rows skip the view lookups.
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

public class ModeQuickListAdapter extends ArrayAdapter {
    private final String TAG = ModeQuickListAdapter.class.getSimpleName();

    private Context mContext = null;
    private ViewHolder mViewHolder = null;
    private ArrayList<CommonLightChildModel> mModeQuickList = null;

    public ModeQuickListAdapter(final Context context, int resource, List<CommonLightChildModel> objects) {
        super(context, resource, objects);

        this.mContext = context;
        // The cast requires an ArrayList; any other List type throws ClassCastException here.
        mModeQuickList = (ArrayList<CommonLightChildModel>) objects;
    }

    /**
     * A null list is ignored. An empty list skips the clear and adds nothing, so the rows already
     * shown stay in place.
     */
    public void refresh(List<CommonLightChildModel> list) {
        if (list != null) {
            if (list.size() > 0)
                mModeQuickList.clear();

            mModeQuickList.addAll((ArrayList<CommonLightChildModel>) list);

            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_mode_quick_list_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.mode_quick_light_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_quick_light_list_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_quick_light_list_item_title);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            CommonLightChildModel model = mModeQuickList.get(position);

            // A single row gets the fully rounded box. Otherwise the first, last and middle rows
            // get the top, bottom and middle pieces, so three rows map to top, middle and bottom.
            if (getCount() == 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
            } else if (position == 0) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
            } else if (position == mModeQuickList.size() - 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
            } else {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
            }

            mViewHolder.icon.setImageResource(model.type.getIconResource());
            // Both the enabled and the selected state of the icon follow isReachable.
            mViewHolder.icon.setEnabled(model.isReachable);
            mViewHolder.icon.setSelected(model.isReachable);
            mViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
            mViewHolder.title.setText(model.name);
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout item;

        ImageView icon;
        TextView title;
    }
}
