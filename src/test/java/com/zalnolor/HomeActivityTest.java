/*
 * Robolectric tests of what the home screen does with incoming input: a dictionary-page message
 * from the stub chat server, a "com.zalnolor.home.interact" broadcast with user and bot texts, and
 * a certificate request from the listening course. Each test starts the app through Phone and
 * waits for HomeActivity. It then checks the activity that comes to the front and its intent
 * extras, or what was sent to the chat server.
 */
package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnolor.cert.CertActivity;
import com.zalnolor.learning.DictActivity;
import com.zalnolor.listening.ListeningActivity;
import com.zalnolor.stubs.Phone;
import com.zalnolor.web.WebActivity;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Starts the app and fails the test unless home is in front within 5 seconds, the same as
     * Screens.home.
     */
    private static Phone home() throws Exception {
        Phone phone = Phone.start();
        assertTrue(phone.waitFor(HomeActivity.class, 5000));
        return phone;
    }

    @Test
    public void dictionaryPageOnHomeMsgOpensDictActivity() throws Exception {
        Phone phone = home();
        Screens.serverSays("", HelloAcoApp.dictionaryPageTag + "<clearTop/><p>apple</p><p>a fruit</p>");

        assertTrue(phone.waitFor(DictActivity.class, 3000));
        Intent opened = phone.front().getIntent();
        // The leading clearTop tag is left out of the "dict_msg" extra and shows up instead as
        // FLAG_ACTIVITY_CLEAR_TOP. Masking the flags with that constant tests the one bit alone.
        assertEquals("<p>apple</p><p>a fruit</p>", opened.getStringExtra("dict_msg"));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void userTextOnHomeInteractOpensChatWithBothTexts() throws Exception {
        Phone phone = home();
        phone.front().sendBroadcast(new Intent("com.zalnolor.home.interact")
                .putExtra("user_msg", "Good morning").putExtra("bot_msg", "Good morning!"));

        assertTrue(phone.waitFor(ChatActivity.class, 3000));
        assertEquals("Good morning", phone.front().getIntent().getStringExtra("user_msg"));
        assertEquals("Good morning!", phone.front().getIntent().getStringExtra("bot_msg"));
    }

    @Test
    public void botTextAloneOnHomeInteractGoesOutOnConnectionOne() throws Exception {
        Phone phone = home();
        // With no user_msg, the bot text goes out on the chat connection and home stays in front
        // instead of a chat screen opening.
        phone.front().sendBroadcast(new Intent("com.zalnolor.home.interact").putExtra("bot_msg", "acox ping home"));
        phone.idle(1000);

        assertTrue(Screens.sent("chat").contains("acox ping home"));
        assertTrue(phone.front() instanceof HomeActivity);
    }

    @Test
    public void certificateReplyOpensCertActivityWithItsValues() throws Exception {
        Phone phone = home();
        phone.tap("homeListening");
        // The course's slides open on its first visit.
        assertTrue(phone.waitFor(WebActivity.class, 3000));
        // Back from the slides returns to ListeningActivity, and the idle second lets it settle
        // before certBtn is tapped. No answers were given in this run, hence "answers: 0".
        phone.back();
        assertTrue(phone.waitFor(ListeningActivity.class, 3000));
        phone.idle(1000);
        phone.tap("certBtn");

        assertTrue(phone.waitFor(CertActivity.class, 3000));
        String shown = ((TextView) phone.view("certText")).getText().toString();
        assertTrue(shown, shown.contains("course: listening"));
        assertTrue(shown, shown.contains("answers: 0"));
        assertEquals("Listening course certificate", ((TextView) phone.view("certTitle")).getText().toString());
    }
}
