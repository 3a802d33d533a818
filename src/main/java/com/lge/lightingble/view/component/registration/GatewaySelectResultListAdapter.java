/*
 * Backs a single-choice list of gateways that also labels each one by state and reports taps to an
 * OnItemClickListener. Names get a " (Disconnected)" suffix when disabled, and otherwise "
 * (Outdoor)" or " (In-house)" depending on the server flag. Unlike the search adapter, nothing is
 * checked until the user taps a row.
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

public class GatewaySelectResultListAdapter extends BaseAdapter {
	private Context 					mContext = null;	
	private ArrayList<GatewayModel> 	mList = null;
	/**
	 * -1 means no row is checked, because no position ever equals it.
	 */
	private int							selectedPosition = -1;	
	/**
	 * Must be set before the first tap, since the click handler calls it without a null check.
	 */
	private OnItemClickListener			listener;
	
	public GatewaySelectResultListAdapter(Context context) {
		this.mContext = context;
	}
	
	public void clean() {
		mList = null;
		notifyDataSetChanged();
	}
	
	/**
	 * Does not redraw, so callers notify the adapter themselves after new data.
	 */
	public void setData(ArrayList<GatewayModel> list) {
		mList = list;
	}
	
	public void setOnItemClickListener(OnItemClickListener l) {
		listener = l;
	}
	
	public int getSelectedPosition () {
		return selectedPosition;
	}
	
	@Override
	public int getCount() {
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
			if (modelInfo.disabled)
				rgItem.setAddress(modelInfo.name + " (Disconnected)");
			else
				rgItem.setAddress(modelInfo.name + (modelInfo.server ? " (Outdoor)" : " (In-house)"));
		}
		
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
		
		rgItem.setTag(position);
		rgItem.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Re-tapping the selected row fires no callback.
				if ( selectedPosition != (Integer)v.getTag() ) {
					selectedPosition = (Integer) v.getTag();
					GatewayModel modelInfo = getItem(selectedPosition);
					// A disabled gateway still becomes the checked row, but the listener receives
					// -1 instead of its index; for example, tapping a disconnected gateway at row
					// 2 checks row 2 and reports -1.
					listener.onItemClickListener(modelInfo.disabled ? -1 : selectedPosition); 
					notifyDataSetChanged();
				}		
			}
		});		
		
		return rgItem;
	}
	
	public interface OnItemClickListener {
		public void onItemClickListener(int position);
	}
}
