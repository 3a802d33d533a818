/*
 * Callbacks a fragment implements so its host can pass it bundles, back presses and visibility
 * changes, let it fill the title bar through TitleBarHelper, and forward title bar and dialog
 * button events to it.
 */
package com.lge.lightingble.view.fragment.helper;

import android.os.Bundle;

import com.lge.lightingble.view.util.DialogPopup;

/**
 * fragment action callback
 */
public interface FragmentAction {

    void onFragmentUpdate(Bundle bundle);

    void onFragmentChanged(Bundle bundle, boolean isForceChange);

    void onFragmentBackPressed();

    void onFragmentVisible(boolean isForceChange);

    void onTitleBarSetupUi(TitleBarHelper helper);

    void onTitleBarMenuClicked();

    void onTitleBarAction1Clicked();

    void onTitleBarAction2Clicked();

    void onTitleBarMenuSlidingEnded();

    void onDialogHandleReference(DialogPopup popup);

    void onDialogLeftBtnClicked();

    void onDialogRightBtnClicked();
}
