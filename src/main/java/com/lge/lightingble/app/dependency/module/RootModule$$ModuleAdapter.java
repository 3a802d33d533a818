/*
 * Registers RootModule's two provider methods with a Dagger 1 object graph and tells the graph
 * which classes it may member-inject and which other modules to pull in. The graph creates the
 * adapter through the no-argument constructor, which hands fixed metadata arrays to ModuleAdapter.
 * It then calls getBindings with a live RootModule instance. Each nested binding keeps that
 * instance and forwards every get() to the matching RootModule method. The Context binding is a
 * singleton and the LayoutInflater binding is not, so the graph reuses the first Context but asks
 * the module for an inflater on each lookup.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;
import android.view.LayoutInflater;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of types included in the object graph.
 */
public final class RootModule$$ModuleAdapter extends ModuleAdapter<RootModule> {
  private static final String[] INJECTS = { "members/com.lge.lightingble.app.AppApplication", "members/com.lge.lightingble.view.activity.IntroActivity", "members/com.lge.lightingble.view.activity.MainActivity", "members/com.lge.lightingble.view.service.ControlService", "members/com.lge.lightingble.view.service.RestartService", "members/com.lge.lightingble.view.service.AuthService", "members/com.lge.lightingble.view.service.ModeService", "members/com.lge.lightingble.view.service.LightingService", "members/com.lge.lightingble.view.service.BulbSyncService", "members/com.lge.lightingble.view.fragment.SplashFragment", "members/com.lge.lightingble.view.fragment.LoginFragment", "members/com.lge.lightingble.view.fragment.SlidingMenuFragment", "members/com.lge.lightingble.view.fragment.CommonSelectLightFragment", "members/com.lge.lightingble.view.fragment.CommonLightingControlFragment", "members/com.lge.lightingble.view.fragment.CommonGalleryAlbumFragment", "members/com.lge.lightingble.view.fragment.CommonGalleryFragment", "members/com.lge.lightingble.view.fragment.RegistrationConnectDeviceFragment", "members/com.lge.lightingble.view.fragment.RegistrationSearchingGatewayFragment", "members/com.lge.lightingble.view.fragment.RegistrationInsertSetupCodeFragment", "members/com.lge.lightingble.view.fragment.RegistrationLightSearchFragment", "members/com.lge.lightingble.view.fragment.RegistrationSearchingLightFragment", "members/com.lge.lightingble.view.fragment.RegistrationLightRegisterFragment", "members/com.lge.lightingble.view.fragment.BulbControlFragment", "members/com.lge.lightingble.view.fragment.BulbControlRoomEditFragment", "members/com.lge.lightingble.view.fragment.BulbControlGroupEditFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerDeleteFragment", "members/com.lge.lightingble.view.fragment.ScheduleTimerAddFragment", "members/com.lge.lightingble.view.fragment.ModeFragment", "members/com.lge.lightingble.view.fragment.ModeCustomDetailFragment", "members/com.lge.lightingble.view.fragment.ModeCustomDeleteFragment", "members/com.lge.lightingble.view.fragment.ModeCallingFragment", "members/com.lge.lightingble.view.fragment.ModeShakeFragment", "members/com.lge.lightingble.view.fragment.ModeShakeEffectSetTimeFragment", "members/com.lge.lightingble.view.fragment.ModeShakeEffectFragment", "members/com.lge.lightingble.view.fragment.ModeShakeSensitiveFragment", "members/com.lge.lightingble.view.fragment.ModeShakeBrightnessFragment", "members/com.lge.lightingble.view.fragment.ModePartyFragment", "members/com.lge.lightingble.view.fragment.ModeQuickFragment", "members/com.lge.lightingble.view.fragment.ModeQuickTypeFragment", "members/com.lge.lightingble.view.fragment.SettingWidgetFragment", "members/com.lge.lightingble.view.fragment.SettingVersionInfoFragment", "members/com.lge.lightingble.view.fragment.SettingUpdateLightsFragment", "members/com.lge.lightingble.view.fragment.SettingResetFragment", "members/com.lge.lightingble.view.fragment.SettingHelpGuideFragment", "members/com.lge.lightingble.view.fragment.SettingHelpGuideDetailFragment", "members/com.lge.lightingble.view.fragment.SettingSkinSettingFragment", "members/com.lge.lightingble.view.fragment.GatewaySelectFragment", "members/com.lge.lightingble.presenter.SplashPresenterImpl", "members/com.lge.lightingble.presenter.LoginPresenterImpl", "members/com.lge.lightingble.presenter.SlidingMenuPresenterImpl", "members/com.lge.lightingble.presenter.CommonSelectLightPresenterImpl", "members/com.lge.lightingble.presenter.CommonLightingControlPresenterImpl", "members/com.lge.lightingble.presenter.CommonGalleryAlbumPresenterImpl", "members/com.lge.lightingble.presenter.CommonGalleryPresenterImpl", "members/com.lge.lightingble.presenter.RegistrationConnectDevicePresenterImpl", "members/com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenterImpl", "members/com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenterImpl", "members/com.lge.lightingble.presenter.RegistrationLightSearchPresenterImpl", "members/com.lge.lightingble.presenter.RegistrationSearchingLightPresenterImpl", "members/com.lge.lightingble.presenter.RegistrationLightRegisterPresenterImpl", "members/com.lge.lightingble.presenter.BulbControlPresenterImpl", "members/com.lge.lightingble.presenter.BulbControlRoomEditPresenterImpl", "members/com.lge.lightingble.presenter.BulbControlGroupEditPresenterImpl", "members/com.lge.lightingble.presenter.ScheduleTimerPresenterImpl", "members/com.lge.lightingble.presenter.ScheduleTimerDeletePresenterImpl", "members/com.lge.lightingble.presenter.ScheduleTimerAddPresenterImpl", "members/com.lge.lightingble.presenter.ModePresenterImpl", "members/com.lge.lightingble.presenter.ModeCustomDetailPresenterImpl", "members/com.lge.lightingble.presenter.ModeCustomDeletePresenterImpl", "members/com.lge.lightingble.presenter.ModeCallingPresenterImpl", "members/com.lge.lightingble.presenter.ModeShakePresenterImpl", "members/com.lge.lightingble.presenter.ModeShakeEffectPresenterImpl", "members/com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenterImpl", "members/com.lge.lightingble.presenter.ModeShakeSensitivePresenterImpl", "members/com.lge.lightingble.presenter.ModeShakeBrightnessPresenterImpl", "members/com.lge.lightingble.presenter.ModePartyPresenterImpl", "members/com.lge.lightingble.presenter.ModeQuickPresenterImpl", "members/com.lge.lightingble.presenter.ModeQuickTypePresenterImpl", "members/com.lge.lightingble.presenter.SettingWidgetPresenterImpl", "members/com.lge.lightingble.presenter.SettingVersionInfoPresenterImpl", "members/com.lge.lightingble.presenter.SettingUpdateLightsPresenterImpl", "members/com.lge.lightingble.presenter.SettingResetPresenterImpl", "members/com.lge.lightingble.presenter.SettingHelpGuidePresenterImpl", "members/com.lge.lightingble.presenter.SettingHelpGuideDetailPresenterImpl", "members/com.lge.lightingble.presenter.SettingSkinSettingPresenterImpl", "members/com.lge.lightingble.presenter.GatewaySelectPresenterImpl", "members/com.lge.lightingble.data.gateway.lmc.LoginActivity", "members/com.lge.lightingble.data.gateway.lmc.LmcService", };
  /**
   * Empty, so this module asks the graph to inject no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * Modules included together with this one, matching the includes attribute. Their bindings join
   * the same graph, so they can depend on the Context and LayoutInflater bound below.
   */
  private static final Class<?>[] INCLUDES = { BaseModule.class, ExecutorModule.class, PresenterModule.class, RepositoryModule.class, MapperModule.class, FactoryModule.class, };

