/*
 * Hosts the expandable list of bulb groups and passes data, page type and user-action wiring to
 * BulbControlExpandableListAdapter, which holds the group and child models. Group clicks are
 * consumed, so the list never expands groups on its own. An optional bottom view is created once
 * through PoppyViewHelper, and its scroll listener forwards scroll state here. An idle list shows
 * the all-lights button and any other state hides it, through SetLightsButton. The list's scroll
 * position can be saved and restored as a Parcelable.
 */
package com.lge.lightingble.view.component.control;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.lge.lightingble.R;
import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.ble.BLEManager;
import com.lge.lightingble.model.BulbControlChildModel;
import com.lge.lightingble.model.BulbControlGroupModel;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.data.DataManager;
import com.lge.lightingble.presenter.BulbControlPresenterImpl;
import com.lge.lightingble.view.widget.poppyview.PoppyViewHelper;

import java.util.ArrayList;

public class BulbControlListLayout extends RelativeLayout implements AbsListView.OnScrollListener {

	private ExpandableListView						mBulb_control_expandable_list_view			= null;
	/**
	 * Created lazily by initListView or setBulbListUserAction, whichever runs first; construction
	 * always runs initListView, so the methods that use it directly assume it exists.
	 */
	private BulbControlExpandableListAdapter		mAdapter									= null;
	
	private Context									mContext									= null;
	
private static final String TAG = BulbControlListLayout.class.getName();

	private PoppyViewHelper	 						mPoppyViewHelper							= null;
	
	private static final int						SHOW_LIGHTS_BUTTON							= 0;
	


	/**
	 * Implemented by the owner to show or hide the all-lights button in step with list scrolling.
	 */
	public interface SetLightsButton {
		public void showAllLightsButton();

		public void hideAllLigthsButton();
	}

	public SetLightsButton mSetLightsButton = null;

	public BulbControlListLayout(Context context) {
		super(context);
		init(context);
	}

	public BulbControlListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BulbControlListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setAllLightsButton(SetLightsButton setLightsButton) {
		mSetLightsButton = setLightsButton;
	}
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.layout_bulb_control_bulb_list_layout, this, true);

		mContext = context;
		
		mBulb_control_expandable_list_view = (ExpandableListView) view.findViewById(R.id.bulb_control_expandable_list_view);
		
		initListView();
	}
	
	private void initListView() {
		
		if (null != mBulb_control_expandable_list_view) {
			// Reuses an adapter that already exists, so calling initListView again keeps the
			// current data.
			if (null == mAdapter) {
				mAdapter =  new BulbControlExpandableListAdapter(getContext());
			}
			
			mBulb_control_expandable_list_view.setAdapter(mAdapter);
			// The listener consumes every group click regardless of position.
			mBulb_control_expandable_list_view.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){   
	            @Override  
	            public boolean onGroupClick(ExpandableListView group, View v,  
	                                        int groupPosition, long id) {  
	            	return true;  //禁止展开
	            }
	        });
		}

	}
	
	public void setAdapterRefresh () {
		mAdapter.notifyDataSetChanged();
	}
	
	public void setBulbListUserAction(BulbControlExpandableListAdapter.BulbListUserAction listUserAction, Activity mainActivity, BLEManager bleManger, DataManager dataManager) {
		if (null == mAdapter) mAdapter =  new BulbControlExpandableListAdapter(getContext());
		mAdapter.setListAdapterUserActionListener(listUserAction, mainActivity, bleManger, dataManager);
	}
	
	public void setPageType(BulbControlPresenterImpl.PageType pageType) {
		mAdapter.setPageType(pageType);
	}
	
	public void setAllBulbDetailList(ArrayList<BulbControlGroupModel> data, Model model) {
		mAdapter.clear();
		// The adapter is cleared before it receives the new groups and model.
		mAdapter.setBulbDataList(data, model);
	}
	
	/**
	 * @return ids of all bulbs in all groups
	 */
	public ArrayList<Long> getAllBulbIdList() {
		
		// Flattens the lists group by group in order: groups with children 1, 2 and 3 give 1, 2,
		// 3. Duplicates are kept, and empty groups add nothing.
		ArrayList<Long> allBulbIdList = new ArrayList<Long>();
		for (BulbControlGroupModel bulbControlBulbListModel : mAdapter.getBulbDataList()) {
			
			ArrayList<BulbControlChildModel> bulbControlBulbModelList = bulbControlBulbListModel.getChildList();
			
			for (BulbControlChildModel bulbControlBulbModel : bulbControlBulbModelList) {
				
				allBulbIdList.add(bulbControlBulbModel.id);
			}
		}
		
		return allBulbIdList;
	}

	public ArrayList<BulbControlGroupModel> getAllBulbList() {
		return mAdapter.getBulbDataList();
	}
	
	public void setAllBulbPowerOnOff(boolean isCurrentOn) {

		mAdapter.allBulbPowerOnOff(isCurrentOn);
	}

	public void setListstate(Parcelable state) {
		// A null state is ignored, so the list keeps its current scroll position.
		if (state != null) {
			mBulb_control_expandable_list_view.onRestoreInstanceState(state);
		}
	}


	public void  setPoppyView(Activity activity) {
		// Only the first call builds the bottom view; later calls are ignored, even with a
		// different activity.
		if (null == mPoppyViewHelper) {
			mPoppyViewHelper = new PoppyViewHelper(activity);

			View poppyView = mPoppyViewHelper.createPoppyViewOnListView(R.id.bulb_control_expandable_list_view, AppApplication.getSelectedThemeView(R.layout.layout_bulb_control_popup_bottom , R.layout.layout_bulb_control_popup_bottom_bk), new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					Log.d("ListViewActivity", "onScrollStateChanged");
					// Forwards scroll state changes to this layout's own handler to toggle the
					// all-lights button; onScroll only logs.
					BulbControlListLayout.this.onScrollStateChanged(view, scrollState);
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					Log.d("ListViewActivity", "onScroll");
				}
			});
			// An empty click listener makes the bottom view clickable, so touches on it do not
			// reach the list beneath.
			poppyView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
	}
	
	public View getPoppyView() {
		// Requires setPoppyView to have run first, since the helper is created there.
		return mPoppyViewHelper.getPoppyView();
	}
	
	
	public Parcelable getListState() {
		// Returns the state that setListstate restores.
		return mBulb_control_expandable_list_view.onSaveInstanceState();
	}
	
	@Override
	public void onScrollStateChanged(AbsListView absListView, int state) {
		// Idle shows the all-lights button and any scrolling hides it; setAllLightsButton must
		// have been called, because there is no null check.
		if (state == SCROLL_STATE_IDLE) {
			mSetLightsButton.showAllLightsButton();
		} else {
			mSetLightsButton.hideAllLigthsButton();
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

    public boolean isAllBulbOff() {
        return mAdapter.isAllBulbOff();
    }

    public boolean isAllBulbUnreachable() {
        return mAdapter.isAllBulbUnreachable();
    }

}
