/*
 * A link span whose tap depends on its URL. `msg:` URLs carry URL-encoded JSON whose user and bot
 * strings go to the activity's `handleBotReply`. `audio:` URLs are decoded and played through
 * `AudioPlayer`. Market links try a store intent, and anything else opens in `WebActivity`. The
 * JSON may also give a link colour, which `ChatAdapter.replaceUrlSpan` reads through `getColor`.
 */
package com.zalnolor.trans;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zalnolor.HelloAcoApp;
import com.zalnolor.speech.AudioPlayer;
import com.zalnolor.web.WebActivity;

import java.net.URLDecoder;
import java.util.Locale;

import org.json.JSONObject;

class MessageLinkSpan extends ClickableSpan {
	final ChatAdapter adapter;
	private String url;
	private JSONObject json;
	private boolean underline = true;
	private String color;

	/**
	 * For a `msg:` link without a colour key, color stays null and the adapter uses its default.
	 * JSON that fails to parse also leaves `json` null, so such taps go the web route.
	 */
	public MessageLinkSpan(ChatAdapter adapter, final String url, boolean userHasClickableTagsOnly) {
		super();
		this.adapter = adapter;
		this.url = url;
		this.underline = userHasClickableTagsOnly;
		if (url.startsWith("msg:")==true) {
			try {
				String data = URLDecoder.decode(url.substring("msg:".length()), "UTF-8");
				json = new JSONObject(data);
				if(json.has("color")) {
					this.color = json.getString("color");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			color = "#33b5e5";
		}


	}

	public String getColor() {
		return this.color;
	}

	@Override
	public void onClick(View view) {
		if (json != null) {
			try {
				adapter.activity.handleBotReply(json.getString("user"),json.getString("bot"));

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if(url.startsWith("audio:")==true) {
				try {
					String data = URLDecoder.decode(url.substring("audio:".length()), "UTF-8");
					AudioPlayer.getInstance(adapter.context).play(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Only a URL with the market scheme starts a store intent. If no app handles it,
				// `url` is rewritten to a web store address from host and query, and falls through
				// to `WebActivity`.
				if(url.contains("market")==true){
					Uri uri = Uri.parse(url);

					if ("market".equals(uri.getScheme())) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(uri);
							((Activity) view.getContext()).startActivity(intent);
							return;
						} catch (ActivityNotFoundException anfe) {
							url = "http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery();
						}
					}
				}

				try {
					Intent intent = new Intent(adapter.context, WebActivity.class);
					// Chat service links without a query get the chat client's URL parameters
					// appended; `url` is a field, so the change stays for later taps.
					if( isChatServiceHost(url) &&	 ( !url.contains("?") )  ){
						url	=	url +"?"+ HelloAcoApp.getChatClient().getUrlParams();
					}

					intent.putExtra("url_msg", this.url);
					adapter.context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static boolean isChatServiceHost(String link) {
		String host = Uri.parse(link).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		// The leading dot means a host like xtrans.zalnolor.com does not match.
		return host.equals("trans.zalnolor.com") || host.endsWith(".trans.zalnolor.com");
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Default link styling is applied first, then the underline is turned off.
		if (!underline) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
		} else {
			super.updateDrawState(ds);
		}
	}
}
