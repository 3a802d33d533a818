/*
 * Sends a firmware image, stored as an app asset, to a bulb over BLE in fixed-size blocks. The
 * constructor finds the asset through the "file_bulb" manifest metadata, reads it into mFileBuffer
 * and parses the version, length and uid from its header. start() switches the controller into OAD
 * mode and launches UpdateThread. That thread looks up the OAD services, writes the image
 * identity, then registers a send listener so that each send result arriving while programming
 * triggers the next onBlockTimer block. Progress, completion (-2) and errors (-1) go to
 * UpdateListener, and stopProgramming disconnects and releases the controller.
 */
package com.lge.lightingble.util;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.lge.lightingble.ble.BLEController;
import com.lge.lightingble.ble.BLEManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class UpdateUtil {
	
	private final static String TAG = "UpdateUtil";

	private static final int GATT_WRITE_TIMEOUT = 100;

	private static final short OAD_CONN_INTERVAL = 10;
	private static final short OAD_SUPERVISION_TIMEOUT = 100;

	private static final int OAD_BLOCK_SIZE = 16;                   // Number of bytes per block
	/**
	 * Each block write is a two-byte block index followed by 16 data bytes, 18 bytes in all.
	 */
	private static final int OAD_BUFFER_SIZE = (2 + OAD_BLOCK_SIZE);
	/**
	 * This is 262144 bytes; loadFile reads no further than this, so any larger asset is cut off.
	 */
	private static final int FILE_BUFFER_SIZE = 0x00040000;
	private static final int OAD_IMG_HDR_SIZE = 8;

	// Programming parameters
	private static final int HAL_FLASH_WORD_SIZE = 4;
	
	/**
	 * Added to mProgInfo.iTimeElapsed on each onBlockTimer call.
	 */
	private static final int PKT_INTERVAL = 80;

	/**
	 * update is called from UpdateThread and from the controller's SendListener callback.
	 */
	public interface UpdateListener{
		/**
		 *
		 * @param progress -2 : Complete
		 * 				   -1 : Error
		 * 			   	0~100 : progress
		 */
		void update(int progress);
	}

	/**
	 * stopProgramming sets this to null, and its null check then makes any later stopProgramming
	 * call do nothing.
	 */
	private BLEController mBLEController = null;
	private UpdateListener mUpdateListener = null;
	private List<BluetoothGattCharacteristic> mCharListOad;
	private List<BluetoothGattCharacteristic> mCharListCc;
	private BluetoothGattService mOadService;
	private BluetoothGattService mConnControlService;

	private UpdateThread mUpdateThread = null;

	private BluetoothGattCharacteristic mCharIdentify = null;
	private BluetoothGattCharacteristic mCharBlock = null;
	private BluetoothGattCharacteristic mCharConnReq = null;

	/**
	 * Holds the whole image; loadFile reads header fields from offsets 4 to 11, and onBlockTimer
	 * sends from offset 0 upward.
	 */
	private final byte[] mFileBuffer = new byte[FILE_BUFFER_SIZE];
	/**
	 * Reused for every block write, so its contents are overwritten before each send.
	 */
	private final byte[] mOadBuffer = new byte[OAD_BUFFER_SIZE];

	private ImgHdr mFileImgHdr = new ImgHdr();
	private ImgHdr mTargImgHdr = new ImgHdr();
	/**
	 * Block cursor for the transfer, reset by startProgramming after the identify write.
	 */
	private ProgInfo mProgInfo = new ProgInfo();

	private boolean mServiceOk = false;
	/**
	 * Set by startProgramming and onBlockTimer; the send listener only advances the transfer while
	 * it is true.
	 */
	private boolean mProgramming = false;
	/**
	 * The last percentage reported, so the listener is told only when the integer percent changes.
	 */
	private int mProgress = 0;
	private String mFileName = null;
	private Context mContext = null;

	/**
	 * If the package lookup throws NameNotFoundException, the stack trace is printed and loadFile
	 * still runs with mFileName null.
	 */
	public UpdateUtil(Context context, BLEManager bleManager, String id, UpdateListener listener) {
		mContext = context;
		mBLEController = bleManager.getBulbController(id);
		mUpdateListener = listener;

		try {
			ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
			mFileName = (String) ai.metaData.get("file_bulb");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		loadFile(mFileName);
	}
	
	/**
	 * Returns at once; all connection and transfer work runs on UpdateThread.
	 */
	public void start() {
		mBLEController.setOADMode(true);
		mUpdateThread = new UpdateThread();
		mUpdateThread.start();
	}
	
	public void stop() {
		
	}

	/**
	 * On IOException this logs the path and returns before the header is parsed.
	 */
	private boolean loadFile(String filepath) {

		try {
			InputStream input = mContext.getAssets().open(filepath);
			// Reads repeat until the buffer is full or the stream ends.
			int total = 0;
			int n;
			while (total < mFileBuffer.length
					&& (n = input.read(mFileBuffer, total, mFileBuffer.length - total)) > 0) {
				total += n;
			}
			input.close();
		} catch (IOException e) {
			Log.d(TAG, "File open failed: " + filepath);
			return false;
		}

		// Version comes from bytes 4–5 and length from bytes 6–7, each pair passed to
		// Convert.byteToShort with the higher offset first; the uid is bytes 8–11.
		mFileImgHdr.ver = Convert.byteToShort(mFileBuffer[5], mFileBuffer[4]);
		mFileImgHdr.len = Convert.byteToShort(mFileBuffer[7], mFileBuffer[6]);
		// The image type is fixed here rather than read from the file.
		mFileImgHdr.imgType = 'A';
		System.arraycopy(mFileBuffer, 8, mFileImgHdr.uid, 0, 4);
		
		if (mFileImgHdr.imgType != mTargImgHdr.imgType) {
		}

		return false;
	}
	
	//======================================================================
	// Update Process
	//======================================================================

	private void connectBulb() {
		mBLEController.setConnectTime(2000000);
		mBLEController.connect();
	}

	/**
	 * Succeeds only when the OAD service exists and has exactly two characteristics (identify at
	 * index 0, block at 1), and the connection-control service has at least three, with the
	 * connection-request characteristic at index 1.
	 */
	private boolean findService() {
		mOadService = mBLEController.getOADService();
		mConnControlService = mBLEController.getOADCCService();

		Log.d("test", "findService " + mOadService);

		if (mOadService == null) {
			return false;
		}

		mCharListOad = mOadService.getCharacteristics();
		mCharListCc = mConnControlService.getCharacteristics();

		mServiceOk = false;
		if (mCharListOad.size() == 2 && mCharListCc.size() >= 3) {
			mCharIdentify = mCharListOad.get(0);
			mCharBlock = mCharListOad.get(1);
			mCharConnReq = mCharListCc.get(1);
			mServiceOk = true;
			return true;
		}else {
			return false;
		}
	}

	private void startProgramming() {
		if (mOadService == null) {
			stopProgramming();
		}else{
			Log.d(TAG, "startProgramming");
			mProgramming = true;

			// Write Image info of current downloaded image
			final byte[] buf = new byte[8 + 4];
			buf[0] = Convert.intToByte(mFileImgHdr.ver, 1);
			buf[1] = Convert.intToByte(mFileImgHdr.ver, 0);
			buf[2] = Convert.intToByte(mFileImgHdr.len, 1);
			buf[3] = Convert.intToByte(mFileImgHdr.len, 0);
			System.arraycopy(mFileImgHdr.uid, 0, buf, 4, 4);
			LogWriter.getInstance().writeLog("UpdateUtil.java > startProgramming : buf = " + byteArrayToHex(buf));
			mBLEController.writeCharacteristic(
					mCharIdentify, buf);

			// Resetting here recomputes nBlocks from the header length just sent.
			mProgInfo.reset();
		}
	}

	/**
	 * Formats each byte as two lowercase hex digits plus a space, e.g. {0x0A, (byte)0xFF} gives
	 * "0a ff "; masking turns each byte into an int from 0 to 255.
	 */
	private String byteArrayToHex(byte[] a) {
		StringBuilder sb = new StringBuilder();
		for(byte b: a)
			sb.append(String.format("%02x ", b&0xff));
		return sb.toString();
	}

	private void stopProgramming() {
		Log.d(TAG, "stopProgramming");

		mProgramming = false;
		if (mBLEController != null) {
			mBLEController.disconnect();
			mBLEController.setOADMode(false);
			mBLEController.getBulb().setVersion("0.0.0");
			mBLEController = null;
			mOadService = null;

			// Completion means the cursor reached nBlocks; anything short of that is reported as
			// -1.
			if (mProgInfo.iBlocks == mProgInfo.nBlocks) {
				Log.d(TAG, "Programming complete!");
				mUpdateListener.update(-2);
			}else{
				Log.d(TAG, "Programming cancelled");
				mUpdateListener.update(-1);
			}
		}
	}
	
	/**
	 * Sends one block per call: run() sends the first, and each later send result sends the next.
	 * Example: header len 1000 gives nBlocks 250, block i copies file bytes i*16 to i*16+15, and
	 * after block 5 the progress is 5*100/250 = 2.
	 */
	private void onBlockTimer() {
		Log.d("test", "" + mProgInfo.iBlocks + " " + mProgInfo.nBlocks + " " + mProgramming);
		try {
			if (mProgInfo.iBlocks < mProgInfo.nBlocks) {
				// Send the next block
				mProgramming = true;
				Thread.sleep(20);
				// The block index goes first, written with Convert.intToByte at index 1 and then
				// index 0.
				mOadBuffer[0] = Convert.intToByte(mProgInfo.iBlocks, 1);
				mOadBuffer[1] = Convert.intToByte(mProgInfo.iBlocks, 0);
				System.arraycopy(mFileBuffer, mProgInfo.iBytes, mOadBuffer, 2, OAD_BLOCK_SIZE);

				boolean result = mBLEController.writeCharacteristic(mCharBlock, mOadBuffer);

				// On a failed write the cursor is not advanced, so the next call sends the same
				// block again.
				if (!result) {
					LogWriter.getInstance().writeLog("UpdateUtil.java > onBlockTimer : 블럭타이머 실패");
					Log.e(TAG, "Check if the device has been prematurely disconnected");
				} else {
					Log.d(TAG, "onBlockTimer " + mProgInfo.nBlocks + " " + mProgInfo.iBlocks + " " + mProgInfo.iBytes);

					mProgInfo.iBlocks++;
					mProgInfo.iBytes += OAD_BLOCK_SIZE;
					if (mProgress != (mProgInfo.iBlocks * 100 / mProgInfo.nBlocks)) {
						mProgress = (mProgInfo.iBlocks * 100 / mProgInfo.nBlocks);
						mUpdateListener.update(mProgress);
					}
				}
			}else{
				// All blocks have been sent; clearing the flag makes the check below call
				// stopProgramming, which reports completion.
				mProgramming = false;
			}
			mProgInfo.iTimeElapsed += PKT_INTERVAL;
		} catch ( Exception e) {
			Log.e(TAG, "Update Error " + e.getMessage());
			LogWriter.getInstance().writeLog("UpdateUtil.java > onBlockTimer : 업데이트 에러");
			mUpdateListener.update(-1);
			stopProgramming();
		}
		// After the catch path mBLEController is already null, so this second stopProgramming call
		// does nothing.
		if (!mProgramming) {
			stopProgramming();
		}
	}

	/**
	 * Builds an 8-byte payload: OAD_CONN_INTERVAL twice in bytes 0–3, zeros in 4–5, and
	 * OAD_SUPERVISION_TIMEOUT in 6–7.
	 */
	private void setConnectionParameters() {
		final byte[] value = new byte[8];
		value[0] = (byte) Convert.intToByte(OAD_CONN_INTERVAL,1);
		value[1] = (byte) Convert.intToByte(OAD_CONN_INTERVAL,0);
		value[2] = (byte) Convert.intToByte(OAD_CONN_INTERVAL,1);
		value[3] = (byte) Convert.intToByte(OAD_CONN_INTERVAL,0);
		value[4] = 0;
		value[5] = 0;
		value[6] = (byte) Convert.intToByte(OAD_SUPERVISION_TIMEOUT,1);
		value[7] = (byte) Convert.intToByte(OAD_SUPERVISION_TIMEOUT,0);

		mCharConnReq.setValue(value);
		mBLEController.writeCharacteristic(mCharConnReq, value);
	}

	/**
	 * Runs the update in fixed steps separated by sleeps: find the services, write the identify
	 * packet, register the send listener, then send the first block.
	 */
	private class UpdateThread extends Thread {
		
		public void run() {
			try {

				sleep(4000);
				
				if (findService()) {
					sleep(2000);
					startProgramming();
				}else{
					// If the services are not found, the error is reported and the thread ends
					// before anything is written.
					mUpdateListener.update(-1);
					return;
				}
				
				sleep(2000);

				sleep(2000);

				// From here on the transfer is driven by send results; responseResult is ignored.
				mBLEController.setOnSendListener(new BLEController.SendListener() {
					@Override
					public void sendResult(int check, byte[] data) {
						LogWriter.getInstance().writeLog("UpdateUtil.UpdateThread.run().new SendListener() {...}.java > sendResult : send Result = " + check);
						if (mProgramming == true ) {
							onBlockTimer();
						}
					}

					@Override
					public void responseResult(byte[] data) {

					}
				});

				onBlockTimer();

			} catch (InterruptedException e) {
				LogWriter.getInstance().writeLog("UpdateUtil.UpdateThread.java > run : 업데이트 exception  발생 = "+e.toString());
				e.printStackTrace();
			}
		}
	}

	/**
	 * iBytes is the offset of the next block in mFileBuffer, iBlocks is the index of the next
	 * block, and nBlocks is the total.
	 */
	private class ProgInfo {
		int iBytes = 0;
		short iBlocks = 0;
		short nBlocks = 0;
		int iTimeElapsed = 0;
		int mTick = 0;

		void reset() {
			iBytes = 0;
			iBlocks = 0;
			iTimeElapsed = 0;
			mTick = 0;
			// Example: len 0x1000 = 4096 gives 1024 blocks, and 1024 blocks of 16 bytes come to
			// 16384 bytes sent.
			nBlocks = (short) (mFileImgHdr.len / HAL_FLASH_WORD_SIZE);
		}
	}
	
	private class ImgHdr {
		short ver;
		short len;
		Character imgType;
		byte[] uid = new byte[4];
	}

}
