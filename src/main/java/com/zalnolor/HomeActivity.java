/*
 * Runs the app's home screen: each button opens one screen, and a single receiver takes two
 * broadcasts for as long as the activity lives. Interaction broadcasts go to handleInteraction,
 * which either opens the chat or sends the bot text on connection one. Message broadcasts go to
 * handleMessage, which shows a toast, stores a timestamp, or opens a dictionary or web page that
 * pageIntent builds from the tagged message.
 */
package com.zalnolor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zalnolor.en.R;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.listening.ListeningActivity;
import com.zalnolor.setting.LangSettingActivity;
import com.zalnolor.speak.SpeakActivity;
import com.zalnolor.trans.TransActivity;
import com.zalnolor.vocabulary.VocabularyActivity;
import com.zalnolor.web.WebActivity;
import com.zalnolor.wordbook.WordbookActivity;

/**
 * The hub that LauncherActivity opens: one button for each screen, and the receiver of the page
 * and interaction messages that any screen's connection or web page can bring.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        openOnClick(R.id.homeChat, ChatActivity.class);
        openOnClick(R.id.homeVocabulary, VocabularyActivity.class);
        openOnClick(R.id.homeListening, ListeningActivity.class);
        openOnClick(R.id.homeSpeak, SpeakActivity.class);
        openOnClick(R.id.homeTrans, TransActivity.class);
        openOnClick(R.id.homeWordbook, WordbookActivity.class);
        openOnClick(R.id.homeLang, LangSettingActivity.class);

        // Registered for the whole life of the hub: look-up answers arrive while other screens
        // cover it.
        HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter("com.zalnolor.home.msg"));
        // Both filters feed the same receiver, which tells them apart by action.
        HelloAcoApp.registerAppReceiver(this, receiver, new IntentFilter("com.zalnolor.home.interact"));
    }

    /**
     * The button must exist in activity_home, or findViewById returns null and this throws.
     */
    private void openOnClick(int buttonId, final Class<? extends Activity> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than interact is treated as a page message, and a missing MSG extra
            // is ignored.
            if (intent.getAction().equals("com.zalnolor.home.interact")) {
                handleInteraction(intent);
            } else {
                String msg = intent.getStringExtra("MSG");
                if (msg != null) {
                    handleMessage(msg);
                }
            }
        }
    };

    /** A user text opens the chat with both texts; a bot text alone goes out on connection one. */
    final void handleInteraction(Intent intent) {
        // Without bot_msg there is nothing to send or show, so the intent is dropped.
        if (!intent.hasExtra("bot_msg")) {
            return;
        }
        String botMsg = intent.getStringExtra("bot_msg");
        // Trimming makes a blank user text count as empty: user_msg "  " falls to the else branch
        // and only the bot text is sent.
        String userMsg = intent.hasExtra("user_msg") ? intent.getStringExtra("user_msg").trim() : "";
        if (!userMsg.isEmpty()) {
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtra("user_msg", userMsg);
            chat.putExtra("bot_msg", botMsg);
            startActivity(chat);
        } else {
            HelloAcoApp.getWsConnectionOne().sendOrQueue(botMsg);
        }
    }

    final void handleMessage(String msg) {
        // Exact messages are tested first, then the page tags in this order. Only the first match
        // acts and anything else is ignored, so a tag that begins with an earlier tag never
        // reaches its own branch.
        if (msg.equals("LANG_SET_BACK")) {
            String lang = LangSettingActivity.getLangName(HelloAcoApp.language);
            Toast.makeText(this, "Your language is set as " + lang, Toast.LENGTH_LONG).show();
        } else if (msg.equals("DEVICE_INFO_RECEIVED")) {
            // Stores the time the server confirmed the device info, in milliseconds, as a string.
            HelloAcoApp.getPreferences().putPreference("DEVICE_INFO_UPDATED", "" + System.currentTimeMillis());
        } else if (msg.startsWith(HelloAcoApp.dictionaryPageTag)) {
            startActivity(pageIntent(DictActivity.class, "dict_msg", msg, HelloAcoApp.dictionaryPageTag));
        } else if (msg.startsWith(HelloAcoApp.webPageTag)) {
            startActivity(pageIntent(WebActivity.class, "url_msg", msg, HelloAcoApp.webPageTag));
        } else if (msg.startsWith(HelloAcoApp.dictionaryHomeTag)) {
            // Dictionary home and browser home both open WebActivity, and the tag extra is what
            // tells the two apart.
            startActivity(pageIntent(WebActivity.class, "url_msg", msg, HelloAcoApp.dictionaryHomeTag)
                    .putExtra("tag", "dict_home"));
        } else if (msg.startsWith(HelloAcoApp.browserHomeTag)) {
            startActivity(pageIntent(WebActivity.class, "url_msg", msg, HelloAcoApp.browserHomeTag)
                    .putExtra("tag", "browser_home"));
        }
    }

    /**
     * The page's body after its tag goes in extra; a leading clearTop tag turns into
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private Intent pageIntent(Class<? extends Activity> screen, String extra, String msg, String pageTag) {
        Intent intent = new Intent(this, screen);
        // Every <notts/> is removed first, then the tag's length is cut off the front and the
        // spaces are trimmed.
        String page = msg.replace("<notts/>", "").substring(pageTag.length()).trim();
        // Example: the tag followed by " <clearTop/> cat" gives page "cat" and an intent that
        // clears the activities above an existing target instead of stacking a new one.
        if (page.startsWith("<clearTop/>")) {
            page = page.substring("<clearTop/>".length()).trim();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra(extra, page);
        return intent;
    }
}
