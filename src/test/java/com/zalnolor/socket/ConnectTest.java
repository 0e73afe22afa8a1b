/*
 * Checks what happens when ConnectRunnable cannot reach the messenger's URL: the failure reaches
 * the app as one com.zalnolor.listening.senderr broadcast that carries a TIMEOUT extra. The
 * receiver records each broadcast's action and whether that extra is present.
 */
package com.zalnolor.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {

    @Test
    public void refusedConnectIsReportedAsTheScreensSendError() {
        Context app = RuntimeEnvironment.getApplication();
        final List<String> errors = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                errors.add(intent.getAction() + " " + intent.hasExtra("TIMEOUT"));
            }
        }, new IntentFilter("com.zalnolor.listening.senderr"));

        WebSocketMessenger messenger = new WebSocketMessenger(3, app);
        // a port on this machine where nothing listens
        messenger.url = "ws://ws.chatservice.example:9/ws/listening-x";
        // Called directly on the test thread, not on a thread of its own.
        new ConnectRunnable(messenger).run();
        // Broadcasts reach receivers through the main looper, which Robolectric holds paused, so
        // it is drained here before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one broadcast: its action, then true for the TIMEOUT extra.
        assertEquals("[com.zalnolor.listening.senderr true]", errors.toString());
    }
}
