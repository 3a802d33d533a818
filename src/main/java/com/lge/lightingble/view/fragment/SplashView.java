/*
 * View contract for the splash screen, with a single finishing callback.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface SplashView extends View {
    void finishActivity(boolean isScroll);
}
