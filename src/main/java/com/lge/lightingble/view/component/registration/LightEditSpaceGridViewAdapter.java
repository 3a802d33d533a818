/*
 * Drives a grid of spaces whose first cell is an add button and whose other cells show space names
 * with a selection mark. Tapping a named cell selects only that cell and reports its gid and name
 * to the UserActionListener. Tapping the add cell sets isKeyOpen and asks the listener to start a
 * new space. While the flag is set, a cell at position 1 whose gid is GRID_NEW_GROUP_ID is drawn
 * as an edit field with the keyboard raised. Entering text, pressing back or cancelling clears the
 * flag, and back or cancel also remove the entry at index 0.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ScrollView;

import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;
import com.lge.lightingble.view.widget.edittextbackevent.EditTextBackEvent;

import java.util.LinkedList;
import java.util.List;

public class LightEditSpaceGridViewAdapter extends BaseAdapter implements View.OnTouchListener, View.OnClickListener,
		RegistrationLightEditSpaceGridViewItem.UserActionListener {
	public static final int GRID_NEW_GROUP_ID = -1;
	private static final int GRID_ZERO_POSITION = 0;
	private static final int GRID_NEW_POSITION = 1;
	private Context 									mContext;
	private UserActionListener 							listener;
	private List<RegistrationLightRegisterSpaceModel> 	mList;
	private ScrollView 									sv;
	/**
	 * Holds the holder of the most recently bound cell only; each click reads its own holder from
	 * the view tag instead.
	 */
	private ViewHolder 									mViewHolder;
	/**
	 * While true, cell clicks are ignored and the edit cell keeps focus and the soft keyboard on
	 * every rebind.
	 */
	private boolean										isKeyOpen;
	/**
	 * Remembered so cancelAddingSpace can hide the keyboard using that field's window token.
	 */
	private EditText									addingEditText;
	
	
	public LightEditSpaceGridViewAdapter(Context context) {
		mContext = null;
		listener = null;
		mList = null;
		sv = null;
		mViewHolder = null;
		isKeyOpen = false;
		addingEditText = null;
		
		mContext = context;
	}
	
	public void setScrollView(ScrollView sv) {
		this.sv = sv;
	}
	
	public void setEditTextFocus(EditText v) {
		addingEditText = v;
		v.requestFocus();
		v.setCursorVisible(true);
		
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);		
	}
	
	public class ViewHolder {
		RegistrationLightEditSpaceGridViewItem item;
		int position;
	}
	
	public void setData(List<RegistrationLightRegisterSpaceModel> spaceModelList) {
		if (spaceModelList != null) {
			if(mList == null){
				mList = new LinkedList<RegistrationLightRegisterSpaceModel>();
			}
			mList.clear();
			// Index 0 is always the synthetic add entry with gid GRID_NEW_GROUP_ID, so caller
			// spaces start at index 1.
			mList.add(GRID_ZERO_POSITION, new RegistrationLightRegisterSpaceModel(GRID_NEW_GROUP_ID, String.valueOf("+ AREA")));
			mList.addAll(spaceModelList);
			
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Selects index 1, the first caller space after the add entry, so it needs setData to have
	 * supplied at least one space.
	 */
	public void selectFirstItem() {
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).isSelect = (i == GRID_NEW_POSITION) ? true : false;
		}
		isKeyOpen = false;
		
		notifyDataSetChanged();
		
		if (listener != null) listener.onSelect(mList.get(GRID_NEW_POSITION).gid, mList.get(GRID_NEW_POSITION).name);
	}
	
	public void resetData() {
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				mList.get(i).isSelect = false;
			}
			notifyDataSetChanged();
		}
	}
	
	public void cancelAddingSpace() {
		if (isKeyOpen) {
			InputMethodManager mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hiding the keyboard only when isKeyOpen is set keeps this a no-op when nothing is
			// being added.
			mInputMethodManager.hideSoftInputFromWindow(addingEditText.getWindowToken(), 0);
			isKeyOpen = false;
			
			// Drops the entry at index 0 before the redraw.
			mList.remove(GRID_ZERO_POSITION);
			if (listener != null) listener.cancelItem(false);
			notifyDataSetChanged();
		}
	}
	
	public void setUserActionListener(UserActionListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public RegistrationLightRegisterSpaceModel getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = new RegistrationLightEditSpaceGridViewItem(mContext);
			mViewHolder = new ViewHolder();
			mViewHolder.item = (RegistrationLightEditSpaceGridViewItem) convertView;
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		if(mViewHolder != null){
			mViewHolder.position = position;
			if (position == GRID_ZERO_POSITION) {			 
				mViewHolder.item.setImageVisibility(View.VISIBLE);
				mViewHolder.item.setVisibilitySpaceName(View.GONE);
			} else {
				mViewHolder.item.setImageVisibility(View.GONE);
				
				// The edit field is chosen by both checks: a normal space at position 1 has its
				// own gid and falls through to the plain name display.
				if (position == GRID_NEW_POSITION && mList.get(position).gid == GRID_NEW_GROUP_ID) {
					mViewHolder.item.getSpaceNameEditText().setText("");
					mViewHolder.item.getSpaceNameEditText().setHint(getItem(position).name);
					
					mViewHolder.item.setVisibilitySpaceName(View.GONE);
					
					mViewHolder.item.setVisibilitySpaceNameEditText(View.VISIBLE);
					if(isKeyOpen){
						setEditTextFocus(mViewHolder.item.getSpaceNameEditText());
					}
					
					// The back key while typing does the same as cancelAddingSpace, except that
					// the keyboard is already closing.
					mViewHolder.item.getSpaceNameEditText().setOnEditTextImeBackListener(new EditTextBackEvent.EditTextImeBackListener() {
						@Override
						public void onImeBack(EditTextBackEvent ctrl, String text) {
							if(isKeyOpen){
								Log.i("seth", "onImeBack");
								//Handle back button
								isKeyOpen = false;

								mList.remove(GRID_ZERO_POSITION);
								if (listener != null) listener.cancelItem(false);
								notifyDataSetChanged();
							}
				        }
					});
					
				} else {
					mViewHolder.item.setSpaceName(getItem(position).name);
					mViewHolder.item.setVisibilitySpaceName(View.VISIBLE);
					mViewHolder.item.setVisibilitySpaceNameEditText(View.GONE);
				}
			}
			
			// Listeners are re-attached on every bind because recycled cells may have come from
			// another position.
			mViewHolder.item.setSelect(mList.get(position).isSelect);
			mViewHolder.item.setTag(mViewHolder);
			mViewHolder.item.setOnTouchListener(this);
			mViewHolder.item.setOnClickListener(this);
			mViewHolder.item.setUserActionListener(this);
		}
		
		return convertView;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// keep the parent scroll view from intercepting touches on the grid
		sv.requestDisallowInterceptTouchEvent(true);
		// Returning false lets the touch go on to the click handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (!isKeyOpen) {
			ViewHolder holder = (ViewHolder) v.getTag();
			// Position 0 is the add cell; any other position becomes the only selected cell.
			if (holder.position != GRID_ZERO_POSITION) {
				for (int i = 0 ; i < mList.size() ; i++) {
					if (i == holder.position) {
						mList.get(holder.position).isSelect = true;
					} else {
						mList.get(i).isSelect = false;
					}
				}
				isKeyOpen = false;
				notifyDataSetChanged();
				if (listener != null) listener.onSelect(mList.get(holder.position).gid, mList.get(holder.position).name);
			} else {
				isKeyOpen = true;
				if(listener != null){
					listener.makeItem();
				}
			}
		}
	}

	@Override
	public void onMakeItemText(String msg) {
		if(listener != null){
			isKeyOpen = false;

			boolean bFind = false;
			for(int i=0; i<mList.size(); i++){
				// The typed text is trimmed but stored names are not, and the add entry itself
				// takes part, so for example " kitchen " clashes with an existing "Kitchen".
				if(msg.trim().equalsIgnoreCase(mList.get(i).name)){
					bFind = true;
					break;
				}
			}
			
			if(bFind == false){
				// The listener gets the untrimmed text.
				listener.onMakeItemText(msg);
				
			} else {
				mList.remove(GRID_ZERO_POSITION);
				// true tells the listener the cancel came from a duplicate name rather than from
				// back or cancel.
				if (listener != null) listener.cancelItem(true);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onCancelAddingSpace() {
		cancelAddingSpace();
	}
	
	public interface UserActionListener {
		public void cancelItem(boolean isDup);
		
		public void makeItem();
		
		public void onMakeItemText(String msg);
		
		public void onSelect(int gid, String name);
	}
}
