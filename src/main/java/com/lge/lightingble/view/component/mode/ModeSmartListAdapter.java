/*
 * Lists smart modes as rows with an icon, a name, a light count, and either an on/off switch or an
 * apply button, and turns taps into OnClickSmartItem callbacks. getView writes each row's position
 * into the tags of the row and its buttons. onClick reads that tag back to find the ModeSmartModel
 * to change or report. The list passed to the constructor is the one ArrayAdapter counts, so
 * refresh replaces the shown modes in place.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ModeSmartModel;

import java.util.ArrayList;
import java.util.List;

public class ModeSmartListAdapter extends ArrayAdapter implements View.OnClickListener {
    private final String TAG = ModeSmartListAdapter.class.getSimpleName();

    private Context mContext = null;
    private ArrayList<ModeSmartModel> mModeSmartList = new ArrayList<ModeSmartModel>();
    private ViewHolder mViewHolder = null;

    private OnClickSmartItem mOnClickSmartItem = null;

    public ModeSmartListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);

        this.mContext = context;
        // objects must be an ArrayList of ModeSmartModel items. This cast checks only the list
        // type; each item is cast later, when get is called.
        mModeSmartList = (ArrayList<ModeSmartModel>) objects;
    }

    /**
     * The listener must be set before any tap, because onClick calls it without a null check.
     */
    public void setOnClickListener(OnClickSmartItem onClickSmartListener) {
        mOnClickSmartItem = onClickSmartListener;
    }

    /**
     * The argument must be non-null and must not be the list held here, since clearing first would
     * empty it before it is copied.
     */
    public void refresh(List<ModeSmartModel> list) {
        mModeSmartList.clear();
        mModeSmartList.addAll((ArrayList<ModeSmartModel>) list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(AppApplication
                    .getSelectedThemeView(R.layout.layout_mode_smart_item, R.layout.layout_mode_smart_item_bk), null);

            mViewHolder = new ViewHolder();
            mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.mode_content_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_content_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_content_item_title);
            mViewHolder.count = (TextView) convertView.findViewById(R.id.mode_content_item_lights_count);
            mViewHolder.switchBtn = (ImageView) convertView.findViewById(R.id.mode_content_item_switch_btn);
            mViewHolder.applyBtn = (LinearLayout) convertView.findViewById(R.id.mode_content_item_apply_btn);

            // The first three items are toggled with a switch, the rest are applied with a button
            if (position < 3) {
                mViewHolder.switchBtn.setVisibility(View.VISIBLE);
                mViewHolder.applyBtn.setVisibility(View.GONE);
            } else {
                mViewHolder.switchBtn.setVisibility(View.GONE);
                mViewHolder.applyBtn.setVisibility(View.VISIBLE);
            }

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            final ModeSmartModel modeSmartTapModel = mModeSmartList.get(position);

            mViewHolder.title.setText(mContext.getString(modeSmartTapModel.mode.nameRes));
            mViewHolder.icon.setBackgroundResource(modeSmartTapModel.mode.iconRes);

            // The model's switchBtn flag is drawn as btn_on or btn_off. Rows at position 3 or
            // later hide the switch, so their flag is never visible.
            if (modeSmartTapModel.switchBtn)
                mViewHolder.switchBtn.setBackgroundResource(R.drawable.btn_on);
            else
                mViewHolder.switchBtn.setBackgroundResource(R.drawable.btn_off);

            mViewHolder.count.setText(String.valueOf(modeSmartTapModel.count));

            // Visibility is set again on every bind because a recycled row may have been inflated
            // for a position on the other side of 3. For example, a row created at position 1 and
            // reused for position 4 must swap its switch for the apply button.
            if (position < 3) {
                mViewHolder.switchBtn.setVisibility(View.VISIBLE);
                mViewHolder.applyBtn.setVisibility(View.GONE);
                mViewHolder.switchBtn.setTag(position);
            } else {
                mViewHolder.switchBtn.setVisibility(View.GONE);
                mViewHolder.applyBtn.setVisibility(View.VISIBLE);
                mViewHolder.applyBtn.setTag(position);
            }

            // Tags carry the current position, so a recycled row reports the row it now shows.
            mViewHolder.item.setTag(position);

            mViewHolder.switchBtn.setOnClickListener(this);
            mViewHolder.applyBtn.setOnClickListener(this);
            mViewHolder.item.setOnClickListener(this);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        final int position = Integer.parseInt(v.getTag().toString());

        if (v.getId() == R.id.mode_content_item_switch_btn) {
            // Toggles the model flag and redraws so the switch drawable flips, then hands the
            // updated model to the listener.
            mModeSmartList.get(position).switchBtn = !mModeSmartList.get(position).switchBtn;
            notifyDataSetChanged();

            mOnClickSmartItem.onClickSmartItemSwitchBtn(mModeSmartList.get(position));
        } else if (v.getId() == R.id.mode_content_item) {
        }

        if (v.getId() == R.id.mode_content_item_apply_btn) {
            // Apply marks the model as on without calling notifyDataSetChanged, then passes the
            // model to the listener.
            mModeSmartList.get(position).switchBtn = true;

            mOnClickSmartItem.onClickSmartItemApplyBtn(mModeSmartList.get(position));
        } else if (v.getId() == R.id.mode_content_item) {
            mOnClickSmartItem.onClickSmartItem(mModeSmartList.get(position).mode);
        }
    }

    public class ViewHolder {
        RelativeLayout item = null;

        ImageView icon = null;
        TextView title = null;
        TextView count = null;

        ImageView switchBtn = null;
        LinearLayout applyBtn = null;
    }

    public interface OnClickSmartItem {
        void onClickSmartItem(ModeSmartModel.Mode mode);

        void onClickSmartItemSwitchBtn(ModeSmartModel modeSmartListModel);

        void onClickSmartItemApplyBtn(ModeSmartModel modeSmartListModel);
    }
}
