/*
 * View contract for a shake screen: show list data and report a finished save.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeSmartShakeModel;

public interface ModeShakeView extends View {
	void updateShakeList(ModeSmartShakeModel data);
	void completeSave();
}
