/*
 * Loads the splash frame animation in the background and, in onPostExecute, puts it into the given
 * ImageView and starts it, so the view is touched only on the main thread.
 */
package com.lge.lightingble.view.component.common;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.lge.lightingble.R;

public class IntroAnimationAsynkTask extends AsyncTask<Void, Void, AnimationDrawable>{
	
	private Context mContext = null;
	private ImageView animation  = null;
	
	public IntroAnimationAsynkTask(Context context, ImageView view ){
		mContext = context;
		animation = view;
	}


	@Override
	protected AnimationDrawable doInBackground(Void... param) {
		// The resource must be an AnimationDrawable, or this cast throws ClassCastException.
		return (AnimationDrawable)mContext.getResources().getDrawable(R.drawable.ani_spalsh);
	}

	
	@Override
	protected void onPostExecute(AnimationDrawable result) {
		super.onPostExecute(result);
		
		animation.setImageDrawable(result);
		result.start();
	}

	
}
