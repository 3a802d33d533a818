/*
 * Presenter contract for the smart-mode calling screen, which loads, edits and saves the set of
 * lights used for calling.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeCallingView;

public interface ModeCallingPresenter extends Presenter<ModeCallingView> {
    void getCallingList();
    void getCallingListFromDb();
    void saveCallingListToDb();

    /*
    *  @param lightIds String. Donnot edit string format. e.g: "lightId1,lightId2,lightId3,lightId4,..."
    */
    void saveSelectedLights(String lightIds);
    /**
     * The implementation posts a navigation event that carries the current selection as ids.
     */
    void showCommonSelectLightFragment();
}
