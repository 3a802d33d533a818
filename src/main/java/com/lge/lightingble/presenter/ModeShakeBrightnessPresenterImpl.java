/*
 * Relays a brightness percentage from the caller to the attached ModeShakeBrightnessView.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.fragment.ModeShakeBrightnessView;

import javax.inject.Inject;

public class ModeShakeBrightnessPresenterImpl extends BasePresenter implements ModeShakeBrightnessPresenter {

    private final static String TAG = ModeShakeBrightnessPresenterImpl.class.getName();

    @Inject
    public GatewayUseCaseFactory gatewayUseCaseFactory;

    /**
     * Set by setView and null before that.
     */
    private ModeShakeBrightnessView view;

    public ModeShakeBrightnessPresenterImpl(Context context) {
        super(context);
    }

    @Override
    public void setView(ModeShakeBrightnessView view) {
        this.view = view;
    }

    @Override
    public void setBrightnessPercent(int percent) {
        // The percent reaches the view unchanged, with no clamping; setView must have run first,
        // or this throws NullPointerException.
        view.setBrightness(percent);
    }
}
