/*
 * Copies upgrade status into an UpgradeModel. For each of four targets (the app, the gateway, the
 * ZigBee part and the lights) it takes the upgrade state and the current and upgrade versions,
 * plus sizes for all but the app and a count for the lights.
 */
package com.lge.lightingble.model.mapper;

import com.lge.lightingble.domain.type.Upgrade;
import com.lge.lightingble.model.UpgradeModel;

public class UpgradeModelMapper {

	public UpgradeModelMapper() {
	}

	public UpgradeModel transform(Upgrade temp) {
		UpgradeModel result = new UpgradeModel();
		// temp must be non-null. Each value is assigned as it is, so any reference-typed field is
		// shared with the source object.
		result.appUpgradeState = temp.appUpgradeState;
		result.appCurrentVersion = temp.appCurrentVersion;
		result.appUpgradeVersion = temp.appUpgradeVersion;
		result.gatewayUpgradeState = temp.gatewayUpgradeState;
		result.gatewayCurrentVersion = temp.gatewayCurrentVersion;
		result.gatewayUpgradeVersion = temp.gatewayUpgradeVersion;
		result.gatewayUpgradeSize = temp.gatewayUpgradeSize;
		result.zigbeeUpgradeState = temp.zigbeeUpgradeState;
		result.zigbeeCurrentVersion = temp.zigbeeCurrentVersion;
		result.zigbeeUpgradeVersion = temp.zigbeeUpgradeVersion;
		result.zigbeeUpgradeSize = temp.zigbeeUpgradeSize;
		result.lightUpgradeState = temp.lightUpgradeState;
		result.lightUpgradeCount = temp.lightUpgradeCount;
		result.lightCurrentVersion = temp.lightCurrentVersion;
		result.lightUpgradeVersion = temp.lightUpgradeVersion;
		result.lightUpgradeSize = temp.lightUpgradeSize;
		return result;
	}

}
