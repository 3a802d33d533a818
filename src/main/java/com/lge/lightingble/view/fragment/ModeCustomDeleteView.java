/*
 * Callbacks the presenter uses on the delete screen: close it after saving, or show the deletable
 * modes.
 */
package com.lge.lightingble.view.fragment;

import com.lge.lightingble.app.base.common.View;
import com.lge.lightingble.model.ModeCustomModel;

import java.util.ArrayList;

public interface ModeCustomDeleteView extends View {

    public void completeSave();
    public void setCustomDeleteList(ArrayList<ModeCustomModel> list);
}
