package com.zalnolor.speak;

import com.zalnolor.HelloAcoApp;

import java.net.URLEncoder;

import org.json.JSONObject;

public class SpeechUtils {
	
	/**
	 * 
	 * @param message - chat message from the bot.
	 * @return returns original message if it contains no <notts ...> tokens. Otherwise strips them from the message.
	 */
	public static String removeNottsTags(String message) {
		String result = message;
		if (message.contains("<notts")) {
			// Needs at least one character before ">", so a bare "<notts>" is kept.
			result = message.replaceAll("<notts[^>]+>", "");
		}
		return result;
	}
	
	public static String extractSpeechText(boolean extractVoice, String content) {
		// Extract the text to be read out, only when extractVoice is set
    	
		String ttsText = ""; // text to be converted to voice
    	// Checks run in order: news gives ""; then a <notts voice> tag gives its quoted text; then
    	// the text before "<notts" with its tags stripped; otherwise the whole message with its
    	// tags stripped.
    	if (extractVoice) {	    		    		    					
	    		if (content.toLowerCase().startsWith(HelloAcoApp.newsMessageTag)) {
	    			ttsText = ""; // news messages are not read out
    			} else {
	    			try {
	    				if (content.contains("<notts voice")) {	    					
		    				int startPos = content.indexOf("<notts voice");
		    				String tempBuf = content.substring(startPos + "<notts voice".length(), content.length());
		    				tempBuf = tempBuf.substring(0, tempBuf.indexOf("/>"));
		    				// Takes the text between the first and last quote. For example, `="Hi
		    				// there"` gives "Hi there". A missing "/>" or quote throws, and the
		    				// result stays "".
		    				tempBuf = tempBuf.substring(tempBuf.indexOf("\"") + 1, tempBuf.lastIndexOf("\""));
		    				ttsText = tempBuf.trim();
		    			} else
		    				if (content.contains("<notts")) {
		    					ttsText = content.substring(0, content.indexOf("<notts"));
		    					// Strip the HTML if any
		    					if (ttsText.contains("<")) {
		    						ttsText = ttsText.replaceAll("<[^>]+>", "");
		    					}
			    				ttsText = ttsText.trim();	    						    					
		    				} else {
		    					ttsText = content;

		    					if (ttsText.contains("<")) {
		    						ttsText = content.replaceAll("<[^>]+>", "");
		    					}
			    				ttsText = ttsText.trim();	    					
		    				}
	    				
	    			} catch (Exception ex) {
	    				
	    			}
		    	}
    	}
    	
    	return ttsText;
	}
	
	/**
	 * Builds a speaker link whose tap sends "acoxvoice-<text>" as the bot message with empty user
	 * text. Returns "" if encoding fails.
	 */
	public static String makeAudioLink(String audioMsg) {
		JSONObject obj;
		String htmlSpeakBtn = "";
		
		try {
			obj = new JSONObject();
			obj.put("bot", "acoxvoice-" + audioMsg);
			obj.put("user", "");
			
			htmlSpeakBtn = "<a href=\"msg:" + URLEncoder.encode(obj.toString(), "utf-8") + 
					"\">&#128266;</a> ";
		} catch (Exception ex) {			
			
		}
		
		return htmlSpeakBtn;
	}
	
	private static String stopAudioCommand = "acox cmd stopaudio";
}
