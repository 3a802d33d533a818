/*
 * Presenter contract for the custom-mode delete screen: it fetches the deletable custom modes for
 * the view and deletes the chosen ones.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ModeCustomModel;
import com.lge.lightingble.view.fragment.ModeCustomDeleteView;

import java.util.ArrayList;

/**
 * customDelete를 지원하는 presenter.
 */
public interface ModeCustomDeletePresenter extends Presenter<ModeCustomDeleteView> {
    void getCustomDeleteList();
    void deleteDataList(ArrayList<ModeCustomModel> Lists);
}
