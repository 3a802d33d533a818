/*
 * Builds the two gateway factories. GatewayUseCaseFactory is made from a repository, four
 * background executors and the post-execution thread. GatewayDataStoreFactory is made from an
 * Android Context and four gateway clients. Both are @Singleton, so each graph holds one of each.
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

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets the method parameters name types that this module does not provide, such
 * as GatewayRepository and Context, and the graph resolves them from other modules.
 */
@Module(library = true, complete = false)
public class FactoryModule {

    @Singleton @Provides
    public GatewayUseCaseFactory provideGetUseCaseFactory(GatewayRepository gatewayRepository
            , JobThreadExecutor jobExecutor
            , AuthThreadExecutor authExecutor
            , NotifyThreadExecutor notifyExecutor
            , LmcThreadExecutor lmcExecutor
            , PostExecutionThread postExecutionThread) {
        // The adapter's get passes values in this parameter order, so adding or reordering a
        // parameter also means updating attach, getDependencies and get in
        // FactoryModule$$ModuleAdapter.
        return new GatewayUseCaseFactory(gatewayRepository, jobExecutor, authExecutor, notifyExecutor, lmcExecutor, postExecutionThread);
    }

    @Singleton @Provides public GatewayDataStoreFactory provideGatewayDataStoreFactory(Context context
                                                        , RetrofitClient retrofitClient
                                                        , SecurityClient securityClient
                                                        , LmcManager lmcManager
                                                        , NotifyParser notifyParser) {
        // The same rule applies here: the adapter's get passes context, retrofitClient,
        // securityClient, lmcManager and notifyParser in this order.
        return new GatewayDataStoreFactory(context, retrofitClient, securityClient, lmcManager, notifyParser);
    }
}
