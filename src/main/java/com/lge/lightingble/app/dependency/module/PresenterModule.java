/*
 * Declares how each presenter interface is built for a Dagger 1 object graph: every @Provides
 * method takes its dependencies as parameters and returns a new Impl instance typed as the
 * presenter interface. All presenters receive the graph's Context, and SplashPresenter,
 * SlidingMenuPresenter, SettingVersionInfoPresenter, SettingResetPresenter and
 * GatewaySelectPresenter also receive the LmcManager. Every method is @Singleton, so the graph
 * runs each one once and hands the same presenter to all inject sites.
 * PresenterModule$$ModuleAdapter wraps each method in a binding keyed by its return type and calls
 * it from that binding's get.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;

import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.presenter.BulbControlGroupEditPresenter;
import com.lge.lightingble.presenter.BulbControlGroupEditPresenterImpl;
import com.lge.lightingble.presenter.BulbControlPresenter;
import com.lge.lightingble.presenter.BulbControlPresenterImpl;
import com.lge.lightingble.presenter.BulbControlRoomEditPresenter;
import com.lge.lightingble.presenter.BulbControlRoomEditPresenterImpl;
import com.lge.lightingble.presenter.CommonGalleryAlbumPresenter;
import com.lge.lightingble.presenter.CommonGalleryAlbumPresenterImpl;
import com.lge.lightingble.presenter.CommonGalleryPresenter;
import com.lge.lightingble.presenter.CommonGalleryPresenterImpl;
import com.lge.lightingble.presenter.CommonLightingControlPresenter;
import com.lge.lightingble.presenter.CommonLightingControlPresenterImpl;
import com.lge.lightingble.presenter.CommonSelectLightPresenter;
import com.lge.lightingble.presenter.CommonSelectLightPresenterImpl;
import com.lge.lightingble.presenter.GatewaySelectPresenter;
import com.lge.lightingble.presenter.GatewaySelectPresenterImpl;
import com.lge.lightingble.presenter.LoginPresenter;
import com.lge.lightingble.presenter.LoginPresenterImpl;
import com.lge.lightingble.presenter.ModeCallingPresenter;
import com.lge.lightingble.presenter.ModeCallingPresenterImpl;
import com.lge.lightingble.presenter.ModeCustomDeletePresenter;
import com.lge.lightingble.presenter.ModeCustomDeletePresenterImpl;
import com.lge.lightingble.presenter.ModeCustomDetailPresenter;
import com.lge.lightingble.presenter.ModeCustomDetailPresenterImpl;
import com.lge.lightingble.presenter.ModePartyPresenter;
import com.lge.lightingble.presenter.ModePartyPresenterImpl;
import com.lge.lightingble.presenter.ModePresenter;
import com.lge.lightingble.presenter.ModePresenterImpl;
import com.lge.lightingble.presenter.ModeQuickPresenter;
import com.lge.lightingble.presenter.ModeQuickPresenterImpl;
import com.lge.lightingble.presenter.ModeQuickTypePresenter;
import com.lge.lightingble.presenter.ModeQuickTypePresenterImpl;
import com.lge.lightingble.presenter.ModeShakeBrightnessPresenter;
import com.lge.lightingble.presenter.ModeShakeBrightnessPresenterImpl;
import com.lge.lightingble.presenter.ModeShakeEffectPresenter;
import com.lge.lightingble.presenter.ModeShakeEffectPresenterImpl;
import com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter;
import com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenterImpl;
import com.lge.lightingble.presenter.ModeShakePresenter;
import com.lge.lightingble.presenter.ModeShakePresenterImpl;
import com.lge.lightingble.presenter.ModeShakeSensitivePresenter;
import com.lge.lightingble.presenter.ModeShakeSensitivePresenterImpl;
import com.lge.lightingble.presenter.RegistrationConnectDevicePresenter;
import com.lge.lightingble.presenter.RegistrationConnectDevicePresenterImpl;
import com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter;
import com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenterImpl;
import com.lge.lightingble.presenter.RegistrationLightRegisterPresenter;
import com.lge.lightingble.presenter.RegistrationLightRegisterPresenterImpl;
import com.lge.lightingble.presenter.RegistrationLightSearchPresenter;
import com.lge.lightingble.presenter.RegistrationLightSearchPresenterImpl;
import com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter;
import com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenterImpl;
import com.lge.lightingble.presenter.RegistrationSearchingLightPresenter;
import com.lge.lightingble.presenter.RegistrationSearchingLightPresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerAddPresenter;
import com.lge.lightingble.presenter.ScheduleTimerAddPresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerDeletePresenter;
import com.lge.lightingble.presenter.ScheduleTimerDeletePresenterImpl;
import com.lge.lightingble.presenter.ScheduleTimerPresenter;
import com.lge.lightingble.presenter.ScheduleTimerPresenterImpl;
import com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter;
import com.lge.lightingble.presenter.SettingHelpGuideDetailPresenterImpl;
import com.lge.lightingble.presenter.SettingHelpGuidePresenter;
import com.lge.lightingble.presenter.SettingHelpGuidePresenterImpl;
import com.lge.lightingble.presenter.SettingResetPresenter;
import com.lge.lightingble.presenter.SettingResetPresenterImpl;
import com.lge.lightingble.presenter.SettingSkinSettingPresenter;
import com.lge.lightingble.presenter.SettingSkinSettingPresenterImpl;
import com.lge.lightingble.presenter.SettingUpdateLightsPresenter;
import com.lge.lightingble.presenter.SettingUpdateLightsPresenterImpl;
import com.lge.lightingble.presenter.SettingVersionInfoPresenter;
import com.lge.lightingble.presenter.SettingVersionInfoPresenterImpl;
import com.lge.lightingble.presenter.SettingWidgetPresenter;
import com.lge.lightingble.presenter.SettingWidgetPresenterImpl;
import com.lge.lightingble.presenter.SlidingMenuPresenter;
import com.lge.lightingble.presenter.SlidingMenuPresenterImpl;
import com.lge.lightingble.presenter.SplashPresenter;
import com.lge.lightingble.presenter.SplashPresenterImpl;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete=false lets the module depend on Context and LmcManager without binding them, so another
 * module in the same graph must supply both; library=true keeps presenters nobody injects from
 * being reported. No injects list is given, so injection entry points are declared in other
 * modules.
 */
