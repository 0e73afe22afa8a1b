/*
 * Clickable span that ChatAdapter puts in place of each URL span in message text, acting on taps
 * by link kind. The constructor decodes a msg: link as URL-encoded JSON into a payload and reads
 * its optional color, which the adapter uses to tint the text. On tap, a payload sends its user
 * and bot strings through the adapter's activity, an audio: link plays its decoded URL, a market:
 * link opens the store app, and any other link opens in WebActivity.
 */
package com.zalnolor.speak;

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

class MessageLinkSpan extends ClickableSpan {
	
	final ChatAdapter adapter;
	
	public MessageLinkSpan(ChatAdapter adapter, String url, boolean with_underline) {
		super();

		this.adapter = adapter;
		
		this.url = url;
		underline = with_underline;
		
		// analyze url
		if (url.startsWith("msg:")) {
			try {
				String jsonParam = URLDecoder.decode(url.substring("msg:".length()), "UTF-8");
				payload = new JSONObject(jsonParam);
				if (payload.has("color")) {
					color = payload.getString("color");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			// Only non-msg links get this default; a msg: link without a color, or with unparsable
			// JSON, leaves color null.
			color = "#33b5e5";
		}
	}
	
	public String getColor() {
		return color;
	}

	private String url;
	private String color;
	
	private boolean underline = true;
	@Override
	public void onClick(View widget) {
		if (payload != null) {
			try {
				adapter.activity.sendMessage(payload.getString("user"), payload.getString("bot"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			if (url.startsWith("audio:")) {
				try {
					String mediaUrl = URLDecoder.decode(url.substring("audio:".length()), "UTF-8");
					AudioPlayer player = AudioPlayer.getInstance(adapter.context);
					player.play(mediaUrl);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				// Analyze the link first to figure whether it is market:// or another scheme
				if (url.contains("market") && ("market".equals(Uri.parse(url).getScheme()))) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						((Activity) widget.getContext()).startActivity(i);
						return;
					} catch (ActivityNotFoundException ex) {
						// no market app on the device, open the store web page instead
						Uri uri = Uri.parse(url);
						url = "http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery(); 
					}
				}
								
				try {
					Intent i = new Intent(adapter.context, WebActivity.class);
					i.putExtra("url_msg", url);
					adapter.context.startActivity(i);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}			
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if (underline) {
			super.updateDrawState(ds);
		} else {
			super.updateDrawState(ds);
			// The superclass sets the link color and underline; this only removes the underline.
			ds.setUnderlineText(false);
		}
	}
	
	private JSONObject payload; // For speak buttons
}
