/*
 * Shows a horizontal row of lights, each drawn with a colored icon, a check box and a name, from a
 * private list that holds the same model objects the caller passed in. Check state lives in each
 * model's isCheck flag. On rows that allow it, tapping the icon or the check box goes through
 * setCheckBox, which flips the flag, redraws the row and reports the model to the OnClickItem
 * listener. The getTrue methods read back the checked subset, and setSelectedChangeColor writes
 * one color into every checked model. setNowPage decides whether CCT lights can be checked on the
 * hue and scene pages.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonControlLightHorizontalListAdapter extends ArrayAdapter<CommonLightChildModel> {

	private final String TAG = CommonControlLightHorizontalListAdapter.class
			.getSimpleName();

	private Context mContext = null;
	private ArrayList<CommonLightChildModel> mCommonLightingChildList = new ArrayList<>();
	private int mSelectChildId = 0;
	private String mSelectChildModelId = "";
	private String mSelectColor = null;
	
	private ViewHolder mViewHolder = null;
	private OnClickItem mOnClickItem = null;

	private CommonLightingControlFragment.NowPage nowPage;

	public CommonControlLightHorizontalListAdapter(Context context,
			int selectChildId, List<CommonLightChildModel> selectLightList) {

		super(context, selectChildId, selectLightList);

		this.mContext = context;
		this.mSelectChildId = selectChildId;
		// Keeps the modelId of the last entry whose id equals selectChildId; if no entry matches,
		// mSelectChildModelId stays at its initial value.
		for (CommonLightChildModel model : selectLightList) {
			if (selectChildId == model.id) {
				this.mSelectChildModelId = model.modelId;
			}
		}

		// Only the references are copied, so isCheck and color changes made here show up in the
		// caller's model objects.
		mCommonLightingChildList.addAll(selectLightList);
	}

	public class ViewHolder {
		LinearLayout item;
		ImageView icon;
		CheckBox check;
		TextView title;
	}

	public interface OnClickItem {
		public void onClickItem(CommonLightChildModel model);
	}

	public void setOnClickItem(OnClickItem onClickItem) {
		mOnClickItem = onClickItem;
	}

	/**
	 * Returns the checked models in list order, or an empty list when nothing is checked.
	 */
	public ArrayList<CommonLightChildModel> getTrueList() {
		ArrayList<CommonLightChildModel> tempList = new ArrayList<>();
		for (int i = 0; i < mCommonLightingChildList.size(); i++) {
			if (mCommonLightingChildList.get(i).isCheck) {
				CommonLightChildModel model = mCommonLightingChildList.get(i);
				tempList.add(model);
			}
		}

		return tempList;
	}

	/**
	 * Filters like getTrueList but returns ids as strings; for example, checked ids 3 and 7 give
	 * ["3", "7"].
	 */
	public ArrayList<String> getTrueIdList() {

		ArrayList<String> stringList = new ArrayList<>();
		for (int i = 0; i < mCommonLightingChildList.size(); i++) {
			if (mCommonLightingChildList.get(i).isCheck) {
				CommonLightChildModel model = mCommonLightingChildList.get(i);
				stringList.add(String.valueOf(model.id));
			}
		}

		return stringList;
	}

	public int getTrueCount() {
		int trueCount = 0;
		for (int i = 0; i < mCommonLightingChildList.size(); i++) {
			if (mCommonLightingChildList.get(i).isCheck) {
				trueCount++;
			}
		}

		return trueCount;
	}

	/**
	 * Only checked models get the color. notifyDataSetChanged makes getView repaint their icon
	 * backgrounds with it.
	 */
	public void setSelectedChangeColor(String colorString) {
		mSelectColor = colorString;
		for (int i = 0; i < mCommonLightingChildList.size(); i++) {
			if (mCommonLightingChildList.get(i).isCheck) {
				mCommonLightingChildList.get(i).color = mSelectColor;
			}
		}
		notifyDataSetChanged();
	}
	
	public String getSelectColor() {
		return mSelectColor;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View view;
		CommonLightChildModel model;
        // A new row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_common_lighting_control_horizontal_list_item, R.layout.layout_common_lighting_control_horizontal_list_item_bk), null);

            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) view.findViewById(R.id.common_lighting_control_horizontal_item);
            mViewHolder.icon = (ImageView) view.findViewById(R.id.common_lighting_control_horizontal_item_icon);
            mViewHolder.check = (CheckBox) view.findViewById(R.id.common_lighting_control_horizontal_item_check_box);
            mViewHolder.title = (TextView) view.findViewById(R.id.common_lighting_control_horizontal_item_title);

            view.setTag(mViewHolder);
        } else {
            view = convertView;
            mViewHolder = (ViewHolder)view.getTag();
        }

        if (mViewHolder != null) {
            model = mCommonLightingChildList.get(position);
            mViewHolder.icon.setImageResource(model.type.getIconResource());
            // The icon's enabled and selected states follow reachability, so an unreachable light
            // is drawn in its disabled state.
            if (!model.isReachable) {
                mViewHolder.icon.setEnabled(false);
                mViewHolder.icon.setSelected(false);
            } else {
            	mViewHolder.icon.setEnabled(true);
            	mViewHolder.icon.setSelected(true);
            }

			// A failed cast or an unparsable color string throws here; the exception is swallowed,
			// so the icon background keeps whatever color it had.
			try {
				GradientDrawable iconBackground = (GradientDrawable) mViewHolder.icon.getBackground();
				
				// black or missing colors fall back to the default gray
				if (model.color != null && Color.parseColor(model.color) != 0xff000000) {
					iconBackground.setColor(Color.parseColor(model.color));
				} else {
					iconBackground.setColor(Color.parseColor("#ffc0cfd6"));
				}
				
			} catch (Exception e) {}

            mViewHolder.check.setChecked(model.isCheck);
            mViewHolder.title.setText(model.name);

            // Rows with gid -1 are never clickable, and the check box only appears when the model
            // is already checked.
            if (model.gid == -1L) {
                mViewHolder.icon.setClickable(false);
                mViewHolder.check.setClickable(false);
                if(!model.isCheck) {
                	mViewHolder.check.setVisibility(View.GONE);
                } else {
                	mViewHolder.check.setVisibility(View.VISIBLE);
                }
            } else {
            	
            	// Device types at or below the dimmable-light value get no check box and cannot be
            	// toggled.
            	if (model.deviceType <= BulbModel.DeviceType.DIMMABLE_LIGHT.getValue()) {
            		mViewHolder.icon.setClickable(false);
            		mViewHolder.check.setClickable(false);
            		mViewHolder.check.setVisibility(View.GONE);
            	} else {
            		mViewHolder.icon.setClickable(true);
            		mViewHolder.check.setClickable(true);
            		mViewHolder.check.setVisibility(View.VISIBLE);
            		
            		// The position is stored in the tag because the listener reads it when the
            		// click happens, and each bind overwrites it for recycled views.
            		mViewHolder.check.setTag(position);
            		mViewHolder.check.setOnClickListener(new View.OnClickListener() {
            			@Override
            			public void onClick(View view) {
            				int position = Integer.parseInt(view.getTag().toString());
            				setCheckBox(position);
            			}
            		});
            		
            		mViewHolder.icon.setTag(position);
            		mViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            			@Override
            			public void onClick(View view) {
            				int position = Integer.parseInt(view.getTag().toString());
            				setCheckBox(position);
            			}
            		});
            		
            		// On the Hue and Scene pages, CCT lights are hidden and force-unchecked.
            		// Because this happens during binding, getTrueList and getTrueCount exclude
            		// them only after the row has been drawn.
            		if (nowPage == CommonLightingControlFragment.NowPage.Hue || nowPage == CommonLightingControlFragment.NowPage.Scene) {
            			if (model.isCctLight) {
            				mViewHolder.icon.setClickable(false);
                    		mViewHolder.check.setClickable(false);
                    		mViewHolder.check.setVisibility(View.GONE);
                    		model.isCheck = false;
            			}
            		}        		
            	}
            }
        }

		return view;
	}

	/**
	 * Flips the check, redraws, then notifies. If setOnClickItem was never called, a tap throws a
	 * NullPointerException.
	 */
	private void setCheckBox(int position){
		CommonLightChildModel model = mCommonLightingChildList.get(position);
		model.isCheck = !model.isCheck;
		notifyDataSetChanged();
		mOnClickItem.onClickItem(model);
	}

	/**
	 * A redraw is needed so the Hue/Scene rule in getView is applied again for the new page.
	 */
	public void setNowPage(CommonLightingControlFragment.NowPage now_page) {
		this.nowPage = now_page;
		notifyDataSetChanged();
	}
}
