/*
 * Shows the lights of a custom mode, each row with an icon tinted by the light's colour, a name, a
 * dim value and a seekbar. The list given to the constructor is shared with ArrayAdapter and the
 * caller, and seekbar drags write the new dim straight into those models. Each ViewHolder stores
 * its current position and is set as the tag of both the row and the seekbar, so listeners find
 * the right model after views are recycled. Row taps, finished drags and ongoing drags are all
 * reported through OnClickCustomDetailItem.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.CommonLightChildModel;

import java.util.ArrayList;
import java.util.List;

public class ModeCustomDetailListAdapter extends ArrayAdapter<CommonLightChildModel> {
    private final String TAG = ModeCustomDetailListAdapter.class.getSimpleName();
    private Context mContext = null;
    private ViewHolder mViewHolder = null;
    private ArrayList<CommonLightChildModel> mModeCustomDetailList = null;
    private OnClickCustomDetailItem mOnClickCustomDetailItem = null;

    public ModeCustomDetailListAdapter(Context context, int resource,
            List<CommonLightChildModel> modePartyList) {
        super(context, resource, modePartyList);
        this.mContext = context;
        // Stores the same list object that super received, so counts and items stay in step. The
        // cast requires an ArrayList.
        this.mModeCustomDetailList = (ArrayList<CommonLightChildModel>) modePartyList;
    }

    public void setOnClickCustomDetailItem(OnClickCustomDetailItem onClickCustomDetailItem) {
        this.mOnClickCustomDetailItem = onClickCustomDetailItem;
    }

    /**
     * A null argument is ignored and leaves the list and the display unchanged; otherwise the
     * shared list is emptied and refilled.
     */
    public void refresh(ArrayList<CommonLightChildModel> commonSelectLightList) {
        if (commonSelectLightList != null) {
            if (mModeCustomDetailList.size() > 0) {
                mModeCustomDetailList.clear();
            }
            mModeCustomDetailList.addAll(commonSelectLightList);
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    AppApplication.getSelectedThemeView(
                            R.layout.layout_mode_custom_detail_list_item,
                            R.layout.layout_mode_custom_detail_list_item_bk), null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (LinearLayout) convertView.findViewById(R.id.mode_custom_detail_list_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_custom_detail_list_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_custom_detail_list_item_title);
            mViewHolder.percent = (TextView) convertView.findViewById(R.id.mode_custom_detail_list_item_dim_percent);
            mViewHolder.seekbar = (SeekBar) convertView.findViewById(R.id.mode_custom_detail_list_item_seekbar);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        if (mViewHolder != null) {
            CommonLightChildModel item = mModeCustomDetailList.get(position);
            // Chooses the rounded background by position: a single row gets the full box; for 4
            // rows, positions 0, 1, 2, 3 get top, middle, middle, bottom.
            if (getCount() == 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_selector);
            } else if (position == 0) {
                /* 4가지 배경이미지 변경 */
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_top_selector);
            } else if (position == mModeCustomDetailList.size() - 1) {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_bottom_selector);
            } else {
                mViewHolder.item.setBackgroundResource(R.drawable.bg_roundbox_middle_selector);
            }

            mViewHolder.icon.setImageResource(item.type.getIconResource());
            mViewHolder.icon.setEnabled(item.isReachable);
            mViewHolder.icon.setSelected(item.isReachable);

            // The icon background is cast to GradientDrawable so it can be tinted. Only RGB or CCT
            // lights with a non-black colour get their own colour; black, null colours and other
            // lights get the fixed fallback colour.
            try {
                GradientDrawable gd = (GradientDrawable) mViewHolder.icon.getBackground();
                if (item.isRgbLight || item.isCctLight) {
                    if (item.color != null) {
                        if (Color.parseColor(item.color) == Color.BLACK) {
                            gd.setColor(Color.parseColor("#ffc0cfd6"));
                        } else {
                            gd.setColor(Color.parseColor(item.color));
                        }
                    } else {
                        gd.setColor(Color.parseColor("#ffc0cfd6"));
                    }
                } else {
                    gd.setColor(Color.parseColor("#ffc0cfd6"));
                }
            } catch (Exception e) {
                // PARSE ERROR
            }
            // Refreshed on every bind, because the click and seekbar listeners read the position
            // from this holder rather than capturing it.
            mViewHolder.position = position;
            mViewHolder.title.setText(item.name);
            mViewHolder.percent.setText(String.valueOf(item.dim));
            // This programmatic update reaches onProgressChanged with fromUser false, so the model
            // and the listener are not touched again.
            mViewHolder.seekbar.setProgress(item.dim);

            // The holder is the tag, so the click handler gets the current position through it.
            mViewHolder.item.setTag(mViewHolder);
            mViewHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder holder = (ViewHolder) v.getTag();
                    // mOnClickCustomDetailItem must be set, otherwise a tap throws
                    // NullPointerException.
                    mOnClickCustomDetailItem.onClickDetailItem(mModeCustomDetailList.get(holder.position));
                }
            });

            mViewHolder.seekbar.setTag(mViewHolder);
            mViewHolder.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // When the drag ends, the final value is written to the model and reported
                    // once through onFinishChanging.
                    int value = seekBar.getProgress();
                    ViewHolder viewHolder = (ViewHolder) seekBar.getTag();
                    mModeCustomDetailList.get(viewHolder.position).dim = value;
                    mOnClickCustomDetailItem.onFinishChanging(value, viewHolder.position);
                }
                
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }
                
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags are handled, so setProgress calls from getView do not update
                    // the model or the listener.
                    if (fromUser) {
                        // 이벤트 처리
                        ViewHolder viewHolder = (ViewHolder) seekBar.getTag();
                        mModeCustomDetailList.get(viewHolder.position).dim = progress;
                        // The label shows the raw progress number; for example, a progress of 40
                        // displays "40".
                        viewHolder.percent.setText(String.valueOf(mModeCustomDetailList.get(viewHolder.position).dim));
                        mOnClickCustomDetailItem.onChangingDim(progress, viewHolder.position);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public int position;
        public LinearLayout item;
        public ImageView icon;
        public TextView title;
        public TextView percent;
        public SeekBar seekbar;
    }

    public interface OnClickCustomDetailItem {
        void onClickDetailItem(CommonLightChildModel commonLightChildModel);
        void onFinishChanging(int dimValue, int index);
        void onChangingDim(int dimValue, int index);
    }
}
