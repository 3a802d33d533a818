/*
 * Presenter contract for the light picker, loading all grouped bulbs and optionally pre-checking
 * saved light ids.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.CommonSelectLightView;

public interface CommonSelectLightPresenter extends Presenter<CommonSelectLightView> {

    void getAllBulbList();

    void getAllBulbList(String saveLight);
}
