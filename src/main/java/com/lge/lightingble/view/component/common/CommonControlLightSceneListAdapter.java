/*
 * Adapts a list of image file paths to a grid with a fixed number of slots, loading each path as a
 * file URI through the image loader. Slots past the end of the list stay blank, except that an
 * empty list shows a default thumbnail in the first slot. Tapping a slot reports its path, or null
 * for that default slot, to the OnClickBitmap listener.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lge.lightingble.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CommonControlLightSceneListAdapter extends BaseAdapter implements OnClickListener {
	
	private Context mContext = null;
	private ArrayList<String> mImageList=new ArrayList<String>();
	private ViewHolder mViewHolder=null;
	private DisplayImageOptions mOptions=null;
	private OnClickBitmap mOnClickBitmap=null;
	
	public CommonControlLightSceneListAdapter(Context context,ArrayList<String> images,DisplayImageOptions options)
	{
		mContext = context;
		mOptions=options;
		mImageList.addAll(images);
	}
	
	

	public void setOnClickBitmap(OnClickBitmap onClickBitmap) {
		mOnClickBitmap=onClickBitmap;
	}
	
	/**
	 * Copies into a new list, so later changes to the caller's list do not reach the grid until
	 * refresh is called again.
	 */
	public void refresh(ArrayList<String> images){
		mImageList=new ArrayList<String>();
		mImageList.addAll(images);
		notifyDataSetChanged();
	}
	
	/**
	 * True only when the list holds exactly as many paths as there are slots, for example 8 paths
	 * for 8 slots.
	 */
	public boolean getFullImages() {
		return getCount()==mImageList.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		
		View v=convertView;

		if (v == null) {
			// The grid item is itself the ImageView, so the holder stores the cell view directly.
			v=new CommonControlLightSceneGridItemLayout(mContext);
			
			mViewHolder=new ViewHolder();
			mViewHolder.img=(ImageView)v;
			v.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) v.getTag();
			
		}

		if (mViewHolder != null) {

			// Slot with an image: clears any default-thumbnail background before starting the
			// load.
			if(mImageList.size()>position) {
				mViewHolder.img.setBackgroundResource(0);
				ImageLoader.getInstance().displayImage("file://"+mImageList.get(position), 
						mViewHolder.img, mOptions);
			}
			else {
				// Cancels a pending load on a recycled cell, so a late image cannot land in a slot
				// that is now empty. With 3 images, slot 3 is blank; with 0 images, slot 0 gets
				// the default thumbnail.
				ImageLoader.getInstance().cancelDisplayTask(mViewHolder.img);
				mViewHolder.img.setImageDrawable(null);
				if(mImageList.size()==position && position==0){
					mViewHolder.img.setBackgroundResource(R.drawable.scene_default_thumb);
				}
				else {
					mViewHolder.img.setBackgroundResource(0);
				}
			}
			
			// Stored on the holder because onClick reads the position back from the view's tag.
			mViewHolder.position = position;
			
			mViewHolder.img.setOnClickListener(this);
		}

		return v;
	}
	
	@Override
	public void onClick(View v)
	{
		
		ViewHolder holder=(ViewHolder)v.getTag();
		
		int index=holder.position;
		
			// Only filled slots and slot 0 react to taps. With an empty list, slot 0 passes null;
			// taps on other empty slots are ignored.
			if(mImageList.size()>index || index==0) {
				if(mImageList.size()>0 ) {
					mOnClickBitmap.setBackground(mImageList.get(index));
				}
				else {
					mOnClickBitmap.setBackground(null);
				}
			}
		
	}
	
	@Override
	public int getCount()
	{
		// The grid always shows a fixed number of slots
		return 8;
	}

	@Override
	public Object getItem(int position)
	{
		return mImageList.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	
	public class ViewHolder
	{
		ImageView img;
		
		int position=0;
	}


	public ArrayList<String> getImageList() {
		return mImageList;
	}
	
	public interface OnClickBitmap{
		void setBackground(String imagePath);
	}
}
