/*
 * Exposes the five executor bindings of ExecutorModule to the Dagger 1 object graph. The graph
 * builds the module through newModule and then calls getBindings, which registers one
 * provides-binding for each executor type under that type's fully qualified name. Each nested
 * binding keeps the module instance and forwards get to the matching ExecutorModule method. None
 * of them declares dependencies, so they need no attach step. The string keys and method names
 * must stay in step with ExecutorModule, because the graph matches requests by these exact
 * strings.
 */
package com.lge.lightingble.app.dependency.module;

import com.lge.lightingble.domain.executor.AuthThreadExecutor;
import com.lge.lightingble.domain.executor.JobThreadExecutor;
import com.lge.lightingble.domain.executor.LmcThreadExecutor;
import com.lge.lightingble.domain.executor.NotifyThreadExecutor;
import com.lge.lightingble.domain.executor.PostExecutionThread;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and factories for members of type "ExecutorModule".
 */
public final class ExecutorModule$$ModuleAdapter extends ModuleAdapter<ExecutorModule> {
  /**
   * Empty because the module lists no injects entry points, no static injections and no included
   * modules.
   */
  private static final String[] INJECTS = new String[] { };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] { };
  private static final Class<?>[] INCLUDES = new Class<?>[] { };

  public ExecutorModule$$ModuleAdapter() {
    super(ExecutorModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override public ExecutorModule newModule() {
    return new ExecutorModule();
  }

  /**
   * Each key is the provided type's fully qualified name, so a request for PostExecutionThread
   * resolves to ProvideUIExecutionThreadProvidesAdapter, whose method name differs from its type
   * name.
   */
  @Override public void getBindings(BindingsGroup map, ExecutorModule module) {
    map.contributeProvidesBinding("com.lge.lightingble.domain.executor.JobThreadExecutor", new ProvideJobThreadExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.domain.executor.AuthThreadExecutor", new ProvideAuthThreadExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.domain.executor.NotifyThreadExecutor", new ProvideNotifyThreadExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.domain.executor.LmcThreadExecutor", new ProvideLmcThreadExecutorProvidesAdapter(module));
    map.contributeProvidesBinding("com.lge.lightingble.domain.executor.PostExecutionThread", new ProvideUIExecutionThreadProvidesAdapter(module));
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideUIExecutionThreadProvidesAdapter extends ProvidesBinding<PostExecutionThread> implements Provider<PostExecutionThread> {
    /**
     * The module instance handed to getBindings; get delegates to it.
     */
    private final ExecutorModule module;

    public ProvideUIExecutionThreadProvidesAdapter(ExecutorModule module) {
      // The true argument marks the binding as singleton, matching @Singleton on
      // provideUIExecutionThread, so the graph calls get once and reuses the result; the last two
      // strings name the backing module class and method.
      super("com.lge.lightingble.domain.executor.PostExecutionThread", true, "com.lge.lightingble.app.dependency.module.ExecutorModule", "provideUIExecutionThread");
      this.module = module;
      // Library mode keeps the graph from flagging this binding when nothing injects it.
      setLibrary(true);
    }

    @Override public PostExecutionThread get() {
      return module.provideUIExecutionThread();
    }
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideLmcThreadExecutorProvidesAdapter extends ProvidesBinding<LmcThreadExecutor> implements Provider<LmcThreadExecutor> {
    private final ExecutorModule module;

    public ProvideLmcThreadExecutorProvidesAdapter(ExecutorModule module) {
      // Same singleton and library setup as the UI binding; only the key and method name differ.
      super("com.lge.lightingble.domain.executor.LmcThreadExecutor", true, "com.lge.lightingble.app.dependency.module.ExecutorModule", "provideLmcThreadExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public LmcThreadExecutor get() {
      // ExecutorModule returns a new LmcExecutor on every call, so sharing one instance relies on
      // the singleton flag set in the constructor.
      return module.provideLmcThreadExecutor();
    }
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideNotifyThreadExecutorProvidesAdapter extends ProvidesBinding<NotifyThreadExecutor> implements Provider<NotifyThreadExecutor> {
    private final ExecutorModule module;

    public ProvideNotifyThreadExecutorProvidesAdapter(ExecutorModule module) {
      super("com.lge.lightingble.domain.executor.NotifyThreadExecutor", true, "com.lge.lightingble.app.dependency.module.ExecutorModule", "provideNotifyThreadExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotifyThreadExecutor get() {
      // Also a fresh NotifyExecutor per module call; the singleton flag is what makes it shared.
      return module.provideNotifyThreadExecutor();
    }
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideAuthThreadExecutorProvidesAdapter extends ProvidesBinding<AuthThreadExecutor> implements Provider<AuthThreadExecutor> {
    private final ExecutorModule module;

    public ProvideAuthThreadExecutorProvidesAdapter(ExecutorModule module) {
      super("com.lge.lightingble.domain.executor.AuthThreadExecutor", true, "com.lge.lightingble.app.dependency.module.ExecutorModule", "provideAuthThreadExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public AuthThreadExecutor get() {
      return module.provideAuthThreadExecutor();
    }
  }

  /**
   * A provides method binding.
   */
  public static final class ProvideJobThreadExecutorProvidesAdapter extends ProvidesBinding<JobThreadExecutor> implements Provider<JobThreadExecutor> {
    private final ExecutorModule module;

    public ProvideJobThreadExecutorProvidesAdapter(ExecutorModule module) {
      super("com.lge.lightingble.domain.executor.JobThreadExecutor", true, "com.lge.lightingble.app.dependency.module.ExecutorModule", "provideJobThreadExecutor");
      this.module = module;
      setLibrary(true);
    }

    @Override public JobThreadExecutor get() {
      // Returns the JobExecutor that the use-case factory binding in FactoryModule receives
      // through its jobThreadExecutor dependency.
      return module.provideJobThreadExecutor();
    }
  }
}
