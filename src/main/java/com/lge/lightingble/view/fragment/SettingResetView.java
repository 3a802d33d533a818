/*
 * Marker interface with no members that the reset fragment implements as its view.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface SettingResetView extends View {
}
