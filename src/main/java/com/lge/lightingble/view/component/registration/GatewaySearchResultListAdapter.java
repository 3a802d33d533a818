/*
 * Backs a single-choice list of gateways in which each row is a
 * RegistrationGatewaySearchResultListItem showing the gateway name next to a radio button. Callers
 * pass a list to setData and later read the chosen index with getSelectedPosition. Tapping a row
 * moves the selection and redraws every row so only one radio stays checked.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.model.GatewayModel;

import java.util.ArrayList;

public class GatewaySearchResultListAdapter extends BaseAdapter {
	private Context 					mContext = null;	
	private ArrayList<GatewayModel> 	mList = null;
	/**
	 * Index of the checked row; it starts at 0 so the first gateway is preselected, and neither
	 * setData nor clean resets it.
	 */
	private int							selectedPosition = 0;	
	
	public GatewaySearchResultListAdapter(Context context) {
		this.mContext = context;
	}
	
	public void clean() {
		mList = null;
		notifyDataSetChanged();
	}
	
	public void setData(ArrayList<GatewayModel> list) {
		// No redraw happens here, so the caller must call notifyDataSetChanged after setting new
		// data or the list keeps showing the old rows.
		mList = list;
	}
	
	public int getSelectedPosition () {
		return selectedPosition;
	}
	
	@Override
	public int getCount() {
		// A null list, before setData or after clean, shows as an empty list.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public GatewayModel getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RegistrationGatewaySearchResultListItem rgItem = (RegistrationGatewaySearchResultListItem) convertView;
		if(rgItem == null){
			rgItem = new RegistrationGatewaySearchResultListItem(mContext);
		}

		GatewayModel modelInfo = getItem(position);
		if (modelInfo != null) {
			rgItem.setAddress(modelInfo.name);
		}
		
		// The same position test drives both the radio state and the text colour below, each
		// picked for the white theme or the other theme.
		rgItem.setRadioCheck( position == selectedPosition );
		
		if (position == selectedPosition) {
			if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				rgItem.setTextColor(Color.parseColor("#1e1e1e"));
			} else {
				rgItem.setTextColor(Color.parseColor("#ffffff"));
			}
		} else {
			if (AppApplication.getNowTheme() == AppModel.Theme.APP_THEME_WHITE) {
				rgItem.setTextColor(Color.parseColor("#5a5a5a"));
			} else {
				rgItem.setTextColor(Color.parseColor("#b4b4b4"));
			}
		}
		
		// The position is stored in the tag on every bind because recycled rows move to new
		// positions, and the click handler reads it back from there.
		rgItem.setTag(position);
		rgItem.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the row that is already selected does nothing, which avoids a needless
				// redraw.
				if ( selectedPosition != (Integer)v.getTag() ) {
					selectedPosition = (Integer) v.getTag();
					notifyDataSetChanged();
				}		
			}
		});		
		
		return rgItem;
	}
}
