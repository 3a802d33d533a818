package com.lge.lightingble.view.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Microphone level meter for the party mode: util.SoundMeter's readings (0..100) handed to the
 * listener on the main thread, with a pause that drops readings until resume.
 */
public class SoundMeter {

	public interface OnSoundMeterListener {
		void hear(int value);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final com.lge.lightingble.util.SoundMeter mMeter;
	private volatile boolean mPaused = false;

	public SoundMeter(final OnSoundMeterListener listener) {
		mMeter = new com.lge.lightingble.util.SoundMeter(new com.lge.lightingble.util.SoundMeter.SoundMeterListener() {
			@Override
			public void hear(final int value) {
				// The listener posts to its own Handler, so it must run on a thread with a looper.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked on delivery, so readings already posted when pause() is called
						// are dropped too.
						if (!mPaused) {
							listener.hear(value);
						}
					}
				});
			}
		});
	}

	public void start() {
		mPaused = false;
		mMeter.start();
	}

	public void stop() {
		mMeter.stop();
		// Drops readings posted but not yet delivered, so none reaches the listener after stop.
		mHandler.removeCallbacksAndMessages(null);
	}

	public void pause() {
		mPaused = true;
	}

	public void resume() {
		mPaused = false;
	}
}
