/*
 * Stores the album handed in by the caller and passes it straight to the view; nothing is loaded
 * or looked up here.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.view.fragment.CommonGalleryView;

import javax.inject.Inject;

public class CommonGalleryPresenterImpl extends BasePresenter implements CommonGalleryPresenter {
    private static final String TAG = CommonGalleryPresenterImpl.class.getName();

    /**
     * Assigned directly by the generated members injector.
     */
    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;

    /**
     * Holds the last album passed in, and stays null until getCommonGalleryPresenter runs.
     */
    private CommonGalleryAlbumModel mCommonGalleryAlbumModel = null;

    private CommonGalleryView view;

    public CommonGalleryPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(CommonGalleryView view) {
        this.view = view;
    }

    @Override
    public void getCommonGalleryPresenter(CommonGalleryAlbumModel commonGalleryAlbumModel) {
        mCommonGalleryAlbumModel = commonGalleryAlbumModel;
        view.setCommonGalleryView(mCommonGalleryAlbumModel);
    }
}
