package com.lge.lightingble.view.event;

/**
 * Progress Dialog popup event
 */
public class ProgressPopupEvent extends Event {
       /**
        * Dialog and bar each have a show and hide type; message is used only with the two-argument
        * constructor.
        */
       private final static String TAG = ProgressPopupEvent.class.getName();
       public static final String SHOW_PROGRESS_DIALOG = "show_progress_dialog";
       public static final String HIDE_PROGRESS_DIALOG = "hide_progress_dialog";
       public static final String SHOW_PROGRESS_BAR = "show_progress_bar";
       public static final String HIDE_PROGRESS_BAR = "hide_progress_bar";
    
       /**
        * Null unless the two-argument constructor was used.
        */
       private String message;
       
       /**
        * Constructor for an event without a message
        */
       public ProgressPopupEvent(String type) {
          super(type);
       }
       
       /**
        * Constructor for an event with a message to show on popup
        */
       public ProgressPopupEvent(String type, String message) {
          super(type);
          this.message = message;
       }
       
       /**
        * Return message that we should show on progress dialog
        */
       public String getMessage() {
          return this.message;
       }
}
