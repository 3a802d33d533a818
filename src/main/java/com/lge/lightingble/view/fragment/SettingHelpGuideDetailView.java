/*
 * Declares the help detail screen's view type, adding nothing to View.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface SettingHelpGuideDetailView extends View {
}
