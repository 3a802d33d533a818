/*
 * Hands each Runnable to a Handler bound to the main looper, so use-case results run on the
 * Android UI thread.
 */
package com.lge.lightingble.app;

import android.os.Handler;
import android.os.Looper;

import com.lge.lightingble.domain.executor.PostExecutionThread;

/**
 * Runs use-case results on the Android main thread.
 */
public class AppUIThread implements PostExecutionThread {
    private final Handler handler;

    public AppUIThread() {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
