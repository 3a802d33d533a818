/*
 * Listens on a background thread for UDP replies from gateways and turns each usable one into a
 * GatewayEntity, which is saved and passed to the search callback. start() spawns a thread that
 * binds a broadcast socket on UdpClient.PORT_LISTEN, sets running once the socket is bound, and
 * loops on receive. The one-second timeout lets the loop notice when stop() sets stateCode to
 * STOPPED. setCallback must come before start(), because the loop calls the callback without a
 * null check.
 */
package com.lge.lightingble.data.gateway.network.udp;

import android.os.Handler;
import android.util.Log;

import com.lge.lightingble.data.entity.GatewayEntity;
import com.lge.lightingble.data.entity.mapper.JsonToEntityMapper;
import com.lge.lightingble.data.gateway.ormdb.GatewayDao;
import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStore;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UdpDataReceiver implements Runnable {

    private static final String TAG = UdpDataReceiver.class.getName();

    /**
     * This receive timeout, in milliseconds, bounds how long the loop takes to notice a stop().
     */
    private static final int TIME_OUT = 1000;

    private static final int STATE_INIT = 1;

    private static final int STATE_STARTED = 2;

    private static final int STATE_STOPPED = 8;

    private static final int STATE_SUSPENDED = 4;

    private static final int RECEIVE_BUFFER_LENGTH = 1024;

    private Thread mThread = null;

    private int stateCode = STATE_INIT;

    // 데이터 수신 Thread
    public Thread mReceiveThread = null;

    // Handler
    public Handler mHandler = null;

    private boolean running = false;

    private SocketGatewayDataStore.SearchedGatewayCallback searchedGatewayCallback;

    private final JsonToEntityMapper jsonToEntityMapper;

    /**
     * Default Constructor
     */
    public UdpDataReceiver() {
        jsonToEntityMapper = new JsonToEntityMapper();
    }

    public void connect(Handler hand) {
        this.mHandler = hand;
    }

    public void setCallback(SocketGatewayDataStore.SearchedGatewayCallback searchedGatewayCallback) {
        this.searchedGatewayCallback = searchedGatewayCallback;
    }

    public void start() {

        // The state values are single bits tested with masks, so a call while STARTED does nothing
        // and cannot spawn a second listener on the same port.
        if ((stateCode & STATE_INIT) == STATE_INIT
                || (stateCode & STATE_STOPPED) == STATE_STOPPED) {

            mThread = new Thread(this);

            if (TAG != null) {
                mThread.setName(TAG);
            }
            // set before the thread starts, so it cannot see the last search's STOPPED and quit
            stateCode = STATE_STARTED;
            // the sender waits for this search's socket, not the last one's
            running = false;
            mThread.start();
        }
    }

    public void stop() {

        if ((stateCode & STATE_STARTED) == STATE_STARTED) {

            if (mThread != null) {
                mThread.interrupt();
            }

            stateCode = STATE_STOPPED;
        }

    }

    /**
     * Reports whether the socket was bound, not whether the thread is alive; it stays true after a
     * stop and is cleared only by the next start.
     */
    public boolean getState() {
        return running;
    }

    /**
     * Data Receiver Thread Work
     */
    public void run() {
        try {
            /*
             * Bind a broadcast-capable socket onto any local address
             * on the listen port
             */
            DatagramSocket hSockRecv = new DatagramSocket(null);
            // Address reuse must be set before bind, which is why the socket is created unbound;
            // it lets a new search rebind the port while an earlier socket is still closing.
            hSockRecv.setReuseAddress(true);
            hSockRecv.setBroadcast(true);
            hSockRecv.bind(new InetSocketAddress(UdpClient.PORT_LISTEN));
            hSockRecv.setSoTimeout(TIME_OUT);

            running = true;
            while (true) {
                Log.d(TAG, "working...");
                // A fresh buffer on each pass keeps bytes from a longer earlier packet out of a
                // shorter one.
                DatagramPacket packet = new DatagramPacket(new byte[RECEIVE_BUFFER_LENGTH], RECEIVE_BUFFER_LENGTH);
                if ((stateCode & STATE_STOPPED) == STATE_STOPPED) {
                    break;
                }

                try {
                    hSockRecv.receive(packet);
                    GatewayEntity gatewayEntity = packingGatewayData(packet);
                    if (gatewayEntity != null) {
                        Log.i(TAG, "UdpDataReceiver : run : (gatewayEntity) : " + gatewayEntity);
                        // Only replies that report success and carry a serial are stored and
                        // announced; other replies are logged and dropped.
                        if (gatewayEntity.isSuccess() && gatewayEntity.serial != null) {
                            GatewayDao.insertGwInfoEntity(gatewayEntity);
                            searchedGatewayCallback.onSearch(gatewayEntity);
                        }
                    }
                    Thread.sleep(100);
                } catch (SocketTimeoutException e) {
                } catch (Exception e) {
                    e.printStackTrace();
                    searchedGatewayCallback.onError(new Exception());
                }
            }
            // This line is reached only through the stop check, because every exception inside the
            // loop is caught there. If binding fails, the outer catch ends the thread with running
            // still false.
            hSockRecv.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private GatewayEntity packingGatewayData(final DatagramPacket packet){
        byte[] data = packet.getData().clone();
        byte[] tmpIP;
        tmpIP = UdpClient.IP.getAddress().clone();
        tmpIP[3] = packet.getAddress().getAddress()[3];

        //gateway ip != mobile ip => false
        InetAddress address = null;
        try {
            address = InetAddress.getByAddress(tmpIP);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        final GatewayEntity gatewayEntity;
        if (address.getHostAddress().equals(UdpClient.IP.getHostAddress())) {
            gatewayEntity = null;
        } else {
            String strParse = (new String(data));
            // The whole 1024-byte buffer is decoded, so everything after the last '}' is cut; with
            // no '}' at all, the string becomes empty.
            int len = strParse.lastIndexOf('}');
            strParse = strParse.substring(0, len + 1);
            gatewayEntity = jsonToEntityMapper.transformGwInfoEntity(strParse);
        }
        return gatewayEntity;
    }
}
