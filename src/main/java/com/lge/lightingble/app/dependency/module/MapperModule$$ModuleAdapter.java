/*
 * Registers one provider binding for each provide method of MapperModule, 32 in all, into the
 * dependency graph's BindingsGroup, each keyed by the fully qualified type name of the mapper it
 * yields. Every nested adapter keeps the module instance handed to getBindings and builds its
 * value by calling the matching module method. Four adapters also need a select mapper. They ask
 * the Linker for it in attach, report it in getDependencies, and read it in get. The graph
 * therefore has to link them before any value is requested. The singleton flag is set to true for
 * every binding, so a graph shares one value per key.
 */
package com.lge.lightingble.app.dependency.module;

import com.lge.lightingble.data.entity.mapper.AppMapper;
import com.lge.lightingble.data.entity.mapper.BulbMapper;
import com.lge.lightingble.data.entity.mapper.ColorMapper;
import com.lge.lightingble.data.entity.mapper.GatewayMapper;
import com.lge.lightingble.data.entity.mapper.GroupMapper;
import com.lge.lightingble.data.entity.mapper.LmcDeviceMapper;
import com.lge.lightingble.data.entity.mapper.ModeMapper;
import com.lge.lightingble.data.entity.mapper.ScheduleMapper;
import com.lge.lightingble.data.entity.mapper.UpgradeMapper;
import com.lge.lightingble.model.mapper.AppModelMapper;
import com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper;
import com.lge.lightingble.model.mapper.BulbModelMapper;
import com.lge.lightingble.model.mapper.ColorModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonControlLightModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper;
import com.lge.lightingble.model.mapper.CommonSelectLightModelMapper;
import com.lge.lightingble.model.mapper.GatewayModelMapper;
import com.lge.lightingble.model.mapper.GroupModelMapper;
import com.lge.lightingble.model.mapper.LmcDeviceModelMapper;
import com.lge.lightingble.model.mapper.ModeCustomModelMapper;
import com.lge.lightingble.model.mapper.ModeModelMapper;
import com.lge.lightingble.model.mapper.ModeSmartModelMapper;
import com.lge.lightingble.model.mapper.RegisterLightModelMapper;
import com.lge.lightingble.model.mapper.RegisterSpaceModelMapper;
import com.lge.lightingble.model.mapper.ScheduleModelMapper;
import com.lge.lightingble.model.mapper.ScheduleTimerModelMapper;
import com.lge.lightingble.model.mapper.UpgradeModelMapper;
import com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper;
import com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for MapperModule.
 */
public final class MapperModule$$ModuleAdapter extends ModuleAdapter<MapperModule> {
  /**
   * No type is listed as an injection entry point, so this module only contributes bindings and
   * names nothing to be injected through the graph directly.
   */
  private static final String[] INJECTS = { };
  /**
   * Empty, so loading this module injects no static fields anywhere.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Includes no other modules. A key requested in attach below must be contributed by getBindings
   * here or by another module in the same graph.
   */
  private static final Class<?>[] INCLUDES = { };

