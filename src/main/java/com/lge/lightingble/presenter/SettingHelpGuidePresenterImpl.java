/*
 * Keeps the view for the help guide screen and performs no other work. The Context goes to
 * BasePresenter, setView stores the view, and gatewayUseCaseFactory is set by injection rather
 * than by the constructor.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.fragment.SettingHelpGuideView;

import javax.inject.Inject;

public class SettingHelpGuidePresenterImpl extends BasePresenter implements SettingHelpGuidePresenter {

	private static final String TAG = SettingHelpGuidePresenterImpl.class.getName();
	
	private SettingHelpGuideView view;
	@Inject
	public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	public SettingHelpGuidePresenterImpl(Context context) {
		super(context);
	}
	
	@Override
	public void setView(SettingHelpGuideView view) {
		this.view = view;
	}
}
