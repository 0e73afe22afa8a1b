/*
 * A clickable link whose action depends on its URL. A msg: URL carries URL-encoded JSON whose user
 * and bot fields are sent as a chat message through the adapter's activity. An audio: URL plays
 * the decoded sound URL, a market-scheme URL opens through a view intent, and any other URL opens
 * in WebActivity. The JSON's optional color field is read by MessageAdapter.styleLink.
 */
package com.zalnolor.vocabulary;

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
  final MessageAdapter adapter;
  private JSONObject messageJson;
  private String color;
  private String url;
  private boolean showUnderline = true;

  public MessageLinkSpan(MessageAdapter messageAdapter, String urlStr, boolean showUnderline) {
    adapter = messageAdapter;
    url = urlStr;
    this.showUnderline = showUnderline;
    // A msg: URL that fails to decode or parse leaves messageJson and color null, so a click falls
    // through to the URL rules below.
    if (url.startsWith("msg:")) {
      try {
        String msgString = URLDecoder.decode(url.substring("msg:".length()), "UTF-8");
        messageJson = new JSONObject(msgString);
        if (messageJson.has("color")) {
          color = messageJson.getString("color");
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
        // Links that are not msg: links all get one fixed colour.
        color ="#33b5e5";
    }
  }

  public String getColor() {
    return color;
  }

  @Override
  public void onClick(View view) {
    if (messageJson != null) {
      try {
        adapter.activity.sendMessage(messageJson.getString("user"), messageJson.getString("bot"));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if (url.startsWith("audio:")) {
      try {
        String soundUrl = URLDecoder.decode(url.substring("audio:".length()), "UTF-8");
        AudioPlayer player = AudioPlayer.getInstance(this.adapter.context);
        player.play(soundUrl);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      // contains is only a quick filter; the action below runs only when the parsed scheme is
      // exactly market.
      if (url.contains("market")) {
        Uri parsedUri = Uri.parse(url);
        String urlScheme = parsedUri.getScheme();
        if ("market".equals(urlScheme)) {
          try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            Activity host = (Activity) view.getContext();
            host.startActivity(intent);
            return;
          } catch (ActivityNotFoundException anfe) {
            parsedUri = Uri.parse(url);
            url = "http://play.google.com/store/apps/" + parsedUri.getHost() + "?" + parsedUri.getQuery();
          }
        }
      }

     try{
      Intent launchIntent = new Intent(this.adapter.context, WebActivity.class);
      launchIntent.putExtra("url_msg", url);
      adapter.context.startActivity(launchIntent);
    } catch (Exception e) {
       e.printStackTrace();
     }
    }
  }
  @Override
  public void updateDrawState(TextPaint ds) {// override updateDrawState
    // The default link styling is always applied; the underline is turned off only when requested.
    if(!showUnderline) {
      super.updateDrawState(ds);
      ds.setUnderlineText(false); // set to false to remove underline
    }
    else{
      super.updateDrawState(ds);
    }
  }
}
