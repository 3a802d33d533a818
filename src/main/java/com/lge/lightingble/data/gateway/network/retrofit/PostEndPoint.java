/*
 * Holds the base URL that Retrofit asks for on each request. The URL stays unset until setEndPoint
 * is called, and getUrl throws until then.
 */
package com.lge.lightingble.data.gateway.network.retrofit;

import android.util.Log;

import retrofit.Endpoint;

public class PostEndPoint implements Endpoint{

    private static final String TAG = PostEndPoint.class.getName();
    private String url;

    public void setEndPoint(String ipAddress){
        Log.i(TAG, "PostEndPoint : setEndPoint : (ipAddress) : "+ipAddress);
        this.url = "http://"+ipAddress;
    }

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public String getUrl() {
        if(this.url == null) throw new IllegalStateException("url not set.");
        return this.url;
    }
}
