/*
 * Draws a fixed number of color swatch slots, 7 for Recent and 6 for Preset, no matter how many
 * colors the list holds. Slots past the end of the list show a no-data image. setColor puts a
 * color at the front and removes its earlier copy, and tapping a swatch reports that slot's color
 * to OnClickPaletteItem.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lge.lightingble.R;

import java.util.ArrayList;

public class CommonControlLightPaletteHorizontalAdapter extends BaseAdapter implements View.OnClickListener {

	public enum AdapterType {
		Recent, Preset
	}
	
	public interface OnClickPaletteItem {
		public void setCilckItemColor(String color);
	}

	private Context mContext = null;
	private AdapterType mAdapterType = AdapterType.Recent;
	
	private ViewHolder mViewHolder = null;
	private OnClickPaletteItem mOnClickPaletteItem = null;
	private ArrayList<String> mColorList = new ArrayList<String>();
	
	public class ViewHolder {
		ImageView colorData;
		ImageView noData;
	}
	
	/**
	 * The incoming list is copied, so later changes to the caller's list do not reach the adapter.
	 */
	public CommonControlLightPaletteHorizontalAdapter(Context context, AdapterType type, ArrayList<String> colorList) {
		mContext = context;
		mAdapterType = type;
		mColorList.addAll(colorList);
	}


	public void setOnClickPaletteItem(OnClickPaletteItem paletteItem) {
		this.mOnClickPaletteItem = paletteItem;
	}
	
	/**
	 * Replaces the contents and redraws. sortList also ends here.
	 */
	public void refresh(ArrayList<String> colorList) {
		mColorList.clear();
		mColorList.addAll(colorList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = 0;

		if (mAdapterType == AdapterType.Recent) {
			count = 7;
		} else if (mAdapterType == AdapterType.Preset) {
			count = 6;
		}

		return count;
	}

	@Override
	public Object getItem(int pos) {
		return mColorList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			view = inflater.inflate(R.layout.layout_common_lighting_control_palette_horizontal_item, null);

			mViewHolder = new ViewHolder();
			mViewHolder.colorData = (ImageView) view.findViewById(R.id.common_lighting_control_palette_horizontal_item_color);
			mViewHolder.noData = (ImageView) view.findViewById(R.id.common_lighting_control_palette_horizontal_item_nodata);
			view.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) view.getTag();
		}

		if (mViewHolder != null) {
	
			// Placeholder test: with 3 colors, position 5 gives 2 < 5, so the no-data image is
			// shown.
			if (mColorList.size() - 1 < position) {
				mViewHolder.noData.setVisibility(View.VISIBLE);
				mViewHolder.colorData.setVisibility(View.GONE);
			} else {
				mViewHolder.noData.setVisibility(View.GONE);
				mViewHolder.colorData.setVisibility(View.VISIBLE);
			
				GradientDrawable background = (GradientDrawable)mViewHolder.colorData.getBackground();
				background.setColor(Color.parseColor(mColorList.get(position)));
			}
			
			// The tag carries the position that onClick reads back to look up the color.
			mViewHolder.colorData.setTag(position);
			mViewHolder.colorData.setOnClickListener(this);
		}

		return view;
	}

	public void setColor(String color) {
		sortList(color);
		notifyDataSetChanged();
	}
	
	public ArrayList<String> getColorList() {
		return mColorList;
	}
	
	// puts the given color first and drops its earlier occurrence from the list
	private void sortList(String color) {
		ArrayList<String> tempColorList = new ArrayList<String>();
		int maxCount = getCount();
		for(int i = 0; i <= maxCount; i++) {
			if (i == 0) {
				tempColorList.add(color);
			} else {
				if (mColorList.size() >= i) {
					if (!TextUtils.equals(color, mColorList.get(i-1))) {
						tempColorList.add(mColorList.get(i-1));
					} else {
						maxCount++;
					}
				}
			}
		}
		
		refresh(tempColorList);
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// Only the color image view responds, and it reports the color stored at its tagged
		// position.
		if (viewId == R.id.common_lighting_control_palette_horizontal_item_color) {
			int position = Integer.valueOf(view.getTag().toString());
			mOnClickPaletteItem.setCilckItemColor(mColorList.get(position));
		}
	}
}
