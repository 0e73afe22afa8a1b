/*
 * Reads and strips the markup in chat messages: sys values, speech2text and delay tags parsed with
 * an XmlPullParser, audio source paths, stop-audio commands, answer blanks, and the plain text to
 * be spoken. Several parsers swallow exceptions and return an empty string, 0 or a disabled
 * Speech2TextInfo.
 */
package com.zalnolor.speech;

import android.util.Xml;

import com.zalnolor.HelloAcoApp;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

public class SpeechTags {
   
   static private String stopAudioCommand = "acox cmd stopaudio";
   
   public static String PAGE_MY_STUFF = "<page>my stuff</page>";
   public static String PAGE_MY_CART = "<page>my cart</page>";
   public static String PAGE_SPEECH = "<page>speech</page>";
   public static String PAGE_MY_CART_DELETED = "<page>my cart deleted</page>";
   
   /**
    * The value is the trimmed text between the first and last double quote, so <sys value="x"/>
    * gives x; with fewer than two quotes substring throws and the result stays empty.
    */
   public static String getSysValue(String msg) {
      String val = "";
      if (msg.startsWith("<sys")) {
         try {
           msg = msg.replace("<sys", "").replace("/>", "");
           val = msg.substring(msg.indexOf("\"") + 1, msg.lastIndexOf("\"")).trim();
         }
         catch (Exception ex) { }
      }
      return val;
   }
   
   public static boolean isSysTag(String msg) {
      return msg.startsWith("<sys");
   }
   
   /**
    * Only the opening tag up to its first > is parsed, so text after it is ignored; missing
    * attributes come back as null.
    */
   public static Speech2TextInfo parseSpeech2Text(String msg) {
      msg = msg.trim();
      if (!msg.startsWith("<speech2text")) {
         return new Speech2TextInfo();
      }
      Speech2TextInfo info = new Speech2TextInfo();
      try {
         msg = msg.substring(0, msg.indexOf(">") + 1);
         XmlPullParser parser = Xml.newPullParser();
         parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
         parser.setInput(new StringReader(msg));
         int event = parser.next();
         if (event == XmlPullParser.START_TAG && parser.getName().equals("speech2text")) {
             String prefix = parser.getAttributeValue(null, "prefix");
             String delay = parser.getAttributeValue(null, "delay");
             String text = parser.getAttributeValue(null, "display");
             String title = parser.getAttributeValue(null, "title");
             info = new Speech2TextInfo(true, delay, prefix, title, text);
         }
      }
      catch (Exception ex) {         
      }
      return info;
   }
   
