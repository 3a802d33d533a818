/*
 * Lists custom modes with an icon, a name, a light count and an apply button. The list given to
 * the constructor is shared with ArrayAdapter and the caller, and refresh replaces its contents in
 * place. The adapter is itself the click listener for both the row and its apply button. Each view
 * carries its position as a tag, and onClick tells the two apart by view id before calling
 * OnclickCustomItem.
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
import com.lge.lightingble.model.ModeCustomModel;

import java.util.ArrayList;
import java.util.List;

public class ModeCustomListAdapter extends ArrayAdapter implements View.OnClickListener {
    private final String TAG = ModeCustomListAdapter.class.getSimpleName();
    private Context mContext = null;
    private ArrayList<ModeCustomModel> mModeCustomList = new ArrayList<>();
    private ViewHolder mViewHolder = null;
    private OnclickCustomItem mOnclickCustomItem = null;

    public ModeCustomListAdapter(Context context, int resource, List custom_Mode_List) {
        super(context, resource, custom_Mode_List);
        this.mContext = context;
        // Keeps the same list object that was passed to super. The cast requires an ArrayList.
        this.mModeCustomList = (ArrayList<ModeCustomModel>) custom_Mode_List;
    }

    public void setOnclickCustomItem(OnclickCustomItem onClickCustomItem) {
        this.mOnclickCustomItem = onClickCustomItem;
    }

    /**
     * The parameter shadows the field, so the this prefix is what makes these lines change the
     * adapter's list.
     */
    public void refresh(List<ModeCustomModel> mModeCustomList) {
        this.mModeCustomList.clear();
        this.mModeCustomList.addAll(mModeCustomList);
        notifyDataSetChanged();
    }

    /**
     * Flips the applyBtn flag of one model and redraws. The index must lie inside the list.
     */
    public void switchingItem(int index) {
        mModeCustomList.get(index).applyBtn = !mModeCustomList.get(index).applyBtn;
        notifyDataSetChanged();
    }

    /**
     * Returns the typed model from the shared list.
     */
    @Override
    public ModeCustomModel getItem(int position) {
        return mModeCustomList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(AppApplication.getSelectedThemeView(R.layout.layout_mode_custom_item,
                            R.layout.layout_mode_custom_item_bk), null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.mode_content_item);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_content_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_content_item_title);
            mViewHolder.count = (TextView) convertView.findViewById(R.id.mode_content_item_lights_count);
            mViewHolder.applyBtn = (LinearLayout) convertView.findViewById(R.id.mode_content_item_apply_btn);
            mViewHolder.applyBtnText = (TextView) convertView.findViewById(R.id.mode_content_item_apply_btn_text);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            ModeCustomModel item = mModeCustomList.get(position);
            mViewHolder.icon.setBackgroundResource(item.mode.iconRes);
            mViewHolder.title.setText(item.name);
            mViewHolder.count.setText(String.valueOf(item.count));
            // Positions are stored as tags because a single listener serves all rows and must
            // recover which row was clicked.
            mViewHolder.applyBtn.setTag(position);
            mViewHolder.item.setTag(position);
            mViewHolder.applyBtn.setOnClickListener(this);
            mViewHolder.item.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the Integer set in getView; it is turned into a string and parsed back
        // into the position.
        int position = Integer.parseInt(v.getTag().toString());
        // The view id decides the action; a view with any other id does nothing.
        if (v.getId() == R.id.mode_content_item) {
            mOnclickCustomItem.onClickCustomItem(mModeCustomList.get(position), position);
        } else if (v.getId() == R.id.mode_content_item_apply_btn) {
            // The flag is set to true rather than toggled, then the listener is told the index.
            // The listener must be set, otherwise this throws NullPointerException.
            mModeCustomList.get(position).applyBtn = true;
            mOnclickCustomItem.onClickCustomApplyBtn(position);
        }
    }

    public class ViewHolder {
        RelativeLayout item = null;
        ImageView icon = null;
        TextView title = null;
        TextView count = null;
        LinearLayout applyBtn = null;
        TextView applyBtnText = null;
    }

    public interface OnclickCustomItem {
        void onClickCustomItem(ModeCustomModel commonLightChildModel, int index);
        
        void onClickCustomApplyBtn(int index);
    }
}
