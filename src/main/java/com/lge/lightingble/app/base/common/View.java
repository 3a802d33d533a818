/*
 * Empty marker interface; Presenter's type parameter must extend it.
 */
package com.lge.lightingble.app.base.common;

public interface View {

}
