/*
 * Detects a shake from accelerometer readings and calls OnShakeListener.onShake. start() derives
 * thresholds from the calibration value and registers for accelerometer events at UI rate. stop()
 * unregisters, while pause() and resume() only gate processing. Each reading whose x+y change
 * against the last counted reading exceeds mMinForce counts as a direction change if it comes
 * within 300 ms of the previous one. Reaching mMinDirectionChange counts within 1000 ms of the
 * first fires the listener and resets the sequence.
 */
package com.lge.lightingble.view.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.lge.lightingble.util.SharedPreferencesUtil;
import com.lge.lightingble.util.SharedPreferencesUtil.Cmd;

public class ShakeEventListener implements SensorEventListener {

	private static final int MIN_FORCE = 10;
	private static final int MIN_DIRECTION_CHANGE = 6;
	private static final int MAX_PAUSE_BETWEEN_DIRECTION_CHANGE = 300;
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 1000;

	private int mMinForce = -1;
	private int mMinDirectionChange = -1;
	private int mMaxPauseBetweenDirectionChange = -1;
	private int mMaxTotalDurationOfShake = -1;
	private long mFirstDirectionChangeTime = 0;
	private long mLastDirectionChangeTime;
	private int mDirectionChangeCount = 0;
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	/**
	 * Higher values demand more direction changes and more force; a value of 0 is raised to 1 by
	 * procCalibrationValue.
	 */
	private int mCalibrationRateValue = 0;
	private boolean mPaused = false;

	private OnShakeListener mShakeListener;
	private SensorManager mSensorManager = null;

	public interface OnShakeListener {
		public void onShake();
	}

	public ShakeEventListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	
	public void setCalibrationValue(int _velocity) {

		// A value of -1 means "load from preferences". A stored text of "null" falls back to 50
		// and saves it. Otherwise the value is 100 minus the stored one, so a stored 80 gives 20.
		if ( _velocity == -1 ) {		

			if ( SharedPreferencesUtil.get ( Cmd.MOTION_DECTECTION_CLIBRATION_VALUE).equals ("null") ) {
				_velocity = Integer.valueOf ("50");
				SharedPreferencesUtil.set( Cmd.MOTION_DECTECTION_CLIBRATION_VALUE, "50" );

			} else {
				_velocity = 100 - Integer.valueOf ( SharedPreferencesUtil.get ( Cmd.MOTION_DECTECTION_CLIBRATION_VALUE ) );
			}
		}
		mCalibrationRateValue = _velocity ;
		procCalibrationValue();
	}
		
	public boolean start() {
		
		// Thresholds are recomputed before registering so they are no longer -1 when the first
		// reading arrives.
		procCalibrationValue();
		
		mSensorManager.registerListener(this, mSensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_UI);
		
		return false;
	}

	public boolean stop() {
		
		mSensorManager.unregisterListener(this);
		return false;
	}
	
	/**
	 * The sensor stays registered; readings are only ignored until resume().
	 */
	public void pause() {
		
		mPaused = true;
	}

	public void resume() {
		
		mPaused = false;
	}
	
	public void setOnShakeListener(OnShakeListener listener) {
		
		this.mShakeListener = listener;
	}
	
	private void procCalibrationValue() {
		
		if ( mCalibrationRateValue == 0 ) {
			mCalibrationRateValue = 1;
		}

		// Integer division: value 50 gives 50/20+4 = 6 changes and 50/10+2 = 7 force; value 100
		// gives 9 and 12; value 1 gives 4 and 2.
		mMinDirectionChange = (mCalibrationRateValue/20) + 4;
		mMinForce = (mCalibrationRateValue/10) + 2;
		mMaxPauseBetweenDirectionChange = MAX_PAUSE_BETWEEN_DIRECTION_CHANGE;
		mMaxTotalDurationOfShake = MAX_TOTAL_DURATION_OF_SHAKE;
	}



	@Override
	public void onSensorChanged(SensorEvent se) {
		if (!mPaused) {
			
			if ( mCalibrationRateValue == -1 ) {
				setCalibrationValue( mCalibrationRateValue );
			}
			
			float x = se.values[0];
			float y = se.values[1];
			float z = se.values[2];
			// The force is the change in x+y since the last counted reading: after a reset the
			// last values are 0, so x=9 and y=3 give 12.
			float mForce = Math.abs(x + y - lastY - lastX);
			if (mForce > mMinForce) {
				long mNow = System.currentTimeMillis();
				// The first qualifying reading starts a sequence with both times set to now, so
				// its gap is 0 and it counts.
				if (mFirstDirectionChangeTime == 0) {
					mFirstDirectionChangeTime = mNow;
					mLastDirectionChangeTime = mNow;
				}
				long mLastChangeWasAgo = mNow - mLastDirectionChangeTime;
				// A gap of 300 ms or more resets the sequence, and the reading that broke it is
				// not counted.
				if (mLastChangeWasAgo < mMaxPauseBetweenDirectionChange) {
					mLastDirectionChangeTime = mNow;
					mDirectionChangeCount++;

					lastX = x;
					lastY = y;
					lastZ = z;

					if (mDirectionChangeCount >= mMinDirectionChange) {

						long mTotalDuration = mNow - mFirstDirectionChangeTime;
						// If the changes took 1000 ms or more, nothing fires, and the sequence
						// goes on until a long gap resets it.
						if (mTotalDuration < mMaxTotalDurationOfShake) {
							// A listener must be set before start(), because this call is made
							// without a check.
							mShakeListener.onShake();
							resetShakeParameters();
						}
					}
				} else {
					resetShakeParameters();
				}
			}
		}
	}

	/**
	 * Zeroing the last values means the next force is measured against zero.
	 */
	private void resetShakeParameters() {
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}
}
