/*
 * Keeps one BLEController per bulb address and connects bulbs one at a time through a queue. The
 * address map, the scanner that shares it, the waiting queue and the controller being connected
 * are static, so every BLEManager instance works on the same state. connectBulb queues a
 * controller and posts a handler message. nextConnectBulb takes the next one, and the GATT
 * callback posts the following message when a connection finishes or fails. The sendData variants
 * find or create a controller, queue a connection if it is disconnected, and hand the bytes to it.
 * Write results and notifications come back through the same callback.
 */
package com.lge.lightingble.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.lge.lightingble.app.AppApplication;
import com.lge.lightingble.model.data.Bulb;
import com.lge.lightingble.util.Log;
import com.lge.lightingble.util.Profile;
import com.lge.lightingble.view.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BLEManager {

	private static final String TAG = "BLEManager";
	public static Bulb SELECTED_BULB = null;

	/**
	 * Keyed by bulb address. The same map object is passed to BLEScanner, so entries added or
	 * removed here are the ones the scanner sees.
	 */
	private static HashMap<String, BLEController> mBulbControllerMap = new HashMap<String, BLEController>();
	private static BLEScanner mBLEScanner = new BLEScanner(mBulbControllerMap);
	/**
	 * FIFO of controllers waiting to connect. connectBulb appends to it and nextConnectBulb polls
	 * it.
	 */
	private static Queue<BLEController> mBulbConnecting  = new LinkedList<BLEController>();
	/**
	 * Controller whose connection is in progress, or null when the queue is idle. Both GATT
	 * callbacks and MainHandler read it to decide whether to advance the queue.
	 */
	private static BLEController mConnectionBulb = null;

	private static final int NOT_DISCOVER_SERVICE = 3;
	/**
	 * EVENT_MAIN_CONNECT always advances the queue. EVENT_MAIN_CHECK advances it only when no
	 * connection is in progress.
	 */
	private static final int EVENT_MAIN_CONNECT = 1;
	private static final int EVENT_MAIN_CHECK = 2;

	private Context mContext = null;
	private BluetoothManager mBluetoothManager = null;
	private BluetoothAdapter mBluetoothAdapter = null;

	private SampleEventListener mSampleEventListener;

	/**
	 * Driven by setBTDeviceStatusOn. While false, the connect and send entry points return without
	 * doing anything.
	 */
	private boolean isBTDeviceStatusOn = true;

	/**
	 * A single callback object is given to every controller made in getBulbController, so each
	 * event first finds its controller by the device address.
	 */
	private final BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
			String stateString = "-";
			switch (newState) {
			case BluetoothProfile.STATE_CONNECTED:
				stateString = "STATE_CONNECTED";
				break;
			case BluetoothProfile.STATE_CONNECTING:
				stateString = "STATE_CONNECTING";
				break;
			case BluetoothProfile.STATE_DISCONNECTED:
				stateString = String.valueOf("STATE_DISCONNECTED");
				break;
			case BluetoothProfile.STATE_DISCONNECTING:
				stateString = "STATE_DISCONNECTING";
				break;
			default:
				break;
			}

			Log.d(TAG, "jdoe_onConnectionStateChange " + gatt.getDevice().getAddress() + " "
					+ status + " -> " + stateString);

			// Any status below 0x0f, including GATT_SUCCESS (0), counts as good enough to start
			// service discovery. The result arrives in onServicesDiscovered.
			if (status < 0x0f && newState == BluetoothProfile.STATE_CONNECTED) {
				gatt.discoverServices();
			}

			// Events for addresses no longer in the map, such as after removeBulb, skip the state
			// tracking below.
			if (mBulbControllerMap.containsKey(gatt.getDevice().getAddress())) {
				BLEController bc = mBulbControllerMap.get(gatt.getDevice().getAddress());

				bc.setGattState(status, newState);

				// When getIsUseGattDisconnectFunction() is false, a STATE_DISCONNECTED event
				// closes the controller's GATT here. Otherwise this callback leaves it open.
				if (!bc.getIsUseGattDisconnectFunction()) {

					if (newState == BluetoothProfile.STATE_DISCONNECTED) {
						bc.closeGattConnect();
					}
				}

				// A status above 0x0f (for example 0x85) or a clean disconnect ends this attempt.
				// The queue then advances if nothing is connecting or this bulb was the one
				// connecting, so a failed bulb does not stall the others. A status of exactly 0x0f
				// matches neither test.
				if (status > 0x0f || (newState == BluetoothProfile.STATE_DISCONNECTED && status == BluetoothGatt.GATT_SUCCESS)) {
					if (mConnectionBulb == null || bc.equals(mConnectionBulb)) {
						Log.i(TAG, "jdoe_ConnectMessage 연결중인 조명이 없으면 연결 해 주자 ** 이부분 문제가 있음.. 수정요함");
						sendConnectMessageDelayed(EVENT_MAIN_CONNECT, 0);
					}
				}

			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {

			Log.d(TAG, "jdoe_onServicesDiscovered received: " + gatt.getDevice().getAddress()
					+ " " + status);

			// A missing service or characteristic skips setup silently. The discovery profile is
			// still ended as long as the status was success.
			if (status == BluetoothGatt.GATT_SUCCESS) {
				BluetoothGattService service = gatt.getService(BLEData.UUID_SERVICE);
				if (service != null) {
					BluetoothGattCharacteristic characteristic = service.getCharacteristic(BLEData.UUID_CHARACTERISTIC);
					if (characteristic != null) {
						characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
					}
					BluetoothGattCharacteristic rspCharacteristic = service.getCharacteristic(BLEData.UUID_RSP_CHARACTERISTIC);
					if (rspCharacteristic != null) {
						rspCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
						// Notifications need both the local enable and the client descriptor
						// write. The descriptor write completes in onDescriptorWrite, which
						// finishes the connection step.
						gatt.setCharacteristicNotification(rspCharacteristic, true);
						BluetoothGattDescriptor descriptor = rspCharacteristic.getDescriptor(BLEData.UUID_RSP_DESCRIPTOR);
						descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
						gatt.writeDescriptor(rspCharacteristic
								.getDescriptor(BLEData.UUID_RSP_DESCRIPTOR));

					}
				}
				Profile.endProfile(Profile.Cmd.ServiceDiscover, gatt.getDevice().getAddress());
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "onCharacteristicRead: " + gatt.getDevice().getAddress() + " " + status);
			if (status == BluetoothGatt.GATT_SUCCESS) {
				// 0x2A28 is the standard Software Revision String characteristic. Its bytes are
				// decoded with the platform default charset and stored as the bulb's version.
				if (characteristic.getUuid().toString()
						.equals("00002a28-0000-1000-8000-00805f9b34fb")) {
					String version = new String(characteristic.getValue());
					Log.d(TAG,
							"onCharacteristicRead: " + gatt.getDevice().getAddress() + " "
									+ version);
					Log.d(TAG,
							"rroe > onCharacteristicRead: " + gatt.getDevice().getAddress() + " "
									+ version);
					mBulbControllerMap.get(gatt.getDevice().getAddress()).getBulb()
							.setVersion(version);
				}
			}
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
			Log.d(TAG, "jdoe_onCharacteristicWrite: " + gatt.getDevice().getAddress() + " " + status, characteristic.getValue());
			// Closes the request timer and opens the response timer, which onCharacteristicChanged
			// closes when the bulb's notification arrives.
			Profile.endProfile(Profile.Cmd.RequestData, gatt.getDevice().getAddress());
			// Turns the disconnected-bulb search back on, since nextConnectBulb turns it off while
			// a connection is in progress.
			setSearchDisconnectBulb(true);
			// The controller passes this to its send listener. With the listener-taking sendData,
			// it reaches SendDataListener.writeResponse for that bulb.
			mBulbControllerMap.get(gatt.getDevice().getAddress()).setSendResult(status, characteristic.getValue());
			Profile.startProfile(Profile.Cmd.ResponseData, gatt.getDevice().getAddress());
			Log.d(TAG, "onCharacteristicWrite END");
			super.onCharacteristicWrite(gatt, characteristic, status);
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

			Log.d(TAG, "onCharacterisacticChanged " + gatt.getDevice().getAddress(), characteristic.getValue());
			Profile.endProfile(Profile.Cmd.ResponseData, gatt.getDevice().getAddress());
			// The controller passes the notification to its send listener, which ends in
			// SendDataListener.changeResponse.
			mBulbControllerMap.get(gatt.getDevice().getAddress()).setRspData(characteristic.getValue());
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
			Log.d(TAG, "onDescriptorWrite: " + gatt.getDevice().getAddress() + " " + status);
			BLEController c = mBulbControllerMap.get(gatt.getDevice().getAddress());
			// The descriptor write is the last setup step, so the controller is marked ready
			// whatever the status is.
			c.readyService();

			super.onDescriptorWrite(gatt, descriptor, status);

			// Only the bulb currently being connected moves the queue on, with a 52 ms delay.
			if (c.equals(mConnectionBulb)) {
				sendConnectMessageDelayed(EVENT_MAIN_CONNECT, 52);
			}

		}

		@Override
		public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
			Log.d(TAG, "onReadRemoteRssi " + gatt.getDevice().getAddress() + " " + rssi + " " + status);
			super.onReadRemoteRssi(gatt, rssi, status);
		}

	};

	/**
	 * Returns the queue itself, so callers see and can change the pending connections.
	 */
	public Queue<BLEController> getBulbConnection() {
		return mBulbConnecting;
	}

	public List<BluetoothDevice> getConnectedDevice() {
		// Needs connect to have run first, since mBluetoothManager stays null until then.
		return mBluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
	}

	public void setNullConnectionBulb() {
		mConnectionBulb = null;
	}

	public boolean connect(Context context) {
		mContext = context;

		mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();

		// The scanner gets the adapter before the on/off check, so it is set even when this
		// returns false.
		mBLEScanner.setAdapter(mBluetoothAdapter);

		if(!isBTDeviceStatusOn) {
			return false;
		}

		// Bulbs the system already reports as GATT-connected are flagged connected. Addresses
		// without a controller are skipped.
		if (mContext instanceof MainActivity) {

			List<BluetoothDevice> list = mBluetoothManager
					.getConnectedDevices(BluetoothProfile.GATT);
			Log.d(TAG, "BLE_Connected_List_Size :" + list.size());

			for (int i = 0; i < list.size(); i++) {
				BluetoothDevice d = list.get(i);

				BLEController bleController = mBulbControllerMap.get(d.getAddress());
				if(bleController != null) {
					bleController.getBulb().setConnect(true);
					Log.d(TAG, "BLE_Connected_Device_Name :" + d.getAddress());
				}
			}
		}

		// Works over a copied array instead of the map's live view, so a map change during resume
		// cannot break the loop with a ConcurrentModificationException.
		BLEController[] bulbControlleyList = new BLEController[mBulbControllerMap.size()];
		mBulbControllerMap.values().toArray(bulbControlleyList);
		for (int i = 0; i < bulbControlleyList.length; i++) {

			bulbControlleyList[i].resume();
		}
		return true;

	}

	public void startVibration()
	{
		// Uses the context stored by connect, so connect must have run first. Vibrates for 50 ms
		// only on devices that have a vibrator.
		Vibrator vibe = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE) ;

		if(vibe.hasVibrator()) {
			vibe.vibrate(50);
		}
	}

	public void setBTDeviceStatusOn(int nBluetoothState) {
		// STATE_OFF refuses new work and resets everything, emptying the controller map.
		// STATE_TURNING_OFF only refuses new work. STATE_ON allows it again, and other states
		// leave the flag unchanged.
		if (nBluetoothState == BluetoothAdapter.STATE_OFF) {

			isBTDeviceStatusOn = false;
			reset();
		} else if (nBluetoothState == BluetoothAdapter.STATE_TURNING_OFF) {

			isBTDeviceStatusOn = false;
		} else if (nBluetoothState == BluetoothAdapter.STATE_ON) {

			isBTDeviceStatusOn = true;
		}
	}

	public boolean getBTDeviceStatusOn() {
		return isBTDeviceStatusOn;
	}

	public boolean connect(Context context, Bulb bulb) {

		// Unlike connect(Context), the check comes first here, so nothing is updated while
		// Bluetooth is off.
		if(!isBTDeviceStatusOn) {
			return false;
		}

		mContext = context;

		mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = mBluetoothManager.getAdapter();

		mBLEScanner.setAdapter(mBluetoothAdapter);

		if (bulb != null) {

			// The bulb must already have a controller in the map, since it is looked up directly
			// rather than created.
			BLEController bleController = mBulbControllerMap.get(bulb.getAddress());
			bleController.resume();
		}
		return true;
	}

	public void disconnect() {

		// 진행되던 조명 연결작업을 모두 초기화
		mBulbConnecting.clear();
		//메시지 관련 처리
		mMainHandler.removeMessages(EVENT_MAIN_CHECK);
		mMainHandler.removeMessages(EVENT_MAIN_CONNECT);

		mConnectionBulb = null;

		setSearchDisconnectBulb(false);

		stopSearchBulb();

		BLEController[] tempBulbControlleyList = new BLEController[mBulbControllerMap.size()];
		mBulbControllerMap.values().toArray(tempBulbControlleyList);
		Profile.save();
		for (int i = 0; i < tempBulbControlleyList.length; i++) {
			// Each controller drops its queued commands and pauses. The map keeps them, so connect
			// can resume them later, while reset empties the map too.
			tempBulbControlleyList[i].clearCommand();
			tempBulbControlleyList[i].pause();
		}

	}

	public void clearCommand(Bulb b) {
		BLEController bc = mBulbControllerMap.get(b.getAddress());
		if (bc != null)
			bc.clearCommand();
	}

	public void stopSearchBulb(){
		mBLEScanner.stopScan();
		mBLEScanner.stopDisconnectBulb();
	}

	public void reset() {

		disconnect();
		mBulbControllerMap.clear();
	}

	public void searchBulb(SearchBulbListener searchBulbListener) {

		// Passing null stops a running scan instead of starting one.
		if(searchBulbListener != null) {
			mBLEScanner.startScan(searchBulbListener);
		} else {
			mBLEScanner.stopScan();
		}
	}

	public void setPassword(Bulb bulb, final int password, final SendDataListener listener) {

		// The scanner reports the bulb through find before the PIN is sent, so nothing is written
		// until the bulb is seen. The other callbacks are ignored.
		mBLEScanner.find(bulb, new SearchBulbListener() {

			@Override
			public void find(Bulb bulb) {

				String sPassword = String.valueOf(password);
				// Left-pads the number to four characters, for example 42 becomes "0042". Only the
				// first four characters are used afterwards.
				for (int i = sPassword.length(); i < 4; i++) {

					sPassword = "0" + sPassword;
				}
				// Each ASCII digit gets its own offset and wraps to a byte. For "0042", '0' (0x30)
				// plus 0x55 gives 0x85 and '2' (0x32) plus 0x88 gives 0xBA.
				byte[] strPassword = sPassword.getBytes();
				// 비밀번호 각 자리에 자리별 오프셋을 더해서 전송
				byte[] data = BLEData.makeData(BLECommand.PIN_CODE_SET,
						BLEData.makeByteArrayData((byte) (0x55 + strPassword[0]),
								(byte) (0x66 + strPassword[1]),
								(byte) (0x77 + strPassword[2]),
								(byte) (0x88 + strPassword[3]), (byte) 1));

				sendData(bulb, data, listener);

			}

			@Override
			public void delete(Bulb bulb) {
			}

			@Override
			public void end() {

			}
		});
	}

	public void unsetPassword(final ArrayList<Bulb> bulbs,
							  final SendDataListener sendDataListener) {
		for (int i = 0; i < bulbs.size(); i++) {

			Bulb bulb = bulbs.get(i);

			// Four 0xFF bytes in the PIN positions, followed by the same trailing 1 that
			// setPassword uses. The frame is sent separately to each bulb with the shared
			// listener.
			byte[] data = BLEData.makeData(BLECommand.PIN_CODE_SET,
					BLEData.makeByteArrayData((byte) 0xFF, (byte) 0xFF,
							(byte) 0xFF, (byte) 0xFF, (byte) 1));

			sendData(bulb, data, sendDataListener);
		}

	}

	public void requestPassword(Bulb bulb) {

		// Sent without a listener, so this call installs nothing to receive the reply.
		byte[] data = BLEData.makeData(BLECommand.PIN_CODE_REQ, BLEData.makeByteArrayData((byte) 0x00));

		sendData(bulb, data);
	}


	public BLEController getBulbController(Bulb bulb) {
		BLEController recentController;
		// The first sighting of an address builds a controller with the current context and the
		// shared callback. Later calls rebind the existing controller to the given Bulb object
		// through changeBulb.
		if(!mBulbControllerMap.containsKey(bulb.getAddress())) {
			recentController = new BLEController(mContext, bulb, mBluetoothGattCallback);
			mBulbControllerMap.put(bulb.getAddress(), recentController);
		} else {
			recentController = mBulbControllerMap.get(bulb.getAddress());
			recentController.changeBulb(mContext, bulb);
		}

		return recentController;
	}

	public BLEController getBulbController(String address) {
		return mBulbControllerMap.get(address);
	}

	public void connectBulb(Bulb bulb) {

		if(!isBTDeviceStatusOn) {
			return;
		}

		BLEController bleController = getBulbController(bulb);
		bleController.setConnectTime(-1);
		connectBulb(bleController);
	}

	public void connectBulb(Bulb bulb, int connectTime) {

		if(!isBTDeviceStatusOn) {
			return;
		}

		BLEController bleController = getBulbController(bulb);
		bleController.setConnectTime(connectTime);
		connectBulb(bleController);
	}

	public void connectBulb(String address) {

		if(!isBTDeviceStatusOn) {
			return;
		}

		BLEController bleController = mBulbControllerMap.get(address);
		bleController.setConnectTime(-1);
		connectBulb(bleController);
	}

	public void setConnectTime(Bulb bulb, int connectTime) {
		BLEController bleController = getBulbController(bulb);
		bleController.setConnectTime(connectTime);

		// A negative time also clears the controller's block flag.
		if (connectTime < 0)
			bleController.setBlock(false);
	}

	public void disconnectBulb(Bulb bulb) {
		BLEController bleController = getBulbController(bulb);
		bleController.disconnect();
	}

	public void disconnectBulb(String address) {
		mBulbControllerMap.get(address).disconnect();
	}

	public void setOADMode(Bulb bulb, boolean isOADMode) {
		BLEController bleController = getBulbController(bulb);
		bleController.setOADMode(isOADMode);
	}

	public void sendData(ArrayList<Bulb> bulbs, byte[] data) {

		if(isBTDeviceStatusOn) {
			sendData(bulbs, data, null);
		}
	}

	public void sendData(Bulb bulb, byte[] data) {

		if(isBTDeviceStatusOn) {

			BLEController bleController = getBulbController(bulb);

			// Only a disconnected controller is queued for connection. The data is handed over
			// right away, without waiting for the connection.
			if (bleController.getState() == BluetoothProfile.STATE_DISCONNECTED) {
				connectBulb(bleController);
			}

			bleController.send(data);
		}
	}

	public void sendData(Bulb bulb, byte[] data, boolean block) {

		if(isBTDeviceStatusOn) {
			BLEController bleController = getBulbController(bulb);
			bleController.setBlock(block);

			if (bleController.getState() == BluetoothProfile.STATE_DISCONNECTED) {
				connectBulb(bleController);
			}
			bleController.send(data);
		}
	}

	public void sendData(final Bulb bulb, byte[] data, final SendDataListener listener) {

		if(!isBTDeviceStatusOn) {
			return;
		}

		BLEController bleController = getBulbController(bulb);


		if (bleController.getState() == BluetoothProfile.STATE_DISCONNECTED) {
			connectBulb(bleController);
		}

		// The wrapper is installed even when listener is null, in which case it drops both
		// results. The bulb is bound in so callbacks can report which bulb answered.
		bleController.setOnSendListener(new BLEController.SendListener() {

			@Override
			public void sendResult(int status, byte[] data) {

				if (listener != null)
					listener.writeResponse(status, data, bulb);
			}

			@Override
			public void responseResult(byte[] data) {
				if (listener != null)
					listener.changeResponse(data, bulb);
			}
		});

		bleController.send(data);
	}

	public void sendData(String address, byte[] data) {

		if(isBTDeviceStatusOn) {
			BLEController bleController = mBulbControllerMap.get(address);

			if (bleController.getState() == BluetoothProfile.STATE_DISCONNECTED) {
				connectBulb(bleController);
			}

			bleController.send(data);
		}
	}

	public void sendData(ArrayList<Bulb> bulbs, byte[] data, final SendDataListener listener) {
		if(isBTDeviceStatusOn) {
			boolean isDisconnect = false;

			for (int i = 0; i < bulbs.size(); i++) {

				Bulb bulb = bulbs.get(i);

				// Each bulb must already have a controller in the map, because setBlock runs on
				// the direct lookup before sendData could create one.
				BLEController bc = mBulbControllerMap.get(bulb.getAddress());
				// Every bulb stays blocked while the whole list is being sent, and all are
				// unblocked only in the second loop.
				bc.setBlock(true);

				sendData(bulb, data, listener);

				if (!isDisconnect && bc.getState() != BluetoothProfile.STATE_CONNECTED) {
					isDisconnect = true;
				}
			}

			for (int i = 0; i < bulbs.size(); i++) {
				Bulb bulb = bulbs.get(i);
				BLEController bc = mBulbControllerMap.get(bulb.getAddress());
				bc.setBlock(false);
			}

		}
	}

	public void removeBulb(Bulb bulb) {

		// Disconnects, clears and pauses the controller before dropping it from the map. An
		// unknown address does nothing.
		BLEController bc = mBulbControllerMap.get(bulb.getAddress());
		if (bc != null) {
			bc.disconnect();
			bc.clearCommand();
			bc.pause();
			mBulbControllerMap.remove(bulb.getAddress());
		}
	}

	private void connectBulb(BLEController bleController) {

		if(!isBTDeviceStatusOn) {
			return;
		}

		if(mBulbConnecting.peek() == null) {
			mBulbConnecting.clear();
		}

		// With an empty queue and an idle manager, the controller is queued and a connect message
		// is posted at once. For example, when A is connecting and B is requested, B is appended
		// and a check is scheduled instead.
		if (mBulbConnecting.size() == 0 && mConnectionBulb == null) {
			// 연결 대기 중인 조명이 없으면 큐에 넣고 바로 연결을 시작한다

			Log.v(TAG, "first Connect " + bleController.getBulb().getAddress() + " " + mBulbConnecting.size() );
			mBulbConnecting.add(bleController);

			sendConnectMessageDelayed(EVENT_MAIN_CONNECT, 0);

		} else {

			// 이미 큐에 들어 가 있는 조명이면
			// 중복에 대한 처리
			if (mBulbConnecting.contains(bleController)) {
				Log.v(TAG, "jdoe_overlay Connect " + bleController.getBulb().getAddress() + " " +mBulbConnecting.size());

			} else {
				// 위 조건 해당하지 않으면 뭐 큐에 무조건 넣자
				Log.v(TAG, "jdoe_append Connect " + bleController.getBulb().getAddress() +" " +mBulbConnecting.size());
				mBulbConnecting.add(bleController);

				// This is a delayed safety poll, so a queued bulb is still processed when no bulb
				// is being connected and no GATT callback arrives to advance the queue.
				sendConnectMessageDelayed(EVENT_MAIN_CHECK, 700);
			}
		}
	}

	private void nextConnectBulb() {

		// Takes the head of the queue and makes it the current connection. Scanning for
		// disconnected bulbs is switched off until the connection finishes.
		BLEController bleController = mBulbConnecting.poll();
		if (bleController != null) {
			Log.v(TAG, "!!! 3 " + bleController.getBulb().getAddress() +" ConnectionSize:" + mBulbConnecting.size()+ " state:" + bleController.getState());
			mConnectionBulb = bleController;

			setSearchDisconnectBulb(false);
			if (bleController.getState() == BluetoothProfile.STATE_DISCONNECTED) {
				bleController.connect();
				int SLEEP_TIMES = 500;
				try {
					// The handler's thread is held for 500 ms after starting the connection,
					// before any other message can run.
					Thread.sleep(SLEEP_TIMES);
					Log.i(TAG, "jdoe__ 5300 sleep");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if (bleController.getState() == BluetoothGatt.STATE_DISCONNECTING) {
				Log.v(TAG, "nextConnect_ disconnection");
			} else if (bleController.getState() == BluetoothProfile.STATE_CONNECTING) {

			} else if (bleController.getState() == BluetoothProfile.STATE_CONNECTED) {
				sendConnectMessageDelayed(EVENT_MAIN_CONNECT, 109);
			}

		} else {
			//이 조건은 현재 큐에 남아 있는 조명이 없는 경우

			Log.v(TAG, "jdoe !!! 4  " + mBulbConnecting.size());
			// The queue is empty, so the manager goes idle, every controller is unblocked, and the
			// disconnected-bulb search resumes.
			mConnectionBulb = null;

			// Controller All block(false) 세팅
			BLEController[] tempControlleyList = new BLEController[mBulbControllerMap
					.size()];
			mBulbControllerMap.values().toArray(tempControlleyList);
			boolean[] bb = {false, false, false, false};

			for (int i = 0; i < tempControlleyList.length; i++) {
				tempControlleyList[i].setBlock(false);
			}

			// 연결 끊긴 조명 검색을 시작한다.
			setSearchDisconnectBulb(true);

		}
	}

	private void reConnect(BLEController bleController) {

		// These checks only decide whether to log. The append below always runs, and it adds
		// mConnectionBulb rather than the parameter.
		if (mConnectionBulb != null) {
			if (mConnectionBulb.getState() != BluetoothProfile.STATE_CONNECTED
					&& mConnectionBulb.getConnectTryCount() < 2) {

				if (!mBulbConnecting.contains(mConnectionBulb)) {
					Log.i(TAG, "jdoe_reConnect");
				}
			}
		}
		mBulbConnecting.add(mConnectionBulb);
	}

	private void setSearchDisconnectBulb(boolean enable) {

		// While the app reports it is paused, the scanner's search setting is left unchanged.
		if (!AppApplication.getAppPause()) {
			mBLEScanner.setSearchDisconnectBulb(enable);
		}
	}

	class MainHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			Log.w(TAG, "!!! 2 what:" + msg.what + " ConnectionSize:" + mBulbConnecting.size());
			switch (msg.what) {

				case EVENT_MAIN_CONNECT:

					nextConnectBulb();
					break;

				case EVENT_MAIN_CHECK:

					// A check never interrupts a connection in progress. It only starts the next
					// bulb when the manager is idle.
					if (mConnectionBulb == null) {
						nextConnectBulb();
					}

					break;
			}
		}
	}

	private void sendConnectMessageDelayed(int what, int delayMills) {
		Log.w(TAG, "!!! 1 what:" + what + " delayTime:" + delayMills + " " + mMainHandler.hasMessages(what));
		// A request is dropped while a message with the same code is pending, even when the new
		// delay is shorter. For example, a second CHECK during the 700 ms wait is ignored.
		if (!mMainHandler.hasMessages(what)) {
			if (delayMills == 0) {
				mMainHandler.sendEmptyMessage(what);
			} else {
				mMainHandler.sendEmptyMessageDelayed(what, delayMills);
			}
		}
	}

	public interface SearchBulbListener {
		public void find(Bulb bulb);

		public void delete(Bulb bulb);

		public void end();
	}

	/**
	 * writeResponse carries the write status from onCharacteristicWrite. changeResponse carries
	 * notification data from onCharacteristicChanged.
	 */
	public interface SendDataListener {
		public void writeResponse(int status, byte[] data, Bulb bulb);
		public void changeResponse(byte[] data, Bulb bulb);
	}

	public interface SampleEventListener {
		void onReceivedEvent(String rspData);
	}

	public void setOnSampleReceivedEvent(SampleEventListener listener) {
		this.mSampleEventListener = listener;
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * constructs BLEManager, and that thread must have one.
	 */
	MainHandler mMainHandler = new MainHandler();

	public void removeBulbControllerMap(Bulb bulb){
		// 맵의 키는 조명 주소
		if (bulb != null) {
			mBulbControllerMap.remove(bulb.getAddress());
		}
	}

	public void clearScanner(){
		mBLEScanner.clearScanner();
	}
	public void clearScanner(String address){
		mBLEScanner.clearScanner(address);
	}
}
