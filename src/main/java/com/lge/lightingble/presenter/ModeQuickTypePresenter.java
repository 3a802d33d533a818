/*
 * Declares a presenter that holds a chosen quick-control type, set by index or by value, and
 * reports it for display or as the result.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.view.fragment.ModeQuickTypeView;

public interface ModeQuickTypePresenter extends Presenter<ModeQuickTypeView> {

    void setQuickTypeIndex(int index);
    void setType(ModeSmartQuickModel.QuickType type);

    void getQuickTypeData();

    void getResult();
}