@dagger.Module(library = true, complete = false)
public class PresenterModule {
	/**
	 * Splash takes LmcManager along with Context; the returned presenter is reused by every later
	 * injection in the same graph.
	 */
	@Provides
	@Singleton
	public SplashPresenter provideSplashPresenter(Context context, LmcManager lmcManager) {
		return new SplashPresenterImpl(context, lmcManager);
	}

	/**
	 * Returns the interface type, so the binding key is LoginPresenter and callers never depend on
	 * LoginPresenterImpl.
	 */
	@Provides
	@Singleton
	public LoginPresenter provideLoginPresenter(Context context) {
		return new LoginPresenterImpl(context);
	}

	/**
	 * Parameters are matched by type, so their order is free here, but it must agree with the
	 * order the adapter passes them in.
	 */
	@Provides
	@Singleton
	public SlidingMenuPresenter provideSlidingMenuPresenter(Context context,
			LmcManager lmcManager) {
		return new SlidingMenuPresenterImpl(context, lmcManager);
	}

	/**
	 * Shared singleton: any screen injecting CommonSelectLightPresenter gets the same object, so
	 * any state it holds is shared between those screens.
	 */
	@Provides
	@Singleton
	public CommonSelectLightPresenter provideCommonSelectLightPresenter(Context context) {
		return new CommonSelectLightPresenterImpl(context);
	}

