package com.lge.lightingble.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	public static final String THEME_WHITE = "white";
	

	public static final String MOTION_TIME_DEFAULT = "5";
	public static final String MOTION_BRIGHTNESS_DEFAULT = "100";
	public static final String MOTION_CALIBRATION_DEFAULT = "50";
	public static final String SOUND_CALIBRATION_DEFAULT = "20";
	
	private static final String NAME = "LGLighting";

	public static enum Cmd {
		INIT,
		/**
		 * The Korean comment says whether to show a confirmation message when the home packet pin
		 * code changes.
		 */
		VARIATION_PASSWORD, // 홈패킷 pin code 변경 시 확인 메시지 출력 여부
		PROFILE,	// Debugging profiling data
		CONTROL_TIP_SHOW, //Control tip showhide
		CANDLE_PLAY_HINT_SHOW, //candle Light mode Hint showhide
		CANDLE_AND_CURTESY_SHOW, // Candle Light mode, Curtesy Light Mode gif showhide
		MOTION_DECTECTION_ONOFF_SET, //"TRUE" or "FALSE"
		CANDLE_PLAY_SOUND_CLIBRATION_VALUE, //candle Light mode Calibration setting value
		MOTION_DECTECTION_CLIBRATION_VALUE, //Motion detect Calibration setting value
		MOTION_DECTECTION_BRIGHTNESS_VALUE, //Motion detect Brightness setting value
		MOTION_DECTECTION_ONOFF_TIME, //motion detect time setting value
		PARTY_EFFECT_ONOFF_SET, //"TRUE" or "FALSE". If "TRUE", effect on.
		APPTEEME, //apptheme setting default white color
		;
	}
	
	private static SharedPreferences mPref = null;
	
	/**
	 * init must run before the other methods, or get returns "null" and set does nothing.
	 */
	public static void init( Context context ) {
		mPref = context.getSharedPreferences( NAME, Context.MODE_PRIVATE );
	}
	
	// Writes the default values only when the preferences are still empty
	public static void clear() {
		if( mPref != null && mPref.getAll().isEmpty() == true ) {
			SharedPreferences.Editor edit = mPref.edit();
			
			// Values are stored as strings, and the text "null" marks an unset entry, the same as
			// get's fallback.
			edit.putString( Cmd.INIT.toString(), "null" );
			edit.putString( Cmd.VARIATION_PASSWORD.toString(), "TRUE" );
			edit.putString( Cmd.CANDLE_PLAY_HINT_SHOW.toString(), "TRUE" );
			edit.putString( Cmd.CONTROL_TIP_SHOW.toString(), "null" );
			edit.putString( Cmd.CANDLE_AND_CURTESY_SHOW.toString(), "TRUE" );
			edit.putString( Cmd.MOTION_DECTECTION_ONOFF_SET.toString(), "TRUE" );
			edit.putString( Cmd.CANDLE_PLAY_SOUND_CLIBRATION_VALUE.toString(), SOUND_CALIBRATION_DEFAULT );
			edit.putString( Cmd.MOTION_DECTECTION_CLIBRATION_VALUE.toString(), MOTION_CALIBRATION_DEFAULT );
			edit.putString( Cmd.MOTION_DECTECTION_ONOFF_TIME.toString(), MOTION_TIME_DEFAULT );
			edit.putString( Cmd.PARTY_EFFECT_ONOFF_SET.toString(), "FALSE" );
			edit.putString( Cmd.APPTEEME.toString(), THEME_WHITE );
			
			edit.commit();
		}
	}
	
	public static boolean getSharedPreferencesObject() {
		return mPref != null;
	}
	
	public static String get( Cmd s ) {
		// The string "null", not a Java null, is returned when init has not run or the key is
		// missing.
		String ret = "null";
		if( mPref != null )
			ret = mPref.getString( s.toString(), "null" );
		
		return ret;
	}
	
	public static void set( Cmd cmd, String s ) {
		if( mPref != null ) {
			SharedPreferences.Editor edit = mPref.edit();
			edit.putString( cmd.toString(), s );
			// commit writes synchronously, so calling this on the UI thread blocks for the disk
			// write.
			edit.commit();
		}
	}
}
