/*
 * Tells whether a message starts with <vsn>, matched case-sensitively.
 */
package com.zalnolor.speech;

public class VersionTags {

   public static boolean isVersionTag(String msg) {
      return msg.startsWith("<vsn>");
   }
}
