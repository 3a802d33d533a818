/*
 * Builds the three gateway data stores once and hands them out. The constructor passes the same
 * SecurityClient to the notification parser and to the HTTP and socket stores, so keys set through
 * createSecurityValues are seen by all three. The ORM store receives only the context and Retrofit
 * client. Because the stores sit in final fields, every getter returns the same instance.
 */
package com.lge.lightingble.data.repository.datastore;

import android.content.Context;

import com.lge.lightingble.data.gateway.lmc.LmcManager;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.security.SecurityClient;

public class GatewayDataStoreFactory {
    private final Context context;
    private final HttpGatewayDataStore httpGatewayDataStore;
    private final OrmGatewayDataStore ormGatewayDataStore;
    private final SocketGatewayDataStore socketGatewayDataStore;
    private final RetrofitClient retrofitClient;
    private final SecurityClient securityClient;

    public GatewayDataStoreFactory(Context aContext, RetrofitClient aRetrofitClient, SecurityClient aSecurityClient, LmcManager aLmcManager, NotifyParser aNotifyParser) {
        context = aContext;
        retrofitClient = aRetrofitClient;
        securityClient = aSecurityClient;

        // Runs before the socket store is built, so the parser already holds the client when that
        // store receives the parser.
        aNotifyParser.setSecurityClient(aSecurityClient);

        httpGatewayDataStore = new HttpGatewayDataStoreImpl(aContext, aRetrofitClient, aSecurityClient, aLmcManager);
        socketGatewayDataStore = new SocketGatewayDataStoreImpl(aContext, aRetrofitClient, aSecurityClient, aNotifyParser);
        ormGatewayDataStore = new OrmGatewayDataStoreImpl(aContext, aRetrofitClient);
    }

    public SocketGatewayDataStore getSocketGatewayDataStore() {
        return socketGatewayDataStore;
    }

    public HttpGatewayDataStore getHttpGatewayDataStore() {
        return httpGatewayDataStore;
    }

    public OrmGatewayDataStore getOrmGatewayDataStore() {
        return ormGatewayDataStore;
    }
}
