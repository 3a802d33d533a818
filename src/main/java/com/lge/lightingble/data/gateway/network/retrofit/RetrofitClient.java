/*
 * Builds one Retrofit adapter that sends requests through OkHttp and parses responses with Gson,
 * then hands out the generated ServiceApi and the shared PostEndPoint. The adapter holds the
 * endpoint object itself, so callers set the gateway address through getPostEndPoint() before
 * calling the API. They can change it later without rebuilding the client.
 */
package com.lge.lightingble.data.gateway.network.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lge.lightingble.data.gateway.command.ResponseDataFactory;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RetrofitClient {

    private final ServiceApi serviceApi;
    private final PostEndPoint postEndPoint;
    private final OkHttpClient okHttpClient;

    public RetrofitClient(){
        // Registering the factory on this Gson instance lets response parsing go through
        // ResponseDataFactory for the types it handles.
        final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ResponseDataFactory()).create();
        this.postEndPoint = new PostEndPoint();
        this.okHttpClient = new OkHttpClient();
        // Connect and read each wait up to 30 seconds, so a silent gateway blocks a call for up to
        // that long per phase.
        okHttpClient.setConnectTimeout(30, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(okHttpClient))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(this.postEndPoint)
                .setConverter(new GsonConverter(gson))
                .build();
        this.serviceApi = restAdapter.create(ServiceApi.class);
    }

    public ServiceApi getServiceApi(){
        return this.serviceApi;
    }

    public PostEndPoint getPostEndPoint(){
        return this.postEndPoint;
    }

}
