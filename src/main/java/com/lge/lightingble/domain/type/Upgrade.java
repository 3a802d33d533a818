/*
 * Holds an upgrade-state flag and current and upgrade version strings for each of four targets:
 * app, gateway, zigbee and light. Every target except the app also has an int size, and
 * lightUpgradeCount adds a light count. All fields are public, and there is no logic.
 */
package com.lge.lightingble.domain.type;

public class Upgrade {
	private static final String TAG = Upgrade.class.getName();
	
	public boolean appUpgradeState;
	public boolean gatewayUpgradeState;
	public boolean zigbeeUpgradeState;
	public boolean lightUpgradeState;
	public String appCurrentVersion;
	public String gatewayCurrentVersion;
	public String zigbeeCurrentVersion;
	public String lightCurrentVersion;
	public String appUpgradeVersion;
	public String gatewayUpgradeVersion;
	public String zigbeeUpgradeVersion;
	public String lightUpgradeVersion;
	public int gatewayUpgradeSize;
	public int zigbeeUpgradeSize;
	public int lightUpgradeSize;
	public int lightUpgradeCount;
}
