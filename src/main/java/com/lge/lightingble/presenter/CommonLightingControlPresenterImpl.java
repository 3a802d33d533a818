/*
 * Presenter for the shared lighting-control screen. It keeps one CommonLightControlModel, which
 * holds the selected lights and, for hue, temperature and scene, lists of recent, preset and image
 * entries. It picks the mode and tab from the ids the view passes and hands work to use cases by
 * posting UseCaseEvents on the bus. getLightingControlColorListFromDb must run first: it sets
 * commonLightControlModel, which most other methods read without a null check, and posts the
 * database read whose result comes back through onUseCaseRspEvent and refills the lists. Edits
 * from the view change the model in place and then ask the view to save.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.BulbModel;
import com.lge.lightingble.model.ColorModel;
import com.lge.lightingble.model.CommonGalleryModel;
import com.lge.lightingble.model.CommonLightChildModel;
import com.lge.lightingble.model.CommonLightControlModel;
import com.lge.lightingble.view.event.NavigatorEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.CommonLightingControlFragment;
import com.lge.lightingble.view.fragment.CommonLightingControlView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CommonLightingControlPresenterImpl extends BasePresenter implements CommonLightingControlPresenter {
    private static final String TAG = CommonLightingControlPresenterImpl.class.getName();

    /**
     * Filled by members injection after construction, not by the constructor.
     */
    @Inject public GatewayUseCaseFactory gatewayUseCaseFactory;

    /**
     * Set through setView; every method that calls view needs it set beforehand.
     */
    private CommonLightingControlView view;

    /**
     * Cap on the number of scene image paths kept by sortImagePath.
     */
    private final int GRID_LIST_MAX_SIZE = 8;

    /**
     * Null until getLightingControlColorListFromDb assigns it; shared by every handler below.
     */
    private CommonLightControlModel commonLightControlModel;

    public CommonLightingControlPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(CommonLightingControlView view) {
        this.view = view;
    }

    /**
     * A groupId of -1 selects Custom mode and a search through the custom lists; any other groupId
     * selects Control mode and loads that group or light by id. The method then always posts the
     * color-list read, so the lists are refilled when the result arrives.
     */
    @Override
    public void getLightingControlColorListFromDb(boolean isGroup, long groupId, long lightId) {
        if (groupId == -1) {
            view.updateCommonLightingControlMode(CommonLightingControlFragment.NowMode.Custom);

            // Custom lists are fetched by index until the model returns null. If no list contains
            // lightId, the loop ends only on that null, so commonLightControlModel is left null.
            // Example: lists exist at indexes 0 and 1, neither holds the id, index 2 returns null,
            // and the later database result is then skipped.
            int groupIndex = 0;
            while (true) {
                commonLightControlModel = model.getCommonControlLightCustomModelList(groupIndex);

                if (commonLightControlModel == null) {
                    break;
                }
                boolean isFind = false;
                int childPos = 0;
                for (int j = 0; j < commonLightControlModel.commonSelectLightChildList.size(); j++) {
                    if (commonLightControlModel.commonSelectLightChildList.get(j).id == lightId) {
                        commonLightControlModel.commonSelectLightChildList.get(j).isCheck = true;
                        isFind = true;
                        childPos = j;
                        break;
                    }
                }
                // The RGB flag is tested before the CCT flag, so a child flagged as both opens the
                // hue tab; a child with neither flag leaves the tab unchanged.
                if (isFind) {
                    if (commonLightControlModel.commonSelectLightChildList.get(childPos).isRgbLight) {
                        view.updateCommonLightingControlTab(true, false, false);
                    } else if (commonLightControlModel.commonSelectLightChildList.get(childPos).isCctLight) {
                        view.updateCommonLightingControlTab(false, true, false);
                    }
                    break;
                }
                groupIndex++;
            }
        } else {
            view.updateCommonLightingControlMode(CommonLightingControlFragment.NowMode.Control);

            // groupId is narrowed to int here, so ids beyond the int range wrap.
            commonLightControlModel = model.getCommonControlLightModelList(isGroup, (int) groupId);
            // With no single light given, the first reachable COLOR_DIMMABLE_LIGHT child decides
            // the tab. If that child is CCT, every reachable CCT child is checked; otherwise every
            // reachable RGB child is checked. If no such child exists, nothing is checked and the
            // tab is not updated.
            if (lightId == -1) {
                boolean isRgbLightFind = false;
                boolean isCctLightFind = false;
                for (int i = 0; i < commonLightControlModel.commonSelectLightChildList.size(); i++) {
                    if (commonLightControlModel.commonSelectLightChildList.get(i).isReachable &&
                            commonLightControlModel.commonSelectLightChildList.get(i).deviceType == BulbModel.DeviceType.COLOR_DIMMABLE_LIGHT.getValue()) {
                        if (commonLightControlModel.commonSelectLightChildList.get(i).isCctLight) {
                            isCctLightFind = true;
                        } else {
                            isRgbLightFind = true;
                        }
                        break;
                    }
                }

                // Example: children [A reachable color-dimmable and not CCT, B reachable CCT]. The
                // first loop stops at A and sets isRgbLightFind, so only reachable children with
                // isRgbLight set are checked, and B stays unchecked.
                if (isRgbLightFind) {
                    for (int i = 0; i < commonLightControlModel.commonSelectLightChildList.size(); i++) {
                        if (commonLightControlModel.commonSelectLightChildList.get(i).isReachable &&
                                commonLightControlModel.commonSelectLightChildList.get(i).isRgbLight) {
                            commonLightControlModel.commonSelectLightChildList.get(i).isCheck = true;
                        }
                    }
                    view.updateCommonLightingControlTab(true, false, false);
                } else if (isCctLightFind) {
                    for (int i = 0; i < commonLightControlModel.commonSelectLightChildList.size(); i++) {
                        if (commonLightControlModel.commonSelectLightChildList.get(i).isReachable &&
                                commonLightControlModel.commonSelectLightChildList.get(i).isCctLight) {
                            commonLightControlModel.commonSelectLightChildList.get(i).isCheck = true;
                        }
                    }
                    view.updateCommonLightingControlTab(false, true, false);
                }
            } else {
                // This loop has no break, so when ids repeat the last match decides childPos. If
                // nothing matches, childPos stays 0: the first child's type picks the tab while
                // nothing is checked, and an empty child list throws IndexOutOfBoundsException.
                int childPos = 0;
                for (int i = 0; i < commonLightControlModel.commonSelectLightChildList.size(); i++) {
                    if (commonLightControlModel.commonSelectLightChildList.get(i).id == lightId) {
                        commonLightControlModel.commonSelectLightChildList.get(i).isCheck = true;
                        childPos = i;
                    }
                }

                if (commonLightControlModel.commonSelectLightChildList.get(childPos).isRgbLight) {
                    view.updateCommonLightingControlTab(true, false, false);
                } else if (commonLightControlModel.commonSelectLightChildList.get(childPos).isCctLight) {
                    view.updateCommonLightingControlTab(false, true, false);
                }
            }
        }

        // The bundle is empty; the result returns under the same type string to onUseCaseRspEvent.
        Bundle bundle = new Bundle();
        bus.post(new UseCaseEvent("DO_GET_COLOR_LIST_FROM_DB_USECASE", bundle));
    }

    /**
     * Pushes the current model to the view unchanged; every refresh in this class passes -1 as the
     * first argument.
     */
    @Override
    public void getLightingControlColorList() {
        view.updateCommonLightingControlView(-1, commonLightControlModel);
    }

    /**
     * New paths go to the front of the scene images through the same reordering used for gallery
     * picks.
     */
    @Override
    public void getSaveImagePath(ArrayList<String> imagePathList) {
        sortImagePath(imagePathList);
    }

    /**
     * Each id string goes through Long.parseLong, so a non-numeric id throws
     * NumberFormatException. Ids that match no selected child are ignored. Only the in-memory
     * model changes; nothing is posted.
     */
    @Override
    public void saveLightingControlBulbColor(ArrayList<String> bulbColorIdList, String bulbColorRGB) {
        for (int i = 0; i < bulbColorIdList.size(); i++) {
            for (CommonLightChildModel commonLightChildModel : commonLightControlModel.commonSelectLightChildList) {
                if (Long.parseLong(bulbColorIdList.get(i)) == commonLightChildModel.id) {
                    commonLightChildModel.color = bulbColorRGB;
                }
            }
        }
    }

    /**
     * The incoming lists are stored by reference, and all three image lists are set to null.
     * scene.images must be set again through saveLightingPicturePathList before sortImagePath,
     * saveLightingControlModelToDb or the database-result handler reads it.
     */
    @Override
    public void saveLightingControlColorList(ArrayList<String> hueRecent, ArrayList<String> huePreset,
                                             ArrayList<String> colorTemperatureRecent, ArrayList<String> colorTemperaturePreset,
                                             ArrayList<String> sceneRecent, ArrayList<String> scenePreset) {
        commonLightControlModel.hue.images = null;
        commonLightControlModel.hue.recent = hueRecent;
        commonLightControlModel.hue.preset = huePreset;
        commonLightControlModel.temperature.images = null;
        commonLightControlModel.temperature.recent = colorTemperatureRecent;
        commonLightControlModel.temperature.preset = colorTemperaturePreset;
        commonLightControlModel.scene.images = null;
        commonLightControlModel.scene.recent = sceneRecent;
        commonLightControlModel.scene.preset = scenePreset;
    }

    /**
     * Stores the caller's list itself, so later in-place edits by sortImagePath are visible to the
     * caller.
     */
    @Override
    public void saveLightingPicturePathList(ArrayList<String> colorScenePathList) {
        commonLightControlModel.scene.images = colorScenePathList;
    }

    /**
     * Builds two parallel lists with one entry per light: its id, and the same color repeated. The
     * group flag is sent as false. An empty input posts nothing. The model's stored colors are not
     * changed here. The result reaches doControlBulbColorUseCase.
     */
    @Override
    public void setLightingColor(ArrayList<CommonLightChildModel> commonLightChildModels, String color) {
        ArrayList<String> bulbColorIdList = new ArrayList<>();
        ArrayList<String> bulbColorList = new ArrayList<>();
        for (CommonLightChildModel commonLightChildModel : commonLightChildModels) {
            bulbColorIdList.add(String.valueOf(commonLightChildModel.id));
            bulbColorList.add(String.valueOf(color));
        }

        if (bulbColorIdList.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_control_bulb_color_id_list", bulbColorIdList);
            bundle.putBoolean("key_control_bulb_color_group", false);
            bundle.putStringArrayList("key_control_bulb_color_rgb", bulbColorList);
            bus.post(new UseCaseEvent("DO_CONTROL_BULB_COLOR_USECASE", bundle));
        }
    }

    /**
     * Flattens the model into five parallel lists, where index 0 is HUE, 1 is TEMPERATURE and 2 is
     * SCENE, and each list field is joined with commas. Example: hue.recent ["a","b"] becomes
     * "a,b". Only the scene row carries photos, and the other two get "". idList is passed through
     * unchanged.
     */
    @Override
    public void saveLightingControlModelToDb(ArrayList<String> idList) {
        ArrayList<String> typeList = new ArrayList<>();
        ArrayList<String> nameList = new ArrayList<>();
        ArrayList<String> photoList = new ArrayList<>();
        ArrayList<String> recentList = new ArrayList<>();
        ArrayList<String> presetList = new ArrayList<>();

        typeList.add(String.valueOf(CommonLightControlModel.ColorType.HUE.getType()));
        nameList.add(CommonLightControlModel.ColorType.HUE.getName());
        photoList.add("");
        recentList.add(TextUtils.join(",", commonLightControlModel.hue.recent));
        presetList.add(TextUtils.join(",", commonLightControlModel.hue.preset));

        typeList.add(String.valueOf(CommonLightControlModel.ColorType.TEMPERATURE.getType()));
        nameList.add(CommonLightControlModel.ColorType.TEMPERATURE.getName());
        photoList.add("");
        recentList.add(TextUtils.join(",", commonLightControlModel.temperature.recent));
        presetList.add(TextUtils.join(",", commonLightControlModel.temperature.preset));

        typeList.add(String.valueOf(CommonLightControlModel.ColorType.SCENE.getType()));
        nameList.add(CommonLightControlModel.ColorType.SCENE.getName());
        photoList.add(TextUtils.join(",", commonLightControlModel.scene.images));
        recentList.add(TextUtils.join(",", commonLightControlModel.scene.recent));
        presetList.add(TextUtils.join(",", commonLightControlModel.scene.preset));

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_save_control_light_info_to_db_id_list", idList);
        bundle.putStringArrayList("key_save_control_light_info_type_to_db_list", typeList);
        bundle.putStringArrayList("key_save_control_light_info_name_to_db_list", nameList);
        bundle.putStringArrayList("key_save_control_light_info_photo_to_db_list", photoList);
        bundle.putStringArrayList("key_save_control_light_info_recent_to_db_list", recentList);
        bundle.putStringArrayList("key_save_control_light_info_preset_to_db_list", presetList);
        bus.post(new UseCaseEvent("DO_SAVE_CONTROL_LIGHT_INFO_TO_DB_USECASE", bundle));
    }

    /**
     * sortPresetColor returns the new order and empties the list passed to it, so addAll into that
     * same list replaces its contents. A page value matching none of the three branches changes
     * nothing but still triggers a save.
     */
    @Override
    public void addPreset(String presetColor, CommonLightingControlFragment.NowPage mNowPage) {
        if (CommonLightingControlFragment.NowPage.Hue == mNowPage) {
            commonLightControlModel.hue.preset.addAll(sortPresetColor(presetColor, commonLightControlModel.hue.preset));
        } else if (CommonLightingControlFragment.NowPage.Temperature == mNowPage) {
            commonLightControlModel.temperature.preset.addAll(sortPresetColor(presetColor, commonLightControlModel.temperature.preset));
        } else if (CommonLightingControlFragment.NowPage.Scene == mNowPage) {
            commonLightControlModel.scene.preset.addAll(sortPresetColor(presetColor, commonLightControlModel.scene.preset));
        }

        view.saveCommonLightingControlSetting();
    }

    /**
     * A single gallery pick becomes the first scene image, and older images shift back.
     */
    @Override
    public void setPicture(CommonGalleryModel commonGalleryModel) {
        ArrayList<String> photoPathList = new ArrayList<>();
        photoPathList.add(commonGalleryModel.path);
        sortImagePath(photoPathList);
    }

    @Override
    public void goGalleryAlbumFragment() {
        bus.post(new NavigatorEvent("show_common_gallery_album_view"));
    }

    /**
     * Builds up to GRID_LIST_MAX_SIZE paths: all new paths first, then existing scene images from
     * index 0. Example: list ["n1"], images ["a","b","c"]. At i=0, n1 is added; at i=1, currPos
     * resets to 0, and a, b and c follow; from i=4 nothing is left, giving [n1,a,b,c]. With eight
     * or more new paths, old images are dropped. Duplicates between the two lists are kept.
     */
    private void sortImagePath(ArrayList<String> list) {
        ArrayList<String> tempPathList = new ArrayList<>();
        int currPos = 0;
        for (int i = 0; i < GRID_LIST_MAX_SIZE; i++) {
            if (i == list.size()) {
                currPos = 0;
            }

            if (i < list.size()) {
                tempPathList.add(list.get(currPos));
                currPos++;
            } else {
                if (commonLightControlModel.scene.images.size() > currPos) {
                    tempPathList.add(commonLightControlModel.scene.images.get(currPos));
                    currPos++;
                }
            }
        }
        // Cleared and refilled in place, so other holders of this list object see the new order.
        commonLightControlModel.scene.images.clear();
        commonLightControlModel.scene.images.addAll(tempPathList);

        // The view is refreshed before the save request, so the save sees the reordered images.
        view.updateCommonLightingControlView(-1, commonLightControlModel);
        view.saveCommonLightingControlSetting();
    }

    /**
     * Returns model followed by up to six older entries, skipping any equal to model. Each skip
     * raises maxCastCount, so a removed duplicate does not cost a slot. Example: model "c", list
     * [a,c,b]. At i=0, c is added; at i=1, a; at i=2 the entry equals c, so the limit becomes 7;
     * at i=3, b. Result [c,a,b], at most seven entries. TextUtils.equals treats two nulls as
     * equal.
     */
    private ArrayList<String> sortPresetColor(String model, ArrayList<String> list) {
        ArrayList<String> listModel = new ArrayList<>();

        final int LIST_MAX_COUNT = 6;
        int maxCastCount = LIST_MAX_COUNT;
        for(int i = 0; i <= maxCastCount; i++){
            if(i == 0){
                listModel.add(model);
            }else{
                if(list.size() >= i){
                    if(!TextUtils.equals(model, list.get(i - 1))){
                        listModel.add(list.get(i -1));
                    }else{
                        maxCastCount++;
                    }
                }
            }
        }
        // Clearing the caller's list is part of the contract: addPreset refills that same list
        // from the returned one.
        list.clear();

        return listModel;
    }

    /**
     * Otto delivers every UseCaseResultEvent to this method, and types other than these four fall
     * through the switch unhandled.
     */
    @Subscribe
    public void onUseCaseRspEvent(UseCaseResultEvent event) {
        switch (event.getType()) {
            case "DO_GET_COLOR_LIST_FROM_DB_USECASE":
                doGetColorListFromDbUseCase(event.getResult(), event.getBundle());
                break;

            case "DO_CONTROL_BULB_COLOR_USECASE":
                doControlBulbColorUseCase(event.getResult(), event.getBundle());
                break;

            case "DO_GET_BULB_LIST_FROM_DB_USECASE":
                doGetBulbListFromDbUseCase(event.getResult(), event.getBundle());
                break;

            case "DO_GET_MODE_LIST_FROM_DB_USECASE":
                doGetModeListFromDbUseCase(event.getResult(), event.getBundle());
                break;
        }
    }

    /**
     * Runs only on success with a model present. All nine lists are cleared and rebuilt from the
     * database rows, so every images list must be non-null here. An empty row list leaves them
     * empty and still refreshes the view.
     */
    private void doGetColorListFromDbUseCase(boolean result, Bundle bundle) {
        if (result && commonLightControlModel != null) {
            List<ColorModel> mList = model.getColorModelList();

            commonLightControlModel.hue.images.clear();
            commonLightControlModel.hue.recent.clear();
            commonLightControlModel.hue.preset.clear();
            commonLightControlModel.temperature.images.clear();
            commonLightControlModel.temperature.recent.clear();
            commonLightControlModel.temperature.preset.clear();
            commonLightControlModel.scene.images.clear();
            commonLightControlModel.scene.recent.clear();
            commonLightControlModel.scene.preset.clear();

            if (mList.size() == 0) {
                view.updateCommonLightingControlView(-1, commonLightControlModel);
            } else {
                // Rows are indexed by ColorType.getType(), so the list must hold a row at each
                // type's position. The empty-string check matters because "".split(",") yields
                // [""], which would add one blank entry. Example: "a,b" adds ["a","b"].
                if (!mList.get(CommonLightControlModel.ColorType.HUE.getType()).photo.equals("")) {
                    commonLightControlModel.hue.images.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.HUE.getType()).photo.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.HUE.getType()).recent.equals("")) {
                    commonLightControlModel.hue.recent.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.HUE.getType()).recent.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.HUE.getType()).preset.equals("")) {
                    commonLightControlModel.hue.preset.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.HUE.getType()).preset.split(",")));
                }

                if (!mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).photo.equals("")) {
                    commonLightControlModel.temperature.images.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).photo.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).recent.equals("")) {
                    commonLightControlModel.temperature.recent.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).recent.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).preset.equals("")) {
                    commonLightControlModel.temperature.preset.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.TEMPERATURE.getType()).preset.split(",")));
                }

                if (!mList.get(CommonLightControlModel.ColorType.SCENE.getType()).photo.equals("")) {
                    commonLightControlModel.scene.images.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.SCENE.getType()).photo.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.SCENE.getType()).recent.equals("")) {
                    commonLightControlModel.scene.recent.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.SCENE.getType()).recent.split(",")));
                }
                if (!mList.get(CommonLightControlModel.ColorType.SCENE.getType()).preset.equals("")) {
                    commonLightControlModel.scene.preset.addAll(Arrays.asList(mList.get(CommonLightControlModel.ColorType.SCENE.getType()).preset.split(",")));
                }

                view.updateCommonLightingControlView(-1, commonLightControlModel);
            }
        }
    }

    private void doGetModeListFromDbUseCase(boolean result, Bundle bundle) {

    }

    private void doGetBulbListFromDbUseCase(boolean result, Bundle bundle) {

    }

    private void doControlBulbColorTempUseCase(boolean result, Bundle bundle) {

    }

    /**
     * A failed result leaves the model and view untouched; a success only asks the view to save.
     */
    private void doControlBulbColorUseCase(boolean result, Bundle bundle) {
        if (result) {
            view.saveCommonLightingControlSetting();
        }
    }
}
