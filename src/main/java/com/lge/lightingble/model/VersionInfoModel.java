/*
 * Plain holder for the gateway, light and app versions, their updated versions, and a light
 * version count.
 */
package com.lge.lightingble.model;

public class VersionInfoModel {
    private static final String TAG = VersionInfoModel.class.getName();

    public String gatewayVersion;
    public String lightVersion;
    public String appVersion;
    public String gatewayUpdatedVersion;
    public String lightUpdatedVersion;
    public String appUpdatedVersion;
    public int lightVersionCount;
}
