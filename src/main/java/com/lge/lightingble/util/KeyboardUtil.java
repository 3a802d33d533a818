/*
 * Shows or hides the soft keyboard for a given EditText through the system input method service.
 */
package com.lge.lightingble.util;

import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {
	public static void showKeyboard(final Context context, final EditText targetEditText) {
		// The Handler binds to the calling thread's looper, so the caller needs one; focus and the
		// keyboard request run 100 ms later, not at once.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				targetEditText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(targetEditText, InputMethodManager.SHOW_FORCED);
			}
		}, 100);
	}
	
	public static void hideKeyboard(final Context context, final EditText targetEditText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the field's window token, so the field must be attached to a window.
		imm.hideSoftInputFromWindow(targetEditText.getWindowToken(), 0);
	}
}
