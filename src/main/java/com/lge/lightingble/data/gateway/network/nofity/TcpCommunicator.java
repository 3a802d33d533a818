/*
 * Holds a single socket connection in static fields. init records the host and port and starts a
 * reader thread, which connects, publishes the socket and streams under the class lock, reports
 * success and then forwards each received line to the listeners until the stream ends.
 * writeToSocket sends on a new thread and relies on the writer that the reader thread has
 * published. close interrupts the task and drops the singleton, so the next getInstance call
 * builds a fresh instance with an empty listener list.
 */
package com.lge.lightingble.data.gateway.network.nofity;

import android.util.Log;

import com.lge.lightingble.data.repository.datastore.SocketGatewayDataStoreImpl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class TcpCommunicator {

	/**
	 * Static, yet replaced with a new empty list each time the constructor runs.
	 */
	private static List<TcpListener> allListeners;

	private static Socket socket;
	private static BufferedReader in;
	private static BufferedWriter out;

	private static String serverHost;
	private static int serverPort;

	public enum TCPWriterErrors {
		UnknownHostException, IOException, otherProblem, OK;
	}

	private static TcpCommunicator uniqInstance = null;
	/**
	 * The reader thread compares itself with this field to see whether it was replaced or closed
	 * while it was connecting.
	 */
	private volatile InitTCPClientTask task;

	private TcpCommunicator() {
		allListeners = new ArrayList<TcpListener>();
	}

	public static TcpCommunicator getInstance() {
		if (uniqInstance == null) {
			uniqInstance = new TcpCommunicator();
		}
		return uniqInstance;
	}

	public TCPWriterErrors init(String serverAddress, int serverPort, SocketGatewayDataStoreImpl.OnNotifyServerConnectedCallback connectCallback) {
		this.connectCallback = connectCallback;
		TcpCommunicator.setServerHost(serverAddress);
		TcpCommunicator.setServerPort(serverPort);
		task = new InitTCPClientTask();
		task.start();
		// Returns OK at once, before the connection exists; success is reported later through
		// connectCallback, and failure is only printed by the task.
		return TCPWriterErrors.OK;
	}

	public static TCPWriterErrors writeToSocket(final String outMsg) {

		Runnable r = new Runnable() {

			public void run() {
				try {
					// Before the task has connected, out is null, so the write fails inside this
					// catch.
					out.write(outMsg);
					out.flush();
					Log.i("TcpClient", "sent: " + outMsg);
				} catch (Exception e) {
					 e.printStackTrace();
				}
			}
		};

		// Each call starts its own thread, so two writes issued close together may reach the
		// socket in either order.
		Thread thread = new Thread(r);
		thread.start();
		return TCPWriterErrors.OK;
	}

	public void addListener(TcpListener listener) {
		// Clearing first keeps at most one listener registered.
		allListeners.clear();
		allListeners.add(listener);
	}

	public void removeAllListeners() {
		allListeners.clear();
	}
	
	public void closeStreams() {
		
		try {
			// Closing the socket makes a readLine blocked in the reader thread throw, which ends
			// that thread through its catch.
			socket.close();
			in.close();
			out.close();
	        
	    } catch (Exception e) {
	    	 e.printStackTrace();
		}
	}

	public void close() {
		// An interrupt does not unblock a connect or a readLine; clearing task makes a connect
		// that completes later close its socket instead of publishing it.
		task.interrupt();
		task = null;
		uniqInstance = null;

	}

	SocketGatewayDataStoreImpl.OnNotifyServerConnectedCallback connectCallback;
	public class InitTCPClientTask extends Thread {
		@Override
		public void run() {
			try {
				Log.i("TEST", "ServerHost : " + getServerHost() + ", getServerPort() : " + getServerPort());
				// Blocks until connected or failed; a failure skips the callback and ends the
				// thread.
				Socket s = new Socket(getServerHost(), getServerPort());
				BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream()));
				// The check and the publish happen under the class lock, so a superseded task
				// cannot overwrite the streams of a newer one.
				synchronized (TcpCommunicator.class) {
					if (task != this) {
						s.close();
						return;
					}
					socket = s;
					in = reader;
					out = new BufferedWriter(new OutputStreamWriter(s.getOutputStream()));
				}

				// Runs on this reader thread, not on the main thread.
				connectCallback.onSuccess();

				for (TcpListener listener : allListeners) {
					listener.onTCPConnectionStatusChanged(true);
				}

				String inMsg;
				while (true) {
					// Blocks until a full line arrives; null means end of stream and ends the
					// loop.
					inMsg = reader.readLine();
					Log.i("TESET", "readLine : " + inMsg + ", uniqInstance : " + uniqInstance);
					if (inMsg != null) {
						for (TcpListener listener : allListeners) {
							listener.onTCPMessageRecieved(inMsg);
						}
					} else {
						// end of stream: the server closed the connection
						break;
					}
				}
			} catch (Exception e) {
				 e.printStackTrace();
			}
		}
	}

	public static String getServerHost() {
		return serverHost;
	}

	public static void setServerHost(String serverHost) {
		TcpCommunicator.serverHost = serverHost;
	}

	public static int getServerPort() {
		return serverPort;
	}

	public static void setServerPort(int serverPort) {
		TcpCommunicator.serverPort = serverPort;
	}
}
