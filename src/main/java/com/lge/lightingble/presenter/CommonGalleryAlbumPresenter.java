/*
 * Presenter contract for the album screen: one call fills the view with albums read through an
 * Activity, the other opens one album.
 */
package com.lge.lightingble.presenter;

import android.app.Activity;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.view.fragment.CommonGalleryAlbumView;

public interface CommonGalleryAlbumPresenter extends Presenter<CommonGalleryAlbumView> {
    public void goGalleryFragment(CommonGalleryAlbumModel galleryAlbum);
    public void getCommonGalleryPresenter(Activity activity);
}
