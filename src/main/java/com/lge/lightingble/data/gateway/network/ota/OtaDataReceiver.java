/*
 * Listens for UDP datagrams on port 20014 on a background thread and passes each one that did not
 * come from this device to an OtaHandler. The order of use is connect to set the handler, then
 * start, then stop. stop only sets the state and interrupts the thread. The receive loop checks
 * the state between receives, and the one-second socket timeout guarantees that check happens even
 * when no traffic arrives.
 */
package com.lge.lightingble.data.gateway.network.ota;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Enumeration;

public class OtaDataReceiver implements Runnable {
	private static final String TAG = "DataReceiver";

	private Thread mThread = null;
	private int stateCode = STATE_INIT;
	private int mPort = 0;

	/**
	 * 520 equals OtaDataFrame.HEAD_SIZE + MAX_PL_SIZE (8 + 512), so a full frame fits in one
	 * receive.
	 */
	private static final int RECEIVE_BUFFER_LENGTH = 520;
	private static final int STATE_INIT = 1 << 0;
	private static final int STATE_STARTED = 1 << 1;
	private static final int STATE_SUSPENDED = 1 << 2;
	private static final int STATE_STOPPED = 1 << 3;

	/**
	 * Milliseconds; this bounds how long run can keep going after stop before it sees
	 * STATE_STOPPED and closes the socket.
	 */
	private static final int TIME_OUT = 1000;
	
	public Thread mReceiveThread = null;
	public OtaHandler mOtaHandler = null;

	public OtaDataReceiver(int portNumber) {
		mPort = portNumber;
	}

	public void connect(OtaHandler otaHandler) {
		mOtaHandler = otaHandler;
	}

	public void start() {
		// A new thread is created only from INIT or STOPPED, so calling start again while started
		// does nothing.
		if ((stateCode == STATE_INIT) || (stateCode == STATE_STOPPED)) {
			mThread = new Thread(this);

			String threadName = TAG;
			if (threadName != null) {
				mThread.setName(threadName);
			}

			mThread.start();
			stateCode = STATE_STARTED;
		}
	}

	public void stop() {
		if (stateCode == STATE_STARTED) {
			if (mThread != null) {
				mThread.interrupt();
			}
			stateCode = STATE_STOPPED;
		}
	}

	private boolean running = false;

	public boolean getState() {
		return this.running;
	}

	@Override
	public void run() {
		try {
			
			DatagramSocket hSockRecv = null;

			if (hSockRecv == null) {
				// The socket is created unbound so that address reuse and broadcast can be set
				// before the bind below.
				hSockRecv = new DatagramSocket(null);
				hSockRecv.setReuseAddress(true);
				hSockRecv.setBroadcast(true);
				hSockRecv.setSoTimeout(TIME_OUT);
				hSockRecv.bind(new InetSocketAddress(20014));
			}

			DatagramPacket packet = new DatagramPacket(new byte[RECEIVE_BUFFER_LENGTH], RECEIVE_BUFFER_LENGTH);

			this.running = true;

			while (true) {

				// This is the only normal exit; closing here frees port 20014 so a later start can
				// bind it again.
				if (stateCode == STATE_STOPPED) {
					hSockRecv.close();
					return;
				}

				try {

					hSockRecv.receive(packet);
					boolean myaddress = false;
					
					// Skip packets sent from one of this device's own addresses
					Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
					   while (interfaces.hasMoreElements()) {
					     NetworkInterface networkInterface = interfaces.nextElement();
					     if (networkInterface.isLoopback()) continue;    // Do not want to use the loopback interface.
					     if(networkInterface.isUp() == false) continue;
					     for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
					       InetAddress ip = interfaceAddress.getAddress();

					       // Any local, non-loopback, up interface whose address text matches the
					       // sender's marks the datagram as self-sent.
					       if(ip.getHostAddress().equals(packet.getAddress().getHostAddress())){
					    	   myaddress = true;
					       }
					     }
					   }
					   
					if(!myaddress){

					// This is the packet's own reused buffer, not a copy. It is zeroed right after
					// handleMessage returns, so a handler must read or copy the data before
					// returning. Bytes past the datagram stay zero.
					byte[] receiveData = packet.getData();
					OtaMessage hMsg = OtaMessage.obtain();
					hMsg.obj = (Object) receiveData;

					mOtaHandler.handleMessage(hMsg);
					Arrays.fill(packet.getData(),(byte)0);

					}

				} catch (SocketTimeoutException e1) {

				}
			}

		} catch (Exception e) {
			// Any failure other than a timeout, such as a bind error or a handler exception, ends
			// the thread.
			e.printStackTrace();
		}
	}
}
