/*
 * Static-only holder for turning an exception into message text; the private constructor prevents
 * instances.
 */
package com.lge.lightingble.view.exception;

import android.content.Context;

public class ErrorMessageFactory {

	private ErrorMessageFactory(){
		// error message factory
	}
	
	public static String create(Context context, Exception exception) {
		String errMsg = "";
		
		return errMsg;
	}
	
	
}
