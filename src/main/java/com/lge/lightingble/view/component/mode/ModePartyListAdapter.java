/*
 * Shows a list of lights as rows, each with an icon, a name and a rounded background picked by the
 * row's place in the list. The constructor keeps the caller's list as the backing list, and
 * refresh() swaps that list's contents in place before asking the list view to redraw. getView()
 * reuses row views through a tag holding a ViewHolder.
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

public class ModePartyListAdapter extends ArrayAdapter {
    @SuppressWarnings("unused")
    private final String TAG = ModePartyListAdapter.class.getSimpleName();

    private Context mContext = null;
    private ViewHolder mViewHolder = null;
    private ArrayList<CommonLightChildModel> mModePartyList;
    

    

    public ModePartyListAdapter(Context context, int resource, List<CommonLightChildModel> objects) {
        super(context, resource, objects);
        mContext = context;
        // The cast requires the caller to pass an ArrayList. This field then holds the same list
        // object given to super, so changes made through refresh() show up in the adapter's count
        // and items.
        mModePartyList = (ArrayList<CommonLightChildModel>) objects;
    }

    /**
     * Returns the live backing list, so changes made to it by the caller reach the adapter.
     */
    public ArrayList<CommonLightChildModel> getPartyList() {
    	return mModePartyList;
    }
    
    /**
     * The list is emptied and refilled in place rather than replaced, so it stays the one the
     * superclass counts. The cast requires item to be an ArrayList.
     */
    public void refresh(List<CommonLightChildModel> item) {
	    mModePartyList.clear();
	    mModePartyList.addAll((ArrayList<CommonLightChildModel>) item);
		notifyDataSetChanged();
    }

    /**
     * Holds a row's three child views so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder {
        LinearLayout item;
        ImageView icon;
        TextView title;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_mode_party_list_item, null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.mode_party_light_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_party_light_list_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_party_light_list_item_title);

            convertView.setTag(mViewHolder);
        } else {
            // A recycled row carries the holder that was attached when it was inflated.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mViewHolder != null) {
        	CommonLightChildModel commonLightChildModel = mModePartyList.get(position);
			// A single row gets the fully rounded box. Otherwise the first row gets the top piece,
			// the last row the bottom piece and all others the middle piece; for example, three
			// rows get top, middle and bottom.
			if (getCount() == 1) {
				mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
			} else {
				if (position == 0) {
					mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
				} else if (position == mModePartyList.size() - 1) {
					mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
				} else {
					mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
				}
			}
			mViewHolder.icon.setImageResource(commonLightChildModel.type.getIconResource());
            // Both the enabled and selected states of the icon follow isReachable.
            mViewHolder.icon.setEnabled(commonLightChildModel.isReachable);
            mViewHolder.icon.setSelected(commonLightChildModel.isReachable);
            mViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
            mViewHolder.title.setText(commonLightChildModel.name);
        }

        return convertView;
    }
}
