/*
 * Connects the gateway data-store operations to three transports: a UDP client for gateway
 * discovery, a TCP client for the notification connection, and an OtaManager for update checks,
 * reboot detection and firmware transfer. The constructor builds both clients and loads update
 * info into the OtaManager, so later calls can use them directly. Most methods read the selected
 * gateway from GatewayDao for its IP or version and report through the callback passed in.
 * Exceptions thrown inside a try block become a bare onError. The bFind flag is shared between
 * checkGatewayReboot and its search listener so that only the first matching gateway completes
 * that call.
 */
package com.lge.lightingble.data.repository.datastore;

import android.content.Context;

import com.lge.lightingble.data.entity.UpgradeEntity;
import com.lge.lightingble.data.gateway.network.nofity.NotifyParser;
import com.lge.lightingble.data.gateway.network.nofity.TcpClient;
import com.lge.lightingble.data.gateway.network.ota.OtaGateway;
import com.lge.lightingble.data.gateway.network.ota.OtaManager;
import com.lge.lightingble.data.gateway.network.retrofit.RetrofitClient;
import com.lge.lightingble.data.gateway.network.udp.UdpClient;
import com.lge.lightingble.data.gateway.ormdb.BulbDao;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.gateway.security.SecurityClient;

import java.util.List;

public class SocketGatewayDataStoreImpl implements SocketGatewayDataStore {

    private static final String TAG = SocketGatewayDataStoreImpl.class.getName();

    private final RetrofitClient retrofitClient;
    /**
     * Supplies the issue id sent with enableNotify once the TCP notification connection is up.
     */
    private SecurityClient securityClient;

    private UdpClient udpClient;
    /**
     * Holds the notification connection; both start and stop check it for null before use.
     */
    private TcpClient tcpClient;

    /**
     * Created and loaded in the constructor; the check, reboot and perform methods each test it
     * for null before using it.
     */
    private OtaManager otaManager;
    /**
     * Set to false at the start of each checkGatewayReboot and to true by its listener on the
     * first match, so onSuccess fires at most once per search even if the gateway is reported
     * again.
     */
    private boolean bFind = false;

    /**
     * TcpClient calls this once the notification socket is connected; startNotifyReceiver uses it
     * to enable notifications before telling its own caller.
     */
    public interface OnNotifyServerConnectedCallback {
        void onSuccess();
    }

    public SocketGatewayDataStoreImpl(Context context, RetrofitClient retrofitClient, SecurityClient securityClient, NotifyParser notifyParser) {
        if (this.udpClient != null) {
            this.udpClient.stopNotifyReceiver();
        }

        this.udpClient = new UdpClient(context);
        this.tcpClient = new TcpClient(context, notifyParser);
        this.retrofitClient = retrofitClient;
        this.securityClient = securityClient;

        // readUpdateInfo runs here, once per data-store instance, before any check or update
        // method reads from otaManager.
        this.initOtaManager(context);
    }

    private void initOtaManager(Context context) {

        this.otaManager = new OtaManager();
        // The context is set before readUpdateInfo is called.
        this.otaManager.setContext(context);
        this.otaManager.readUpdateInfo();
    }


    @Override
    public void getSearchedGateway(SearchedGatewayCallback callback) {

        this.udpClient.searchGateway(callback);
    }

    @Override
    public void stopSearchedGateway(StopSearchedGatewayCallback callback) {

        this.udpClient.stopSearchGateway(callback);
    }

    @Override
    public void startNotifyReceiver(StartNotifyReceiverCallback callback) {

        try {
            if (tcpClient != null) {

                // The IP comes from the currently selected gateway record. The caller's callback
                // is also passed to connectToServer, and the inner callback handles the connected
                // case.
                tcpClient.connectToServer(GatewayDao.getSelectedGatewayDao().ip, callback, new OnNotifyServerConnectedCallback() {
                    @Override
                    public void onSuccess() {
                        // Notifications are requested with the issue id before the caller hears
                        // onSuccess.
                        tcpClient.enableNotify(securityClient.getIssueId());
                        callback.onSuccess();
                    }

                });

            }
        } catch (Exception e) {
            e.printStackTrace();

            // Only exceptions thrown synchronously in this method reach this catch, and the caller
            // receives a new Exception that carries no cause.
            callback.onError(new Exception());
        }
    }

