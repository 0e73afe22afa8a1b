/*
 * Clickable link used in dictionary rows that acts on its URL by prefix: "msg:" carries
 * URL-encoded JSON that is broadcast as a user and bot message pair, "audio:" carries an encoded
 * URL to play, and anything else opens in WebActivity. Drawing uses the standard link look, with
 * the underline turned off when the flag is false.
 */
package com.zalnolor.learning;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.web.WebActivity;

import java.net.URLDecoder;

import org.json.JSONObject;

class LinkSpan extends ClickableSpan {
	final DictAdapter adapter;
	private String url;
	private boolean underline = true;
	/**
	 * Set only by the constructor, so getColor returns "#33b5e5" for every instance.
	 */
	private String color;

	public LinkSpan(DictAdapter adapter, String url, boolean underline) {
		super();
		this.adapter = adapter;
		this.url = url;
		this.underline = underline;
		this.color = "#33b5e5";
	}

	public String getColor() {
		return this.color;
	}

	@Override
	public void onClick(View widget) {
		if (url.startsWith("msg:")) {
			try {
				// URLDecoder also turns '+' into a space. The JSON must have string fields "user"
				// and "bot"; a missing one throws, is printed, and nothing is broadcast or shown.
				String json = URLDecoder.decode(url.substring("msg:".length()), "UTF-8");
				JSONObject jsonObj = new JSONObject(json);
				Intent intent = new Intent("com.zalnolor.home.interact");
				intent.putExtra("user_msg", jsonObj.getString("user"));
				intent.putExtra("bot_msg", jsonObj.getString("bot"));
				adapter.context.sendBroadcast(intent);
				// Progress is shown only after the broadcast has been sent.
				adapter.activity.showProgress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (url.startsWith("audio:")) {
			try {
				String audioUrl = URLDecoder.decode(url.substring("audio:".length()), "UTF-8");
				AudioPlayer.getInstance(adapter.context).startPlayback(audioUrl,
						true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				Intent intent = new Intent(adapter.context, WebActivity.class);
				intent.putExtra("url_msg", url);
				adapter.context.startActivity(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		if (!underline) {
			// super applies the paint's link color and underline; only the underline is then
			// cleared.
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		} else {
			super.updateDrawState(ds);
		}
	}
}
