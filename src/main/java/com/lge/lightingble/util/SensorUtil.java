/*
 * Detects shakes from accelerometer readings and reports them to a SensorUtilListener. start
 * registers for accelerometer and orientation events and stop unregisters both. pause and resume
 * only gate event handling and leave the registration alone. Each handled accelerometer sample is
 * compared with the previous accepted one, at most once every 100 ms.
 */
package com.lge.lightingble.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorUtil implements SensorEventListener {

	public interface SensorUtilListener {  
		public void shaked();
	}
	
	private static final int DATA_X = 0;
	private static final int DATA_Y = 1;
	private static final int DATA_Z = 2;
	
	/**
	 * Compared with the scaled speed computed in onSensorChanged.
	 */
	private static final int SHAKE_THRESHOLD = 400;
	
	private SensorManager sensorManager = null;
	
	private Sensor orientationSensor = null;
	private Sensor accelerometerSensor = null;
	
	private SensorUtilListener mSensorUtilListener = null; 
	
	/**
	 * Starts at 0, so the first sample sees a gap equal to the whole clock value and its speed
	 * comes out near zero.
	 */
	private long lastTime = 0;
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	
	private float x = 0;
	private float y = 0;
	private float z = 0;
	
	private float speed = 0;
	
	private boolean mPaused = false;
	
	public SensorUtil( Context $context, SensorUtilListener $listener ) {
		mSensorUtilListener = $listener;
		sensorManager = (SensorManager) $context.getSystemService( Context.SENSOR_SERVICE );
		accelerometerSensor = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
		orientationSensor = sensorManager.getDefaultSensor( Sensor.TYPE_ORIENTATION );
	}

	/**
	 * Sensors the device lacks are skipped, and the method returns false in every case.
	 */
	public boolean start() {
		if( accelerometerSensor != null )
			sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL );
		
		if( orientationSensor != null )
			sensorManager.registerListener( this, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL );
		
		return false;
	}

	public boolean stop() {
		// Removes this listener from every sensor it was registered for.
		sensorManager.unregisterListener(this);
		return false;
	}
	
	public void pause() {
		mPaused = true;
	}
	
	public void resume() {
		mPaused = false;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// While paused, events still arrive but are ignored, and lastTime is not updated.
		if( mPaused ) return;
		
		if( event.sensor.getType() == Sensor.TYPE_ACCELEROMETER ) {
			long currentTime = System.currentTimeMillis();
			long gapOfTime = ( currentTime - lastTime );
			// A sample within 100 ms of the last accepted one is dropped without updating the
			// stored axes.
			if( gapOfTime > 100 ) {
				lastTime = currentTime;
	
				x = event.values[DATA_X];
				y = event.values[DATA_Y];
				z = event.values[DATA_Z];
	
				// Change in the axis sum per millisecond, times 10000: a change of 6 over 120 ms
				// gives 6/120*10000 = 500, which is above 400, so shaked fires.
				speed = Math.abs( x + y + z - lastX - lastY - lastZ) / gapOfTime * 10000;
	
				if( speed > SHAKE_THRESHOLD ) {
					Log.d( "Sensor", "Shaked" );
					mSensorUtilListener.shaked();
				}
	
				// Stored after the check so the next accepted sample compares against this one.
				lastX = event.values[ DATA_X ];
				lastY = event.values[ DATA_Y ];
				lastZ = event.values[ DATA_Z ];
			}
		} else if( event.sensor.getType() == Sensor.TYPE_ORIENTATION ) {
		}
	}
}
