/*
 * Records, for the gateway, light, zigbee and app, the current version, the version offered for
 * upgrade and an upgrade flag. It also holds upgrade sizes for the first three and a light upgrade
 * count, and has no behaviour of its own.
 */
package com.lge.lightingble.model;

public class UpgradeModel {
    private static final String TAG = UpgradeModel.class.getName();

    public String gatewayCurrentVersion;
    public String lightCurrentVersion;
    public String zigbeeCurrentVersion;
    public String appCurrentVersion;

    public String gatewayUpgradeVersion;
    public String lightUpgradeVersion;
    public String zigbeeUpgradeVersion;
    public String appUpgradeVersion;

    public boolean gatewayUpgradeState;
    public boolean lightUpgradeState;
    public boolean zigbeeUpgradeState;
    public boolean appUpgradeState;

    public int gatewayUpgradeSize;
    public int lightUpgradeSize;
    public int zigbeeUpgradeSize;

    public int lightUpgradeCount;
}
