/*
 * Queues dialogs in one shared static list and shows them one at a time. addDialog places each
 * dialog by its type, and while a wake-up, reset or pincode-alert dialog is pending it dismisses a
 * second one of the same type. show starts the queue only when nothing is out, next advances it,
 * and once the list is empty next clears every flag.
 */
package com.lge.lightingble.util;

import android.app.Dialog;

import java.util.ArrayList;

public class DialogListUtil {
	public static final int WAKE_UP_MODE_CHANGE = 1;
	public static final int PINCODE_CHANGE_ALERT = 2;
	public static final int PINCODE_CHANGE = 3;
	public static final int RESET = 4;
	public static final int ETC = 5;
	
	/**
	 * The head is the next dialog to show, and a dialog is removed as soon as it is shown.
	 */
	private static ArrayList<Dialog> mDialogList = new ArrayList<Dialog>();
	/**
	 * True from the moment show or next pops a dialog until next finds the list empty or close is
	 * called.
	 */
	private static boolean mShowed = false;
	private static boolean mWakeupPopup = false;
	private static boolean mResetPopup = false;
	private static boolean mChangePincodeAlertPopup = false;
	
	public static void addDialog(final int $type, Dialog $dialog) {
		switch ($type) {
		case WAKE_UP_MODE_CHANGE:
			if( mWakeupPopup == false ) {
				mWakeupPopup = true;
				mDialogList.add($dialog);
			} else {
				// Another dialog of this type is still pending, so this one is dismissed instead
				// of queued.
				$dialog.dismiss();
			}
			break;
			
		case PINCODE_CHANGE_ALERT:
			if( mChangePincodeAlertPopup == false ) {
				mChangePincodeAlertPopup = true;
				// The pincode alert jumps to the front of the queue.
				mDialogList.add( 0, $dialog );
			} else {
				$dialog.dismiss();
			}
			break;
			
		case PINCODE_CHANGE:
			// Goes second, right behind the current head, so it follows a pincode alert placed at
			// index 0.
			if( mDialogList.size() > 0 )
				mDialogList.add( 1, $dialog );
			else
				mDialogList.add( $dialog );
			break;
			
		case RESET:
			if( mResetPopup == false ) {
				mResetPopup = true;
				mDialogList.add($dialog);
			} else {
				$dialog.dismiss();
			}
			
			break;
			
		case ETC:
		default:
			mDialogList.add($dialog);
			break;
		}
	}

	public static boolean show() {
		Log.d("test", "$$ show " + mShowed );
		// Returns false without showing anything when a dialog is already out or the queue is
		// empty.
		if( mShowed == false && mDialogList.size() > 0 ) {
			mShowed = true;
			mDialogList.get(0).show();
			mDialogList.remove(0);
			return true;
		}
		
		return false;
	}

	//Return currently showed Dialog, false after all showed.
	public static boolean next() {
		// Unlike show, this ignores mShowed and shows the next dialog whenever one is queued.
		if( mDialogList.size() > 0 ) {
			mShowed = true;
			mDialogList.get(0).show();
			mDialogList.remove(0);
		} else {
			mWakeupPopup = false;
			mResetPopup = false;
			mChangePincodeAlertPopup = false;
			mShowed = false;
		}
		
		return mShowed;
	}

	/**
	 * Resets only the flags; queued dialogs stay, so a later show starts with them.
	 */
	public static void close() {
		mWakeupPopup = false;
		mResetPopup = false;
		mChangePincodeAlertPopup = false;
		mShowed = false;
	}
	
	public static int size() {
		return mDialogList.size();
	}
}
