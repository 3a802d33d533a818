/*
 * Renders a list of room rows (groups) and light rows (children) for an edit screen, each with an
 * inline editable title, a remove control and a drag handle. getView inflates a theme-dependent
 * layout once per recycled view, caches its widgets in a ViewHolder, then rebinds them for the
 * current position. Text the user types flows through a MutableWatcher into the shared model list
 * and out to OnRoomNameChangedListener. Taps on a row's remove area report the position and name
 * through OnClickIndelibleId. Both listeners must be set before the user edits a title or taps
 * remove, because they are called without a null check.
 */
package com.lge.lightingble.view.component.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.BulbControlEditModel;
import com.lge.lightingble.view.fragment.BulbControlRoomEditFragment;
import com.lge.lightingble.view.util.ByteLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class BulbControlRoomEditAdapter extends ArrayAdapter<BulbControlEditModel>{
    
    private Context mContext = null;
    private ArrayList<BulbControlEditModel> mBulbControlEditList = null;
    private BulbControlRoomEditFragment.EditType mEditType = null;
    private ViewHolder mViewHolder = null;
    /**
     * One filter array shared by every title field, built with a limit of 16 and the UTF-8
     * charset.
     */
    private InputFilter[] filters = new InputFilter[] { new ByteLengthFilter(16, "UTF-8") };
    private OnRoomNameChangedListener mRoomNameChangedListener = null;
    /**
     * Switches which titles accept input: group titles when true, child titles when false.
     */
    private boolean roomNameEditable = false;
    private OnClickIndelibleId mOnClickIndelibleId = null;
    
    
    public BulbControlRoomEditAdapter(Context context, int resource, List<BulbControlEditModel> objects, BulbControlRoomEditFragment.EditType editType) {
        super(context, resource, objects);
        
        mContext = context;
        mEditType = editType;
        
        // The caller's list must be an ArrayList. ArrayAdapter keeps the same list, so the
        // in-place clear and addAll in refresh change what the superclass counts as well.
        mBulbControlEditList = (ArrayList<BulbControlEditModel>) objects;
    }
    
    
    public interface OnClickIndelibleId
    {
        public void onClickIndelibleId(int position, String name);
    }

    public void setOnClickIndelibleId(OnClickIndelibleId onClickIndelibleId)
    {
        mOnClickIndelibleId = onClickIndelibleId;
    }
    
    /**
     * Redraws every visible row so the enabled state of the title fields follows the new flag.
     */
    public void enableRoomNameEditable(boolean enable)
    {
        roomNameEditable = enable;
        notifyDataSetChanged();
    }
    
    public static interface OnRoomNameChangedListener {
        public void onGroupTitleChangedName(int groupId, String name);
        public void onChildTitleChangedName(int groupId, int childId, String name);
    }
    
    public void setRoomNameChangedListener(OnRoomNameChangedListener l) {
        mRoomNameChangedListener = l;
    }
    
    
    /**
     * Each ViewHolder owns one watcher per title field. Because rows are recycled, the watcher
     * stores which list position it currently writes to. mActive is false while getView is
     * binding, so programmatic setText calls are not taken for user edits.
     */
    class MutableWatcher implements TextWatcher, View.OnFocusChangeListener {

        private boolean mActive;
        private int mPosition;
        private boolean mGroup;

        void setGroup(boolean group) {
            mGroup = group;
        }
        
        void setPosition(int position) {
            mPosition = position;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Copies the edited text into the model at mPosition, then reports it with the row's
         * groupId, and with its childId as well for a child row.
         */
        public void afterTextChanged(Editable s) {
            if (mActive) {
                mBulbControlEditList.get(mPosition).name = s.toString();
                if(mGroup) {
                    mRoomNameChangedListener.onGroupTitleChangedName(mBulbControlEditList.get(mPosition).groupId, mBulbControlEditList.get(mPosition).name);
                }else {
                    mRoomNameChangedListener.onChildTitleChangedName(mBulbControlEditList.get(mPosition).groupId, mBulbControlEditList.get(mPosition).childId, mBulbControlEditList.get(mPosition).name);
                }
            }
        }

        public void onFocusChange(View v, boolean hasFocus) {

        }
    }
    
    
    /**
     * A null list leaves both the data and the edit type unchanged. Otherwise the old rows are
     * dropped, the new ones copied in, and every row redrawn.
     */
    public void refresh(ArrayList<BulbControlEditModel> objects, BulbControlRoomEditFragment.EditType editType) {
        
        if(objects != null) {
            if(mBulbControlEditList.size() > 0)
                mBulbControlEditList.clear();
            mEditType = editType;
            mBulbControlEditList.addAll(objects);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        if(convertView == null)
        {
            // The layout resource is picked by the app's selected theme. Inflating with a null
            // parent means the item's root layout params come from the list.
            convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView(R.layout.layout_bulb_control_room_edit_list_item, R.layout.layout_bulb_control_room_edit_list_item_bk), null);
            
            mViewHolder = new ViewHolder();
            mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_item);
            mViewHolder.handleBtn = convertView.findViewById(R.id.drag_handle);
            mViewHolder.deleteBtn = convertView.findViewById(R.id.remove_btn);
            mViewHolder.handledrDefender = convertView.findViewById(R.id.drag_touch_defender);
            mViewHolder.removeDefender = convertView.findViewById(R.id.remove_defender); 
            mViewHolder.bottomLine = convertView.findViewById(R.id.bulb_control_edit_list_item_bottom_line);
            
            mViewHolder.groupItem = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_group_item); 
            mViewHolder.groupTitle = (EditText) convertView.findViewById(R.id.bulb_control_edit_list_group_item_title);
            mViewHolder.groupItemCount = (TextView) convertView.findViewById(R.id.bulb_control_edit_list_group_item_light_count_tv);
            
            mViewHolder.childItem = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_child_item);
            mViewHolder.childIcon = (ImageView) convertView.findViewById(R.id.bulb_control_edit_list_child_item_icon);
            mViewHolder.childTitle = (EditText) convertView.findViewById(R.id.common_select_light_child_item_item_title);
            
            mViewHolder.groupTitleMutableWatcher = new MutableWatcher();
            mViewHolder.childTitleMutableWatcher = new MutableWatcher();
            
            convertView.setTag(mViewHolder);
        }
        else {
            // A recycled row already carries its holder and watchers, so only the rebinding below
            // runs.
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        
        
        if(mViewHolder != null)
        {
            BulbControlEditModel bulbControlEditModel = mBulbControlEditList.get(position);
            // Stores the row's current list index back into its model.
            bulbControlEditModel.adapterPosition = position;
            
            if(bulbControlEditModel.itemType == BulbControlEditModel.ItemType.Group)
            {
                mViewHolder.item.setVisibility(View.VISIBLE);
                mViewHolder.childItem.setVisibility(View.GONE);
                mViewHolder.groupItem.setVisibility(View.VISIBLE);
                mViewHolder.removeDefender.setVisibility(View.VISIBLE);
                
                // Group 0 is shown without a delete button, and its remove area is disabled. No
                // position tag is written for it in this branch.
                if(bulbControlEditModel.groupId == 0) {
                    mViewHolder.deleteBtn.setVisibility(View.GONE);
                    mViewHolder.removeDefender.setEnabled(false);
                    mViewHolder.removeDefender.setClickable(false);
                }
                else{
                    mViewHolder.deleteBtn.setVisibility(View.VISIBLE);
                    mViewHolder.removeDefender.setEnabled(true);
                    mViewHolder.removeDefender.setClickable(true);
                    mViewHolder.removeDefender.setTag(position);
                }
                
                // In Group edit mode, every room except group 0 gets a drag handle. In Child mode,
                // group rows are never draggable and lose their bottom divider.
                if(mEditType == BulbControlRoomEditFragment.EditType.Group)
                {
                    if(bulbControlEditModel.groupId == 0) {
                        mViewHolder.handleBtn.setVisibility(View.GONE);
                        mViewHolder.handledrDefender.setVisibility(View.VISIBLE); 
                        mViewHolder.handledrDefender.setEnabled(false);
                        mViewHolder.handledrDefender.setClickable(false);
                    }
                    else {
                        mViewHolder.handleBtn.setVisibility(View.VISIBLE);
                        mViewHolder.handledrDefender.setVisibility(View.GONE);
                        mViewHolder.handledrDefender.setEnabled(true);
                        mViewHolder.handledrDefender.setClickable(true);
                    }
                        
                    
                    mViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }
                else if(mEditType == BulbControlRoomEditFragment.EditType.Child)
                {
                    mViewHolder.handleBtn.setVisibility(View.GONE);
                    mViewHolder.handledrDefender.setVisibility(View.VISIBLE);
                    mViewHolder.bottomLine.setVisibility(View.GONE);
                }
                
                mViewHolder.groupItemCount.setText(String.valueOf(bulbControlEditModel.childCount));
                // Group titles take input only while roomNameEditable is true.
                mViewHolder.groupTitle.setEnabled(roomNameEditable);
                mViewHolder.groupTitle.setOnFocusChangeListener(mViewHolder.groupTitleMutableWatcher);
                mViewHolder.groupTitle.addTextChangedListener(mViewHolder.groupTitleMutableWatcher);
                
                mViewHolder.groupTitle.setFilters(filters);
                // The order matters: deactivate the watcher, set the text, point the watcher at
                // this position, then reactivate. Only later user typing then reaches the model
                // and the listener, and it goes to the right row.
                mViewHolder.groupTitleMutableWatcher.setActive(false);
                mViewHolder.groupTitleMutableWatcher.setGroup(true);
                mViewHolder.groupTitle.setText(bulbControlEditModel.name + "");
                mViewHolder.groupTitleMutableWatcher.setPosition(position);
                mViewHolder.groupTitleMutableWatcher.setActive(true);
            }
            else if(bulbControlEditModel.itemType == BulbControlEditModel.ItemType.Child)
            {
                // Child rows always show the delete button and tag the remove area with their
                // position.
                mViewHolder.item.setVisibility(View.VISIBLE);
                mViewHolder.groupItem.setVisibility(View.GONE);
                mViewHolder.childItem.setVisibility(View.VISIBLE);
                mViewHolder.deleteBtn.setVisibility(View.VISIBLE);
                mViewHolder.removeDefender.setVisibility(View.VISIBLE);
                mViewHolder.removeDefender.setTag(position);
                
                
                mViewHolder.handleBtn.setVisibility(View.VISIBLE);
                mViewHolder.handledrDefender.setVisibility(View.GONE);
                mViewHolder.bottomLine.setVisibility(View.GONE);
                mViewHolder.childItem.setBackgroundResource(bulbControlEditModel.childBgType.getIconResource());
                mViewHolder.childIcon.setImageResource(bulbControlEditModel.lightType.getIconResource());
                mViewHolder.childIcon.setSelected(bulbControlEditModel.isLightOn);
                mViewHolder.childIcon.setEnabled(bulbControlEditModel.isLightOn);
                // Child titles take the opposite setting, so they accept input only while room
                // names are not editable.
                mViewHolder.childTitle.setEnabled(!roomNameEditable);
                mViewHolder.childTitle.setOnFocusChangeListener(mViewHolder.childTitleMutableWatcher);
                mViewHolder.childTitle.addTextChangedListener(mViewHolder.childTitleMutableWatcher);
                
                mViewHolder.childTitle.setFilters(filters);
                mViewHolder.childTitleMutableWatcher.setActive(false);
                mViewHolder.childTitleMutableWatcher.setGroup(false);
                mViewHolder.childTitle.setText(bulbControlEditModel.name);
                mViewHolder.childTitleMutableWatcher.setPosition(position);
                mViewHolder.childTitleMutableWatcher.setActive(true);
                
                // A null colour, or one that parses to opaque black, falls back to the fixed grey
                // fill. A string that Color.parseColor cannot read throws IllegalArgumentException
                // here. The icon's background must be a GradientDrawable for the cast to succeed.
                if (bulbControlEditModel.color != null 
                        && Color.parseColor(bulbControlEditModel.color) != 0xff000000) {
                    GradientDrawable gd = (GradientDrawable)mViewHolder.childIcon.getBackground();
                    gd.setColor(Color.parseColor(bulbControlEditModel.color));
                } else {
                    GradientDrawable gd = (GradientDrawable)mViewHolder.childIcon.getBackground();
                    gd.setColor(Color.parseColor("#ffc0cfd6"));
                }
                
                // This overrides the handle state set above: a light that is off shows the
                // defender in place of the drag handle.
                if(bulbControlEditModel.isLightOn)
                {
                    mViewHolder.handleBtn.setVisibility(View.VISIBLE);
                    mViewHolder.handledrDefender.setVisibility(View.GONE);
                }
                else
                { 
                    mViewHolder.handleBtn.setVisibility(View.GONE);
                    mViewHolder.handledrDefender.setVisibility(View.VISIBLE);
                }
            }

           // The click listener is attached only when the remove area is visible. It reads the row
           // index from the view's tag rather than capturing position, so a recycled view reports
           // its latest row.
           if(mViewHolder.removeDefender.getVisibility() == View.VISIBLE)
           {
               mViewHolder.removeDefender.setOnClickListener(new View.OnClickListener() {

                   @Override
                   public void onClick(View v) {
                       // The tag is the Integer stored during binding, parsed back through its
                       // string form.
                       int position = Integer.valueOf(v.getTag().toString());
                       if(position >= 0){
                           mOnClickIndelibleId.onClickIndelibleId(position,mBulbControlEditList.get(position).name);
                       }

                   }
               });
           }
        }

        return convertView;
    }
    
    
    /**
     * Closes the soft keyboard attached to the given view's window.
     */
    public void hideKeyboard(View v) {

        InputMethodManager immhide = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        immhide.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
    
    
    /**
     * Widget references are cached per inflated row so findViewById runs only once for each
     * recycled view.
     */
    public class ViewHolder
    {
        RelativeLayout item;
        View deleteBtn;
        View handleBtn;
        View handledrDefender;
        View removeDefender;
        View bottomLine;
        RelativeLayout groupItem;
        TextView groupItemCount;
        EditText groupTitle;
        RelativeLayout childItem;
        ImageView childIcon;
        EditText childTitle;
        MutableWatcher groupTitleMutableWatcher;
        MutableWatcher childTitleMutableWatcher;
    }
    
    /**
     * Returns the same count as the backing list's size, for example 0 after refresh with an empty
     * list.
     */
    public int getItemCount()
    {
        return mBulbControlEditList.size();
    }
    
}
