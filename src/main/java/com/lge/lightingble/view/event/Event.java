/*
 * Base class that stores the type string each event carries.
 */
package com.lge.lightingble.view.event;

public abstract class Event {
   private String type;

   protected Event(String type) {
      this.type = type;
   }

   public String getType() {
      return type;
   }
}
