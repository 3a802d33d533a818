/*
 * Contract through which the presenter hands the loaded album list to the album screen.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonGalleryAlbumModel;

import java.util.ArrayList;

public interface CommonGalleryAlbumView extends View {

	public void setCommonGalleryView(ArrayList<CommonGalleryAlbumModel> commonGalleryAlbumModels);

}
