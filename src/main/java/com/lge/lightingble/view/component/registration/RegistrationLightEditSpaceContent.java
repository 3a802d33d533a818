/*
 * Wraps the space grid. It inflates a single-choice GridView backed by
 * LightEditSpaceGridViewAdapter and forwards the adapter's make, select, name and cancel events to
 * its own listener, dropping them when none is set. It can show or hide itself by measuring its
 * natural height and pulling itself up with a matching negative bottom margin. setScrollView stops
 * the outer scroll view from taking over touches that start on the grid.
 */
package com.lge.lightingble.view.component.registration;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.lge.lightingble.R;
import com.lge.lightingble.model.RegistrationLightRegisterSpaceModel;

import java.util.List;

public class RegistrationLightEditSpaceContent extends LinearLayout {
	private GridView mRegistration_light_edit_space_grid_view = null;
	private LightEditSpaceGridViewAdapter mAdapter = null;
	private UserActionListener mUserActionListener = null;

	public RegistrationLightEditSpaceContent(Context context) {
		super(context);
		init(context);
	}

	public RegistrationLightEditSpaceContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegistrationLightEditSpaceContent(Context context,
                                             AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(
				R.layout.layout_registration_light_edit_space_content_layout,
				this, true);
		mRegistration_light_edit_space_grid_view = (GridView) view
				.findViewById(R.id.registration_light_edit_space_grid_view);
		initListView();
	}

	private void initListView() {

		// If the layout lacks the grid, mAdapter stays null; setData tolerates that, while the
		// other adapter-delegating methods assume the grid was found.
		if (mRegistration_light_edit_space_grid_view != null) {
			mAdapter = new LightEditSpaceGridViewAdapter(getContext());
			mAdapter.setUserActionListener(mLightEditSpaceGridViewAdapterListener);
			mRegistration_light_edit_space_grid_view
					.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mRegistration_light_edit_space_grid_view.setAdapter(mAdapter);
		}
	}

	public void setScrollView(final ScrollView sv) {
		mRegistration_light_edit_space_grid_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Each touch asks the outer ScrollView not to intercept the rest of the gesture,
				// so drags scroll the grid rather than the page. Returning false leaves the event
				// for the grid.
				sv.requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});

		mAdapter.setScrollView(sv);
	}

	/**
	 * Relays each adapter event to this view's listener unchanged; events are silently dropped
	 * until setUserActionListener is called.
	 */
	private LightEditSpaceGridViewAdapter.UserActionListener mLightEditSpaceGridViewAdapterListener = new LightEditSpaceGridViewAdapter.UserActionListener() {

		@Override
		public void makeItem() {
			if (mUserActionListener != null) {
				mUserActionListener.makeItem();
			}
		}

		@Override
		public void onSelect(int position, String spaceName) {
			if (mUserActionListener != null) {
				mUserActionListener.select(position, spaceName);
			}
		}

		@Override
		public void onMakeItemText(String makeName) {
			if (mUserActionListener != null) {
				mUserActionListener.setMakeItemName(makeName);
			}
		}

        @Override
        public void cancelItem(boolean groupAlreadyExists) {
            if (mUserActionListener != null) {
                mUserActionListener.cancelItem(groupAlreadyExists);
            }
        }

    };



	public void setUserActionListener(UserActionListener userActionListener) {
		this.mUserActionListener = userActionListener;
	}

	/**
	 * Hands the list reference to the adapter as is.
	 */
	public void setData(List<RegistrationLightRegisterSpaceModel> dataList) {
		if (mAdapter != null) {
			mAdapter.setData(dataList);
		}

	}

	public void selectFirstItem() {
		mAdapter.selectFirstItem();
	}

	public void cancelAddingSpace() {
		mAdapter.cancelAddingSpace();
	}

	public void resetData() {
		mAdapter.resetData();
	}

	public boolean isVisible() {
		return getVisibility() == View.VISIBLE ? true : false;
	}

	/**
	 * Hiding pairs GONE with a bottom margin of minus the measured height; for example, content
	 * 240 px tall gets -240. Showing resets the margin to 0.
	 */
	public void setVisible(boolean isVisible) {
		if (isVisible) {
			setBottomMargin(0);
			setVisibility(View.VISIBLE);
		} else {
			setBottomMargin(-getComputeHeight());
			setVisibility(View.GONE);
		}
	}

	/**
	 * Measures with the parent's current width as exact and the height unspecified, which yields
	 * the height the content wants. It needs an attached parent that has already been laid out,
	 * and it overwrites this view's measured size as a side effect.
	 */
	public int getComputeHeight() {
		View parent_ = ((View)getParent());
		int measureSpecW = MeasureSpec.makeMeasureSpec(parent_.getWidth(), MeasureSpec.EXACTLY);
		int measureSpecH = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		measure(measureSpecW, measureSpecH);

		return getMeasuredHeight();
	}

	/**
	 * The cast requires the parent to hand out LinearLayout.LayoutParams; setLayoutParams then
	 * requests a new layout pass.
	 */
	private void setBottomMargin(int computeHeight) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
		layoutParams.bottomMargin = computeHeight;
		setLayoutParams(layoutParams);
	}


	public interface UserActionListener {
		void makeItem();
		void select(int position, String spaceName);
		void setMakeItemName(String makeName);
        void cancelItem(boolean groupAlreadyExists);
	}
}
