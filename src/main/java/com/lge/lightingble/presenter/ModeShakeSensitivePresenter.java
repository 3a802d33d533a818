/*
 * Contract for the shake sensitivity screen, which only forwards a percent to its view.
 */
package com.lge.lightingble.presenter;

import com.lge.lightingble.app.base.common.Presenter;
import com.lge.lightingble.view.fragment.ModeShakeSensitiveView;

public interface ModeShakeSensitivePresenter extends Presenter<ModeShakeSensitiveView> {

  void setSensitivePercent(int percent);
}
