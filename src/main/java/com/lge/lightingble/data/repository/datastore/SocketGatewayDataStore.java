/*
 * Declares asynchronous gateway operations, each paired with its own callback interface: gateway
 * search, update checks for the gateway and lights, reboot, firmware updates for the gateway,
 * lights and Zigbee, and a notification receiver. Callbacks that carry a payload deliver
 * GatewayEntity, UpgradeEntity, or lists of GroupDao and BulbDao rows.
 */
package com.lge.lightingble.data.repository.datastore;

import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.UpgradeEntity;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GroupDao;

import java.util.List;

public interface SocketGatewayDataStore {
    /**
     * onSearch carries one GatewayEntity per call, separate from onSuccess, so a search can report
     * gateways one at a time.
     */
    interface SearchedGatewayCallback {
        void onSearch(GatewayEntity gateway);
        void onSuccess();
        void onError(Exception e);
    }

    void getSearchedGateway(SearchedGatewayCallback callback);

    interface StopSearchedGatewayCallback {
        void onSuccess();
        void onError(Exception e);
    }

    void stopSearchedGateway(StopSearchedGatewayCallback callback);

    interface CheckGatewayUpdateCallback {
        void onSuccess(UpgradeEntity upgrade);
        void onError(Exception e);
    }

    void checkGatewayUpdate(CheckGatewayUpdateCallback callback);

    interface CheckGatewayRebootCallback {
        void onSuccess();
        void onError(Exception e);
    }

    void checkGatewayReboot(boolean reboot, CheckGatewayRebootCallback callback);

    interface CheckLightUpdateCallback {
        void onSuccess(final UpgradeEntity upgrade);
        void onError(Exception e);
    }

    void checkLightUpdate(CheckLightUpdateCallback callback);

    /**
     * The three perform-update callbacks share one shape: onProgress takes no arguments, so
     * progress is signalled without an amount.
     */
    interface PerformGatewayUpdateCallback {
        void onProgress();
        void onSuccess();
        void onError(Exception e);
    }

    void performGatewayUpdate(PerformGatewayUpdateCallback callback);

    interface PerformLightUpdateCallback {
        void onProgress();
        void onSuccess();
        void onError(Exception e);
    }

    void performLightUpdate(PerformLightUpdateCallback callback);

    interface PerformZigbeeUpdateCallback {
        void onProgress();
        void onSuccess();
        void onError(Exception e);
    }

    void performZigbeeUpdate(PerformZigbeeUpdateCallback callback);

    /**
     * onNotify delivers group and bulb rows as ORM DAO objects, separately from onSuccess;
     * stopNotifyReceiver is the counterpart call with its own callback.
     */
    interface StartNotifyReceiverCallback {
        void onSuccess();
        void onNotify(List<GroupDao> groups, List<BulbDao> bulbs);
        void onError(Exception e);
    }

    void startNotifyReceiver(StartNotifyReceiverCallback callback);

    interface StopNotifyReceiverCallback {
        void onSuccess();
        void onError(Exception e);
    }

    void stopNotifyReceiver(StopNotifyReceiverCallback callback);
}
