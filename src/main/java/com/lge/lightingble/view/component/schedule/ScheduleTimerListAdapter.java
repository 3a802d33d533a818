/*
 * Binds schedule and timer models into list rows and routes taps on a row, its switch or its apply
 * button back to the caller. The constructor copies the models into mScheduleTimerList. getView
 * fills each row, shows the switch for non-Sleep entries and the apply button for Sleep ones,
 * stores the row position in each clickable view's tag and makes this adapter their click
 * listener. onClick reads that tag, picks the action from the view id, updates the model's
 * switchBtn flag where needed and passes the model to OnCilckScheduleItem.
 */
package com.lge.lightingble.view.component.schedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ScheduleTimerModel;
import com.lge.lightingble.model.ScheduleTimerModel.IconType;

import java.util.ArrayList;
import java.util.List;

public class ScheduleTimerListAdapter extends ArrayAdapter implements View.OnClickListener {

    /**
     * Row child views cached on the row through setTag so recycled rows are rebound without new
     * lookups.
     */
    public class ViewHolder {
        public LinearLayout applyBtn;
        public TextView count;
        public ImageView icon;
        public TextView iconName;
        public RelativeLayout item;
        public CheckBox switchBtn;
        public TextView time;
        public TextView title;
        public TextView days;
    }

    /**
     * Each method receives the model of the tapped row; the switch and apply callbacks fire after
     * switchBtn has been updated.
     */
    public interface OnCilckScheduleItem {
        void onClickItem(ScheduleTimerModel data);
        void onCilckScheduleSwitchBtn(ScheduleTimerModel data);
        void onClickScheduleApplyBtn(ScheduleTimerModel data);
    }

    private Context                             mContext                 = null;
    private ViewHolder                          mViewHolder              = null;
    /**
     * Holds the same model objects as the caller's list, so switchBtn changes made in onClick show
     * in the caller's models; the row count comes from super's list, which must keep the same
     * length.
     */
    private ArrayList<ScheduleTimerModel>       mScheduleTimerList       = new ArrayList<ScheduleTimerModel>();
    private OnCilckScheduleItem                 mOnCilckScheduleItem     = null;

    public ScheduleTimerListAdapter(Context context, int layoutResourceId, List objects) {

        super(context, layoutResourceId, objects);

        mContext = context;
        mScheduleTimerList.addAll(objects);
    }

    public void setOnCilckScheduleItem(OnCilckScheduleItem callback) {
        mOnCilckScheduleItem = callback;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            // Inflates whichever of the two item layouts AppApplication.getSelectedThemeView
            // returns, with no parent view.
            convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_schedule_timer_list_item,
                                                                R.layout.layout_schedule_timer_list_item_bk), null);

            mViewHolder = new ViewHolder();
            mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.schedule_timer_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.schedule_timer_list_item_icon);
            mViewHolder.iconName = (TextView) convertView.findViewById(R.id.schedule_timer_list_item_icon_name);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.schedule_timer_list_item_title);
            mViewHolder.time = (TextView) convertView.findViewById(R.id.schedule_timer_list_item_time);
            mViewHolder.days = (TextView) convertView.findViewById(R.id.schedule_timer_list_item_days);
            mViewHolder.count = (TextView) convertView.findViewById(R.id.schedule_timer_list_item_count);
            mViewHolder.applyBtn= (LinearLayout) convertView.findViewById(R.id.schedule_timer_list_item_apply_btn);
            mViewHolder.switchBtn = (CheckBox) convertView.findViewById(R.id.schedule_timer_list_item_switch_btn);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {

            ScheduleTimerModel item = mScheduleTimerList.get(position);
            // Only three types set an icon background; a recycled row with any other type keeps
            // its old one.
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
            // String.valueOf is needed since setText with an int is taken as a resource id.
            mViewHolder.count.setText(String.valueOf(item.count));
            // Recycled rows may belong to another item type, so the button choice is made on every bind
            if(mScheduleTimerList.get(position).type != IconType.Sleep) {
                mViewHolder.switchBtn.setVisibility(View.VISIBLE);
                mViewHolder.applyBtn.setVisibility(View.GONE);
                // Only the visible button gets the position tag, which is enough because a GONE
                // view receives no taps.
                mViewHolder.switchBtn.setTag(position);
            } else {
                mViewHolder.switchBtn.setVisibility(View.GONE);
                mViewHolder.applyBtn.setVisibility(View.VISIBLE);
                mViewHolder.applyBtn.setTag(position);
            }
            // The position tags are refreshed on every bind since recycling moves a row view to a
            // new position.
            mViewHolder.item.setTag(position);
            mViewHolder.applyBtn.setOnClickListener(this);
            // Sets the check state from the model on each bind, so the switch matches switchBtn
            // after every redraw.
            mViewHolder.switchBtn.setChecked(item.switchBtn);
            mViewHolder.switchBtn.setOnClickListener(this);
            mViewHolder.item.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Every view that reaches here was tagged with an Integer position in getView; toString
        // and parseInt turn it back into an int.
        int position = Integer.parseInt(view.getTag().toString());

        if (view.getId() == R.id.schedule_timer_list_item) {
            mOnCilckScheduleItem.onClickItem(mScheduleTimerList.get(position));
        } else if (view.getId() == R.id.schedule_timer_list_item_switch_btn) {
            // Flips the model flag, reports the model, then redraws so the list reflects the new
            // state; setOnCilckScheduleItem must have been called before any tap.
            mScheduleTimerList.get(position).switchBtn = !mScheduleTimerList.get(position).switchBtn;
            mOnCilckScheduleItem.onCilckScheduleSwitchBtn(mScheduleTimerList.get(position));
            notifyDataSetChanged();
        } else if (view.getId() == R.id.schedule_timer_list_item_apply_btn) {
            // Apply sets switchBtn to true rather than toggling, so a second tap leaves it true;
            // no redraw follows since Sleep rows hide the switch.
            mScheduleTimerList.get(position).switchBtn = true;
            mOnCilckScheduleItem.onClickScheduleApplyBtn(mScheduleTimerList.get(position));
        }
    }
}
