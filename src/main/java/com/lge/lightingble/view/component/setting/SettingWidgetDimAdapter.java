/*
 * Backs the dim list. Each row shows a group's name and a checkbox bound to the group's
 * isWidgetDim flag. Tapping a row toggles that flag within a limit and reports all flagged groups
 * to the registered listener. The adapter stores references to the caller's model objects, so flag
 * changes show up wherever those models are held.
 */
package com.lge.lightingble.view.component.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonLightGroupModel;

import java.util.ArrayList;
import java.util.List;

public class SettingWidgetDimAdapter extends ArrayAdapter<CommonLightGroupModel> implements View.OnClickListener
{
    public interface OnclickItem {
        void setSelectItem(ArrayList<CommonLightGroupModel> selectList);
    }

    private Context mContext = null;
    private ArrayList<CommonLightGroupModel> mList = new ArrayList<>();
    private int mMaxCount = 0;
    private ViewHolder mViewHolder = null;

    private OnclickItem mOnclickItem = null;

    public SettingWidgetDimAdapter(Context context, int maxCount, List<CommonLightGroupModel> list) {
        super(context, maxCount, list);
        mContext = context;
        mMaxCount = maxCount;
        mList.addAll(list);
    }

    public void setOnclickItem(OnclickItem mOnclickItem) {
        this.mOnclickItem = mOnclickItem;
    }

    /**
     * Replaces the rows with the given models and redraws; a null list leaves the current rows
     * unchanged.
     */
    public void refresh(ArrayList<CommonLightGroupModel> list) {
        if (list != null) {
            if (mList.size() > 0) mList.clear();
            mList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of the groups flagged for dimming, in row order, on every call; an empty
     * result means no row is checked.
     */
    public ArrayList<CommonLightGroupModel> getTrueList() {
        ArrayList<CommonLightGroupModel> temp = new ArrayList<>();
        for(int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isWidgetDim) {
                temp.add(mList.get(i));
            }
        }
        return temp;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_setting_widget_group_list_item, R.layout.layout_setting_widget_group_list_item_bk), null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.setting_widget_list_item);
            mViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.setting_widget_list_check_box);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.setting_widget_list_name);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mViewHolder != null) {
            CommonLightGroupModel commonLightGroupModel = mList.get(position);

            mViewHolder.checkBox.setChecked(commonLightGroupModel.isWidgetDim);
            mViewHolder.title.setText(commonLightGroupModel.groupName);
            // Stores the row position as a tag so the shared click handler knows which model to
            // change.
            mViewHolder.item.setTag(position);
            mViewHolder.item.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.setting_widget_list_item) {
            int position = Integer.valueOf(view.getTag().toString());
            if (getTrueList().size() < mMaxCount) {
                mList.get(position).isWidgetDim = mList.get(position).isWidgetDim ? false : true;
            } else {
                if (mList.get(position).isWidgetDim) {
                    mList.get(position).isWidgetDim = mList.get(position).isWidgetDim ? false : true;
                }
            }
            notifyDataSetChanged();
            // Sends the listener a fresh list on every tap, even when no flag changed, so the
            // listener must be set before the first tap.
            mOnclickItem.setSelectItem(getTrueList());
        }
    }

    public class ViewHolder {
        LinearLayout item;
        CheckBox checkBox;
        TextView title;
    }
}
