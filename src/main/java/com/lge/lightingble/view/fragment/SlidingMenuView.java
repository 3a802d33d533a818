/*
 * View contract through which a presenter pushes a user name.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface SlidingMenuView extends View {
	void updateUserName(String userName);
}