    @Override
    public void stopNotifyReceiver(StopNotifyReceiverCallback callback) {

        try {

            if (tcpClient != null) {
                tcpClient.disconnectToServer();
            }

            // Success is reported even when tcpClient is null, because there is nothing to
            // disconnect.
            callback.onSuccess();


        } catch (Exception e) {
            e.printStackTrace();

            callback.onError(new Exception());
        }
    }

    @Override
    public void checkGatewayUpdate(CheckGatewayUpdateCallback callback) {

        if (otaManager != null) {

            // The fields are written into the entity returned by otaManager, and that same object
            // is handed to the callback.
            UpgradeEntity upgradeEntity = otaManager.getUpgradeEntity();

            upgradeEntity.gatewayUpgradeState = otaManager.getStateGateway();
            // The current gateway version comes from the selected gateway record, while the
            // upgrade version, size and state come from otaManager.
            upgradeEntity.gatewayCurrentVersion = GatewayDao.getSelectedGatewayDao().ver;
            upgradeEntity.gatewayUpgradeVersion = otaManager.getVerGateway();

            upgradeEntity.gatewayUpgradeSize = otaManager.getSizeGateway();

            upgradeEntity.zigbeeUpgradeState = otaManager.getStateZigbee();
            // The Zigbee current version is a fixed string and is not read from any device.
            upgradeEntity.zigbeeCurrentVersion = "01.00.00";
            upgradeEntity.zigbeeUpgradeVersion = otaManager.getVerZigbee();

            upgradeEntity.zigbeeUpgradeSize = otaManager.getSizeZigbee();

            callback.onSuccess(upgradeEntity);
            return;
        }

        // Reached only when otaManager is null.
        callback.onError(new Exception());
    }

    @Override
    public void checkLightUpdate(CheckLightUpdateCallback callback) {

        if (otaManager != null) {

            UpgradeEntity upgradeEntity = otaManager.getUpgradeEntity();

            upgradeEntity.lightUpgradeState = otaManager.getStateLight();
            // The count and current version are reset here, so each call rebuilds them from the
            // bulb list.
            upgradeEntity.lightUpgradeCount = 0;
            upgradeEntity.lightCurrentVersion = "";
            upgradeEntity.lightUpgradeVersion = otaManager.getVerLight();

            upgradeEntity.lightUpgradeSize = otaManager.getSizeLight();


            // Zero means no bulb version has been seen yet. The first parsed version always
            // replaces it, and a later version replaces it only if it is smaller.
            int minVer = 0;

            List<BulbDao> bulbDaoList = BulbDao.getBulbDaoList();
            for (int i = 0; i < bulbDaoList.size(); i++) {

                try {
                    // Both strings are parsed for each bulb, and a parse failure skips that bulb.
                    // If the upgrade version itself does not parse, every bulb is skipped, giving
                    // a count of 0 and a current version of "0".
                    int upgrade = Integer.parseInt(upgradeEntity.lightUpgradeVersion);
                    int currnet = Integer.parseInt(bulbDaoList.get(i).swver);


                    if (upgrade > currnet) {
                        upgradeEntity.lightUpgradeCount++;
                    }

                    // Example: with upgrade "5" and bulbs "3", "6", "4", the count is 2 (3 and 4
                    // are below 5) and minVer is 3. A bulb at version 0 sets minVer to 0, but the
                    // next parsed bulb then replaces it.
                    if (currnet < minVer || minVer == 0) {
                        minVer = currnet;
                    }
                } catch (Exception e) {

                }
            }


            // The lowest bulb version becomes the reported current version; with no bulbs, or none
            // that parse, it is "0".
            upgradeEntity.lightCurrentVersion = String.valueOf(minVer);


            callback.onSuccess(upgradeEntity);
            return;
        }

        callback.onError(new Exception());
    }

