/*
 * Connects FactoryModule's two factory methods to the Dagger 1 graph, each through a binding that
 * has dependencies. After getBindings registers both under their type names, the graph calls
 * attach on each one to look up a binding for every constructor argument. It then calls
 * getDependencies to report those bindings for validation. Only after that does get ask each
 * dependency for its value and pass the values to the module method. The use-case factory draws on
 * ExecutorModule's five executor bindings plus a GatewayRepository, and the data-store factory
 * draws on a Context and four gateway clients.
 */
package com.lge.lightingble.app.dependency.module;

import android.content.Context;

import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.security.SecurityClient;
import com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory;
import com.lge.lightingble.domain.executor.AuthThreadExecutor;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.LmcThreadExecutor;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;
import com.lge.lightingble.domain.interactor.GatewayUseCaseFactory;
import com.lge.lightingble.domain.repository.GatewayRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manager of modules and factories for members of type "FactoryModule".
 */
public final class FactoryModule$$ModuleAdapter extends ModuleAdapter<FactoryModule> {
  /**
   * No entry points, static injections or included modules, so every dependency of these bindings
   * must come from other modules in the same graph.
   */
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  /**
   * complete = false is what lets attach request types that this module does not provide, such as
   * Context and GatewayRepository.
   */
  public FactoryModule$$ModuleAdapter() {
    super(FactoryModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override public FactoryModule newModule() {
    return new FactoryModule();
  }

  /**
   * Keys must equal the fully qualified names that other bindings request; the method
   * provideGetUseCaseFactory is registered under the GatewayUseCaseFactory key.
   */
  @Override public void getBindings(BindingsGroup map, FactoryModule module) {
    map.contributeProvidesBinding("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", new ProvideGetUseCaseFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory", new ProvideGatewayDataStoreFactoryProvidesAdapter(module));
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideGetUseCaseFactoryProvidesAdapter extends ProvidesBinding<GatewayUseCaseFactory> implements Provider<GatewayUseCaseFactory> {
    private final FactoryModule module;
    /**
     * Null until attach runs; get dereferences all six, so calling get before attach throws
     * NullPointerException.
     */
    private Binding<GatewayRepository> gatewayRepository;
    private Binding<JobThreadExecutor> jobThreadExecutor;
    private Binding<AuthThreadExecutor> authThreadExecutor;
    private Binding<NotifyThreadExecutor> notifyThreadExecutor;
    private Binding<LmcThreadExecutor> lmcThreadExecutor;
    private Binding<PostExecutionThread> postExecutionThread;

    public ProvideGetUseCaseFactoryProvidesAdapter(FactoryModule module) {
      super("com.lge.lightingble.domain.interactor.GatewayUseCaseFactory", true, "com.lge.lightingble.app.dependency.module.FactoryModule", "provideGetUseCaseFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each request passes FactoryModule.class as the requiring module together with this class's
      // loader, and casts the untyped result; the cast is unchecked, so a key naming the wrong
      // type would only surface when get uses the value.
      gatewayRepository = (Binding<GatewayRepository>) linker.requestBinding("com.lge.lightingble.domain.repository.GatewayRepository", FactoryModule.class, getClass().getClassLoader());
      jobThreadExecutor = (Binding<JobThreadExecutor>) linker.requestBinding("com.lge.lightingble.domain.executor.JobThreadExecutor", FactoryModule.class, getClass().getClassLoader());
      authThreadExecutor = (Binding<AuthThreadExecutor>) linker.requestBinding("com.lge.lightingble.domain.executor.AuthThreadExecutor", FactoryModule.class, getClass().getClassLoader());
      notifyThreadExecutor = (Binding<NotifyThreadExecutor>) linker.requestBinding("com.lge.lightingble.domain.executor.NotifyThreadExecutor", FactoryModule.class, getClass().getClassLoader());
      lmcThreadExecutor = (Binding<LmcThreadExecutor>) linker.requestBinding("com.lge.lightingble.domain.executor.LmcThreadExecutor", FactoryModule.class, getClass().getClassLoader());
      postExecutionThread = (Binding<PostExecutionThread>) linker.requestBinding("com.lge.lightingble.domain.executor.PostExecutionThread", FactoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing every attached binding lets the graph check, during validation and before any get
      // call, that all six can be satisfied, so a dependency with no provider is reported there
      // rather than on first use.
      getBindings.add(gatewayRepository);
      getBindings.add(jobThreadExecutor);
      getBindings.add(authThreadExecutor);
      getBindings.add(notifyThreadExecutor);
      getBindings.add(lmcThreadExecutor);
      getBindings.add(postExecutionThread);
    }

    @Override public GatewayUseCaseFactory get() {
      // Argument order must match provideGetUseCaseFactory's parameters; the executor dependencies
      // are themselves singletons, so the factory receives the same instances as every other
      // injection site.
      return module.provideGetUseCaseFactory(gatewayRepository.get(), jobThreadExecutor.get(), authThreadExecutor.get(), notifyThreadExecutor.get(), lmcThreadExecutor.get(), postExecutionThread.get());
    }
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideGatewayDataStoreFactoryProvidesAdapter extends ProvidesBinding<GatewayDataStoreFactory> implements Provider<GatewayDataStoreFactory> {
    private final FactoryModule module;
    /**
     * Resolved in attach; neither the Context nor any of the four clients is provided by
     * FactoryModule.
     */
    private Binding<Context> context;
    private Binding<RetrofitClient> retrofitClient;
    private Binding<SecurityClient> securityClient;
    private Binding<LmcManager> lmcManager;
    private Binding<NotifyParser> notifyParser;

    public ProvideGatewayDataStoreFactoryProvidesAdapter(FactoryModule module) {
      super("com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory", true, "com.lge.lightingble.app.dependency.module.FactoryModule", "provideGatewayDataStoreFactory");
      this.module = module;
      setLibrary(true);
    }

    @Override @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same lookup pattern as the use-case binding, with five keys; the NotifyParser key keeps
      // the package spelling nofity, which has to match the imported class's package exactly.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", FactoryModule.class, getClass().getClassLoader());
      retrofitClient = (Binding<RetrofitClient>) linker.requestBinding("com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient", FactoryModule.class, getClass().getClassLoader());
      securityClient = (Binding<SecurityClient>) linker.requestBinding("com.lge.lightingble.data.gateway.security.SecurityClient", FactoryModule.class, getClass().getClassLoader());
      lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", FactoryModule.class, getClass().getClassLoader());
      notifyParser = (Binding<NotifyParser>) linker.requestBinding("com.lge.lightingble.data.gateway.network.nofity.NotifyParser", FactoryModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports all five so that graph validation covers the data-store factory's inputs.
      getBindings.add(context);
      getBindings.add(retrofitClient);
      getBindings.add(securityClient);
      getBindings.add(lmcManager);
      getBindings.add(notifyParser);
    }

    @Override public GatewayDataStoreFactory get() {
      // Resolves each dependency in parameter order and hands the values to
      // provideGatewayDataStoreFactory; the singleton scope means this runs at most once per
      // graph.
      return module.provideGatewayDataStoreFactory(context.get(), retrofitClient.get(), securityClient.get(), lmcManager.get(), notifyParser.get());
    }
  }
}
