/*
 * Shows the lights chosen for shake mode as rows with a type icon and a name. The single, first,
 * last or middle row each gets its own background, so the rows look like one rounded box. The list
 * passed in replaces the empty list created at the field, and ArrayAdapter counts that same list,
 * so refresh and getShakeList work on the rows the view actually shows. Rows cache their child
 * views in a ViewHolder stored in the view tag.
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

public class ModeShakeListAdapter extends ArrayAdapter {
    private final String TAG = ModeShakeListAdapter.class.getSimpleName();

    private Context mContext = null;

    private ViewHolder mViewHolder = null;
    private ArrayList<CommonLightChildModel> mModeShakeList = new ArrayList<CommonLightChildModel>();

    public ModeShakeListAdapter(Context context, int resource, List<CommonLightChildModel> objects) {
        super(context, resource, objects);

        this.mContext = context;
        mModeShakeList = (ArrayList<CommonLightChildModel>) objects;
    }

    /**
     * Returns the live backing list, not a copy. Changing it changes the adapter's rows, but
     * nothing is redrawn until notifyDataSetChanged is called.
     */
    public ArrayList<CommonLightChildModel> getShakeList(){
        return mModeShakeList;
    }

    /**
     * The list must be non-null. The current rows are cleared before it is copied in, so an empty
     * list leaves the adapter empty.
     */
    public void refresh(List<CommonLightChildModel> list) {
        mModeShakeList.clear();
        mModeShakeList.addAll((ArrayList<CommonLightChildModel>) list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_mode_shake_list_item, null);

            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.mode_shake_light_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_shake_light_list_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_shake_light_list_item_title);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            CommonLightChildModel modeShakeListModel = mModeShakeList.get(position);

            // A count of 1 must be checked first, because that lone row is both position 0 and the
            // last position.
            if (getCount() == 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
            } else if (position == 0) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
            } else if (position == mModeShakeList.size() - 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
            } else {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
            }

            mViewHolder.icon.setImageResource(modeShakeListModel.type.getIconResource());
            // isReachable sets both the enabled and the selected state of the icon.
            mViewHolder.icon.setEnabled(modeShakeListModel.isReachable);
            mViewHolder.icon.setSelected(modeShakeListModel.isReachable);
            mViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
            mViewHolder.title.setText(modeShakeListModel.name);
        }

        return convertView;
    }

    public class ViewHolder {
        LinearLayout item;

        ImageView icon;
        TextView title;
    }
}
