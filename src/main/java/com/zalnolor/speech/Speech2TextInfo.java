/*
 * Settings read from a speech2text tag: on or off, delay, prefix, title and display text, fixed
 * once built.
 */
package com.zalnolor.speech;

public class Speech2TextInfo {

   private boolean enabled;
   private int delay = 0;
   private String text = "";
   private String title = "";
   private String prefix;
   
   /**
    * A disabled default with delay 0, empty title and text, and a null prefix.
    */
   public Speech2TextInfo() {
      enabled = false;
   }
   
   public Speech2TextInfo(boolean enabled, String delayStr, String prefix, String title, String text) {
      this.enabled = enabled;
      this.title = title;
      this.text = text;
      this.prefix = prefix;
      try {
        // A null or non-numeric delayStr leaves the delay at 0.
        delay = Integer.valueOf(delayStr);
      } catch (Exception ex) {
        delay = 0;
      }
   }
   
   public boolean isEnabled() {
      return enabled;
   }
   
   public int getDelay() {
      return delay;
   }
   
   public String getText() {
      return text;
   }
   
   public String getPrefix() {
      return prefix;
   }
   
   public String getTitle() {
      return title;
   }
}
