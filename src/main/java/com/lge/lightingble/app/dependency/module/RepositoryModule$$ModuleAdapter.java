/*
 * Supplies the object graph with one binding, for GatewayRepository, whose instances come from
 * RepositoryModule.provideGatewayRepository. The adapter creates the module and registers the
 * nested binding in getBindings. That binding resolves its eleven dependencies through the Linker
 * in attach, reports them in getDependencies, and in get pulls one instance from each to call the
 * module method. attach must run before getDependencies or get, because both read the binding
 * fields that attach fills and that stay null until then.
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
import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory;
import com.lge.lightingble.domain.repository.GatewayRepository;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link RepositoryModule}.
 */
public final class RepositoryModule$$ModuleAdapter extends ModuleAdapter<RepositoryModule> {
    /**
     * Empty arrays mean this module declares no injection entry points, no static injections and
     * no included modules; its only contribution is the provides binding below.
     */
    private static final String[] INJECTS = { };
    private static final Class<?>[] STATIC_INJECTIONS = { };
    private static final Class<?>[] INCLUDES = { };

    public RepositoryModule$$ModuleAdapter() {
        // The false complete flag and true library flag mirror the @Module attributes on
        // RepositoryModule. The graph may resolve this module's dependencies from other modules,
        // and an unused binding here is not treated as an error.
        super(RepositoryModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, true /*library*/);
    }

    @Override
    public RepositoryModule newModule() {
        return new RepositoryModule();
    }

    @Override
    public void getBindings(BindingsGroup map, RepositoryModule module) {
        // The key is the fully qualified interface name with no qualifier, so it must equal the
        // key consumers request for GatewayRepository or the lookup will not find this binding.
        map.contributeProvidesBinding("com.lge.lightingble.domain.repository.GatewayRepository", new ProvideGatewayRepositoryProvidesAdapter(module));
    }

    /**
     * A {@code @Provides} method for {@link RepositoryModule#provideGatewayRepository}.
     */
    public static final class ProvideGatewayRepositoryProvidesAdapter extends ProvidesBinding<GatewayRepository> implements Provider<GatewayRepository> {
        private final RepositoryModule module;
        /**
         * Each dependency binding is null until attach assigns it from the Linker.
         */
        private Binding<GatewayDataStoreFactory> gatewayDataStoreFactory;
        private Binding<GatewayMapper> gatewayMapper;
        private Binding<GroupMapper> groupMapper;
        private Binding<BulbMapper> bulbMapper;
        private Binding<ModeMapper> modeMapper;
        private Binding<ScheduleMapper> scheduleMapper;
        private Binding<ColorMapper> colorMapper;
        private Binding<AppMapper> appMapper;
        private Binding<UpgradeMapper> upgradeMapper;
        private Binding<LmcDeviceMapper> lmcDeviceMapper;
        private Binding<LmcManager> lmcManager;

        public ProvideGatewayRepositoryProvidesAdapter(RepositoryModule module) {
            // Arguments are the provided key, a singleton flag of true matching @Singleton so the
            // graph reuses the first instance, and the module class and method name used in
            // diagnostics.
            super("com.lge.lightingble.domain.repository.GatewayRepository", true, "com.lge.lightingble.app.dependency.module.RepositoryModule", "provideGatewayRepository");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public void attach(Linker linker) {
            // Each request names the dependency by fully qualified type name, gives
            // RepositoryModule as the requester for error reporting, and passes this class's
            // loader for loading the named type.
            gatewayDataStoreFactory = (Binding<GatewayDataStoreFactory>) linker.requestBinding("com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory", RepositoryModule.class, getClass().getClassLoader());
            gatewayMapper = (Binding<GatewayMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.GatewayMapper", RepositoryModule.class, getClass().getClassLoader());
            groupMapper = (Binding<GroupMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.GroupMapper", RepositoryModule.class, getClass().getClassLoader());
            bulbMapper = (Binding<BulbMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.BulbMapper", RepositoryModule.class, getClass().getClassLoader());
            modeMapper = (Binding<ModeMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.ModeMapper", RepositoryModule.class, getClass().getClassLoader());
            scheduleMapper = (Binding<ScheduleMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.ScheduleMapper", RepositoryModule.class, getClass().getClassLoader());
            colorMapper = (Binding<ColorMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.ColorMapper", RepositoryModule.class, getClass().getClassLoader());
            appMapper = (Binding<AppMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.AppMapper", RepositoryModule.class, getClass().getClassLoader());
            upgradeMapper = (Binding<UpgradeMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.UpgradeMapper", RepositoryModule.class, getClass().getClassLoader());
            lmcDeviceMapper = (Binding<LmcDeviceMapper>) linker.requestBinding("com.lge.lightingble.data.entity.mapper.LmcDeviceMapper", RepositoryModule.class, getClass().getClassLoader());
            lmcManager = (Binding<LmcManager>) linker.requestBinding("com.lge.lightingble.data.gateway.lmc.LmcManager", RepositoryModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // All eleven dependencies are reported as construction-time dependencies;
            // injectMembersBindings stays untouched because no field or method injection happens
            // here.
            getBindings.add(gatewayDataStoreFactory);
            getBindings.add(gatewayMapper);
            getBindings.add(groupMapper);
            getBindings.add(bulbMapper);
            getBindings.add(modeMapper);
            getBindings.add(scheduleMapper);
            getBindings.add(colorMapper);
            getBindings.add(appMapper);
            getBindings.add(upgradeMapper);
            getBindings.add(lmcDeviceMapper);
            getBindings.add(lmcManager);
        }

        @Override
        public GatewayRepository get() {
            // Arguments follow the exact parameter order of provideGatewayRepository, so adding or
            // reordering a dependency means changing the field, attach, getDependencies and this
            // call together.
            return module.provideGatewayRepository(gatewayDataStoreFactory.get(), gatewayMapper.get(), groupMapper.get(), bulbMapper.get(), modeMapper.get(), scheduleMapper.get(), colorMapper.get(), appMapper.get(), upgradeMapper.get(), lmcDeviceMapper.get(), lmcManager.get());
        }
    }
}
