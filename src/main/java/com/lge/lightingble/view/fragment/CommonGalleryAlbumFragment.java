/*
 * Screen that lists photo albums. The presenter is attached in onActivityCreated and is registered
 * on the bus only while the fragment is in front. Each time the fragment is shown, it resets the
 * list to an empty adapter. It then either asks the presenter to load albums or, when the bundle
 * comes from CommonGalleryFragment, closes and passes that bundle on. Loaded albums arrive through
 * setCommonGalleryView, and a chosen album is handed back to the presenter to open its photos.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.presenter.CommonGalleryAlbumPresenter;
import com.lge.lightingble.view.component.common.CommonGalleryAlbumListAdapter;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommonGalleryAlbumFragment extends BaseFragment implements CommonGalleryAlbumView, FragmentAction, CommonGalleryAlbumListAdapter.OnClickAlbum{

	private static final String TAG = CommonGalleryAlbumFragment.class.getName();
	
	/**
	 * Key other screens compare against to recognise this fragment; it is the fully qualified
	 * class name.
	 */
	public static String getFragmentTag() {
		return TAG;
	}
	

	@Inject
	public CommonGalleryAlbumPresenter presenter;
	
	@InjectView(R.id.common_gallery_list)
	ListView mGalleryList;

	private CommonGalleryAlbumListAdapter mCommonGalleryAlbumListAdapter = null;
	
	
	private DisplayImageOptions options;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display settings shared by every thumbnail. Stale images are cleared before a view is
		// reused, results are cached in memory and on disk, EXIF orientation is applied, and
		// RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_gallery_album, container, false);
		// mGalleryList stays null until this binding runs, so the list calls below depend on the
		// view having been created.
		ButterKnife.inject(this, view);         
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The presenter needs this view before any load result can reach setCommonGalleryView.
		presenter.setView(this);
		// Keeps this instance, with its presenter and image options, across activity recreation.
		setRetainInstance(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
	
	@Override
	public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
		// Starting from an empty list keeps stale albums from showing while a new load runs.
		initialize();
		// A bundle tagged by the photo grid carries its selection, so this screen closes and
		// forwards it unchanged instead of reloading.
		if(CommonGalleryFragment.getFragmentTag().equals(bundle.getString("Key_Type"))){
			finish(bundle);
		}else{
			// Loading uses the activity as context; the results come back through
			// setCommonGalleryView.
			presenter.getCommonGalleryPresenter(getActivity());
		}
		
	}

	@Override
	public void onFragmentVisible(boolean isForegroundNow) {
		if(isForegroundNow){
			// Bus events reach the presenter only while this screen is in front.
			bus.register(presenter);
		}else{
			try{
				// Any failure while unregistering is discarded, so hiding the fragment always
				// completes.
				bus.unregister(presenter);	
			}catch(Exception e){
				
			}
			
		}
		
	}

	@Override
	public void onFragmentBackPressed() {}

	@Override
	public void onFragmentUpdate(Bundle bundle) {}

	@Override
	public void onTitleBarSetupUi(TitleBarHelper titleBarHelper) {
		titleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		titleBarHelper.setTitle(getString(R.string.common_album), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
	}

	@Override
	public void onTitleBarMenuClicked() {
		Bundle bundle = new Bundle();
		// The result carries this fragment's tag so the receiver can tell where it came from.
		bundle.putString("Key_Type", getTag());
		finish(bundle);
		
	}
	
	@Override
	public void onTitleBarMenuSlidingEnded() {}

	@Override
	public void onTitleBarAction1Clicked() {}

	@Override
	public void onTitleBarAction2Clicked() {}
	

	@Override
	public void onDialogHandleReference(DialogPopup dialog) {}

	@Override
	public void onDialogLeftBtnClicked() {}

	@Override
	public void onDialogRightBtnClicked() {}
	
	@Override
	public void setGalleryList(CommonGalleryAlbumModel galleryAlbum) {
		presenter.goGalleryFragment(galleryAlbum);
		
	}

	@Override
	public void setCommonGalleryView(ArrayList<CommonGalleryAlbumModel> commonGalleryAlbumModels) {
		// Replaces the adapter rather than updating it, so the album click listener must be set
		// again on each new adapter.
		mCommonGalleryAlbumListAdapter = new CommonGalleryAlbumListAdapter(getActivity(), 0, commonGalleryAlbumModels, options);
		mCommonGalleryAlbumListAdapter.setOnClickAlbum(this);
		mGalleryList.setAdapter(mCommonGalleryAlbumListAdapter);
	}
	
	
	private void initialize(){
		mCommonGalleryAlbumListAdapter = new CommonGalleryAlbumListAdapter(getActivity(), 0, new ArrayList<CommonGalleryAlbumModel>(), options);
		mCommonGalleryAlbumListAdapter.setOnClickAlbum(this);
		mGalleryList.setAdapter(mCommonGalleryAlbumListAdapter);
	}
	
}
