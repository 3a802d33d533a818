/*
 * Lists custom modes so the user can pick which ones to delete, with one checkbox per row. The
 * list given to the constructor is shared with ArrayAdapter and with the caller, so the isChecked
 * flags set here are visible outside. A checkbox tap flips one flag and reports through
 * OnCheckItem whether every row is now checked. AllCheck sets all flags at once, and
 * getCheckItemList collects the checked models.
 */
package com.lge.lightingble.view.component.mode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.ModeCustomModel;

import java.util.ArrayList;
import java.util.List;

public class ModeCustomDeleteListAdapter extends ArrayAdapter {
    private final String TAG = ModeCustomDeleteListAdapter.class.getSimpleName();
    private Context mContext = null;
    private ArrayList<ModeCustomModel> mModeCustomList = new ArrayList<>();
    private ViewHolder mViewHolder = null;
    private OnCheckItem mOnCheckItem = null;

    public ModeCustomDeleteListAdapter(Context context, int resource, List custom_Mode_List) {
        super(context, resource, custom_Mode_List);
        this.mContext = context;
        // Keeps the same list object that was passed to super, so ArrayAdapter's getCount matches
        // this list. The cast requires an ArrayList.
        this.mModeCustomList = (ArrayList<ModeCustomModel>) custom_Mode_List;
    }

    public void setOnCheckItem(OnCheckItem onCheckItem) {
        this.mOnCheckItem = onCheckItem;
    }

    /**
     * Writes every flag first and then notifies once, so all visible checkboxes redraw with the
     * new state.
     */
    public void AllCheck(boolean isAllCheck) {
        for (int i = 0; i < mModeCustomList.size(); i++) {
            mModeCustomList.get(i).isChecked = isAllCheck;
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in display order; it is empty when nothing is checked.
     */
    public ArrayList<ModeCustomModel> getCheckItemList() {
        ArrayList<ModeCustomModel> checkedItemList = new ArrayList<>();
        for (int i = 0; i < mModeCustomList.size(); i++) {
            if (mModeCustomList.get(i).isChecked) {
                checkedItemList.add(mModeCustomList.get(i));
            }
        }
        return checkedItemList;
    }

    /**
     * Returns true as soon as no unchecked row is found, which includes an empty list.
     */
    public boolean allCheckController() {
        for (int i = 0; i < mModeCustomList.size(); i++) {
            if (!mModeCustomList.get(i).isChecked) { return false; }
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    AppApplication.getSelectedThemeView(
                            R.layout.layout_mode_custom_delete_list_item,
                            R.layout.layout_mode_custom_delete_list_item_bk), null);
            mViewHolder = new ViewHolder();
            mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.mode_custom_delete_item);
            mViewHolder.select = (CheckBox) convertView.findViewById(R.id.mode_custom_delete_select_check_box);
            mViewHolder.icon = (ImageView) convertView.findViewById(R.id.mode_custom_delete_item_icon);
            mViewHolder.title = (TextView) convertView.findViewById(R.id.mode_custom_delete_item_title);
            mViewHolder.count = (TextView) convertView.findViewById(R.id.mode_custom_delete_item_count);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        if (mViewHolder != null) {
            ModeCustomModel item = mModeCustomList.get(position);
            mViewHolder.icon.setBackgroundResource(item.mode.iconRes);
            mViewHolder.select.setChecked(item.isChecked);
            mViewHolder.title.setText(item.name);
            mViewHolder.count.setText(String.valueOf(item.count));
            // The row position goes into the checkbox tag and is read back on click, so a recycled
            // checkbox always acts on the row it currently shows.
            mViewHolder.select.setTag(position);
            mViewHolder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.parseInt(v.getTag().toString());
                    // Only the model flag is flipped. The checkbox has already toggled itself on
                    // the click, so no redraw is needed.
                    mModeCustomList.get(index).isChecked = !mModeCustomList.get(index).isChecked;
                    // mOnCheckItem must be set. Example: with 3 items of which 2 are checked, this
                    // reports false.
                    mOnCheckItem.OnCheckItem(allCheckController());
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        RelativeLayout item = null;
        CheckBox select = null;
        ImageView icon = null;
        TextView title = null;
        TextView count = null;

    }

    public interface OnCheckItem {
        void OnCheckItem(boolean isAllCheck);

        void OnShowCanNotDeleteItem();
    }
}
