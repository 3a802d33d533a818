/*
 * Presenter bound to a view of type T through setView.
 */
package com.lge.lightingble.app.base.common;

public interface Presenter<T extends View> {
	public void setView(T view);
}
