/*
 * Copies the upgrade state, version and size fields for app, gateway, zigbee and light from an
 * UpgradeEntity into a new domain Upgrade, one field to one field, without conversion.
 */
package com.lge.lightingble.data.entity.mapper;

import com.lge.lightingble.data.entity.UpgradeEntity;
import com.lge.lightingble.domain.type.Upgrade;

public class UpgradeMapper {

    /**
     * 업그레이드엔터티 -> 업그레이드
     * @param upgradeEntity
     * @return
     */
    public Upgrade transform(UpgradeEntity upgradeEntity) {

        // The Upgrade is created before the null check, so a null entity still returns a non-null
        // Upgrade whose fields keep their Java default values.
        Upgrade upgrade = new Upgrade();

        if (upgradeEntity != null) {
            // Each assignment compiles without a cast, so every entity field type fits its Upgrade
            // field; reference-typed fields end up shared by both objects.
            upgrade.appUpgradeState = upgradeEntity.appUpgradeState;
            upgrade.appCurrentVersion = upgradeEntity.appCurrentVersion;
            upgrade.appUpgradeVersion = upgradeEntity.appUpgradeVersion;
            upgrade.gatewayUpgradeState = upgradeEntity.gatewayUpgradeState;
            upgrade.gatewayCurrentVersion = upgradeEntity.gatewayCurrentVersion;
            upgrade.gatewayUpgradeVersion = upgradeEntity.gatewayUpgradeVersion;
            upgrade.gatewayUpgradeSize = upgradeEntity.gatewayUpgradeSize;
            upgrade.zigbeeUpgradeState = upgradeEntity.zigbeeUpgradeState;
            upgrade.zigbeeCurrentVersion = upgradeEntity.zigbeeCurrentVersion;
            upgrade.zigbeeUpgradeVersion = upgradeEntity.zigbeeUpgradeVersion;
            upgrade.zigbeeUpgradeSize = upgradeEntity.zigbeeUpgradeSize;
            upgrade.lightUpgradeState = upgradeEntity.lightUpgradeState;
            upgrade.lightUpgradeCount = upgradeEntity.lightUpgradeCount;
            upgrade.lightCurrentVersion = upgradeEntity.lightCurrentVersion;
            upgrade.lightUpgradeVersion = upgradeEntity.lightUpgradeVersion;
            upgrade.lightUpgradeSize = upgradeEntity.lightUpgradeSize;
        }

        return upgrade;
    }
}
