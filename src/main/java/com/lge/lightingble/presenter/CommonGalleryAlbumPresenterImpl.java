/*
 * Reads every image path from the external MediaStore, groups the images into albums by parent
 * directory, and hands the album list to the view. getCommonGalleryPresenter runs setAlbum, which
 * calls getGalleryList. Choosing an album posts a navigation event that carries it. setView must
 * be called first.
 */
package com.lge.lightingble.presenter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.CommonGalleryAlbumModel;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.fragment.CommonGalleryAlbumView;

import java.util.ArrayList;

import javax.inject.Inject;

public class CommonGalleryAlbumPresenterImpl extends BasePresenter implements CommonGalleryAlbumPresenter {

    private static final String TAG = CommonGalleryAlbumPresenterImpl.class.getName();

    /**
     * Assigned directly by the generated members injector.
     */
    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;
    private CommonGalleryAlbumView view;


    public CommonGalleryAlbumPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(CommonGalleryAlbumView view) {
        this.view = view;
    }


    @Override
    public void getCommonGalleryPresenter(Activity activity) {
        view.setCommonGalleryView(setAlbum(activity));
    }

    @Override
    public void goGalleryFragment(CommonGalleryAlbumModel galleryAlbum) {
        Bundle mBundle = new Bundle();
        // The album travels as a Parcelable under "key_gallery" for the screen opened by the
        // navigation event.
        mBundle.putParcelable("key_gallery", galleryAlbum);
        bus.post(new NavigatorEvent("show_common_gallery_view", mBundle));
    }

    /**
     * Returns one model per image row, ordered by ascending _ID, with only path filled in; the
     * list is empty when the cursor has no rows.
     */
    public ArrayList<CommonGalleryModel> getGalleryList(Activity activity) {

        final String[] columns = { MediaStore.Images.Media.DATA,MediaStore.Images.Media._ID};
        final String orderBy = MediaStore.Images.Media._ID;

        Cursor imagecursor = activity.managedQuery(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
                null, orderBy);



        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Media._ID);
        ArrayList<CommonGalleryModel> galleryModelList = new ArrayList<CommonGalleryModel>();
        for (int i = 0; i < imagecursor.getCount(); i++) {
            CommonGalleryModel commonGalleryModel = new CommonGalleryModel();
            // Rows are read by absolute position, so the loop does not depend on where the cursor
            // starts.
            imagecursor.moveToPosition(i);
            imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.Media.DATA);

            // The DATA column gives the file path that setAlbum splits into directory and name.
            commonGalleryModel.path = imagecursor.getString(dataColumnIndex);
            galleryModelList.add(commonGalleryModel);

        }

        return galleryModelList;
    }

    /**
     * Builds albums in two passes: first it sets each image's directory and collects the distinct
     * directories in first-seen order, then it gathers the images of each directory.
     */
    private ArrayList<CommonGalleryAlbumModel> setAlbum ( Activity activity ) {

        ArrayList<CommonGalleryModel> galleryModelList = getGalleryList(activity);

        ArrayList<String> directory = new ArrayList<String>();

        for (int i = 0; i< galleryModelList.size(); i++) {

            boolean isExist = false;
            CommonGalleryModel commonGalleryModel = galleryModelList.get(i);
            int lastSlash = commonGalleryModel.path.lastIndexOf("/");
            // The directory is the path up to the last slash, so /sdcard/DCIM/Camera/a.jpg gives
            // /sdcard/DCIM/Camera.
            commonGalleryModel.directory = commonGalleryModel.path.substring(0, lastSlash);

            // Linear scan over the directories found so far, so this pass grows with images times
            // directories.
            for (int j = 0; j< directory.size(); j++) {
                if(commonGalleryModel.directory.equals(directory.get(j))) {
                    isExist = true;
                }
            }
            // At i == 0 the list is still empty, so isExist is false anyway and either test adds
            // the first directory.
            if (i == 0 || (!isExist)){
                directory.add(commonGalleryModel.directory);
            }
        }

        ArrayList<CommonGalleryAlbumModel> commonGalleryAlbumModels = new ArrayList<CommonGalleryAlbumModel>();
        for (int i  = 0; i< directory.size(); i++) {
            CommonGalleryAlbumModel galleryList = new CommonGalleryAlbumModel();

            // Images keep their _ID order inside each album.
            for (int j = 0; j< galleryModelList.size(); j++) {
                if (directory.get(i).equals(galleryModelList.get(j).directory) ) {
                    CommonGalleryModel commonGalleryModel =   galleryModelList.get(j);
                    galleryList.commonGalleryList.add(commonGalleryModel);
                }
            }
           // The album name is the last path segment, so /sdcard/DCIM/Camera becomes Camera.
           galleryList.name = directory.get(i).substring(directory.get(i).lastIndexOf('/') + 1);

            // Every directory came from at least one image, so this test always passes and count
            // equals the album's image total.
            if(galleryList.commonGalleryList.size() > 0){
            galleryList.count = galleryList.commonGalleryList.size();
            }
            commonGalleryAlbumModels.add(galleryList);
        }

        return  commonGalleryAlbumModels;
    }

}
