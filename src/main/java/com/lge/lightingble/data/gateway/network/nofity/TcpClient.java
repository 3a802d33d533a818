/*
 * Connects the notify socket to the parser. connectToServer drops any previous connection, starts
 * the shared TcpCommunicator on the fixed port, registers this object as its only listener and
 * installs the callback on the parser. Lines from the reader thread are queued and posted to the
 * main looper, so parseNotify and its callbacks run on the main thread. enableNotify sends the
 * request that asks the gateway to start reporting.
 */
package com.lge.lightingble.data.gateway.network.nofity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStore;
import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStoreImpl;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TcpClient implements TcpListener {

	private static final String TAG = TcpClient.class.getName();

	// for getting notification data
	public static final int PORT = 20014;

	/**
	 * Concurrent because the reader thread offers and the main thread polls; each post polls once,
	 * so messages are parsed in arrival order.
	 */
	private Queue<String> msgStringQueue = new ConcurrentLinkedQueue<String>();
	private Context context;
	private NotifyParser notifyParser;
	private TcpCommunicator tcpComm;

	public TcpClient(Context context, NotifyParser notifyParser) {
		this.context = context;
		this.notifyParser = notifyParser;
	}


	public void connectToServer(String serverAddress, SocketGatewayDataStore.StartNotifyReceiverCallback notifyCallBack, SocketGatewayDataStoreImpl.OnNotifyServerConnectedCallback connectCallback) {
		// Tearing down first closes the old socket and its reader thread before a new singleton
		// and reader thread are created.
		disconnectToServer();
		tcpComm = TcpCommunicator.getInstance();
		tcpComm.init(serverAddress, PORT, connectCallback);
		tcpComm.addListener(this);
		notifyParser.setTcpNotifyCallback(notifyCallBack);
	}

	public void disconnectToServer() {
		if (tcpComm != null) {
			tcpComm.removeAllListeners();
			tcpComm.closeStreams();
			tcpComm.close();
			tcpComm = null;
		}
	}


	public void enableNotify(String issueId) {
		// issueId is inserted unquoted, so it must already be a valid JSON value such as a number.
		String msg = "{\"cmd\":\"set\",\"type\":\"report\",\"issueid\":" + issueId + "}";
		Log.i("NotifyDebug", "EnableNotify : " + msg);
		TcpCommunicator.writeToSocket(msg);
	}

	public void onTCPMessageRecieved(String message) {
		// drop anything after the last closing brace
		message = message.substring(0, message.lastIndexOf('}') + 1);

		// When the line has no '}', lastIndexOf gives -1 and the message becomes empty;
		// parseNotify then fails on it inside its own catch.
		final String responseData = message;
		msgStringQueue.offer(responseData);
		// One post is made per offer, so the queue never holds more entries than there are pending
		// runnables.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String msg = msgStringQueue.poll();
				Log.i(TAG, "onTCPMessageRecieved : run : (msg) : " + msg);
				notifyParser.parseNotify(msg, true);
			}
		});
	}

	/**
	 * Connection status changes are ignored.
	 */
	public void onTCPConnectionStatusChanged(boolean isConnectedNow) {
	}


}
