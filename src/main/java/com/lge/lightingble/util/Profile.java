/*
 * Times named connection steps. Each Cmd constant holds its own run count, total and longest
 * duration, and pending start time. startProfile stamps a start with a flag, and endProfile must
 * follow with the same flag to record the elapsed time. The static wrappers forward only when
 * DEBUG is true, so with DEBUG false they do nothing.
 */
package com.lge.lightingble.util;

public class Profile {
	public enum Cmd {
		Connect,
		ServiceDiscover,
		RequestData,
		ResponseData,
		Disconnect,
		;

		/**
		 * Per-constant state shared by every caller, since each enum constant exists once.
		 */
		int count = 0;
		long totalTime = 0;
		long maxTime = 0;
		long startTime = 0;
		String flag = null;
		
		public void setValues( int $count, long $totalTime, long $maxTime ) {
			count = $count; 
			totalTime = $totalTime; 
			maxTime = $maxTime;
		}
		
		public void startProfile( String $flag ) {
			Log.d( TAG, "startProfile " + name() );
			startTime = System.currentTimeMillis();
			flag = $flag;
		}
		
		public void endProfile( String $flag ) {
			Log.d( TAG, "endProfile " + name() + " " + startTime );
			// Rejects an end with no pending start (startTime 0) or with a flag other than the
			// start's; a null start flag accepts any end flag.
			if( startTime == 0 || (flag != null && !flag.equals($flag) && flag != null)) {
				Log.e( TAG, "Not Start '" + name() +"'!" );
				return;
			}
			
			// For a start at 1000 ms and an end at 1250 ms, 250 is added to the total, count rises
			// by one, and the maximum becomes 250 if it was smaller.
			long profileTime = System.currentTimeMillis() - startTime;
			totalTime += profileTime;
			count++;
			// Cleared so a second end without a new start is rejected.
			startTime = 0;
			flag = null;
			if( maxTime < profileTime ) maxTime = profileTime; 
		}
	}
	
	private static final boolean DEBUG = false;
	private static final String TAG = "Profile"; 
	
	public static void startProfile( Cmd $cmd, String $flag ) {
		if(DEBUG) $cmd.startProfile($flag);		
	}
	
	public static void endProfile( Cmd $cmd, String $flag ) {
		if(DEBUG) $cmd.endProfile($flag);
	}
	
	public static void save() {
	}
}
