/*
 * View contract through which the presenter sets the shown sensitivity percent.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

/**
 * @Class Name : ModeShakeSensitiveView
 *
 */
public interface ModeShakeSensitiveView extends View {
	void setSensitive(int percent);
}
