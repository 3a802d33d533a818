/*
 * Holds the settings for a dialog popup: a content layout id, an optional title and button labels,
 * and dismiss and cancel flags. The dialog kind is worked out once in the constructor from which
 * of those texts are null. Every value is set at construction and read back through the getters.
 */
package com.lge.lightingble.view.event;

import com.lge.lightingble.view.util.DialogPopup.DialogType;

public class DialogPopupEvent extends Event {
	private final static String TAG = DialogPopupEvent.class.getName();
	public static final String SHOW_DIALOG_POPUP = "show_dialog_popup";

   private final DialogType dialogType;

   private final int contentLayout;
   private String title;
   private String leftBtnName;
   private String rightBtnName;
   private final boolean autoDismiss;
   private final boolean cancelable;

   public DialogPopupEvent(String type, int contentLayout, String title, String leftBtnName, String rightBtnName, boolean autoDismiss, boolean cancelable) {
      super(type);
      // The checks run in order, so a null title wins over everything else. For example, a null
      // title with both button names null yields NO_TITLE, not NO_BUTTON.
      if (title == null) {
         this.dialogType = DialogType.NO_TITLE;
      } else if (leftBtnName == null && rightBtnName == null ) {
         this.dialogType = DialogType.NO_BUTTON;
      } else {
         // GENERAL covers a non-null title with at least one non-null button name.
         this.dialogType = DialogType.GENERAL;
      }
      this.contentLayout = contentLayout;
      this.title = title;
      this.leftBtnName = leftBtnName;
      this.rightBtnName = rightBtnName;
      this.autoDismiss = autoDismiss; 
      this.cancelable = cancelable;
   }

   /**
    * @return the dialogType
    */
   public DialogType getDialogType() {
      return dialogType;
   }

   /**
    * @return the contentLayout
    */
   public int getContentLayout() {
      return contentLayout;
   }

   /**
    * @return the title
    */
   public String getTitle() {
      return title;
   }

   /**
    * @return the leftBtnName
    */
   public String getLeftBtnName() {
      return leftBtnName;
   }

   /**
    * @return the rightBtnName
    */
   public String getRightBtnName() {
      return rightBtnName;
   }

   /**
    * @return the autoDismiss
    */
   public boolean getAutoDismiss() {
      return autoDismiss;
   }

   /**
    * @return the cancelable
    */
   public boolean getCancelable() {
      return cancelable;
   }

   
}
