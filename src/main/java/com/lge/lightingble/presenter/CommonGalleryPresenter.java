/*
 * Presenter contract for a single album's gallery screen, which is given the chosen album model to
 * display.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.view.fragment.CommonGalleryView;

public interface CommonGalleryPresenter extends Presenter<CommonGalleryView>{
    public void getCommonGalleryPresenter(CommonGalleryAlbumModel commonGalleryAlbumModel);
}
