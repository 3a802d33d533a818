/*
 * Marker interface with no members that the skin settings fragment implements.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface SettingSkinSettingView extends View {
}