  public MapperModule$$ModuleAdapter() {
    // The flags mirror the annotation on MapperModule. Overrides is false, so these bindings
    // cannot replace another binding for the same key. Complete is false, so keys this module
    // cannot resolve alone do not fail validation. Library is true, so bindings nobody injects are
    // not reported as unused. Changing the annotation without these arguments leaves the two out
    // of step.
    super(MapperModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public MapperModule newModule() {
    // Used when the graph is built from the module class rather than from a supplied instance. It
    // depends on the public no-argument constructor of MapperModule.
    return new MapperModule();
  }

  @Override
  public void getBindings(BindingsGroup map, MapperModule module) {
    // Each key is a plain string holding the mapper's fully qualified type name, and all 32
    // adapters get the same module instance. A key must match, character for character, the string
    // passed to requestBinding in a dependent adapter's attach, or that lookup will not find this
    // binding. The registrations follow the declaration order of the module's methods.
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.AppMapper", new ProvideAppMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.AppModelMapper", new ProvideAppModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.UpgradeMapper", new ProvideUpgradeMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.UpgradeModelMapper", new ProvideUpgradeModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.GatewayMapper", new ProvideGatewayMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.GroupMapper", new ProvideGroupMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.BulbMapper", new ProvideBulbMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.ModeMapper", new ProvideModeMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.ScheduleMapper", new ProvideScheduleMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.LmcDeviceMapper", new ProvideLmcDeviceMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.GroupModelMapper", new ProvideGroupModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.entity.mapper.ColorMapper", new ProvideColorMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.BulbModelMapper", new ProvideBulbModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ModeModelMapper", new ProvideModeModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ColorModelMapper", new ProvideColorModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ModeSmartModelMapper", new ProvideModeSmartModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ModeCustomModelMapper", new ProvideModeCustomModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ScheduleModelMapper", new ProvideScheduleModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.ScheduleTimerModelMapper", new ProvideScheduleTimerModelMapperProvidesAdapter(module));
    // The edit-group, control-light and expandable adapters all request this key. With the
    // singleton flag, those three mappers are built around the same CommonSelectLightModelMapper
    // object.
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", new ProvideCommonSelectLightModelMapperProvidesAdapter(module));
    // Only the control-light-custom adapter requests this key, so that one mapper shares this
    // instance.
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper", new ProvideCommonSelectLightCustomModelMapperProvidesAdapter(module));
    // Adapter class names follow the module method names, not the key types. Here the key ends in
    // ModelMapper while the adapter and method drop "Model". Trace a binding by its key string,
    // not by class name.
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper", new ProvideCommonSelectLightExpandableMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.CommonControlLightModelMapper", new ProvideCommonControlLightMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper", new ProvideCommonControlLightCustomMapperProvidesAdapter(module));
    // The key type is BulbControlEditGroupModelMapper, but the adapter and module method are named
    // provideBulbControlEditRoomsModelMapper, so the two names differ.
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper", new ProvideBulbControlEditRoomsModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.GatewayModelMapper", new ProvideGatewayModelMapperProvidesAdapter(module));
    // The RegisterLight and RegisterSpace keys are served by adapters named after the
    // provideRegistrationLight... module methods.
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.RegisterLightModelMapper", new ProvideRegistrationLightRegisterLightModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.RegisterSpaceModelMapper", new ProvideRegistrationLightRegisterSpaceModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.LmcDeviceModelMapper", new ProvideLmcDeviceModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper", new ProvideWidget2x1GroupModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper", new ProvideWidget4x1GroupModelMapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper", new ProvideWidget4x2GroupModelMapperProvidesAdapter(module));
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideWidget4x2GroupModelMapperProvidesAdapter extends ProvidesBinding<Widget4x2GroupModelMapper> implements Provider<Widget4x2GroupModelMapper> {
    /**
     * The shared module instance passed in from getBindings. The field is final because get reads
     * it on every call.
     */
    private final MapperModule module;

    public ProvideWidget4x2GroupModelMapperProvidesAdapter(MapperModule module) {
      // The arguments are the key (the same string used in getBindings), the singleton flag true,
      // and the module class and method names that identify where this binding comes from.
      super("com.lge.lightingble.model.mapper.Widget4x2GroupModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideWidget4x2GroupModelMapper");
      this.module = module;
      // Marks the binding itself as library, matching the module setting, so this key is not
      // flagged when nothing injects it.
      setLibrary(true);
    }

    @Override
    public Widget4x2GroupModelMapper get() {
      // Delegates to the module method, which constructs a new mapper each time. With the
      // singleton flag the graph keeps the first result and returns that object for later
      // requests.
      return module.provideWidget4x2GroupModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideWidget4x1GroupModelMapperProvidesAdapter extends ProvidesBinding<Widget4x1GroupModelMapper> implements Provider<Widget4x1GroupModelMapper> {
    private final MapperModule module;

    public ProvideWidget4x1GroupModelMapperProvidesAdapter(MapperModule module) {
      // The same argument layout as the adapter above; only the key and the method-name string
      // change.
      super("com.lge.lightingble.model.mapper.Widget4x1GroupModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideWidget4x1GroupModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Widget4x1GroupModelMapper get() {
      // This mapper has no constructor dependencies. That is why there is no attach or
      // getDependencies override, and the module call takes no arguments.
      return module.provideWidget4x1GroupModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideWidget2x1GroupModelMapperProvidesAdapter extends ProvidesBinding<Widget2x1GroupModelMapper> implements Provider<Widget2x1GroupModelMapper> {
    private final MapperModule module;

    public ProvideWidget2x1GroupModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.Widget2x1GroupModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideWidget2x1GroupModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Widget2x1GroupModelMapper get() {
      // The module method returns a fresh instance. Caching to a single instance comes from the
      // singleton flag in the graph, not from this method.
      return module.provideWidget2x1GroupModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.LmcDeviceModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideLmcDeviceModelMapperProvidesAdapter extends ProvidesBinding<LmcDeviceModelMapper> implements Provider<LmcDeviceModelMapper> {
    private final MapperModule module;

    public ProvideLmcDeviceModelMapperProvidesAdapter(MapperModule module) {
      // This key lies in the model.mapper package. LmcDeviceMapper in data.entity.mapper has its
      // own key and adapter further down, so the two are distinct bindings.
      super("com.lge.lightingble.model.mapper.LmcDeviceModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideLmcDeviceModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LmcDeviceModelMapper get() {
      // A plain delegate, like the widget adapters above; it has no linked dependencies.
      return module.provideLmcDeviceModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.RegisterSpaceModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideRegistrationLightRegisterSpaceModelMapperProvidesAdapter extends ProvidesBinding<RegisterSpaceModelMapper> implements Provider<RegisterSpaceModelMapper> {
    private final MapperModule module;

    public ProvideRegistrationLightRegisterSpaceModelMapperProvidesAdapter(MapperModule module) {
      // The method-name string must name the module method that get calls. Renaming
      // provideRegistrationLightRegisterSpaceModelMapper means changing both this string and the
      // call below.
      super("com.lge.lightingble.model.mapper.RegisterSpaceModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideRegistrationLightRegisterSpaceModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RegisterSpaceModelMapper get() {
      // Returns whatever the module method builds; no argument is needed because this mapper's
      // constructor takes none.
      return module.provideRegistrationLightRegisterSpaceModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.RegisterLightModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideRegistrationLightRegisterLightModelMapperProvidesAdapter extends ProvidesBinding<RegisterLightModelMapper> implements Provider<RegisterLightModelMapper> {
    private final MapperModule module;

    public ProvideRegistrationLightRegisterLightModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.RegisterLightModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideRegistrationLightRegisterLightModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public RegisterLightModelMapper get() {
      // A plain delegate to provideRegistrationLightRegisterLightModelMapper; no linked
      // dependencies.
      return module.provideRegistrationLightRegisterLightModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.GatewayModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideGatewayModelMapperProvidesAdapter extends ProvidesBinding<GatewayModelMapper> implements Provider<GatewayModelMapper> {
    private final MapperModule module;

    public ProvideGatewayModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.GatewayModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideGatewayModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GatewayModelMapper get() {
      // A plain delegate; the data-layer GatewayMapper is bound separately under its own key.
      return module.provideGatewayModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideBulbControlEditRoomsModelMapperProvidesAdapter extends ProvidesBinding<BulbControlEditGroupModelMapper> implements Provider<BulbControlEditGroupModelMapper> {
    private final MapperModule module;
    /**
     * Set by attach and null until then, so get can only run after the linker has attached this
     * binding.
     */
    private Binding<CommonSelectLightModelMapper> commonSelectLightModelMapper;

    public ProvideBulbControlEditRoomsModelMapperProvidesAdapter(MapperModule module) {
      // The key type says Group while the method name says Rooms; the string must stay equal to
      // the module method actually called in get.
      super("com.lge.lightingble.model.mapper.BulbControlEditGroupModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideBulbControlEditRoomsModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Looks up the CommonSelectLightModelMapper binding by its key string, naming MapperModule
      // as the requester and using this class's loader to resolve the type. The unchecked cast
      // holds because that key is bound only to a CommonSelectLightModelMapper provider in this
      // module.
      commonSelectLightModelMapper = (Binding<CommonSelectLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", MapperModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the binding as a get-dependency lets the graph link it and include it in its
      // dependency checks. The members set is left untouched because this adapter injects no
      // fields.
      getBindings.add(commonSelectLightModelMapper);
    }

    @Override
    public BulbControlEditGroupModelMapper get() {
      // Reads the dependency through its binding at call time and passes it to the module method.
      // That value is the same singleton the CommonSelectLightModelMapper key yields elsewhere in
      // the graph.
      return module.provideBulbControlEditRoomsModelMapper(commonSelectLightModelMapper.get());
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideCommonControlLightCustomMapperProvidesAdapter extends ProvidesBinding<CommonControlLightCustomModelMapper> implements Provider<CommonControlLightCustomModelMapper> {
    private final MapperModule module;
    /**
     * Unlike the other three adapters with a dependency, this one needs the custom select mapper,
     * not the plain one.
     */
    private Binding<CommonSelectLightCustomModelMapper> commonSelectLightCustomModelMapper;

    public ProvideCommonControlLightCustomMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.CommonControlLightCustomModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideCommonControlLightCustomMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Requests the key contributed by ProvideCommonSelectLightCustomModelMapperProvidesAdapter.
      // If that string changes in either place, the lookup fails at link time.
      commonSelectLightCustomModelMapper = (Binding<CommonSelectLightCustomModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper", MapperModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declaring the edge here is what makes the graph link the custom select binding before this
      // one is used.
      getBindings.add(commonSelectLightCustomModelMapper);
    }

    @Override
    public CommonControlLightCustomModelMapper get() {
      // The custom select mapper is obtained first and then handed to the module method, which
      // passes it into the new mapper's constructor.
      return module.provideCommonControlLightCustomMapper(commonSelectLightCustomModelMapper.get());
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.CommonControlLightModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideCommonControlLightMapperProvidesAdapter extends ProvidesBinding<CommonControlLightModelMapper> implements Provider<CommonControlLightModelMapper> {
    private final MapperModule module;
    /**
     * Null until attach, for the same reason as in the edit-group adapter above.
     */
    private Binding<CommonSelectLightModelMapper> commonSelectLightModelMapper;

    public ProvideCommonControlLightMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.CommonControlLightModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideCommonControlLightMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // The same lookup as the edit-group and expandable adapters, so all three resolve to one
      // shared binding.
      commonSelectLightModelMapper = (Binding<CommonSelectLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", MapperModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Without this entry the graph would not know that this binding depends on the select
      // mapper.
      getBindings.add(commonSelectLightModelMapper);
    }

    @Override
    public CommonControlLightModelMapper get() {
      // The select mapper is fetched through its binding and becomes the module method's argument.
      return module.provideCommonControlLightMapper(commonSelectLightModelMapper.get());
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideCommonSelectLightExpandableMapperProvidesAdapter extends ProvidesBinding<CommonSelectLightExpandableModelMapper> implements Provider<CommonSelectLightExpandableModelMapper> {
    private final MapperModule module;
    /**
     * Filled in by attach and read by get; it holds the binding, not the mapper itself.
     */
    private Binding<CommonSelectLightModelMapper> commonSelectLightModelMapper;

    public ProvideCommonSelectLightExpandableMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.CommonSelectLightExpandableModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideCommonSelectLightExpandableMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Uses the same key string and class loader as the other CommonSelectLightModelMapper
      // requests in this file.
      commonSelectLightModelMapper = (Binding<CommonSelectLightModelMapper>) linker.requestBinding("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", MapperModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the single dependency; this binding needs nothing else.
      getBindings.add(commonSelectLightModelMapper);
    }

    @Override
    public CommonSelectLightExpandableModelMapper get() {
      // Resolves the shared select mapper and passes it to
      // provideCommonSelectLightExpandableMapper.
      return module.provideCommonSelectLightExpandableMapper(commonSelectLightModelMapper.get());
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideCommonSelectLightCustomModelMapperProvidesAdapter extends ProvidesBinding<CommonSelectLightCustomModelMapper> implements Provider<CommonSelectLightCustomModelMapper> {
    private final MapperModule module;

    public ProvideCommonSelectLightCustomModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.CommonSelectLightCustomModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideCommonSelectLightCustomModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CommonSelectLightCustomModelMapper get() {
      // This binding has no dependencies of its own, but the control-light-custom adapter links to
      // it and passes its value on.
      return module.provideCommonSelectLightCustomModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.CommonSelectLightModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideCommonSelectLightModelMapperProvidesAdapter extends ProvidesBinding<CommonSelectLightModelMapper> implements Provider<CommonSelectLightModelMapper> {
    private final MapperModule module;

    public ProvideCommonSelectLightModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.CommonSelectLightModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideCommonSelectLightModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public CommonSelectLightModelMapper get() {
      // The value returned here is the one the three dependent adapters receive through the
      // binding they request in attach.
      return module.provideCommonSelectLightModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ScheduleTimerModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideScheduleTimerModelMapperProvidesAdapter extends ProvidesBinding<ScheduleTimerModelMapper> implements Provider<ScheduleTimerModelMapper> {
    private final MapperModule module;

    public ProvideScheduleTimerModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ScheduleTimerModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideScheduleTimerModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduleTimerModelMapper get() {
      // A plain delegate; no attach step is needed before get.
      return module.provideScheduleTimerModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ScheduleModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideScheduleModelMapperProvidesAdapter extends ProvidesBinding<ScheduleModelMapper> implements Provider<ScheduleModelMapper> {
    private final MapperModule module;

    public ProvideScheduleModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ScheduleModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideScheduleModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduleModelMapper get() {
      // Delegates to provideScheduleModelMapper; the data-layer ScheduleMapper is a separate key
      // with its own adapter.
      return module.provideScheduleModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ModeCustomModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideModeCustomModelMapperProvidesAdapter extends ProvidesBinding<ModeCustomModelMapper> implements Provider<ModeCustomModelMapper> {
    private final MapperModule module;

    public ProvideModeCustomModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ModeCustomModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideModeCustomModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModeCustomModelMapper get() {
      // A plain delegate to the module method.
      return module.provideModeCustomModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ModeSmartModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideModeSmartModelMapperProvidesAdapter extends ProvidesBinding<ModeSmartModelMapper> implements Provider<ModeSmartModelMapper> {
    private final MapperModule module;

    public ProvideModeSmartModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ModeSmartModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideModeSmartModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModeSmartModelMapper get() {
      // A plain delegate to the module method.
      return module.provideModeSmartModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ColorModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideColorModelMapperProvidesAdapter extends ProvidesBinding<ColorModelMapper> implements Provider<ColorModelMapper> {
    private final MapperModule module;

    public ProvideColorModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ColorModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideColorModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ColorModelMapper get() {
      // Delegates to provideColorModelMapper; ColorMapper in data.entity.mapper is bound
      // separately just below.
      return module.provideColorModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.ModeModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideModeModelMapperProvidesAdapter extends ProvidesBinding<ModeModelMapper> implements Provider<ModeModelMapper> {
    private final MapperModule module;

    public ProvideModeModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.ModeModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideModeModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModeModelMapper get() {
      // A plain delegate, separate from the ModeMapper binding further down.
      return module.provideModeModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.BulbModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideBulbModelMapperProvidesAdapter extends ProvidesBinding<BulbModelMapper> implements Provider<BulbModelMapper> {
    private final MapperModule module;

    public ProvideBulbModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.BulbModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideBulbModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BulbModelMapper get() {
      // A plain delegate, separate from the BulbMapper binding further down.
      return module.provideBulbModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.ColorMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideColorMapperProvidesAdapter extends ProvidesBinding<ColorMapper> implements Provider<ColorMapper> {
    private final MapperModule module;

    public ProvideColorMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.ColorMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideColorMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ColorMapper get() {
      // This key is in the data.entity.mapper package, like the remaining data-layer adapters
      // below.
      return module.provideColorMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.GroupModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideGroupModelMapperProvidesAdapter extends ProvidesBinding<GroupModelMapper> implements Provider<GroupModelMapper> {
    private final MapperModule module;

    public ProvideGroupModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.GroupModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideGroupModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GroupModelMapper get() {
      // A plain delegate to provideGroupModelMapper.
      return module.provideGroupModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.LmcDeviceMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideLmcDeviceMapperProvidesAdapter extends ProvidesBinding<LmcDeviceMapper> implements Provider<LmcDeviceMapper> {
    private final MapperModule module;

    public ProvideLmcDeviceMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.LmcDeviceMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideLmcDeviceMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public LmcDeviceMapper get() {
      // Delegates to provideLmcDeviceMapper, which is separate from the model-layer
      // LmcDeviceModelMapper binding above.
      return module.provideLmcDeviceMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.ScheduleMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideScheduleMapperProvidesAdapter extends ProvidesBinding<ScheduleMapper> implements Provider<ScheduleMapper> {
    private final MapperModule module;

    public ProvideScheduleMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.ScheduleMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideScheduleMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ScheduleMapper get() {
      // A plain delegate; no linked dependencies.
      return module.provideScheduleMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.ModeMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideModeMapperProvidesAdapter extends ProvidesBinding<ModeMapper> implements Provider<ModeMapper> {
    private final MapperModule module;

    public ProvideModeMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.ModeMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideModeMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ModeMapper get() {
      // A plain delegate; no linked dependencies.
      return module.provideModeMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.BulbMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideBulbMapperProvidesAdapter extends ProvidesBinding<BulbMapper> implements Provider<BulbMapper> {
    private final MapperModule module;

    public ProvideBulbMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.BulbMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideBulbMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public BulbMapper get() {
      // A plain delegate; no linked dependencies.
      return module.provideBulbMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.GroupMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideGroupMapperProvidesAdapter extends ProvidesBinding<GroupMapper> implements Provider<GroupMapper> {
    private final MapperModule module;

    public ProvideGroupMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.GroupMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideGroupMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GroupMapper get() {
      // A plain delegate; no linked dependencies.
      return module.provideGroupMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.GatewayMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideGatewayMapperProvidesAdapter extends ProvidesBinding<GatewayMapper> implements Provider<GatewayMapper> {
    private final MapperModule module;

    public ProvideGatewayMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.GatewayMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideGatewayMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public GatewayMapper get() {
      // A plain delegate to provideGatewayMapper.
      return module.provideGatewayMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.UpgradeModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideUpgradeModelMapperProvidesAdapter extends ProvidesBinding<UpgradeModelMapper> implements Provider<UpgradeModelMapper> {
    private final MapperModule module;

    public ProvideUpgradeModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.UpgradeModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideUpgradeModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UpgradeModelMapper get() {
      // A plain delegate to provideUpgradeModelMapper.
      return module.provideUpgradeModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.UpgradeMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideUpgradeMapperProvidesAdapter extends ProvidesBinding<UpgradeMapper> implements Provider<UpgradeMapper> {
    private final MapperModule module;

    public ProvideUpgradeMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.UpgradeMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideUpgradeMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public UpgradeMapper get() {
      // A plain delegate to provideUpgradeMapper.
      return module.provideUpgradeMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.model.mapper.AppModelMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideAppModelMapperProvidesAdapter extends ProvidesBinding<AppModelMapper> implements Provider<AppModelMapper> {
    private final MapperModule module;

    public ProvideAppModelMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.model.mapper.AppModelMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideAppModelMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppModelMapper get() {
      // A plain delegate to provideAppModelMapper.
      return module.provideAppModelMapper();
    }
  }

  /**
   * Singleton @Provides getter for com.lge.lightingble.data.entity.mapper.AppMapper, in module com.lge.lightingble.app.dependency.module.MapperModule
   */
  public static final class ProvideAppMapperProvidesAdapter extends ProvidesBinding<AppMapper> implements Provider<AppMapper> {
    private final MapperModule module;

    public ProvideAppMapperProvidesAdapter(MapperModule module) {
      super("com.lge.lightingble.data.entity.mapper.AppMapper", true, "com.lge.lightingble.app.dependency.module.MapperModule", "provideAppMapper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public AppMapper get() {
      // The last adapter. Like the others without dependencies, it simply returns the module's new
      // mapper, and the graph caches it as a singleton.
      return module.provideAppMapper();
    }
  }
}
