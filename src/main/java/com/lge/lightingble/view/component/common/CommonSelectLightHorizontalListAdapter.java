/*
 * Renders a list of bulb models as items showing each bulb's type icon and name, and passes a
 * tapped item's model to an OnClickItem listener. The adapter and its field share one list object,
 * so changes to that list appear after notifyDataSetChanged.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;
import java.util.List;

public class CommonSelectLightHorizontalListAdapter extends ArrayAdapter<CommonLightChildModel> {
	
	private final String TAG = CommonSelectLightHorizontalListAdapter.class.getSimpleName();
	
	private Context mContext = null;
	private ArrayList<CommonLightChildModel> mCommonSelectLightList = null;
	private ViewHolder mViewHolder = null;
	private OnClickItem mOnClickItem = null;
	

	public CommonSelectLightHorizontalListAdapter(Context context, int resource, List<CommonLightChildModel> objects) {
		super(context, resource, objects);
		mContext = context;
		// The cast means callers must pass an ArrayList; getView then indexes the same list object
		// that ArrayAdapter counts.
		mCommonSelectLightList = (ArrayList<CommonLightChildModel>) objects;
	}
	
	public void setOnClickItem(OnClickItem onClickItem) {
		mOnClickItem = onClickItem;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					AppApplication.getSelectedThemeView(R.layout.layout_common_select_light_horizontal_list_item, R.layout.layout_common_select_light_horizontal_list_item_bk), 
					null);
			mViewHolder = new ViewHolder();
			
			mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.common_select_light_horizontal_list_item);
			mViewHolder.icon = (ImageView) convertView.findViewById(R.id.common_select_light_horizontal_list_item_icon);
			mViewHolder.title = (TextView) convertView.findViewById(R.id.common_select_light_horizontal_list_item_title);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		if (null != mViewHolder) {
			CommonLightChildModel commonLightChildModel = mCommonSelectLightList.get(position);
			
			mViewHolder.icon.setImageResource(commonLightChildModel.type.getIconResource());
			mViewHolder.icon.setEnabled(commonLightChildModel.isReachable);
			mViewHolder.icon.setSelected(commonLightChildModel.isReachable);
			mViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
			
			mViewHolder.title.setText(commonLightChildModel.name);
			
			// The position is stored in the tag and read back on click, so a recycled view reports
			// the position it was last bound to.
			mViewHolder.item.setTag(position);
			mViewHolder.item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = Integer.parseInt(v.getTag().toString());
					
					// mOnClickItem must be set through setOnClickItem before the first tap.
					mOnClickItem.onCilckHorizontalItem(mCommonSelectLightList.get(position));
				}
			});
		}
		
		return convertView;
	}

	public class ViewHolder {
		LinearLayout item;
		ImageView icon;
		TextView title;
	}
	
	public interface OnClickItem {
		void onCilckHorizontalItem(CommonLightChildModel lightModel);
	}

}
