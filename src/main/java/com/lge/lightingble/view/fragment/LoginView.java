/*
 * Login screen view type, adding nothing to the common View.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;

public interface LoginView extends View {
}
