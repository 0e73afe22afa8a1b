/*
 * Recognizes bracketed action messages, reads the quoted action name after [action=", and pulls
 * out a msg="..." value.
 */
package com.zalnolor.speech;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActionTags {

   public static boolean isActionTag(String msg) {
      return msg.toLowerCase().startsWith("[action=\"");
   }
   
   /**
    * The name ends at its closing quote. Without one, indexOf gives -1 and substring throws.
    */
   private static String parseActionName(String msg) {
      String action = msg.substring("[action=\"".length());
      return action.substring(0, action.indexOf("\""));
   }
   
   public static String extractMessage(String msg) {
      // The lazy group stops at the next quote; with no msg attribute the result is an empty
      // string.
      Pattern pattern = Pattern.compile("msg=\"(.*?)\"");
      Matcher matcher = pattern.matcher(msg);
      if (matcher.find()) {
         return matcher.group(1).trim();
      }
      return "";
   }
   
   public static boolean isClearLogAction(String msg) {
      // Assumes an action tag: the prefix is cut off by its length without being checked.
      return parseActionName(msg).equals("clearLog");
   }
    
}