   /**
    * Returns -1 when the message is not a delay tag, 0 when the value is missing or not a number,
    * otherwise the value, e.g. <delay value="500"/> gives 500.
    */
   public static int parseDelay(String msg) {
      int delay = 0;
      if (!msg.startsWith("<delay")) {
         return -1;
      }
      msg = msg.substring(0, msg.indexOf(">") + 1);
      try {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(msg));     
        int event = parser.next();
        if (event == XmlPullParser.START_TAG && parser.getName().equals("delay")) {
            delay = Integer.valueOf(parser.getAttributeValue(null, "value"));
        }
      }
      catch (Exception ex) {         
      }
      return delay;
   }
   
   public static String parseAudioSrc(String msg) {
      // The lazy group takes everything after src= up to the closing tag; extra attributes are
      // dropped at the first space and the outer quotes cut, so <audio controls src="a.mp3"
      // autoplay></audio> gives a.mp3.
      String pattern = "<audio.+src=(.*?)></audio>";
      Pattern r = Pattern.compile(pattern);
      Matcher m = r.matcher(msg);
      String file = "";
      if (m.find()) {
         file = m.group(1).trim();
      }
      if (file.contains(" ")) {
        String[] parts = file.split(" ");
        file = parts[0];
      }
      // strip the surrounding quotes
      return (file.length() > 1) ? file.substring(1, file.length() - 1) : "";
   }
   
   /**
    * News messages are never spoken. A notts voice tag replaces the text with its quoted value, a
    * bare notts tag keeps only the text before it, other tags become spaces, and any exception
    * gives an empty string.
    */
   public static String toSpeechText(String msg) {
      if (msg.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
          return "";
      }
      try {
        msg = removeGreyMessage(msg);
        if (msg.contains("<notts voice")) {
            int open = msg.indexOf("<notts voice");
            int len = "<notts voice".length();
            String after = msg.substring(open + len, msg.length());
            String tag = after.substring(0, after.indexOf("/>"));
            // For example hi <notts voice="hello"/> leaves ="hello" as the tag text, and hello is
            // spoken.
            msg = tag.substring(tag.indexOf("\"") + 1, tag.lastIndexOf("\""));
        }
        else if (msg.contains("<notts")) {
            msg = msg.substring(0, msg.indexOf("<notts"));
            if (msg.contains("<")) {
               msg = msg.replaceAll("<[^>]+>"," ");
            }
        }
        else if (msg.contains("<")) {
           msg = msg.replaceAll("<[^>]+>"," ");
        }
      } catch (Exception ex) { msg = ""; }
      return msg.trim();
    }

    private static String removeGreyMessage(String msg) {
       // Grey font runs followed by <msg/> are removed only when the message contains ->.
       if (msg.contains("->")) {
          String pattern = "<font color=\"grey\">[^<]*</font><msg/>";
          return msg.replaceAll(pattern, "");
       }
       return msg;
    }
    
    /**
     * Takes the text between the first and last quote of the first <answer tag and turns each
     * bracketed part into ___, so answer="The [cat] sat" gives The ___ sat; without an <answer tag
     * the result is empty.
     */
    public static String extractAnswer(String msg) {
        String ans = "";
        try {
            msg = msg.substring(msg.indexOf("<answer"));
            msg = msg.substring(0, msg.indexOf(">"));
            int pos1 = msg.indexOf("\"") ;
            int pos2 = msg.lastIndexOf("\"");
            if (pos1 > 0 && pos2 > 0 && pos2 > pos1) {
              ans = msg.substring(pos1 + 1, pos2);
            }
            if (ans.contains("[")) {
                ans = ans.replaceAll("\\[[^\\]]*\\]", "___");
            }
           
        }
        catch (Exception ex) { }
        return ans;
    }

    public static boolean hasAudioTag(String msg) {
        if (msg == null) {
            return false;
        }
        return msg.contains("<audio");
    }
   
    /**
     * Cuts from the first <audio through the first </audio>, found without regard to case, keeping
     * the text on both sides: a<audio src=x></audio>b gives ab.
     */
    public static String removeAudioTag(String msg) {
        String lower = msg.toLowerCase();
        int from = lower.indexOf("<audio");
        int closer = lower.indexOf("</audio>");
        int end = closer + "</audio>".length();
        String result;
        if (from > 0) {
            result = msg.substring(0, from);
        }
        else {
           result = "";
        }
        if (msg.length() > end) {
            result += msg.substring(end, msg.length());
        }
        return result;
    }
    
  
    public static boolean containsStopAudio(String msg) {
       return msg.toLowerCase().contains(stopAudioCommand);
    }

    public static String removeStopAudio(String msg) {
        return msg.replaceAll("(?i)" + stopAudioCommand, "").trim();
    }

     /**
      * An audio tag takes priority, so a stop-audio command in the same message is left in place.
      */
     public static String cleanMessage(String msg) {
      if (hasAudioTag(msg))
      {
         return removeAudioTag(msg);
      }
      else if (containsStopAudio(msg)) {
         return removeStopAudio(msg);
      }
      return msg;
   }
   
   /**
    * splitTag is a regex; blank pieces are dropped, but kept pieces are not trimmed.
    */
   public static String[] splitNonEmpty(String text, String splitTag) {
      String[] parts = text.split(splitTag);
      List<String> clean = new ArrayList<String>();
      for (String part : parts) {
        if (!part.trim().isEmpty()) {
           clean.add(part);
        }
      }
      String[] clean_parts = new String[clean.size()];
      clean.toArray(clean_parts);
      return clean_parts;
   }

}
