/*
 * Broadcasts a gateway-discovery JSON command over UDP on the Wi-Fi network and waits a fixed
 * window for replies. searchGateway points the shared static receiver at the caller's callback and
 * starts it, then works out the device's Wi-Fi address and the subnet broadcast address. It hands
 * the command bytes to a background sender thread, which waits until the receiver reports ready
 * before sending. After three seconds the receiver is stopped, the latest sender thread is
 * interrupted and the callback gets onSuccess.
 */
package com.lge.lightingble.data.gateway.network.udp;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStore;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import org.json.JSONObject;

public class UdpClient {

    private static final String TAG = UdpClient.class.getName();

    public static final int PORT_LISTEN = 20014;
    public static final int PORT_SEND = 20014;

    public static final int INDEX_COMMAND = 1;

    /**
     * Static, so one receiver is shared by every UdpClient, and each search replaces the callback
     * set by the previous one.
     */
    public static UdpDataReceiver mDataReceiver = new UdpDataReceiver();

    /**
     * host IP
     */
    public static InetAddress IP = null;
    public static InetAddress IP_BROADCAST = null;
    public static byte[] SA = {64, -1}; // 0x40, 0xFF
    public static byte[] IP_GATEWAY_BYTES = null;

    private SocketGatewayDataStore.SearchedGatewayCallback searchedGatewayCallback;
    private SocketGatewayDataStore.StartNotifyReceiverCallback startNotifyReceiverCallback;

    private Context context;

    /**
     * Volatile so that interruptSendThread, running on the searching thread, sees the thread most
     * recently started by sendData.
     */
    private volatile Thread mSendThread;

    public UdpClient(Context context){
        this.context = context;
    }

    /**
     * Blocks the caller for about three seconds while replies arrive through the receiver's
     * callback. If Wi-Fi is off or address lookup fails, the receiver is stopped and onError is
     * reported at once, without waiting.
     */
    public void searchGateway(SocketGatewayDataStore.SearchedGatewayCallback searchedGatewayCallback){
        this.searchedGatewayCallback = searchedGatewayCallback;
        mDataReceiver.setCallback(this.searchedGatewayCallback);
        mDataReceiver.connect(null);
        mDataReceiver.start();
        JSONObject cmdSearchGateways = NetworkJSonUtil.cmdGetGatewayInfo();
        String cmdString = cmdSearchGateways.toString();

        try {
            IP = InetAddress.getByName(getIP());
            SA[1] = IP.getAddress()[3];
            IP_BROADCAST = getBroadcastAddress();
            IP_GATEWAY_BYTES = IP.getAddress().clone();
            sendData(IP_BROADCAST, cmdString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            mDataReceiver.stop();
            this.searchedGatewayCallback.onError(new Exception());
            return;
        }

        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            mDataReceiver.stop();
            interruptSendThread();
            return;
        }
        mDataReceiver.stop();
        interruptSendThread();
        this.searchedGatewayCallback.onSuccess();
    }

    public void stopSearchGateway(SocketGatewayDataStore.StopSearchedGatewayCallback stopSearchedGatewayCallback){
        try{
            mDataReceiver.stop();
            interruptSendThread();
            stopSearchedGatewayCallback.onSuccess();
        } catch (Exception e){
            stopSearchedGatewayCallback.onError(new Exception());
        }
    }

    public void startNotifyReceiver(SocketGatewayDataStore.StartNotifyReceiverCallback startNotifyReceiverCallback){
    }

    public void stopNotifyReceiver(){

    }

    /**
     * Data Send
     */
    public void sendData(InetAddress ia, byte[] buf) {
        // Each call starts a new thread and remembers only the latest, so earlier ones can no
        // longer be interrupted.
        Thread t = new ZigDataSendThread(ia, buf);
        mSendThread = t;
        t.start();
    }

    private void interruptSendThread() {
        Thread t = mSendThread;
        if (t != null) {
            t.interrupt();
        }
    }

    class ZigDataSendThread extends Thread {

        private InetAddress mAddress;
        private byte[] mBytes;

        private int mAgainCount = 0;
        private boolean mCancel = false;

        public ZigDataSendThread(InetAddress ia, byte[] buf) {
            this.mAddress = ia;
            this.mBytes = buf;
        }

        @Override
        public void run() {

            // Polls every 300 ms until the receiver is running, so replies to the send cannot
            // arrive before anyone listens; an interrupt here ends the thread without sending.
            while (!mDataReceiver.getState()) {
                try {
                    Log.d(TAG, "wait receiver...");
                    sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }

            DatagramPacket hPacket = null;

            hPacket = new DatagramPacket(
                    mBytes, mBytes.length, mAddress, PORT_SEND);

            try {
                @SuppressWarnings("resource")
                DatagramSocket hSock = new DatagramSocket();

                // An address ending in 255, such as the one getBroadcastAddress builds on a /24
                // subnet, gets SO_BROADCAST enabled before sending.
                if (mAddress.getAddress()[3] == (byte) 255) {
                    hSock.setBroadcast(true);
                }

                hSock.setSendBufferSize(512);
                hSock.send(hPacket);
                hSock.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /******************************************
     ****************** Utils *****************
     ******************************************/
    private String getIP() throws Exception {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        if (!wifi.isWifiEnabled()) {
            throw new Exception();
        }
        WifiInfo wifiinfo = wifi.getConnectionInfo();
        int ipaddrSrc = wifiinfo.getIpAddress();
        return String.format("%d.%d.%d.%d",
                (ipaddrSrc & 0xff),(ipaddrSrc >> 8 & 0xff),
                (ipaddrSrc >> 16 & 0xff),(ipaddrSrc >> 24 & 0xff));
    }

    private InetAddress getBroadcastAddress() throws IOException {
        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi.getDhcpInfo();
        int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
        byte[] quads = new byte[4];
        for (int k = 0; k < 4; k++) {
            // DhcpInfo uses the same lowest-byte-first order, so k = 0 extracts the first octet.
            quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
        }
        return InetAddress.getByAddress(quads);
    }
}
