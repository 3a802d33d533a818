/*
 * Backs a checkable list of schedule and timer entries for choosing which to delete. The
 * constructor copies the given models into mScheduleTimerList, and getView binds each row from
 * that list. A tap on a row's check box flips the model's isChecked flag and reports, through
 * OnClickDeleteItem, whether every entry is now checked. setAllChecked and getTrueList let the
 * caller tick or clear all rows and collect the ticked models, so the selection lives on the
 * models and not on the views.
 */
package com.lge.lightingble.view.component.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.model.ScheduleTimerModel.IconType;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTimerDeleteListAdapter extends ArrayAdapter {

    /**
     * Caches the row's child views on the row itself through setTag, so a recycled row skips the
     * findViewById lookups.
     */
    public class ViewHolder {
        public TextView count;
        public ImageView icon;
        public TextView iconName;
        public CheckBox isDelete;
        public TextView time;
        public TextView title;
        public TextView days;
    }

    /**
     * Receives true after a check-box tap when every entry is checked and false otherwise, for
     * example to keep a select-all control in step.
     */
    public interface OnClickDeleteItem {
        void OnClickDeleteItemCheck(boolean isDelete);
    }

    private Context                         mContext                   = null;
    /**
     * Holder of the row most recently bound by getView; it is reassigned on every call and only
     * read within it.
     */
    private ViewHolder                      mViewHolder                = null;
    /**
     * Holds the same model objects as the list given to super, so flag changes made here are seen
     * in the caller's models; rows read from this copy while the row count comes from super's
     * list, so both must keep the same length.
     */
    private ArrayList<ScheduleTimerModel>   mScheduleTimerList         = new ArrayList<ScheduleTimerModel>();
    private OnClickDeleteItem               mOnClickDeleteItem          = null;

    public ScheduleTimerDeleteListAdapter(Context context, int layoutResourceId, List objects) {

        super(context, layoutResourceId, objects);

        mContext = context;
        mScheduleTimerList.addAll(objects);
    }

    public void setOnClickDeleteItem(OnClickDeleteItem callback) {
        mOnClickDeleteItem = callback;
    }

    /**
     * Collects the checked models in list order into a new list; with nothing checked it returns
     * an empty list, not null.
     */
    public ArrayList<ScheduleTimerModel> getTrueList()
    {
        ArrayList<ScheduleTimerModel> checkedList = new ArrayList<ScheduleTimerModel>();
        for(int i = 0; i < mScheduleTimerList.size(); i++)
        {
            if(mScheduleTimerList.get(i).isChecked)
                checkedList.add(mScheduleTimerList.get(i));
        }
        return checkedList;
    }

    /**
     * notifyDataSetChanged makes the visible check boxes redraw to match the new flags.
     */
    public void setAllChecked(boolean flag)
    {
        for(int i = 0; i < mScheduleTimerList.size(); i++)
        {
            mScheduleTimerList.get(i).isChecked = flag;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns false at the first unchecked model, e.g. [checked, unchecked, checked] gives false;
     * an empty list gives true.
     */
    public boolean allCheckController()
    {
        for(int i = 0; i < mScheduleTimerList.size(); i++)
        {
            if(!(mScheduleTimerList.get(i).isChecked))
                return false;
        }
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Inflates whichever of the plain and _bk item layouts
            // AppApplication.getSelectedThemeView returns, with no parent view.
            convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_schedule_timer_delete_list_item,
                                                                R.layout.layout_schedule_timer_delete_list_item_bk), null);

            mViewHolder = new ViewHolder();
            mViewHolder.isDelete = (CheckBox) convertView.findViewById(R.id.schedule_timer_delete_list_item_check_box);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.schedule_timer_delete_list_item_icon);
            mViewHolder.iconName = (TextView) convertView.findViewById(R.id.schedule_timer_delete_list_item_icon_name);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.schedule_timer_delete_list_item_title);
            mViewHolder.time = (TextView) convertView.findViewById(R.id.schedule_timer_delete_list_item_time);
            mViewHolder.days = (TextView) convertView.findViewById(R.id.schedule_timer_delete_list_item_days);
            mViewHolder.count= (TextView) convertView.findViewById(R.id.schedule_timer_delete_list_item_count);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            ScheduleTimerModel item = mScheduleTimerList.get(position);
            // Only these three types set a background; a recycled row with any other type keeps
            // the icon it had.
            if (item.type == IconType.Wake_Up) {
                mViewHolder.icon.setBackgroundResource(R.drawable.ico_list_wakeup);
            } else if (item.type == IconType.Schedule) {
                mViewHolder.icon.setBackgroundResource(R.drawable.ico_list_schedule);
            }else if (item.type == IconType.Sleep) {
                mViewHolder.icon.setBackgroundResource(R.drawable.ico_list_sleep);
            }

            mViewHolder.iconName.setText(item.iconName);
            mViewHolder.title.setText(item.title);
            mViewHolder.time.setText(item.time);
            mViewHolder.days.setText(item.days);
            // Converted to text because setText with an int would look it up as a string resource
            // id.
            mViewHolder.count.setText(String.valueOf(item.count));
            mViewHolder.isDelete.setChecked(item.isChecked);
            // The tag carries this row's position to the listener, which reads it back when
            // tapped.
            mViewHolder.isDelete.setTag(position);
            mViewHolder.isDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    // The check box has already toggled itself on the tap, so flipping the model
                    // keeps the two in step without a redraw; setOnClickDeleteItem must have been
                    // called before any tap.
                    mScheduleTimerList.get(position).isChecked = !mScheduleTimerList.get(position).isChecked;
                    mOnClickDeleteItem.OnClickDeleteItemCheck(allCheckController());
                }
            });
        }

        return convertView;
    }
}
