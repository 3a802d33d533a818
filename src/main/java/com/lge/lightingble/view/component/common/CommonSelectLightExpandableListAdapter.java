/*
 * Shows light groups and their child bulbs as an expandable list of checkboxes, and keeps the
 * group, child and all-lights check state consistent in the CommonLightGroupModel list it was
 * given, which it edits in place. getGroupView and getChildView mark a group or bulb as isSchedule
 * when, for Wakeup or Schedule in add or edit mode, its id appears in the bulb lists returned by
 * Control.getModeTypeBulbList. Click handling leaves those items unchanged, and setAllCheck(true)
 * skips them. Every checkbox click goes through onClick, which toggles the model, recomputes group
 * state with groupCheckControl and reports to the OnclickItem listener. The listener must be set
 * before any click or setAllCheck call, and getTrueList hands the checked bulbs back.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.model.data.ModeType;
import com.lge.lightingble.util.Control;
import com.lge.lightingble.view.activity.MainActivity;

import java.util.ArrayList;

public class CommonSelectLightExpandableListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	
	private final String TAG = CommonSelectLightExpandableListAdapter.class.getSimpleName();
	
	private Context mContext = null;
	private ArrayList<CommonLightGroupModel> mCommonSelectLightExpandableList = null;
	private OnclickItem mOnclickItem = null;
	/**
	 * Overwritten on every getGroupView call, so it holds the holder of the most recently bound
	 * group row; setGroupCheck reads and sets its checkbox.
	 */
	private GroupViewHolder mGroupViewHolder = null;
	/**
	 * Overwritten on every getChildView call in the same way; the child branch of onClick reads
	 * its checkbox.
	 */
	private ChildViewHoler mChildViewHoler = null;
	
	/**
	 * Mode name ("Wakeup" or "Schedule"), action type ("add" or "edit") and mode id choose which
	 * bulb lists mark rows as isSchedule during binding.
	 */
	String mModeName;
	String mType;
	int mId;


	public CommonSelectLightExpandableListAdapter(Context context, ArrayList<CommonLightGroupModel> expandableList, BLEManager bleManager, DataManager dataManager, String modeName, String type, int id) {
		mContext = context;
		mCommonSelectLightExpandableList = expandableList;
		mModeName = modeName;
		mType = type;
		mId = id;
		
		// The context is cast, so it must be a MainActivity; Control is initialised here because
		// binding later calls Control.getModeTypeBulbList.
		Control.init((MainActivity) mContext, bleManager, dataManager);
	}
	
	public void setOnclickItem(OnclickItem onclickItem) {
		mOnclickItem = onclickItem;
	}
	
	/**
	 * Collects checked bulbs in group order, then child order, using only the child isCheck flags;
	 * a bulb model listed under two groups would be added once per group.
	 */
	public ArrayList<CommonLightChildModel> getTrueList() {
		ArrayList<CommonLightChildModel> isCheckList = new ArrayList<CommonLightChildModel>();
		CommonLightGroupModel commonLightGroupModel = null;
		for (int i = 0; i < mCommonSelectLightExpandableList.size(); i++) {
			commonLightGroupModel = mCommonSelectLightExpandableList.get(i);
			for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
				if (commonLightGroupModel.commonSelectLightChildList.get(j).isCheck) {
					isCheckList.add(commonLightGroupModel.commonSelectLightChildList.get(j));
				}
			}
		}
		
		return isCheckList;
	}

	/**
	 * set all check box check
	 * @param ischecked
	 */
	public void setAllCheck(boolean ischecked) {
		for (int i = 0; i < mCommonSelectLightExpandableList.size(); i++) {
			setAllGroupCheck(i, ischecked);
		}
		mOnclickItem.refreshHorizontalList();
		notifyDataSetChanged();
	}

	/**
	 * set all check box check
	 * @param groupPisition
	 * @param ischecked
	 */
	private void setAllGroupCheck(int groupPisition, boolean ischecked) {
		CommonLightGroupModel commonLightGroupModel = mCommonSelectLightExpandableList.get(groupPisition);
		
		// Checking skips items whose isSchedule is true, while unchecking clears every item. For
		// example, setAllCheck(true) on a scheduled group leaves the group's isCheck as it was and
		// checks only its non-scheduled children.
		if (!ischecked || !commonLightGroupModel.isSchedule) {
			commonLightGroupModel.isCheck = ischecked;
		}
		
		for (int i = 0; i < commonLightGroupModel.commonSelectLightChildList.size(); i++) {
			if (!ischecked || !commonLightGroupModel.commonSelectLightChildList.get(i).isSchedule) {
				commonLightGroupModel.commonSelectLightChildList.get(i).isCheck = ischecked;
			}
		}
	}

	/**
	 * Group check box click action
	 * @param groupPisition
	 */
	private void setGroupCheck(int groupPisition) {
		CommonLightGroupModel commonLightGroupModel = mCommonSelectLightExpandableList.get(groupPisition);
		
		// A scheduled group never toggles. The listener is called with true here, where the child
		// path passes false. Because a CheckBox flips its own visual state when clicked, it is
		// forced back off if the model is unchecked.
		if (commonLightGroupModel.isSchedule) {
			mOnclickItem.enableToastShow(true);
			if (!commonLightGroupModel.isCheck) {
				mGroupViewHolder.groupCheckBox.setChecked(false);
			}
		} else {
			// Flips the group and copies the new state to every child, including children whose
			// isSchedule is true.
			commonLightGroupModel.isCheck = commonLightGroupModel.isCheck ? false : true;

			for (int i = 0; i < commonLightGroupModel.commonSelectLightChildList.size(); i++) {
				commonLightGroupModel.commonSelectLightChildList.get(i).isCheck = commonLightGroupModel.isCheck;
			}

			mOnclickItem.refreshHorizontalList();
			mOnclickItem.onGroupItemClick(commonLightGroupModel.groupId, commonLightGroupModel.isCheck, mGroupViewHolder.groupCheckBox.isEnabled());
		}

		// Rebinding makes every checkbox re-read its model's isCheck, which undoes any visual
		// toggle the click left behind.
		notifyDataSetChanged();
	}
	
	/**
	 * All check box picture checked 
	 * @return boolean
	 */
	private boolean allCheckControl() {
		// Returns false at the first unchecked group or child, and true only when all of them are
		// checked. It also returns true for an empty list.
		for (int i = 0; i < mCommonSelectLightExpandableList.size(); i++) {
			if (!mCommonSelectLightExpandableList.get(i).isCheck) {
				return false;
			}
			for (int j = 0; j < mCommonSelectLightExpandableList.get(i).commonSelectLightChildList.size(); j++) {
				if (!mCommonSelectLightExpandableList.get(i).commonSelectLightChildList.get(j).isCheck) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Group check box picture checked
	 * @param position
	 */
	private void groupCheckControl(int position) {
		// Counts unchecked children, and the group is checked only when the count stays 0. For
		// example, 3 children with 2 checked gives a count of 1, so isCheck becomes false. A group
		// with no children becomes checked.
		int count = 0;
		for (int i = 0; i < mCommonSelectLightExpandableList.get(position).commonSelectLightChildList.size(); i++) {
			if (!mCommonSelectLightExpandableList.get(position).commonSelectLightChildList.get(i).isCheck) {
				count++;
			}
		}
		
		mCommonSelectLightExpandableList.get(position).isCheck = count == 0 ? true : false;
		notifyDataSetChanged();
	}

	/**
	 * All group check box picture change
	 */
	public void updateCheckBoxSelectedItem() {
		// Each groupCheckControl call also triggers notifyDataSetChanged; afterwards the listener
		// learns whether everything is checked.
		for (int i = 0; i < mCommonSelectLightExpandableList.size(); i++) {
			groupCheckControl(i);
		}
		
		mOnclickItem.allCheckController(allCheckControl());
	}

	@Override
	public void onClick(View v) {
		// A group checkbox tag holds the group position set in getGroupView; a child tag holds the
		// int[] {groupPosition, childPosition} set in getChildView.
		if (R.id.common_select_light_group_item_check_box == v.getId()) {
			int position = Integer.parseInt(v.getTag().toString());
			setGroupCheck(position);
		} else if (R.id.common_select_light_child_item_check_box == v.getId()) {
			int sPosition[] = (int[]) v.getTag();
			
			CommonLightChildModel commonLightChildModel = mCommonSelectLightExpandableList.get(sPosition[0]).commonSelectLightChildList.get(sPosition[1]);
			
			// Scheduled bulbs are not toggled. If the model is unchecked, the checkbox is forced
			// back off, and the rebind restores the visual state of every checkbox.
			if (commonLightChildModel.isSchedule) {
				mOnclickItem.enableToastShow(false);
				if (!commonLightChildModel.isCheck) {
					mChildViewHoler.childCheckBox.setChecked(false);
				}
				notifyDataSetChanged();
			} else {
				commonLightChildModel.isCheck = commonLightChildModel.isCheck ? false : true;
				mOnclickItem.refreshHorizontalList();
				// Recomputes the parent group after the change; for example, checking the last
				// unchecked child of a group also checks the group.
				groupCheckControl(sPosition[0]);

				mOnclickItem.onItemClick(commonLightChildModel, mChildViewHoler.childCheckBox.isEnabled());
			}
		}
		
		// Runs for every click, scheduled or not, so the listener's all-check control follows the
		// current model state.
		mOnclickItem.allCheckController(allCheckControl());
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflates the themed layout only when no recycled row is passed in; otherwise it reuses
		// the holder stored in the row's tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					AppApplication.getSelectedThemeView(R.layout.layout_common_select_light_group_item, R.layout.layout_common_select_light_group_item_bk), 
					null);
			mGroupViewHolder = new GroupViewHolder();
			
			mGroupViewHolder.groupCheckBox = (CheckBox) convertView.findViewById(R.id.common_select_light_group_item_check_box);
			mGroupViewHolder.groupName = (TextView) convertView.findViewById(R.id.common_select_light_group_item_title);
			
			convertView.setTag(mGroupViewHolder);
		} else {
			mGroupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		
		if (null != mGroupViewHolder) {
			CommonLightGroupModel commonLightGroupModel = mCommonSelectLightExpandableList.get(groupPosition);
			
			// Wakeup edit: the group is scheduled if any child id appears in the SCHEDULE list
			// fetched with id -1 or in the GET_UP list fetched with mId.
			if (mModeName.equals("Wakeup") && mType.equals("edit")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(-1, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(mId, ModeType.GET_UP);
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr2.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				// The checkbox is left enabled in both cases; isSchedule is the flag that
				// setGroupCheck and setAllGroupCheck consult.
				if (isDisable) {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = true;
				} else {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = false;
				}
			} else if (mModeName.equals("Schedule") && mType.equals("edit")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(mId, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(-1, ModeType.GET_UP);
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr2.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				if (isDisable) {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = true;
				} else {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = false;
				}
			} else if ((mModeName.equals("Wakeup") || mModeName.equals("Schedule")) && mType.equals("add")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(-1, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(-1, ModeType.GET_UP);
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					for (int j = 0; j < commonLightGroupModel.commonSelectLightChildList.size(); j++) {
						if (checkDisableArr2.get(i) == (int) commonLightGroupModel.commonSelectLightChildList.get(j).id) {
							isDisable = true;
							break;
						}
					}
				}

				if (isDisable) {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = true;
				} else {
					mGroupViewHolder.groupCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).isSchedule = false;
				}
			} else {
				// Any other mode or type clears the group flag, so every group can be toggled.
				mCommonSelectLightExpandableList.get(groupPosition).isSchedule = false;
			}
			
			// The checked state, tag and listener are set on every bind because a recycled row may
			// last have shown a different group.
			mGroupViewHolder.groupCheckBox.setChecked(commonLightGroupModel.isCheck);
			mGroupViewHolder.groupName.setText(commonLightGroupModel.groupName);
			mGroupViewHolder.groupCheckBox.setTag(groupPosition);
			mGroupViewHolder.groupCheckBox.setOnClickListener(this);
		}
		
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					AppApplication.getSelectedThemeView(R.layout.layout_common_select_light_child_item, R.layout.layout_common_select_light_child_item_bk),
					null);
			mChildViewHoler = new ChildViewHoler();
			
			mChildViewHoler.childItem = (LinearLayout) convertView.findViewById(R.id.mode_calling_light_list_item);
			mChildViewHoler.childCheckBox = (CheckBox) convertView.findViewById(R.id.common_select_light_child_item_check_box);
			mChildViewHoler.childIcon = (ImageView) convertView.findViewById(R.id.common_select_light_child_item_icon);
			mChildViewHoler.childName = (TextView) convertView.findViewById(R.id.common_select_light_child_item_item_title);
			
			convertView.setTag(mChildViewHoler);
		} else {
			mChildViewHoler = (ChildViewHoler) convertView.getTag();
		}
		
		if (null != mChildViewHoler) {
			CommonLightChildModel commonLightChildModel = mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition);
			
			// Picks a rounded background by position. A lone child gets a fully rounded box; with
			// 3 children, position 0 gets the top shape, 2 the bottom and 1 the middle.
			if (mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.size() == 1) {
				mChildViewHoler.childItem.setBackgroundResource(R.drawable.bg_roundbox_selector);
			} else if (childPosition == 0) {
				mChildViewHoler.childItem.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
			} else if (childPosition == (mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.size()-1)) {
				mChildViewHoler.childItem.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
			} else {
				mChildViewHoler.childItem.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
			}
			
			// Uses the same id choices as getGroupView but tests a single bulb id. There is no
			// final else branch, so in other modes the child keeps whatever isSchedule value it
			// already had.
			if (mModeName.equals("Schedule") && mType.equals("edit")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(mId, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(-1, ModeType.GET_UP);
				
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					if (checkDisableArr.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					if (checkDisableArr2.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				if(isDisable) {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = true;
				} else {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = false;
				}
			} else if (mModeName.equals("Wakeup") && mType.equals("edit")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(-1, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(mId, ModeType.GET_UP);
				
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					if (checkDisableArr.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					if (checkDisableArr2.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				if(isDisable) {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = true;
				} else {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = false;
				}
			} else if ((mModeName.equals("Wakeup") || mModeName.equals("Schedule")) && mType.equals("add")) {
				ArrayList<Integer> checkDisableArr = Control.getModeTypeBulbList(-1, ModeType.SCHEDULE);
				ArrayList<Integer> checkDisableArr2 = Control.getModeTypeBulbList(-1, ModeType.GET_UP);
				
				boolean isDisable = false;

				for (int i = 0; i < checkDisableArr.size(); i++) {
					if (checkDisableArr.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				for (int i = 0; i < checkDisableArr2.size(); i++) {
					if (checkDisableArr2.get(i) == (int) commonLightChildModel.id) {
						isDisable = true;
						break;
					}
				}

				if(isDisable) {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = true;
				} else {
					mChildViewHoler.childCheckBox.setEnabled(true);
					mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).isSchedule = false;
				}
			}
			
			mChildViewHoler.childCheckBox.setChecked(commonLightChildModel.isCheck);
			mChildViewHoler.childIcon.setImageResource(commonLightChildModel.type.getIconResource());
			mChildViewHoler.childIcon.setEnabled(commonLightChildModel.isReachable);
			mChildViewHoler.childIcon.setSelected(commonLightChildModel.isReachable);
			mChildViewHoler.childIcon.setBackgroundResource(R.drawable.common_bulb_default_bg);
			// The background is set just before the cast, so getBackground returns the
			// common_bulb_default_bg drawable, which must be a GradientDrawable for the cast to
			// succeed. Its fill is then set to a fixed color.
			GradientDrawable drawable = (GradientDrawable)mChildViewHoler.childIcon.getBackground();
			drawable.setColor(Color.parseColor("#ffc0cfd6"));
			mChildViewHoler.childName.setText(commonLightChildModel.name);
			// A new array is made on each bind so that onClick can recover both indices from
			// whatever row the checkbox currently shows.
			int[] childTag = {groupPosition, childPosition};
			mChildViewHoler.childCheckBox.setTag(childTag);
			mChildViewHoler.childCheckBox.setOnClickListener(this);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as list items, so child selection happens only through the
		// checkbox click listener.
		return false;
	}
	
	@Override
	public int getGroupCount() {
		return mCommonSelectLightExpandableList.size();
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		return mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.size();
	}

	@Override
	public CommonLightGroupModel getGroup(int groupPosition) {
		return mCommonSelectLightExpandableList.get(groupPosition);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids come from the models, but hasStableIds reports false, so the list view does not rely
		// on them across data changes.
		return mCommonSelectLightExpandableList.get(groupPosition).groupId;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return mCommonSelectLightExpandableList.get(groupPosition).commonSelectLightChildList.get(childPosition).id;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	public class GroupViewHolder {
		CheckBox groupCheckBox;
		TextView groupName;
	}
	
	public class ChildViewHoler {
		LinearLayout childItem;
		CheckBox childCheckBox;
		ImageView childIcon;
		TextView childName;
	}
	
	/**
	 * Callbacks fired from onClick, setGroupCheck and setAllCheck. The isEnable arguments pass on
	 * the enabled state of the checkbox in the stored holder.
	 */
	public interface OnclickItem {
		void onItemClick(CommonLightChildModel commonLightChildModel, boolean isEnable);
		void onGroupItemClick(int groupId, boolean isCheck, boolean isEnable);
		void allCheckController(boolean isAllCheck);
		void enableToastShow(boolean isEnable);
		void refreshHorizontalList();
	}

}
