/*
 * Backs a two-level expandable list where each group is a CommonLightGroupModel titled by its
 * groupVersion and each child is one CommonLightChildModel from that group's
 * commonSelectLightChildList. Tapping a child's check box goes to onClick, which flips that
 * child's isCheck flag. The redraw that follows updates the per-group checked count computed in
 * getGroupView. updateLightsList and updateLightsCount read the same isCheck flags to report which
 * lights are checked. The adapter keeps the list object it was constructed with, and refresh
 * empties and refills that object rather than replacing it.
 */
package com.lge.lightingble.view.component.setting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;

/**
 * The adapter is its own check box click listener, so every check box bound in getChildView routes
 * taps to onClick.
 */
public class SettingUpdateLisghtsListAdapter  extends BaseExpandableListAdapter implements  View.OnClickListener{

    private Context mContext = null;
    /**
     * The constructor stores the caller's list directly, so the clearing and refilling done by
     * refresh is visible to whoever passed it in.
     */
    private ArrayList<CommonLightGroupModel> mVersionList = null;
    
    /**
     * Holds the holder of the most recently bound row. Each getGroupView or getChildView call
     * overwrites it before use, so it carries nothing between calls.
     */
    private GroupViewHolder mGroupViewHolder = null;
    private ChildViewHolder mChildViewHolder = null;

    /**
     * 생성자
     * @param context
     * @param lightGroupList
     */
    public SettingUpdateLisghtsListAdapter(Context context,
            ArrayList<CommonLightGroupModel> lightGroupList) {
        this.mContext = context;
        this.mVersionList = lightGroupList;
    }

    /**
     * 어댑터 새로고침 
     * @param versionList
     */
    public void refresh(ArrayList<CommonLightGroupModel> versionList) {
        // A null or empty list returns early and leaves the current rows in place rather than
        // clearing them.
        if (versionList == null || versionList.size() <= 0 ){
            return;
        }
        if (mVersionList.size() > 0) {
            mVersionList.clear();
        }
        mVersionList.addAll(versionList);
        // notifyDataSetChanged makes the list rebind every visible row against the new contents.
        notifyDataSetChanged();
    }

    /**
     * 업데이트 할 라이트의 목록을 가져옴
     * @return String 라이트들의 ID가 ","으로 구분되어 연결된 문자열
     */
    public String updateLightsList(){
        // Walks groups in order and, within each, children in order, adding a comma only once the
        // string is non-empty; checked ids 4 and 7 give "4,7", and no checked child gives an empty
        // string.
        String strList = "";
        for ( int i=0 ; i<mVersionList.size() ; i++) {
            for ( int j=0 ; j<mVersionList.get(i).commonSelectLightChildList.size() ; j++) {
                if ( mVersionList.get(i).commonSelectLightChildList.get(j).isCheck ) {
                    if("".equals(strList)){
                        strList = String.valueOf(mVersionList.get(i).commonSelectLightChildList.get(j).id);
                    }else{
                        strList += ","+String.valueOf(mVersionList.get(i).commonSelectLightChildList.get(j).id);
                    }
                }
            }
        }
        
        return strList;
    }

    /**
     * 업데이트 할 라이트의 수
     * @return int 체크된 아이템
     */
    public int updateLightsCount(){
        // Counts the same checked children that updateLightsList joins, so with ids 4 and 7
        // checked it returns 2.
        int count = 0;
        for ( int i=0 ; i<mVersionList.size() ; i++) {
            for ( int j=0 ; j<mVersionList.get(i).commonSelectLightChildList.size() ; j++) {
                if ( mVersionList.get(i).commonSelectLightChildList.get(j).isCheck ) {
                    count++;
                }
            }
        }
        
        return count;
    }

