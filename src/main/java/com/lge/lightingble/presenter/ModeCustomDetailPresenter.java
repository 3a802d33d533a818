/*
 * Presenter contract for editing one custom mode: loading an existing or new mode, setting its
 * name, lights, per-light colours and dim levels, saving to the database, and opening the light
 * picker.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeCustomDetailView;

import java.util.ArrayList;

public interface ModeCustomDetailPresenter extends Presenter<ModeCustomDetailView> {

    void getCustomList();
    void getCustomListNew();
    void getCustomListFromDb(int id);

    void saveCustomModeName(String name);
    void saveSelectedLights(String lightIds);
    void saveCustomLightColor(ArrayList<String> lightColor, String id);

    void saveCustomLightDim(int id, int dim);

    void saveCustomListToDb();

    void showCommonSelectLightFragment();
}
