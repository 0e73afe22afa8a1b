package com.zalnolor.cert;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zalnolor.en.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows a course's certificate. Extras: type (listening, vocabulary or trans) and json, the
 * certificate's contents as a JSON object, whose quotes may come as &amp;quot;.
 */
public class CertActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cert);

        String type = getIntent().getStringExtra("type");
        int title = R.string.cert_title_listening;
        if ("vocabulary".equals(type)) {
            title = R.string.cert_title_vocabulary;
        } else if ("trans".equals(type)) {
            title = R.string.cert_title_trans;
        }
        ((TextView) findViewById(R.id.certTitle)).setText(title);
        ((TextView) findViewById(R.id.certText)).setText(describe(getIntent().getStringExtra("json")));
    }

    /** One "key: value" line for each of the JSON's entries, in their order. */
    static String describe(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONObject cert = new JSONObject(json.replace("&quot;", "\""));
            for (Iterator<String> keys = cert.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(key).append(": ").append(cert.get(key));
            }
        } catch (JSONException e) {
            text.append(json);
        }
        return text.toString();
    }
}