	/**
	 * Needs only Context; one instance per graph.
	 */
	@Provides
	@Singleton
	public CommonLightingControlPresenter provideCommonLightingControlPresenter(Context context) {
		return new CommonLightingControlPresenterImpl(context);
	}

	/**
	 * Album and gallery presenters are separate keys, each built once.
	 */
	@Provides
	@Singleton
	public CommonGalleryAlbumPresenter provideCommonGalleryAlbumPresenter(Context context) {
		return new CommonGalleryAlbumPresenterImpl(context);
	}

	@Provides
	@Singleton
	public CommonGalleryPresenter provideCommonGalleryPresenter(Context context) {
		return new CommonGalleryPresenterImpl(context);
	}

	/**
	 * The registration presenters below each take only Context and are built independently of one
	 * another.
	 */
	@Provides
	@Singleton
	public RegistrationConnectDevicePresenter provideRegistrationConnectDevicePresenter(Context context) {
		return new RegistrationConnectDevicePresenterImpl(context);
	}

	@Provides
	@Singleton
	public RegistrationSearchingGatewayPresenter provideRegistrationSearchingGatewayPresenter(Context context) {
		return new RegistrationSearchingGatewayPresenterImpl(context);
	}

	@Provides
	@Singleton
	public RegistrationInsertSetupCodePresenter provideRegistrationInsertSetupCodePresenter(Context context) {
		return new RegistrationInsertSetupCodePresenterImpl(context);
	}

	@Provides
	@Singleton
	public RegistrationLightSearchPresenter provideRegistrationLightSearchPresenter(Context context) {
		return new RegistrationLightSearchPresenterImpl(context);
	}

	/**
	 * Distinct from provideRegistrationLightSearchPresenter above: different interface, different
	 * key, different instance.
	 */
	@Provides
	@Singleton
	public RegistrationSearchingLightPresenter provideRegistrationSearchingLightPresenter(Context context) {
		return new RegistrationSearchingLightPresenterImpl(context);
	}

	@Provides
	@Singleton
	public RegistrationLightRegisterPresenter provideRegistrationLightRegisterPresenter(Context context) {
		return new RegistrationLightRegisterPresenterImpl(context);
	}

	/**
	 * The bulb control presenters each take only Context.
	 */
	@Provides
	@Singleton
	public BulbControlPresenter provideBulbControlPresenter(Context context) {
		return new BulbControlPresenterImpl(context);
	}

	@Provides
	@Singleton
	public BulbControlGroupEditPresenter provideBulbControlGroupEditPresenter(Context context) {
		return new BulbControlGroupEditPresenterImpl(context);
	}

	@Provides
	@Singleton
	public BulbControlRoomEditPresenter provideBulbControlRoomEditPresenter(Context context) {
		return new BulbControlRoomEditPresenterImpl(context);
	}

	/**
	 * The list, delete and add timer presenters are three separate singletons built from Context.
	 */
	@Provides
	@Singleton
	public ScheduleTimerPresenter provideScheduleTimerPresenter(Context context) {
		return new ScheduleTimerPresenterImpl(context);
	}

	@Provides
	@Singleton
	public ScheduleTimerDeletePresenter provideScheduleTimerDeletePresenter(Context context) {
		return new ScheduleTimerDeletePresenterImpl(context);
	}

	@Provides
	@Singleton
	public ScheduleTimerAddPresenter provideScheduleTimerAddPresenter(Context context) {
		return new ScheduleTimerAddPresenterImpl(context);
	}

	/**
	 * The mode presenters each get Context only; none receives LmcManager.
	 */
	@Provides
	@Singleton
	public ModePresenter provideModePresenter(Context context) {
		return new ModePresenterImpl(context);
	}

