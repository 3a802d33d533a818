/*
 * Shows found lights as a list in which each row has a name and a check mark, and reports which
 * lights are selected or not yet registered. The adapter only reads the selected and registered
 * flags and never writes them. Rows for registered lights hide the check mark.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lge.lightingble.model.RegistrationLightRegisterLightModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LightSearchResultListAdapter extends BaseAdapter {
	private Context 									mContext;
	private List<RegistrationLightRegisterLightModel> 	mList;
	private ViewHolder 									mViewHolder;
	
	public LightSearchResultListAdapter(Context context) {
		mContext = null;
		mList = null;
		mViewHolder = null;
		
		mContext = context;
	}
	
	public class ViewHolder {
		RegistrationLightSearchResultListItem item;
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later flag changes made by the caller
	 * show on the next redraw; a null list is ignored and the old data stays.
	 */
	public void setData(List<RegistrationLightRegisterLightModel> lightModelList) {
		if (lightModelList != null) {
			mList = lightModelList;
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Returns the selected lights in list order in a new list, so the caller can change it freely;
	 * setData must have been called first.
	 */
	public ArrayList<RegistrationLightRegisterLightModel> getSelectedData() {
		ArrayList<RegistrationLightRegisterLightModel> list = new ArrayList<RegistrationLightRegisterLightModel>();
		Iterator i = mList.iterator();
		while(i.hasNext()) {
			RegistrationLightRegisterLightModel item = (RegistrationLightRegisterLightModel)i.next();
			if (item.selected) {
				list.add(item);
			}
		}
		return list;
	}
	
	/**
	 * Counts lights whose registered flag is false; for example, 5 lights with 2 registered give
	 * 3. It also needs setData first.
	 */
	public int getUnRegistedCount() {
		int count = 0;
		for (int i = 0; i < mList.size(); i++) {
			if (!mList.get(i).registered) {
				count++;
			}
		}
		return count;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RegistrationLightRegisterLightModel getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = new RegistrationLightSearchResultListItem(mContext);
			mViewHolder = new ViewHolder();
			mViewHolder.item = (RegistrationLightSearchResultListItem) convertView;
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}		
		
		RegistrationLightRegisterLightModel data = getItem(position);
		// Skips binding when there is no data, so a recycled row keeps whatever it last showed.
		if (mViewHolder != null && data != null) {
			mViewHolder.item.setLightName(data.name);
			
			if (data.registered) {
				mViewHolder.item.setCheckVisibility(View.GONE);
			} else {
				mViewHolder.item.setCheckVisibility(View.VISIBLE);
			}
			
			// The check state is set even when the mark is hidden, so a registered light that is
			// selected still counts in getSelectedData.
			mViewHolder.item.setCheck(data.selected);
		}
		
		return convertView;
	}
}
