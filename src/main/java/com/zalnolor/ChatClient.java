package com.zalnolor;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * HTTP client of the translation server. Each reply body is broadcast unchanged as
 * com.zalnolor.trans.msg, a time-out as com.zalnolor.trans.senderr.
 */
public class ChatClient {
    private final Context context;
    private RequestQueue queue;
    private String language = "";

    public ChatClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * The query that identifies the user, without "?". The installation id is read when asked,
     * since it is still null when the first language is set.
     */
    public String getUrlParams() {
        try {
            return "lang=" + URLEncoder.encode(language == null ? "" : language, "UTF-8")
                    + "&uid=" + URLEncoder.encode(String.valueOf(HelloAcoApp.installationId), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Fetches url with the user's params off the UI thread; the reply arrives as a broadcast. */
    public void send(String url, String sender) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context, null);
        }
        String fullUrl = url + (url.contains("?") ? "&" : "?") + getUrlParams();
        Log.i("ChatClient", "GET " + fullUrl);
        StringRequest request = new StringRequest(fullUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                broadcastMessage(body, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    Intent intent = new Intent("com.zalnolor.trans.senderr");
                    intent.putExtra("TIMEOUT", true);
                    context.sendBroadcast(intent);
                } else {
                    NetworkResponse response = error.networkResponse;
                    String body = (response != null && response.data != null)
                            ? new String(response.data) : String.valueOf(error);
                    broadcastMessage(body, "ERROR");
                }
            }
        });
        request.setTag(sender);
        queue.add(request);
    }

    private void broadcastMessage(String body, String tag) {
        HelloAcoApp.unreadCount = 0;
        Intent intent = new Intent("com.zalnolor.trans.msg");
        intent.putExtra("MSG", body);
        intent.putExtra("MSGID", System.currentTimeMillis());
        if (tag != null) {
            intent.putExtra("TAG", tag);
        }
        context.sendBroadcast(intent);
    }
}
