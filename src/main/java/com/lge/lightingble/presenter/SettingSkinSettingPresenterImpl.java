/*
 * Turns a finished theme update into a theme change broadcast. When DO_UPDATE_APP_THEME_USECASE
 * succeeds, it asks for the app defaults to be reloaded from the database. When that load
 * succeeds, it reads the theme from the inherited model and posts the matching ThemeChangeEvent.
 * Failed results post nothing.
 */
package com.lge.lightingble.presenter;

import android.content.Context;
import android.os.Bundle;

import com.lge.lightingble.app.base.BasePresenter;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.model.AppModel;
import com.lge.lightingble.view.event.ThemeChangeEvent;
import com.lge.lightingble.view.event.UseCaseEvent;
import com.lge.lightingble.view.event.UseCaseResultEvent;
import com.lge.lightingble.view.fragment.SettingSkinSettingView;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SettingSkinSettingPresenterImpl extends BasePresenter implements SettingSkinSettingPresenter {

	private static final String TAG = SettingSkinSettingPresenterImpl.class.getName();
	
	private SettingSkinSettingView view;
	@Inject
	public GatewayUseCaseFactory gatewayUseCaseFactory;
	
	public SettingSkinSettingPresenterImpl(Context context) {
		super(context);
	}
	
	@Override
	public void setView(SettingSkinSettingView view) {
		this.view = view;
	}

	/**
	 * Result types other than these two are ignored, since the switch has no default branch.
	 */
	@Subscribe
	public void onUseCaseResultEvent(UseCaseResultEvent useCaseResultEvent) {
		switch (useCaseResultEvent.getType()) {
			case "DO_GET_APP_DEFAULT_DB_USECASE":
				doGetAppDefaultDbUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
	            break;

			case "DO_UPDATE_APP_THEME_USECASE":
				doUpdateAppThemeUseCase(useCaseResultEvent.getResult(), useCaseResultEvent.getBundle());
				break;
		}
	}

	/**
	 * Reloading the defaults before applying makes the posted theme reflect what the database
	 * holds. The bundle is passed through unchanged.
	 */
	private void doUpdateAppThemeUseCase(boolean result, Bundle bundle) {

		if (result) {
			bus.post(new UseCaseEvent("DO_GET_APP_DEFAULT_DB_USECASE", bundle));
		}
	}

	/**
	 * Maps white, black and auto to their apply_theme strings. Any other theme value, including
	 * null, posts no event.
	 */
	private void doGetAppDefaultDbUseCase(boolean result, Bundle bundle) {

		if (result) {
			if (model.getAppModel().theme == AppModel.Theme.APP_THEME_WHITE) {
				bus.post(new ThemeChangeEvent("apply_theme_white"));
			} else if (model.getAppModel().theme == AppModel.Theme.APP_THEME_BLACK) {
				bus.post(new ThemeChangeEvent("apply_theme_black"));
			} else if (model.getAppModel().theme == AppModel.Theme.APP_THEME_AUTO) {
				bus.post(new ThemeChangeEvent("apply_theme_auto"));
			}

		}
	}
}
