/*
 * Registers the presenter providers of PresenterModule with a Dagger 1 object graph, each under
 * the fully qualified name of its presenter interface. getBindings builds one nested adapter per
 * presenter and contributes it under that key. Every adapter follows the same call order: attach
 * asks the Linker for the Context binding, plus the LmcManager binding for five presenters;
 * getDependencies reports those bindings so the graph can be validated; get then resolves them and
 * calls the matching provide method on the one shared module instance. Each adapter passes true as
 * its singleton flag, so the graph keeps one presenter per key.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;

import com.lge.lightingble.data.gateway.lmc.LmcManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger 1 uses this adapter in place of reflection to read PresenterModule: it carries the
 * module's annotation flags, creates the module and hands out its bindings. The runtime finds it
 * by adding $$ModuleAdapter to the module's class name, so moving or renaming one class without
 * the other breaks that lookup.
 */
public final class PresenterModule$$ModuleAdapter extends ModuleAdapter<com.lge.lightingble.app.dependency.module.PresenterModule> {
  /**
   * Empty because the module names no injection entry points; presenters are reached through the
   * provides bindings registered below.
   */
  private static final String[] INJECTS = { };
  /**
   * No class gets static field injection from this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No included modules, so Context and LmcManager, which the adapters request, must be bound by
   * another module in the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  /**
   * After the module class and the three arrays come overrides=false (these bindings may not
   * replace others for the same key), complete=false (the module may depend on keys it does not
   * bind, here Context and LmcManager) and library=true (bindings nobody injects are not reported
   * as unused). Marking the module complete would make those two external keys errors during
   * full-graph validation.
   */
  public PresenterModule$$ModuleAdapter() {
    super(com.lge.lightingble.app.dependency.module.PresenterModule.class, INJECTS, STATIC_INJECTIONS,
        false  /*overrides*/,
        INCLUDES, false  /*complete*/,
          true  /*library*/);
  }

  /**
   * Used when the runtime must build the module itself instead of being handed an instance, which
   * requires PresenterModule to keep a public no-argument constructor.
   */
  @Override public com.lge.lightingble.app.dependency.module.PresenterModule newModule() {
    return new com.lge.lightingble.app.dependency.module.PresenterModule();
  }

