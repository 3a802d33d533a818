/*
 * Contract through which the presenter hands one loaded album, with its photos, to the grid
 * screen.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.CommonGalleryAlbumModel;

public interface CommonGalleryView extends View {
	
	public void setCommonGalleryView(CommonGalleryAlbumModel commonGalleryAlbumModel);

}