	/**
	 * The method name says Select, but the return type ModeCustomDetailPresenter is what forms the
	 * binding key; renaming the method also requires changing the name string and the get call in
	 * the adapter.
	 */
	@Provides
	@Singleton
	public ModeCustomDetailPresenter provideModeCustomSelectPresenter(Context context) {
		return new ModeCustomDetailPresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeCustomDeletePresenter provideModeCustomDeletePresenter(Context context) {
		return new ModeCustomDeletePresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeCallingPresenter provideModeCallingPresenter(Context context) {
		return new ModeCallingPresenterImpl(context);
	}

	/**
	 * Each shake presenter below is its own singleton; none is built from another.
	 */
	@Provides
	@Singleton
	public ModeShakePresenter provideModeShakePresenter(Context context) {
		return new ModeShakePresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeShakeEffectPresenter provideModeShakeEffectPresenter(Context context) {
		return new ModeShakeEffectPresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeShakeEffectSetTimePresenter provideModeShakeEffectSetTimePresenter(Context context) {
		return new ModeShakeEffectSetTimePresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeShakeSensitivePresenter provideModeShakeSensitivePresenter(Context context) {
		return new ModeShakeSensitivePresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeShakeBrightnessPresenter provideModeShakeBrightnessPresenter(Context context) {
		return new ModeShakeBrightnessPresenterImpl(context);
	}

	/**
	 * Party and quick mode presenters follow the same single-Context pattern.
	 */
	@Provides
	@Singleton
	public ModePartyPresenter provideModePartyPresenter(Context context) {
		return new ModePartyPresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeQuickPresenter provideModeQuickPresenter(Context context) {
		return new ModeQuickPresenterImpl(context);
	}

	@Provides
	@Singleton
	public ModeQuickTypePresenter provideModeQuickTypePresenter(Context context) {
		return new ModeQuickTypePresenterImpl(context);
	}

	/**
	 * The setting presenters below take Context; version info and reset also take LmcManager.
	 */
	@Provides
	@Singleton
	public SettingWidgetPresenter provideSettingWidgetPresenter(Context context) {
		return new SettingWidgetPresenterImpl(context);
	}

	/**
	 * Receives the same LmcManager instance as the other LmcManager users whenever that key is
	 * bound as a singleton.
	 */
	@Provides
	@Singleton
	public SettingVersionInfoPresenter provideSettingVersionInfoPresenter(Context context, LmcManager lmcManager) {
		return new SettingVersionInfoPresenterImpl(context, lmcManager);
	}

	@Provides
	@Singleton
	public SettingUpdateLightsPresenter provideSettingUpdateLightsPresenter(Context context) {
		return new SettingUpdateLightsPresenterImpl(context);
	}

	/**
	 * Also takes LmcManager; the adapter passes Context first, matching this signature.
	 */
	@Provides
	@Singleton
	public SettingResetPresenter provideSettingResetPresenter(Context context, LmcManager lmcManager) {
		return new SettingResetPresenterImpl(context, lmcManager);
	}

	@Provides
	@Singleton
	public SettingHelpGuidePresenter provideSettingHelpGuidePresenter(Context context) {
		return new SettingHelpGuidePresenterImpl(context);
	}

	/**
	 * Detail and overview help presenters are separate keys, each with its own instance.
	 */
	@Provides
	@Singleton
	public SettingHelpGuideDetailPresenter provideSettingHelpGuideDetailPresenter(Context context) {
		return new SettingHelpGuideDetailPresenterImpl(context);
	}

	@Provides
	@Singleton
	public SettingSkinSettingPresenter provideSettingSkinSettingPresenter(Context context) {
		return new SettingSkinSettingPresenterImpl(context);
	}

	/**
	 * GatewaySelect is the last provider and one of the LmcManager users; the adapter for it lists
	 * both dependencies for validation.
	 */
	@Provides
	@Singleton
	public GatewaySelectPresenter provideGatewaySelectPresenter(Context context, LmcManager lmcManager) {
		return new GatewaySelectPresenterImpl(context, lmcManager);
	}
}
