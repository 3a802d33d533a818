/*
 * Reuses one DialogPopup per helper to show a configured dialog and passes its button presses to a
 * Callback. Each show call dismisses and cleans the previous dialog, checks the layout id against
 * two fixed lists, fills in the dialog and shows it. The two resulting flags are kept in fields
 * and sent with every callback, so the receiver can tell which kind of popup answered.
 */
package com.lge.lightingble.view.fragment.helper;

import android.content.Context;

import com.lge.lightingble.R;
import com.lge.lightingble.view.util.DialogPopup;

/**
 * dialog popup handler
 */
public class DialogPopupHelper {

    private static final String TAG = DialogPopupHelper.class.getName();
    private final Context context;
    /**
     * Created once in the constructor and refilled on every show call, so a new request replaces
     * the earlier dialog rather than stacking on it.
     */
    private DialogPopup dialogPopup;
    /**
     * The click listener reads these fields only when a button is pressed, so it reports the
     * values set by the most recent show.
     */
    private boolean isSlidingMenu;
    private boolean isUseCasePopup;

    private int[] slidingMenuPopup = {
            R.layout.dialog_sliding_menu_sign_out
    };

    private int[] useCaseRetryPopup = {
            R.layout.dialog_retry_usecase_error
    };

    public DialogPopupHelper(Context context) {
        this.context = context;
        dialogPopup = new DialogPopup(context);
    }

    public void show(DialogPopup.DialogType type, int layout, String title, String leftBtnTitle,
                     String rightBtnTitle, final boolean autoDismiss,
                     boolean isCancelable, final Callback callback) {

        // A visible dialog is dismissed and clean is called before the same instance is set up
        // again for this request.
        if (dialogPopup != null) {
            if (dialogPopup.isShowing()) {
                dialogPopup.dismiss();
            }
            dialogPopup.clean();
        }

        // The flags have to be set here, before the listener and onDialogHandleReference read
        // them.
        checkSlidingMenuPopup(layout);
        checkUseCasePopup(layout);
        dialogPopup.setDialogType(type);
        dialogPopup.setContent(layout);
        dialogPopup.setTitle(title);
        dialogPopup.setButton(leftBtnTitle, rightBtnTitle);
        dialogPopup.setCancelable(isCancelable);
        dialogPopup.setOnClickButtonInterface(new DialogPopup.OnClickButton() {
            @Override
            public void onClickButton(String onClickButton, String editText) {

                // Button ids arrive as the strings "left" and "right"; any other value makes no
                // callback but still reaches the autoDismiss check. The editText argument is not
                // used.
                switch (onClickButton) {
                    case "left":
                        callback.onDialogLeftBtnClicked(isSlidingMenu, isUseCasePopup);
                        break;
                    case "right":
                        callback.onDialogRightBtnClicked(isSlidingMenu, isUseCasePopup);
                        break;
                }

                if (autoDismiss) {
                    dialogPopup.dismiss();
                }
            }
        });

        dialogPopup.show();
        // Runs after show, so the receiver gets a dialog that is already on screen.
        callback.onDialogHandleReference(dialogPopup, isSlidingMenu, isUseCasePopup);
    }


    /**
     * check whether the layout is a sliding menu popup
     */
    private void checkSlidingMenuPopup(int layout) {
        // Reset first, so a layout that is not in the list gets false instead of keeping the
        // previous call's result.
        isSlidingMenu = false;
        for (int i = 0; i < slidingMenuPopup.length; i++) {

            if (slidingMenuPopup[i] == layout) {
                isSlidingMenu = true;
                break;
            }
        }
    }

    /**
     * check whether the layout is a usecase retry popup
     */
    private void checkUseCasePopup(int layout) {
        isUseCasePopup = false;
        for (int i = 0; i < useCaseRetryPopup.length; i++) {

            if (useCaseRetryPopup[i] == layout) {
                isUseCasePopup = true;
                break;
            }
        }
    }

    public interface Callback {
        void onDialogHandleReference(DialogPopup popup, boolean isSlidingMenu, boolean isUseCasePopup);

        void onDialogLeftBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup);

        void onDialogRightBtnClicked(boolean isSlidingMenu, boolean isUseCasePopup);
    }
}
