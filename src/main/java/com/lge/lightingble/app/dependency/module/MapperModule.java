/*
 * Declares how the dependency graph builds each data-layer and model-layer mapper. Every provide
 * method constructs one mapper with new and is marked singleton, so each graph holds one instance
 * per type. Four methods take an already-provided select mapper as a constructor argument, which
 * makes those mappers share that object. The graph reaches these methods only through the adapter
 * classes registered for this module, which call them by name.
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

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Complete false allows these bindings to rely on keys this module does not provide. Library true
 * stops bindings that nothing injects from being reported. The adapter constructor passes the same
 * two flags.
 */
@dagger.Module(complete = false, library = true)
public class MapperModule {

    /**
     * The module adapter's newModule calls this constructor when the graph is built from the
     * class, so it must stay public and take no arguments.
     */
    public MapperModule() {}

    @Provides
    @Singleton
    public AppMapper provideAppMapper() {
        return new AppMapper();
    }

    @Provides
    @Singleton
    public AppModelMapper provideAppModelMapper() {
        return new AppModelMapper();
    }

    @Provides
    @Singleton
    public UpgradeMapper provideUpgradeMapper() {
        return new UpgradeMapper();
    }

    @Provides
    @Singleton
    public UpgradeModelMapper provideUpgradeModelMapper() {
        return new UpgradeModelMapper();
    }

    @Provides
    @Singleton
    public GatewayMapper provideGatewayMapper() {
        return new GatewayMapper();
    }

    @Provides
    @Singleton
    public GroupMapper provideGroupMapper() {
        return new GroupMapper();
    }

    @Provides
    @Singleton
    public BulbMapper provideBulbMapper() {
        return new BulbMapper();
    }

    @Provides
    @Singleton
    public ModeMapper provideModeMapper() {
        return new ModeMapper();
    }

    @Provides
    @Singleton
    public ScheduleMapper provideScheduleMapper() {
        return new ScheduleMapper();
    }

    @Provides
    @Singleton
    public LmcDeviceMapper provideLmcDeviceMapper() {
        return new LmcDeviceMapper();
    }

    @Provides
    @Singleton
    public GroupModelMapper provideGroupModelMapper() {
        return new GroupModelMapper();
    }

    @Provides
    @Singleton
    public ColorMapper provideColorMapper() {
        return new ColorMapper();
    }

    @Provides
    @Singleton
    public BulbModelMapper provideBulbModelMapper() {
        return new BulbModelMapper();
    }

    @Provides
    @Singleton
    public ModeModelMapper provideModeModelMapper() {
        return new ModeModelMapper();
    }

    @Provides
    @Singleton
    public ColorModelMapper provideColorModelMapper() {
        return new ColorModelMapper();
    }

    @Provides
    @Singleton
    public ModeSmartModelMapper provideModeSmartModelMapper() {
        return new ModeSmartModelMapper();
    }

    @Provides
    @Singleton
    public ModeCustomModelMapper provideModeCustomModelMapper() {
        return new ModeCustomModelMapper();
    }

    @Provides
    @Singleton
    public ScheduleModelMapper provideScheduleModelMapper() {
        return new ScheduleModelMapper();
    }

    @Provides
    @Singleton
    public ScheduleTimerModelMapper provideScheduleTimerModelMapper() {
        return new ScheduleTimerModelMapper();
    }

    /**
     * The single source of the select mapper that the expandable, control-light and edit-group
     * mappers receive as their constructor argument.
     */
    @Provides
    @Singleton
    public CommonSelectLightModelMapper provideCommonSelectLightModelMapper() {
        return new CommonSelectLightModelMapper();
    }

    /**
     * Feeds only the control-light-custom mapper below.
     */
    @Provides
    @Singleton
    public CommonSelectLightCustomModelMapper provideCommonSelectLightCustomModelMapper() {
        return new CommonSelectLightCustomModelMapper();
    }

    /**
     * The graph supplies the parameter from the CommonSelectLightModelMapper binding; this module
     * never calls provideCommonSelectLightModelMapper directly. Adding a parameter here also
     * requires the matching adapter to request and report a binding for it.
     */
    @Provides
    @Singleton
    public CommonSelectLightExpandableModelMapper provideCommonSelectLightExpandableMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        return new CommonSelectLightExpandableModelMapper(commonSelectLightModelMapper);
    }

    /**
     * Receives the same select mapper instance as the expandable and edit-group mappers.
     */
    @Provides
    @Singleton
    public CommonControlLightModelMapper provideCommonControlLightMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        return new CommonControlLightModelMapper(commonSelectLightModelMapper);
    }

    /**
     * The parameter comes from the custom select binding, not the plain one.
     */
    @Provides
    @Singleton
    public CommonControlLightCustomModelMapper provideCommonControlLightCustomMapper(CommonSelectLightCustomModelMapper commonSelectLightCustomModelMapper) {
        return new CommonControlLightCustomModelMapper(commonSelectLightCustomModelMapper);
    }

    /**
     * The method name says Rooms while the returned type says Group. The adapter calls this method
     * by name and repeats that name as a string, so rename all three together.
     */
    @Provides
    @Singleton
    public BulbControlEditGroupModelMapper provideBulbControlEditRoomsModelMapper(CommonSelectLightModelMapper commonSelectLightModelMapper) {
        return new BulbControlEditGroupModelMapper(commonSelectLightModelMapper);
    }

    @Provides
    @Singleton
    public GatewayModelMapper provideGatewayModelMapper() {
        return new GatewayModelMapper();
    }

    /**
     * The adapter repeats this exact method name as a string, so a rename must change both.
     */
    @Provides
    @Singleton
    public RegisterLightModelMapper provideRegistrationLightRegisterLightModelMapper() {
        return new RegisterLightModelMapper();
    }

    @Provides
    @Singleton
    public RegisterSpaceModelMapper provideRegistrationLightRegisterSpaceModelMapper() {
        return new RegisterSpaceModelMapper();
    }

    @Provides
    @Singleton
    public LmcDeviceModelMapper provideLmcDeviceModelMapper() {
        return new LmcDeviceModelMapper();
    }

    @Provides
    @Singleton
    public Widget2x1GroupModelMapper provideWidget2x1GroupModelMapper() {
        return new Widget2x1GroupModelMapper();
    }

    @Provides
    @Singleton
    public Widget4x1GroupModelMapper provideWidget4x1GroupModelMapper() {
        return new Widget4x1GroupModelMapper();
    }

    /**
     * The last method; it is registered last in the adapter's getBindings, which keeps the same
     * order as this class.
     */
    @Provides
    @Singleton
    public Widget4x2GroupModelMapper provideWidget4x2GroupModelMapper() {
        return new Widget4x2GroupModelMapper();
    }
}
