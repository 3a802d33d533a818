/*
 * Tells the object graph how to build its GatewayRepository. One provider method takes a
 * data-store factory, nine entity mappers and an LmcManager and hands them all to a new
 * GatewayDataRepository, which is returned as the GatewayRepository interface.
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
import com.lge.lightingble.data.repository.GatewayDataRepository;
import com.lge.lightingble.data.repository.datastore.GatewayDataStoreFactory;
import com.lge.lightingble.domain.repository.GatewayRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * With complete set to false, the factory, mappers and LmcManager may come from other modules.
 * With library set to true, the graph accepts this binding even when nothing requests it.
 */
@Module(
        complete = false,
        library = true
)
public class RepositoryModule {
    @Provides @Singleton
    public GatewayRepository provideGatewayRepository(GatewayDataStoreFactory
                                                              gatewayDataStoreFactory,
                                                      GatewayMapper gatewayMapper,
                                                      GroupMapper groupMapper,
                                                      BulbMapper bulbMapper,
                                                      ModeMapper modeMapper,
                                                      ScheduleMapper scheduleMapper,
                                                      ColorMapper colorMapper,
                                                      AppMapper appMapper,
                                                      UpgradeMapper upgradeMapper,
                                                      LmcDeviceMapper lmcDeviceMapper,
                                                      LmcManager lmcManager) {
        // The arguments pass straight through in the same order as the parameters, so the
        // GatewayDataRepository constructor must accept this sequence of types.
        return new GatewayDataRepository(gatewayDataStoreFactory, gatewayMapper, groupMapper,
                bulbMapper, modeMapper, scheduleMapper, colorMapper, appMapper, upgradeMapper,
                lmcDeviceMapper, lmcManager);
    }
}
