package com.zalnolor.wordbook;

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

/**
 * The URL embedded within a text of a chat message. Clicking this link sends a message to the bot,
 * plays an audio file, opens a market link, or opens the link in the web view.
 *
 * @see {@link ChatAdapter}
 */
class MessageLinkSpan extends ClickableSpan {
    /**
     * Links take the form "msg:" plus URL-encoded JSON with "user", "bot" and an optional "color";
     * "audio:" plus an encoded URL; a "market" scheme; or any other URL, which opens in
     * WebActivity.
     */
    private String url;
    private String color;
    private JSONObject json; // "msg:" payload with the user and bot texts to send and an optional color
    private boolean underlined = true; // should the link be underlined or not
    final ChatAdapter adapter; // the adapter that contains the messages and their links

    /**
     * The constructor method that creates the link embedded within the message text.
     * @param a The ChatAdapter that contains the link
     * @param url The URL embedded within the text (should be in a message related format)
     * @param disableUnderline false to draw the link without underline
     */
    public MessageLinkSpan(ChatAdapter a, String url, boolean disableUnderline) {
        super();
        adapter = a;
        this.url = url;
        // Stored as given: false here makes updateDrawState remove the underline.
        this.underlined = disableUnderline;

        if(this.url.startsWith("msg:")) {
            try {
                // If decoding or JSON parsing fails, json stays null, and a click falls through to
                // the audio, market or web branch with the raw "msg:" URL.
                String msgJson = URLDecoder.decode(url.substring("msg:".length()), "UTF-8");
                json = new JSONObject(msgJson);
                if(json.has("color"))
                    this.color = json.getString("color");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            //hack color for url
            this.color = "#33b5e5";
        }
    }

    public String getColor() {
        return this.color;
    }

    /**
     * The method determines which URL will be opened in the embedded link: msg/audio type will be handled specifically,
     * other type will be set to the embedded link.
     * @param tv The TextView component that contains the text with a link
     */
    @Override
    public void onClick(View tv) {
        if(json != null) {
            try {
                // A missing "user" or "bot" key throws, and nothing is sent.
                adapter.activity.sendMessage(json.getString("user"), json.getString("bot"));
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        else if(url.startsWith("audio:")) {
            try {
                String audioUrl = URLDecoder.decode(url.substring("audio:".length()), "UTF-8");
                AudioPlayer.getInstance(adapter.context).play(audioUrl);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else {
            // Only the "market" scheme starts the intent. Other URLs merely containing "market" go
            // to the web view.
            if (url.contains("market")) {
                if ("market".equals(Uri.parse(url).getScheme())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // The view must sit in an Activity context; only ActivityNotFoundException
                        // is caught here.
                        Activity host = (Activity) tv.getContext();
                        host.startActivity(intent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        // no market app: open the store page instead
                        Uri marketUri = Uri.parse(url);
                        // The host and query become the store page path, e.g. host "details" with
                        // query "id=x" gives ".../store/apps/details?id=x".
                        String pageUrl = "http://play.google.com/store/apps/" + marketUri.getHost() + "?" + marketUri.getQuery();
                        url = pageUrl;
                    }
                }
            }

            try {
                Intent i = new Intent(adapter.context, WebActivity.class);
                i.putExtra("url_msg", url);
                adapter.context.startActivity(i);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Underline the clickable text hosting message link
     * @param ds
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        if(!underlined) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false); // set to false to remove underline
        } else {
            super.updateDrawState(ds);
        }

    }
}
