/*
 * Holds the view for the help guide detail screen and does no other work. The Context is passed up
 * to BasePresenter, setView stores the view, and gatewayUseCaseFactory is filled by injection, not
 * by the constructor.
 */
package com.lge.lightingble.presenter;

import android.content.Context;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.view.fragment.SettingHelpGuideDetailView;

import javax.inject.Inject;

public class SettingHelpGuideDetailPresenterImpl extends BasePresenter implements SettingHelpGuideDetailPresenter {

	private static final String TAG = SettingHelpGuideDetailPresenterImpl.class.getName();
	
	private SettingHelpGuideDetailView view;
	@Inject
	public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	public SettingHelpGuideDetailPresenterImpl(Context context) {
		super(context);
	}
	
	@Override
	public void setView(SettingHelpGuideDetailView view) {
		this.view = view;
	}
}
