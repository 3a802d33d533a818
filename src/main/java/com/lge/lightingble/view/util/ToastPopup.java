/*
 * Shows a text message as a SuperCardToast with a popup animation for 2750 ms. The context must be
 * an Activity, since it is cast to one and the card is shown in it. Each show() builds a new
 * toast.
 */
package com.lge.lightingble.view.util;

import android.app.Activity;
import android.content.Context;

import com.github.johnpersano.supertoasts.SuperCardToast;
import com.github.johnpersano.supertoasts.SuperToast;

public class ToastPopup {

	private Activity activity;
	private SuperCardToast superCardToast;

	public ToastPopup(Context context){
		activity = (Activity) context ;
	}

	public void show( String text ){
		superCardToast = new SuperCardToast(activity, SuperToast.Type.STANDARD);
		superCardToast.setAnimations(SuperToast.Animations.POPUP);
		superCardToast.setDuration(2750);
		superCardToast.setText(text);
		superCardToast.show();
	}
}
