/*
 * Makes a chat link act by its URL prefix. "msg:" carries URL-encoded JSON whose user and bot
 * strings go to the activity, with an optional color. "audio:" plays the decoded URL. A market:
 * scheme opens through a VIEW intent, falling back to the store's web page, and anything else
 * opens in WebActivity. styleLink reads the color, and the underline can be turned off.
 */
package com.zalnolor.listening;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.web.WebActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

class ChatLinkSpan extends ClickableSpan {

	final ChatAdapter adapter;
	private String url;
    private boolean showUnderline = true;
    private String color;
    private JSONObject payload;
    
	public ChatLinkSpan(ChatAdapter chatAdapter, String url, boolean showUnderline) {
		super();
		adapter = chatAdapter;
		this.url = url;
		this.showUnderline = showUnderline;
		// If decoding or parsing fails, payload and color stay null, so styleLink uses its default
		// color and a click goes to the last branch.
		if (url.startsWith("msg:")) {
			try {
            	String text = URLDecoder.decode(url.substring("msg:".length()),"UTF-8");
            	payload  = new JSONObject(text);
            	if (payload.has("color")) {
            		color = payload.getString("color");
            	}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
	        color = "#33b5e5";
		}
	}        

    @Override
    public void onClick(View widget) {
		if (payload != null) {
			try {
				// The payload needs "user" and "bot" strings; a missing key throws JSONException,
				// which is printed and ignored.
				adapter.activity.handleInteraction(payload.getString("user"), payload.getString("bot"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("audio:")) {
			try {
            	String audioURL = URLDecoder.decode(url.substring("audio:".length()),"UTF-8");
            	AudioPlayer.getInstance(adapter.context).play(audioURL);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Only a real market: scheme takes this path; other URLs that merely contain "market"
			// open in WebActivity.
			if (url.contains("market")) {
				Uri uri = Uri.parse(url);
				if ("market".equals(uri.getScheme())) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						Activity host = (Activity) widget.getContext();
						host.startActivity(intent);
						return;
					} catch (ActivityNotFoundException ex) {
						// Market (or Google Play) is probably not installed on this device.
						uri = Uri.parse(url);
						// The web page is built from host and query: host details with query id=x
						// gives store/apps/details?id=x, which then opens in WebActivity below.
						String id = uri.getQuery();
						String host = uri.getHost();
						url = "http://play.google.com/store/apps/" + host + "?" + id;
					}
				}
			}
			try {
				Intent intent = new Intent(adapter.context, WebActivity.class);
               	intent.putExtra("url_msg", url);
               	adapter.context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

	public String getColor() {
		return color;
	}
    
    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass first applies the link color and underline; the underline is then removed
        // when it is disabled.
        if (!showUnderline) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        } else {
            super.updateDrawState(ds);
        }
    }
    
}