    @Override
    public void onClick(View v) {
        // Only the check box gets this listener, and its tag is the ChildViewHolder set in
        // getChildView, whose positions locate the model to toggle.
        if ( v.getId() == R.id.setting_update_lights_child_item_check_box ) {
            ChildViewHolder childViewHolder = (ChildViewHolder)v.getTag();
            CommonLightChildModel commonLightChildModel = mVersionList.get(childViewHolder.groupPosition).commonSelectLightChildList.get(childViewHolder.childPosition);

            // The check state lives in the model, not the CheckBox; notifyDataSetChanged then
            // rebinds the box and the group's count from it.
            commonLightChildModel.isCheck = !commonLightChildModel.isCheck;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null convertView means a new row: one of the two layouts is inflated through
        // AppApplication.getSelectedThemeView. Its holder is stored as the view's tag so that
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView  = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_update_lights_list_group_item, R.layout.layout_setting_update_lights_list_group_item_bk), null);
            mGroupViewHolder = new GroupViewHolder();
            mGroupViewHolder.title = (TextView )convertView.findViewById(R.id.setting_update_lights_group_item_title);
            mGroupViewHolder.count = (TextView )convertView.findViewById(R.id.setting_update_lights_group_item_count);
            convertView.setTag(mGroupViewHolder);
        }else {
            mGroupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        CommonLightGroupModel commonLightGroupModel = mVersionList.get(groupPosition);

        if (mGroupViewHolder != null && commonLightGroupModel != null) {
            // The count is recomputed from isCheck on every bind, so a group with three children,
            // two of them checked, shows "2".
            int count = 0;
            for ( int i=0 ; i<commonLightGroupModel.commonSelectLightChildList.size() ; i++) {
                if ( commonLightGroupModel.commonSelectLightChildList.get(i).isCheck ) {
                    count ++;
                }
            }
            mGroupViewHolder.title.setText(commonLightGroupModel.groupVersion);
            mGroupViewHolder.count.setText(String.valueOf(count));
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView  = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_update_lights_list_child_item, R.layout.layout_setting_update_lights_list_child_item_bk), null);
            mChildViewHolder = new ChildViewHolder();
            mChildViewHolder.item = (RelativeLayout)convertView.findViewById(R.id.setting_update_lights_child_item);
            mChildViewHolder.icon =(ImageView )convertView.findViewById(R.id.setting_update_lights_child_item_icon);
            mChildViewHolder.title = (TextView )convertView.findViewById(R.id.setting_update_lights_child_item_title);
            
            mChildViewHolder.checkBox = (CheckBox )convertView.findViewById(R.id.setting_update_lights_child_item_check_box);
            convertView.setTag(mChildViewHolder);
        }else {
            // A recycled row reuses the holder from its tag, so every view field below has to be
            // reassigned on each bind.
            mChildViewHolder = (ChildViewHolder)convertView.getTag();
        }

        CommonLightChildModel commonLightChildModel = mVersionList.get(groupPosition).commonSelectLightChildList.get(childPosition);

        if ( mChildViewHolder != null && commonLightChildModel != null) {
            // Picks the rounded background by position. A lone child gets the fully rounded box;
            // in a group of three, child 0 gets the top shape, child 1 the middle and child 2 the
            // bottom.
            if ( mVersionList.get(groupPosition).commonSelectLightChildList.size() == 1 ) {
                mChildViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
            }else {
                if ( childPosition == 0 ) {
                    mChildViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
                }else if ( childPosition == mVersionList.get(groupPosition).commonSelectLightChildList.size() - 1 ){
                    mChildViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
                }else {
                    mChildViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
                }
            }
            
            // setChecked runs on every bind because a recycled check box keeps the state of
            // whichever light it showed last.
            mChildViewHolder.checkBox.setChecked(commonLightChildModel.isCheck);
            
            mChildViewHolder.icon.setImageResource(commonLightChildModel.type.getIconResource());
            // The icon's selected and enabled states both follow isReachable.
            mChildViewHolder.icon.setSelected(commonLightChildModel.isReachable);
            mChildViewHolder.icon.setEnabled(commonLightChildModel.isReachable);
            // item background Drawable
            mChildViewHolder.icon.setBackgroundResource(R.drawable.common_bulb_default_bg);
            // The cast requires common_bulb_default_bg to inflate as a GradientDrawable; any other
            // drawable type throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) mChildViewHolder.icon.getBackground();
            // item background Drawable set solid color
            drawable.setColor(Color.parseColor("#ffc0cfd6"));
            
            mChildViewHolder.title.setText(commonLightChildModel.name);

            // Positions are rewritten on each bind and the holder is attached to the check box.
            // onClick therefore resolves the light now shown in the row, not one from an earlier
            // use of the recycled view.
            mChildViewHolder.groupPosition = groupPosition;
            mChildViewHolder.childPosition = childPosition;
            mChildViewHolder.checkBox.setTag(mChildViewHolder);

            mChildViewHolder.checkBox.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public int getGroupCount() {
        return mVersionList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // getChild, getChildId and isChildSelectable index this same per-group list.
        return mVersionList.get(groupPosition).commonSelectLightChildList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mVersionList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return mVersionList.get(groupPosition).commonSelectLightChildList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return mVersionList.get(groupPosition).groupId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mVersionList.get(groupPosition).commonSelectLightChildList.get(childPosition).id;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are reported as unstable, so the list does not rely on groupId or the child id to
        // match rows across data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Only checked children report as selectable. The check state itself changes only through
        // the check box in onClick.
        return mVersionList.get(groupPosition).commonSelectLightChildList.get(childPosition).isCheck;
    }

    /**
     * VersionManager Group View 뷰
     * @see {@link SettingUpdateLisghtsListAdapter}
     */
    public class GroupViewHolder{
        TextView title;
        TextView count;
    }   

    /**
     * VersionManager Child View 뷰
     * @see {@link SettingUpdateLisghtsListAdapter}
     */
    public class ChildViewHolder{
        /**
         * Both positions are set in getChildView so that onClick can find the model behind a
         * tapped check box.
         */
        int groupPosition;
        int childPosition;
        RelativeLayout item;
        ImageView icon;
        TextView title;
        CheckBox checkBox;
    }   

}