    @Override
    public void checkGatewayReboot(final boolean eblUpdateReboot, CheckGatewayRebootCallback callback2) {

        final CheckGatewayRebootCallback callback = callback2;

        try {

            if (this.otaManager != null) {

                // Blocks the calling thread for three seconds before the search starts.
                Thread.sleep(3 * 1000);

                // Cleared before searching so that a match from an earlier call does not suppress
                // this one.
                bFind = false;

                final String ipAddress = GatewayDao.getSelectedGatewayDao().ip;

                otaManager.setTargetGateway(ipAddress);
                // Any running search is stopped before connecting and starting a new one.
                otaManager.stopSearchGateways();
                otaManager.connect();

                // If no matching gateway is ever reported, neither callback is invoked from here.
                otaManager.searchGateways(300, new OtaManager.SearchGatewayListener() {

                    @Override
                    public void find(OtaGateway gateway) {

                        // Without an update reboot, any gateway at the selected IP counts. After
                        // an update reboot, an entry whose fw is "zigbee" is ignored and the
                        // search goes on until a different entry at that IP arrives.
                        if (eblUpdateReboot == false) {
                            if (gateway.getAddress().equals(ipAddress) && bFind == false) {
                                bFind = true;
                                otaManager.stopSearchGateways();
                                callback.onSuccess();
                                return;
                            }

                        } else {

                            if (gateway.getAddress().equals(ipAddress) && !gateway.getFw().equals("zigbee") && bFind == false) {
                                bFind = true;
                                otaManager.stopSearchGateways();
                                callback.onSuccess();
                                return;
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

            callback.onError(new Exception());
        }
    }

    @Override
    public void performGatewayUpdate(PerformGatewayUpdateCallback callback2) {
        final PerformGatewayUpdateCallback callback = callback2;
        try {

            // When otaManager is null, the callback is never invoked.
            if (this.otaManager != null) {

                final String ipAddress = GatewayDao.getSelectedGatewayDao().ip;
                this.otaManager.setTargetGateway(ipAddress);

                String directory = otaManager.getDirGateway();
                // The returned type is narrowed to a byte for sendFWStart, so only its low eight
                // bits are sent.
                int type = otaManager.checkValidDirectory(directory);

                // A result of -17 from the directory check skips the update and reports an error.
                if (type != -17) {
                    // Searching is stopped before the firmware start message and the transfer
                    // begin.
                    otaManager.stopSearchGateways();
                    otaManager.sendFWStart((byte) type);
                    otaManager.updateFirmware(directory, new OtaManager.ProgressListener() {

                        @Override
                        public void progress(String eventStr) {
                            // The event text is dropped; the caller only learns that progress
                            // happened.
                            callback.onProgress();
                        }

                        @Override
                        public void end() {
                            callback.onSuccess();
                        }
                    });
                } else {
                    callback.onError(new Exception());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            callback.onError(new Exception());
        }
    }


    @Override
    public void performZigbeeUpdate(PerformZigbeeUpdateCallback callback2) {
        final PerformZigbeeUpdateCallback callback = callback2;
        try {

            if (this.otaManager != null) {

                final String ipAddress = GatewayDao.getSelectedGatewayDao().ip;
                this.otaManager.setTargetGateway(ipAddress);

                // Same flow as performGatewayUpdate, but using the Zigbee firmware directory.
                String directory = otaManager.getDirZigbee();
                int type = otaManager.checkValidDirectory(directory);

                if (type != -17) {
                    otaManager.stopSearchGateways();
                    otaManager.sendFWStart((byte) type);
                    otaManager.updateFirmware(directory, new OtaManager.ProgressListener() {

                        @Override
                        public void progress(String eventStr) {
                            callback.onProgress();
                        }

                        @Override
                        public void end() {
                            callback.onSuccess();
                        }
                    });
                } else {
                    callback.onError(new Exception());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            callback.onError(new Exception());
        }
    }

    @Override
    public void performLightUpdate(PerformLightUpdateCallback callback2) {
        final PerformLightUpdateCallback callback = callback2;
        try {

            if (this.otaManager != null) {

                final String ipAddress = GatewayDao.getSelectedGatewayDao().ip;
                this.otaManager.setTargetGateway(ipAddress);

                // Same flow again, using the light firmware directory.
                String directory = otaManager.getDirLight();
                int type = otaManager.checkValidDirectory(directory);

                if (type != -17) {
                    otaManager.stopSearchGateways();
                    otaManager.sendFWStart((byte) type);
                    otaManager.updateFirmware(directory, new OtaManager.ProgressListener() {

                        @Override
                        public void progress(String eventStr) {
                            callback.onProgress();
                        }

                        @Override
                        public void end() {
                            callback.onSuccess();
                        }
                    });
                } else {
                    callback.onError(new Exception());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            callback.onError(new Exception());
        }

    }


}