  /**
   * Stores each provider under its string key, the fully qualified presenter interface name, and
   * an inject site asking for that interface resolves to the adapter stored here. The same module
   * instance goes to every adapter, so all provide calls run on one object. A new provide method
   * in PresenterModule needs both a new adapter class and a line here, or its key stays unbound.
   */
  @Override public void getBindings(BindingsGroup map, com.lge.lightingble.app.dependency.module.PresenterModule module) {
    // Splash, like SlidingMenu, SettingVersionInfo, SettingReset and GatewaySelect, gets an
    // adapter that needs an LmcManager as well as a Context; the rest need only Context.
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SplashPresenter", new ProvideSplashPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.LoginPresenter", new ProvideLoginPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SlidingMenuPresenter", new ProvideSlidingMenuPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.CommonSelectLightPresenter", new ProvideCommonSelectLightPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.CommonLightingControlPresenter", new ProvideCommonLightingControlPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.CommonGalleryAlbumPresenter", new ProvideCommonGalleryAlbumPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.CommonGalleryPresenter", new ProvideCommonGalleryPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationConnectDevicePresenter", new ProvideRegistrationConnectDevicePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter", new ProvideRegistrationSearchingGatewayPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter", new ProvideRegistrationInsertSetupCodePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationLightSearchPresenter", new ProvideRegistrationLightSearchPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationSearchingLightPresenter", new ProvideRegistrationSearchingLightPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.RegistrationLightRegisterPresenter", new ProvideRegistrationLightRegisterPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.BulbControlPresenter", new ProvideBulbControlPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.BulbControlGroupEditPresenter", new ProvideBulbControlGroupEditPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.BulbControlRoomEditPresenter", new ProvideBulbControlRoomEditPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ScheduleTimerPresenter", new ProvideScheduleTimerPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ScheduleTimerDeletePresenter", new ProvideScheduleTimerDeletePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ScheduleTimerAddPresenter", new ProvideScheduleTimerAddPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModePresenter", new ProvideModePresenterProvidesAdapter(module));
    // The key is the ModeCustomDetailPresenter interface, while the adapter and the module method
    // carry the ModeCustomSelect name; only the key decides which inject sites this binding
    // serves.
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeCustomDetailPresenter", new ProvideModeCustomSelectPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeCustomDeletePresenter", new ProvideModeCustomDeletePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeCallingPresenter", new ProvideModeCallingPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeShakePresenter", new ProvideModeShakePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeShakeEffectPresenter", new ProvideModeShakeEffectPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter", new ProvideModeShakeEffectSetTimePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeShakeSensitivePresenter", new ProvideModeShakeSensitivePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeShakeBrightnessPresenter", new ProvideModeShakeBrightnessPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModePartyPresenter", new ProvideModePartyPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeQuickPresenter", new ProvideModeQuickPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.ModeQuickTypePresenter", new ProvideModeQuickTypePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingWidgetPresenter", new ProvideSettingWidgetPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingVersionInfoPresenter", new ProvideSettingVersionInfoPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingUpdateLightsPresenter", new ProvideSettingUpdateLightsPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingResetPresenter", new ProvideSettingResetPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingHelpGuidePresenter", new ProvideSettingHelpGuidePresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter", new ProvideSettingHelpGuideDetailPresenterProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.presenter.SettingSkinSettingPresenter", new ProvideSettingSkinSettingPresenterProvidesAdapter(module));
    // Because overrides is false, each key here has to be unique within the graph; a second
    // binding for the same key is not allowed to replace the first.
    map.contributeProvidesBinding("com.lge.lightingble.presenter.GatewaySelectPresenter", new ProvideGatewaySelectPresenterProvidesAdapter(module));
  }
  /**
   * Provider for GatewaySelectPresenter; it extends ProvidesBinding so the Linker can link it, and
   * implements javax.inject Provider so its get is reachable through that standard interface.
   */
  public static final class ProvideGatewaySelectPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.GatewaySelectPresenter> implements Provider<com.lge.lightingble.presenter.GatewaySelectPresenter> {
    /**
     * Module instance passed in from getBindings; get calls provideGatewaySelectPresenter on it.
     */
    private final PresenterModule module;
    /**
     * Null until attach runs; getDependencies and get both dereference it, so calling either
     * before linking throws a NullPointerException.
     */
    private Binding<Context> context;
    /**
     * Binding for the LmcManager key, which has to come from another module since this one binds
     * none.
     */
    private Binding<LmcManager> lmcManager;

    public ProvideGatewaySelectPresenterProvidesAdapter(PresenterModule module) {
      // Arguments are the key, the singleton flag true to match @Singleton on the module method,
      // then the module class name and method name, which are used only to describe this binding
      // in messages.
      super("com.lge.lightingble.presenter.GatewaySelectPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideGatewaySelectPresenter");
      this.module = module;
      // Marks the binding as coming from a library module so it is not flagged as unused when
      // nothing injects GatewaySelectPresenter.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The Linker calls attach while linking; requestBinding may return a binding that is not
      // linked yet, which is why it is stored and only read later in get. PresenterModule.class is
      // recorded as the requester, and this adapter's class loader is used to load generated code
      // for the requested key.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
      // Second dependency, requested in the same order as the provide method's parameters.
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports both dependencies so graph validation can find missing keys and cycles;
      // injectMembersBindings stays empty because the provided object gets no member injection.
      getBindings.add(context);
      getBindings.add(lmcManager);
    }

    @Override
    public com.lge.lightingble.presenter.GatewaySelectPresenter get() {
      // Reads both dependencies and calls the module; with the singleton flag the linker wraps
      // this binding and caches the first result, so this body runs once per graph.
      return module.provideGatewaySelectPresenter(context.get(), lmcManager.get());
    }
  }

  /**
   * Provider for SettingSkinSettingPresenter, the single-dependency form of the pattern, needing
   * only the Context binding.
   */
  public static final class ProvideSettingSkinSettingPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingSkinSettingPresenter> implements Provider<com.lge.lightingble.presenter.SettingSkinSettingPresenter> {
    private final PresenterModule module;
    /**
     * Set in attach and read in getDependencies and get; stays null if the linker never attaches
     * this binding.
     */
    private Binding<Context> context;

    public ProvideSettingSkinSettingPresenterProvidesAdapter(PresenterModule module) {
      // The first string must equal the key this adapter is stored under in getBindings, or the
      // binding would describe one key while being found under another.
      super("com.lge.lightingble.presenter.SettingSkinSettingPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingSkinSettingPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.SettingSkinSettingPresenter get() {
      // Passes the resolved Context straight to provideSettingSkinSettingPresenter; the module
      // decides which implementation class is built.
      return module.provideSettingSkinSettingPresenter(context.get());
    }
  }

  /**
   * Provider for SettingHelpGuideDetailPresenter, built from the Context binding alone.
   */
  public static final class ProvideSettingHelpGuideDetailPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter> implements Provider<com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideSettingHelpGuideDetailPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingHelpGuideDetailPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The key string must match exactly the key another module binds Context under; a mismatch
      // shows up as a missing binding at link time, naming PresenterModule as the requester.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.SettingHelpGuideDetailPresenter get() {
      // Because the binding is singleton, later requests for this key receive the same presenter
      // rather than causing a new module call here.
      return module.provideSettingHelpGuideDetailPresenter(context.get());
    }
  }

  /**
   * Provider for SettingHelpGuidePresenter, with Context as its only dependency.
   */
  public static final class ProvideSettingHelpGuidePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingHelpGuidePresenter> implements Provider<com.lge.lightingble.presenter.SettingHelpGuidePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideSettingHelpGuidePresenterProvidesAdapter(PresenterModule module) {
      // The method name passed here only labels the binding; the call actually made is the one
      // written in get, so the two must be kept in step by hand.
      super("com.lge.lightingble.presenter.SettingHelpGuidePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingHelpGuidePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only the Context binding is reported; leaving it out would hide a missing Context from
      // validation until get first runs.
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.SettingHelpGuidePresenter get() {
      return module.provideSettingHelpGuidePresenter(context.get());
    }
  }

  /**
   * Provider for SettingResetPresenter, one of the adapters that also needs LmcManager.
   */
  public static final class ProvideSettingResetPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingResetPresenter> implements Provider<com.lge.lightingble.presenter.SettingResetPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;
    /**
     * Linked in attach but its get is not called until this adapter's get runs, so no LmcManager
     * is fetched during linking.
     */
    private Binding<LmcManager> lmcManager;

    public ProvideSettingResetPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SettingResetPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingResetPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
      // The two requests are independent; their order does not change linking but mirrors the
      // parameters of provideSettingResetPresenter.
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(lmcManager);
    }

    @Override
    public com.lge.lightingble.presenter.SettingResetPresenter get() {
      // Arguments follow the module method's parameter order, Context then LmcManager; the two
      // types differ, so a swap would fail to compile rather than pass the wrong object.
      return module.provideSettingResetPresenter(context.get(), lmcManager.get());
    }
  }

  /**
   * Provider for SettingUpdateLightsPresenter, needing only Context.
   */
  public static final class ProvideSettingUpdateLightsPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingUpdateLightsPresenter> implements Provider<com.lge.lightingble.presenter.SettingUpdateLightsPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideSettingUpdateLightsPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SettingUpdateLightsPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingUpdateLightsPresenter");
      this.module = module;
      // Library flag taken from the module annotation, so an app that never injects this presenter
      // gets no unused-binding report for it.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.SettingUpdateLightsPresenter get() {
      // Each call on this raw binding would call the module again; the single instance comes from
      // the singleton wrapper the linker places around it.
      return module.provideSettingUpdateLightsPresenter(context.get());
    }
  }

  /**
   * Provider for SettingVersionInfoPresenter, which takes both Context and LmcManager.
   */
  public static final class ProvideSettingVersionInfoPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingVersionInfoPresenter> implements Provider<com.lge.lightingble.presenter.SettingVersionInfoPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;
    private Binding<LmcManager> lmcManager;

    public ProvideSettingVersionInfoPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SettingVersionInfoPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingVersionInfoPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
      // The LmcManager key is that class's fully qualified name, so moving LmcManager to another
      // package means changing this string and the key in its providing module together.
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      // Both bindings go into the same set, which the graph walks to check that each one is bound
      // somewhere.
      getBindings.add(lmcManager);
    }

    @Override
    public com.lge.lightingble.presenter.SettingVersionInfoPresenter get() {
      // Both dependencies are fetched at call time from their own bindings, so if those are
      // singletons too this presenter shares them with the other presenters that use them.
      return module.provideSettingVersionInfoPresenter(context.get(), lmcManager.get());
    }
  }

  /**
   * Provider for SettingWidgetPresenter, built from Context alone.
   */
  public static final class ProvideSettingWidgetPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SettingWidgetPresenter> implements Provider<com.lge.lightingble.presenter.SettingWidgetPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideSettingWidgetPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SettingWidgetPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSettingWidgetPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Only a request is made here; nothing is constructed until get runs.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.SettingWidgetPresenter get() {
      // Builds the presenter with the Context from the graph; this adapter adds no checks of its
      // own on the result.
      return module.provideSettingWidgetPresenter(context.get());
    }
  }

  /**
   * Provider for ModeQuickTypePresenter, needing only Context.
   */
  public static final class ProvideModeQuickTypePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeQuickTypePresenter> implements Provider<com.lge.lightingble.presenter.ModeQuickTypePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeQuickTypePresenterProvidesAdapter(PresenterModule module) {
      // The true argument makes this a singleton binding, in line with @Singleton on
      // provideModeQuickTypePresenter; at run time it is this flag in the adapter that the linker
      // reads.
      super("com.lge.lightingble.presenter.ModeQuickTypePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeQuickTypePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeQuickTypePresenter get() {
      // Calls provideModeQuickTypePresenter with the linked Context.
      return module.provideModeQuickTypePresenter(context.get());
    }
  }

  /**
   * Provider for ModeQuickPresenter, built from Context.
   */
  public static final class ProvideModeQuickPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeQuickPresenter> implements Provider<com.lge.lightingble.presenter.ModeQuickPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeQuickPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeQuickPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeQuickPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Same Context key as every other adapter here, so all presenters receive the one Context
      // the graph binds under it.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeQuickPresenter get() {
      // Cached per graph by the singleton wrapper, so ModeQuickPresenter and
      // ModeQuickTypePresenter are separate objects that are each built once.
      return module.provideModeQuickPresenter(context.get());
    }
  }

  /**
   * Provider for ModePartyPresenter, with Context as its one dependency.
   */
  public static final class ProvideModePartyPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModePartyPresenter> implements Provider<com.lge.lightingble.presenter.ModePartyPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModePartyPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModePartyPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModePartyPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // injectMembersBindings is left untouched because the module builds the presenter by
      // constructor call, so no member injection follows.
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModePartyPresenter get() {
      // Delegates to provideModePartyPresenter; an exception thrown there propagates out of get to
      // the code that requested the presenter.
      return module.provideModePartyPresenter(context.get());
    }
  }

  /**
   * Provider for ModeShakeBrightnessPresenter, needing only Context.
   */
  public static final class ProvideModeShakeBrightnessPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeShakeBrightnessPresenter> implements Provider<com.lge.lightingble.presenter.ModeShakeBrightnessPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeShakeBrightnessPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeShakeBrightnessPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeShakeBrightnessPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The cast of the returned Binding to Binding<Context> is unchecked; it holds because the
      // key string names android.content.Context.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeShakeBrightnessPresenter get() {
      // Passes the linked Context to provideModeShakeBrightnessPresenter.
      return module.provideModeShakeBrightnessPresenter(context.get());
    }
  }

  /**
   * Provider for ModeShakeSensitivePresenter, built from Context.
   */
  public static final class ProvideModeShakeSensitivePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeShakeSensitivePresenter> implements Provider<com.lge.lightingble.presenter.ModeShakeSensitivePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeShakeSensitivePresenterProvidesAdapter(PresenterModule module) {
      // The module class is given as a string, so the adapter can describe itself without
      // reflective access to PresenterModule.
      super("com.lge.lightingble.presenter.ModeShakeSensitivePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeShakeSensitivePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeShakeSensitivePresenter get() {
      // A second inject site for this key reuses the first result because of the singleton flag.
      return module.provideModeShakeSensitivePresenter(context.get());
    }
  }

  /**
   * Provider for ModeShakeEffectSetTimePresenter, with a Context dependency.
   */
  public static final class ProvideModeShakeEffectSetTimePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter> implements Provider<com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeShakeEffectSetTimePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeShakeEffectSetTimePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requesting bindings here rather than in the constructor lets the Linker resolve keys after
      // all modules' bindings have been collected.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeShakeEffectSetTimePresenter get() {
      // Builds the presenter from the Context this adapter was linked to.
      return module.provideModeShakeEffectSetTimePresenter(context.get());
    }
  }

  /**
   * Provider for ModeShakeEffectPresenter, needing only Context.
   */
  public static final class ProvideModeShakeEffectPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeShakeEffectPresenter> implements Provider<com.lge.lightingble.presenter.ModeShakeEffectPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeShakeEffectPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeShakeEffectPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeShakeEffectPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing Context here lets validation report an unbound Context for this key at link time
      // instead of at first use.
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeShakeEffectPresenter get() {
      // Delegates to provideModeShakeEffectPresenter with the resolved Context.
      return module.provideModeShakeEffectPresenter(context.get());
    }
  }

  /**
   * Provider for ModeShakePresenter, depending only on Context.
   */
  public static final class ProvideModeShakePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeShakePresenter> implements Provider<com.lge.lightingble.presenter.ModeShakePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeShakePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeShakePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeShakePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeShakePresenter get() {
      // Returns the module's ModeShakePresenter; each of the other shake presenters has its own
      // adapter and is built independently of this one.
      return module.provideModeShakePresenter(context.get());
    }
  }

  /**
   * Provider for ModeCallingPresenter, built from Context.
   */
  public static final class ProvideModeCallingPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeCallingPresenter> implements Provider<com.lge.lightingble.presenter.ModeCallingPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeCallingPresenterProvidesAdapter(PresenterModule module) {
      // Key and method name use the same presenter name here, unlike the ModeCustomDetailPresenter
      // adapter.
      super("com.lge.lightingble.presenter.ModeCallingPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeCallingPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeCallingPresenter get() {
      // Calls provideModeCallingPresenter with the linked Context.
      return module.provideModeCallingPresenter(context.get());
    }
  }

  /**
   * Provider for ModeCustomDeletePresenter, needing only Context.
   */
  public static final class ProvideModeCustomDeletePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeCustomDeletePresenter> implements Provider<com.lge.lightingble.presenter.ModeCustomDeletePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeCustomDeletePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModeCustomDeletePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeCustomDeletePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The single dependency is reported for graph checks.
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeCustomDeletePresenter get() {
      // Delegates to provideModeCustomDeletePresenter; once built, the presenter is kept for the
      // life of the graph.
      return module.provideModeCustomDeletePresenter(context.get());
    }
  }

  /**
   * Provider whose class and module method use the ModeCustomSelect name but whose type and key
   * are ModeCustomDetailPresenter, so requests for ModeCustomDetailPresenter land here.
   */
  public static final class ProvideModeCustomSelectPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModeCustomDetailPresenter> implements Provider<com.lge.lightingble.presenter.ModeCustomDetailPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModeCustomSelectPresenterProvidesAdapter(PresenterModule module) {
      // Key ModeCustomDetailPresenter is paired with the method name
      // provideModeCustomSelectPresenter, which has to stay the name of the module method that get
      // calls.
      super("com.lge.lightingble.presenter.ModeCustomDetailPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModeCustomSelectPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModeCustomDetailPresenter get() {
      // provideModeCustomSelectPresenter returns a ModeCustomDetailPresenter, matching this
      // adapter's type parameter.
      return module.provideModeCustomSelectPresenter(context.get());
    }
  }

  /**
   * Provider for ModePresenter, built from Context.
   */
  public static final class ProvideModePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ModePresenter> implements Provider<com.lge.lightingble.presenter.ModePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideModePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ModePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideModePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ModePresenter get() {
      // Calls provideModePresenter; each mode sub-screen presenter has its own adapter, so this
      // instance is not shared with them.
      return module.provideModePresenter(context.get());
    }
  }

  /**
   * Provider for ScheduleTimerAddPresenter, needing only Context.
   */
  public static final class ProvideScheduleTimerAddPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ScheduleTimerAddPresenter> implements Provider<com.lge.lightingble.presenter.ScheduleTimerAddPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideScheduleTimerAddPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ScheduleTimerAddPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideScheduleTimerAddPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ScheduleTimerAddPresenter get() {
      // Builds ScheduleTimerAddPresenter through the module with the graph's Context.
      return module.provideScheduleTimerAddPresenter(context.get());
    }
  }

  /**
   * Provider for ScheduleTimerDeletePresenter, with Context as its sole dependency.
   */
  public static final class ProvideScheduleTimerDeletePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ScheduleTimerDeletePresenter> implements Provider<com.lge.lightingble.presenter.ScheduleTimerDeletePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideScheduleTimerDeletePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ScheduleTimerDeletePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideScheduleTimerDeletePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ScheduleTimerDeletePresenter get() {
      // Delegates to provideScheduleTimerDeletePresenter with the linked Context.
      return module.provideScheduleTimerDeletePresenter(context.get());
    }
  }

  /**
   * Provider for ScheduleTimerPresenter, built from Context.
   */
  public static final class ProvideScheduleTimerPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.ScheduleTimerPresenter> implements Provider<com.lge.lightingble.presenter.ScheduleTimerPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideScheduleTimerPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.ScheduleTimerPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideScheduleTimerPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.ScheduleTimerPresenter get() {
      // Calls provideScheduleTimerPresenter; the list, add and delete presenters are three
      // separate singletons.
      return module.provideScheduleTimerPresenter(context.get());
    }
  }

  /**
   * Provider for BulbControlRoomEditPresenter, needing only Context.
   */
  public static final class ProvideBulbControlRoomEditPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.BulbControlRoomEditPresenter> implements Provider<com.lge.lightingble.presenter.BulbControlRoomEditPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideBulbControlRoomEditPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.BulbControlRoomEditPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideBulbControlRoomEditPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.BulbControlRoomEditPresenter get() {
      // Delegates to provideBulbControlRoomEditPresenter with the resolved Context.
      return module.provideBulbControlRoomEditPresenter(context.get());
    }
  }

  /**
   * Provider for BulbControlGroupEditPresenter, built from Context.
   */
  public static final class ProvideBulbControlGroupEditPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.BulbControlGroupEditPresenter> implements Provider<com.lge.lightingble.presenter.BulbControlGroupEditPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideBulbControlGroupEditPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.BulbControlGroupEditPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideBulbControlGroupEditPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.BulbControlGroupEditPresenter get() {
      // Calls provideBulbControlGroupEditPresenter; the group and room edit presenters are
      // distinct keys and distinct objects.
      return module.provideBulbControlGroupEditPresenter(context.get());
    }
  }

  /**
   * Provider for BulbControlPresenter, with Context as its only dependency.
   */
  public static final class ProvideBulbControlPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.BulbControlPresenter> implements Provider<com.lge.lightingble.presenter.BulbControlPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideBulbControlPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.BulbControlPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideBulbControlPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.BulbControlPresenter get() {
      // Builds BulbControlPresenter through the module, once per graph because of the singleton
      // flag.
      return module.provideBulbControlPresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationLightRegisterPresenter, needing only Context.
   */
  public static final class ProvideRegistrationLightRegisterPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationLightRegisterPresenter> implements Provider<com.lge.lightingble.presenter.RegistrationLightRegisterPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationLightRegisterPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationLightRegisterPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationLightRegisterPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationLightRegisterPresenter get() {
      // Delegates to provideRegistrationLightRegisterPresenter with the linked Context.
      return module.provideRegistrationLightRegisterPresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationSearchingLightPresenter, built from Context.
   */
  public static final class ProvideRegistrationSearchingLightPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationSearchingLightPresenter> implements Provider<com.lge.lightingble.presenter.RegistrationSearchingLightPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationSearchingLightPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationSearchingLightPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationSearchingLightPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationSearchingLightPresenter get() {
      // Calls provideRegistrationSearchingLightPresenter with the resolved Context.
      return module.provideRegistrationSearchingLightPresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationLightSearchPresenter; its key differs from
   * RegistrationSearchingLightPresenter even though the names are close, so the two bind
   * separately.
   */
  public static final class ProvideRegistrationLightSearchPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationLightSearchPresenter> implements Provider<com.lge.lightingble.presenter.RegistrationLightSearchPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationLightSearchPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationLightSearchPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationLightSearchPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationLightSearchPresenter get() {
      // Delegates to provideRegistrationLightSearchPresenter with the linked Context.
      return module.provideRegistrationLightSearchPresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationInsertSetupCodePresenter, needing only Context.
   */
  public static final class ProvideRegistrationInsertSetupCodePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter> implements Provider<com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationInsertSetupCodePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationInsertSetupCodePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationInsertSetupCodePresenter get() {
      // Calls provideRegistrationInsertSetupCodePresenter with the resolved Context.
      return module.provideRegistrationInsertSetupCodePresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationSearchingGatewayPresenter, built from Context alone, unlike
   * GatewaySelectPresenter, which also takes LmcManager.
   */
  public static final class ProvideRegistrationSearchingGatewayPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter> implements Provider<com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationSearchingGatewayPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationSearchingGatewayPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationSearchingGatewayPresenter get() {
      // Delegates to provideRegistrationSearchingGatewayPresenter with the linked Context.
      return module.provideRegistrationSearchingGatewayPresenter(context.get());
    }
  }

  /**
   * Provider for RegistrationConnectDevicePresenter, needing only Context.
   */
  public static final class ProvideRegistrationConnectDevicePresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.RegistrationConnectDevicePresenter> implements Provider<com.lge.lightingble.presenter.RegistrationConnectDevicePresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideRegistrationConnectDevicePresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.RegistrationConnectDevicePresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideRegistrationConnectDevicePresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.RegistrationConnectDevicePresenter get() {
      // Calls provideRegistrationConnectDevicePresenter with the resolved Context.
      return module.provideRegistrationConnectDevicePresenter(context.get());
    }
  }

  /**
   * Provider for CommonGalleryPresenter, built from Context.
   */
  public static final class ProvideCommonGalleryPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.CommonGalleryPresenter> implements Provider<com.lge.lightingble.presenter.CommonGalleryPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideCommonGalleryPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.CommonGalleryPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideCommonGalleryPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.CommonGalleryPresenter get() {
      // Delegates to provideCommonGalleryPresenter; every screen that injects it receives the same
      // instance.
      return module.provideCommonGalleryPresenter(context.get());
    }
  }

  /**
   * Provider for CommonGalleryAlbumPresenter, needing only Context.
   */
  public static final class ProvideCommonGalleryAlbumPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.CommonGalleryAlbumPresenter> implements Provider<com.lge.lightingble.presenter.CommonGalleryAlbumPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideCommonGalleryAlbumPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.CommonGalleryAlbumPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideCommonGalleryAlbumPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.CommonGalleryAlbumPresenter get() {
      // Calls provideCommonGalleryAlbumPresenter with the linked Context.
      return module.provideCommonGalleryAlbumPresenter(context.get());
    }
  }

  /**
   * Provider for CommonLightingControlPresenter, with Context as its only dependency.
   */
  public static final class ProvideCommonLightingControlPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.CommonLightingControlPresenter> implements Provider<com.lge.lightingble.presenter.CommonLightingControlPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideCommonLightingControlPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.CommonLightingControlPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideCommonLightingControlPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.CommonLightingControlPresenter get() {
      // Delegates to provideCommonLightingControlPresenter; as a singleton it is shared by every
      // inject site of that interface.
      return module.provideCommonLightingControlPresenter(context.get());
    }
  }

  /**
   * Provider for CommonSelectLightPresenter, built from Context.
   */
  public static final class ProvideCommonSelectLightPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.CommonSelectLightPresenter> implements Provider<com.lge.lightingble.presenter.CommonSelectLightPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideCommonSelectLightPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.CommonSelectLightPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideCommonSelectLightPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.CommonSelectLightPresenter get() {
      // Calls provideCommonSelectLightPresenter with the resolved Context.
      return module.provideCommonSelectLightPresenter(context.get());
    }
  }

  /**
   * Provider for SlidingMenuPresenter, which needs LmcManager as well as Context.
   */
  public static final class ProvideSlidingMenuPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SlidingMenuPresenter> implements Provider<com.lge.lightingble.presenter.SlidingMenuPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;
    private Binding<LmcManager> lmcManager;

    public ProvideSlidingMenuPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.SlidingMenuPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSlidingMenuPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
      // LmcManager requested with the same requester and class loader as Context.
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      // Both dependencies are reported; omitting LmcManager would let a missing LmcManager binding
      // pass validation.
      getBindings.add(lmcManager);
    }

    @Override
    public com.lge.lightingble.presenter.SlidingMenuPresenter get() {
      // Passes Context and LmcManager in the order provideSlidingMenuPresenter declares them.
      return module.provideSlidingMenuPresenter(context.get(), lmcManager.get());
    }
  }

  /**
   * Provider for LoginPresenter, needing only Context.
   */
  public static final class ProvideLoginPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.LoginPresenter> implements Provider<com.lge.lightingble.presenter.LoginPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;

    public ProvideLoginPresenterProvidesAdapter(PresenterModule module) {
      super("com.lge.lightingble.presenter.LoginPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideLoginPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override
    public com.lge.lightingble.presenter.LoginPresenter get() {
      // Delegates to provideLoginPresenter with the linked Context.
      return module.provideLoginPresenter(context.get());
    }
  }

  /**
   * Provider for SplashPresenter, which takes Context and LmcManager.
   */
  public static final class ProvideSplashPresenterProvidesAdapter extends ProvidesBinding<com.lge.lightingble.presenter.SplashPresenter> implements Provider<com.lge.lightingble.presenter.SplashPresenter> {
    private final PresenterModule module;
    private Binding<Context> context;
    private Binding<LmcManager> lmcManager;

    public ProvideSplashPresenterProvidesAdapter(PresenterModule module) {
      // Splash is the first key contributed in getBindings, but contribution order does not decide
      // when presenters are built; each is created on first request.
      super("com.lge.lightingble.presenter.SplashPresenter", true, "com.lge.lightingble.app.dependency.module.PresenterModule", "provideSplashPresenter");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", PresenterModule.class, getClass().getClassLoader());
      // LmcManager binding, resolved by whichever module binds that key.
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", PresenterModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(lmcManager);
    }

    @Override
    public com.lge.lightingble.presenter.SplashPresenter get() {
      // Calls provideSplashPresenter with both resolved dependencies; the result is cached for the
      // graph.
      return module.provideSplashPresenter(context.get(), lmcManager.get());
    }
  }
}