  /**
   * Takes no arguments, so the graph can create the adapter without knowing RootModule's
   * constructor. The module instance itself arrives later through getBindings.
   */
  public RootModule$$ModuleAdapter() {
    // After INJECTS, false means these bindings override nothing. The first true marks the module
    // complete, meaning every dependency must be satisfiable inside the graph. The last true marks
    // it a library, matching library = true on RootModule.
    super(RootModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public void getBindings(BindingsGroup map, RootModule module) {
    // Any injection point asking for an unqualified Context resolves through this binding.
    map.contributeProvidesBinding("android.content.Context", new ProvideActivityContextProvidesAdapter(module));
    map.contributeProvidesBinding("android.view.LayoutInflater", new ProvideLayoutInflaterProvidesAdapter(module));
  }

  /**
   * A {@code javax.inject.Provider} implementation that constructs instances
   * of {@code android.view.LayoutInflater} by invoking the
   * {@link RootModule#provideLayoutInflater()} method.
   */
  public static final class ProvideLayoutInflaterProvidesAdapter extends ProvidesBinding<LayoutInflater>
      implements Provider<LayoutInflater> {
    /**
     * The live module that get() delegates to. The Context binding created in the same getBindings
     * call holds the same instance.
     */
    private final RootModule module;

    public ProvideLayoutInflaterProvidesAdapter(RootModule module) {
      // false means not a singleton, so the graph calls get(), and through it
      // provideLayoutInflater, on every request rather than reusing the first inflater. The last
      // two strings name the module and method the binding stands for when the graph reports
      // errors.
      super("android.view.LayoutInflater", false, "com.lge.lightingble.app.dependency.module.RootModule", "provideLayoutInflater");
      this.module = module;
      // Marks the binding as library so the graph does not report it as unused when nothing asks
      // for a LayoutInflater.
      setLibrary(true);
    }

    @Override
    public LayoutInflater get() {
      // Runs on each lookup, and any exception from provideLayoutInflater reaches whoever
      // requested the injection.
      return module.provideLayoutInflater();
    }
  }

  /**
   * A {@code javax.inject.Provider} implementation that constructs instances
   * of {@code android.content.Context} by invoking the
   * {@link RootModule#provideActivityContext()} method.
   */
  public static final class ProvideActivityContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final RootModule module;

    public ProvideActivityContextProvidesAdapter(RootModule module) {
      // true means singleton, so the graph calls get() once and returns that same Context
      // afterwards. Since provideActivityContext only returns a final field, the result would
      // match even without caching.
      super("android.content.Context", true, "com.lge.lightingble.app.dependency.module.RootModule", "provideActivityContext");
      this.module = module;
      // Same library flag as the inflater binding, so an unused Context binding raises no
      // complaint either.
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns whatever context was handed to RootModule's constructor, including null if null
      // was passed.
      return module.provideActivityContext();
    }
  }
}
