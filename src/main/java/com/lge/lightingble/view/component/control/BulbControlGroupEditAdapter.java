/*
 * Binds a flat list of BulbControlEditModel rows into an editable list in which each row is a
 * group header, a child light or a plus entry. All three share one inflated layout whose parts are
 * shown or hidden by row type and edit mode. getView stores each row's position in view tags and
 * in two per-view MutableWatcher objects. onClick reads those tags back to report plus and delete
 * clicks to OnClickItem, and the watchers write edited titles into the model and forward them to
 * OnGroupNameChangedListener. refresh replaces the rows and mode, and enableGroupNameEditable
 * switches which kind of title can be edited; both then redraw.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
import com.lge.lightingble.model.BulbControlEditModel.ItemType;
import com.lge.lightingble.view.fragment.BulbControlGroupEditFragment.EditType;
import com.lge.lightingble.view.util.ByteLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class BulbControlGroupEditAdapter extends ArrayAdapter<BulbControlEditModel> implements OnClickListener{
	
	private Context mContext = null;
	private ArrayList<BulbControlEditModel> mBulbControlEditList = null;
	/**
	 * In getView this mode decides whether group rows get a drag handle or have it covered by the
	 * touch defender.
	 */
	private EditType mEditType = null;	
	/**
	 * Reassigned on every getView call, so it only points at the holder of the row currently being
	 * bound and must not be read outside getView.
	 */
	private ViewHolder mViewHolder = null;
	/**
	 * One filter array, built from ByteLengthFilter with 16 and "UTF-8", is set on every group and
	 * child title field.
	 */
	private InputFilter[] filters = new InputFilter[] { new ByteLengthFilter(16,"UTF-8") };	

	private OnGroupNameChangedListener mGroupNameChangedListener = null;
    /**
     * When true only group titles are enabled, and when false only child titles are; getView
     * applies it to each row.
     */
    private boolean groupNameEditable = false;

    public BulbControlGroupEditAdapter(Context context, int resource,
			List<BulbControlEditModel> editList, EditType eType ) {
		super(context, resource, editList);
		
		mContext = context;
		mEditType = eType;
		// The cast requires the caller to pass an ArrayList; any other List type throws
		// ClassCastException here.
		mBulbControlEditList = (ArrayList<BulbControlEditModel>) editList;
		
	}

	
	public void setOnClickItem(OnClickItem onclick ){	
		mOnClickItem = onclick;		
	}
	
	public void setGroupNameChangedListener( OnGroupNameChangedListener listener ){		
		mGroupNameChangedListener = listener;		
	}
	
	/**
	 * A null list is ignored and leaves rows and mode unchanged. Otherwise the held list is
	 * emptied and refilled in place before the redraw.
	 */
	public void refresh(ArrayList<BulbControlEditModel> liteList , EditType eType  ){
		
		if( liteList != null   ){
			
			if(mBulbControlEditList.size() > 0 ){
				mBulbControlEditList.clear();
			}
			mEditType = eType;
			mBulbControlEditList.addAll(liteList);
			notifyDataSetChanged();
			
			
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
						
			// Picks one of two row layouts through the app's theme selection; both must contain
			// every id looked up below.
			convertView = LayoutInflater.from(mContext).inflate(AppApplication.getSelectedThemeView( R.layout.layout_bulb_control_group_edit_list_item, R.layout.layout_bulb_control_group_edit_list_item_bk), null );

			
			mViewHolder = new ViewHolder();
			
			mViewHolder.item = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_item);
			mViewHolder.handleBtn = convertView.findViewById(R.id.drag_handle);
			mViewHolder.deleteBtn = convertView.findViewById(R.id.remove_btn) ;
			mViewHolder.handledrDefender= convertView.findViewById(R.id.drag_touch_defender) ;
			mViewHolder.DeleteDefender= convertView.findViewById(R.id.remove_defender) ;
			mViewHolder.bottomLine = convertView.findViewById(R.id.bulb_control_edit_list_item_bottom_line);
			
			mViewHolder.groupItem = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_group_item);
			mViewHolder.groupTitle = (EditText) convertView.findViewById(R.id.bulb_control_edit_list_group_item_title);
			mViewHolder.groupItemCount = (TextView) convertView.findViewById(R.id.bulb_control_edit_list_group_item_light_count_tv);
			
			mViewHolder.childItem = (RelativeLayout) convertView.findViewById(R.id.bulb_control_edit_list_child_item);
			mViewHolder.childIcon = (ImageView) convertView.findViewById(R.id.bulb_control_edit_list_child_item_icon);
			mViewHolder.childTitle = (EditText) convertView.findViewById(R.id.common_select_light_child_item_item_title);
			
			mViewHolder.itemPlus = convertView.findViewById(R.id.bulb_control_edit_list_item_plus);
			
			// Each inflated view owns its own pair of watchers, so a watcher's position and group
			// flag follow whichever row that view is currently bound to.
			mViewHolder.groupTitleMutableWatcher = new MutableWatcher();
			mViewHolder.childTitleMutableWatcher = new MutableWatcher();
			
			
			convertView.setTag(mViewHolder);
		}else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		
		if( mViewHolder != null ){

			BulbControlEditModel cModel = mBulbControlEditList.get(position);
			// The model records the row index it was last bound at.
			cModel.adapterPosition = position;
						
			if( cModel.itemType == ItemType.Group  ){	
				mViewHolder.item.setVisibility(View.VISIBLE);
				mViewHolder.itemPlus.setVisibility(View.GONE);
				mViewHolder.childItem.setVisibility(View.GONE);
				mViewHolder.groupItem.setVisibility(View.VISIBLE);
				mViewHolder.DeleteDefender.setVisibility(View.VISIBLE);
				// The delete target carries the row index as its tag, which onClick parses back.
				mViewHolder.DeleteDefender.setTag(position);

				// In Group mode group rows show a drag handle and a bottom line; in Child mode the
				// handle is covered by the touch defender, so group rows cannot be dragged.
				if( mEditType == EditType.Group){
					mViewHolder.handleBtn.setVisibility(View.VISIBLE);
					mViewHolder.handledrDefender.setVisibility(View.GONE);
					mViewHolder.bottomLine.setVisibility(View.VISIBLE);
					
				}else if( mEditType == EditType.Child ){
					mViewHolder.handleBtn.setVisibility(View.GONE);
					mViewHolder.handledrDefender.setVisibility(View.VISIBLE);
					mViewHolder.bottomLine.setVisibility(View.GONE);
										
				}

				mViewHolder.groupItemCount.setText(String.valueOf(cModel.childCount));
               	// Group titles are enabled exactly when child titles are disabled, since the child
               	// branch uses the negated flag.
               	mViewHolder.groupTitle.setEnabled(groupNameEditable);
				
                mViewHolder.groupTitle.setOnFocusChangeListener(mViewHolder.groupTitleMutableWatcher);  
                mViewHolder.groupTitle.addTextChangedListener(mViewHolder.groupTitleMutableWatcher);	
                
                mViewHolder.groupTitle.setFilters(filters);
				// keep the watcher silent while the stored name is filled in
				mViewHolder.groupTitleMutableWatcher.setActive(false);                
                mViewHolder.groupTitleMutableWatcher.setGroup(true);
				mViewHolder.groupTitle.setText(cModel.name);
				// The position is set before the watcher is reactivated, so the first real edit
				// refers to this row rather than the row the view showed before.
				mViewHolder.groupTitleMutableWatcher.setPosition(position);	
				mViewHolder.groupTitleMutableWatcher.setActive(true);
                
				
			}else if(cModel.itemType == ItemType.Child ){
				mViewHolder.item.setVisibility(View.VISIBLE);
				mViewHolder.itemPlus.setVisibility(View.GONE);
				mViewHolder.groupItem.setVisibility(View.GONE);
				mViewHolder.childItem.setVisibility(View.VISIBLE);
				mViewHolder.DeleteDefender.setTag(position);
				mViewHolder.handleBtn.setVisibility(View.VISIBLE);
				mViewHolder.handledrDefender.setVisibility(View.GONE);
				mViewHolder.DeleteDefender.setVisibility(View.VISIBLE);
				mViewHolder.bottomLine.setVisibility(View.GONE);

				// The child row background comes from its childBgType.
				mViewHolder.childItem.setBackgroundResource(cModel.childBgType.getIconResource());
				mViewHolder.childIcon.setImageResource(cModel.lightType.getIconResource());
				
				// Enabled and selected both follow isLightOn, so the icon's state-dependent
				// drawable can show on and off.
				mViewHolder.childIcon.setEnabled(cModel.isLightOn);
				mViewHolder.childIcon.setSelected(cModel.isLightOn);

				mViewHolder.childTitle.setEnabled(!groupNameEditable);
                
                mViewHolder.childTitle.setOnFocusChangeListener(mViewHolder.childTitleMutableWatcher);  
                mViewHolder.childTitle.addTextChangedListener(mViewHolder.childTitleMutableWatcher);

				mViewHolder.childTitle.setFilters(filters);
				// keep the watcher silent while the stored name is filled in
				mViewHolder.childTitleMutableWatcher.setActive(false);
				mViewHolder.childTitleMutableWatcher.setGroup(false);

				mViewHolder.childTitle.setText(cModel.name);
				mViewHolder.childTitleMutableWatcher.setPosition(position);
				mViewHolder.childTitleMutableWatcher.setActive(true);
				
				try {
					// A null color, or one that parses to -16777216, falls back to the fixed
					// default fill; a parse failure or a non-GradientDrawable background is
					// swallowed by the catch and leaves the fill unchanged.
					if(cModel.color != null && Color.parseColor(cModel.color) != -16777216)
					{
						GradientDrawable drawable = (GradientDrawable) mViewHolder.childIcon.getBackground();
						drawable.setColor(Color.parseColor(cModel.color));
					}
					else
					{
						GradientDrawable drawable = (GradientDrawable) mViewHolder.childIcon.getBackground();
						drawable.setColor(Color.parseColor("#ffc0cfd6"));
	
					}
				} catch (Exception e) {
				}
				
			
			}else if( cModel.itemType == ItemType.Plus ){
								
				// Tag -1 marks the plus row, so a click on its delete defender is dropped by the
				// itemNum >= 0 check in onClick.
				mViewHolder.DeleteDefender.setTag(-1);
				mViewHolder.item.setVisibility(View.GONE);
				mViewHolder.bottomLine.setVisibility(View.GONE);
				mViewHolder.handledrDefender.setVisibility(View.VISIBLE);
				
				mViewHolder.DeleteDefender.setVisibility(View.VISIBLE);
				mViewHolder.itemPlus.setVisibility(View.VISIBLE);

				// The plus view carries its row index, so onClick can fetch that row's model.
				mViewHolder.itemPlus.setTag(position);
				mViewHolder.itemPlus.setOnClickListener(this);								
								
			}
			
			if( mViewHolder.handledrDefender.getVisibility() == View.VISIBLE){
				// swallows touches so the drag handle underneath does not react
				mViewHolder.handledrDefender.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
				
					}
				});
							
			}
			
			// Delete clicks go to this adapter's onClick, which tells delete from plus by view id.
			if( mViewHolder.DeleteDefender.getVisibility() == View.VISIBLE){
				mViewHolder.DeleteDefender.setOnClickListener(this);			
			}
		}
		
		return convertView;
	}
	
	
	
	@Override
	public void onClick(View v) {

		// Every view routed here carries an integer tag set in getView; the plus row's delete
		// defender carries -1.
		int itemNum = Integer.valueOf( v.getTag().toString() );
		
		if( v.getId() == R.id.bulb_control_edit_list_item_plus ){
			// The listener receives the plus row's model, not its index.
			mOnClickItem.OnClickPlus(mBulbControlEditList.get(itemNum));

		}else if( v.getId() == R.id.remove_defender ){	
			if( itemNum >= 0 )
				mOnClickItem.OnClickDeleteItem(itemNum,mBulbControlEditList.get(itemNum).name );

		}
	}
	
	
	public class ViewHolder {
		
		//group and child
		RelativeLayout item ;
		View handleBtn;
		View deleteBtn;
		View handledrDefender;
		View DeleteDefender;
		View bottomLine;
		
		//group
		RelativeLayout groupItem;
		EditText groupTitle;		
		TextView groupItemCount;
		
		//child
		RelativeLayout childItem;
		ImageView childIcon;
		EditText childTitle;
		
		//plus
		View itemPlus;
		
		MutableWatcher groupTitleMutableWatcher;
		MutableWatcher childTitleMutableWatcher;
	}
	
	public interface OnClickItem{
		public void OnClickDeleteItem(int position, String title );
		public void OnClickPlus(BulbControlEditModel model);
	}

	private OnClickItem mOnClickItem = null;
	
	/**
	 * Listens to one title EditText. While active it copies each finished edit into the model at
	 * mPosition and reports it, and when the field loses focus it hides the soft keyboard.
	 */
	class MutableWatcher implements TextWatcher, OnFocusChangeListener{

		private boolean mActive;
		private int mPosition;
		/**
		 * Chooses the callback: group titles report groupId, and child titles report groupId and
		 * childId.
		 */
		private boolean mGroup;
		
		void setGroup(boolean t) {
			mGroup = t;
		}
		
		void setPosition(int position) {
			mPosition = position;
		}
		void setActive(boolean t){
			
			mActive = t;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			if( mActive ){
				
				// The model is updated before the listener runs, so the listener sees the stored
				// name. For example, typing "Desk" into the child title at row 3 sets row 3's name
				// to "Desk", then calls onChildTitleChangedName with row 3's groupId and childId
				// and "Desk".
				mBulbControlEditList.get(mPosition).name = s.toString();
				
                if (mGroup) {
                    mGroupNameChangedListener.onGroupTitleChangedName(mBulbControlEditList.get(mPosition).groupId, mBulbControlEditList.get(mPosition).name);
                }
                else {
                    mGroupNameChangedListener.onChildTitleChangedName(mBulbControlEditList.get(mPosition).groupId, mBulbControlEditList.get(mPosition).childId, mBulbControlEditList.get(mPosition).name);
                }
			}
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only losing focus hides the keyboard; gaining focus leaves it alone.
			if( !hasFocus ) {
				hideKeyboard(v);
			}			
		}
		
	}
	
	/**
	 * Redraws all rows so each title's enabled state is reapplied from the new flag.
	 */
	public void enableGroupNameEditable(boolean isEditable) {
		
		groupNameEditable = isEditable;
		notifyDataSetChanged();
	}
	
	public void hideKeyboard(View view ){		
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard unconditionally for the window that holds the given view.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

    /**
     * Both callbacks receive ids taken from the edited model, not adapter positions.
     */
    public interface OnGroupNameChangedListener{
        public void onGroupTitleChangedName( int groupItemNum , String title);
        public void onChildTitleChangedName( int groupItemNum , int childItemNum, String title);
    }

}
