/*
 * Declares the presenter contract for editing user light groups: loading the editable group list,
 * loading the bulbs for a child string, and saving an edited list.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.fragment.BulbControlGroupEditView;

import java.util.ArrayList;

public interface BulbControlGroupEditPresenter extends Presenter<BulbControlGroupEditView> {

    void getBulbControlEdit();

    void getBulbLights(String childs);

    void saveEditLightList(ArrayList<CommonLightGroupModel> editList);
}
