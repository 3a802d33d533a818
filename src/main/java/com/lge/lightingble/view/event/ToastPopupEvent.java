package com.lge.lightingble.view.event;

/**
 * Toast popup event; debug toasts are shown only when BuildConfig.SHOW_DEBUG_TOAST is on.
 */
public class ToastPopupEvent extends Event {
       private final static String TAG = ToastPopupEvent.class.getName();
       public static final String SHOW_TOAST_POPUP = "SHOW_TOAST_POPUP";
       public static final String SHOW_DEBUG_TOAST_POPUP = "SHOW_DEBUG_TOAST_POPUP";

       private String message;

       /**
        * Constructor for an event with a message to show on the toast
        */
       public ToastPopupEvent(String type, String message) {
          super(type);
          // Stored as given, with no null check, so the receiver has to cope with a null message.
          this.message = message;
       }

       /**
        * Return message that we should show on the toast
        */
       public String getMessage() {
          return this.message;
       }
}
