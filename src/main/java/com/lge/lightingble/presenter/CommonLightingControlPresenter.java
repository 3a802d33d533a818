/*
 * Presenter contract for the lighting control screen. It covers loading and saving color lists,
 * applying a color or preset to a list of lights, and adding presets. It also covers opening the
 * gallery album screen and handling picture paths.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlView;

import java.util.ArrayList;

public interface CommonLightingControlPresenter extends Presenter<CommonLightingControlView> {
    /** 조명 제어 색상 ArrayList */
    public void getLightingControlColorList();

    public void saveLightingControlBulbColor(ArrayList<String> colorList, String name);

    /**
     * Takes a color list and a name list each for bulbs, groups and the gateway.
     */
    public void saveLightingControlColorList(ArrayList<String> bulbColorList, ArrayList<String> bulbNameList,
                                             ArrayList<String> groupColorList, ArrayList<String> groupNameList,
                                             ArrayList<String> gatewayColorList, ArrayList<String> gatewayNameList);

    public void getLightingControlColorListFromDb(boolean isGroup, long groupId, long bulbId);


    /**
     * Applies one preset value to every light in the given child list.
     */
    public void setLightingColor(final ArrayList<CommonLightChildModel> lightChildList, String preset);
    public void addPreset(String colorPath, final CommonLightingControlFragment.NowPage nowPage);
    public void saveLightingControlModelToDb(ArrayList<String> pictureList);
    public void goGalleryAlbumFragment();
    public void getSaveImagePath(ArrayList<String> pictureList);
    public void saveLightingPicturePathList(ArrayList<String> mPicturePathList);

    /**
     * Receives a single gallery image model, which holds a path and a directory.
     */
    public void setPicture(CommonGalleryModel galleryModel) ;
}
