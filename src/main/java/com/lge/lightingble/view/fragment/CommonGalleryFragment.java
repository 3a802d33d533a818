/*
 * Screen that shows one album's photos in a grid. Each time it is shown, it clears the grid and
 * asks the presenter to load the album passed under KEY_GALLERY. The presenter answers through
 * setCommonGalleryView, which sets the title and fills the grid. The add action closes the screen
 * with a bundle holding this fragment's tag and the adapter's getTrueList() result, which
 * CommonGalleryAlbumFragment recognises and forwards. The presenter is on the bus only while the
 * fragment is in front.
 */
package com.lge.lightingble.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.lge.lightingble.R;
import com.lge.lightingble.app.base.BaseFragment;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.presenter.CommonGalleryPresenter;
import com.lge.lightingble.view.component.common.CommonGalleryListAdaper;
import com.lge.lightingble.view.fragment.helper.FragmentAction;
import com.lge.lightingble.view.fragment.helper.TitleBarHelper;
import com.lge.lightingble.view.util.DialogPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommonGalleryFragment extends BaseFragment implements CommonGalleryView, FragmentAction{

	private static final String TAG = CommonGalleryFragment.class.getName();
	
	public static String getFragmentTag() {
		return TAG;
	}
	

	@Inject
	public CommonGalleryPresenter presenter;
	
	@InjectView(R.id.commcon_gallery_list)
	GridView mGalleryList;

	/**
	 * Kept from onTitleBarSetupUi so setTitle can change the title later; null until that call.
	 */
	private TitleBarHelper mTitleBarHelper = null;
	private CommonGalleryListAdaper mCommonGalleryListAdaper = null;
	
	private DisplayImageOptions options;
	
	/**
	 * Bundle key for the album parcelable that onFragmentChanged reads.
	 */
	public static final String KEY_GALLERY = "key_gallery";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same thumbnail settings as the album screen: clear before reuse, memory and disk cache,
		// EXIF orientation, two-byte RGB_565 bitmaps.
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_common_gallery, container, false);
		ButterKnife.inject(this, view);         
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.setView(this);
		// Keeps this instance, with its presenter and options, across activity recreation.
		setRetainInstance(true);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.reset(this);
	}
	
	@Override
	public void onFragmentChanged(Bundle bundle, boolean isMenuShowing) {
		// An empty adapter hides the previous album's photos until the new ones arrive.
		initialize();
		// The bundle is expected to hold a CommonGalleryAlbumModel under KEY_GALLERY. If the key
		// is absent, null reaches the presenter; any other Parcelable type fails the cast.
		presenter.getCommonGalleryPresenter((CommonGalleryAlbumModel) bundle.getParcelable(KEY_GALLERY));
	}

	@Override
	public void onFragmentVisible(boolean isForegroundNow) {
		if(isForegroundNow){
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
		mTitleBarHelper = titleBarHelper;
		mTitleBarHelper.showMenu(TitleBarHelper.Menu.TYPE_PREV);
		// The add action is what returns the selection; see onTitleBarAction1Clicked.
		mTitleBarHelper.showAction1(TitleBarHelper.Action1.TYPE_ADD);
		mTitleBarHelper.setTitle(getString(R.string.common_album), TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
	}

	@Override
	public void onTitleBarMenuClicked() {
		// Closes with no bundle, unlike the add action, so no selection travels back.
		finish();
		
	}
	
	@Override
	public void onTitleBarMenuSlidingEnded() {}

	@Override
	public void onTitleBarAction1Clicked() {
		Bundle bundle = new Bundle();
		// This is the same tag CommonGalleryAlbumFragment checks before forwarding the bundle.
		bundle.putString("Key_Type", getFragmentTag());
		// Reads the adapter set by initialize or setCommonGalleryView, so it relies on
		// onFragmentChanged having run first.
		bundle.putStringArrayList("key_gallery_list", mCommonGalleryListAdaper.getTrueList());
		finish(bundle);
	}

	@Override
	public void onTitleBarAction2Clicked() {}
	

	@Override
	public void onDialogHandleReference(DialogPopup dialog) {}

	@Override
	public void onDialogLeftBtnClicked() {}

	@Override
	public void onDialogRightBtnClicked() {}
	
	@Override
	public void setCommonGalleryView(CommonGalleryAlbumModel commonGalleryAlbumModel) {
		// The title changes only if onTitleBarSetupUi has already supplied the helper.
		setTitle(commonGalleryAlbumModel.name);
		mCommonGalleryListAdaper = new CommonGalleryListAdaper(getActivity(), 0, commonGalleryAlbumModel.commonGalleryList, options);
		mGalleryList.setAdapter(mCommonGalleryListAdaper);
	}
	
	private void initialize(){
		mCommonGalleryListAdaper = new CommonGalleryListAdaper(getActivity(), 0, new ArrayList<>(), options);
		mGalleryList.setAdapter(mCommonGalleryListAdaper);
	}
	
	private void setTitle(String title){
		// Before the title bar is set up this does nothing, and the title is not kept to apply
		// later.
		if(mTitleBarHelper == null){
			return;
		}
		
		mTitleBarHelper.setTitle(title, TitleBarHelper.Gravity.TITLE_ALIGN_LEFT);
	}
}
