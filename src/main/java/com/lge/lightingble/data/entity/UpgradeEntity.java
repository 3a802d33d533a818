/*
 * Plain data holder for upgrade status, with no parsing or logic. For the app, the lights, the
 * Zigbee part and the gateway it keeps an upgrade flag, the current and target versions, and a
 * size (no size for the app); the lights also carry a count.
 */
package com.lge.lightingble.data.entity;

public class UpgradeEntity
{
    private static final String     TAG = UpgradeEntity.class.getName();

    public boolean  appUpgradeState;
    public String   appCurrentVersion;
    public String   appUpgradeVersion;

    /**
     * Unlike the other three groups, the light group also has lightUpgradeCount next to its size.
     */
    public boolean  lightUpgradeState;
    public String   lightCurrentVersion;
    public String   lightUpgradeVersion;
    public int      lightUpgradeCount;
    public int      lightUpgradeSize;

    public boolean  zigbeeUpgradeState;
    public String   zigbeeCurrentVersion;
    public String   zigbeeUpgradeVersion;
    public int      zigbeeUpgradeSize;

    public boolean  gatewayUpgradeState;
    public String   gatewayCurrentVersion;
    public String   gatewayUpgradeVersion;
    public int      gatewayUpgradeSize;
}
