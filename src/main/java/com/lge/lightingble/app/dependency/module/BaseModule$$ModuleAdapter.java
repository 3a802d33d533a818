/*
 * Exposes the nine objects that BaseModule provides to the Dagger 1 object graph. newModule
 * supplies the module instance. getBindings registers one ProvidesBinding per provided type, keyed
 * by its fully qualified class name, and every binding shares that one module instance. Each
 * binding that has inputs follows a fixed sequence: the Linker calls attach to look up the
 * bindings of its inputs, then getDependencies to report them for graph validation, then get,
 * which resolves each input and forwards it to the matching BaseModule method. Context and the
 * model mapper types are requested here but never contributed, so another module in the same graph
 * has to bind them.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;

import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.security.SecurityClient;
import com.lge.lightingble.model.Model;
import com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightModelMapper;
import com.lge.lightingble.model.mapper.LmcDeviceModelMapper;
import com.lge.lightingble.model.mapper.ModeCustomModelMapper;
import com.lge.lightingble.model.mapper.ModeSmartModelMapper;
import com.lge.lightingble.model.mapper.RegisterLightModelMapper;
import com.lge.lightingble.model.mapper.RegisterSpaceModelMapper;
import com.lge.lightingble.model.mapper.ScheduleTimerModelMapper;
import com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper;
import com.lge.lightingble.view.widget.appwidget.AppWidget2x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x1Helper;
import com.lge.lightingble.view.widget.appwidget.AppWidget4x2Helper;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class BaseModule$$ModuleAdapter extends ModuleAdapter<BaseModule> {
  /**
   * Empty because the module declares no injection entry points, so it only supplies bindings that
   * other injections consume.
   */
  private static final String[] INJECTS = {

  };

  /**
   * No static fields are injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * No other modules are included, so every input this module lacks has to be bound by a module
   * sharing its graph.
   */
  private static final Class<?>[] INCLUDES = {
  };

  public BaseModule$$ModuleAdapter() {
    // complete=false lets the graph accept requests made here, such as Context, that this module
    // cannot satisfy itself. library=true stops bindings that nothing consumes from being reported
    // as errors. overrides=false means these bindings may not replace bindings with the same key
    // from other modules.
    super(BaseModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
  }

  /**
   * Supplies a BaseModule through its public no-argument constructor when the graph needs an
   * instance of the module.
   */
  @Override public BaseModule newModule() {
    return new BaseModule();
  }

  /**
   * Each key must match, character for character, the key strings other bindings pass to
   * requestBinding; otherwise lookups for that type fail during linking. Every adapter receives
   * the same module instance, so all provider calls land on it.
   */
  @Override public void getBindings(BindingsGroup bindings, BaseModule module) {
    bindings.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient", new ProvideRetrofitClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.data.gateway.security.SecurityClient", new ProvideSecurityClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", new ProvideLmcManagerProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.data.gateway.network.nofity.NotifyParser", new ProvideNotifyParserProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.view.widget.appwidget.AppWidget2x1Helper", new ProvideAppWidget2x1HelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.view.widget.appwidget.AppWidget4x1Helper", new ProvideAppWidget4x1HelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.view.widget.appwidget.AppWidget4x2Helper", new ProvideAppWidget4x2HelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.lge.lightingble.model.Model", new ProvideModelProvidesAdapter(module));
  }

  /**
   * Binds Model, whose 16 inputs are fifteen mappers plus the LmcManager.
   */
  public static final class ProvideModelProvidesAdapter extends ProvidesBinding<Model> implements Provider<Model> {
    private final BaseModule module;
    /**
     * These Binding fields stay null until attach runs, and get dereferences them, so the Linker
     * must attach this binding before its first get.
     */
    private Binding<ModeSmartModelMapper> modeSmartModelMapper;
    private Binding<ModeCustomModelMapper> modeCustomModelMapper;
    private Binding<CommonSelectLightModelMapper> commonSelectLightModelMapper;
    private Binding<CommonSelectLightCustomModelMapper> commonSelectLightCustomModelMapper;
    private Binding<CommonSelectLightExpandableModelMapper> commonSelectLightExpandableModelMapper;
    private Binding<CommonControlLightModelMapper> commonControlLightModelMapper;
    private Binding<CommonControlLightCustomModelMapper> commonControlLightCustomModelMapper;
    private Binding<BulbControlEditGroupModelMapper> bulbControlEditGroupModelMapper;
    private Binding<RegisterLightModelMapper> registerLightModelMapper;
    private Binding<RegisterSpaceModelMapper> registerSpaceModelMapper;
    private Binding<ScheduleTimerModelMapper> scheduleTimerModelMapper;
    private Binding<LmcDeviceModelMapper> lmcDeviceModelMapper;
    private Binding<Widget2x1GroupModelMapper> widget2x1GroupModelMapper;
    private Binding<Widget4x1GroupModelMapper> widget4x1GroupModelMapper;
    private Binding<Widget4x2GroupModelMapper> widget4x2GroupModelMapper;
    private Binding<LmcManager> lmcManager;

    public ProvideModelProvidesAdapter(BaseModule module) {
      // The true flag marks the result as a singleton, so the graph keeps the first Model it
      // builds. The last two strings identify the module class and method the binding comes from.
      super("com.lge.lightingble.model.Model", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideModel");
      this.module = module;
      // Marks the binding as library, so graph validation does not report it as unused.
      setLibrary(true);
    }

    /**
     * Looks up each input by key and names BaseModule as the requester, so a missing binding is
     * reported against this module. The mapper keys are not bound in this module and must be found
     * elsewhere in the graph, while LmcManager resolves to the binding registered in getBindings.
     */
    @Override
    public void attach(Linker linker) {
      modeSmartModelMapper = (Binding<ModeSmartModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeSmartModelMapper", BaseModule.class, getClass().getClassLoader());
      modeCustomModelMapper = (Binding<ModeCustomModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ModeCustomModelMapper", BaseModule.class, getClass().getClassLoader());
      commonSelectLightModelMapper = (Binding<CommonSelectLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", BaseModule.class, getClass().getClassLoader());
      commonSelectLightCustomModelMapper = (Binding<CommonSelectLightCustomModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper", BaseModule.class, getClass().getClassLoader());
      commonSelectLightExpandableModelMapper = (Binding<CommonSelectLightExpandableModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper", BaseModule.class, getClass().getClassLoader());
      commonControlLightModelMapper = (Binding<CommonControlLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonControlLightModelMapper", BaseModule.class, getClass().getClassLoader());
      commonControlLightCustomModelMapper = (Binding<CommonControlLightCustomModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper", BaseModule.class, getClass().getClassLoader());
      bulbControlEditGroupModelMapper = (Binding<BulbControlEditGroupModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper", BaseModule.class, getClass().getClassLoader());
      registerLightModelMapper = (Binding<RegisterLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.RegisterLightModelMapper", BaseModule.class, getClass().getClassLoader());
      registerSpaceModelMapper = (Binding<RegisterSpaceModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.RegisterSpaceModelMapper", BaseModule.class, getClass().getClassLoader());
      scheduleTimerModelMapper = (Binding<ScheduleTimerModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.ScheduleTimerModelMapper", BaseModule.class, getClass().getClassLoader());
      lmcDeviceModelMapper = (Binding<LmcDeviceModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.LmcDeviceModelMapper", BaseModule.class, getClass().getClassLoader());
      widget2x1GroupModelMapper = (Binding<Widget2x1GroupModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper", BaseModule.class, getClass().getClassLoader());
      widget4x1GroupModelMapper = (Binding<Widget4x1GroupModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper", BaseModule.class, getClass().getClassLoader());
      widget4x2GroupModelMapper = (Binding<Widget4x2GroupModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper", BaseModule.class, getClass().getClassLoader());
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", BaseModule.class, getClass().getClassLoader());
    }

    /**
     * Reports all 16 inputs so validation can check that they exist and trace cycles.
     * injectMembersBindings is left untouched because Model receives everything through
     * provideModel's arguments.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(modeSmartModelMapper);
      getBindings.add(modeCustomModelMapper);
      getBindings.add(commonSelectLightModelMapper);
      getBindings.add(commonSelectLightCustomModelMapper);
      getBindings.add(commonSelectLightExpandableModelMapper);
      getBindings.add(commonControlLightModelMapper);
      getBindings.add(commonControlLightCustomModelMapper);
      getBindings.add(bulbControlEditGroupModelMapper);
      getBindings.add(registerLightModelMapper);
      getBindings.add(registerSpaceModelMapper);
      getBindings.add(scheduleTimerModelMapper);
      getBindings.add(lmcDeviceModelMapper);
      getBindings.add(widget2x1GroupModelMapper);
      getBindings.add(widget4x1GroupModelMapper);
      getBindings.add(widget4x2GroupModelMapper);
      getBindings.add(lmcManager);
    }

    /**
     * Resolves every input and passes them in provideModel's parameter order. A wrong order would
     * not compile, because each parameter has a distinct type. With the singleton flag set, the
     * graph caches the first result.
     */
    @Override
    public Model get() {
      return module.provideModel(modeSmartModelMapper.get(), modeCustomModelMapper.get(), commonSelectLightModelMapper.get(), commonSelectLightCustomModelMapper.get(), commonSelectLightExpandableModelMapper.get(), commonControlLightModelMapper.get(), commonControlLightCustomModelMapper.get(), bulbControlEditGroupModelMapper.get(), registerLightModelMapper.get(), registerSpaceModelMapper.get(), scheduleTimerModelMapper.get(), lmcDeviceModelMapper.get(), widget2x1GroupModelMapper.get(), widget4x1GroupModelMapper.get(), widget4x2GroupModelMapper.get(), lmcManager.get());
    }
  }

  /**
   * Binds the 4x2 widget helper from Context, Model and Bus. Model and Bus come from this module,
   * so requesting this helper also pulls in the whole Model chain, including LmcManager and
   * NotifyParser.
   */
  public static final class ProvideAppWidget4x2HelperProvidesAdapter extends ProvidesBinding<AppWidget4x2Helper> implements Provider<AppWidget4x2Helper> {
    private final BaseModule module;
    private Binding<Context> context;
    private Binding<Model> model;
    private Binding<Bus> bus;

    public ProvideAppWidget4x2HelperProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.view.widget.appwidget.AppWidget4x2Helper", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideAppWidget4x2Helper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Context is requested by its framework type name. This module has no binding for it, so a
      // module elsewhere in the graph must provide it or linking fails.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BaseModule.class, getClass().getClassLoader());
      model = (Binding<Model>) linker.requestBinding("com.lge.lightingble.model.Model", BaseModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(model);
      getBindings.add(bus);
    }

    @Override
    public AppWidget4x2Helper get() {
      // Model and Bus are singleton bindings, so this helper gets the same Model and Bus instances
      // as the other two widget helpers.
      return module.provideAppWidget4x2Helper(context.get(), model.get(), bus.get());
    }
  }

  /**
   * Same shape and inputs as the 4x2 adapter, but it calls provideAppWidget4x1Helper.
   */
  public static final class ProvideAppWidget4x1HelperProvidesAdapter extends ProvidesBinding<AppWidget4x1Helper> implements Provider<AppWidget4x1Helper> {
    private final BaseModule module;
    private Binding<Context> context;
    private Binding<Model> model;
    private Binding<Bus> bus;

    public ProvideAppWidget4x1HelperProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.view.widget.appwidget.AppWidget4x1Helper", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideAppWidget4x1Helper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the same three keys as the 4x2 adapter, and the same missing-Context rule
      // applies.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BaseModule.class, getClass().getClassLoader());
      model = (Binding<Model>) linker.requestBinding("com.lge.lightingble.model.Model", BaseModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(model);
      getBindings.add(bus);
    }

    @Override
    public AppWidget4x1Helper get() {
      return module.provideAppWidget4x1Helper(context.get(), model.get(), bus.get());
    }
  }

  /**
   * Same shape and inputs as the 4x2 adapter, but it calls provideAppWidget2x1Helper.
   */
  public static final class ProvideAppWidget2x1HelperProvidesAdapter extends ProvidesBinding<AppWidget2x1Helper> implements Provider<AppWidget2x1Helper> {
    private final BaseModule module;
    private Binding<Context> context;
    private Binding<Model> model;
    private Binding<Bus> bus;

    public ProvideAppWidget2x1HelperProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.view.widget.appwidget.AppWidget2x1Helper", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideAppWidget2x1Helper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", BaseModule.class, getClass().getClassLoader());
      model = (Binding<Model>) linker.requestBinding("com.lge.lightingble.model.Model", BaseModule.class, getClass().getClassLoader());
      bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(model);
      getBindings.add(bus);
    }

    @Override
    public AppWidget2x1Helper get() {
      // The singleton flag set in the constructor means this call runs once per graph, and later
      // requests reuse the helper.
      return module.provideAppWidget2x1Helper(context.get(), model.get(), bus.get());
    }
  }

  /**
   * Binds NotifyParser. It has no inputs, so it needs no attach or getDependencies override, and
   * get calls the module directly.
   */
  public static final class ProvideNotifyParserProvidesAdapter extends ProvidesBinding<NotifyParser> implements Provider<NotifyParser> {
    private final BaseModule module;

    public ProvideNotifyParserProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.data.gateway.network.nofity.NotifyParser", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideNotifyParser");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public NotifyParser get() {
      return module.provideNotifyParser();
    }
  }

  /**
   * Binds LmcManager, whose only input is the NotifyParser.
   */
  public static final class ProvideLmcManagerProvidesAdapter extends ProvidesBinding<LmcManager> implements Provider<LmcManager> {
    private final BaseModule module;
    private Binding<NotifyParser> notifyParser;

    public ProvideLmcManagerProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.data.gateway.lmc.LmcManager", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideLmcManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The parser is resolved through the graph rather than by calling provideNotifyParser
      // directly, so LmcManager shares the singleton parser with any other consumer.
      notifyParser = (Binding<NotifyParser>) linker.requestBinding("com.lge.lightingble.data.gateway.network.nofity.NotifyParser", BaseModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(notifyParser);
    }

    @Override
    public LmcManager get() {
      return module.provideLmcManager(notifyParser.get());
    }
  }

  /**
   * Binds SecurityClient, which has no inputs, so get goes straight to the module method.
   */
  public static final class ProvideSecurityClientProvidesAdapter extends ProvidesBinding<SecurityClient> implements Provider<SecurityClient> {
    private final BaseModule module;

    public ProvideSecurityClientProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.data.gateway.security.SecurityClient", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideSecurityClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public SecurityClient get() {
      return module.provideSecurityClient();
    }
  }

  /**
   * Binds RetrofitClient, which has no inputs, so get goes straight to the module method.
   */
  public static final class ProvideRetrofitClientProvidesAdapter extends ProvidesBinding<RetrofitClient> implements Provider<RetrofitClient> {
    private final BaseModule module;

    public ProvideRetrofitClientProvidesAdapter(BaseModule module) {
      super("com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideRetrofitClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RetrofitClient get() {
      return module.provideRetrofitClient();
    }
  }

  /**
   * Binds the event bus, which has no inputs. The widget helper bindings request this key, so they
   * all receive this singleton bus.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus> implements Provider<Bus> {
    private final BaseModule module;

    public ProvideBusProvidesAdapter(BaseModule module) {
      super("com.squareup.otto.Bus", true, "com.lge.lightingble.app.dependency.module.BaseModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Bus get() {
      return module.provideBus();
    }
  }
}
