/*
 * Keeps one selected QuickType and hands it to the view, either for display through
 * getQuickTypeData or as the outcome through getResult.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.ModeSmartQuickModel;
import com.lge.lightingble.view.fragment.ModeQuickTypeView;

import javax.inject.Inject;

public class ModeQuickTypePresenterImpl extends BasePresenter implements ModeQuickTypePresenter {

    private final static String TAG = ModeQuickTypePresenterImpl.class.getName();

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;

    private ModeQuickTypeView view;

    /**
     * Stays null until setQuickTypeIndex or setType runs; until then the view receives null.
     */
    private ModeSmartQuickModel.QuickType mModeQuickType = null;

    public ModeQuickTypePresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(ModeQuickTypeView view) {
        this.view = view;
    }

    @Override
    public void setQuickTypeIndex(int index) {
        // The index follows enum declaration order, so 0 picks the first constant; a negative or
        // too large index throws ArrayIndexOutOfBoundsException.
        mModeQuickType = ModeSmartQuickModel.QuickType.values()[index];
    }

    @Override
    public void setType(ModeSmartQuickModel.QuickType type) {
        mModeQuickType = type;
    }

    @Override
    public void getQuickTypeData() {
        view.setTypeView(mModeQuickType);
    }

    @Override
    public void getResult() {
        view.setResult(mModeQuickType);
    }

}
