/*
 * Declares the presenter contract for editing rooms: loading the editable list into the view and
 * saving an edited list of light groups.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.CommonLightGroupModel;
import com.lge.lightingble.view.fragment.BulbControlRoomEditView;

import java.util.ArrayList;

public interface BulbControlRoomEditPresenter extends Presenter<BulbControlRoomEditView> {

    void getBulbControlEdit();

    void saveEditLightList(ArrayList<CommonLightGroupModel> child);
}
