/*
 * Handles taps on links in chat text; ChatMessageAdapter.applyLinkSpan creates one in place of
 * each URLSpan. The URL decides the action. A msg: URL holds URL-encoded JSON whose user and bot
 * fields go to handleUserInput and whose optional color tints the link. audio: plays its decoded
 * data through AudioPlayer. msg-op passes the message text to sendTipText. market: opens through
 * an ACTION_VIEW intent, and everything else opens in WebActivity.
 */
package com.zalnolor;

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
	
	private String url;
	private String messageText;
	private boolean underlined = true;
	private JSONObject payload;
	private String color;
	
	final ChatMessageAdapter adapter;
	
	/**
	 * Only msg: URLs are decoded here. If decoding or JSON parsing fails, payload and color stay
	 * null, so onClick treats the link as a web link and the adapter colors it #33b5e5.
	 */
	public MessageLinkSpan(ChatMessageAdapter adapter, String url, boolean underlined, String messageText) {
		this.adapter = adapter;
		this.url = url;
		this.messageText = messageText;
		this.underlined = underlined;
		
		if (url.startsWith("msg:")) {
			try {
				String encodedStr = url.substring("msg:".length());
				String data = URLDecoder.decode(encodedStr, "UTF-8");
				payload = new JSONObject(data);
				if (payload.has("color")) {
					color = payload.getString("color");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			color = "#33b5e5";
		}
	}
	
	public String getColor() {
		return color;
	}
	
	@Override
	public void onClick(View widget) {
		// If the user or bot key is missing, getString throws; the error is caught and nothing is
		// sent.
		if (payload != null) {
			try {
				adapter.chatActivity.handleUserInput(payload.getString("user"),
						payload.getString("bot"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (url.startsWith("audio:")) {
			try {
				String encodedStr = url.substring("audio:".length());
				String data = URLDecoder.decode(encodedStr, "UTF-8");
				AudioPlayer.getInstance(adapter.context).play(data);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (url.equals("msg-op")) {
			adapter.chatActivity.sendTipText(messageText);
		} else {
			// If no app handles the market intent, the URL is rebuilt as an http store page from
			// the URI's host and query. It then opens in WebActivity like other links.
			if (url.contains("market") && "market".equals(Uri.parse(url).getScheme())) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					Activity host = (Activity) widget.getContext();
					host.startActivity(intent);
					return;
				} catch (ActivityNotFoundException anfe) {
					String id = Uri.parse(url).getHost();
					String query = Uri.parse(url).getQuery();
					url = "http://play.google.com/store/apps/" + id + "?" + query;
				}
			}
			try {
				Intent intent = new Intent(adapter.context, WebActivity.class);
				intent.putExtra("url_msg", url);
				adapter.context.startActivity(intent);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// Both branches start from ClickableSpan's default look. Only the underline is turned off,
		// when the message contained <a-without-underline/>.
		if (!underlined) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		} else {
			super.updateDrawState(ds);
		}
	}
}
