/*
 * Contract for the party smart-mode screen: load and show its lights and effect, edit them, open
 * light selection, and persist.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModePartyView;

public interface ModePartyPresenter extends Presenter<ModePartyView> {
    void getPartyList();
    void getPartyListFromDb();
    void savePartyListToDb();
    void saveEffect(int effect);
    void saveSelectedLights(String id);
    void showCommonSelectLightFragment();
}
