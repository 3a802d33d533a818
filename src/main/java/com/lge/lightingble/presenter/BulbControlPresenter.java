/*
 * Declares the presenter contract for the bulb control screen: choosing between room and group
 * pages, loading and redrawing light lists, power and dim control, favorite settings, and
 * navigation to the registration or edit screens.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.BulbControlView;

public interface BulbControlPresenter extends Presenter<BulbControlView> {

    void savePageType(BulbControlPresenterImpl.PageType pageType);

    void getLightGroupList();

    void getLightGroupListFromDb();

    void controlBulbPower(long id, boolean group, boolean onoff);

    void controlBulbLevel(long id, boolean group,int value);

    void saveFavoriteSetting();

    void applyFavoriteSetting();

    void moveRegistration();

    void moveBulbControlEdit();

    void stopAllUseCase();
}
