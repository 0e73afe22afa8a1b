/*
 * Checks the chat client's HTTP path against the test web server. A reply body comes back as a
 * trans.msg broadcast with a positive MSGID, and an HTTP error comes back on the same action
 * tagged ERROR. A server slower than the client will wait produces a senderr broadcast carrying
 * TIMEOUT. The URL parameters join the chosen language and the installation id.
 */
package com.zalnolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.zalnolor.stubs.Phone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatClientTest {
    /**
     * Filled on the main looper by the receiver from listen, and read once waitForBroadcast
     * returns.
     */
    private final List<Intent> received = new ArrayList<>();

    /**
     * One receiver takes both actions, so the list keeps their order of arrival.
     */
    private void listen() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        app.registerReceiver(receiver, new IntentFilter("com.zalnolor.trans.msg"));
        app.registerReceiver(receiver, new IntentFilter("com.zalnolor.trans.senderr"));
    }

    /**
     * Sleeps 50 ms and runs the main looper each round so queued broadcasts reach the receiver. It
     * stops at the first broadcast or after ms, so a 5000 ms wait runs at most 100 rounds.
     */
    private void waitForBroadcast(long ms) throws InterruptedException {
        for (long waited = 0; received.isEmpty() && waited < ms; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Resets the shared web server after each test, since the timeout test gives it a 12-second
     * delay.
     */
    @After
    public void answerAtOnce() throws Exception {
        Phone.webServer().reset();
    }

    @Test
    public void replyBodyArrivesAsTransMsg() throws Exception {
        Phone.webServer();
        listen();
        HelloAcoApp.getChatClient().send("http://trans.zalnolor.com/api/start", "ACO");
        waitForBroadcast(5000);

        assertEquals(1, received.size());
        Intent reply = received.get(0);
        assertEquals("com.zalnolor.trans.msg", reply.getAction());
        // The body must start with Translate and end in a trans tag whose sid is t followed by
        // digits.
        assertTrue(reply.getStringExtra("MSG"), reply.getStringExtra("MSG").matches("Translate .*<trans sid=\"t\\d+\"/>"));
        assertTrue(reply.getLongExtra("MSGID", 0) > 0);
    }

    @Test
    public void httpErrorArrivesTaggedError() throws Exception {
        Phone.webServer();
        listen();
        HelloAcoApp.getChatClient().send("http://trans.zalnolor.com/api/nothing", "ACO");
        waitForBroadcast(5000);

        assertEquals("com.zalnolor.trans.msg", received.get(0).getAction());
        assertEquals("ERROR", received.get(0).getStringExtra("TAG"));
    }

    @Test
    public void noAnswerInTimeArrivesAsSendError() throws Exception {
        // The server holds its answer 12 s, beyond the 11 s the test polls, so the only broadcast
        // in time must be the client's own timeout.
        Phone.webServer().setDelay(12000);
        listen();
        HelloAcoApp.getChatClient().send("http://trans.zalnolor.com/api/start", "ACO");
        waitForBroadcast(11000);

        assertEquals(1, received.size());
        assertEquals("com.zalnolor.trans.senderr", received.get(0).getAction());
        assertTrue(received.get(0).hasExtra("TIMEOUT"));
    }

    @Test
    public void urlParamsCarryLanguageAndInstallation() {
        HelloAcoApp.getChatClient().setLanguage("pt");
        assertEquals("lang=pt&uid=" + HelloAcoApp.installationId, HelloAcoApp.getChatClient().getUrlParams());
    }
}
