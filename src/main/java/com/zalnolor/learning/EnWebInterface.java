/*
 * Bridge object whose @JavascriptInterface methods a web page calls from script, turning taps and
 * page commands into app broadcasts, a socket command or activity finishes. clickScript is
 * injected into pages so that a tap outside a link grows the selection to the surrounding
 * space-delimited word and passes it to popupDict. pageTrusted gates every public bridge method
 * except popupDict, and the static lastPopupMillis throttles popups across all instances.
 */
package com.zalnolor.learning;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import org.apache.commons.validator.routines.UrlValidator;

import com.zalnolor.HelloAcoApp;

import java.util.Timer;
import java.util.TimerTask;

// JavaScript interface
public class EnWebInterface {

	/**
	 * The page script calls the bridge as Android.popupDict, so the object must be exposed under
	 * the name Android. The range grows one character at a time within the tapped text node only:
	 * left until it starts with a space or reaches offset 0, then right until it holds a space or
	 * reaches the node's end.
	 */
	public static String clickScript = "javascript: document.addEventListener('click', function(e) {"
			+ "if(e.target.nodeName == 'A') return; "
			+ ""
			+ "var acox_s = window.getSelection();"
			+ "var acox_range = acox_s.getRangeAt(0);"
			+ "var acox_node = acox_s.anchorNode;"
			+
			// Find starting point
			"while (acox_range.toString().indexOf(' ') != 0 && acox_range.startOffset > 0) {"
			+ "acox_range.setStart(acox_node, (acox_range.startOffset - 1));"
			+ "}"
			+
			// Skip the leading space
			"if(acox_range.toString().indexOf(' ') == 0){ acox_range.setStart(acox_node, acox_range.startOffset + 1); }"
			+
			// Find ending point
			"do {"
			+ "acox_range.setEnd(acox_node, acox_range.endOffset + 1);"
			+ "} while (acox_range.toString().indexOf(' ') == -1 && acox_range.toString().trim() != ''"
			+ " && acox_range.endOffset < acox_node.length);"
			+
			// Pass the tapped word to popupDict
			"var acox_str = acox_range.toString().trim();"
			+ "if(acox_str){Android.popupDict(acox_str);}}, false);";
	private Context context;
	/**
	 * Holds whole seconds, not milliseconds: popupDict stores System.currentTimeMillis()/1000
	 * here.
	 */
	private static long lastPopupMillis = 0;
	/**
	 * False while the web view shows a page from outside the app's own hosts; such a page can
	 * only look up a tapped word.
	 */
	public volatile boolean pageTrusted = true;

	public EnWebInterface(Context context) {
		this.context = context;
	}

	/** Sends a dictionary lookup command for the given text */
	@JavascriptInterface
	public void lookupDict(String txt) {
		if (!pageTrusted)
			return;

		// Same command format as the per-word lookup links in the dictionary list.
		String cmd = "acox tap2lookup2 " + txt;
		HelloAcoApp.getWsConnectionOne().send(cmd);
	}

	@JavascriptInterface
	public void popupDict(String txt) {

		// Example: "(word." loses "(" here, then the dot is cut, nothing else trails, so the dot
		// is put back as "word."; "word!." becomes "word" because "!" was stripped too.
		String text = txt.replaceAll("^[^a-zA-Z]+", "");
		// Exclude a tailing '.' from words
		boolean endsWithDot = text.endsWith(".");
		if(endsWithDot) text = text.substring(0, text.length() - 1);
		int len = text.length();
		text = text.replaceAll("[^a-zA-Z]+$", "");
		if (endsWithDot && len == text.length())
			text = text + ".";
		// A popup goes out only if the whole-second clock moved by 2 or more since the last one:
		// with 100 stored, 101 is dropped and 102 passes. The stamp is updated before the empty
		// check, so an empty tap also uses the slot.
		long now = System.currentTimeMillis()/1000;
		if(now - lastPopupMillis > 1) {
			lastPopupMillis = now;
			if (!text.isEmpty()) {
				// At most ten whitespace-separated words are sent; longer selections are dropped.
				if (text.split("\\s+").length <= 10) {
					Intent intent = new Intent("com.zalnolor.web.lookup");
					intent.putExtra("dict_txt_content", text);
					context.sendBroadcast(intent);
				}
			}
		}
	}

	@JavascriptInterface
	public void chatBot(String userMsg, String botMsg) {
		if (!pageTrusted)
			return;

		Intent intent = new Intent("com.zalnolor.web.interact");
		intent.putExtra("user_msg", userMsg);
		intent.putExtra("bot_msg", botMsg);
		context.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void loadPage(String txt) {
		if (!pageTrusted)
			return;

		Intent intent = new Intent("com.zalnolor.web.interact");
		intent.putExtra("load_page", 1);
		intent.putExtra("bot_msg", txt);
		context.sendBroadcast(intent);
	}

	@JavascriptInterface
	public void replacePage(String txt) {
		if (!pageTrusted)
			return;
		Log.i("CLOSE PAGE1", txt);

		// Close the previous page 3000 milliseconds later
		closePage(3000);
		// The new page is requested at once; the finish fires 3 seconds later on whatever activity
		// is current then.
		loadPage(txt);
	}

	@JavascriptInterface
	public void closePrev() {
		if (!pageTrusted)
			return;
		if (HelloAcoApp.currentActivity != null)
			HelloAcoApp.currentActivity.finish();
	}

	@JavascriptInterface
	public void webGo(String txt) {
		if (!pageTrusted)
			return;
		if (txt.trim().isEmpty())
			return;
		String url = txt;
		if (!txt.startsWith("http"))
			url = "http://" + txt;
		// Check valid web URL
		if (new UrlValidator().isValid(url)) {
			// A valid URL first sends the home interact broadcast, then the home message broadcast
			// with the URL behind a <page>web</page> marker.
			Intent intent1 = new Intent("com.zalnolor.home.interact");
			context.sendBroadcast(intent1);
			Intent intent = new Intent("com.zalnolor.home.msg");
			intent.putExtra("MSG", "<page>web</page>" + url);
			context.sendBroadcast(intent);

		} else {
			// Anything UrlValidator rejects becomes a search request through chatBot, with the
			// same text as user and bot message.
			chatBot("Search " + txt, "Search " + txt);
		}
	}

	private void closePage(final long time) {
		// Each call makes its own Timer thread, and cancel after the single run ends it.
		// currentActivity is read when the task fires, not when it is scheduled.
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				Log.i("CLOSE PRE", "" + time);
				try {
					if (HelloAcoApp.currentActivity != null) {
						Log.i("CLOSE PRE", "NOT NULL");
						HelloAcoApp.currentActivity.finish();
					}
				} catch (Exception e) {
					Log.i("CLOSE PRE", String.valueOf(e));
				}
				t.cancel();
			}
		}, time);
	}
}
